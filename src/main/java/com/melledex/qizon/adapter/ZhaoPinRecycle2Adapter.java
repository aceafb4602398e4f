/*
 * Binds a list of ZhaoPinPhone2Bean recruitment entries to RecyclerView rows built from the
 * item_zhiwei layout. Each row gets a ZhiWeiHolder that also receives the shared callBack.
 * onBindViewHolder fills the job title, requirement text and salary, turning any null field into
 * an empty string before display.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.ZhiWeiHolder;
import com.melledex.qizon.bean.ZhaoPinPhone2Bean;
import com.melledex.qizon.callback.OneCallBack;

import java.util.ArrayList;
import java.util.List;

public class ZhaoPinRecycle2Adapter extends RecyclerView.Adapter<ZhiWeiHolder> {
    private List<ZhaoPinPhone2Bean.ResultBean.InfoBean.RecruitBean> list = new ArrayList<>();
    private Context context;
    private OneCallBack callBack;
    /**
     * The caller's list is kept by reference, not copied, so later changes to it appear once the
     * adapter is notified. The ArrayList from the field initializer is replaced here.
     */
    public ZhaoPinRecycle2Adapter(Context context, List<ZhaoPinPhone2Bean.ResultBean.InfoBean.RecruitBean> list , OneCallBack callBack) {
        this.callBack = callBack;
        this.context = context;
        this.list = list;
    }

    @Override
    public ZhiWeiHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_zhiwei,parent,false);
        // Every holder is given the same callBack instance.
        ZhiWeiHolder holder = new ZhiWeiHolder(view,callBack);
        return holder;
    }

    @Override
    public void onBindViewHolder(ZhiWeiHolder holder, int position) {
        // Each null field is replaced with "" so the setText calls below never receive null.
        ZhaoPinPhone2Bean.ResultBean.InfoBean.RecruitBean infoBean = list.get(position);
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
        // A fixed label goes before the job name, e.g. job "司机" shows as "招聘岗位：司机". A missing name
        // leaves only the label.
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
