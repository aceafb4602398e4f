package com.melledex.qizon.ViewHolder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds public view fields for one list row; despite its prefix, tv_jing is an ImageView, not a
 * text view.
 */
public class PhoneListHolder {
    public TextView tv_title,tv_state,tv_area,tv_nianfen,tv_time,tv_ding,tv_area2;
    public ImageView tv_jing;
    public LinearLayout iv_renzheng;
}
