/*
 * Shows Class2Bean entries as item_lifemess rows, each built as a LifeHolder that receives the
 * adapter's OneCallBack. onBindViewHolder fills the icon, the category name and a bracketed count.
 * Null picture and name values are defaulted to empty first.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.LifeHolder;
import com.melledex.qizon.bean.OtherReadyBean;
import com.melledex.qizon.callback.OneCallBack;
import com.melledex.qizon.tool.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class LifeRecycle2Adapter extends RecyclerView.Adapter<LifeHolder> {
	private Context context;
	private List<OtherReadyBean.ResultBean.Class2Bean> list = new ArrayList<>();
	private OneCallBack callBack;

	public LifeRecycle2Adapter(Context context, List<OtherReadyBean.ResultBean.Class2Bean> list, OneCallBack callBack) {
		super();
		this.callBack = callBack;
		this.context = context;
		this.list = list;
	}

	@Override
	public LifeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_lifemess, parent,false);
		// The same callback goes into every holder; click handling lives in LifeHolder rather than
		// here.
		LifeHolder holder = new LifeHolder(view,callBack);
		
		return holder;
	}

	@Override
	public void onBindViewHolder(LifeHolder holder, int position) {
		OtherReadyBean.ResultBean.Class2Bean infoBean = list.get(position);
		String pic = "";
		String class2name = "";
		
		// Null picture and name become "" so the checks and setText below never see null.
		if(infoBean.getPic()==null) {
			pic = "";
		}else {
			pic = infoBean.getPic();
		}
		if(infoBean.getClass2Name() == null) {
			class2name = "";
		}else {
			class2name = infoBean.getClass2Name();
		}
		
		// A non-empty picture loads from the site prefix; an empty one clears the drawable so a
		// reused holder does not keep the previous item's icon.
		if(!pic.equals("")) {
			ImageUtils.showImage(context, "https://www.cityportal.example/"+pic, holder.icon);
		}else {
			holder.icon.setImageDrawable(null);
		}
		// The count is wrapped in parentheses, e.g. 5 shows as "(5)".
		holder.tv_count.setText("("+infoBean.getInfocount()+")");
		holder.tv_type.setText(class2name);
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

}
