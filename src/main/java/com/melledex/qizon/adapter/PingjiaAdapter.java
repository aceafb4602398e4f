/*
 * ListView adapter for review entries: each item_pingjia row is bound through a ViewHolder stored
 * in the row's tag and shows the username, a level label, the description, the time and at most
 * one picture. Null text fields become empty strings before display. getLevelName maps the cid
 * string to a label, and the pic field is split on commas so that only its first path is loaded
 * from the site address; an empty first path hides the ImageView.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.bean.PingLunBean;
import com.melledex.qizon.tool.ImageUtils;

import java.util.List;

/**
 * Product reviews (shop/ShopComment): reviewer, level, text, time and the first picture. The
 * fields are those a review is posted with (User/OrderComment: cid, description, pic).
 */
public class PingjiaAdapter extends BaseAdapter {

    private Context context;
    private List<PingLunBean.ResultBean.ListBean> list;

    public PingjiaAdapter(Context context, List<PingLunBean.ResultBean.ListBean> list) {
        this.context = context;
        this.list = list;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pingjia, parent, false);
            holder = new ViewHolder();
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_level = (TextView) convertView.findViewById(R.id.tv_level);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PingLunBean.ResultBean.ListBean bean = list.get(position);
        String name = bean.getUsername() == null ? "" : bean.getUsername();
        String content = bean.getDescription() == null ? "" : bean.getDescription();
        String time = bean.getTime() == null ? "" : bean.getTime();
        String pic = bean.getPic() == null ? "" : bean.getPic();
        holder.tv_name.setText(name);
        // cid serves as the level code: "4" shows 很满意, and anything outside "1".."5", null
        // included, leaves the label empty.
        holder.tv_level.setText(getLevelName(bean.getCid()));
        holder.tv_content.setText(content);
        holder.tv_time.setText(time);
        // pic holds the uploaded paths joined by ","; the first one is shown.
        String first = pic.split(",")[0];
        // An empty pic splits to a single empty string, so first is empty and the picture is
        // hidden; "a.jpg,b.jpg" loads only a.jpg, and ",b.jpg" shows nothing.
        if (!first.equals("")) {
            // Visibility is set in both branches because a recycled row may have been hidden by an
            // earlier entry without a picture.
            holder.iv_pic.setVisibility(View.VISIBLE);
            ImageUtils.showImage(context, "https://www.cityportal.example/" + first, holder.iv_pic);
        } else {
            holder.iv_pic.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * The level names of the review form (PingjiaActivity): "5" 强烈推荐 down to "1" 差.
     */
    private String getLevelName(String cid) {
        // equals is called on the literal, so a null cid falls through to the empty label instead
        // of throwing.
        if ("5".equals(cid)) {
            return "强烈推荐";
        } else if ("4".equals(cid)) {
            return "很满意";
        } else if ("3".equals(cid)) {
            return "满意";
        } else if ("2".equals(cid)) {
            return "一般";
        } else if ("1".equals(cid)) {
            return "差";
        }
        return "";
    }

    /**
     * Caches the five child views on the row's tag so that rebinding a recycled row skips
     * findViewById.
     */
    static class ViewHolder {
        TextView tv_name;
        TextView tv_level;
        TextView tv_content;
        TextView tv_time;
        ImageView iv_pic;
    }
}
