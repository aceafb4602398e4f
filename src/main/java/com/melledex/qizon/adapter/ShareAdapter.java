/*
 * Shows banner entries as plain two-line rows of item_carmess, a title from getLname and a time
 * from getLtime, for a list widget.
 */
package com.melledex.qizon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.bean.BannerBean;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class ShareAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor's list is stored by reference, so getCount and getView read whatever the
     * caller's list currently holds.
     */
    private List<BannerBean.Banner> jyzhanList;

    public ShareAdapter(Context context, List<BannerBean.Banner> shangjiaList) {
        this.context = context;
        this.jyzhanList = shangjiaList;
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

    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is overwritten, so no holder is
        // cached and each bind performs both lookups.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_carmess,
                null);
        TextView tv_title = convertView.findViewById(R.id.tv_title);
        TextView tv_time = convertView.findViewById(R.id.tv_time);
        // Both values are read from the entry at position, which must be within the list's bounds.
        tv_title.setText(jyzhanList.get(position).getLname());
        tv_time.setText(jyzhanList.get(position).getLtime());
        return convertView;
    }


}
