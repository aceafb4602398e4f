/*
 * Public field holder for a row's single image and five text labels.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.ImageView;
import android.widget.TextView;

public class SylbaHolder  {
    public ImageView imageView;
    public TextView tv_name,tv_time,tv_conetnt,tv_view;
    public TextView tv_title;
}
