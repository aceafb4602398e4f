/*
 * A BaseAdapter that turns each CarTypeBean.CarMessage into one item_chexing row whose tv_name
 * shows the entry's brand text. A null brand is drawn as an empty string, and each row's id is
 * simply its position.
 */
package com.melledex.qizon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.bean.CarTypeBean;

import java.util.List;

/**
 * Models of the chosen brand in the car list's model popup (pop_chexing3). The list is kept by
 * reference: the caller refills it and calls notifyDataSetChanged.
 */
public class ChexingAdapter extends BaseAdapter {

    /**
     * Shared with the caller rather than copied, so getCount and getView read its current size and
     * entries; a null list fails in getCount.
     */
    private List<CarTypeBean.CarMessage> list;

    public ChexingAdapter(List<CarTypeBean.CarMessage> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; inflating with attachToRoot false leaves adding the
        // view to the list itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chexing, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        String name = list.get(position).getBrand();
        tv_name.setText(name == null ? "" : name);
        return convertView;
    }
}
