/*
 * Collects a multiple choice from the ItemExpBean list handed in. The rows show each item's name,
 * and rows are pre-checked when the item field named by keyType() appears in the codes extra. The
 * ListView's own checked-position array is the only selection state: the phone limit, checkedCount
 * and submit all read it by index into list, so list and the adapter's names must stay in the same
 * order. The right title button either returns the checked items as four comma strings or, in
 * operamess mode, passes them to MessTopOrRefushActivity. In that mode this screen closes with
 * result code 111 only after the top screen answers with flag ok.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.ItemExpBean;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 多选条件：标题为 title，列出 list（ItemExpBean）供勾选，确定后返回所选项。
 * Extras: codes, a comma list of the values already chosen, matched against the item field that
 * type names ("id", "name", "code" or "sx"); isphone limits the choice to two numbers (the posts
 * keep Tel and Tel2). The answer holds names, ids, codes and sxs, each comma-joined in list order.
 * With operamess "true" (number posts of 信息管理) the chosen numbers go on to the paid top
 * screen, and flag "ok" comes back once it is paid.
 */
public class ConditionActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Matched in onActivityResult, so answers from any other screen are ignored.
	 */
	private static final int REQUEST_TOP = 1010;

	@ZyInjector(id = R.id.lv_condition)
	private ListView lv_condition;
	@ZyInjector(click = "onClick", id = R.id.common_right)
	private TextView common_right;

	/**
	 * Index i here is row i of the adapter, which every checked-position lookup relies on.
	 */
	private List<ItemExpBean> list = new ArrayList<>();
	private boolean isphone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_condition);
		setTitle(getIntent().getStringExtra("title"));
		common_right.setText("确定");
		// A missing list extra leaves list empty, so no rows are shown and submit returns four
		// empty strings.
		List<ItemExpBean> handed = (List<ItemExpBean>) getIntent().getSerializableExtra("list");
		if (handed != null) {
			list.addAll(handed);
		}
		isphone = getIntent().getBooleanExtra("isphone", false);

		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			names.add(list.get(i).getName());
		}
		lv_condition.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		lv_condition.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, names));
		lv_condition.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The click has already toggled the row, so checking a third number gives a count
				// of 3 and that row is unchecked again at once; unchecking a row never reaches
				// this.
				if (isphone && lv_condition.isItemChecked(position) && checkedCount() > 2) {
					lv_condition.setItemChecked(position, false);
					WinToast.makeText(mcontext, "最多选择两个联系电话").show();
				}
			}
		});
		// Runs after setAdapter, because setItemChecked marks adapter positions.
		checkChosen(getIntent().getStringExtra("codes"), keyType());
	}

	/**
	 * The item field the handed codes are matched against.
	 */
	protected String keyType() {
		return getIntent().getStringExtra("type");
	}

	/**
	 * Example: codes "3,7" with type "id" checks every row whose getId is exactly "3" or "7"; " 7"
	 * with a space would match nothing. Null or empty codes, or a null type, leave every row
	 * unchecked.
	 */
	private void checkChosen(String codes, String type) {
		if (codes == null || "".equals(codes) || type == null) {
			return;
		}
		List<String> chosen = Arrays.asList(codes.split(","));
		for (int i = 0; i < list.size(); i++) {
			if (chosen.contains(valueOf(list.get(i), type))) {
				lv_condition.setItemChecked(i, true);
			}
		}
	}

	/**
	 * An unknown type or a null field gives "", so a joined string keeps an empty slot between its
	 * commas.
	 */
	private String valueOf(ItemExpBean item, String type) {
		String value = null;
		if (type.equals("id")) {
			value = item.getId();
		} else if (type.equals("name")) {
			value = item.getName();
		} else if (type.equals("code")) {
			value = item.getCode();
		} else if (type.equals("sx")) {
			value = item.getSx();
		}
		return value == null ? "" : value;
	}

	/**
	 * Only entries that get(i) reports as true are counted, since the array can still hold
	 * unchecked rows with the value false.
	 */
	private int checkedCount() {
		int count = 0;
		SparseBooleanArray checked = lv_condition.getCheckedItemPositions();
		for (int i = 0; i < list.size(); i++) {
			if (checked.get(i)) {
				count++;
			}
		}
		return count;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.common_right:
				submit();
				break;
			default:
				break;
		}
	}

	/**
	 * Collects the checked rows in list order, not in the order they were tapped.
	 */
	private void submit() {
		List<ItemExpBean> picked = new ArrayList<>();
		SparseBooleanArray checked = lv_condition.getCheckedItemPositions();
		for (int i = 0; i < list.size(); i++) {
			if (checked.get(i)) {
				picked.add(list.get(i));
			}
		}
		// Only the exact string "true" switches to the top flow.
		if ("true".equals(getIntent().getStringExtra("operamess"))) {
			toTop(picked);
			return;
		}
		Intent data = new Intent();
		// Example: picked rows with ids 3 and 7 give ids "3,7". With nothing picked, every value
		// is "" and RESULT_OK is still returned.
		data.putExtra("names", join(picked, "name"));
		data.putExtra("ids", join(picked, "id"));
		data.putExtra("codes", join(picked, "code"));
		data.putExtra("sxs", join(picked, "sx"));
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * 号码置顶：所选号码交给置顶付费页面。
	 */
	private void toTop(List<ItemExpBean> picked) {
		// An empty choice keeps the user on this screen.
		if (picked.size() <= 0) {
			WinToast.makeText(mcontext, "请选择置顶号码").show();
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putString("operatype", getIntent().getStringExtra("operatype"));
		bundle.putSerializable("message", getIntent().getSerializableExtra("message"));
		bundle.putInt("phonesize", picked.size());
		// The numbers are sent as the item names joined with commas, and phonesize is their count.
		bundle.putString("phonelist", join(picked, "name"));
		gotoActivityForResult(MessTopOrRefushActivity.class, bundle, REQUEST_TOP);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A paid top comes back with flag "ok", which the caller reloads on.
		if (requestCode == REQUEST_TOP && data != null && "ok".equals(data.getStringExtra("flag"))) {
			Intent intent = new Intent();
			intent.putExtra("flag", "ok");
			setResult(111, intent);
			finish();
		}
	}

	/**
	 * Puts a comma only between values, so names A and B give "A,B" and one item gives just its
	 * value.
	 */
	private String join(List<ItemExpBean> picked, String type) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < picked.size(); i++) {
			if (i > 0) {
				sb.append(",");
			}
			sb.append(valueOf(picked.get(i), type));
		}
		return sb.toString();
	}
}
