/*
 * Binds RecyclerView rows of price options from TopOrRefushBean price beans. The title and
 * discount text are chosen by the type string "refresh", "top" or "offer" and, for "top", also by
 * class1. Null bean fields are turned into empty strings first. Each check box and row is tagged
 * with its position and wired to the single click listener from the caller, which decides what a
 * click does.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.MessHolder;
import com.melledex.qizon.bean.TopOrRefushBean;

import java.util.List;

/**
 * 功能:推荐置顶刷新的适配器
 */
public class TopNormalAdapter extends RecyclerView.Adapter<MessHolder> {
    private Context context;
    private List<TopOrRefushBean.ResultBean.PriceBean> list;
    private String class1;
    private View.OnClickListener clickListener;
    private String  type;
    public TopNormalAdapter(Context context,List<TopOrRefushBean.ResultBean.PriceBean> list,String type,String class1,View.OnClickListener clickListener){
        this.context=context;
        this.list=list;
        this.class1=class1;
        this.clickListener=clickListener;
        this.type=type;
    }
    @Override
    public MessHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.item_topmess, parent, false);
        MessHolder holder=new MessHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MessHolder holder, int position) {
        TopOrRefushBean.ResultBean.PriceBean bean=list.get(position);

        // Each null field becomes an empty string so the concatenations below never show "null".
        String name;
        if(bean.getName()==null){
            name="";
        }else{
            name=bean.getName();
        }
        String perprice;
        if(bean.getPer()==null){
            perprice="";
        }else{
            perprice  =bean.getPer();
        }
        String price;
        if(bean.getPrice()==null){
            price="";
        }else{
            price=bean.getPrice();
        }
        String number;
        if(bean.getNumber()==null){
            number="";
        }else{
            number=bean.getNumber();
        }
        String discont;
        if(bean.getDiscount()==null){
            discont="";
        }else{
            discont=bean.getDiscount();
        }
        String value;
        // A type other than the three handled leaves the title and discount views as the holder
        // had them, and a null type throws here.
        if(type.equals("refresh")){
            if(!discont.equals("")){
                value="("+discont+"折优惠)";
            }else{
                value="";
            }
            holder.tv_title.setText(name+"天"+"(刷新"+number+"次)"+price+"元");
            holder.tv_value.setText(value);
        }else if(type.equals("top")){
            if(!discont.equals("")){
                // For class1 "116" the discount is shown bare in parentheses; any other class1
                // gets the discount suffix.
                if(class1.equals("116")){
                    value="("+discont+")";
                }else{
                    value="("+discont+"折优惠)";
                }
            }else{
                value="";
            }
            // class1 "116" and "1000" each get their own title format, and every other value falls
            // back to the default title; a null class1 throws here, but only when type is "top".
            if(class1.equals("116")){
                holder.tv_title.setText("置顶"+name+"天"+" 共"+price+"元");
            }else if(class1.equals("1000")){
                holder.tv_title.setText(name+"天"+"(每天刷新"+number+"次)"+" "+price+"元");
            }else {
                holder.tv_title.setText("置顶" + name + "天 " + price + "元");
            }
            holder.tv_value.setText(value);
        }else if(type.equals("offer")){
            if(!discont.equals("")){
                value="("+discont+"折优惠)";
            }else{
                value="";
            }
            // The offer title shows name, total price and the per-unit price as getPer gives it,
            // with no arithmetic here.
            holder.tv_title.setText(name+"份 "+price+"元 "+perprice+"元/份");
            holder.tv_value.setText(value);
        }
        // Check state is set from the bean on every bind, so a recycled holder never carries
        // another row's tick.
        holder.cb_mess.setChecked(bean.isCheck());
        // The position tag tells the shared listener which bean was hit; a null listener leaves
        // both views untagged and without a listener.
        if(clickListener!=null){
            holder.cb_mess.setTag(position);
            holder.linear_item.setTag(position);
            holder.cb_mess.setOnClickListener(clickListener);
            holder.linear_item.setOnClickListener(clickListener);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
