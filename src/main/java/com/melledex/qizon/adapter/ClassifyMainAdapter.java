package com.melledex.qizon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.tool.FatherCateInfo;

import java.util.List;

/**
 * Left column of the merchant category panel: the big classes, with the chosen one drawn on white
 * in orange and the rest on grey.
 */
public class ClassifyMainAdapter extends BaseAdapter {

    private Context context;
    private List<FatherCateInfo> list;
    private int selectItem = 0;

    public ClassifyMainAdapter(Context context, List<FatherCateInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Marks the chosen row. The row is redrawn on the next notifyDataSetChanged, which the
     * category request's answer makes.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_classify_main, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        String name = list.get(position).getName();
        tv_name.setText(name == null ? "" : name);
        if (position == selectItem) {
            convertView.setBackgroundColor(Color.WHITE);
            tv_name.setTextColor(Color.parseColor("#FF6600"));
        } else {
            convertView.setBackgroundColor(Color.parseColor("#F2F2F2"));
            tv_name.setTextColor(Color.parseColor("#333333"));
        }
        return convertView;
    }
}
