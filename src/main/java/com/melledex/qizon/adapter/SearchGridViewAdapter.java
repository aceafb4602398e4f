/*
 * Feeds a GridView from a list of SearchGridBean results: each cell is an item_searchgrid view
 * whose tv_keyword shows that result's keyword.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.bean.SearchGridBean;

import java.util.List;

/**
 * Grid of suggested search keywords (Pub/RSearch), one keyword a cell.
 */
public class SearchGridViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference and read on every getCount and getView call, so the grid follows changes
     * to the caller's list once notifyDataSetChanged is called.
     */
    private List<SearchGridBean.ResultBean> list;

    public SearchGridViewAdapter(Context context, List<SearchGridBean.ResultBean> list) {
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
        // A recycled cell is reused and only its text is replaced; inflating with attachToRoot
        // false lets the grid add the view itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_searchgrid, parent, false);
        }
        TextView tv_keyword = (TextView) convertView.findViewById(R.id.tv_keyword);
        String keyword = list.get(position).getKeyword();
        tv_keyword.setText(keyword == null ? "" : keyword);
        return convertView;
    }
}
