/*
 * Grid adapter for Class2Bean tiles: each item_liwu3 cell shows the entry's picture, loaded from
 * the site address plus its relative pic path, above its class2Name. A single int, selection,
 * marks one tile, whose name is drawn in orange (#FF6600) while the others stay grey (#333333).
 * setSelection moves the mark and redraws the grid, and getLiwuId and getLiwuName read the ID and
 * name of the marked tile from the same list.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.bean.OtherReadyBean;
import com.melledex.qizon.tool.ImageUtils;

import java.util.List;

/**
 * One page of the sub-category tile grid (icon above the class2Name). One tile can be marked as
 * chosen (-1: none); getLiwuId and getLiwuName read the chosen tile.
 */
public class Liwu3Adapter extends BaseAdapter {

    private Context context;
    private List<OtherReadyBean.ResultBean.Class2Bean> list;
    /**
     * Index into list; getLiwuId and getLiwuName index list with it directly, so they need a value
     * in 0..size-1, while getView only compares it with each position.
     */
    private int selection;

    public Liwu3Adapter(Context context, List<OtherReadyBean.ResultBean.Class2Bean> list, int selection) {
        this.context = context;
        this.list = list;
        this.selection = selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
        // Makes the grid rebind its visible tiles, so the orange name moves to the new tile at
        // once.
        notifyDataSetChanged();
    }

    /**
     * ID of the chosen tile. Callers read it right after setSelection(position).
     */
    public String getLiwuId() {
        return list.get(selection).getID();
    }

    /**
     * Name of the chosen tile.
     */
    public String getLiwuName() {
        return list.get(selection).getClass2Name();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_liwu3, parent, false);
            holder = new ViewHolder();
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OtherReadyBean.ResultBean.Class2Bean bean = list.get(position);
        String pic = bean.getPic() == null ? "" : bean.getPic();
        String name = bean.getClass2Name() == null ? "" : bean.getClass2Name();
        holder.tv_name.setText(name);
        if (!pic.equals("")) {
            ImageUtils.showImage(context, "https://www.cityportal.example/" + pic, holder.iv_icon);
        } else {
            // Clears the picture a recycled cell may still hold, so an entry without pic does not
            // show another tile's icon.
            holder.iv_icon.setImageDrawable(null);
        }
        // Set on every bind because the holder may come from a tile that was marked before; with
        // selection 2, only position 2 is drawn orange.
        holder.tv_name.setTextColor(position == selection ? Color.parseColor("#FF6600") : Color.parseColor("#333333"));
        return convertView;
    }

    static class ViewHolder {
        ImageView iv_icon;
        TextView tv_name;
    }
}
