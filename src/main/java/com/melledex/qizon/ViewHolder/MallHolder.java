/*
 * Holds public view fields for one item row; it contains no logic.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.ImageView;
import android.widget.TextView;

public class MallHolder {
    public TextView tv_title,tv_yuanprice,tv_price,tv_count;
    public ImageView iv_message;
}
