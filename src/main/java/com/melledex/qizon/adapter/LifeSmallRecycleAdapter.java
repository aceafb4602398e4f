/*
 * Shows CommonUseBean names as equally sized text cells from item_smalllife, with a null name
 * shown as empty. onCreateViewHolder sizes each cell once from the screen width. Each
 * SmaLifeHolder listens for taps on its text view and reports the tapped item's current adapter
 * position to the OneOtherCallBack given at construction.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.bean.LifeSmallBean;
import com.melledex.qizon.callback.OneOtherCallBack;
import com.melledex.qizon.tool.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class LifeSmallRecycleAdapter extends RecyclerView.Adapter<LifeSmallRecycleAdapter.SmaLifeHolder> {
	private Context context;
	private List<LifeSmallBean.ResultBean.CommonUseBean> list = new ArrayList<>();
	/**
	 * May be null; onClick checks it before calling.
	 */
	private OneOtherCallBack callBack;

	public LifeSmallRecycleAdapter(Context context, List<LifeSmallBean.ResultBean.CommonUseBean> list, OneOtherCallBack otherCallBack) {
		super();
		this.context = context;
		this.list = list;
		this.callBack = otherCallBack;
	}

	@Override
	public SmaLifeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.item_smalllife, parent,false);
		SmaLifeHolder holder = new SmaLifeHolder(view);
		
		// Size depends only on screen width, so it is set once per holder rather than on each
		// bind: 1080 / 4 - 60 = 210 px wide, and the height is half the width, 105 px.
		ViewGroup.LayoutParams params = holder.tv_name.getLayoutParams();
		int allWidth = ScreenUtils.getScreenWidth(context);
		params.width = (allWidth/4) - 60;
		params.height = (params.width / 2);
		holder.tv_name.setLayoutParams(params);
		
		return holder;
	}

	@Override
	public void onBindViewHolder(SmaLifeHolder holder, int position) {
		LifeSmallBean.ResultBean.CommonUseBean commonBean = list.get(position);
		String name = "";
		if(commonBean.getName() == null) {
			name = "";
		}else {
			name = commonBean.getName();
		}
		holder.tv_name.setText(name);
	}

	@Override
	public int getItemCount() {
		return list.size();
	}
	
	/**
	 * Non-static inner class so it can reach the adapter's callBack field.
	 */
	public class SmaLifeHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
		public TextView tv_name;

		public SmaLifeHolder(View itemView) {
			super(itemView);
			
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			// tv_name is the only view given this listener, so the switch below has just one live
			// case.
			tv_name.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_name:
				if(callBack != null) {
					// getAdapterPosition gives the item's position at click time rather than at
					// bind time, so it stays correct after items move.
					callBack.OtherOpera(getAdapterPosition());
				}
				break;

			default:
				break;
			}
			
		}
		
	}

}
