/*
 * Binds one car or house listing row in a RecyclerView and opens its detail screen when the row is
 * tapped. The type given at construction decides which fields toValue reads, how the area line is
 * joined, and which title and type extras onClick sends. toValue stores the listing id that
 * onClick later needs.
 */
package com.melledex.qizon.ViewHolder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.bean.RenzhengMessBean;
import com.melledex.qizon.message.MessageDetailActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.squareup.picasso.Picasso;

public class RenzhengHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Context context;
    private ImageView iv_message;
    private TextView tv_title, tv_area, tv_time, tv_price;
    private View view_line;
    private String id;
    private LinearLayout linear_mess;
    private String type;

    public RenzhengHolder(View itemView, String type) {
        super(itemView);
        this.context = itemView.getContext();
        this.type = type;
        iv_message = (ImageView) itemView.findViewById(R.id.iv_photo);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        tv_area = (TextView) itemView.findViewById(R.id.tv_area);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        view_line = itemView.findViewById(R.id.view_line);
        tv_price = (TextView) itemView.findViewById(R.id.tv_privce);
        linear_mess = (LinearLayout) itemView.findViewById(R.id.linear_mess);
        linear_mess.setOnClickListener(this);
    }

    /**
     * Every getter result defaults to an empty string, so a missing field shows as blank and a
     * missing id disables the tap.
     */
    public void toValue(RenzhengMessBean.ResultBean.ListBean bean) {
        /**
         * 根据内容绑定数据
         *
         * 根据 图片 绑定数据
         */
        id = bean.getID() == null ? "" : bean.getID();
        String title = "", price = "", time = "";
        String qy = "", xq = "", mj = "", hx = "";
        String brand = "", types = "";
        String img = "";
        title = bean.getTopic() == null ? "" : bean.getTopic();
        price = bean.getJg() == null ? "" : bean.getJg();
        time = bean.getCreateTime() == null ? "" : bean.getCreateTime();
        if (type.equals("house")) {
            qy = bean.getQy() == null ? "" : bean.getQy();
            xq = bean.getXq() == null ? "" : bean.getXq();
            mj = bean.getMj() == null ? "" : bean.getMj();
            hx = bean.getHx() == null ? "" : bean.getHx();
        } else if (type.equals("car")) {
            brand = bean.getBrand() == null ? "" : bean.getBrand(); //品牌
            types = bean.getTypes() == null ? "" : bean.getTypes();//车型
        }
        img = bean.getImg_val_first() == null ? "" : bean.getImg_val_first();

        // The row view is recycled, so the divider is made visible again on each bind.
        view_line.setVisibility(View.VISIBLE);
        tv_title.setText(title);
        // Parts are joined with dashes even when some are empty: house values A, B, empty and C
        // give "A-B--C".
        if (type.equals("car")) {
            tv_area.setText(types + "-" + brand);
        } else if (type.equals("house")) {
            tv_area.setText(qy + "-" + xq + "-" + mj + "-" + hx);
        }
        // A price of "0" or a blank price shows the fixed negotiable-price text instead of a
        // number.
        if (price.equals("0") || price.equals("")) {
            tv_price.setText("价格面议");
        } else {
            tv_price.setText(price);
        }
        tv_time.setText(time);
        // A non-empty image path is appended to the site base address; otherwise Picasso shows the
        // local no-image drawable.
        if (!img.equals("")) {
            ImageUtils.showImageRegual(context, "https://www.cityportal.example/" + img, iv_message);
        } else {
            Picasso.with(context).load(R.drawable.house_noimg).into(iv_message);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_mess:
                // Taps before toValue, or on a listing without an id, do nothing; a type other
                // than car or house still opens the detail screen, but without title or type
                // extras.
                if (!id.equals("")) {
                    Intent intent = new Intent(context, MessageDetailActivity.class);
                    intent.putExtra("id", id);
                    if (type.equals("car")) {
                        intent.putExtra("title", "车辆信息详情");
                        intent.putExtra("type", "car");
                    } else if (type.equals("house")) {
                        intent.putExtra("title", "房屋信息详情");
                        intent.putExtra("type", "house");
                    }
                    context.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
