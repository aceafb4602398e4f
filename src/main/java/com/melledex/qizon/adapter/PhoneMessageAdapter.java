/*
 * Renders PhoneMessBean.Bao entries into item_message1 rows, recycling each row through a
 * PhoneListHolder stored as its tag. getView first normalises every nullable field to a string,
 * with year falling back to "第一年" instead of "". It then resets the flag label, badge image,
 * secondary area and iv_renzheng block to GONE and sets the topic colour to black. Only after that
 * does it apply the bidding styling and then the top-day styling. The reset matters because a
 * recycled row would otherwise keep the previous entry's badges and colours.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.PhoneListHolder;
import com.melledex.qizon.bean.PhoneMessBean;

import java.util.List;

/**
 * Adapter---求购手机的公共页面
 */
public class PhoneMessageAdapter extends BaseAdapter {

    private List<PhoneMessBean.Bao> jyzhanList;

    private Context context;
    private String flag;
    public PhoneMessageAdapter(Context context, List<PhoneMessBean.Bao> jyzhanList) {
        this.context = context;
        this.jyzhanList = jyzhanList;
    }

    @Override
    public int getCount() {
        return jyzhanList.size();
    }

    @Override
    public Object getItem(int position) {
        return jyzhanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates and looks up views only when no row is offered for reuse; a reused row gets its
        // holder back from the tag.
        PhoneListHolder holder = null;
        if (convertView == null) {
            holder = new PhoneListHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message1, null);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_messagestate);
            holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
            holder.tv_area2 = (TextView) convertView.findViewById(R.id.tv_area2);
            holder.tv_ding = (TextView) convertView.findViewById(R.id.tv_flag);
            holder.tv_jing = (ImageView) convertView.findViewById(R.id.tv_jing);
            holder.iv_renzheng= (LinearLayout) convertView.findViewById(R.id.iv_renzheng);
            holder.tv_nianfen= (TextView) convertView.findViewById(R.id.nianfen);
            convertView.setTag(holder);
        } else {
            holder = (PhoneListHolder) convertView.getTag();
        }
        // Reads the entry once; every field below comes from this object.
        PhoneMessBean.Bao bean=jyzhanList.get(position);
        String jg;
        if (bean.getJg()==null){
            jg="";
        }else {
            jg=bean.getJg();
        }
        String time;
        if (bean.getCreateTime()==null){
            time="";
        }else {
            time=bean.getCreateTime();
        }
        String num;
        if (bean.getNum()==null){
            num="";
        }else {
            num=bean.getNum();
        }

        String topic;
        if (bean.getTopic()==null){
            topic="";
        }else{
            topic=bean.getTopic();
        }

        String year;
        if (bean.getYear()==null){
            year="第一年";
        }else{
            year=bean.getYear();
        }

        // A missing price or "0" shows "价格面议"; any other value, e.g. "1200", is shown unchanged.
        if (jg.equals("0")||jg.equals("")){
            holder.tv_state.setText("价格面议");
        }else {
            holder.tv_state.setText(jg);
        }
        holder.tv_time.setText(time);
        holder.tv_title.setText(num);
        holder.tv_area.setText(topic);

        String top;
        if (bean.getTop_day() == null) {
            top = "";
        } else {
            top = bean.getTop_day();
        }
        String bidding;
        if (bean.getBidding() == null) {
            bidding = "";
        } else {
            bidding = bean.getBidding();
        }
        // Returns every optional indicator to its hidden default so the two blocks below only ever
        // turn things on for this entry.
        holder.tv_ding.setVisibility(View.GONE);
        holder.tv_jing.setVisibility(View.GONE);
        holder.tv_area2.setVisibility(View.GONE);
        holder.iv_renzheng.setVisibility(View.GONE);

        holder.tv_area.setTextColor(context.getResources().getColor(R.color.bl_color_black));
        // A non-empty bidding marks a merchant entry: it shows the iv_renzheng block with the
        // year, shows tv_area2, colours the topic orange and replaces the time with "今天". The
        // "[商家]" text is set while the label stays hidden.
        if (!bidding.equals("")) {
            holder.tv_ding.setText("[商家]");
            holder.tv_ding.setVisibility(View.GONE);
            holder.iv_renzheng.setVisibility(View.VISIBLE);
            holder.tv_nianfen.setText(year);
            holder.tv_time.setText("今天");
            holder.tv_area2.setVisibility(View.VISIBLE);
            holder.tv_area.setTextColor(context.getResources().getColor(R.color.text_orange));
        }
        // Runs after the bidding block, so an entry with both values ends with the label visible
        // and reading "[置顶]", tv_jing hidden and the time shown as "今天".
        if (!top.equals("")) {
            holder.tv_ding.setText("[置顶]");
            holder.tv_ding.setVisibility(View.VISIBLE);
            holder.tv_jing.setVisibility(View.GONE);
            holder.tv_time.setText("今天");
        }
        return convertView;
    }
}
