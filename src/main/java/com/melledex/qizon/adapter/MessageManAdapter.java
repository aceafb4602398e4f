/*
 * Binds a list of MessageList entries to recycled rows of R.layout.item_message2. Each row shows
 * the entry's title, time, category, review state and reason, and styles its refresh, top, bid and
 * resend actions from the entry's day counters and review state. Every action tap is sent to the
 * MessageCallBack with the row position. A tap whose action needs an approved ("已审核") entry that
 * is not approved opens a WinDia prompt instead. The adapter keeps the caller's list reference
 * rather than a copy, so getView and isAllSelect read whatever the list holds at call time.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.MessageManHolder;
import com.melledex.qizon.bean.UserMessageInfoBean.MessageList;
import com.melledex.qizon.callback.MessageCallBack;
import com.melledex.qizon.tool.ActionSheetDialog;
import com.melledex.qizon.tool.ActionSheetDialog.OnSheetItemClickListener;
import com.melledex.qizon.tool.ActionSheetDialog.SheetItemColor;
import com.melledex.qizon.ui.WinDia;
import com.melledex.qizon.ui.WinDia.OnCommonDiaClick;

import java.util.List;

public class MessageManAdapter extends BaseAdapter {
	private Context context;
	/**
	 * When non-null, handles checkbox taps (reading the position from the checkbox tag) and also
	 * turns on the linear_item tap that forwards to callBack.itemViewClick; when null, neither is
	 * wired.
	 */
	private View.OnClickListener clickListener;
	/**
	 * Receives every row action by position; listeners dereference it without a null check, so it
	 * must be non-null before any tap.
	 */
	private MessageCallBack callBack;
	private List<MessageList> messages;
	public MessageManAdapter(Context context, List<MessageList> messages, MessageCallBack callBack, View.OnClickListener clickListener) {
		this.context = context;
		this.callBack = callBack;
		this.clickListener = clickListener;
		this.messages = messages;
	}
	@Override
	public int getCount() {
		return messages.size();
	}
	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids shift when entries are inserted or removed.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MessageManHolder holder;
		// View lookups run once per newly inflated row and are cached in the holder stored as the
		// tag; recycled rows take the holder back from the tag.
		if(convertView == null){
			holder = new MessageManHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_message2,null);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_messagetype);
			holder.tv_state = (TextView) convertView.findViewById(R.id.tv_messagestate);
			holder.cb_itemmess = (CheckBox) convertView.findViewById(R.id.cb_itemmess);
			holder.linear_item = (LinearLayout) convertView.findViewById(R.id.linear_item);
			holder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
			holder.tv_del = (TextView) convertView.findViewById(R.id.tv_del);
			holder.tv_resend = (TextView) convertView.findViewById(R.id.tv_resend);
			holder.tv_top = (TextView) convertView.findViewById(R.id.tv_top);
			holder.tv_jingjia = (TextView) convertView.findViewById(R.id.tv_jingjia);
			holder.tv_refush = (TextView) convertView.findViewById(R.id.tv_refush);
			holder.tv_reason = (TextView) convertView.findViewById(R.id.tv_refushtext);
			holder.tv_share = (TextView) convertView.findViewById(R.id.tv_share);
			holder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
			convertView.setTag(holder);
		}else{
			holder = (MessageManHolder) convertView.getTag();
		}
		MessageList info = messages.get(position);
		// Every field is turned from null into "", so the equals calls below never throw, and a
		// missing counter behaves like "0".
		final String title = info.getTopic() == null ? "" : info.getTopic();
		final String messageTime = info.getCreateTime() == null ? "" : info.getCreateTime();
		final String messageType = info.getClass1_name() == null ? "" : info.getClass1_name();
		final String messageState = info.getState() == null ? "" : info.getState();
		final String reason = info.getCause_info() == null ? "" : info.getCause_info();
		final String isPayed = info.getSend_sign() == null ? "" : info.getSend_sign();
		final String refush = info.getRefresh_day() == null ? "" : info.getRefresh_day();
		final String stick = info.getTop_day() == null ? "" : info.getTop_day();
		final String jingjia = info.getBidding() == null ? "" : info.getBidding();
		final String tuiji = info.getRecommend() == null ? "":info.getRecommend();
		// For category "房屋" the title line shows the recommend text instead of the topic.
		if("房屋".equals(messageType)){
			holder.tv_title.setText(tuiji);
		}else{
			holder.tv_title.setText(title);
		}
		// Resend is hidden for category "招聘"; for that category the refresh tap calls resend2
		// instead.
		if("招聘".equals(messageType)){
			holder.tv_resend.setVisibility(View.GONE);
		}else{
			holder.tv_resend.setVisibility(View.VISIBLE);
		}
		holder.tv_time.setText(messageTime);
		// Resend text is dark only when send_sign is "1" and the state is "已审核"; otherwise it is
		// grey. The refresh branch below can grey it again.
		if(isPayed.equals("1")){
			if("已审核".equals(messageState)){
				holder.tv_resend.setTextColor(Color.rgb(0,0,0));
			}else{
				holder.tv_resend.setTextColor(Color.rgb(163,163,163));
			}
		}else{
			holder.tv_resend.setTextColor(Color.rgb(163,163,163));
		}
		
		// A refresh counter of "0" or "" means refresh is available and the label is dark. Any
		// other value greys both refresh and resend, and switches the label to "刷新中" only while
		// approved, e.g. refresh_day "3" with state "已审核" gives a grey "刷新中".
		if(refush.equals("0")||refush.equals("")){
			holder.tv_refush.setTextColor(Color.rgb(0,0,0));
			holder.tv_refush.setText("刷新");
		}else{
			holder.tv_refush.setTextColor(Color.rgb(163,163,163));
			holder.tv_resend.setTextColor(Color.rgb(163,163,163));
			if("已审核".equals(messageState)){
				holder.tv_refush.setText("刷新中");
			}else{
				holder.tv_refush.setText("刷新");
			}
		}
		if(stick.equals("0")||stick.equals("")){
			holder.tv_top.setTextColor(Color.rgb(0,0,0));
			holder.tv_top.setText("置顶");
		}else{
			holder.tv_top.setTextColor(Color.rgb(163,163,163));
			if("已审核".equals(messageState)){
				holder.tv_top.setText("置顶中");
			}else{
				holder.tv_top.setText("置顶");
			}
		}
		// A nonzero bid counter greys the bid label. Otherwise the label is dark only for an
		// approved entry that is already topped, which matches the tap rule that bidding needs
		// topping. For example, approved with top_day "2" and bidding "0" gives a dark "竞价".
		if(!jingjia.equals("0")&&!jingjia.equals("")){
			holder.tv_jingjia.setTextColor(Color.rgb(163,163,163));
			if("已审核".equals(messageState)){
				holder.tv_jingjia.setText("竞价中");
			}else{
				holder.tv_jingjia.setText("竞价");
			}
		}else{
			holder.tv_jingjia.setText("竞价");
			if("已审核".equals(messageState)){
				if(stick.equals("0")||stick.equals("")){
					holder.tv_jingjia.setTextColor(Color.rgb(163,163,163));
				}else{
					holder.tv_jingjia.setTextColor(Color.rgb(0,0,0));
				}
			}else{
				holder.tv_jingjia.setTextColor(Color.rgb(163,163,163));
			}
		}
		if(!messageType.equals("")){
			holder.tv_type.setVisibility(View.VISIBLE);
			holder.tv_type.setText("[" + messageType + "]");
		}else{
			holder.tv_type.setVisibility(View.GONE);
		}
		if(!reason.equals("")){
			holder.tv_reason.setVisibility(View.VISIBLE);
			holder.tv_reason.setText(reason);
		}else{
			holder.tv_reason.setVisibility(View.GONE);
		}
		holder.tv_state.setText("[" + messageState + "]");
		// State colour is chosen for approved, for "打回" and for every other value.
		if("已审核".equals(messageState)){
			holder.tv_state.setTextColor(context.getResources().getColor(R.color.toasterro));
		}else if("打回".equals(messageState)){
			holder.tv_state.setTextColor(context.getResources().getColor(R.color.text_orange));
		}else{
			holder.tv_state.setTextColor(context.getResources().getColor(R.color.grey_text));
		}
		// Both visibility and checked state are set on every bind, so a recycled row never keeps
		// another entry's checkbox state.
		holder.cb_itemmess.setVisibility(info.isHasCheck() ? View.VISIBLE : View.GONE);
		holder.cb_itemmess.setChecked(info.isCheck());
		// The tags carry the position so the shared clickListener can tell which row fired.
		if(clickListener != null){
			holder.cb_itemmess.setTag(position);
			holder.linear_item.setTag(position);
			holder.cb_itemmess.setOnClickListener(clickListener);
			holder.linear_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					callBack.itemViewClick(v, position);
				}
			});
		}
		// Listeners are reattached on every bind; otherwise a recycled row would fire with the
		// previous entry's position and captured strings. A bid tap does nothing while bidding is
		// already active.
		holder.tv_jingjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(jingjia.equals("0") || jingjia.equals("")){
					if("已审核".equals(messageState)){
						if(!stick.equals("0")&&!stick.equals("")){
							callBack.jingjia(position);
						}else{
							WinDia.showCommenDialog(context,"置顶信息才可以竞价",null,null,"取消","确定",new OnCommonDiaClick() {
								@Override
								public void onleftClick() {
								}
								@Override
								public void onRightClick() {
								}
							}, false);
						}
					}else{
						//否则弹框提示信息通过审核后才能竞价
						WinDia.showCommenDialog(context,"信息通过审核后才能竞价",null,null,"取消","确定",new OnCommonDiaClick() {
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
		// A top tap is ignored while the top counter is nonzero; otherwise approved entries go to
		// callBack.top and others get a prompt.
		holder.tv_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(stick.equals("0") || stick.equals("")){
					if("已审核".equals(messageState)){
						//去置顶操作
						callBack.top(position);
					}else{
						WinDia.showCommenDialog(context,"信息通过审核后才能置顶",null,null,"取消","确定",new OnCommonDiaClick() {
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
		// Refresh uses the same gate as top; approved "招聘" entries go to resend2 and the others go
		// to refush.
		holder.tv_refush.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(refush.equals("0") || refush.equals("")){
					if("已审核".equals(messageState)){
						//去刷新操作
						if("招聘".equals(messageType)){
							callBack.resend2(position);
						}else{
							callBack.refush(position);
						}
					}else{
						WinDia.showCommenDialog(context,"信息通过审核后才能刷新",null,null,"取消","确定",new OnCommonDiaClick() {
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
		holder.tv_edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.update(position);
			}
		});
		holder.tv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.delete(position);
			}
		});
		// Only approval is checked here, not send_sign, so a grey resend label still calls resend2
		// when approved.
		holder.tv_resend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if("已审核".equals(messageState)){
					callBack.resend2(position);
				}else{
					WinDia.showCommenDialog(context,"信息通过审核后才能重发",null,null,"取消","确定",new OnCommonDiaClick() {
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
		// Whole-row taps always reach itemClick, unlike linear_item, which is wired only when
		// clickListener exists.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.itemClick(position);
			}
		});
		holder.tv_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				callBack.share(position);
			}
		});
		// The action sheet offers two items mapped to update and delete, the same calls as the
		// edit and delete buttons; back and outside touches cannot dismiss it.
		holder.tv_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new ActionSheetDialog(context).builder().setTitle("取消")
					.setCancelable(false).setCanceledOnTouchOutside(false)
					.addSheetItem("修改", SheetItemColor.Black,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									callBack.update(position);
								}
							})
					.addSheetItem("隐藏", SheetItemColor.Black,
							new OnSheetItemClickListener() {
								@Override
								public void onClick(int which) {
									callBack.delete(position);
								}
							}).show();
			}
		});
		return convertView;
	}
	/**
	 * True only if every entry's isCheck is true; an empty list yields true. The loop scans all
	 * entries without stopping early.
	 */
	public boolean isAllSelect(){
		boolean allCheck = true;
		for(int i = 0 ; i < messages.size() ; i++){
			if(!messages.get(i).isCheck()){
				allCheck = false;
			}
		}
		return allCheck;
	}
}
