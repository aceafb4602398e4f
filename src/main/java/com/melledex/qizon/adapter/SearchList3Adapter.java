/*
 * Fills an item_searchlist row for each LifeSmallBean info entry: tv_name takes the entry's
 * class2Name, or empty text when it is null, and tv_count takes its match count in brackets. The
 * same row layout serves SearchList4Adapter and SearchListAdapter.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.bean.LifeSmallBean;

import java.util.List;

/**
 * Search results by life-service sub-category (info/LifeServiceTwo): sub-category name and the number of matches.
 */
public class SearchList3Adapter extends BaseAdapter {

    private Context context;
    /**
     * Read by reference on every call; whoever owns the list must call notifyDataSetChanged after
     * changing it.
     */
    private List<LifeSmallBean.ResultBean.InfoBean> list;

    public SearchList3Adapter(Context context, List<LifeSmallBean.ResultBean.InfoBean> list) {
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
            // Rows are inflated only when no recycled one is offered, so both TextViews are set on
            // every call to overwrite the old row's values.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_searchlist, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
        LifeSmallBean.ResultBean.InfoBean bean = list.get(position);
        String name = bean.getClass2Name();
        tv_name.setText(name == null ? "" : name);
        // The number of matching posts, in brackets: 12 shows as "(12)".
        tv_count.setText("(" + bean.getInfocount() + ")");
        return convertView;
    }
}
