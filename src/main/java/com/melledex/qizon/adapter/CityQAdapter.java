/*
 * Shows local merchant entries in a list with a photo, name, area, average price and address,
 * using the view-holder pattern with a TongCityHolder. A non-empty photo value is passed directly
 * to ImageUtils.showImageNoCropSmall. Otherwise a placeholder is loaded with Picasso, resized to
 * 260 by 260 and centre-cropped. The caller's list is held as given, so its size sets getCount.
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
import com.melledex.qizon.ViewHolder.TongCityHolder;
import com.melledex.qizon.bean.TongCityShangBean;
import com.melledex.qizon.tool.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CityQAdapter extends BaseAdapter {
    private Context context;
    private List<TongCityShangBean.ResultBean.ListBean> beans;

    public CityQAdapter(Context context, List<TongCityShangBean.ResultBean.ListBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position and does not stay with an entry if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        TongCityHolder holder = null;
        // A new row and holder are built only when there is no recycled view; otherwise the holder
        // in the tag is reused.
        if (view == null) {
            holder = new TongCityHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_tongcitymssage, null);
            holder.iv_message = (ImageView) view.findViewById(R.id.iv_photo);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_area = (TextView) view.findViewById(R.id.tv_area);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_privce);
            view.setTag(holder);
        } else {
            holder = (TongCityHolder) view.getTag();
        }
        String img = beans.get(position).getPhotos();
        // A null photo is treated like an empty one and takes the placeholder branch.
        if (img == null) {
            img = "";
        }
        if (!img.equals("")) {
            // The photo value is passed without any site prefix, unlike the business list adapter.
            ImageUtils.showImageNoCropSmall(context, beans.get(position).getPhotos(), holder.iv_message);
        } else {
            // The placeholder also replaces a photo left on a recycled row.
            Picasso.with(context).load(R.drawable.camera_no_pictures).resize(260, 260).centerCrop().into(holder.iv_message);
        }
        // Name and area are set without null checks, unlike photo and price.
        holder.tv_title.setText(beans.get(position).getName());
        holder.tv_area.setText(beans.get(position).getArea());
        String price = beans.get(position).getAvg_price();
        if (price == null) {
            price = "";
        }
        // For example, an average price "35" shows as "人均 ￥35", and a null price shows the label
        // with nothing after it.
        holder.tv_price.setText("人均 ￥" + price);
        // The address is shown in the view the holder names tv_time.
        holder.tv_time.setText(beans.get(position).getAddress());

        return view;
    }
}
