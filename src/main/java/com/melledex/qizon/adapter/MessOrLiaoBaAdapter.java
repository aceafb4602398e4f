/*
 * Shows message or post notifications as recyclable rows, holding widget references in a
 * MessOrLiaoHolder stored as the row's tag. Each bind turns null bean fields into empty strings
 * and loads the avatar from a fixed base URL plus the bean's avatar path. It picks the header
 * label from type and wires a tap on the post area to open LiaoDetailActivity. The constructor
 * casts the context to LiaoOrMessActivity, so it must be built from that activity or the cast
 * throws ClassCastException.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melledex.qizon.CircleImageView;
import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.MessOrLiaoHolder;
import com.melledex.qizon.bean.SysLiaoOrMessBean;
import com.melledex.qizon.mess.LiaoOrMessActivity;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.tool.ImageUtils;

import java.util.List;

public class MessOrLiaoBaAdapter extends BaseAdapter {

	private Context context;
	private List<SysLiaoOrMessBean.ResultBean.ListBean> beans;
	/**
	 * Must be non-null, because getView calls type.equals on every bind; "liaoba" selects the post
	 * label and any other value selects the message label.
	 */
	private String type;
	LiaoOrMessActivity activity;
	public MessOrLiaoBaAdapter(Context context,
			List<SysLiaoOrMessBean.ResultBean.ListBean> beans,String type) {
		this.context = context;
		this.beans = beans;
		this.type = type;
		activity = (LiaoOrMessActivity) context;
	}

	@Override
	public int getCount() {
		return beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		MessOrLiaoHolder holder;
		// Views are looked up only when a row is first inflated; recycled rows reuse the holder
		// from their tag.
		if (convertView == null) {
			holder = new MessOrLiaoHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_messorliaoba, null);
			holder.cir_head = (CircleImageView)convertView.findViewById(R.id.iv_photo);
			holder.tv_replyname = (TextView)convertView.findViewById(R.id.tv_replyname);
			holder.tv_replytime = (TextView)convertView.findViewById(R.id.tv_replytime);
			holder.tv_content = (TextView)convertView.findViewById(R.id.tv_content);
			holder.tv_reply = (TextView)convertView.findViewById(R.id.tv_reply);
			holder.tv_messtitle = (TextView)convertView.findViewById(R.id.tv_messtitle);
			holder.state = (TextView)convertView.findViewById(R.id.state);
			holder.tieziLinear = (LinearLayout)convertView.findViewById(R.id.tieziLinear);
			convertView.setTag(holder);
		}else {
			holder = (MessOrLiaoHolder)convertView.getTag();
		}
		
		// Declared final so the click listener below can capture it; the listener is replaced on
		// every bind, so a recycled row opens its current bean, not an earlier one.
		final SysLiaoOrMessBean.ResultBean.ListBean listBean = beans.get(position);

		// Null fields become "", so setText never receives null and the avatar check below can use
		// equals safely.
		String title = listBean.getTitle()==null ? "":listBean.getTitle();
		String content = listBean.getContent()==null ? "":listBean.getContent();
		String time = listBean.getCreate_time()==null ? "":listBean.getCreate_time();
		String from_user = listBean.getFrom_user()==null ? "":listBean.getFrom_user();
		String head = listBean.getAvatar()==null ? "":listBean.getAvatar();

		if (!head.equals("")) {
			ImageUtils.showImageNoCropSmall(context, "https://www.portal.example/"+head, holder.cir_head);
		} else {
			holder.cir_head.setImageDrawable(null);
		}
		holder.tv_content.setText(content);
		holder.tv_replyname.setText(from_user);
		holder.tv_replytime.setText(time);
		holder.tv_messtitle.setText(title);

		if (type.equals("liaoba")){
			holder.tv_reply.setText("帖子标题");
		}else{
			holder.tv_reply.setText("信息标题");
		}
		// The state badge text and colours are reset on each bind to the same values, whatever the
		// bean holds.
		holder.state.setText("已读");
		holder.state.setTextColor(Color.parseColor("#999999"));
		holder.state.setBackgroundColor(Color.parseColor("#ffffff"));
		holder.state.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {}
		});

		holder.tieziLinear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The detail screen gets the post id, name, content, type and LID from the bean; a
				// tap anywhere on tieziLinear triggers it.
				Intent intent = new Intent(context, LiaoDetailActivity.class);
				intent.putExtra("id", listBean.getLiao_id());
				intent.putExtra("title", listBean.getLname());
				intent.putExtra("content", listBean.getLcontent());
				intent.putExtra("ltype", listBean.getLtype());
				intent.putExtra("lid", listBean.getLID());
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
