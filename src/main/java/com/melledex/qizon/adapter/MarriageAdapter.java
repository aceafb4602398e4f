package com.melledex.qizon.adapter;

import android.content.Context;

import com.melledex.qizon.R;
import com.melledex.qizon.bean.BannerBean;

import java.util.List;

/**
 * Rows of the wedding lists (activities, photo studios, wedding planners, rings, stories, shop visits, albums): picture, title and date, the ComGridViewAdapter row on item_marriage. Taps are handled by the list, which reads the caller's bean.
 */
public class MarriageAdapter extends ComGridViewAdapter {

    public MarriageAdapter(Context context, List<BannerBean.Banner> list) {
        super(context, list, R.layout.item_marriage);
    }
}
