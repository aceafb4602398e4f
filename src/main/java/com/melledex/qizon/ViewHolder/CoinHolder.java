/*
 * Holds public view fields with no constructor or logic, so whatever creates it must look up and
 * assign every view.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 优惠券
 */
public class CoinHolder {
    public TextView tv_datetext;
    public RelativeLayout rt_zhe;
    public TextView tv_title, tv_title1, tv_state, tv_time, tv_time1, tv_duicount, tv_privce, tv_privce1, tv_sheng;
    public LinearLayout tv_qzbi, tv_jilv;
    public ImageView iv_message;
}
