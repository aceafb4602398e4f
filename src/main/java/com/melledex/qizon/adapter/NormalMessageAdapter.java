/*
 * Turns a list of ShMessageBean.CommonData into ListView rows for general listings. The
 * constructor's type string decides both the title source and how the second text line is built.
 * getView recycles rows through a NormalHolder stored as the view tag and replaces null fields
 * with empty strings. It then writes the title, detail line, price, time and photo, and toggles
 * the video, business, bidding and top badges. Unlike NormalMessage3Adapter, it attaches no click
 * handling to the row.
 */
package com.melledex.qizon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.NormalHolder;
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.tool.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 通用信息列表
 */
@SuppressLint("ResourceAsColor")
public class NormalMessageAdapter extends BaseAdapter {

	private List<ShMessageBean.CommonData> commonbean;
	private Context context;
	/**
	 * Expected to be non-null: "car" and "house" get their own title and detail formats, and any
	 * other value falls back to topic and content.
	 */
	private String type;

	public NormalMessageAdapter(Context context, List<ShMessageBean.CommonData> shangjiaList,String types) {
		this.context = context;
		commonbean = shangjiaList;
		type = types;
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
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NormalHolder viewHolder = null;
		// Child views are looked up only when a row is inflated; recycled rows get them back from
		// the tag.
		if (convertView == null) {
			viewHolder = new NormalHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_normalmssage, null);
			viewHolder.iv_message = (ImageView) convertView.findViewById(R.id.iv_photo);
			viewHolder.iv_renzheng = (LinearLayout) convertView.findViewById(R.id.iv_renzheng);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_privce);
			viewHolder.tv_ding = (TextView) convertView.findViewById(R.id.tv_ding);
			viewHolder.tv_jing = (TextView) convertView.findViewById(R.id.tv_jing);
			viewHolder.tv_nianfen = (TextView) convertView.findViewById(R.id.nianfen);
			viewHolder.shipinImg = (ImageView) convertView.findViewById(R.id.shipinImg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NormalHolder) convertView.getTag();
		}
		// Every field is read once and turned into a non-null string here, so the branches below
		// can call equals without null checks.
		final ShMessageBean.CommonData commonData = commonbean.get(position);
		String topic = commonData.getTopic() == null ? "" : commonData.getTopic();
		String recommend = commonData.getRecommend() == null ? "" : commonData.getRecommend();
		String qy = commonData.getQy() == null ? "" : commonData.getQy();
		String types = commonData.getTypes() == null ? "" : commonData.getTypes();
		String brand = commonData.getBrand() == null ? "" : commonData.getBrand();
		String xq = commonData.getXq() == null ? "" : commonData.getXq();
		String mj = commonData.getMj() == null ? "" : commonData.getMj();
		String hx = commonData.getHx() == null ? "" : commonData.getHx();
		String content = commonData.getContent() == null ? "" : commonData.getContent();
		String jiage = commonData.getJg() == null ? "" : commonData.getJg();
		String time = commonData.getCreateTime() == null ? "" : commonData.getCreateTime();
		String img = commonData.getImg() == null ? "" : commonData.getImg();
		String video_url = commonData.getVideo_url() == null ? "" : commonData.getVideo_url();
		String temp_nianfen = commonData.getYear() == null ? "" : commonData.getYear();
		if ("".equals(img) && commonData.getImg_arr() != null && commonData.getImg_arr().size() > 0) {
			img = commonData.getImg_arr().get(0);
		}
		String istop = commonData.getIstop() == null ? "" : commonData.getIstop();
		String isbidding = commonData.getIsbidding() == null ? "" : commonData.getIsbidding();
		String isBussiness = commonData.getIsBussiness() == null ? "" : commonData.getIsBussiness();


		// House lists prefer recommend as the title and fall back to topic when it is empty; other
		// types always use topic.
		if (type.equals("house")) {
			viewHolder.tv_title.setText(recommend);
			if ("".equals(recommend)) {
				viewHolder.tv_title.setText(topic);
			}
		} else {
			viewHolder.tv_title.setText(topic);
		}
		// The detail line depends on type: car joins qy, types and brand with hyphens, house joins
		// qy, xq, mj and hx, and anything else shows content. For example, a car entry with qy
		// "X", empty types and brand "Y" shows "X--Y".
		if (type.equals("car")) {
			viewHolder.tv_area.setText(qy + "-" + types + "-" + brand);
		} else if (type.equals("house")) {
			viewHolder.tv_area.setText(qy + "-" + xq + "-" + mj + "-" + hx);
		} else {
			viewHolder.tv_area.setText(content);
		}
		// A price of "0" or no price shows the negotiable-price label.
		if (jiage.equals("0") || jiage.equals("")) {
			viewHolder.tv_price.setText("价格面议");
		} else {
			viewHolder.tv_price.setText(jiage);
		}
		// Set before the badge checks so a bidding or top entry can overwrite it with the today
		// label.
		viewHolder.tv_time.setText(time);
		// With no image, the house placeholder drawable is shown whatever the list type.
		if (!img.equals("")) {
			ImageUtils.showImageRegual(context, "https://www.city-portal.example/" + img, viewHolder.iv_message);
		} else {
			Picasso.with(context).load(R.drawable.house_noimg).into(viewHolder.iv_message);
		}
		if (!"".equals(video_url)) {
			viewHolder.shipinImg.setVisibility(View.VISIBLE);
		} else {
			viewHolder.shipinImg.setVisibility(View.GONE);
		}
		// Only "1" shows the business badge and fills in the year text; other values hide the
		// badge.
		if (isBussiness != null) {
			if (isBussiness.equals("1")) {
				viewHolder.iv_renzheng.setVisibility(View.VISIBLE);
				viewHolder.tv_nianfen.setText(temp_nianfen);
			} else {
				viewHolder.iv_renzheng.setVisibility(View.GONE);
			}
		} else {
			viewHolder.iv_renzheng.setVisibility(View.GONE);
		}
		if (isbidding != null) {
			if (isbidding.equals("1")) {
				viewHolder.tv_jing.setVisibility(View.VISIBLE);
				viewHolder.tv_time.setText("今天");
			} else {
				viewHolder.tv_jing.setVisibility(View.GONE);
			}
		} else {
			viewHolder.tv_jing.setVisibility(View.GONE);
		}
		// Top is checked after bidding, but both write the same today label, so their order does
		// not change the text.
		if (istop != null) {
			if (istop.equals("1")) {
				viewHolder.tv_ding.setVisibility(View.VISIBLE);
				viewHolder.tv_time.setText("今天");
			} else {
				viewHolder.tv_ding.setVisibility(View.GONE);
			}
		} else {
			viewHolder.tv_ding.setVisibility(View.GONE);
		}
		return convertView;
	}


}
