/*
 * Shows a city search screen. onCreate wires the listeners in initView, then initGridView posts to
 * the RSearch endpoint and fills a grid of suggested keywords. Tapping a grid cell copies that
 * entry's keyword into the search box. A popup under the category label sets the type field. The
 * search button starts AllSearchActivity with the typed key and the current type. The network
 * callback and the click listeners share the list and type fields, so a grid tap reads whatever
 * the last successful response put in list.
 */
package com.melledex.qizon.cityinfo;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.AllSearchActivity;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.SearchGridViewAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.SearchGridBean;
import com.melledex.qizon.ui.MyGridView;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的搜索的界面
 */
public class HomeSearchActivity extends BaseActivity{
	@ZyInjector(id=R.id.tv_search)
	private TextView tv_search;
	@ZyInjector(id=R.id.tv_allfenlei)
	private TextView tv_allfenlei;
	@ZyInjector(id=R.id.gridview_search)
	private MyGridView gridView;
	@ZyInjector(id=R.id.et_searchtext)
	private EditText et_searchtext;
	private SearchGridViewAdapter adapter;
	/**
	 * Category code sent with each search; it stays mess until one of the four popup entries
	 * replaces it.
	 */
	private String type="mess";
	/**
	 * Keywords that back grid taps; they are filled from the same result handed to the adapter, so
	 * a tapped position maps to the keyword shown in that cell.
	 */
	private List<SearchGridBean.ResultBean> list=new ArrayList<SearchGridBean.ResultBean>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		setTitle("同城搜索");
		initView();
		// The listeners, including the grid click handler, are attached before the request starts;
		// the grid stays empty until the response arrives.
		initGridView();
	}
	
	public void initGridView(){
		showProgress();
		RequestParams params=new RequestParams();
		// The request carries no parameters, and its callback runs after onCreate has returned.
		new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.cityinfo.example/App/Pub/RSearch", params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgress();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				Log.e("search--", responseInfo.result);
				dismissProgress();
				try {
					SearchGridBean bean=SearchGridBean.objectFromData(responseInfo.result);
					// Only status 200 replaces the grid. Any other status, or an exception while
					// parsing, leaves the previous contents, and the progress indicator is already
					// dismissed either way.
					if (bean.getStatus()==200) {
						// Clearing first means a repeated call replaces the keywords instead of
						// appending, so position 0 always means the first entry of the newest
						// result.
						list.clear();
						list.addAll(bean.getResult());
						adapter=new SearchGridViewAdapter(mcontext, bean.getResult());
						gridView.setAdapter(adapter);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void initView(){
		//始终隐藏输入法
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		 final View view = LayoutInflater.from(this).inflate(R.layout.item_pop, null);  
         final PopupWindow pop=new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);  
         TextView tv_mes=(TextView) view.findViewById(R.id.tv_message);
         TextView tv_tie=(TextView) view.findViewById(R.id.tv_tiezi);
         TextView tv_shang=(TextView) view.findViewById(R.id.tv_shangjia);
         TextView tv_tuan=(TextView) view.findViewById(R.id.tv_tuan);
         // The background drawable, together with the outside-touchable and focusable settings,
         // lets a touch outside the popup close it.
         pop.setBackgroundDrawable(new BitmapDrawable());  
         pop.setOutsideTouchable(true);
         pop.setFocusable(true); 
         
         tv_allfenlei.setOnClickListener(new View.OnClickListener() {  

             @Override  
             public void onClick(View v) {  
                 // The same label both opens the popup under itself and closes it when it is
                 // already showing.
                 if(pop.isShowing()){  
                     pop.dismiss();  
                 }else{  
                     pop.showAsDropDown(v);  
                 }  
             }  
         });  
         
         tv_mes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Each popup entry sets type, shows the chosen category on the label and closes
				// the popup; the other three entries repeat this with their own codes and labels.
				type="mess";
				tv_allfenlei.setText("信息");
				if(pop.isShowing()){
					pop.dismiss();
				}
			}
		});
         
         tv_tie.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				type="tie";
 				tv_allfenlei.setText("帖子");
 				if(pop.isShowing()){
 					pop.dismiss();
 				}
 			}
 		});
         
         tv_shang.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				type="shang";
 				tv_allfenlei.setText("商家");
 				if(pop.isShowing()){
 					pop.dismiss();
 				}
 			}
 		});
         
         tv_tuan.setOnClickListener(new View.OnClickListener() {
 			
 			@Override
 			public void onClick(View v) {
 				type="tuan";
 				tv_allfenlei.setText("团购");
 				if(pop.isShowing()){
 					pop.dismiss();
 				}
 			}
 		});
         
         tv_search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String key = et_searchtext.getText().toString();//点击搜索按钮输入的内容
				// Only exactly empty text is rejected; input made only of spaces still starts a
				// search.
				if (et_searchtext.getText().toString().equals("")) {
					WinToast.makeText(getApplicationContext(), "请输入搜索内容").show();
				} else {
					Intent intent = new Intent(getApplicationContext(), AllSearchActivity.class);
					// The keyword and category travel as extras named key and type.
					intent.putExtra("key", key);
					intent.putExtra("type", type);
					startActivity(intent);
				}
			}
		});
         
         gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Filling the box does not search by itself; the user still has to tap the
					// search button.
					String text=list.get(position).getKeyword();
					et_searchtext.setText(text);
				}
			});
	}

}
