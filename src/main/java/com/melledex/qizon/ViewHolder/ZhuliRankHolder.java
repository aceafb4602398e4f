/*
 * Public field holder for a ranking row's four text labels and round image.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.TextView;

import com.melledex.qizon.CircleImageView;

public class ZhuliRankHolder  {
    public TextView tv_top,tv_phone,tv_name,tv_zlcount;
    public CircleImageView iv_head;
}
