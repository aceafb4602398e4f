/*
 * RecyclerView holder with one text view, looked up when the holder is built.
 */
package com.melledex.qizon.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melledex.qizon.R;

public class FuliHolder extends RecyclerView.ViewHolder {
    public TextView tv_fuli;

    public FuliHolder(View itemView) {
        super(itemView);
        // The field tv_fuli is bound to the view with id tv_biaoqian.
        tv_fuli = (TextView) itemView.findViewById(R.id.tv_biaoqian);
    }
}
