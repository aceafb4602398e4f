/*
 * Binds each ZhiweiBean result to an item_zhiwei1 row whose tv_name shows the result's name, blank
 * when the name is null.
 */
package com.melledex.qizon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.bean.ZhiweiBean;

import java.util.List;

/**
 * Rows of the first-level job categories (zhaopin/getFirstCategory) shown above the job list. The
 * list is kept by reference: the caller refills it and calls notifyDataSetChanged.
 */
public class Zhiwei1Adapter extends BaseAdapter {

    private List<ZhiweiBean.ResultBean> list;

    /**
     * No Context is stored: getView inflates through parent.getContext(), so the adapter needs
     * only the list.
     */
    public Zhiwei1Adapter(List<ZhiweiBean.ResultBean> list) {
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
        // The position serves as the row id, so ids change when the list is refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when no row is offered for reuse; a reused row just gets its text
            // replaced.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhiwei1, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        String name = list.get(position).getName();
        tv_name.setText(name == null ? "" : name);
        return convertView;
    }
}
