/*
 * Binds each CommonData entry to a recycled item_commmessage row and picks one of three layouts
 * from the type string given at construction: "shenghuo", "search", or any other value, where
 * normalType_id splits the last case again. Row views are looked up once and cached in a
 * MessageHolder stored as the view's tag, so later binds reuse them. A recycled row keeps whatever
 * the previous entry set, so the branches set visibility, text and color explicitly instead of
 * relying on layout defaults.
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
import com.melledex.qizon.bean.ShMessageBean.CommonData;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class MessageAdapter extends BaseAdapter {

	private Context context;
	// 数据源
	private List<CommonData> commonbean;
	/**
	 * Layout mode. getView calls equals on it, so it must not be null.
	 */
	private String type;
	/**
	 * Defaults to empty, so the three-argument constructor gets the recruitment layout of the
	 * general branch, the same as id "104".
	 */
	private String normalType_id = "";

	public MessageAdapter(Context context, List<CommonData> shangjiaList,
			String type) {
		this.context = context;
		this.commonbean = shangjiaList;
		this.type = type;
	}

	public MessageAdapter(Context context, List<CommonData> shangjiaList,
			String type, String normalType_id) {
		this(context, shangjiaList, type);
		this.normalType_id = normalType_id;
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
		MessageHolder holder = null;
		if (convertView == null) {
			holder = new MessageHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_commmessage, null);
			holder.linear_zhaopin = (LinearLayout) convertView
					.findViewById(R.id.linear_zhaopin);
			holder.linear_fuli = (LinearLayout) convertView
					.findViewById(R.id.linear_fuli);
			holder.tv_neirong = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.tv_type = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_conetnt = (TextView) convertView
					.findViewById(R.id.tv_conetnt);
			holder.tv_piccount = (TextView) convertView
					.findViewById(R.id.tv_piccount);
			holder.tv_jing = (TextView) convertView.findViewById(R.id.tv_jing);
			holder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);

			convertView.setTag(holder);
		} else {
			holder = (MessageHolder) convertView.getTag();
		}
		CommonData result = commonbean.get(position);
		// Null fields become empty strings, so the equals calls and string joins below never hit
		// null or print "null".
		String title = result.getTopic() == null ? "" : result.getTopic();
		String content = result.getContent() == null ? "" : result.getContent();
		String time = result.getCreateTime() == null ? "" : result
				.getCreateTime();
		String istop = result.getIstop() == null ? "" : result.getIstop();
		String isbidding = result.getIsbidding() == null ? "" : result
				.getIsbidding();// jingjia
		String class_name = result.getClass1() == null ? "" : result.getClass1();
		String quyu = result.getQy() == null ? "" : result.getQy();
		String img_val = result.getImg_val() == null ? "" : result.getImg_val();
		String cate = result.getCate() == null ? "" : result.getCate();
		String fuli = result.getFuli() == null ? "" : result.getFuli();

		// 标题
		holder.tv_title.setText(title);
		// Life-info rows get a green title, no time line and no recruitment block, with a grey
		// meta line of category, time and area.
		if (type.equals("shenghuo")) {// 生活信息
			holder.tv_title.setTextColor(Color.rgb(51, 103, 2));
			holder.tv_time.setVisibility(View.GONE);
			holder.linear_zhaopin.setVisibility(View.GONE);
			holder.tv_neirong.setText(content);
			holder.tv_conetnt.setTextColor(Color.rgb(137, 137, 137));
			holder.tv_conetnt.setText(class_name + "  " + time + "  " + quyu);
			// The picture count comes from the comma list, e.g. "a.jpg,b.jpg" splits into 2 and
			// shows "[2图]". split drops trailing empty pieces, so "a,b," also counts 2.
			String[] imgpaths = img_val.split(",");
			// The empty check is needed because "".split(",") returns one empty element, which
			// would otherwise show a count of 1.
			if (img_val.equals("")) {
				holder.tv_piccount.setVisibility(View.GONE);
			} else {
				holder.tv_piccount.setVisibility(View.VISIBLE);
				holder.tv_piccount.setText("[" + imgpaths.length + "图]");// 图片数
			}
		} else if (type.equals("search")) {// 搜索
			// 竞价
			if (isbidding.equals("1")) {
				if (isbidding.equals("1")) {
					holder.tv_jing.setVisibility(View.VISIBLE);
					holder.tv_time.setText("今天");
					holder.tv_time.setVisibility(View.VISIBLE);
					holder.tv_neirong.setText("今天");
					holder.tv_title.setTextColor(Color.rgb(255, 129, 62));
				}
			} else {
				holder.tv_jing.setVisibility(View.GONE);
			}
			// 置顶
			if (istop.equals("1")) {
				if (istop.equals("1")) {
					holder.tv_piccount.setText("[置顶]");
					holder.tv_piccount.setVisibility(View.VISIBLE);
					holder.tv_time.setText("今天");
					holder.tv_time.setVisibility(View.VISIBLE);
					holder.tv_neirong.setText("今天");
					holder.tv_title.setTextColor(Color.rgb(255, 129, 62));
				}
			} else {
				holder.tv_piccount.setVisibility(View.GONE);
				if (isbidding.equals("1")) {
					if (isbidding.equals("1")) {
						holder.tv_title.setTextColor(Color.rgb(255, 129, 62));
					}
				} else {
					holder.tv_title.setTextColor(Color.rgb(51, 103, 2));
				}
			}
			// These steps run after both flag checks, so in search mode tv_time ends hidden and
			// tv_neirong ends holding the content, whatever the flags set.
			holder.tv_time.setVisibility(View.GONE);
			holder.linear_zhaopin.setVisibility(View.GONE);
			holder.tv_neirong.setText(content);
			holder.tv_conetnt.setTextColor(Color.rgb(137, 137, 137));
			holder.tv_conetnt.setText(class_name + "  " + time + "  " + quyu);

		} else {// 其它

			// Id "108" writes the time into tv_type. Because that id is neither "" nor "104", the
			// compact branch below leaves that text in place.
			if ((normalType_id).equals("108")) {// 类型108在tv_type显示时间
				holder.tv_type.setText(time);
				holder.tv_time.setVisibility(View.GONE);
			}
			holder.tv_conetnt.setText(content);
			holder.tv_time.setText(time);
			holder.tv_time.setVisibility(View.VISIBLE);

			// Any id other than "" and "104" gets the compact layout, with the time in tv_neirong
			// and the area beside it. An empty id or "104" gets the recruitment block with a
			// bracketed category and welfare chips.
			if (!"".equals(normalType_id) && !normalType_id.equals("104")) {
				holder.linear_zhaopin.setVisibility(View.GONE);
				holder.tv_neirong.setVisibility(View.VISIBLE);
				holder.tv_neirong.setText(time);
				holder.tv_area.setVisibility(View.VISIBLE);
				holder.tv_area.setText(quyu);

			} else {
				holder.tv_neirong.setVisibility(View.GONE);
				holder.linear_zhaopin.setVisibility(View.VISIBLE);
				// An empty category clears tv_type so a recycled row does not keep the previous
				// entry's tag.
				if (!cate.equals("")) {
					holder.tv_type.setText("[" + cate + "]");
				} else {
					holder.tv_type.setText("");
				}
				holder.tv_area.setVisibility(View.VISIBLE);
				holder.tv_area.setText(quyu);

				if (!fuli.equals("")) {
					// At most four chips are shown. For example, six entries give k = 4, so
					// indexes 0 to 3 render, and the chip at index 3 shows its tv_diandian view.
					// An empty piece, as in "a,,b", is skipped but still uses one of the four
					// slots.
					String[] fulis = fuli.split(",");

					int k = fulis.length;
					if (k >= 5) {
						k = 4;
					}
					// The chip container is reused across rows, so it is cleared first; otherwise
					// chips would pile up on each bind.
					holder.linear_fuli.removeAllViews();
					for (int i = 0; i < k; i++) {
						if (!fulis[i].equals("")) {

							LinearLayout ltitem = (LinearLayout) LayoutInflater
									.from(context).inflate(R.layout.item_fuli,
											null);
							TextView tv_biaoqian = (TextView) ltitem
									.findViewById(R.id.tv_biaoqian);
							TextView tv_diandian = (TextView) ltitem
									.findViewById(R.id.tv_diandian);
							tv_biaoqian.setText(fulis[i]);
							if (i == 3) {
								tv_diandian.setVisibility(View.VISIBLE);
							} else {
								tv_diandian.setVisibility(View.GONE);
							}
							holder.linear_fuli.addView(ltitem);

						}
					}

				} else {
					holder.linear_fuli.removeAllViews();
				}

			}

			// 竞价
			if (isbidding.equals("1")) {
				if (isbidding.equals("1")) {
					holder.tv_jing.setVisibility(View.VISIBLE);
					holder.tv_time.setText("今天");
					holder.tv_neirong.setText("今天");
				}
			} else {
				holder.tv_jing.setVisibility(View.GONE);
			}
			// 置顶
			if (istop.equals("1")) {
				if (istop.equals("1")) {
					holder.tv_piccount.setText("[置顶]");
					holder.tv_piccount.setVisibility(View.VISIBLE);
					holder.tv_time.setText("今天");
					holder.tv_neirong.setText("今天");
					holder.tv_title.setTextColor(Color.rgb(255, 129, 62));
				}
			} else {
				holder.tv_piccount.setVisibility(View.GONE);
				if (isbidding.equals("1")) {
					if (isbidding.equals("1")) {
						holder.tv_title.setTextColor(Color.rgb(255, 129, 62));
					}
				} else {
					holder.tv_title.setTextColor(Color.rgb(51, 103, 2));
				}
			}

		}

		return convertView;
	}
}
