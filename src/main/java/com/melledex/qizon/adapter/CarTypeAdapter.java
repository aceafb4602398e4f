/*
 * Shows each CarMessage as a one-line row with its brand text, reusing recycled row views. The
 * list is kept by reference, so changes to it appear after notifyDataSetChanged.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.bean.CarTypeBean;

import java.util.List;

/**
 * One-line rows of the car brand / type / series dialog (formcommonlist), labelled by the entry's brand text.
 */
public class CarTypeAdapter extends BaseAdapter {

    private Context context;
    private List<CarTypeBean.CarMessage> list;

    public CarTypeAdapter(Context context, List<CarTypeBean.CarMessage> list) {
        this.context = context;
        this.list = list;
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
        // Row ids are just positions, so they do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_formcommonlist, parent, false);
        }
        // Looked up on every bind because no view holder is stored in the row's tag.
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        String name = list.get(position).getBrand();
        // A null brand is shown as empty text.
        tv_name.setText(name == null ? "" : name);
        return convertView;
    }
}
