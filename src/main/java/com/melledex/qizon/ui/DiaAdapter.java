/*
 * Builds the rows of a list dialog: each DiaItem in the given list becomes one row, inflated from
 * ui_dia_item, whose TextView shows the item's name. Rows are recycled through convertView. A text
 * colour set through setTextcloresId is applied to every row drawn after it is set.
 */
package com.melledex.qizon.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melledex.qizon.R;

import java.util.List;

/**
 * Rows of WinDia's list dialog, one text per DiaItem.
 */
public class DiaAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The caller's list is kept by reference, not copied, so changes to it appear once the adapter
	 * is notified.
	 */
	private List<DiaItem> list;
	/** 文字颜色的资源 id，0 为布局中的默认颜色 */
	private int textcloresId = 0;

	public DiaAdapter(Context context, List<DiaItem> list) {
		this.context = context;
		this.list = list;
	}

	/** 设置文字颜色（颜色资源 id） */
	public void setTextcloresId(int textcloresId) {
		this.textcloresId = textcloresId;
		// Redraws the rows already on screen so the new colour shows at once.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row's position serves as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; only a fresh row is inflated, and the false leaves
		// attaching it to the ListView.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.ui_dia_item,
					parent, false);
		}
		TextView tv_name = (TextView) convertView.findViewById(R.id.tv_dia_name);
		tv_name.setText(list.get(position).getName());
		// With 0 the layout's own colour is left in place.
		if (textcloresId != 0) {
			tv_name.setTextColor(context.getResources().getColor(textcloresId));
		}
		return convertView;
	}
}
