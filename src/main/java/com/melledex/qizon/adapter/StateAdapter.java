/*
 * Shows a checkable list of ClassBean entries and keeps each row's check state in its bean, so
 * getCheckList can later gather the checked ones as copies.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.bean.ClassBean;

import java.util.ArrayList;
import java.util.List;

public class StateAdapter extends BaseAdapter {
    private List<ClassBean> mlist = new ArrayList<>();
    private Context mContext;

    public StateAdapter(Context context, List<ClassBean> list) {
        this.mContext = context;
        this.mlist = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        TextView name;
        CheckBox checkBox;
        // A new row is inflated on every call and convertView is never reused, so no listener left
        // from another position can fire on this row.
        view = LayoutInflater.from(mContext).inflate(R.layout.zhiwei_item, null);
        name = (TextView) view.findViewById(R.id.tv_name);
        checkBox = (CheckBox) view.findViewById(R.id.cb);
        final int itemPosition = position;
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The listener is attached before setChecked, so that call also fires it and writes the
        // bean's own state back, leaving it unchanged.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mlist.get(itemPosition).setIsChecked(isChecked);
            }
        });
        checkBox.setChecked(mlist.get(itemPosition).isChecked());
        // The check state lives in the bean, not the view, so it survives scrolling.
        name.setText(mlist.get(position).getClass2Name().toString());
        return view;
    }

    public List<ClassBean> getCheckList() {
        // Builds new ClassBean objects holding id, class2 name, class1, class2 sort and state for
        // each checked item, in list order; an empty result means nothing is checked.
        List<ClassBean> checkList = new ArrayList<ClassBean>();
        for (int i = 0; i < mlist.size(); i++) {
            if (mlist.get(i).isChecked()) {


                ClassBean copy = new ClassBean();
                copy.setId(mlist.get(i).getId());
                copy.setClass2Name(mlist.get(i).getClass2Name());
                copy.setClass1(mlist.get(i).getClass1());
                copy.setClass2Sort(mlist.get(i).getClass2Sort());
                copy.setState(mlist.get(i).getState());
                checkList.add(copy);
            }
        }
        return checkList;
    }
}
