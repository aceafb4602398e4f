/*
 * Drives a form screen for publishing a new buy request or editing an existing one. onCreate reads
 * the "flag" extra: 0 loads the area and big-class dropdown lists through readyPub, and any other
 * value loads the saved record through SelMessageByID, which fills the fields and all three lists.
 * Both modes then load the user's phone list through initPhone. The pickers in showBottomDialog
 * write class1ID, class2ID and areaId, which later feed toSubmitOtherMessage. Choosing a big class
 * refetches its small classes. toPostPic validates the form and submits it, then returns result
 * 111 to the caller and finishes on status 200.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dawan.mobileshop.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.ItemExpBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.MyPhoneBean;
import com.melledex.qizon.bean.OtherEditBean;
import com.melledex.qizon.bean.OtherMessageBean;
import com.melledex.qizon.bean.OtherReadyMessBean;
import com.melledex.qizon.tool.CodeNum;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.melledex.qizon.user.PhoneEditActivity;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 求购信息发布
 *
 */
public class QiuBuyMessageActivity extends BaseActivity implements  View.OnClickListener {

	@ZyInjector(id=R.id.et_othertitle)
	private EditText et_othertitle;
	@ZyInjector(id=R.id.et_othercontent)
	private EditText et_othercontent;
	
	@ZyInjector(click="onClick",id=R.id.tv_otherbigclass)
	private TextView tv_otherbigclass;//大类
	@ZyInjector(click="onClick",id=R.id.tv_othersmallclass)
	private TextView tv_othersmallclass;//小类
	@ZyInjector(click="onClick",id=R.id.et_otherarea)
	private TextView et_otherarea;//所属区域
	@ZyInjector(id=R.id.et_othermaster)
	private EditText et_othermaster;
	@ZyInjector(click="onClick",id=R.id.et_otherphone)	
	private TextView et_otherphone;//参与联系
	@ZyInjector(id=R.id.et_otherqq)	
	private EditText et_otherqq;
	@ZyInjector(id=R.id.et_otherweixin)	
	private EditText et_otherweixin;
	@ZyInjector(click="onClick",id=R.id.btn_othersubmit)
	private Button btn_othersubmit;	
	@ZyInjector(click="onClick",id=R.id.tv_addphone)
	private TextView tv_add;//添加参与联系人电话
	
	
	@ZyInjector(id=R.id.linear_smallclass)
	private LinearLayout linear_smallclass;	
	
	
	/**
	 * Form text is copied into these fields by toPostPic just before submitting. imgpath is only
	 * set in edit mode, from the loaded record's img_val. phone also holds the combined loaded
	 * phones, which onClick passes to the phone chooser as the current selection.
	 */
	private String title,descrip,class1,class2,area,master,phone,qq,weixin,imgpath;
	
	//用来存储区域的选择列表
	private List<ItemExpBean> areaType = new ArrayList<ItemExpBean>();
	//用来存储我的电话列表
	private List<ItemExpBean> phoneType = new ArrayList<ItemExpBean>();	
	
	//存放二级列表数据
	private List<ItemExpBean> otherbigMessages = new ArrayList<ItemExpBean>();
	//存放三级列表数据
	private List<ItemExpBean> othersmallMessages = new ArrayList<ItemExpBean>();
	
