/*
 * Fills each shop row of a list view from a ShopListBean.Shop list with title, first image, sold
 * count, current price and a struck-through original price. Rows are recycled through a MallHolder
 * kept in the view's tag.
 */
package com.melledex.qizon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.MallHolder;
import com.melledex.qizon.bean.ShopListBean;
import com.melledex.qizon.tool.ImageUtils;

import java.util.List;

/**
 * 功能:买卖商家的adapter
 */
@SuppressLint("ResourceAsColor")
public class ShopListAdapter extends BaseAdapter {
    private String type;
    private Context context;
    /**
     * Held by reference, so changes the caller makes to this list appear after
     * notifyDataSetChanged.
     */
    private List<ShopListBean.Shop> commonbean;
    public ShopListAdapter(Context context, List<ShopListBean.Shop> shangjiaList) {
        this.context = context;
        this.commonbean = shangjiaList;
        this.type=type;
    }

    @Override
    public int getCount() {
        return commonbean.size();
    }

    @Override
    public Object getItem(int position) {
        return commonbean.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View view, ViewGroup parent) {
        MallHolder mallholder = null;
        // A new row is inflated and its views looked up only when there is no view to recycle;
        // otherwise the tag's MallHolder is reused.
        if (view == null) {
            mallholder = new MallHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_shop, null);
            mallholder.iv_message = (ImageView) view.findViewById(R.id.iv_photo);
            mallholder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            mallholder.tv_count = (TextView) view.findViewById(R.id.tv_count);
            mallholder.tv_price = (TextView) view.findViewById(R.id.tv_privce);
            mallholder.tv_yuanprice = (TextView) view.findViewById(R.id.tv_yuanprice);
            view.setTag(mallholder);
        } else {
            mallholder = (MallHolder) view.getTag();
        }

        mallholder.tv_title.setText(commonbean.get(position).getTitle());
       String url=commonbean.get(position).getShop_img();
        // Only the first comma-separated path is shown, prefixed with the site root; e.g.
        // "img/a.jpg,img/b.jpg" loads "img/a.jpg" under that root.
        if(url.contains(","))
        {
            url=url.substring(0,url.indexOf(","));
        }
        //第一张图片的网址
        ImageUtils.showImageRegual(context, "https://www.city-portal.example/"+url,mallholder.iv_message);
        mallholder.tv_count.setText(commonbean.get(position).getSold_number());
        mallholder.tv_price.setText("￥"+commonbean.get(position).getNow_price());
        mallholder.tv_yuanprice.setText("￥"+commonbean.get(position).getOriginal_price());
        // Sets the paint flags to strike-through on every bind, so each recycled row's original
        // price is shown crossed out.
        mallholder.tv_yuanprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中划线
       return view;
    }

}
