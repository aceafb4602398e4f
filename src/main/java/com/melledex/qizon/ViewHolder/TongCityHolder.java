/*
 * Public field holder for a listing row's image and four text labels.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.ImageView;
import android.widget.TextView;

public class TongCityHolder  {
    public ImageView iv_message;
    public TextView tv_title, tv_area, tv_time, tv_price;
}
