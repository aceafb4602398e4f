/*
 * Holds public text view fields for one person row; it contains no logic.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.TextView;

public class PersonHolder {
    public TextView tv_name, tv_time, tv_sex, tv_age, tv_yx, tv_zhiwei, tv_xz, tv_hasphoto, tv_hasfengcai;
}
