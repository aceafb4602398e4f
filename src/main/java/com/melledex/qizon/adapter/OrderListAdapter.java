/*
 * Lists shop items in a ListView, each row showing a title, sold count, current price, a
 * struck-through original price and the first product image. getView builds a new row from
 * item_ordershop on every call instead of reusing convertView. It reads each field straight from
 * the ShopListBean.Shop at that position.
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
import com.melledex.qizon.bean.ShopListBean;
import com.melledex.qizon.tool.ImageUtils;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class OrderListAdapter extends BaseAdapter {

    private List<ShopListBean.Shop> commonbean;
    private Context context;
    private String type;

    public OrderListAdapter(Context context, List<ShopListBean.Shop> shangjiaList) {
        this.context = context;
        commonbean = shangjiaList;
        this.type = type;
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

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv_message = null;
        TextView tv_title = null;
        TextView tv_count = null;
        TextView tv_price = null;
        TextView tv_yuanprice = null;

        // Each call inflates a fresh row, so no holder or tag is involved and nothing from a
        // previous item carries over.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_ordershop, null);
        iv_message = (ImageView) convertView.findViewById(R.id.iv_photo);
        tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_count = (TextView) convertView.findViewById(R.id.tv_count);
        tv_price = (TextView) convertView.findViewById(R.id.tv_privce);
        tv_yuanprice = (TextView) convertView.findViewById(R.id.tv_yuanprice);

        tv_title.setText(commonbean.get(position).getTitle());
        String url = commonbean.get(position).getShop_img();
        // first entry of the comma-separated image list
        int index = url.indexOf(",");
        // For example, "a.jpg,b.jpg" has its comma at index 5 and yields "a.jpg", while a value
        // without a comma is used whole. getShop_img must not return null, since indexOf is called
        // on it.
        if (index >= 0) {
            url = url.substring(0,index);
        }
        ImageUtils.showImage(context, "https://www.city-portal.example/" + url, iv_message);
        // Values go to setText unchanged, with none of the empty or zero price handling the
        // message adapters apply.
        tv_count.setText(commonbean.get(position).getSold_number());
        tv_price.setText(commonbean.get(position).getNow_price());
		tv_yuanprice.setText(commonbean.get(position).getOriginal_price());

		tv_yuanprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);   //中划线


        return convertView;
    }


}
