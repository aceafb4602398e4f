/*
 * Holds public view fields for one message row, including two layouts that can be shown or hidden
 * separately.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 我的消息holder
 */
public class MessageHolder {
    public LinearLayout linear_fuli, linear_zhaopin;
    public TextView tv_zhiwei, tv_title, tv_time, tv_area, tv_neirong, tv_jing, tv_type, tv_piccount, tv_conetnt;
}
