/*
 * Lets the user pick one first-level category from the list passed in, then several second-level
 * ones fetched for it. A tap on the left list stores that item's id in leiId and posts it to load
 * the right list. The right list's checks are read only when confirm is pressed, and the checked
 * rows are joined into the returned extras. secondList and secondNames stay index-aligned, so a
 * checked position maps to both an id and a name.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.GangweiTwoBean;
import com.melledex.qizon.bean.ItemExpBean;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 两级条件（岗位类别）：左侧为传入的一级类别 list，选中后右侧加载其二级类别供多选。
 * The answer holds leiId (the chosen first-level id), ids and names (the chosen second-level
 * ids and names, comma-joined).
 */
public class Condition2Activity extends BaseActivity implements View.OnClickListener {
	@ZyInjector(id = R.id.lv_first)
	private ListView lv_first;
	@ZyInjector(id = R.id.lv_second)
	private ListView lv_second;
	@ZyInjector(click = "onClick", id = R.id.common_right)
	private TextView common_right;

	/**
	 * Filled by copying from the intent, so a missing list gives an empty left column instead of a
	 * crash.
	 */
	private List<ItemExpBean> firstList = new ArrayList<>();
	private List<GangweiTwoBean.ResultBean> secondList = new ArrayList<>();
	private List<String> secondNames = new ArrayList<>();
	private ArrayAdapter<String> secondAdapter;
	/**
	 * Empty until a left row is tapped, so confirming before that returns an empty leiId and no
	 * picks.
	 */
	private String leiId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_condition2);
		setTitle(getIntent().getStringExtra("title"));
		common_right.setText("确定");
		List<ItemExpBean> handed = (List<ItemExpBean>) getIntent().getSerializableExtra("list");
		if (handed != null) {
			firstList.addAll(handed);
		}
		List<String> firstNames = new ArrayList<>();
		for (int i = 0; i < firstList.size(); i++) {
			firstNames.add(firstList.get(i).getName());
		}
		lv_first.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		lv_first.setAdapter(new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_single_choice, firstNames));
		lv_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Each tap sends a new request, and the right list only changes when an answer
				// with status 200 arrives.
				leiId = firstList.get(position).getId();
				getSecondCate(leiId);
			}
		});

		lv_second.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		secondAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_list_item_multiple_choice, secondNames);
		lv_second.setAdapter(secondAdapter);
	}

	private void getSecondCate(String cate_id) {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("cate_id", cate_id);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.appserver.example/App/zhaopin/getSecondCate", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				dismissProgress();
				Log.e("zhaopin", responseInfo.result);
				try {
					GangweiTwoBean bean = new Gson().fromJson(responseInfo.result, GangweiTwoBean.class);
					if (bean.getStatus() == 200) {
						// A new first-level choice starts the second level afresh.
						secondList.clear();
						secondNames.clear();
						// Old checks are cleared along with the rows. Otherwise the positions
						// checked before would carry over onto the new items.
						lv_second.clearChoices();
						secondList.addAll(bean.getResult());
						for (int i = 0; i < secondList.size(); i++) {
							String name = secondList.get(i).getName();
							// Null names become empty strings, so the adapter and the names answer
							// never get null.
							secondNames.add(name == null ? "" : name);
						}
						secondAdapter.notifyDataSetChanged();
					} else {
						WinToast.makeText(mcontext, bean.getErrstring()).show();
					}
				} catch (Exception e) {
					// A parse error is only printed. The progress is already dismissed and the
					// right list keeps its earlier rows.
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String s) {
				dismissProgress();
				WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
			}
		});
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

	private void submit() {
		StringBuilder ids = new StringBuilder();
		StringBuilder names = new StringBuilder();
		// The checked positions match indexes in secondList because the adapter shows secondNames,
		// which is filled in the same order.
		SparseBooleanArray checked = lv_second.getCheckedItemPositions();
		for (int i = 0; i < secondList.size(); i++) {
			if (checked.get(i)) {
				// A comma goes before every pick but the first. Picks at rows 0 and 2 with ids 5
				// and 9 give ids "5,9".
				if (ids.length() > 0) {
					ids.append(",");
					names.append(",");
				}
				ids.append(secondList.get(i).getId());
				names.append(secondNames.get(i));
			}
		}
		Intent data = new Intent();
		data.putExtra("leiId", leiId);
		data.putExtra("ids", ids.toString());
		data.putExtra("names", names.toString());
		// RESULT_OK is returned even with no picks, in which case the caller gets empty ids and
		// names.
		setResult(RESULT_OK, data);
		finish();
	}
}
