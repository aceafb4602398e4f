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
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.message.ZhaoPinOrPhoneDetail3Activity;
import com.melledex.qizon.tool.ImageUtils;

import java.util.List;

/**
 * @Description 认证企业Adapter: the certified-employer strip (business_list) above the job list.
 * A tap opens the employer's recruitment page.
 */
public class HomeFenleiAdapter extends RecyclerView.Adapter<HomeFenleiAdapter.MyViewHolder> {

    private List<ShMessageBean.CommonData> imgList;
    private Context context;

    public HomeFenleiAdapter(Context context, List<ShMessageBean.CommonData> imgList) {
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
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_home_fenlei, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final ShMessageBean.CommonData commonData = imgList.get(position);
        // The company name (unit) is shown, or the post's topic when it has none.
        String unit = commonData.getUnit() == null ? "" : commonData.getUnit();
        String topic = commonData.getTopic() == null ? "" : commonData.getTopic();
        final String name = unit.equals("") ? topic : unit;
        String img = commonData.getImg() == null ? "" : commonData.getImg();
        // An empty img falls back to the first entry of img_arr, as in the job rows.
        if ("".equals(img) && commonData.getImg_arr() != null && commonData.getImg_arr().size() > 0) {
            img = commonData.getImg_arr().get(0);
        }
        holder.name.setText(name);
        ImageUtils.showImage(context, "https://www.cityportal.example/" + img, holder.img);

        // Business rows are opened by their cid, as in the category lists.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ZhaoPinOrPhoneDetail3Activity.class);
                intent.putExtra("id", commonData.getCid());
                intent.putExtra("type", "zhaopin");
                intent.putExtra("title", name);
                context.startActivity(intent);
            }
        });
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView img;
        TextView name;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
