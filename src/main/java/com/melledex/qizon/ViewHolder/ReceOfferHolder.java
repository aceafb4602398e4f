/*
 * Holds public view fields for one received-offer row: an avatar, texts and two icons. All are
 * assigned by its creator.
 */
package com.melledex.qizon.ViewHolder;

import android.widget.ImageView;
import android.widget.TextView;

import com.melledex.qizon.CircleImageView;

/**
 * 收到offer holder
 */
public class ReceOfferHolder {
    public CircleImageView cir_offer;
    public TextView tv_offerName, tv_lishi, tv_offertime, tv_offerzhiwei, tv_delete, tv_offerdes;
    public ImageView iv_sex, iv_mianshi;
}
