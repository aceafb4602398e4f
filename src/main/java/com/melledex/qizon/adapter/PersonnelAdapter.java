/*
 * Binds a list of RencaiBean.Rencai records to list rows built from item_rencai, caching each
 * row's TextViews in a PersonHolder kept as the view's tag. getView reads the record at the given
 * position and turns its fields into text. Nullable strings are replaced by "" before any
 * comparison, and several fields are combined into summary lines. The list is held by reference,
 * so changes the caller makes to it show after the host refreshes the adapter.
 */
package com.melledex.qizon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.PersonHolder;
import com.melledex.qizon.bean.RencaiBean;

import java.util.List;

/**
 * Adapter---人才信息
 */
@SuppressLint("ResourceAsColor")
public class PersonnelAdapter extends BaseAdapter {

    /**
     * Records shown one per row; getCount, getItem and getView all read this list directly, so it
     * must be non-null.
     */
    private List<RencaiBean.Rencai> commonbean;

    private Context context;

    /**
     * Stores the caller's list rather than a copy.
     */
    public PersonnelAdapter(Context context, List<RencaiBean.Rencai> shangjiaList) {
        this.context = context;
        this.commonbean = shangjiaList;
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
        // The id is simply the row position, so it follows the slot, not the record.
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonHolder holder = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views looked up once; otherwise the holder saved in the tag is reused and findViewById
        // is skipped.
        if (convertView == null) {
            holder = new PersonHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_rencai, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_sex = (TextView) convertView.findViewById(R.id.tv_sex);
            holder.tv_age = (TextView) convertView.findViewById(R.id.tv_age);
            holder.tv_hasphoto = (TextView) convertView.findViewById(R.id.tv_hasphoto);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_zhiwei = (TextView) convertView.findViewById(R.id.tv_zhiwei);
            holder.tv_yx = (TextView) convertView.findViewById(R.id.tv_yx);
            holder.tv_xz = (TextView) convertView.findViewById(R.id.tv_xz);
            holder.tv_hasfengcai = (TextView) convertView.findViewById(R.id.tv_hasfengcai);
            convertView.setTag(holder);
        } else {
            holder = (PersonHolder) convertView.getTag();
        }

        holder.tv_name.setText(commonbean.get(position).getName());
        // A null sex becomes "" so equals cannot throw; any value except "1", including empty,
        // shows "女".
        String sex = commonbean.get(position).getXb();
        if (sex == null) {
            sex = "";
        }
        if (sex.equals("1")) {
            holder.tv_sex.setText("男");
        } else {
            holder.tv_sex.setText("女");
        }
        holder.tv_age.setText(commonbean.get(position).getYear() + "岁");

        String pic0 = commonbean.get(position).getPic0();
        if (pic0 == null) {
            pic0 = "";
        }
        // The photo marker is hidden when pic0 is empty or equals the placeholder image path; any
        // other value counts as having a photo. Both branches set visibility because a recycled
        // row keeps the previous record's state.
        if (pic0.equals("") || pic0.equals("/Public/images/index/NoPeople.gif")) {
            holder.tv_hasphoto.setVisibility(View.GONE);
        } else {
            holder.tv_hasphoto.setVisibility(View.VISIBLE);
        }

        String pic1 = commonbean.get(position).getPic1();
        String pic2 = commonbean.get(position).getPic2();
        if (pic1 == null) {
            pic1 = "";
        }
        if (pic2 == null) {
            pic2 = "";
        }
        // The second marker stays visible when either pic1 or pic2 is non-empty, and is hidden
        // only when both are empty.
        if (pic1.equals("") && pic2.equals("")) {
            holder.tv_hasfengcai.setVisibility(View.GONE);
        } else {
            holder.tv_hasfengcai.setVisibility(View.VISIBLE);
        }

        holder.tv_time.setText(commonbean.get(position).getTqtime());
        // Builds one line from three fields, e.g. gznx "3", jyxl "A", yqzw "B" gives
        // "经验:3/学历:A/历史职位:B".
        holder.tv_zhiwei.setText("经验:" + commonbean.get(position).getGznx() + "/学历:" + commonbean.get(position).getJyxl() + "/历史职位:" + commonbean.get(position).getYqzw());
        holder.tv_yx.setText("求职意向：" + commonbean.get(position).getMqzw());
        holder.tv_xz.setText("期望薪资：" + commonbean.get(position).getQwxz());

        return convertView;
    }

}
