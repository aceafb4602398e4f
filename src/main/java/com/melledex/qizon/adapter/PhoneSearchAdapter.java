/*
 * Displays ShMessageBean.CommonData entries as item_commmessage rows showing title, creation time
 * and content. getView inflates a fresh row on every call and does not reuse convertView. Each row
 * is therefore built from scratch, and no state carries over from another entry.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.bean.ShMessageBean;

import java.util.List;

/**
 * Adapter---搜索页面的广告信息页面
 */
public class PhoneSearchAdapter extends BaseAdapter {

    /**
     * Entries shown one per row; read directly by getCount, getItem and getView.
     */
    private List<ShMessageBean.CommonData> jyzhanList;

    private Context context;

    public PhoneSearchAdapter(Context context, List<ShMessageBean.CommonData> jyzhanList) {
        this.context = context;
        this.jyzhanList = jyzhanList;
    }

    @Override
    public int getCount() {
        return jyzhanList.size();
    }

    @Override
    public Object getItem(int position) {
        return jyzhanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView=LayoutInflater.from(context).inflate(R.layout.item_commmessage,null);
        TextView tv_title= (TextView) convertView.findViewById(R.id.tv_title);
        TextView tv_type= (TextView) convertView.findViewById(R.id.tv_type);
        TextView tv_time= (TextView) convertView.findViewById(R.id.tv_time);
        TextView tv_content= (TextView) convertView.findViewById(R.id.tv_conetnt);
        TextView tv_con= (TextView) convertView.findViewById(R.id.tv_content);
        TextView tv_piccount= (TextView) convertView.findViewById(R.id.tv_piccount);
        TextView tv_jing= (TextView) convertView.findViewById(R.id.tv_jing);
        tv_title.setText(jyzhanList.get(position).getTopic());
        // The type label and the tv_content view are hidden for every row.
        tv_type.setVisibility(View.GONE);
        tv_con.setVisibility(View.GONE);
        tv_time.setText(jyzhanList.get(position).getCreateTime());
        // The content text goes into the view with id tv_conetnt, which is a different view from
        // the hidden tv_content.
        tv_content.setText(jyzhanList.get(position).getContent());
        return convertView;
    }
}
