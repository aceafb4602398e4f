/*
 * Holds public view fields for one order row: an image, price and state texts, and a layout. All
 * are set by its creator.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 订单holder
 */
public class OrderHolder {
    public ImageView iv_message;
    public TextView tv_title, tv_yuanprice, tv_pricetitle, tv_time, tv_count, tv_price, tv_orderstate, tv_fukuan, tv_tocode;
    public RelativeLayout linearLayout;
}
