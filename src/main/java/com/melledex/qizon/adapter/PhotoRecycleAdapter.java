/*
 * RecyclerView adapter for a grid of picture slots, each given as a path string, whose layout
 * depends on type. For "offer" each cell is sized to a third of the screen width. For "mess" and
 * "feedback" a close button shows only on non-empty slots. Paths containing "Public" load as
 * remote images through ImageUtils.showImage; other paths load as local files with a fallback
 * drawable chosen by type. Taps on the photo and on the close button report the bound position
 * through TwoCallBack left and right.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.PhotoHolder;
import com.melledex.qizon.intface.TwoCallBack;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter---图片上传的公共页面
 */
public class PhotoRecycleAdapter extends RecyclerView.Adapter<PhotoHolder> {

    private Context context;
    private List<String> list = new ArrayList<>();
    private TwoCallBack callBack;
    /**
     * Compared with equals in every bind, so it must be non-null.
     */
    private String type;

    public PhotoRecycleAdapter(Context context, List<String> infodata, String type, TwoCallBack callBack) {
        this.context = context;
        this.list = infodata;
        this.type = type;
        this.callBack=callBack;
    }

    @Override
    public PhotoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_uploadphoto, parent, false);
        PhotoHolder holder = new PhotoHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PhotoHolder holder, final int position) {
        String pic = list.get(position);
        if (type.equals("offer")) {
            ViewGroup.LayoutParams rtparam = holder.iv_photo.getLayoutParams();
            // For a 1080 px wide screen the photo becomes 1080/3 - 30 = 330 px square, and the
            // rt_pic container below is given the same size.
            rtparam.width = ScreenUtils.getScreenWidth(context) / 3 - 30;
            rtparam.height = rtparam.width;
            holder.iv_photo.setLayoutParams(rtparam);

            ViewGroup.LayoutParams rtparam1 = holder.rt_pic.getLayoutParams();
            rtparam1.width = rtparam.width;
            rtparam1.height = rtparam1.width;
            holder.rt_pic.setLayoutParams(rtparam1);
        }
        if (type.equals("mess") || type.equals("feedback")) {
            // An empty path marks a slot with no picture, so it gets no close button.
            if (pic.equals("")) {
                holder.iv_close.setVisibility(View.GONE);
            } else {
                holder.iv_close.setVisibility(View.VISIBLE);
            }
        } else {
            holder.iv_close.setVisibility(View.GONE);
        }
        if (pic.contains("Public")) {
            ImageUtils.showImage(context,pic,holder.iv_photo);
        } else {
            // The fallback drawable passed to showImageFile is house_noimg for "offer" and
            // pic_addpic for every other type.
            int RS=type.equals("offer")?R.drawable.house_noimg:R.drawable.pic_addpic;
            ImageUtils.showImageFile(context, new File(pic), holder.iv_photo,RS);
        }
        // Both listeners capture the position at bind time, so the host must rebind after it adds
        // or removes items for the callbacks to report current indexes.
        holder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.left(position);
            }
        });
        holder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.right(position);
            }
        });
    }


    @Override
    public int getItemCount() {
        return list.size();
    }
}
