/*
 * Binds each MessageList entry to a recycled item_message3 row of action buttons and forwards
 * clicks to a MessageCallBack with the row position. The review state, the send_sign flag and the
 * refresh, pin and bidding counters decide whether a button is drawn black or grey. The state and
 * the counters also decide whether a click reaches the callback or instead opens a WinDia notice.
 * Selection lives on the beans through isHasCheck and isCheck, and isAllSelect reads it back.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.MessageManHolder;
import com.melledex.qizon.bean.UserMessageInfoBean.MessageList;
import com.melledex.qizon.callback.MessageCallBack;
import com.melledex.qizon.ui.WinDia;
import com.melledex.qizon.ui.WinDia.OnCommonDiaClick;

import java.util.List;

public class MessageMan2Adapter extends BaseAdapter {

	private Context context;
	// 数据源
	private List<MessageList> jyzhanList;
	/**
	 * Receives every button and row action. It is called without a null check, so it must be set
	 * whenever a row can be clicked.
	 */
	private MessageCallBack callBack;
	/**
	 * Optional. When it is null, getView gives the checkbox and linear_item no listeners or
	 * position tags.
	 */
	private OnClickListener clickListener;

	public MessageMan2Adapter(Context context,
			List<MessageList> shangjiaList, MessageCallBack callBack,
			OnClickListener clickListener) {
		this.context = context;
		this.callBack = callBack;
		this.clickListener = clickListener;
		this.jyzhanList = shangjiaList;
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
		MessageManHolder holder = null;
		if (convertView == null) {
			holder = new MessageManHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_message3, null);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_type = (TextView) convertView
					.findViewById(R.id.tv_messagetype);
			holder.tv_state = (TextView) convertView
					.findViewById(R.id.tv_messagestate);
			holder.cb_itemmess = (CheckBox) convertView
					.findViewById(R.id.cb_itemmess);
			holder.linear_item = (LinearLayout) convertView
					.findViewById(R.id.linear_item);
			holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
			holder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
			holder.tv_resend = (TextView) convertView
					.findViewById(R.id.tv_resend);
			holder.tv_top = (TextView) convertView.findViewById(R.id.tv_top);
			holder.tv_jingjia = (TextView) convertView
					.findViewById(R.id.tv_jingjia);
			holder.tv_refush = (TextView) convertView
					.findViewById(R.id.tv_refush);
			holder.tv_reason = (TextView) convertView
					.findViewById(R.id.tv_refushtext);
			holder.tv_share = (TextView) convertView
					.findViewById(R.id.tv_share);
			holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
			convertView.setTag(holder);
		} else {
			holder = (MessageManHolder) convertView.getTag();
		}
		// Null fields become empty strings so the equals checks here and in the click handlers
		// never hit null.
		MessageList jingyingbean = jyzhanList.get(position);
		String title = jingyingbean.getTopic() == null ? "" : jingyingbean
				.getTopic();
		String time = jingyingbean.getCreateTime() == null ? "" : jingyingbean
				.getCreateTime();
		String type = jingyingbean.getClass1_name() == null ? ""
				: jingyingbean.getClass1_name();
		String state = jingyingbean.getState() == null ? "" : jingyingbean
				.getState();
		String reason = jingyingbean.getCause_info() == null ? ""
				: jingyingbean.getCause_info();
		String resend = jingyingbean.getSend_sign() == null ? ""
				: jingyingbean.getSend_sign();
		String refush = jingyingbean.getRefresh_day() == null ? ""
				: jingyingbean.getRefresh_day();
		String top = jingyingbean.getTop_day() == null ? "" : jingyingbean
				.getTop_day();
		String bidding = jingyingbean.getBidding() == null ? ""
				: jingyingbean.getBidding();
		String recommend = jingyingbean.getRecommend() == null ? ""
				: jingyingbean.getRecommend();

		// Entries of category "房屋" show the recommend text in place of the topic.
		if ("房屋".equals(type)) {
			holder.tv_title.setText(recommend);
		} else {
			holder.tv_title.setText(title);
		}

		// Category "招聘" hides the resend button. For these entries the refresh button calls
		// resend2 instead of refush.
		if ("招聘".equals(type)) {
			holder.tv_resend.setVisibility(View.GONE);
		} else {
			holder.tv_resend.setVisibility(View.VISIBLE);
		}

		holder.tv_time.setText(time);
		// Resend is black only when send_sign is "1" and the state is "已审核". A non-zero refresh
		// counter then greys it again, e.g. send_sign "1", approved and refresh_day "2" ends grey.
		if (resend.equals("1")) {// 是否可重发
			if ("已审核".equals(state)) {
				holder.tv_resend.setTextColor(Color.rgb(0, 0, 0));
			} else {
				holder.tv_resend.setTextColor(Color.rgb(163, 163, 163));
			}
		} else {
			holder.tv_resend.setTextColor(Color.rgb(163, 163, 163));
		}
		// A counter of "0" or empty means the action is still available; any other value greys it.
		if (refush.equals("0") || refush.equals("")) {
			holder.tv_refush.setTextColor(Color.rgb(0, 0, 0));
		} else {
			holder.tv_refush.setTextColor(Color.rgb(163, 163, 163));
			holder.tv_resend.setTextColor(Color.rgb(163, 163, 163));
		}

		if (top.equals("0") || top.equals("")) {
			holder.tv_top.setTextColor(Color.rgb(0, 0, 0));
		} else {
			holder.tv_top.setTextColor(Color.rgb(163, 163, 163));
		}
		// Bidding is black only when the entry is not yet bidding, is approved and is already
		// pinned (non-zero top counter). This matches the click handler, which asks for a pin
		// first.
		if (bidding.equals("0") || bidding.equals("")) {

			if ("已审核".equals(state)) {
				if (top.equals("0") || top.equals("")) {
					holder.tv_jingjia.setTextColor(Color.rgb(163, 163, 163));
				} else {
					holder.tv_jingjia.setTextColor(Color.rgb(0, 0, 0));
				}
			}

			else {
				holder.tv_jingjia.setTextColor(Color.rgb(163, 163, 163));
			}
		} else {
			holder.tv_jingjia.setTextColor(Color.rgb(163, 163, 163));
		}

		if (!type.equals("")) {// 分类
			holder.tv_type.setVisibility(View.VISIBLE);
			holder.tv_type.setText("[" + type + "]");
		} else {
			holder.tv_type.setVisibility(View.GONE);
		}

		if (!reason.equals("")) {
			holder.tv_reason.setVisibility(View.VISIBLE);
			holder.tv_reason.setText(reason);
		} else {
			holder.tv_reason.setVisibility(View.GONE);// 原因
		}

		// State colors come from resources: one for "已审核", one for "打回" and grey for anything
		// else. An empty state renders as "[]".
		holder.tv_state.setText("[" + state + "]");
		if ("已审核".equals(state)) {
			holder.tv_state.setTextColor(context.getResources().getColor(
					R.color.toasterro));
		} else if ("打回".equals(state)) {
			holder.tv_state.setTextColor(context.getResources().getColor(
					R.color.text_orange));
		} else {
			holder.tv_state.setTextColor(context.getResources().getColor(
					R.color.grey_text));
		}
		// Checkbox visibility and checked state are applied again on every bind, so a recycled row
		// reflects its bean and not the previous entry.
		holder.cb_itemmess.setVisibility(jingyingbean.isHasCheck() ? View.VISIBLE
				: View.GONE);
		holder.cb_itemmess.setChecked(jingyingbean.isCheck());

		if (clickListener != null) {
			// The position tag lets the single shared clickListener tell which row's checkbox was
			// clicked.
			holder.cb_itemmess.setTag(position);
			holder.linear_item.setTag(position);
			holder.cb_itemmess.setOnClickListener(clickListener);
			holder.linear_item.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					callBack.itemViewClick(v, position);
				}
			});
		}

		// Final copies give the anonymous listeners this bind's values. Listeners are replaced on
		// each bind, so a recycled row never acts on a former entry's data.
		final String jingjia = bidding;
		final String state2 = state;
		final String top2 = top;
		final String refush2 = refush;
		final String type2 = type;
		// 竞价
		holder.tv_jingjia.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click on an entry that is already bidding does nothing. An unapproved or
				// unpinned entry gets a notice, and only an approved, pinned entry reaches
				// jingjia.
				if (jingjia.equals("0") || jingjia.equals("")) {// 状态
					if ("已审核".equals(state2)) {// 状态
						if (top2.equals("0") || top2.equals("")) {
							WinDia.showCommenDialog(context, "置顶信息才可以竞价",
									null, null, "取消", "确定",
									new OnCommonDiaClick() {

										// Both dialog handlers are empty, so neither button
										// triggers further work here.
										@Override
										public void onleftClick() {

										}

										@Override
										public void onRightClick() {

										}
									}, false);
						} else {
							callBack.jingjia(position);
						}
					} else {
						WinDia.showCommenDialog(context, "信息通过审核后才能竞价",
								null, null, "取消", "确定", new OnCommonDiaClick() {

									@Override
									public void onleftClick() {

									}

									@Override
									public void onRightClick() {

									}
								}, false);
					}
				}
			}
		});
		// 置顶
		holder.tv_top.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Pin acts only when the top counter is "0" or empty. Approved entries reach top,
				// other entries get a notice, and already pinned entries ignore the click.
				if (top2.equals("0") || top2.equals("")) {

					if ("已审核".equals(state2)) {// 状态
						callBack.top(position);
					} else {
						WinDia.showCommenDialog(context, "信息通过审核后才能置顶",
								null, null, "取消", "确定", new OnCommonDiaClick() {

									@Override
									public void onleftClick() {

									}

									@Override
									public void onRightClick() {

									}
								}, false);
					}
				}
			}
		});
		// 刷新
		holder.tv_refush.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Refresh uses the same gate as pin. Approved "招聘" entries go to resend2, and
				// every other approved entry goes to refush.
				if (refush2.equals("0") || refush2.equals("")) {
					if ("已审核".equals(state2)) {// 状态
						if ("招聘".equals(type2)) {
							callBack.resend2(position);
						} else {
							callBack.refush(position);
						}
					} else {
						WinDia.showCommenDialog(context, "信息通过审核后才能刷新",
								null, null, "取消", "确定", new OnCommonDiaClick() {

									@Override
									public void onleftClick() {

									}

									@Override
									public void onRightClick() {

									}
								}, false);
					}
				}
			}
		});
		holder.tv_edit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callBack.update(position);

			}
		});
		holder.tv_del.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callBack.delete(position);

			}
		});
		// The click checks only the state, not send_sign or the refresh counter, which also decide
		// this button's color.
		holder.tv_resend.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if ("已审核".equals(state2)) {
					callBack.resend2(position);
				} else {
					WinDia.showCommenDialog(context, "信息通过审核后才能重发",
							null, null, "取消", "确定", new OnCommonDiaClick() {

								@Override
								public void onleftClick() {

								}

								@Override
								public void onRightClick() {

								}
							}, false);
				}
			}
		});

		// The whole row reports itemClick, separate from the itemViewClick that linear_item sends
		// when clickListener is set.
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callBack.itemClick(position);

			}
		});
		holder.tv_share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callBack.share(position);

			}
		});
		// The more button goes to delete, the same callback that tv_del uses.
		holder.tv_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				callBack.delete(position);

			}
		});
		return convertView;
	}

	/**
	 * Scans every entry without stopping early. It returns true for an empty list, since no entry
	 * is unchecked.
	 */
	public boolean isAllSelect() {
		boolean isAllSelect = true;
		for (int i = 0; i < jyzhanList.size(); i++) {
			if (!jyzhanList.get(i).isCheck()) {
				isAllSelect = false;
			}
		}
		return isAllSelect;
	}

}
