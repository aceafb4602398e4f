/*
 * Lists rental entries in a RecyclerView, each row from adapter_home_fenlei3 showing a topic, a
 * first image, a price text and an address text. onBindViewHolder turns each of the four fields
 * into an empty string when null before display. It then attaches a click listener that opens
 * MessageDetailActivity with the item's id, a fixed title and the type "house".
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.bean.HouseShipinBean;
import com.melledex.qizon.message.MessageDetailActivity;
import com.melledex.qizon.tool.ImageUtils;

import java.util.List;

/**
 * @Description 房屋出租Adapter
 */
public class HomeFenlei3Adapter extends RecyclerView.Adapter<HomeFenlei3Adapter.MyViewHolder> {

    private List<HouseShipinBean.ResultBean> imgList;
    private Context context;

    public HomeFenlei3Adapter(Context context, List<HouseShipinBean.ResultBean> imgList){
        this.context = context;
        this.imgList = imgList;
    }

    @Override
    public int getItemCount() {
        return imgList.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_home_fenlei3, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Captured as final so the click listener uses the exact object bound here rather than
        // looking the list up again at click time.
        final HouseShipinBean.ResultBean resultBean = imgList.get(position);

        String topic = "";
        String img_val_first = "";
        String jg = "";
        String xq = "";

        // Each of the four fields is defaulted to "" when null, so no view shows "null" and the
        // image address is never built from a null.
        if (resultBean.getTopic() == null){
            topic = "";
        }else {
            topic = resultBean.getTopic();
        }
        if (resultBean.getImg_val_first() == null){
            img_val_first = "";
        }else {
            img_val_first = resultBean.getImg_val_first();
        }

        if (resultBean.getJg() == null){
            jg = "";
        }else {
            jg = resultBean.getJg();
        }

        if (resultBean.getXq() == null){
            xq = "";
        }else {
            xq = resultBean.getXq();
        }
        holder.name.setText(topic);
        // The image address is the fixed site prefix plus img_val_first; an empty value leaves
        // only the prefix.
        ImageUtils.showImage(context, "https://www.cityportal.example/" + img_val_first, holder.img);
        holder.price.setText(jg);
        // The xq field is what fills the address view.
        holder.address.setText(xq);

        // A new listener is set on every bind, replacing whatever an earlier item left on a reused
        // view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MessageDetailActivity.class);
                intent.putExtra("id",resultBean.getID());
                // The title passed on is a fixed string, not a field of the item.
                intent.putExtra("title","房屋信息详情");
                intent.putExtra("type","house");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up the four row views once per holder so binds need no lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView img;
        TextView name;
        TextView price;
        TextView address;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            name = (TextView) itemView.findViewById(R.id.name);
            price = (TextView) itemView.findViewById(R.id.price);
            address = (TextView) itemView.findViewById(R.id.address);
        }
    }

}
