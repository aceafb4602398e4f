/*
 * Looks up the cell's views once when the holder is created and reports a tap anywhere on the cell
 * to the OneCallBack as the adapter position.
 */
package com.melledex.qizon.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.callback.OneCallBack;

/**
 * 生活服务分类的一格: 图标、分类名和信息条数; 点整格回调所在位置。
 */
public class LifeHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public ImageView icon;
    public TextView tv_type, tv_count;
    private OneCallBack callBack;

    public LifeHolder(View itemView, OneCallBack callBack) {
        super(itemView);
        this.callBack = callBack;
        icon = (ImageView) itemView.findViewById(R.id.icon);
        tv_type = (TextView) itemView.findViewById(R.id.tv_type);
        tv_count = (TextView) itemView.findViewById(R.id.tv_count);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition gives the item's current place after inserts or removals. During a
        // pending layout change it can be RecyclerView.NO_POSITION (-1), which is passed on
        // unchanged.
        callBack.oneOpera(getAdapterPosition());
    }
}
