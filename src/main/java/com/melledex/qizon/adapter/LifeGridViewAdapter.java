package com.melledex.qizon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.bean.LifeInfoBean;
import com.melledex.qizon.tool.ImageUtils;

import java.util.List;

/**
 * Grid of the information categories (Info/InfoClass) on the home and info tabs: the category's
 * icon above its Class1Name. Taps are handled by the grid's item listener, by position.
 */
public class LifeGridViewAdapter extends BaseAdapter {

    private Context context;
    private List<LifeInfoBean.ResultBean> list;

    public LifeGridViewAdapter(Context context, List<LifeInfoBean.ResultBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_lifegridview, parent, false);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LifeInfoBean.ResultBean bean = list.get(position);
        String pic = bean.getPic() == null ? "" : bean.getPic();
        String name = bean.getClass1Name() == null ? "" : bean.getClass1Name();
        holder.tv_name.setText(name);
        // The icon path is relative to the site. No request is made for an empty one.
        if (!pic.equals("")) {
            ImageUtils.showImage(context, "https://www.cityportal.example/" + pic, holder.iv_icon);
        } else {
            holder.iv_icon.setImageDrawable(null);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
    }
}
