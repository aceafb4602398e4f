/*
 * Fills item_sendoffer rows from offer entries, showing the job, company, education, salary,
 * avatar and a status label for each one. getView caches child views in a SendOfferHolder, turns
 * null fields into empty strings, then picks the label text, its colour and the agree button's
 * visibility from the status value. The delete text calls right and the agree button calls left on
 * the shared TwoCallBack, both with the row position. Since agree is only visible at status "2",
 * left is only reachable from those rows.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.SendOfferHolder;
import com.melledex.qizon.bean.ReceiveOrSendOfferBean;
import com.melledex.qizon.intface.TwoCallBack;
import com.melledex.qizon.tool.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SendOfferAdapter extends BaseAdapter {
    private Context context;
    private List<ReceiveOrSendOfferBean.ResultBean.ListBean> beans;
    /**
     * Receives row positions from both click targets, right for delete and left for agree.
     */
    private TwoCallBack callBack;
    public SendOfferAdapter(Context context, List<ReceiveOrSendOfferBean.ResultBean.ListBean> beans, TwoCallBack callBack) {
        this.context = context;
        this.beans = beans;
        this.callBack = callBack;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int i) {
        return beans.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        SendOfferHolder holder;
        // Inflate and look up the children only for a new row; a recycled row already carries its
        // holder as the tag.
        if (view==null) {
            holder = new SendOfferHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_sendoffer, null);
            holder.tv_agree = view.findViewById(R.id.tv_agree);
            holder.iv_offer = view.findViewById(R.id.iv_offer);
            holder.tv_company = view.findViewById(R.id.tv_company);
            holder.tv_offerdes = view.findViewById(R.id.tv_offerdes);
            holder.tv_money = view.findViewById(R.id.tv_money);
            holder.tv_offerName = view.findViewById(R.id.tv_offername);
            holder.tv_readstate = view.findViewById(R.id.tv_readstate);
            holder.tv_delete = view.findViewById(R.id.tv_delete);
            view.setTag(holder);
        }else {
            holder = (SendOfferHolder) view.getTag();
        }

        ReceiveOrSendOfferBean.ResultBean.ListBean listBean = beans.get(i);
        // Every field is mapped from null to empty here, so the status comparisons and the salary
        // test below can call equals safely.
        String img = listBean.getAvatar()==null?"":listBean.getAvatar();
        String jobName = listBean.getJob_name()==null?"":listBean.getJob_name();
        String companyName = listBean.getCompnay()==null?"":listBean.getCompnay();
        String des = listBean.getJyxl()==null?"":listBean.getJyxl();
        String money = listBean.getXz()==null?"":listBean.getXz();
        String readstate = listBean.getStatus()==null?"":listBean.getStatus();
        // Statuses "0" to "3" each set text, colour and agree visibility. Any other value,
        // including empty, clears the text and hides the agree button.
        if (readstate.equals("0")){
            holder.tv_readstate.setText("未读");
            holder.tv_agree.setVisibility(View.GONE);
            holder.tv_readstate.setTextColor(Color.parseColor("#467CD4"));
        }else if (readstate.equals("1")){
            holder.tv_readstate.setText("已读");
            holder.tv_agree.setVisibility(View.GONE);
            holder.tv_readstate.setTextColor(Color.parseColor("#A3A3A3"));
        }else if (readstate.equals("2")){
            holder.tv_readstate.setText("邀您面试");
            holder.tv_agree.setVisibility(View.VISIBLE);
            holder.tv_readstate.setTextColor(Color.parseColor("#FA7500"));
        }else if (readstate.equals("3")){
            holder.tv_readstate.setText("已面试");
            holder.tv_agree.setVisibility(View.GONE);
            holder.tv_readstate.setTextColor(Color.parseColor("#A3A3A3"));
        }else {
            holder.tv_readstate.setText("");
            holder.tv_agree.setVisibility(View.GONE);
        }
        holder.tv_offerdes.setText(des);
        // tv_offerName shows the job name and tv_company shows getCompnay().
        holder.tv_offerName.setText(jobName);
        holder.tv_company.setText(companyName);
        // An empty or null salary shows the fixed 面议 label instead of a blank.
        if (money.equals("")){
            holder.tv_money.setText("面议");
        }else {
            holder.tv_money.setText(money);
        }

        // A non-empty avatar is loaded from the site's base address plus the path; otherwise the
        // placeholder goes in at 260 by 260, center-cropped.
        if (!img.equals("")){
            String url = "https://www.jobsite.example/"+img;
            ImageUtils.showHeadImg(context,url,holder.iv_offer);
        }else {
            Picasso.with(context).load(R.drawable.user_nopic)
                    .resize(260,260)
                    .centerCrop()
                    .into(holder.iv_offer);
        }

        // Re-set on every bind so that a recycled row deletes by its current position.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.right(i);
            }
        });

        // Also re-set per bind, and it can only be tapped while the status is "2", since every
        // other status hides this button.
        holder.tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.left(i);
            }
        });
        return view;
    }
}
