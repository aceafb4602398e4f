/*
 * Lists business entries in a RecyclerView, each row from adapter_home_fenlei showing a company
 * name and a head picture. onBindViewHolder turns a null name or picture into an empty string
 * before display. It also attaches a click listener that opens RenZhengDetailActivity with the
 * item's id, its name as the title and the type "house".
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
import com.melledex.qizon.bean.HouseBussinessBean;
import com.melledex.qizon.message.RenZhengDetailActivity;
import com.melledex.qizon.tool.ImageUtils;

import java.util.List;

/**
 * @Description 商户分类Adapter
 */
public class HomeFenlei2Adapter extends RecyclerView.Adapter<HomeFenlei2Adapter.MyViewHolder> {

    private List<HouseBussinessBean.ResultBean> imgList;
    private Context context;

    public HomeFenlei2Adapter(Context context, List<HouseBussinessBean.ResultBean> imgList){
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
        final MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_home_fenlei, parent, false));
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final HouseBussinessBean.ResultBean resultBean = imgList.get(position);
        String company_name = "";
        String headpic = "";
        // Nulls become "" so the TextView never shows "null"; an empty headpic leaves the image
        // address as the bare prefix.
        if (resultBean.getCompany_name() == null){
            company_name = "";
        }else {
            company_name = resultBean.getCompany_name();
        }

        if (resultBean.getHeadpic() == null){
            headpic = "";
        }else {
            headpic = resultBean.getHeadpic();
        }

        holder.name.setText(company_name);
        ImageUtils.showImage(context, "https://www.cityportal.example/" + headpic, holder.img);

        // A new listener is set on every bind, replacing whatever an earlier item left on a reused
        // view.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RenZhengDetailActivity.class);
                // The item is looked up in imgList when the click happens, using the position
                // captured at bind time; the title comes from getName, while the row shows the
                // company name.
                intent.putExtra("id",imgList.get(position).getID());
                intent.putExtra("type","house");
                intent.putExtra("title",imgList.get(position).getName());
                context.startActivity(intent);

            }
        });
    }

    /**
     * Looks up the image and name views once per holder so binds need no lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView img;
        TextView name;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.img);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

}
