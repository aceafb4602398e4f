/*
 * Shows a list of strings as fixed-width text cells in a RecyclerView, inflating item_fuli for
 * each holder and, on every bind, sizing the cell from the screen width before setting its text.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.FuliHolder;
import com.melledex.qizon.tool.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FuliRecycleAdapter extends RecyclerView.Adapter<FuliHolder> {
	private Context context;
	/**
	 * The empty list is replaced by the constructor argument, which is then held by reference.
	 */
	private List<String> list =new ArrayList<>();

	public FuliRecycleAdapter(Context context, List<String> list) {
		super();
		this.context = context;
		this.list = list;
	}

	@Override
	public FuliHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_fuli, parent,false);
		FuliHolder holder = new FuliHolder(view);
		
		return holder;
	}

	@Override
	public void onBindViewHolder(FuliHolder holder, int position) {
		ViewGroup.LayoutParams params = holder.tv_fuli.getLayoutParams();
		int allwidth = ScreenUtils.getScreenWidth(context);
		// Each cell is a quarter of the screen width minus 46 px, e.g. 1080 / 4 - 46 = 224; it is
		// recomputed on every bind.
		params.width = (allwidth / 4)-46;
		holder.tv_fuli.setLayoutParams(params);
		holder.tv_fuli.setText(list.get(position));
	}

	@Override
	public int getItemCount() {
		return list.size();
	}

	
}
