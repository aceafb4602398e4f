/*
 * Shows business listings in a list, one row per element, using the view-holder pattern with a
 * NormalHolder. Each row shows the company name, the business description in the area field, the
 * telephone in the price field and a head picture. Null fields become empty strings before they
 * are shown. The picture path is appended to a fixed site prefix and loaded through ImageUtils
 * when it is non-empty; otherwise a placeholder drawable is loaded with Picasso. Only iv_message,
 * tv_title, tv_area and tv_price are written per bind; the time, ding and jing views are looked up
 * but not set here.
 */
package com.melledex.qizon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.NormalHolder;
import com.melledex.qizon.bean.HouseBussinessBean;
import com.melledex.qizon.tool.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BussMessageAdapter extends BaseAdapter {
    private Context context;
    private List<HouseBussinessBean.ResultBean> commonbean;

    public BussMessageAdapter(Context context, List<HouseBussinessBean.ResultBean> shangjiaList) {
        this.context = context;
        this.commonbean = shangjiaList;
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
        // The id is just the position, so it does not follow an entry if the list is reordered.
        return position;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View view, ViewGroup parent) {
        NormalHolder holder = null;
        // A new row and holder are built only when there is no recycled view; otherwise the holder
        // kept in the tag is reused.
        if (view == null) {
            holder = new NormalHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_normalmssage, null);
            holder.iv_message = (ImageView) view.findViewById(R.id.iv_photo);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_area = (TextView) view.findViewById(R.id.tv_area);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);

            // The resource id is spelled "tv_privce" and must match the layout's id as written.
            holder.tv_price = (TextView) view.findViewById(R.id.tv_privce);

            holder.tv_ding = (TextView) view.findViewById(R.id.tv_ding);
            holder.tv_jing = (TextView) view.findViewById(R.id.tv_jing);
            view.setTag(holder);
        } else {
            holder = (NormalHolder) view.getTag();
        }
        HouseBussinessBean.ResultBean resultBean = commonbean.get(position);
        String companyName = resultBean.getCompany_name() == null ? "" : resultBean.getCompany_name();
        String img = resultBean.getHeadpic() == null ? "" : resultBean.getHeadpic();
        String bussiness = resultBean.getBusiness() == null ? "" : resultBean.getBusiness();
        String phone = resultBean.getTel() == null ? "" : resultBean.getTel();
        holder.tv_title.setText(companyName);

        holder.tv_area.setText(bussiness);
        // The price view carries the phone line, so a null tel shows only the prefix text.
        holder.tv_price.setText("电话：" + phone);
        // The grey colour is set on every bind, so any colour left on a recycled row is
        // overwritten.
        holder.tv_price.setTextColor(Color.parseColor("#767676"));
        // For example, a head picture path "a/b.jpg" is loaded from the site prefix followed by
        // "a/b.jpg". When the path is empty, the placeholder replaces any image left by a recycled
        // row.
        if (!img.equals("")) {
            ImageUtils.showImageRegual(context, "https://www.cityportal.example/" + img, holder.iv_message);
        } else {
            Picasso.with(context).load(R.drawable.house_noimg).into(holder.iv_message);
        }
        return view;
    }
}
