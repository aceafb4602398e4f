/*
 * Shows account transaction records in a list, one row per element of the list passed to the
 * constructor, using the view-holder pattern. getView inflates the row layout only when no
 * recycled view is supplied, stores the found child views in an AccountHolder set as the view's
 * tag, and fills them from the element at the given position on every call. Each text field read
 * from the record is turned into an empty string when null before it is shown. The adapter holds
 * the caller's list itself, not a copy, so later changes to that list change what getCount and
 * getView report.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melledex.qizon.CircleImageView;
import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.AccountHolder;
import com.melledex.qizon.bean.AccountBean;

import java.util.List;

public class AccountAdapter extends BaseAdapter {
    private Context context;
    private List<AccountBean.ResultBean.ListBean> beans;

    public AccountAdapter(Context context, List<AccountBean.ResultBean.ListBean> beans) {
        this.context = context;
        this.beans = beans;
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
        // The id is just the position, so ids do not stay with a record if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        AccountHolder holder = null;
        // A null view means there is no recycled row, so a new row is inflated and its holder
        // built; otherwise the holder saved in the tag is reused.
        if (view == null) {
            holder = new AccountHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_account, null);
            holder.cir_recharge = (CircleImageView) view.findViewById(R.id.cir_recharge);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            holder.tv_yue = (TextView) view.findViewById(R.id.tv_yue);
            holder.tv_payitem = (TextView) view.findViewById(R.id.tv_payitem);
            holder.tv_paystate = (TextView) view.findViewById(R.id.tv_paystate);
            // Keeping the holder in the tag lets later binds of this recycled row skip the
            // findViewById lookups.
            view.setTag(holder);
        } else {
            holder = (AccountHolder) view.getTag();
        }
        AccountBean.ResultBean.ListBean resultBean = beans.get(position);
        // A null status becomes "", so the label is empty and the black colour branch is taken.
        String status = resultBean.getStatus() == null ? "" : resultBean.getStatus();
        String money = resultBean.getMoney() == null ? "" : resultBean.getMoney();
        String time = resultBean.getTime() == null ? "" : resultBean.getTime();
        String remark = resultBean.getRemark() == null ? "" : resultBean.getRemark();
        holder.tv_paystate.setText(status);
        // Only an exact match with this status text gets orange; every other status, including
        // empty, sets black, which also clears an orange left on a recycled row.
        if ("付款成功".equals(status)) {
            holder.tv_paystate.setTextColor(context.getResources().getColor(R.color.text_orange));
        } else {
            holder.tv_paystate.setTextColor(context.getResources().getColor(R.color.bl_color_black));
        }
        // For example, money "12.50" shows as "￥12.50", and a null money shows only the currency
        // sign.
        holder.tv_money.setText("￥" + money);
        holder.tv_time.setText(time);
        holder.tv_payitem.setText(remark);
        return view;
    }
}
