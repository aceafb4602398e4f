/*
 * Fills item_sorce rows from shop order entries: order time, order name, the fee behind a currency
 * sign, and a two-way state label. getView caches the four text views in a SorceHoder on the first
 * inflate and reuses them when a row is recycled. The state decides both the label and its colour.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.SorceHoder;
import com.melledex.qizon.bean.ShopBean;

import java.util.ArrayList;
import java.util.List;

public class ShopAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor overwrites this initial list with the caller's list, which is then held by
     * reference.
     */
    private List<ShopBean.ResultBean> list = new ArrayList<>();

    public ShopAdapter(Context context, List<ShopBean.ResultBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        SorceHoder holder;

        // A null view means a new row, so the layout is inflated and the holder stored as its tag;
        // otherwise the holder comes back from the tag.
        if (view == null) {
            holder = new SorceHoder();
            view = LayoutInflater.from(context).inflate(R.layout.item_sorce, null);
            holder.tv_time = view.findViewById(R.id.tv_time);
            holder.tv_opera = view.findViewById(R.id.tv_opera);
            holder.tv_biandong = view.findViewById(R.id.tv_biandong);
            holder.tv_count = view.findViewById(R.id.tv_count);
            view.setTag(holder);
        } else {
            holder = (SorceHoder) view.getTag();
        }
        ShopBean.ResultBean bean = list.get(i);
        holder.tv_time.setText(bean.getOrdtime());
        holder.tv_opera.setText(bean.getOrd_name());
        // The fee is concatenated after the currency sign, so a fee of "12.5" shows as ￥12.5.
        holder.tv_biandong.setText("￥" + bean.getOrdfee());
        String status = bean.getState();
        // A null state is treated as empty, so it goes to the else branch rather than throwing on
        // equals.
        status = status == null ? "" : status;
        // Only "0" gets the first label in blue (51,153,255); every other value, including empty,
        // gets the second label in grey (163,163,163), and both branches set the colour so that
        // recycled rows stay consistent.
        if (status.equals("0")) {
            holder.tv_count.setText("未验证");
            holder.tv_count.setTextColor(Color.rgb(51,153,255));
        } else {
            holder.tv_count.setText("已验证");
            holder.tv_count.setTextColor(Color.rgb(163,163,163));
        }

        return view;
    }
}
