/*
 * Collects an order review (a rating level, a text description and photos) and sends it in two
 * chained POST requests that share a persistent cookie store. Tapping tv_pingjia opens a dialog
 * over the five fixed levels from initData; picking one sets both the label and levelId. On
 * submit, toPostPic checks the rating, the text and that at least one photo exists, then uploads
 * the photos. It passes the upload's result string to toSubmitOtherMessage, which posts the review
 * with sid and oid from the intent and uid from shared preferences. pingjia separately posts the
 * uid and toasts the server reply.
 */
package com.melledex.qizon.user;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dawan.mobileshop.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.MyOfferAdapter;
import com.melledex.qizon.base.ToImg;
import com.melledex.qizon.base.UpphotobaseActivity;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.OfferClass;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class PingjiaActivity extends UpphotobaseActivity implements
		View.OnClickListener {
	/**
	 * Filled only by initData, in order from ID "5" down to "1"; dialog item positions index
	 * straight into this list.
	 */
	private List<OfferClass> levelList = new ArrayList<OfferClass>();// 评价等级对象
	@ZyInjector(id = R.id.et_description)
	private TextView et_description;
	@ZyInjector(id = R.id.btn_sysubmit, click = "onClick")
	private Button btn_sysubmit;// 提交信息
	@ZyInjector(click = "onClick",id = R.id.tv_pingjia)
	private TextView tv_pingjia;
	private String descrip;
	/**
	 * Stays empty until a level is picked in the dialog; it is sent as the cid field.
	 */
	private String levelId = "";
	private AlertDialog.Builder builder;// 定义一个弹出框对象
	/**
	 * Kept as a field so the list's item-click listener can dismiss the dialog that contains it.
	 */
	private AlertDialog alertDialog;
	private String pingjia;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pingjia);
		setTitle(getIntent().getStringExtra("title"));
		initView();		
		initData();
		// The base class is given a limit of three photos before its photo grid is set up.
		setLimitPhotoNum(3);
		super.InitPhotoGridview();
		
	}

	public void initView() {
		// Keeps the soft keyboard from popping up when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
	
	/***
	 * 提交图片
	 */
	public void toPostPic(){
		descrip = et_description.getText().toString();
		pingjia = tv_pingjia.getText().toString();
		// Checks run in order (rating, then text, then photos), and only the first failing check
		// shows a toast.
		if(pingjia.equals("")){
			WinToast.makeText(mcontext, "请选择评价等级").show();
		}else if(descrip.equals("")){
			WinToast.makeText(mcontext, "请填写评价内容").show();
		}else if(mphotoList.size()>0){
			HttpUtils http = new HttpUtils();
			PersistentCookieStore cookieStore = new PersistentCookieStore(
					getApplicationContext());
			http.configCookieStore(cookieStore);
			showProgress();
			RequestParams params = new RequestParams();	
			// Field names come from "pic1" + (i+1), so index 0 is sent as pic11, index 1 as pic12
			// and index 2 as pic13; empty paths are skipped but still use up an index.
			for(int i = 0;i<mphotoList.size();i++){
				if(!mphotoList.get(i).equals("")){
					params.addBodyParameter("pic1"+(i+1), ToImg.scal(mphotoList.get(i)));
				}
			}
			http.send(HttpRequest.HttpMethod.POST,"https://www.app.example/App/"
					+ "User/uploadCommentImg", params, new RequestCallBack<String>() {
						public void onSuccess(ResponseInfo<String> responseInfo) {
							dismissProgress();
							Log.e("-----img-----", responseInfo.result);
							MessageBean bean = new Gson().fromJson(
									responseInfo.result, MessageBean.class);
							// A null result does not stop the flow: the review is still submitted,
							// with an empty pic value.
							if(bean.getResult()==null){
								toSubmitOtherMessage("");
							}else{
								toSubmitOtherMessage(bean.getResult());
							}
						}

						public void onFailure(HttpException e, String s) {
							dismissProgress();
							Log.e("========", s);
							WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
						}

					});
		}else{
			WinToast.makeText(mcontext, "请上传图片").show();
		}
	}
	
	/***
	 * 提交其他信息
	 */
	public void toSubmitOtherMessage(String imgpath){
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(
				getApplicationContext());
		http.configCookieStore(cookieStore);
		showProgress();
		RequestParams params = new RequestParams();
		String url = "User/OrderComment";
		String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
		params.addBodyParameter("sid", getIntent().getStringExtra("sid"));
		params.addBodyParameter("uid", uid);
		params.addBodyParameter("oid", getIntent().getStringExtra("oid"));
		// levelId is only assigned by the dialog's item listener, alongside the text that
		// toPostPic requires to be non-empty.
		params.addBodyParameter("cid", levelId);
		params.addBodyParameter("description", descrip);
		params.addBodyParameter("pic", imgpath);
		http.send(HttpRequest.HttpMethod.POST, "https://www.app.example/App/" + url,
				params, new RequestCallBack<String>() {

					public void onSuccess(ResponseInfo<String> responseInfo) {
						dismissProgress();
						Log.e("-other", responseInfo.result);
						MessageBean bean = new Gson().fromJson(
								responseInfo.result, MessageBean.class);
						// The screen closes only when status is 200 and the result contains the
						// success word; a 200 without it leaves the screen open with no message.
						if(bean.getStatus() == 200){
							if(bean.getResult() != null && bean.getResult().contains("成功")){
								WinToast.makeText(mcontext, bean.getResult())
								.show();
								finish();
							}
						}else{
							WinToast.makeText(mcontext, bean.getErrmessage())
							.show();
						}
					}

					// A failed review request only hides the progress indicator and shows no
					// message.
					public void onFailure(HttpException e, String s) {
						dismissProgress();
					}

				});
	}
	
	/**
	 * Each level pairs a descending ID with a label, from strongest recommendation (ID "5",
	 * position 0) to poor (ID "1", position 4).
	 */
	public void initData() {
		OfferClass offerClass = new OfferClass();
		offerClass.setID("5");
		offerClass.setZw_name("强烈推荐");
		levelList.add(offerClass);
		OfferClass offerClass2 = new OfferClass();
		offerClass2.setZw_name("很满意");
		offerClass2.setID("4");
		levelList.add(offerClass2);
		OfferClass offerClass3 = new OfferClass();
		offerClass3.setID("3");
		offerClass3.setZw_name("满意");
		levelList.add(offerClass3);
		OfferClass offerClass4 = new OfferClass();
		offerClass4.setID("2");
		offerClass4.setZw_name("一般");
		levelList.add(offerClass4);
		OfferClass offerClass5 = new OfferClass();
		offerClass5.setID("1");
		offerClass5.setZw_name("差");
		levelList.add(offerClass5);
	}

	/*
	 * Controller的事件处理中心
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sysubmit:
			toPostPic();
			break;
		case R.id.tv_pingjia:
			showLevelDialog(levelList);
			break;
		}
	}

	/**
	 * 显示弹出的列表
	 * 
	 * @param list
	 */
	public void showLevelDialog(List<OfferClass> list) {
		// 加载自定义view布局
		final View v = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.formcommonlist, null);
		ListView myListView = (ListView) v.findViewById(R.id.formcustomspinner_list);
		MyOfferAdapter spinnerAdapter = new MyOfferAdapter(this, list);
		myListView.setAdapter(spinnerAdapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// Reads from levelList rather than the list parameter; both are the same object
				// because onClick passes levelList.
				String offerLevel = levelList.get(position).getZw_name();
				levelId = levelList.get(position).getID();
				tv_pingjia.setText(offerLevel);
				if (null != alertDialog) {
					alertDialog.dismiss();
				}
			}
		});
		// Each call builds a new builder and dialog and overwrites both fields, so the listener
		// dismisses the most recently shown dialog.
		builder = new AlertDialog.Builder(this);
		builder.setView(v);
		alertDialog = builder.create();
		alertDialog.show();
	}
	
	/**
	 * Posts only the uid; on status 200 it toasts the result, otherwise the error message.
	 */
	public void pingjia(){
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(
				mcontext.getApplicationContext());
		http.configCookieStore(cookieStore);
		String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
		RequestParams params = new RequestParams();
		params.addBodyParameter("uid", uid);
		String urlPath = "User/VerifyCode";
		showProgress();
		http.send(HttpRequest.HttpMethod.POST, "https://www.app.example/App/" + urlPath,
				params, new RequestCallBack<String>() {

					public void onFailure(HttpException paramHttpException,
							String paramString) {
						Log.e("verifycode", paramString);
						dismissProgress();
						WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
					}

					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.v("verifycode", responseInfo.result);
						dismissProgress();
						// A reply that cannot be parsed is caught here and only printed, so no
						// toast appears.
						try {
							MessageBean bean = new Gson().fromJson(
									responseInfo.result, MessageBean.class);
							if (bean.getStatus() == 200) {
								WinToast.makeText(mcontext, bean.getResult())
										.show();
							} else {
								WinToast.makeText(mcontext,
										bean.getErrmessage()).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
}
