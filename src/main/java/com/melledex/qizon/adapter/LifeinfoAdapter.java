/*
 * Binds a caller-owned list of LifeinfoListResult beans to list rows, one freshly inflated
 * item_lifeinfo view per getView call. The photo is handed to the Universal Image Loader singleton
 * with the display options from UrlUtil, and five text fields are filled from the bean at that
 * position.
 */
package com.melledex.qizon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dawan.mobileshop.util.UrlUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melledex.qizon.R;
import com.melledex.qizon.bean.LifeinfoListBean;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class LifeinfoAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference, not copied, so getCount and getItem always read the caller's current list
	 * contents.
	 */
	private List<LifeinfoListBean.LifeinfoListResult> jyzhanList;

	public LifeinfoAdapter(Context context,
			List<LifeinfoListBean.LifeinfoListResult> shangjiaList) {
		this.context = context;
		this.jyzhanList = shangjiaList;
	}

	@Override
	public int getCount() {
		return jyzhanList.size();
	}

	@Override
	public Object getItem(int position) {
		return jyzhanList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when the list is reordered or items are
		// inserted.
		return position;
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is never reused, so every bind inflates and looks up views again; no
		// recycled state can leak between rows.
		View v = LayoutInflater.from(context).inflate(R.layout.item_lifeinfo,
				null);
		
		ImageView iv_photo = (ImageView)v.findViewById(R.id.iv_photo);
		// displayImage returns at once and fills iv_photo later; the bean is looked up again for
		// each field rather than cached.
		ImageLoader.getInstance().displayImage(jyzhanList.get(position).getImg(),iv_photo, UrlUtil.getImageOption());
		TextView tv_title = (TextView)v.findViewById(R.id.tv_title);
		TextView tv_brife = (TextView)v.findViewById(R.id.tv_brife);
		TextView tv_type = (TextView)v.findViewById(R.id.tv_type);
		TextView tv_time = (TextView)v.findViewById(R.id.tv_time);
		TextView tv_quyu = (TextView)v.findViewById(R.id.tv_quyu);

		tv_title.setText(jyzhanList.get(position).getTopic());
		tv_brife.setText(jyzhanList.get(position).getBrief());
		tv_type.setText(jyzhanList.get(position).getClass1());
		tv_time.setText(jyzhanList.get(position).getCreateTime());
		tv_quyu.setText(jyzhanList.get(position).getQy());
		return v;
	}

	
	private OnFuwuzheSelect onselectLisner;
	public interface OnFuwuzheSelect {
		/**
		 * 选择服务者触发的事件
		 */
		void onselect(int position, boolean isselect);
	}


}
