/*
 * Holds public view fields for one managed message row: a selection checkbox, status texts and a
 * set of action text views. All are assigned externally.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 消息管理holder
 */
public class MessageManHolder {
    public LinearLayout linear_item;
    public CheckBox cb_itemmess;
    public TextView tv_title, tv_type, tv_time, tv_isneed, tv_state, tv_reason, tv_more, tv_share;
    public TextView tv_top, tv_edit, tv_jingjia, tv_resend, tv_refush, tv_del;
}
