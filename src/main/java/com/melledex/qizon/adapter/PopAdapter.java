package com.melledex.qizon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.ui.PopItem;

import java.util.List;

/**
 * Rows of the "更多" filter menu (PopMoreMenu). A parent row is a filter group and shows, on its
 * right, the name of the option chosen in it (childName). An option row is drawn in orange when
 * it is the chosen one, i.e. its selectPos equals its position.
 */
public class PopAdapter extends BaseAdapter {

    private Context context;
    private List<PopItem> list;

    public PopAdapter(Context context, List<PopItem> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popadapter, parent, false);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView tv_childname = (TextView) convertView.findViewById(R.id.tv_childname);
        PopItem item = list.get(position);
        tv_name.setText(item.getName() == null ? "" : item.getName());
        if (item.isParent()) {
            String childName = item.getChildName() == null ? "" : item.getChildName();
            tv_childname.setText(childName);
            tv_childname.setVisibility(View.VISIBLE);
            tv_name.setTextColor(Color.parseColor("#333333"));
        } else {
            tv_childname.setVisibility(View.GONE);
            tv_name.setTextColor(item.getSelectPos() == position ? Color.parseColor("#FF6600") : Color.parseColor("#333333"));
        }
        return convertView;
    }
}
