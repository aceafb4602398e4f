package com.melledex.qizon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.tool.ProcateInfo;

import java.util.List;

/**
 * Right column of the merchant category panel: the small classes of the chosen big class. The
 * list is kept by reference: the caller refills it and calls notifyDataSetChanged.
 */
public class ClassifyMoreAdapter extends BaseAdapter {

    private Context context;
    private List<ProcateInfo> list;

    public ClassifyMoreAdapter(Context context, List<ProcateInfo> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_more, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        String name = list.get(position).getName();
        tv_name.setText(name == null ? "" : name);
        return convertView;
    }
}
