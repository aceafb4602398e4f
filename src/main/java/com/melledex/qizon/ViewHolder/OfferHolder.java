/*
 * Holds public view fields for one offer row, with status texts and four action text views. There
 * is no constructor or logic.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 投过offer的holder
 */
public class OfferHolder {
    public LinearLayout linear_item, linear_bottom;
    public TextView tv_stata, tv_zhiwei, tv_name, tv_time, tv_seecount, tv_error;
    public TextView tv_offeredit, tv_offerdel, tv_offerresend, tv_offerrefuse;
}
