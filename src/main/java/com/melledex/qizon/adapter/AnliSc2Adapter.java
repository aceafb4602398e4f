package com.melledex.qizon.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.bean.ItemExpBean;
import com.melledex.qizon.tool.ImageUtils;

import java.util.List;

/**
 * Grid of hot brands in the header of the brand index (logo above the name). The list is kept by
 * reference; taps are handled by the grid's own item listener, by position.
 */
public class AnliSc2Adapter extends BaseAdapter {

    private List<ItemExpBean> list;

    public AnliSc2Adapter(List<ItemExpBean> list) {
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
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_anlisc2, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ItemExpBean bean = list.get(position);
        String name = bean.getName() == null ? "" : bean.getName();
        String img = bean.getImg() == null ? "" : bean.getImg();
        holder.name.setText(name);
        // The logo path is relative to the site, as in the brand rows below the header.
        if (!img.equals("")) {
            ImageUtils.showImage(parent.getContext(), "https://www.cityportal.example/" + img, holder.img);
        } else {
            holder.img.setImageDrawable(null);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView img;
        TextView name;
    }
}
