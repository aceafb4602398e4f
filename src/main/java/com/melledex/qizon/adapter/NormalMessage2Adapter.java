/*
 * Feeds a ListView with house listings from a list of HouseShipinBean.ResultBean, one row per
 * entry, showing a title, a hyphen-joined detail line, a price and a photo. getView reuses a
 * recycled row through the NormalHolder stored in its tag and fills it from the entry at that
 * position. It also makes the whole row open MessageDetailActivity for that entry's ID. The
 * adapter reads the caller's list directly rather than a copy.
 */
package com.melledex.qizon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.NormalHolder;
import com.melledex.qizon.bean.HouseShipinBean;
import com.melledex.qizon.message.MessageDetailActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 通用信息列表 房屋
 */
@SuppressLint("ResourceAsColor")
public class NormalMessage2Adapter extends BaseAdapter {

	/**
	 * Row source: getCount, getItem and getView all index this list, so it must be non-null before
	 * the adapter is attached.
	 */
	private List<HouseShipinBean.ResultBean> commonbean;
	private Context context;

	public NormalMessage2Adapter(Context context, List<HouseShipinBean.ResultBean> shangjiaList) {
		this.context = context;
		commonbean = shangjiaList;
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
		// Only a freshly inflated row looks up its child views; the holder stored as the tag lets
		// recycled rows skip the findViewById calls.
		if (convertView == null) {
			viewHolder = new NormalHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_normalmssage2, null);
			viewHolder.iv_message = (ImageView) convertView.findViewById(R.id.iv_photo);
			viewHolder.iv_renzheng = (LinearLayout) convertView.findViewById(R.id.iv_renzheng);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
			viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_privce);
			viewHolder.tv_ding = (TextView) convertView.findViewById(R.id.tv_ding);
			viewHolder.tv_jing = (TextView) convertView.findViewById(R.id.tv_jing);
			viewHolder.shipinImg = (ImageView) convertView.findViewById(R.id.shipinImg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NormalHolder) convertView.getTag();
		}
		final HouseShipinBean.ResultBean commonData = commonbean.get(position);
		// Null fields become empty strings so the later equals calls and string concatenation
		// never see null.
		String topic = commonData.getTopic() == null ? "" : commonData.getTopic();
		String lj = commonData.getLj() == null ? "" : commonData.getLj();
		String huxing = commonData.getHx() == null ? "" : commonData.getHx();
		String jiage = commonData.getJg() == null ? "" : commonData.getJg();
		String img = commonData.getImg_val_first() == null ? "" : commonData.getImg_val_first();
		if (commonData.getVideo_url() != null){
			commonData.getVideo_url();
		}
		// When there is no first-image value, the first entry of the image list is used; if both
		// are missing, img stays empty and the placeholder drawable is shown below.
		if ("".equals(img) && commonData.getImg_arr() != null && commonData.getImg_arr().size() > 0) {
			img = commonData.getImg_arr().get(0);
		}



		viewHolder.tv_title.setText(topic);
		// Joins the two fields with a hyphen, so lj "A" and hx "B" give "A-B"; when both are empty
		// the row still shows "-".
		viewHolder.tv_area.setText(lj + "-" + huxing);
		// A price of "0" or no price at all shows the negotiable-price label instead of a number.
		if (jiage.equals("0") || jiage.equals("")) {
			viewHolder.tv_price.setText("价格面议");
		} else {
			viewHolder.tv_price.setText(jiage);
		}
		if (!img.equals("")) {
			// Relative image paths are prefixed with the site's base address before loading.
			ImageUtils.showImageRegual(context, "https://www.city-portal.example/" + img, viewHolder.iv_message);
		} else {
			Picasso.with(context).load(R.drawable.house_noimg).into(viewHolder.iv_message);
		}
		// The listener is replaced on every bind, so a recycled row opens the entry now at this
		// position; commonData is final so the anonymous class can capture it.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, MessageDetailActivity.class);
				// The detail screen receives the entry's ID plus a fixed title and the "house"
				// type key.
				intent.putExtra("id", commonData.getID());
				intent.putExtra("title", "房屋信息详情");
				intent.putExtra("type", "house");
				context.startActivity(intent);
			}
		});
		return convertView;
	}


}
