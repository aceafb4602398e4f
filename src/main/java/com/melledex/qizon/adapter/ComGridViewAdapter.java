package com.melledex.qizon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.bean.BannerBean;
import com.melledex.qizon.tool.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Rows of the furnishing and family activity lists (hot, discount, playground, class, new): picture, title and date. The only kind callers ask for is "piclist", the picture row drawn here. Taps are handled by the list, which reads the caller's bean.
 */
public class ComGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<BannerBean.Banner> list;
    private int layoutId;

    public ComGridViewAdapter(Context context, List<BannerBean.Banner> list, String type) {
        this(context, list, R.layout.item_comgridview);
    }

    /**
     * The same row drawn from another layout holding iv_photo, tv_title and tv_time.
     */
    protected ComGridViewAdapter(Context context, List<BannerBean.Banner> list, int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new ViewHolder();
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BannerBean.Banner banner = list.get(position);
        String img = banner.getImg() == null ? "" : banner.getImg();
        holder.tv_title.setText(banner.getLname() == null ? "" : banner.getLname());
        holder.tv_time.setText(banner.getLtime() == null ? "" : banner.getLtime());
        // img is a full address, as in the banners built from the same bean.
        if (!img.equals("")) {
            ImageUtils.showImage(context, img, holder.iv_photo);
        } else {
            Picasso.with(context).load(R.drawable.house_noimg).into(holder.iv_photo);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_photo;
        TextView tv_title;
        TextView tv_time;
    }
}
