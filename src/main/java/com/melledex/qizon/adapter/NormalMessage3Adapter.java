/*
 * Adapts a list of ShMessageBean.CommonData into ListView rows showing a title, contact and phone,
 * price, time, photo and flag badges, with a phone button on each row. The type string given to
 * the constructor only chooses where the title comes from. getView reuses rows through a
 * NormalHolder tag, turns every field into a non-null string, and sets text and visibilities. It
 * then wires the phone button to an ActionSheetDialog whose single item calls tophone to open the
 * dialer.
 */
package com.melledex.qizon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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
import com.melledex.qizon.tool.ActionSheetDialog;
import com.melledex.qizon.tool.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 通用信息列表
 */
@SuppressLint("ResourceAsColor")
public class NormalMessage3Adapter extends BaseAdapter {

	private List<ShMessageBean.CommonData> commonbean;
	private Context context;
	/**
	 * Must be non-null, because getView calls equals on it for every row.
	 */
	private String type;

	public NormalMessage3Adapter(Context context, List<ShMessageBean.CommonData> shangjiaList, String types) {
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
		// The row position serves as the ID, so IDs shift when items are inserted or removed.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NormalHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new NormalHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_normalmssage3, null);
			viewHolder.iv_message = (ImageView) convertView.findViewById(R.id.iv_photo);
			viewHolder.iv_renzheng = (LinearLayout) convertView.findViewById(R.id.iv_renzheng);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_privce);
			viewHolder.tv_ding = (TextView) convertView.findViewById(R.id.tv_ding);
			viewHolder.tv_jing = (TextView) convertView.findViewById(R.id.tv_jing);
			viewHolder.shipinImg = (ImageView) convertView.findViewById(R.id.shipinImg);
			// Both extra views must exist in item_normalmssage3, since getView uses them on every
			// bind.
			viewHolder.phoneBtn = (ImageView) convertView.findViewById(R.id.phoneBtn);
			viewHolder.tv_nianfen = (TextView) convertView.findViewById(R.id.nianfen);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NormalHolder) convertView.getTag();
		}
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
		final String contactMan = commonData.getContactMan() == null ? "" : commonData.getContactMan();
		// A missing phone falls back to a fixed default number, which is then shown and dialled
		// like a real one.
		final String phone = commonData.getTel() == null ? "0000-1234567" : commonData.getTel();
		String video_url = commonData.getVideo_url() == null ? "" : commonData.getVideo_url();
		String temp_nianfen = commonData.getYear() == null ? "" : commonData.getYear();
		// If the single image field is empty, the first entry of img_arr is used instead.
		if ("".equals(img) && commonData.getImg_arr() != null && commonData.getImg_arr().size() > 0) {
			img = commonData.getImg_arr().get(0);
		}
		String istop = commonData.getIstop() == null ? "" : commonData.getIstop();
		String isbidding = commonData.getIsbidding() == null ? "" : commonData.getIsbidding();
		String isBussiness = commonData.getIsBussiness() == null ? "" : commonData.getIsBussiness();


		// For house lists the recommend text is preferred as the title, falling back to topic when
		// it is empty; every other type shows topic.
		if (type.equals("house")) {
			viewHolder.tv_title.setText(recommend);
			if ("".equals(recommend)) {
				viewHolder.tv_title.setText(topic);
			}
		} else {
			viewHolder.tv_title.setText(topic);
		}
		// Contact and phone are joined with a slash, so an empty contact still leaves a leading
		// slash before the number.
		viewHolder.tv_area.setText(contactMan + "/" + phone);
		if (jiage.equals("0") || jiage.equals("")) {
			viewHolder.tv_price.setText("价格面议");
		} else {
			viewHolder.tv_price.setText(jiage);
		}
		// The creation time is written first so that the bidding and top checks below can
		// overwrite it with the today label; moving this line after them would lose that override.
		viewHolder.tv_time.setText(time);
		if (!img.equals("")) {
			ImageUtils.showImage2(context, "https://www.city-portal.example/" + img, viewHolder.iv_message);
		} else {
			Picasso.with(context).load(R.drawable.house_noimg).into(viewHolder.iv_message);
		}
		// Any non-empty video URL shows the video marker. Both branches set visibility because a
		// recycled row would otherwise keep the previous item's state.
		if (!"".equals(video_url)) {
			viewHolder.shipinImg.setVisibility(View.VISIBLE);
		} else {
			viewHolder.shipinImg.setVisibility(View.GONE);
		}
		// Only "1" shows the business badge and its year text; an empty or any other value hides
		// the badge.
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
		// Top placement and bidding each show their own badge, and if either is "1" the time text
		// becomes the today label.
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
		// A new listener is attached on every bind, so a recycled row's button dials the phone
		// captured for the current item.
		viewHolder.phoneBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The sheet is built with cancelling and outside-touch dismissal turned off; its
				// one item shows the number and, when tapped, passes it to tophone.
				new ActionSheetDialog(context).builder()
						.setTitle("电话")
						.setCancelable(false)
						.setCanceledOnTouchOutside(false)
						.addSheetItem(phone, ActionSheetDialog.SheetItemColor.Black,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										tophone(phone);
									}
								}).show();
			}
		});
		return convertView;
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in and needs no call permission;
	 * FLAG_ACTIVITY_NEW_TASK lets the start succeed when context is not an Activity.
	 */
	public void tophone(String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}


}
