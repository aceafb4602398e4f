/*
 * Public field holder for a row's four text views; it has no behavior.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.TextView;

public class SorceHoder  {
    public TextView tv_count,tv_biandong,tv_opera,tv_time;
}
