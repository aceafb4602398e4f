/*
 * Public field holder for an offer row's text labels and round image; it has no behavior.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.TextView;

import com.melledex.qizon.CircleImageView;

public class SendOfferHolder {
    public TextView tv_delete,tv_readstate,tv_money,tv_offerName,tv_offerdes,tv_company,tv_agree;
    public CircleImageView iv_offer;
}
