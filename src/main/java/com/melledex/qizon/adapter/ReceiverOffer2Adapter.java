/*
 * Binds offer entries to rows of the item_receoffer layout, choosing the sex-icon rule by the type
 * string given at construction. getView inflates a row once and caches its child views in a
 * ReceOfferHolder, then reads the entry with each null field turned into an empty string and fills
 * the row. Two click targets report the row's position to the shared TwoCallBack: the delete text
 * calls right and the interview image calls left. The caller maps that index back into the list it
 * passed in, which the adapter holds by reference rather than copying.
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

public class ReceiverOffer2Adapter extends BaseAdapter {
    private Context context;
    private List<ReceiveOrSendOfferBean.ResultBean.ListBean> beans;
    private TwoCallBack callBack;
    /**
     * Compared with "receiver" in getView, and any other value, including empty, takes the second
     * branch; it must not be null, because equals is called on it.
     */
    private String type = "";
    public ReceiverOffer2Adapter(Context context, List<ReceiveOrSendOfferBean.ResultBean.ListBean> beans, TwoCallBack callBack,String type) {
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
        // A null view means a new row, so the layout is inflated and its children cached in a
        // holder stored as the tag; a recycled view hands that holder back, which saves a
        // findViewById per child on every bind.
        ReceOfferHolder holder;
        if (view==null) {
            holder = new ReceOfferHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_receoffer, null);
            holder.iv_mianshi = view.findViewById(R.id.iv_mianshi);
            holder.cir_offer = view.findViewById(R.id.iv_offer);
            holder.iv_sex = view.findViewById(R.id.iv_sex);
            holder.tv_offerdes = view.findViewById(R.id.tv_offerdes);
            holder.tv_offerzhiwei = view.findViewById(R.id.tv_offerzhiwei);
            holder.tv_lishi = view.findViewById(R.id.tv_lishi);
            holder.tv_offerName = view.findViewById(R.id.tv_offername);
            holder.tv_offertime = view.findViewById(R.id.tv_offertime);
            holder.iv_mianshi = view.findViewById(R.id.iv_mianshi);
            holder.tv_delete = view.findViewById(R.id.tv_delete);
            view.setTag(holder);
        }else {
            holder = (ReceOfferHolder) view.getTag();
        }

        // The position comes straight from the widget, so it must lie between zero and the list
        // size minus one.
        ReceiveOrSendOfferBean.ResultBean.ListBean listBean = beans.get(i);
        // Each getter result becomes empty when null, so the equals calls and concatenations below
        // never meet null.
        String img = listBean.getPic0()==null?"":listBean.getPic0();
        String name = listBean.getName()==null?"":listBean.getName();
        String sex = listBean.getXb()==null?"":listBean.getXb();
        String age = listBean.getYear()==null?"":listBean.getYear();
        String xueli = listBean.getJyxl()==null?"":listBean.getJyxl();
        String nianxian = listBean.getGznx()==null?"":listBean.getGznx();
        String lishi = listBean.getMqzw()==null?"":listBean.getMqzw();

        String yaoqiuzhiwei = "";
        String time = "";
        // Visibility and the icon are set in both branches, because a recycled row keeps whatever
        // the previous entry left on it.
        if (type.equals("receiver")){
            holder.tv_delete.setVisibility(View.VISIBLE);
            yaoqiuzhiwei = listBean.getYqzw()==null?"":listBean.getYqzw();
            time = listBean.getTqtime()==null?"":listBean.getTqtime();

            // Receiver mode reads sex as a code where only "1" picks the boy icon; any other
            // value, including empty, shows the girl icon.
            if (sex.equals("1")){
                holder.iv_sex.setImageResource(R.drawable.icon_boy);
            }else {
                holder.iv_sex.setImageResource(R.drawable.icon_girl);
            }
        }else {
            holder.tv_delete.setVisibility(View.GONE);
            yaoqiuzhiwei = listBean.getYqzw()==null?"":listBean.getYqzw();
            time = listBean.getTqtime()==null?"":listBean.getTqtime();

            // This mode compares against the literal 男 instead of a code, and anything else,
            // including empty, gets the girl icon.
            if (sex.equals("男")){
                holder.iv_sex.setImageResource(R.drawable.icon_boy);
            }else {
                holder.iv_sex.setImageResource(R.drawable.icon_girl);
            }
        }

        // A non-empty picture path is appended to the site's base address and loaded through
        // ImageUtils; an empty path loads the bundled placeholder, resized to 260 by 260 and
        // center-cropped, into the same view.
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
        // For example, age "25" with empty education and years gives "25岁" followed by the two and
        // three separator spaces, five in all.
        holder.tv_offerdes.setText(age+"岁  "+xueli+"   "+nianxian);
        holder.tv_offertime.setText(time);
        holder.tv_offerzhiwei.setText("求职意向："+yaoqiuzhiwei);
        holder.tv_lishi.setText("历史职位："+lishi);

        // Listeners are replaced on every bind so that a recycled row reports its current
        // position; i is final so that the anonymous class can capture it.
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.right(i);
            }
        });

        // The interview image reports through left, using the same position as the delete text.
        holder.iv_mianshi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callBack.left(i);
            }
        });
        return view;
    }
}
