/*
 * Holds public text view fields for one row; it contains no logic.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.TextView;

/**
 * 我的简历holder
 */
public class MySypaperHolder {
    public TextView tv_sytitle, tv_systate, tv_time, tv_sycontent, tv_sytoedit, tv_left;
}
