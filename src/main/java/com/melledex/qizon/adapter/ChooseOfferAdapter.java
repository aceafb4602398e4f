/*
 * Lists resume entries with name, view count, desired position, date, review state and rejection
 * cause, one row per list element, using the view-holder pattern with an OfferHolder. The type
 * given at construction decides the bottom action bar: "choose" hides it, and any other value
 * shows it. State codes "0", "1" and "2" map to labels, with "0" and "2" drawn in red. Five click
 * targets on each row report their row position back through the MessageCallBack, which handles
 * the actual actions.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.OfferHolder;
import com.melledex.qizon.bean.JianLiListBean;
import com.melledex.qizon.callback.MessageCallBack;

import java.util.ArrayList;
import java.util.List;

public class ChooseOfferAdapter extends BaseAdapter {
    private List<JianLiListBean.ResultBean> mlist = new ArrayList<>();
    private Context mContext;
    private MessageCallBack callBack;
    /**
     * These are the state view's own text colours, taken when a row is inflated. They are restored
     * before each bind so a red from an earlier binding does not carry over to a recycled row.
     */
    private ColorStateList defaultStateColors;
    private String type = ""; //显示我的简历  还是 筛选已选简历

    /**
     * type is compared with equals in getView, so it must not be null.
     */
    public ChooseOfferAdapter(Context context, List<JianLiListBean.ResultBean> list, String type, MessageCallBack callBack) {
        this.mContext = context;
        this.callBack = callBack;
        this.type = type;
        mlist = list;
    }


    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OfferHolder holder = null;
        if (convertView == null) {
            holder = new OfferHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_myoffer, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_seecount = (TextView) convertView.findViewById(R.id.tv_seecount);
            holder.tv_stata = (TextView) convertView.findViewById(R.id.tv_stata);
            // This is set from the first inflated row; later inflations overwrite it with that
            // row's default colours.
            defaultStateColors = holder.tv_stata.getTextColors();
            holder.tv_zhiwei = (TextView) convertView.findViewById(R.id.tv_zhiwei);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_error = (TextView) convertView.findViewById(R.id.tv_error);
            holder.tv_offerdel = (TextView) convertView.findViewById(R.id.tv_offerdel);
            holder.tv_offeredit = (TextView) convertView.findViewById(R.id.tv_offeredit);
            holder.tv_offerrefuse = (TextView) convertView.findViewById(R.id.tv_offerrefuse);
            holder.tv_offerresend = (TextView) convertView.findViewById(R.id.tv_offerresend);
            holder.linear_bottom = (LinearLayout) convertView.findViewById(R.id.linear_bottom);
            holder.linear_item = (LinearLayout) convertView.findViewById(R.id.linear_item);
            convertView.setTag(holder);
        } else {
            holder = (OfferHolder) convertView.getTag();
        }
        // The bar visibility is set on every bind because a recycled row keeps whatever was set
        // before.
        if (type.equals("choose")) {
            holder.linear_bottom.setVisibility(View.GONE);
        } else {
            holder.linear_bottom.setVisibility(View.VISIBLE);
        }
        JianLiListBean.ResultBean resultBean = mlist.get(position);
        String name = resultBean.getName() == null ? "" : resultBean.getName();
        String seecount = resultBean.getClick() == null ? "" : resultBean.getClick();
        String state = resultBean.getState() == null ? "" : resultBean.getState();
        String zhiwei = resultBean.getYqzw() == null ? "" : resultBean.getYqzw();
        String time = resultBean.getDate() == null ? "" : resultBean.getDate();
        String cause = resultBean.getCause() == null ? "" : resultBean.getCause();
        holder.tv_name.setText(name);
        // A null click count is shown as the label followed by nothing.
        holder.tv_seecount.setText("浏览量：" + seecount);
        holder.tv_zhiwei.setText("欲求职位：" + zhiwei);
        holder.tv_time.setText(time);
        String stateName = "";
        // The reset runs before the state checks, so state "1" and unknown codes show the default
        // colour.
        holder.tv_stata.setTextColor(defaultStateColors);
        // For example, state "2" gives the returned label in red, and an unrecognised code gives
        // an empty label in the default colour.
        if (state.equals("0")) {
            stateName = "待审核";
            holder.tv_stata.setTextColor(Color.parseColor("#ff0000"));
        } else if (state.equals("1")) {
            stateName = "已发布";
        } else if (state.equals("2")) {
            stateName = "被打回";
            holder.tv_stata.setTextColor(Color.parseColor("#ff0000"));
        }
        holder.tv_stata.setText(stateName);
        // The cause row is shown only for a non-empty cause and hidden otherwise, so a recycled
        // row never keeps an old cause.
        if (!cause.equals("")) {
            holder.tv_error.setText(cause);
            holder.tv_error.setVisibility(View.VISIBLE);
        } else {
            holder.tv_error.setVisibility(View.GONE);
        }
        // Listeners are reassigned on every bind, replacing those from the row's earlier position,
        // so each click reports the position currently shown.
        holder.tv_offerrefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.refush(position);
            }
        });
        holder.tv_offerresend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {     //重发
                callBack.resend(position);
            }
        });
        holder.tv_offeredit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.update(position);
            }
        });
        holder.tv_offerdel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.delete(position);
            }
        });
        // A click anywhere on the item area reports the same position through itemClick.
        holder.linear_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBack.itemClick(position);
            }
        });
        return convertView;
    }
}
