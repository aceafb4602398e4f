/*
 * Wraps a PopupWindow holding a ListView of PopItem names. The items live in itemList: addItems
 * appends to it and initListItem replaces it. Both of these, like setSelectpos and showAsDropDown,
 * refresh the inner adapter, which colours the row at selectpos as checked and every other row as
 * normal. The window is as wide as given and as high as its content. showAsDropDown opens it under
 * the anchor, focusable and closed by a touch outside.
 */
package com.melledex.qizon.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melledex.qizon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Drop-down list of a list screen's filter header. The entry at the selected position is shown
 * highlighted. Dismissing it hides the given layout unless the dismiss listener is replaced.
 */
public class PopMenu {
	private Context context;
	private PopupWindow popupWindow;
	private ListView listView;
	private PopMenuAdapter adapter;
	private ArrayList<PopItem> itemList;
	/**
	 * Starts at 0, so the first row is highlighted until setSelectpos changes it; a position
	 * outside the list highlights no row.
	 */
	private int selectpos = 0;

	/**
	 * linear is the view hidden when the menu closes, through the dismiss listener set below.
	 */
	public PopMenu(final Context context, final int width, final LinearLayout linear) {
		this.context = context;
		itemList = new ArrayList<PopItem>();
		View view = LayoutInflater.from(context).inflate(R.layout.ui_popmenu,
				null);
		listView = (ListView) view.findViewById(R.id.lv_popmenu);
		adapter = new PopMenuAdapter();
		listView.setAdapter(adapter);
		listView.setFocusableInTouchMode(true);
		listView.setFocusable(true);
		popupWindow = new PopupWindow(view, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置消失监听
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				linear.setVisibility(View.GONE);
			}
		});
	}

	/** 选中项的位置，显示时高亮 */
	public void setSelectpos(int selectpos) {
		this.selectpos = selectpos;
		adapter.notifyDataSetChanged();
	}

	// set listener
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		// The listener receives ListView positions, which index itemList directly.
		listView.setOnItemClickListener(listener);
	}

	/**
	 * This replaces the constructor's listener, so the linear layout is no longer hidden on
	 * dismiss.
	 */
	public void setOndissmissListener(PopupWindow.OnDismissListener dismissListener) {
		popupWindow.setOnDismissListener(dismissListener);
	}

	// add items into list
	public void addItems(String[] items) {
		for (String s : items) {
			PopItem item = new PopItem();
			// Only the name is filled; the item's other fields keep their defaults, such as
			// selectPos -1.
			item.name = s;
			itemList.add(item);
		}
		adapter.notifyDataSetChanged();
	}

	public boolean isShow() {
		return popupWindow.isShowing();
	}

	// 初始化默认显示的menulist
	public void initListItem(List<PopItem> itemlist) {
		itemList.clear();
		// The items are copied into the menu's own list, so later changes to the caller's list do
		// not show here.
		itemList.addAll(itemlist);
		adapter.notifyDataSetChanged();
	}

	// show popmenu
	public void showAsDropDown(View parent) {
		// Focus and outside touch are set after the window is shown, so update() is needed to
		// apply them to the open window.
		popupWindow.showAsDropDown(parent, 0, 0);
		// 使其聚集
		popupWindow.setFocusable(true);
		// 设置允许在外点击消失
		popupWindow.setOutsideTouchable(true);
		// 刷新状态
		popupWindow.update();
		adapter.notifyDataSetChanged();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	private class PopMenuAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The count always follows itemList, which is why every change to it is followed by
			// notifyDataSetChanged.
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.ui_popmenu_item, parent, false);
			}
			TextView tv_name = (TextView) convertView.findViewById(R.id.tv_popmenu_name);
			tv_name.setText(itemList.get(position).name);
			// Both branches set a colour because rows are recycled: a reused row would otherwise
			// keep the checked colour from an earlier position.
			if (position == selectpos) {
				tv_name.setTextColor(context.getResources().getColor(R.color.ui_pop_text_checked));
			} else {
				tv_name.setTextColor(context.getResources().getColor(R.color.ui_pop_text_normal));
			}
			return convertView;
		}
	}
}
