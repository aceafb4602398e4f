/*
 * Holds public view fields for one grid cell; it has no constructor, so the code that creates it
 * assigns every view.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class GridViewHolder {
    public LinearLayout linear;
    public TextView tv_area, tv_title, tv_title1;
    public ImageView iv_photo;
}
