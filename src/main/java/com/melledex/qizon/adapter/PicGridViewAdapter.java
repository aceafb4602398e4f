/*
 * Drag-reorderable grid of picture paths built on DragAdapter. onDataModelMove keeps strList in
 * step with each drag by removing the moved path and reinserting it. getView sizes every cell from
 * the screen width and treats an empty path as an add slot. Paths containing "Public" are loaded
 * directly by Picasso; other paths are loaded as fitted local thumbnails. Tapping a cell's
 * fengmianText stores its position in num, which drives the highlight, and in the activity's pos,
 * then redraws the grid. The close button reports its position through OneCallBack.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.NorPhotoHolder;
import com.melledex.qizon.callback.OneCallBack;
import com.melledex.qizon.message.AlbumPhotoBaseActivity;
import com.melledex.qizon.tool.ScreenUtils;
import com.melledex.qizon.ui.DragAdapter;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter---图片拖拽的公共页面
 */
public class PicGridViewAdapter extends DragAdapter {

    private Context context;

    /**
     * Held by reference, so drags reorder the caller's list as well.
     */
    private List<String> strList = new ArrayList<>();
    private OneCallBack callback;
    private AlbumPhotoBaseActivity activity;

    public PicGridViewAdapter(Context context, List<String> infoData, OneCallBack oneCallBack, AlbumPhotoBaseActivity albumPhotoBaseActivity) {
        this.context = context;
        this.strList = infoData;
        this.callback = oneCallBack;
        this.activity = albumPhotoBaseActivity;
    }


    @Override
    public void onDataModelMove(int fromPosition, int toPosition) {
        // The insert index applies after removal, so the item ends at toPosition: for [a,b,c,d]
        // moving 0 to 2, removing a gives [b,c,d] and inserting gives [b,c,a,d].
        String string = strList.remove(fromPosition);
        strList.add(toPosition, string);
    }

    @Override
    public int getCount() {
        return strList.size();
    }

    @Override
    public String getItem(int position) {
        return strList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // 封装图片的加载，方便写调试日志
    private void loadImage(ImageView iv, final String path) {
        // 加载一张本地图片为缩略图，注意这里是本地图片
        Picasso.with(context)
                .load(Uri.fromFile(new File(path)))
                .fit()
                .centerInside()
                .into(iv, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Both callbacks only log the outcome; loading errors leave the view as
                        // Picasso set it.
                        Log.i("loadImage", "Picasso Success Loading Thumbnail - " + path);
                    }

                    @Override
                    public void onError() {
                        Log.i("loadImage", "Picasso Error Loading Thumbnail Small - " + path);
                    }
                });
    }

    /**
     * Position last chosen via fengmianText, or -1 when none has been picked; it is not shifted
     * when items are dragged, so after a move it names whatever path now sits there.
     */
    int num = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        NorPhotoHolder holder = null;
        if (convertView == null) {
            holder = new NorPhotoHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_big, null);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.iv_close = (ImageView) convertView.findViewById(R.id.iv_close);
            holder.rt_pic = (RelativeLayout) convertView.findViewById(R.id.rt_pic);
            holder.fengmianText = (TextView) convertView.findViewById(R.id.fengmianText);
            convertView.setTag(holder);
        } else {
            holder = (NorPhotoHolder) convertView.getTag();
        }
        ViewGroup.LayoutParams rtparam = holder.rt_pic.getLayoutParams();
        // For a 1080 px screen the container is 1080/3 - 45 = 315 px square and the image 1080/3 -
        // 57 = 303 px, leaving a 12 px margin for the close button.
        rtparam.width = ScreenUtils.getScreenWidth(context) / 3 - 45;
        rtparam.height = rtparam.width;
        holder.rt_pic.setLayoutParams(rtparam);

        ViewGroup.LayoutParams param = holder.iv_photo.getLayoutParams();
        param.width = ScreenUtils.getScreenWidth(context) / 3 - 57;
        param.height = param.width;
        holder.iv_photo.setLayoutParams(param);


        // The label is hidden for the first cell and shown for every other cell.
        if (position == 0) {
            holder.fengmianText.setVisibility(View.GONE);
        } else {
            holder.fengmianText.setVisibility(View.VISIBLE);
        }
        // Only the cell whose position equals num is drawn in the highlight colour; all others are
        // reset to black because rows are recycled.
        if (num == position) {
            holder.fengmianText.setTextColor(context.getResources().getColor(R.color.search_oringe));
        } else {
            holder.fengmianText.setTextColor(context.getResources().getColor(R.color.text_black));
        }
        holder.fengmianText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both values are set before notifyDataSetChanged so the redraw moves the
                // highlight to the tapped cell.
                num = position;
                activity.pos = position;
                PicGridViewAdapter.this.notifyDataSetChanged();
            }
        });
        String path = strList.get(position);
        // An empty path is drawn as the add-picture image with no close button.
        if (path.equals("")) {
            holder.iv_close.setVisibility(View.GONE);
            holder.iv_photo.setImageResource(R.drawable.pic_addpic);
        } else {
            holder.iv_close.setVisibility(View.VISIBLE);
            if (path.contains("Public")) {
                Picasso.with(context).load(path).into(holder.iv_photo);
            } else {
                loadImage(holder.iv_photo, path);
            }
        }
        holder.iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured at bind time, which stays valid only until the
                // list changes and the grid is redrawn.
                callback.oneOpera(position);
            }
        });
        return convertView;
    }

}
