/*
 * Supplies ZhuliRankBean.ResultBean entries to an AdapterView, one item_zhuli row each showing
 * rank, name, masked phone and count. getView reuses recycled rows. A new row has its five views
 * looked up once and stored as a ZhuliRankHolder in the view tag, and a recycled row reads that
 * holder back, so findViewById runs only on first inflation.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melledex.qizon.CircleImageView;
import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.ZhuliRankHolder;
import com.melledex.qizon.bean.ZhuliRankBean;

import java.util.List;

public class ZlRankAdapter extends BaseAdapter {
    private Context mContext;
    private List<ZhuliRankBean.ResultBean> mlist;

    public ZlRankAdapter(Context mContext, List<ZhuliRankBean.ResultBean> mlist) {
        this.mContext = mContext;
        this.mlist = mlist;
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ZhuliRankHolder holder;
        // A null convertView means no recycled row is available and a fresh one must be inflated
        // and tagged.
        if (convertView == null) {
            holder = new ZhuliRankHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_zhuli, null);
            holder.tv_top = (TextView) convertView.findViewById(R.id.tv_top);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.tv_zlcount = (TextView) convertView.findViewById(R.id.tv_zhucount);
            holder.iv_head = (CircleImageView) convertView.findViewById(R.id.iv_photo);
            convertView.setTag(holder);
        } else {
            holder = (ZhuliRankHolder) convertView.getTag();
        }
        holder.tv_top.setText(mlist.get(position).getRownum());
        holder.tv_name.setText(mlist.get(position).getName());
        String phone = mlist.get(position).getTel();
        // Keeps the first three characters and everything from index 7, e.g. "12345678901" becomes
        // "123****8901". tel must be non-null and at least seven characters long, or substring
        // throws.
        String TEL = phone.substring(0, 3)+"****"+phone.substring(7, phone.length());
        holder.tv_phone.setText(TEL);
        holder.tv_zlcount.setText(mlist.get(position).getCount());

        return convertView;
    }
}
