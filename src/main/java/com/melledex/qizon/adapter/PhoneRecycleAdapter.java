/*
 * RecyclerView adapter that shows ZhaoPinPhoneBean.ResultBean.NumBean entries in item_phone rows
 * held by PhoneHolder. onBindViewHolder changes each nullable field to "" and writes it to its
 * TextView. Every text field is overwritten on each bind, so nothing carries over from a reused
 * holder.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.PhoneHolder;
import com.melledex.qizon.bean.ZhaoPinPhoneBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter---手机号的公共页面
 */
public class PhoneRecycleAdapter extends RecyclerView.Adapter<PhoneHolder> {

    private Context context;
    /**
     * The empty initial list is replaced by the constructor's argument; that list is used as
     * given.
     */
    private List<ZhaoPinPhoneBean.ResultBean.NumBean> list = new ArrayList<>();
    private String area;

    public PhoneRecycleAdapter(Context context, List<ZhaoPinPhoneBean.ResultBean.NumBean> infodata) {
        this.context = context;
        this.list = infodata;
    }

    @Override
    public PhoneHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot false applies the parent's layout params and
        // leaves attaching the view to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_phone, parent, false);
        PhoneHolder holder = new PhoneHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PhoneHolder holder, int position) {
        ZhaoPinPhoneBean.ResultBean.NumBean infoBean = list.get(position);
        String phone;
        if (infoBean.getNum() == null) {
            phone = "";
        } else {
            phone = infoBean.getNum();
        }
        String price;
        if (infoBean.getJg() == null) {
            price = "";
        } else {
            price = infoBean.getJg();
        }
        String lx;
        if (infoBean.getLx() == null) {
            lx = "";
        } else {
            lx = infoBean.getLx();
        }
        String area;
        if (infoBean.getGs() == null) {
            area = "";
        } else {
            area = infoBean.getGs();
        }
        String yys;
        if (infoBean.getCorp() == null) {
            yys = "";
        } else {
            yys = infoBean.getCorp();
        }
        String timeMoney;
        if (infoBean.getConsume() == null) {
            timeMoney = "";
        } else {
            timeMoney = infoBean.getConsume();
        }
        holder.tv_number.setText(phone);
        holder.tv_price.setText(price);
        holder.tv_type.setText(lx);
        holder.tv_area.setText(area);
        holder.yunyingshang.setText(yys);
        // Consumption is prefixed with a label, so a missing value still shows "消费：" with nothing
        // after it.
        holder.xiaofei.setText("消费：" + timeMoney);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
