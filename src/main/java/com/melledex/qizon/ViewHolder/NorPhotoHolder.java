/*
 * Holds public view fields for one photo cell: the image, a close icon and a cover label.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NorPhotoHolder {
    public RelativeLayout rt_pic;
    public ImageView iv_photo,iv_close;
    public TextView fengmianText;
}
