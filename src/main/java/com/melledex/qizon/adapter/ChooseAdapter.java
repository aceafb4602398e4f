/*
 * Shows a list of files in a RecyclerView with the file name, formatted size, time and a thumbnail
 * from the local path. Each ChooseHolder is created with the callback passed to the constructor,
 * so click handling sits in the holder and not in this adapter. The adapter keeps the caller's
 * list itself, so getItemCount follows that list's size.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.ChooseHolder;
import com.melledex.qizon.bean.FileInfo;
import com.melledex.qizon.callback.OneCallBack;
import com.melledex.qizon.tool.FileUtils;
import com.melledex.qizon.tool.ImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ChooseAdapter extends RecyclerView.Adapter<ChooseHolder> {
    /**
     * The empty list set here is replaced by the constructor argument.
     */
    private List<FileInfo> list = new ArrayList<>();
    private Context context;
    private OneCallBack listener;

    public ChooseAdapter(Context context, List<FileInfo> list, OneCallBack listener) {
        this.list = list;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public ChooseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载布局
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content, parent, false);
        //View的操作交给ChooseHolder
        ChooseHolder holder = new ChooseHolder(view, listener);
        return holder;
    }

    @Override
    public void onBindViewHolder(ChooseHolder holder, int position) {
        FileInfo info = list.get(position);
        String name = info.getFileName() == null ? "" : info.getFileName();
        String filePath = info.getFilePath() == null ? "" : info.getFilePath();
        holder.tv_content.setText(name);
        // The raw size from FileInfo is formatted by FileUtils.FormetFileSize before it is shown.
        holder.tv_size.setText(FileUtils.FormetFileSize(info.getFileSize()));
        holder.tv_time.setText(info.getTime());
        // A non-empty path is turned into a file Uri, and the video icon is also given to showUri.
        // An empty path sets the video icon directly, without calling ImageUtils.
        if (!filePath.equals("")) {
            ImageUtils.showUri(context, Uri.fromFile(new File(filePath)), holder.iv_cover, R.drawable.rc_ad_list_video_icon);
        } else {
            holder.iv_cover.setImageResource(R.drawable.rc_ad_list_video_icon);
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
