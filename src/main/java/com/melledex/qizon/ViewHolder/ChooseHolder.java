/*
 * RecyclerView holder for one selectable media item. It finds its views in the constructor and
 * turns a tap on the row layout into a callback with the item's position. The layout must contain
 * rt_videoormedia, or setting its listener throws.
 */
package com.melledex.qizon.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.callback.OneCallBack;

public class ChooseHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public RelativeLayout rt_videoormedia;
    public ImageView iv_cover;
    public TextView tv_content, tv_time, tv_size;
    private OneCallBack clickListener;

    public ChooseHolder(View itemView, OneCallBack listener) {
        super(itemView);
        iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
        tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        tv_size = (TextView) itemView.findViewById(R.id.tv_size);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        rt_videoormedia= (RelativeLayout) itemView.findViewById(R.id.rt_videoormedia);
        rt_videoormedia.setOnClickListener(this);
        clickListener=listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rt_videoormedia:
                if (clickListener != null) {
                    // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the item was
                    // removed before the tap was handled.
                    clickListener.oneOpera(getAdapterPosition());
                }
                break;
        }
    }
}
