/*
 * Binds RecyclerView rows of price options from TopOrRefushBean price beans, each with a check
 * box. When type is "refresh" the title joins name, number, price and a per-unit price computed
 * with BigDecimal, plus an optional discount label; any other type leaves the title and discount
 * views untouched. The check box and the row both carry their position as a tag and share one
 * click listener from the caller.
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

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.List;

public class TopNormal2Adapter extends RecyclerView.Adapter<MessHolder> {
    private Context context;
    private List<TopOrRefushBean.ResultBean.PriceBean> list;
    private String class1;
    private View.OnClickListener clickListener;
    private String  type;
    public TopNormal2Adapter(Context context,List<TopOrRefushBean.ResultBean.PriceBean> list,String type,String class1,View.OnClickListener clickListener){
        this.context=context;
        this.list=list;
        this.class1=class1;
        this.clickListener=clickListener;
        this.type=type;
    }
    @Override
    public MessHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.item_topmess2, parent, false);
        MessHolder holder=new MessHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MessHolder holder, int position) {
        TopOrRefushBean.ResultBean.PriceBean bean=list.get(position);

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
        // type is compared with "refresh"; a null type makes this call throw NullPointerException.
        if(type.equals("refresh")){
            String value;
            if(!discont.equals("")){
                value="("+discont+"折优惠)";
            }else{
                value="";
            }
            // price and number must be decimal strings and number nonzero: an empty string makes
            // the BigDecimal constructor throw NumberFormatException, and zero makes divide throw
            // ArithmeticException. DECIMAL64 rounds to 16 significant digits, e.g. 30 / 4 gives
            // 7.5 and 10 / 3 gives 3.333333333333333.
            BigDecimal tmp_bigDecimal = new BigDecimal(price);
            BigDecimal tmp_bigDecimal2 = new BigDecimal(number);
            tmp_bigDecimal = tmp_bigDecimal.divide(tmp_bigDecimal2, MathContext.DECIMAL64);
            holder.tv_title.setText(name+"天"+number+"次    "+price+"元("+tmp_bigDecimal.toString()+"元/次)"+"    或"+number+"个刷新点");
            holder.tv_value.setText(value);
        }
        // Check state comes from the bean on each bind, so a recycled holder never keeps another
        // row's tick.
        holder.cb_mess.setChecked(bean.isCheck());
        // The position tags let the shared listener find which bean was clicked; with a null
        // listener neither view gets a tag or listener.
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
