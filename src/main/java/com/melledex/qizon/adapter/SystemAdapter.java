/*
 * Fills each row of a list view with title, content and creation time from a SysLiaoOrMessBean
 * list, recycling rows through a MessOrLiaoHolder kept in the view's tag.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.MessOrLiaoHolder;
import com.melledex.qizon.bean.SysLiaoOrMessBean;

import java.util.List;

public class SystemAdapter extends BaseAdapter {
    private Context context;
    private List<SysLiaoOrMessBean.ResultBean.ListBean> beans;
    public SystemAdapter(Context context, List<SysLiaoOrMessBean.ResultBean.ListBean> beans) {
        this.context = context;
        this.beans=beans;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        MessOrLiaoHolder holder = null;
        // Views are looked up only for a newly inflated row; a recycled row reuses its tagged
        // holder.
        if (convertView == null) {
            holder = new MessOrLiaoHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_system, null);
            holder.tv_replytime = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            holder.tv_messtitle = (TextView) convertView.findViewById(R.id.tv_title);
           convertView.setTag(holder);
        } else {
            holder = (MessOrLiaoHolder) convertView.getTag();
        }
        // Read fresh on every call, so the holder's views are rewritten whether the row is new or
        // recycled.
        SysLiaoOrMessBean.ResultBean.ListBean listBean=beans.get(position);
        String title;
        // Each null field becomes an empty string, so every setText below gets text and a recycled
        // row's old title, content or time is always overwritten.
        if(listBean.getTitle()==null){
            title="";
        }else{
            title = listBean.getTitle();
        }
        String content;
        if(listBean.getContent()==null){
            content="";
        }else{
            content = listBean.getContent();
        }
        String time;
        if(listBean.getCreate_time()==null){
            time="";
        }else{
            time = listBean.getCreate_time();
        }
        holder.tv_content.setText(content);
        holder.tv_replytime.setText(time);
        holder.tv_messtitle.setText(title);
        return convertView;
    }
}
