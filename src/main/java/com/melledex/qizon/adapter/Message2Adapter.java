/*
 * Renders job-style listing rows from ShMessageBean.CommonData with holder-based recycling. Each
 * bind reads the bean into null-safe strings, fills title, monthly pay, job name, area and work
 * content, and rebuilds up to four welfare tags from a comma-separated field. It then applies
 * bidding and pinned markers, which override the time text and title colour. Because rows are
 * recycled, the tag container, visibilities and title colour are reset on both branches each time.
 */
package com.melledex.qizon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.MessageHolder;
import com.melledex.qizon.bean.ShMessageBean;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class Message2Adapter extends BaseAdapter {

	private Context context;
	private List<ShMessageBean.CommonData> commonbean;
	private String type;

	/**
	 * Stays "" when the three-argument constructor is used.
	 */
	private String normalType_id = "";

	public Message2Adapter(Context context,
						   List<ShMessageBean.CommonData> shangjiaList,String type){
		this.context = context;
		this.commonbean = shangjiaList;
		this.type = type;
	}

	public Message2Adapter(Context context,
						   List<ShMessageBean.CommonData> shangjiaList,String type,String normalType_id) {
		// Chains to the three-argument constructor first, so context, list and type are set before
		// normalType_id.
		this(context,shangjiaList,type);
		this.normalType_id = normalType_id;
	}


	@Override
	public int getCount() {
		return commonbean.size();
	}

	@Override
	public Object getItem(final int position) {
		return commonbean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MessageHolder holder;
		if (convertView == null) {
			holder = new MessageHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_commmessage2, null);
			holder.linear_fuli = (LinearLayout)convertView.findViewById(R.id.linear_fuli);
			holder.tv_neirong = (TextView)convertView.findViewById(R.id.tv_content);
			holder.tv_title = (TextView)convertView.findViewById(R.id.tv_title);
			holder.tv_type = (TextView)convertView.findViewById(R.id.tv_type);
			holder.tv_time = (TextView)convertView.findViewById(R.id.tv_time);
			holder.tv_conetnt = (TextView)convertView.findViewById(R.id.tv_conetnt);
			holder.tv_piccount = (TextView)convertView.findViewById(R.id.tv_piccount);
			holder.tv_jing = (TextView)convertView.findViewById(R.id.tv_jing);
			holder.tv_area = (TextView)convertView.findViewById(R.id.tv_area);
			holder.tv_zhiwei = (TextView)convertView.findViewById(R.id.tv_zhiwei);
			convertView.setTag(holder);
		}else {
			holder = (MessageHolder)convertView.getTag();
		}
		
		ShMessageBean.CommonData result = commonbean.get(position);
		// Null becomes "", and appending "" turns a non-null value into a String, so every later
		// equals and setText sees a String.
		String topic = result.getTopic()==null ? "":result.getTopic()+"";
		String content = result.getContent()==null ? "":result.getContent()+"";
		String time = result.getCreateTime()==null ? "":result.getCreateTime()+"";
		String istop = result.getIstop()==null ? "":result.getIstop()+"";
		String isbidding = result.getIsbidding()==null ? "":result.getIsbidding()+"";
		String class1 = result.getClass1()==null ? "":result.getClass1()+"";
		String qy = result.getQy()==null ? "":result.getQy()+"";
		String img_val = result.getImg_val()==null ? "":result.getImg_val()+"";
		String cate = result.getCate()==null ? "":result.getCate()+"";

		String fuli = result.getFuli()==null ? "":result.getFuli()+"";
		String jg = result.getJg()==null ? "":result.getJg()+"";
		String job_name = result.getJob_name()==null ? "":result.getJob_name()+"";

		String unit = result.getUnit()==null ? "":result.getUnit()+"";		//工作内容


		holder.tv_title.setText(topic);
		// For example, a jg of "5000" shows "5000/月"; a null jg shows just "/月".
		holder.tv_type.setText(jg+"/月" );

		holder.tv_zhiwei.setText(job_name);
		holder.tv_area.setVisibility(View.VISIBLE);
		holder.tv_area.setText(qy);
		holder.tv_conetnt.setText(unit);

		// at most four welfare tags are shown
		if(!fuli.equals("")){
			// String.split drops trailing empty pieces but keeps inner ones: "a,,b,c,d" gives five
			// pieces, count is cut to 4, indices 0 to 3 hold a, "", b, c, and only a, b and c are
			// shown because the empty slot is skipped.
			String[] fulis = fuli.split(",");
			int count = fulis.length;
			if (count>=5) count=4;
			// Clearing is needed because a recycled row still holds the tag views from its
			// previous bind.
			holder.linear_fuli.removeAllViews();

			for (int i = 0; i < count; i++) {
				if (!fulis[i].equals("")) {
					LinearLayout ltitem = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.item_fuli,null);
					TextView tv_biaoqian = (TextView)ltitem.findViewById(R.id.tv_biaoqian);
					TextView tv_diandian = (TextView)ltitem.findViewById(R.id.tv_diandian);
					tv_biaoqian.setText(fulis[i]);
					// The dot view shows only in the fourth slot, which exists only when split
					// yields at least four pieces and that piece is not empty.
					if (i==3){
						tv_diandian.setVisibility(View.VISIBLE);
					}else {
						tv_diandian.setVisibility(View.GONE);
					}
					holder.linear_fuli.addView(ltitem);
				}
			}
		}else{
			holder.linear_fuli.removeAllViews();
		}

		// The raw time, and an empty tv_neirong, are set first because pinned or bidding items
		// overwrite them with "今天" below. Reordering would lose that override.
		holder.tv_time.setText(time);
		holder.tv_neirong.setText("");
		// Flags count as set only when exactly "1"; "", "0" or any other value falls to the else
		// branch.
		if (isbidding.equals("1")){
			if (isbidding.equals("1")) {
				holder.tv_jing.setVisibility(View.VISIBLE);
				holder.tv_time.setText("今天");
				holder.tv_neirong.setText("今天");
			}
		}else {
			holder.tv_jing.setVisibility(View.GONE);
		}
		// Pinned rows get the orange title whether or not they bid; unpinned rows are orange only
		// when bidding, else green, so each bind sets exactly one colour.
		if (istop.equals("1")){
			if (istop.equals("1")){
				holder.tv_piccount.setText("[置顶]");
				holder.tv_piccount.setVisibility(View.VISIBLE);
				holder.tv_time.setText("今天");
				holder.tv_neirong.setText("今天");
				holder.tv_title.setTextColor(Color.rgb(255, 129, 62));
			}
		}else {
			holder.tv_piccount.setVisibility(View.GONE);
			if (isbidding.equals("1")){
				if (isbidding.equals("1")) {
					holder.tv_title.setTextColor(Color.rgb(255, 129, 62));
				}
			}else {
				holder.tv_title.setTextColor(Color.rgb(51, 103, 2));
			}
		}
		return convertView;
	}

}
