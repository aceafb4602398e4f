/*
 * Holds public view fields for one listing row, covering texts, images and a layout. All are
 * assigned by its creator.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 普通信息holder
 */
public class NormalHolder {
    public TextView tv_title, tv_price, tv_ding, tv_jing, tv_area, tv_nianfen, tv_time;
    public ImageView iv_message,shipinImg,phoneBtn;
    public LinearLayout iv_renzheng;
}
