/*
 * Shows a fixed price table for the type picked in FufeiActivity. onCreate reads the type extra,
 * attaches a RecyclerView adapter over a list, and then calls setTopTitle. setTopTitle sets the
 * title and calls one builder method, which adds hard-coded rows to the list through addItem. No
 * code here calls notify after filling the list, so the rows have to be added during onCreate,
 * before the first layout reads the count.
 */
package com.melledex.qizon.caifu;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.MessHolder;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.MessTopBean;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/***
 * 不同类型信息的设置
 */
public class MessTopActivity extends BaseActivity implements View.OnClickListener {

	@ZyInjector(click = "onClick",id=R.id.btn_opera)
	Button btn_opera;
	@ZyInjector(id=R.id.mylistview)
	RecyclerView listView;
	@ZyInjector(id=R.id.tv_messtishi)
	TextView tv_messtishi;
	/**
	 * Backs the anonymous adapter directly. The adapter reads its size and items on every bind.
	 */
	private List<MessTopBean> list = new ArrayList<MessTopBean>();
	private MessTopBean messBean;
	private String type;
	private String tishi1,tishi2,tishi3,tishi4;
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recyclemess);
		// setTopTitle calls equals on this value, so starting the activity without the extra
		// throws.
		type = getIntent().getStringExtra("type");
		
		initListView();
		setTopTitle();
	}

	public void initListView() {
		listView.setLayoutManager(new LinearLayoutManager(this));
		listView.setNestedScrollingEnabled(false);
		listView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		listView.setAdapter(new RecyclerView.Adapter<MessHolder>() {
			@Override
			public MessHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				MessHolder holder = new MessHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_topmess, parent, false));
				// The row layout's checkbox is hidden for every row, so the list only displays
				// prices.
				holder.cb_mess.setVisibility(View.GONE);
				return holder;
			}

			@Override
			public void onBindViewHolder(MessHolder holder, int position) {
				// The title and the first value are joined with a space, for example "置顶3天
				// 86.00元". The second value (the discount) goes in its own view and is empty for
				// the first tier.
				holder.tv_title.setText(list.get(position).getTitle() + " " + list.get(position).getValue1());
				holder.tv_value.setText(list.get(position).getValue2());
			}

			@Override
			public int getItemCount() {
				return list.size();
			}
		});
	}
	public void setTopTitle(){
		
		// A type outside "1" to "6" leaves the title empty and the list with no rows.
		String title="";
		if(type.equals("1")){
			title="招聘置顶信息";
			zhaoPinTopMess();
		}else if(type.equals("2")){
			title="号码置顶信息";
			phoneTopMess();
		}else if(type.equals("3")){
			title="其他置顶信息";
			otherTopMess();
		}else if(type.equals("4")){
			title="招聘刷新信息";
			zhaoPinRefushMess();
		}else if(type.equals("5")){
			title="其他刷新信息";
			otherRefuseMess();
		}else if(type.equals("6")){
			title="查看人才电话";
			personMess();
		}
		setTitle(title);
	}
	// 招聘置顶信息
	public void zhaoPinTopMess(){
		tv_messtishi.setText(tishi1);
		addItem("置顶1天","30.00元","");
		addItem("置顶3天","86.00元","（9.5折优惠）");
		addItem("置顶7天","200.00元","（9.5折优惠）");
		addItem("置顶15天","430.00元","（9.5折优惠）");
		addItem("置顶30天","840.00元","（9.3折优惠）");
	}
	
	// 号码置顶信息
	public void phoneTopMess(){
		tv_messtishi.setText(tishi2);
		addItem("1天（刷新4次）","5.00元","");
		addItem("3天（刷新12次）","13.00元","（8.6折优惠）");
		addItem("5天（刷新20次）","16.00元","（6.4折优惠）");
	}
	
	// 其它置顶信息
	public void otherTopMess(){
		tv_messtishi.setText(tishi1);
		addItem("置顶1天","10.00元","");
		addItem("置顶3天","28.00元","（9.3折优惠）");
		addItem("置顶7天","63.00元","（9.2折优惠）");
		addItem("置顶15天","125.00元","（9.1折优惠）");
		addItem("置顶30天","240.00元","（9.1折优惠）");
	}
	
	// 招聘信息刷新
	public void zhaoPinRefushMess(){
		tv_messtishi.setText(tishi3);
		addItem("1天（刷新4次）","20.00元","");
		addItem("3天（刷新12次）","50.00元","（8.3折优惠）");
		addItem("5天（刷新20次）","70.00元","（7折优惠）");
	}
	
	// 其它信息刷新
	public void otherRefuseMess(){
		tv_messtishi.setText(tishi3);
		addItem("5份（7元/份）","35.00元","");
	}
		
	// 查看人才电话
	public void personMess(){
		tv_messtishi.setText(tishi4);
		addItem("5份（7元/份）","35.00元","");
		addItem("12份（5.8元/份）","70.00元","（8.6折优惠）");
		addItem("25份（5.6元/份）","140.00元","（6.4折优惠）");
	}

	/**
	 * A new bean is created on every call and appended, so rows appear in the order the builder
	 * methods add them.
	 */
	public void addItem(String title,String value1,String value2){
		messBean=new MessTopBean();
		messBean.setTitle(title);
		messBean.setValue1(value1);
		messBean.setValue2(value2);
		list.add(messBean);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		}
	}

}
