/*
 * Holds public view fields for one message or chat row. The creator assigns each field, since
 * there is no constructor.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.melledex.qizon.CircleImageView;

/**
 * 消息或聊天holder
 */
public class MessOrLiaoHolder {
    public TextView tv_messtitle, tv_replyname, tv_replytime, tv_content, state, tv_reply;
    public CircleImageView cir_head;
    public LinearLayout tieziLinear;
}
