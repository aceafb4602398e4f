/*
 * RecyclerView holder for one photo cell. It looks up the image, close icon and container once in
 * the constructor. It sets no click listeners, so any tap handling must be attached elsewhere.
 */
package com.melledex.qizon.ViewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.melledex.qizon.R;

public class PhotoHolder extends RecyclerView.ViewHolder {
    public RelativeLayout rt_pic;
    public ImageView iv_photo,iv_close;

    public PhotoHolder(View itemView) {
        super(itemView);
        iv_photo = (ImageView) itemView.findViewById(R.id.iv_photo);
        iv_close = (ImageView) itemView.findViewById(R.id.iv_close);
        rt_pic= (RelativeLayout) itemView.findViewById(R.id.rt_pic);

    }
}
