/*
 * Binds ZhaoPinPhoneBean recruitment entries to RecyclerView rows from the item_zhiwei layout.
 * Each created row gets a ZhiWeiHolder holding the shared callBack. On bind, null job name, salary
 * and requirement become "" and fill the holder's text views, with a fixed label before the job
 * name.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.ZhiWeiHolder;
import com.melledex.qizon.bean.ZhaoPinPhoneBean;
import com.melledex.qizon.callback.OneCallBack;

import java.util.ArrayList;
import java.util.List;

public class ZhaoPinRecycleAdapter extends RecyclerView.Adapter<ZhiWeiHolder> {
    private List<ZhaoPinPhoneBean.ResultBean.RecruitBean> list = new ArrayList<>();
    private Context context;
    private OneCallBack callBack;
    /**
     * The list reference is stored as given, so the adapter and caller share one list. The
     * ArrayList created by the initializer is discarded.
     */
    public ZhaoPinRecycleAdapter(Context context, List<ZhaoPinPhoneBean.ResultBean.RecruitBean> list , OneCallBack callBack) {
        this.callBack = callBack;
        this.context = context;
        this.list = list;
    }

    @Override
    public ZhiWeiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zhiwei,parent,false);
        // All holders share this one callBack.
        ZhiWeiHolder holder = new ZhiWeiHolder(view,callBack);
        return holder;
    }

    @Override
    public void onBindViewHolder(ZhiWeiHolder holder, int position) {
        // Null fields become "" here, so nothing below has to handle null.
        ZhaoPinPhoneBean.ResultBean.RecruitBean infoBean = list.get(position);
        String job;
        if (infoBean.getJob_name() == null) {
            job = "";
        } else {
            job = infoBean.getJob_name();
        }

        String xinzi;
        if (infoBean.getJob_salary() == null) {
            xinzi = "";
        } else {
            xinzi = infoBean.getJob_salary();
        }
        String des;
        if (infoBean.getJob_require() == null) {
            des = "";
        } else {
            des = infoBean.getJob_require();
        }
        // The label is always shown, e.g. job "司机" gives "招聘岗位：司机", and a null name gives just
        // "招聘岗位：".
        holder.tv_zhiwei.setText("招聘岗位：" +job);
        holder.tv_des.setText(des);
        // A null salary was turned into "" above, so this one check covers both missing and empty
        // salary. In that case tv_xinzi is cleared.
        if(!xinzi.equals("")) {
            holder.tv_xinzi.setText(xinzi);
        } else {
            holder.tv_xinzi.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
