/*
 * Fills item_receoffer rows from offer entries for a list widget, taking its field sources and
 * sex-icon rule from the type string. getView reuses a cached ReceOfferHolder when a row is
 * recycled, maps null fields to empty strings, and in receiver mode takes the position label from
 * the job name and the time from getCtime. In any other mode it uses getYqzw and getTqtime
 * instead. The delete text and the interview image send the row position to the shared TwoCallBack
 * through right and left.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.ReceOfferHolder;
import com.melledex.qizon.bean.ReceiveOrSendOfferBean;
import com.melledex.qizon.intface.TwoCallBack;
import com.melledex.qizon.tool.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ReceiverOfferAdapter extends BaseAdapter {
    private Context context;
    private List<ReceiveOrSendOfferBean.ResultBean.ListBean> beans;
    private TwoCallBack callBack;
    /**
     * Checked against "receiver" when each row is bound; a null value would throw at that check,
     * and every other string selects the second branch.
     */
    private String type = "";
    public ReceiverOfferAdapter(Context context, List<ReceiveOrSendOfferBean.ResultBean.ListBean> beans, TwoCallBack callBack,String type) {
        this.context = context;
        this.beans = beans;
        this.callBack = callBack;
        this.type = type;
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
        // On first use the layout is inflated and its views stored in a holder set as the tag;
        // later binds of a recycled view fetch the holder back from the tag.
        ReceOfferHolder holder;
        if (view==null) {
            holder = new ReceOfferHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_receoffer, null);
            holder.iv_mianshi = view.findViewById(R.id.iv_mianshi);
            holder.cir_offer = view.findViewById(R.id.iv_offer);
            holder.iv_sex = view.findViewById(R.id.iv_sex);
            holder.tv_offerdes = view.findViewById(R.id.tv_offerdes);
            holder.tv_offerzhiwei = view.findViewById(R.id.tv_offerzhiwei);
            holder.tv_offerName = view.findViewById(R.id.tv_offername);
            holder.tv_offertime = view.findViewById(R.id.tv_offertime);
            holder.iv_mianshi = view.findViewById(R.id.iv_mianshi);
            holder.tv_delete = view.findViewById(R.id.tv_delete);
            view.setTag(holder);
        }else {
            holder = (ReceOfferHolder) view.getTag();
        }

        ReceiveOrSendOfferBean.ResultBean.ListBean listBean = beans.get(i);
        // The avatar is read here, while the receiver and sender branches below draw the job and
        // time from different getters.
        String img = listBean.getAvatar()==null?"":listBean.getAvatar();
        String name = listBean.getName()==null?"":listBean.getName();
        String sex = listBean.getXb()==null?"":listBean.getXb();
        String age = listBean.getYear()==null?"":listBean.getYear();
        String xueli = listBean.getJyxl()==null?"":listBean.getJyxl();
        String nianxian = listBean.getGznx()==null?"":listBean.getGznx();

        String yaoqiuzhiwei = "";
        String time = "";
        // Receiver mode shows the delete control and decodes sex as "1" for the boy icon; any
        // other value, including empty, shows the girl icon.
        if (type.equals("receiver")){
            holder.tv_delete.setVisibility(View.VISIBLE);
            yaoqiuzhiwei = listBean.getJob_name()==null?"":listBean.getJob_name();
            time = listBean.getCtime()==null?"":listBean.getCtime();

            if (sex.equals("1")){
                holder.iv_sex.setImageResource(R.drawable.icon_boy);
            }else {
                holder.iv_sex.setImageResource(R.drawable.icon_girl);
            }
        }else {
            // Delete is hidden here, and sex is compared against the literal 男, with every other
            // value falling to the girl icon.
            holder.tv_delete.setVisibility(View.GONE);
            yaoqiuzhiwei = listBean.getYqzw()==null?"":listBean.getYqzw();
            time = listBean.getTqtime()==null?"":listBean.getTqtime();

            if (sex.equals("男")){
                holder.iv_sex.setImageResource(R.drawable.icon_boy);
            }else {
                holder.iv_sex.setImageResource(R.drawable.icon_girl);
            }
        }

        // A non-empty avatar path is prefixed with the site's base address and shown by
        // ImageUtils; an empty one loads the bundled placeholder at 260 by 260, center-cropped.
        if (!img.equals("")){
            String url = "https://www.jobsite.example/"+img;
            ImageUtils.showHeadImg(context,url,holder.cir_offer);
        }else {
            Picasso.with(context).load(R.drawable.user_nopic)
                    .resize(260,260)
                    .centerCrop()
                    .into(holder.cir_offer);
        }
        holder.tv_offerName.setText(name);
        // An entry with year "30" and empty education and years renders as "30岁" followed by five
        // spaces.
        holder.tv_offerdes.setText(age+"岁  "+xueli+"   "+nianxian);
        holder.tv_offertime.setText(time);
        holder.tv_offerzhiwei.setText("应聘职位："+yaoqiuzhiwei);

        // Both listeners are set again on each bind so that a recycled row passes its current
        // position, not the one it was created for.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.right(i);
            }
        });

        // left receives the same position as right, so the callback tells the two actions apart
        // only by which method runs.
        holder.iv_mianshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.left(i);
            }
        });
        return view;
    }
}
