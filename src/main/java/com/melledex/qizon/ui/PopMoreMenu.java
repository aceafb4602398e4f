/*
 * A drop-down menu built on one PopupWindow, holding a list of PopItem rows and a search button.
 * The constructor builds the view, adapter and window once. addItems and initListItem fill the
 * shared itemList, and showAsDropDown shows the window and then calls notifyDataSetChanged so the
 * list shows the current items. On dismiss, the LinearLayout passed to the constructor is hidden
 * unless setOndissmissListener replaces that listener.
 */
package com.melledex.qizon.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.melledex.qizon.R;
import com.melledex.qizon.adapter.PopAdapter;

import java.util.ArrayList;
import java.util.List;

public class PopMoreMenu {
	private Context context;
	private PopupWindow popupWindow;
	private ListView listView;
	private Button btn_search;
	private PopAdapter adapter;
	private ArrayList<PopItem> itemList;
	/**
	 * Only stored and returned here; nothing in this class reads it.
	 */
	private int selectpos = 0;

	public PopMoreMenu(final Context context, final int width, final LinearLayout linear) {
		this.context = context;
		itemList = new ArrayList<PopItem>();
		View view = LayoutInflater.from(context).inflate(R.layout.popmenu,
				null);
		listView = (ListView) view.findViewById(R.id.listView);
		btn_search = (Button) view.findViewById(R.id.btn_search);
		// The adapter is built over itemList; the add methods change that list, and the refresh
		// happens in showAsDropDown.
		adapter = new PopAdapter(context, itemList);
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
		btn_search.setVisibility(View.VISIBLE);
	}

	public int getSelectpos() {
		return selectpos;
	}

	public void setSelectpos(int selectpos) {
		this.selectpos = selectpos;
	}

	// set listener
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		listView.setOnItemClickListener(listener);
	}
	
	/**
	 * This replaces the constructor's listener, so the constructor's LinearLayout is no longer
	 * hidden on dismiss.
	 */
	public void setOndissmissListener(PopupWindow.OnDismissListener dismissListener) {
		popupWindow.setOnDismissListener(dismissListener);
	}

	//set Menu listener
	public void setOnClickListener(View.OnClickListener listener) {
		btn_search.setOnClickListener(listener);
	}

	// add items into list
	public void addItems(List<PopItem> items) {
		for (PopItem s : items)
			itemList.add(s);
	}

	public boolean isShow() {
		return popupWindow.isShowing();

	}

	// 初始化默认显示的nenulist
	public void initListItem(ArrayList<PopItem> itemlist) {
		// Replaces the whole content, so repeated calls do not pile up rows.
		itemList.clear();
		for (int i = 0; i < itemlist.size(); i++) {
			itemList.add(itemlist.get(i));
		}
	}

	// show popmenu
	public void showAsDropDown(View parent) {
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
}
