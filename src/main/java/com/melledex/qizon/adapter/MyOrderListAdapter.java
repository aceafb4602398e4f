/*
 * Binds Order entries to rows of R.layout.item_order, showing the name, time, a "price X quantity
 * = fee" line and the first image path. Order status, verification state (yzstate) and comment
 * state decide the label and visibility of the pay/comment button and the code button. At tap time
 * the pay/comment button reads its own label to choose between PingjiaActivity and
 * ChoosPayTypeActivity. The code button opens OrderDetailActivity, and each of these launches
 * passes the order id as an extra. The Context passed in must also implement OnDealPriceChange.
 */
package com.melledex.qizon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.OrderHolder;
import com.melledex.qizon.bean.OrderListBean.Order;
import com.melledex.qizon.shop.ChoosPayTypeActivity;
import com.melledex.qizon.shop.OrderDetailActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.user.PingjiaActivity;

import java.util.List;

public class MyOrderListAdapter extends BaseAdapter {
	private List<Order> orders;
	private Context context;
	private OnDealPriceChange onPriceChange;
	
	public MyOrderListAdapter(Context context, List<Order> orders){
		this.context = context;
		// The cast throws ClassCastException at construction if the context does not implement
		// OnDealPriceChange.
		onPriceChange = (OnDealPriceChange) context;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int arg0) {
		return orders.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is the position, so it is not stable across list changes.
		return arg0;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		OrderHolder holder;
		if(convertView == null){
			holder = new OrderHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_order, null);
			holder.iv_message = (ImageView) convertView.findViewById(R.id.iv_photo);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_fukuan = (TextView) convertView.findViewById(R.id.tv_orderbtn);
			holder.tv_tocode = (TextView) convertView.findViewById(R.id.tv_tocode);
			
			convertView.setTag(holder);
		}else{
			holder = (OrderHolder)convertView.getTag();
		}
		
		String state=orders.get(position).getOrdstatus();
		String commstate = orders.get(position).getOrdcomment();
		String yzstate=orders.get(position).getYzstate();
		String danmoney = orders.get(position).getOrdprice();
		String number = orders.get(position).getOrdbuynum();
		String money = orders.get(position).getOrdfee();
		final String name = orders.get(position).getOrd_name();
		// The strings are joined as given, e.g. price "10", quantity "2", fee "20" gives "总价:10 X
		// 2 = 20元"; a null field prints as "null".
		holder.tv_price.setText("总价:" + danmoney + " X " + number + " = " + money + "元");
		holder.tv_time.setText(orders.get(position).getOrdtime());
		holder.tv_title.setText(name);
		holder.tv_title.setTextColor(Color.rgb(118, 118, 120));
		String url = orders.get(position).getOrd_img();
		// ord_img may hold several comma-separated paths and only the first is loaded, e.g.
		// "a.jpg,b.jpg" becomes "a.jpg".
		if(url.contains(",")){
			url = url.substring(0,url.indexOf(","));
		}
		if(state!=null&&!state.equals("")){
			// Status "0" is unpaid: the orange pay button is shown and the code button is hidden.
			if(state.equals("0")){
					holder.tv_fukuan.setVisibility(View.VISIBLE);
					holder.tv_tocode.setVisibility(View.GONE);
					holder.tv_fukuan.setBackgroundResource(R.drawable.rect_orange);
					holder.tv_fukuan.setText("付款");
			}else if(state.equals("1")){
				holder.tv_fukuan.setVisibility(View.GONE);
				holder.tv_fukuan.setText("");
				if(yzstate!=null&&!yzstate.equals("")){
					if(commstate!=null&&!yzstate.equals("1")){
						if(commstate.equals("1")){
							holder.tv_fukuan.setVisibility(View.GONE);
						}else if(commstate.equals("2")){
							holder.tv_fukuan.setVisibility(View.VISIBLE);
							holder.tv_fukuan.setText("评价");
						}
					}
					if(yzstate.equals("1")){
						holder.tv_tocode.setVisibility(View.VISIBLE);
						holder.tv_tocode.setBackgroundResource(R.drawable.rect_bluecode);
					}else if(yzstate.equals("2")){
						holder.tv_tocode.setVisibility(View.VISIBLE);
						holder.tv_tocode.setBackgroundResource(R.drawable.rect_bluecode);
					}else if(yzstate.equals("3")){
						holder.tv_tocode.setVisibility(View.VISIBLE);
						holder.tv_tocode.setBackgroundResource(R.drawable.rect_zhuliawardbg);
					}else if(yzstate.equals("4")){
						holder.tv_fukuan.setVisibility(View.VISIBLE);
						holder.tv_tocode.setVisibility(View.GONE);
						holder.tv_fukuan.setBackgroundResource(R.drawable.rect_orange);
						holder.tv_fukuan.setText("付款");
					}
				}
			}
		}
		ImageUtils.showImageRegual(context, "https://www.portal.example/" + url, holder.iv_message);
		final OrderHolder holderRef = holder;
		holder.tv_fukuan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// The decision rests on the label set during binding, so the button's action
				// always matches its text.
				String fukuan = holderRef.tv_fukuan.getText().toString().trim();
				if(fukuan.equals("评价")){
					intent.setClass(context, PingjiaActivity.class);
					intent.putExtra("oid", orders.get(position).getOrdid());
					intent.putExtra("sid", orders.get(position).getProductid());
					intent.putExtra("title", name);
					context.startActivity(intent);
				}else if(fukuan.equals("付款")){
					intent.setClass(context, ChoosPayTypeActivity.class);
					intent.putExtra("orderSn",orders.get(position).getOrdid());
					intent.putExtra("oderZmoney",orders.get(position).getOrdfee());
					intent.putExtra("ordName", orders.get(position).getOrd_name());
					context.startActivity(intent);
				}
			}
		});
		holder.tv_tocode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, OrderDetailActivity.class);
				intent.putExtra("ord_id", orders.get(position).getOrdid());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	/**
	 * Callback contract the hosting Context must fulfil; the constructor obtains it by casting the
	 * Context.
	 */
	public interface OnDealPriceChange{
		void linOderClick(int position);
	}
}
