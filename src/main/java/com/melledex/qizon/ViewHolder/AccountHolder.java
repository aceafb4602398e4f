/*
 * Holds public view fields for one account row; it has no logic and assigns nothing itself.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.TextView;

import com.melledex.qizon.CircleImageView;

public class AccountHolder {
    public TextView tv_yue, tv_time, tv_payitem, tv_money, tv_paystate;
    public CircleImageView cir_recharge;

}
