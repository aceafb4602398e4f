/*
 * Caches the row's container, checkbox and two text views, so the adapter can fill and wire them
 * without repeated lookups.
 */
package com.melledex.qizon.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melledex.qizon.R;

/**
 * 置顶/刷新套餐的一行: 勾选框、套餐说明和优惠。点击由适配器设置。
 */
public class MessHolder extends RecyclerView.ViewHolder {
    /**
     * Public so the adapter can attach the row's click and reach the checkbox directly.
     */
    public LinearLayout linear_item;
    public CheckBox cb_mess;
    public TextView tv_title, tv_value;

    public MessHolder(View itemView) {
        super(itemView);
        linear_item = (LinearLayout) itemView.findViewById(R.id.linear_item);
        cb_mess = (CheckBox) itemView.findViewById(R.id.cb_mess);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_value = (TextView) itemView.findViewById(R.id.tv_value);
    }
}
