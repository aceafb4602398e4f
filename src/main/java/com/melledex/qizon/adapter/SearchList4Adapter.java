/*
 * Turns each OtherReadyBean Class2Bean into an item_searchlist row: the bean's class2Name goes to
 * tv_name, blank when null, and its infocount, wrapped in brackets, goes to tv_count. Its row
 * layout and binding match SearchList3Adapter; only the bean type differs.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.bean.OtherReadyBean;

import java.util.List;

/**
 * Search results by third-level category (info/LifeServiceThree): category name and the number of matches.
 */
public class SearchList4Adapter extends BaseAdapter {

    private Context context;
    /**
     * The adapter keeps the caller's list object and reads it on each call, so edits to that list
     * appear after notifyDataSetChanged.
     */
    private List<OtherReadyBean.ResultBean.Class2Bean> list;

    public SearchList4Adapter(Context context, List<OtherReadyBean.ResultBean.Class2Bean> list) {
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
            // A recycled row is reused as it is; both texts are rewritten every time, so no value
            // from an earlier position remains.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_searchlist, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_count = (TextView) convertView.findViewById(R.id.tv_count);
        OtherReadyBean.ResultBean.Class2Bean bean = list.get(position);
        String name = bean.getClass2Name();
        tv_name.setText(name == null ? "" : name);
        // The number of matching posts, in brackets: 12 shows as "(12)".
        tv_count.setText("(" + bean.getInfocount() + ")");
        return convertView;
    }
}
