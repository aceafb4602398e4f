/*
 * Fills each row of a list view from a SylbaListBean.SylbaoListResult list with title, content,
 * time, name, photo, and the getReplayc and getLviews values joined by a slash. Rows are recycled
 * through a SylbaHolder stored in the view's tag.
 */
package com.melledex.qizon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.SylbaHolder;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.tool.ImageUtils;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class SylbaAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference from the caller; getCount and getView read it directly.
     */
    private List<SylbaListBean.SylbaoListResult> jyzhanList;
    public SylbaAdapter(Context context, List<SylbaListBean.SylbaoListResult> shangjiaList) {
        this.context = context;
        this.jyzhanList = shangjiaList;
    }

    @Override
    public int getCount() {
        return jyzhanList.size();
    }

    @Override
    public Object getItem(int position) {
        return jyzhanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View view, ViewGroup parent) {
        SylbaHolder holder = null;
        // findViewById runs only when a fresh row is inflated; recycled rows reuse the holder from
        // their tag.
        if (view == null) {
            holder = new SylbaHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_sychat, null);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_conetnt = (TextView) view.findViewById(R.id.tv_conetnt);
            holder.tv_view = (TextView) view.findViewById(R.id.tv_count);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.imageView=(ImageView)view.findViewById(R.id.iv_photo);
            view.setTag(holder);
        } else {
            holder = (SylbaHolder) view.getTag();
        }
        holder.tv_title.setText(jyzhanList.get(position).getLname());
        holder.tv_conetnt.setText(jyzhanList.get(position).getRcontent());
        holder.tv_time.setText(jyzhanList.get(position).getLtime());
        holder.tv_name.setText(jyzhanList.get(position).getLuser());
        String img= jyzhanList.get(position).getLuser_img();
        // A null photo path is treated like an empty one.
        if(img==null)
        {
            img="";
        }
        // A non-empty path is loaded under the site root; otherwise the drawable is cleared so a
        // recycled row doesn't keep a previous row's photo.
        if(!img.equals("")) {
            ImageUtils.showImageNoCrop(context, "https://www.city-portal.example/"+ jyzhanList.get(position).getLuser_img(),holder.imageView);
        } else {
            holder.imageView.setImageDrawable(null);
        }
            // Shows the two values joined by a slash, e.g. 3 and 120 give "3/120".
            holder.tv_view.setText(jyzhanList.get(position).getReplayc()+"/"+jyzhanList.get(position).getLviews());
        return view;
    }
}
