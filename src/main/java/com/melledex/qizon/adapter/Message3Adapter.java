/*
 * Renders job-style listing rows from ShMessageBean.CommonData with holder-based recycling, using
 * item_commmessage3 for rows and item_fuli2 for welfare tags. It fills title, raw pay, job name,
 * area and work content, rebuilds up to four welfare tags from a comma-separated field and sets
 * the raw creation time. tv_jing, tv_piccount and tv_neirong are looked up but never set, so they
 * keep their layout values.
 */
package com.melledex.qizon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
public class Message3Adapter extends BaseAdapter {

	private Context context;
	private List<ShMessageBean.CommonData> commonbean;
	private String type;

	/**
	 * Stays "" unless the four-argument constructor sets it.
	 */
	private String normalType_id = "";

	public Message3Adapter(Context context,
			List<ShMessageBean.CommonData> shangjiaList,String type) {
		this.context = context;
		this.commonbean = shangjiaList;
		this.type = type;
	}
	public Message3Adapter(Context context,
			List<ShMessageBean.CommonData> shangjiaList,String type,String normalType_id) {
		// Delegates to the three-argument constructor, then overwrites the empty default.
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
		// The holder is built once per inflated row and stored as its tag; recycled rows skip all
		// findViewById calls.
		if (convertView == null) {
			holder = new MessageHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_commmessage3, null);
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
		// Null fields become "", so the equals checks and setText calls below never see null.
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
		// Pay is shown as given, with no suffix; a null jg shows an empty string.
		holder.tv_type.setText(jg+"" );

		holder.tv_zhiwei.setText(job_name);
		holder.tv_area.setVisibility(View.VISIBLE);
		holder.tv_area.setText(qy);
		holder.tv_conetnt.setText(unit);
		// at most four welfare tags are shown
		if(!fuli.equals("")){
			// Pieces from split, up to four: "x,y,z,w,v" has five, so count becomes 4 and v is
			// dropped; exactly four stays four.
			String[] fulis = fuli.split(",");
			int count = fulis.length;
			if (count>=5) count=4;
			// Needed on both branches, since a recycled row still carries the tag views from its
			// previous bind.
			holder.linear_fuli.removeAllViews();

			for (int i = 0; i < count; i++) {
				// Empty pieces such as the middle one in "a,,b" add no view but still use one of
				// the four slots.
				if (!fulis[i].equals("")) {
					LinearLayout ltitem = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.item_fuli2,null);
					TextView tv_biaoqian = (TextView)ltitem.findViewById(R.id.tv_biaoqian);
					TextView tv_diandian = (TextView)ltitem.findViewById(R.id.tv_diandian);
					tv_biaoqian.setText(fulis[i]);
					// The dot appears only on the fourth slot, which is reached only when split
					// yields at least four pieces.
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

		// Set on every bind, so a recycled row never keeps another row's time.
		holder.tv_time.setText(time);
		return convertView;
	}

}
