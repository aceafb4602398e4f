/*
 * Fills a ListView-style list of coin-priced items, using one of two row layouts picked by the
 * type string given at construction. getView inflates item_qzcoin only when there is no recycled
 * row to reuse. It caches the row's views in a CoinHolder kept as the row's tag, then loads the
 * item image. It then fills either the record layout (type "jilv") or the exchange-listing layout.
 * Both layouts live in the same inflated row, so each branch sets the visibility of all four
 * switchable views and only its own set of text views.
 */
package com.melledex.qizon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.CoinHolder;
import com.melledex.qizon.bean.QzbiMessageBean;
import com.melledex.qizon.tool.ImageUtils;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class CoinAdapter extends BaseAdapter{
	/**
	 * Chooses the layout for every row, since it is fixed for the adapter's lifetime; it is
	 * compared with equals in getView, so it must not be null.
	 */
	private String type;
	private Context context;
	/**
	 * Backs getCount, getItem and getView; it is held by reference, not copied, so later changes
	 * by the caller are what the adapter reads.
	 */
	private List<QzbiMessageBean.CommonData> commonbean;
	
	public CoinAdapter(Context context, List<QzbiMessageBean.CommonData> shangjiaList, String type) {
		super();
		this.context = context;
		this.commonbean = shangjiaList;
		this.type = type;
	}

	@Override
	public int getCount() {
		return commonbean.size();
	}

	@Override
	public Object getItem(int position) {
		return commonbean.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift whenever items are inserted or removed.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CoinHolder holder = null;
		// A null convertView means no row is available for reuse, so a new one is inflated and its
		// views are looked up once; otherwise the holder is taken back from the tag and no lookups
		// are repeated.
		if(convertView == null){
			holder = new CoinHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_qzcoin, null);
			holder.iv_message = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_title1 = (TextView) convertView.findViewById(R.id.tv_title1);
			holder.tv_duicount = (TextView) convertView.findViewById(R.id.tv_duicount);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_time1 = (TextView) convertView.findViewById(R.id.tv_time1);
			holder.tv_sheng = (TextView) convertView.findViewById(R.id.tv_sheng);
			holder.tv_privce = (TextView) convertView.findViewById(R.id.tv_privce);
			holder.tv_privce1 = (TextView) convertView.findViewById(R.id.tv_privce1);
			holder.tv_datetext = (TextView) convertView.findViewById(R.id.tv_datetext);
			holder.rt_zhe = (RelativeLayout) convertView.findViewById(R.id.rt_zhe);
			holder.tv_jilv = (LinearLayout) convertView.findViewById(R.id.linear_dhjilv);
			holder.tv_qzbi = (LinearLayout) convertView.findViewById(R.id.linear_qzbi);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
			// Storing the holder as the tag is what lets the else branch recover it on reuse.
			convertView.setTag(holder);
		} else {
			holder = (CoinHolder) convertView.getTag();
		}
		
		String img_val = commonbean.get(position).getShow_img();
		// The image is loaded before the branch, so both modes show it.
		ImageUtils.showImageNoCropSmall(context, img_val, holder.iv_message);
		
		if(type.equals("jilv")) {
			//礼品记录
			holder.tv_jilv.setVisibility(View.VISIBLE);
			holder.tv_qzbi.setVisibility(View.GONE);
			holder.rt_zhe.setVisibility(View.GONE);
			holder.tv_state.setVisibility(View.VISIBLE);
			holder.tv_title1.setText(commonbean.get(position).getName());
			holder.tv_time1.setText(commonbean.get(position).getTime());
			
			holder.tv_privce1.setText(commonbean.get(position).getGold_num());
			// An is_receive of "1" gives the grey label, any other non-null value gives the green
			// one, and null clears the text so a reused row keeps no old label.
			String state = commonbean.get(position).getIs_receive();
			if(state!=null) {
				if(state.equals("1")) {
					holder.tv_state.setText("[已领取]");
					holder.tv_state.setTextColor(Color.parseColor("#A4A4A4"));
				}else {
					holder.tv_state.setText("[未领取]");
					holder.tv_state.setTextColor(Color.rgb(51,103,2));
				}
			} else {
				holder.tv_state.setText("");
			}
		}else {
			//网商城
			holder.tv_state.setVisibility(View.GONE);
			holder.tv_jilv.setVisibility(View.GONE);
			holder.tv_qzbi.setVisibility(View.VISIBLE);
			holder.rt_zhe.setVisibility(View.VISIBLE);
			holder.tv_title.setText(commonbean.get(position).getName());
			holder.tv_duicount.setText(commonbean.get(position).getExchange());
			String time = commonbean.get(position).getStart_time();
			// Keeps only the text before the first space, e.g. "abc def" becomes "abc"; with no
			// space indexOf returns -1 and substring throws, so start and end times must contain a
			// space.
			time = time.substring(0, time.indexOf(" "));
			String endtime = commonbean.get(position).getEnd_time();
			// Same cut as the start time, with the same need for a space.
			endtime = endtime.substring(0, endtime.indexOf(" "));
			
			holder.tv_time.setText(time);
			// The end value is shown after a fixed label prefix.
			holder.tv_datetext.setText("截止日期："+endtime);
			holder.tv_privce.setText(commonbean.get(position).getGold_num());
			holder.tv_sheng.setText(commonbean.get(position).getTotal());
		}
		
		return convertView;
	}
}