	/* 大类对应的ID
	 * 小类对应的ID
	 * 区域ID
	 */
	private String class1ID = "",class2ID="",areaId;
	/* flag:0,代表是发布求购信息
	 * flag:1,代表是修改求购信息
	 */
	private int in;
	/**
	 * Record id taken from the "buyid" extra and sent as need_id, both to load the record and to
	 * update it; it is left unset in publish mode.
	 */
	private String buyId;
	/**
	 * While this is true, toPostPic requires a small class. It is cleared when the picked big
	 * class is named 房屋 or 车辆, or, in edit mode, when the loaded class1 id is 117 or 109.
	 */
	private boolean smallClass = true;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
		setContentView(R.layout.activity_qiubuymessage);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		in = getIntent().getIntExtra("flag", 0);		
		// A missing "flag" extra defaults to 0, which means publish mode.
		if(in == 0){
			setTitle("求购信息发布");
			readyPub();
		}else{
			setTitle("求购信息修改");
			buyId = getIntent().getStringExtra("buyid");
			SelMessageByID(buyId);
		}
		// Runs in both modes at the same time as the list or record request, and each request
		// shows and dismisses the progress indicator on its own.
		initPhone();
		
	}
	
	/**
	 * Posts type "mobile" with the stored uid as lx and adds each returned string to phoneType as
	 * an item with an empty id and code. On failure it only hides progress, so phoneType stays
	 * empty.
	 */
	private void initPhone() {
		showProgress();
		String uid = SharePreferenceUtil.getSharedStringData(getApplicationContext(), "uid");
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "mobile");
		params.addBodyParameter("lx", uid);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.classifieds.example/App/Pub/getTypes", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.e("phoneList", arg0.result);
				dismissProgress();
				Gson gson = new Gson();			
				MyPhoneBean bean = gson.fromJson(arg0.result,MyPhoneBean.class);
				try {
					// Each result string becomes an item name. Any exception during the loop is
					// caught, which keeps the items added so far.
					for(int i=0;i<bean.getResult().length;i++){
						topTitle("",bean.getResult()[i], "", phoneType);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgress();
			}
		});
	}
	/**
	 * 获取求购信息详情，用于修改
	 * 
	 * 图片字段  img_val
	 * 
	 * @param msgid
	 */
	public void SelMessageByID(String msgid){
		HttpUtils http = new HttpUtils();
		// Attaches the persistent cookie store so the request carries the saved session. initPhone
		// and ShowSmallClassMessage send their requests without it.
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
		http.configCookieStore(cookieStore);
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("need_id",msgid);
		http.send(HttpRequest.HttpMethod.POST, "https://www.classifieds.example/App/User/eneed", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissProgress();
				Log.e("edit", arg0.result);
				OtherEditBean editBean = null;
				try {
					Gson gson = new Gson();
					editBean = gson.fromJson(arg0.result,OtherEditBean.class);
					OtherEditBean.ResultBean resultBean = editBean.getResult();
					OtherEditBean.ResultBean.DataBean dataBean = resultBean==null?null:resultBean.getData();
					// Only status 200 fills the form; any other status shows the server's
					// errstring.
					if(editBean.getStatus()==200){
						// Null fields are turned into "" so the equals checks and setText calls
						// below never receive null.
						class1ID =  dataBean.getClass1()==null?"":dataBean.getClass1();
						class2ID = dataBean.getClass2()==null?"":dataBean.getClass2();
						areaId = dataBean.getQy()==null?"":dataBean.getQy();
						imgpath = dataBean.getImg_val()==null?"":dataBean.getImg_val();
						String title = dataBean.getTopic()==null?"":dataBean.getTopic();
						String descrip = dataBean.getContent()==null?"":dataBean.getContent();
						String master = dataBean.getContactMan()==null?"":dataBean.getContactMan();
						String tel1 = dataBean.getTel()==null?"":dataBean.getTel();
						String phone2 = dataBean.getTel2()==null?"":dataBean.getTel2();
						String qq = dataBean.getQq()==null?"":dataBean.getQq();
						String weixin = dataBean.getWeiXin()==null?"":dataBean.getWeiXin();
						
						if(class1ID.equals("117") || class1ID.equals("109")){
							smallClass = false;
							linear_smallclass.setVisibility(View.GONE);
						}
						// Two phones are joined with a comma, so tel "123" and tel2 "456" give
						// "123,456"; an empty tel2 leaves just tel.
						if(!phone2.equals("")){
							phone = tel1+","+phone2;
						}else{
							phone = tel1;
						}
						
						//将获取到的数据进行设置
						et_othertitle.setText(title);
						et_othercontent.setText(descrip);
						et_othermaster.setText(master);
						et_otherphone.setText(phone);
						et_otherqq.setText(qq);
						et_otherweixin.setText(weixin);
						
						//存放区域列表信息
						if(areaType.size()<=0){
							// Runs only while areaType is empty, so a repeated load never
							// duplicates items.
							for(int i=0;i<resultBean.getArea().size();i++){
								OtherEditBean.ResultBean.AreaBean otherMes = resultBean.getArea().get(i);
								String id = otherMes.getId()==null?"":otherMes.getId();
								String areaName = otherMes.getQy()==null?"":otherMes.getQy();
								topTitle(id, areaName, "", areaType);
								// Shows the name of the area whose id matches the loaded areaId.
								// Because areaId is already set, submitting without opening the
								// area picker resends the same area.
								if(id.equals(areaId)){
									et_otherarea.setText(areaName);
								}
							}
						}
						
						//大类服务信息列表
						if(otherbigMessages.size()<=0){
							// Fills the big-class list and shows the name that matches the loaded
							// class1ID, guarded the same way against duplicates.
							for(int i=0;i<resultBean.getClass1().size();i++){
								OtherEditBean.ResultBean.Class1Bean otherBigMes = resultBean.getClass1().get(i);
								String id1 = otherBigMes.getID()==null?"":otherBigMes.getID();
								String id1Name = otherBigMes.getClass1Name()==null?"":otherBigMes.getClass1Name();
								topTitle(id1, id1Name, "", otherbigMessages);
								if(class1ID.equals(id1)){
									tv_otherbigclass.setText(id1Name);
								}
							}
						}
						// Fills the small-class list from the record itself, so the small picker
						// works before any ShowSmallClassMessage call.
						if(othersmallMessages.size()<=0){
							for(int i=0;i<resultBean.getClass2().size();i++){
								OtherEditBean.ResultBean.Class2Bean otherSmallMes = resultBean.getClass2().get(i);
								String id2 = otherSmallMes.getID()==null?"":otherSmallMes.getID();
								String id2Name = otherSmallMes.getClass2Name()==null?"":otherSmallMes.getClass2Name();
								topTitle(id2, id2Name, "", othersmallMessages);
								if(class2ID.equals(id2)){
									tv_othersmallclass.setText(id2Name);
								}
							}
						}
					}else{
						WinToast.makeText(mcontext, editBean.getErrstring()).show();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgress();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_addphone://添加电话
			Intent intent = new Intent(mcontext,PhoneEditActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_otherbigclass://二级列表服务
			showBottomDialog(otherbigMessages, tv_otherbigclass,"big");
			break;
		case R.id.tv_othersmallclass://三级列表服务
			// class1ID starts as "" and is set only by the big picker or the loaded record, so the
			// small picker stays blocked until one of those has run.
			if(class1ID.equals("")){
				WinToast.makeText(mcontext, "请先选择大类").show();
			}else{
				showBottomDialog(othersmallMessages, tv_othersmallclass,"small");
			}
			break;
		case R.id.et_otherarea://所属区域
			showBottomDialog(areaType, et_otherarea,"area");
			break;
		case R.id.et_otherphone://选择电话
			Bundle bundle = new Bundle();
			bundle.putString("title", "联系电话");
			// phoneType is an ArrayList, so the cast to Serializable holds. The current phone
			// string goes in as "codes".
			bundle.putSerializable("list", (Serializable) phoneType);
			bundle.putString("codes", phone);
			bundle.putString("type", "name");
			bundle.putBoolean("isphone", true);
			// The chosen value returns through onActivityResult under CodeNum.Code_Phone.
			gotoActivityForResult(ConditionActivity.class, bundle, CodeNum.Code_Phone);
			break;		
		case R.id.btn_othersubmit://提交
			toPostPic();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without an Intent leaves the phone text unchanged.
		if (data != null) {
			switch (requestCode) {
			case CodeNum.Code_Phone:
				// The "names" extra replaces the phone text. toPostPic reads this view, so this is
				// the phone value that gets submitted.
				String name3 = data.getStringExtra("names");				
				et_otherphone.setText(name3);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Checks the rules in a fixed order and shows only the first failure's toast. Class and area
	 * are checked by their displayed names, but the submit sends the stored IDs.
	 */
	public void toPostPic() {
		title = et_othertitle.getText().toString();
		descrip = et_othercontent.getText().toString();
		class1 = tv_otherbigclass.getText().toString();
		class2 = tv_othersmallclass.getText().toString();
		area = et_otherarea.getText().toString();
		master = et_othermaster.getText().toString();
		phone = et_otherphone.getText().toString();
		qq = et_otherqq.getText().toString();
		weixin = et_otherweixin.getText().toString();
		
		// The title must be 2 to 20 characters inclusive, so 1 character is rejected and 20 is
		// accepted.
		if(title.length()<2||title.length()>20)
		{
			WinToast.makeText(mcontext, "信息主题为2-20字").show();				
		}
		else{			
			if(descrip.equals("")){
				WinToast.makeText(mcontext, "请填写信息内容").show();			
			}else{
				// A 300-character description passes, while 301 is rejected.
				if(descrip.length()>300){
					WinToast.makeText(mcontext, "信息描述不能超过300字").show();
				}else{
					if(area.equals("")){
						WinToast.makeText(mcontext, "请选择所属区域").show();
					}else{
						if(class1.equals("")){
							WinToast.makeText(mcontext, "请选择信息大类").show();
						}else{
							// The small-class check is skipped while smallClass is false.
							if(smallClass && class2.equals("")){
								WinToast.makeText(mcontext,  "请选择信息小类").show();
							}else{
								if(master.equals("")){
									WinToast.makeText(mcontext, "请填写联系人").show();
								}else{
									if(phone.equals("")){
										WinToast.makeText(mcontext,  "请填写联系人电话").show();
									}else{
										toSubmitOtherMessage();
									}
								}	
							}	
						}
					}
				}
			}
		}
	}
	/**
	 * When in is 1, posts to User/seneed with need_id to update the record; otherwise posts to
	 * User/sneed to create one. Field text comes from toPostPic's snapshot, and the IDs come from
	 * the pickers or the loaded record.
	 */
	public void toSubmitOtherMessage(){
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
		http.configCookieStore(cookieStore);
		showProgress();
		RequestParams params = new RequestParams();
		String url ;
		if(in==1){
			url = "User/seneed";
			params.addBodyParameter("need_id", buyId);
		}else{
			url = "User/sneed";
		}
		params.addBodyParameter("topic", title);
		params.addBodyParameter("Content", descrip);
		params.addBodyParameter("ContactMan", master);
		params.addBodyParameter("Tel", phone);
		params.addBodyParameter("qq", qq);
		params.addBodyParameter("qy", areaId);
		params.addBodyParameter("WeiXin", weixin);
		params.addBodyParameter("img_val", imgpath);
		params.addBodyParameter("class1", class1ID);
		params.addBodyParameter("class2", class2ID);
		http.send(HttpRequest.HttpMethod.POST, "https://www.classifieds.example/App/"+url, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissProgress();
				Log.e("-other", arg0.result);
				Gson gson = new Gson();
				MessageBean bean = gson.fromJson(arg0.result, MessageBean.class);
				// On 200, shows the result text, hands result code 111 with flag "ok" back to the
				// caller and closes. On any other status, shows errmessage and keeps the form open
				// so the user can retry.
				if (bean.getStatus() == 200) {
					WinToast.makeText(mcontext, bean.getResult()).show();
					Intent intent = new Intent();
					intent.putExtra("flag", "ok");
					setResult(111,intent);
					finish();
				} else {
					WinToast.makeText(mcontext, bean.getErrmessage()).show();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgress();
				WinToast.makeText(mcontext, "网络异常，提交失败").show();
			}
		});
	}
	/**
	 * 用来显示三级列表信息
	 * @param id
	 */
	public void ShowSmallClassMessage(String id){
		// Fetches the small classes that belong to the given big-class id.
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.classifieds.example/App/Pub/infotype", params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissProgress();
				Log.e("class", arg0.result);
				Gson gson = new Gson();
				OtherMessageBean bean = null;
				try {
					bean = gson.fromJson(arg0.result, OtherMessageBean.class);
					if (bean.getStatus()==200) {
						// Clearing the list and the shown name keeps a small class from an earlier
						// big class from lingering. After the clear, the size check below always
						// passes.
						othersmallMessages.clear();
						tv_othersmallclass.setText("");
						if(othersmallMessages.size()<=0){
							for(int i=0;i<bean.getResult().size();i++){
								OtherMessageBean.OtherMessage otherSmallMes = bean.getResult().get(i);
								String id = otherSmallMes.getID()==null?"":otherSmallMes.getID();
								String class2Name = otherSmallMes.getClass2Name()==null?"":otherSmallMes.getClass2Name();
								topTitle(id, class2Name, "", othersmallMessages);
							}
						}
					}else{
						Tmsg(bean.getErrstring());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgress();
			}
		});
	}
	/**
	 * 准备接口，返回的数据都是下拉列表的数据（二级列表,区域列表）
	 */
	public void readyPub(){
		// Loads only the area and big-class lists; small classes arrive later, one big class at a
		// time, through ShowSmallClassMessage.
		showProgress();
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
		http.configCookieStore(cookieStore);
		http.send(HttpRequest.HttpMethod.POST, "https://www.classifieds.example/App/User/fneed", new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				dismissProgress();
				Log.e("ready", arg0.result);
				Gson gson = new Gson();
				OtherReadyMessBean bean = null;
				try {
					bean = gson.fromJson(arg0.result, OtherReadyMessBean.class);
					if (bean.getStatus()==200) {
						OtherReadyMessBean.ResultBean resultBean = bean.getResult();
						//存放区域列表信息
						if(areaType.size()<=0){
							for(int i=0;i<resultBean.getArea().size();i++){
								OtherReadyMessBean.ResultBean.AreaBean otherMes = resultBean.getArea().get(i);
								// This local areaId shadows the field, so the area selection is
								// not changed here.
								String areaId = otherMes.getId()==null?"":otherMes.getId();
								String areaName = otherMes.getQy()==null?"":otherMes.getQy();
								topTitle(areaId, areaName, "", areaType);
							}
						}	
						
						//大类服务信息列表
						if(otherbigMessages.size()<=0){
							for(int i=0;i<resultBean.getClass1().size();i++){
								OtherReadyMessBean.ResultBean.Class1Bean otherBigMes = resultBean.getClass1().get(i);
								String id1 = otherBigMes.getID()==null?"":otherBigMes.getID();
								String id1Name = otherBigMes.getClass1Name()==null?"":otherBigMes.getClass1Name();
								topTitle(id1, id1Name, "", otherbigMessages);
							}
						}		
					}else{
						Tmsg(bean.getErrstring());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgress();
			}
		});
	}
	
	/**
	 * Opens a single-column picker over the list. The type argument, "big", "small" or "area",
	 * picks which ID field the selection updates.
	 */
	public void showBottomDialog(final List<ItemExpBean> list, final TextView et_text,final String type) {
		OptionsPickerView pvOptions = new OptionsPickerView.Builder(this,
				new OptionsPickerView.OnOptionsSelectListener() {

					@Override
					public void onOptionsSelect(int options1, int option2,
							int options3, View v) {
						// options1 is the picked index into the list, and both the name and the id
						// are read from that same item.
						String name = list.get(options1).getPickerViewText();
						et_text.setText(name);
						et_text.setTextColor(Color.BLACK);
						String showid = list.get(options1).getId();
						if(type.equals("small")){
							class2ID = showid;
						}else if(type.equals("big")){
							// A new big class resets class2ID and the shown small class, so an old
							// small class is never submitted with it.
							class1ID = showid;
							class2ID = "";
							tv_othersmallclass.setText("");
							// These two big classes have no small class, so the row is hidden and
							// validation skips it; any other big class shows the row and refetches
							// its small list.
							if(name.equals("房屋")||name.equals("车辆")){
								smallClass = false;
								linear_smallclass.setVisibility(View.GONE);
							}else{
								linear_smallclass.setVisibility(View.VISIBLE);
								smallClass = true;
								othersmallMessages.clear();
								ShowSmallClassMessage(showid);
							}
						}else if(type.equals("area")){
							// An area pick only updates areaId; its name has already been written
							// to the view above.
							areaId = showid;
						}
					}
				}).build();
		// Sets the list as the picker's only level.
		pvOptions.setPicker(list);// 一级选择器
		pvOptions.show();
	}
	
	/**
	 * 向列表中添加一项
	 * @param id
	 * @param name
	 * @param code
	 * @param list
	 */
	public void topTitle(String id,String name,String code,List<ItemExpBean> list){
		// Builds an item and appends it without checking for duplicates, which is why callers
		// check that the list is empty first.
		ItemExpBean submitItem = new ItemExpBean();
		submitItem.setId(id);
		submitItem.setName(name);
		submitItem.setCode(code);
		list.add(submitItem);		
	}
}
