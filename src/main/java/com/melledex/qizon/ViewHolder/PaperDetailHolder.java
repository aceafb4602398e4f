/*
 * Holds public view fields for one detail row: a round avatar, three texts and a grid of images.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.TextView;

import com.melledex.qizon.CircleImageView;
import com.melledex.qizon.ui.MyGridView;

public class PaperDetailHolder {
    public CircleImageView iv_photo;
    public TextView tv_papername, tv_papertime, tv_papercontent;
    public MyGridView gridView;
}
