/*
 * Grid adapter for picInfoBean pictures, each with a delete button whose taps go to the hosting
 * Context. That Context must implement OnItemClickDel, or the constructor's cast fails. getView
 * loads the bean's path through ImageUtils when the path is non-empty. Otherwise it shows the
 * drawable the bean holds in memory.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.melledex.qizon.R;
import com.melledex.qizon.bean.picInfoBean;
import com.melledex.qizon.tool.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class PicAdapter extends BaseAdapter {
    private List<picInfoBean> picList = new ArrayList<>();
    private Context mContext;

    private LayoutInflater LayoutInflater;

    private Drawable pic;
    private OnItemClickDel delClickBack;

    // 定义一个监听
    public interface OnItemClickDel {
        /**
         * Receives the position of the row whose delete button was tapped.
         */
        void deleteClick(int pos);

    }

    public PicAdapter(Context mContext, ArrayList<picInfoBean> picList) {
        this.mContext = mContext; // 传上下文，一会使用的
        this.LayoutInflater = LayoutInflater.from(mContext); // 把Xml布局加载到这个//
        this.picList = picList;
        // The cast throws ClassCastException if the Context does not implement OnItemClickDel.
        delClickBack = (OnItemClickDel) mContext;
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    @Override
    public Object getItem(int item) {
        return picList.get(item);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        // Views are looked up only for a newly inflated row; recycled rows reuse the holder stored
        // in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.inflate(R.layout.item_pic_grid_view,
                    null);
            holder = new ViewHolder();
            holder.mPic = (ImageView) convertView.findViewById(R.id.iv_pic1);
            holder.tv_del = (ImageView) convertView
                    .findViewById(R.id.tv_deletepic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final picInfoBean bean = picList.get(position);
        bean.getPath();
        // getPath is converted with toString, so it must be non-null; an empty path falls back to
        // the bean's drawable.
        if (!bean.getPath().toString().equals("")) {
            ImageUtils.showImageNoCropSmall(mContext, bean.getPath().toString(),holder.mPic);
        } else {
            holder.mPic.setImageDrawable(bean.getPic());
        }

        // The listener is replaced on each call, so it always reports the position this row was
        // last bound to.
        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delClickBack.deleteClick(position);
            }
        });
        return convertView;
    }

    /**
     * Caches the picture and delete views of one row.
     */
    public class ViewHolder {
        ImageView mPic;
        ImageView tv_del;
    }

}
