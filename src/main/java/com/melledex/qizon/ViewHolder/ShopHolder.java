/*
 * Public field holder for a cart row's checkbox, four images and four text labels; it has no
 * behavior.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class ShopHolder {
    public CheckBox cb_cart;
    public ImageView iv_cart,iv_delete,iv_jian,iv_jia;
    public TextView tv_title,tv_size,tv_privce,tv_number;
}
