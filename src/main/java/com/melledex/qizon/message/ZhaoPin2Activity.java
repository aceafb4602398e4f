/*
 * Runs a form screen for publishing a new recruitment post or editing an existing one: one fixed
 * job block, any number of extra job blocks inflated at run time, photos and contact details. The
 * "flag" extra picks the mode; edit mode loads the saved post together with its option lists and
 * fills every view, while new mode loads only the option lists. Picker choices show a name in a
 * TextView and keep the matching id or code in that view's hint, and getGangweiList later reads
 * the hints back as job data. Submitting runs postImg: it validates, uploads any photos, then
 * toSub posts every field with the returned image string. EventBus is registered from onStart to
 * onStop so that zoom events can close the photo preview.
 */
package com.melledex.qizon.message;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dawan.mobileshop.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.PhotoRecycleAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.base.ToImg;
import com.melledex.qizon.bean.GangweiTwoBean;
import com.melledex.qizon.bean.HouseBean;
import com.melledex.qizon.bean.ItemExpBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.MyPhoneBean;
import com.melledex.qizon.bean.PhotoPath;
import com.melledex.qizon.bean.PicMessBean;
import com.melledex.qizon.bean.ZhaoPinEditBean;
import com.melledex.qizon.bean.ZhaoPinJsonBean;
import com.melledex.qizon.bean.ZhaopinReadyBean;
import com.melledex.qizon.intface.TwoCallBack;
import com.melledex.qizon.tool.CodeNum;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.tool.StaticUtil;
import com.melledex.qizon.ui.MyZoomImageView;
import com.melledex.qizon.ui.PopLookPic;
import com.melledex.qizon.ui.WinDia;
import com.melledex.qizon.ui.WinToast;
import com.melledex.qizon.user.FeedBackActivity;
import com.melledex.qizon.user.PhoneEditActivity;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnClickListener because the injected views name "onClick" as their click handler, and
 * TwoCallBack so that PhotoRecycleAdapter can report taps on a photo (left) and on its remove
 * control (right).
 */
public class ZhaoPin2Activity extends BaseActivity implements OnClickListener, TwoCallBack {
	@ZyInjector(id = R.id.et_description)
	private EditText et_description;
	@ZyInjector(id = R.id.et_buchong)
	private EditText et_buchong;
	@ZyInjector(id = R.id.et_qq)
	private EditText et_qq;
	@ZyInjector(id = R.id.et_weixin)
	private EditText et_weixin;
	// 第一个View
	@ZyInjector(id = R.id.et_zhaopintitle, click = "onClick")
	private EditText et_title;
	/**
	 * Views from here to the description field make up the fixed first job block; unlike the
	 * inflated blocks, its server record id is kept in gangweiEditId and not in this EditText's
	 * hint.
	 */
	@ZyInjector(id = R.id.et_zhaopingangwei)
	EditText et_zhaopingangwei;
	/**
	 * After a pick from categreyList, this view's hint holds the first-level category id;
	 * getGangweiList and the second-level fetch both read it from the hint.
	 */
	@ZyInjector(id = R.id.tv_gangweitype, click = "onClick")
	private TextView tv_gangweitype;
	/**
	 * The hint holds the chosen second-level category id; the TextWatcher set up in initLayout
	 * clears it when a different first-level category replaces one already shown.
	 */
	@ZyInjector(id = R.id.tv_gangweiTwo, click = "onClick")
	private TextView tv_gangweitypeTwo;
	@ZyInjector(id = R.id.tv_zhaopinleibie, click = "onClick")
	private TextView tv_zhaopinleibie;
	@ZyInjector(id = R.id.tv_zhaopinfuli, click = "onClick")
	private TextView tv_zhaopinfuli;

	/**
	 * Area picks use smallType "", so the id goes only into areaId and this view's hint stays
	 * untouched.
	 */
	@ZyInjector(id = R.id.et_area, click = "onClick")
	private TextView tv_area;
	@ZyInjector(id = R.id.et_companyaddress)
	private EditText et_companyaddress;
	/**
	 * Tapping it checks location permission and opens the map; the result (request code 200) sets
	 * this text and linjinId.
	 */
	@ZyInjector(id = R.id.tv_location, click = "onClick")
	TextView tv_location;
	/**
	 * The hint holds the selected work type codes, comma separated, as returned by
	 * Condition3Activity.
	 */
	@ZyInjector(id = R.id.tv_worktype, click = "onClick")
	private TextView tv_worktype;
	/**
	 * The hint holds the chosen salary code, not the id.
	 */
	@ZyInjector(id = R.id.tv_xinzi, click = "onClick")
	private TextView tv_xinzi;
	/**
	 * The hint holds the recommend id, "1" or "2", taken from tuijianList.
	 */
	@ZyInjector(id = R.id.tv_istuijian, click = "onClick")
	private TextView tv_istuijian;
	@ZyInjector(id = R.id.et_contact)
	private EditText et_conast;
	/**
	 * Shows the phone string that is also submitted as Tel; it may hold two numbers joined by a
	 * comma.
	 */
	@ZyInjector(id = R.id.tv_phone, click = "onClick")
	private TextView tv_phone;
	@ZyInjector(click = "onClick",id=R.id.tv_addphone)
	private TextView tv_add;
	@ZyInjector(id = R.id.tv_addgangwei, click = "onClick")
	private TextView tv_addgangwei;
	@ZyInjector(id = R.id.et_zhaopincompany, click = "onClick")
	private EditText et_company;
	@ZyInjector(id = R.id.photo_recyclerView)
	private RecyclerView photo_recyclerView;
	/**
	 * Draws pathList, so every change to pathList must be followed by notifyDataSetChanged on this
	 * adapter.
	 */
	private PhotoRecycleAdapter photoAdapter;
	@ZyInjector(id = R.id.btn_zhaopinsubmit, click = "onClick")
	private Button btn_submit;
	@ZyInjector(id = R.id.common_right, click = "onClick")
	private TextView common_right;

	/**
	 * Holds only the extra job blocks that addView inflated, in the order they were added; the
	 * fixed first block is not in this list, and getGangweiList emits the blocks in this order.
	 */
	private ArrayList<View> views = new ArrayList<View>();

	/**
	 * Rebuilt from scratch by getGangweiList before every submit and serialized by toSub as the
	 * "recruit" parameter.
	 */
	private List<ZhaoPinJsonBean> jsonBean = new ArrayList<ZhaoPinJsonBean>();
	/**
	 * The option lists below are built with topTitle, so a picker index maps straight to a list
	 * index; most are filled only while empty, which stops a second response from adding
	 * duplicates.
	 */
	private List<ItemExpBean> areaType = new ArrayList<ItemExpBean>(); // 地区
	private List<ItemExpBean> hangyeTypeList = new ArrayList<ItemExpBean>(); // 行业
	private List<ItemExpBean> fuliList = new ArrayList<ItemExpBean>(); // 福利待遇
	private List<ItemExpBean> categreyList = new ArrayList<ItemExpBean>(); // 岗位
	/**
	 * Shared by the fixed block and every extra block; each second-level fetch clears it and
	 * refills it for one first-level id, so it only ever holds the subcategories of the last
	 * requested category.
	 */
	private List<ItemExpBean> categreyTwoList = new ArrayList<ItemExpBean>(); // 岗位
	private List<ItemExpBean> xinziList = new ArrayList<ItemExpBean>(); // 薪资
	private List<ItemExpBean> workTypeList = new ArrayList<ItemExpBean>(); // 工作性质
	/**
	 * Filled locally by initReady with two fixed entries instead of from the server.
	 */
	private List<ItemExpBean> tuijianList = new ArrayList<ItemExpBean>(); // 是否推荐
	private List<ItemExpBean> phoneList = new ArrayList<ItemExpBean>(); // 电话
	private List<ItemExpBean> linjinList = new ArrayList<ItemExpBean>(); // 邻近位置
	/**
	 * Entry 0 is an empty string that stands for the add-photo cell; every other entry is a local
	 * file path. The album result and initGridView both rebuild the list with that empty string
	 * first.
	 */
	private ArrayList<String> pathList = new ArrayList<String>();
	/**
	 * One entry per non-empty server image in edit mode; a failed download sets its path to "" so
	 * the entry is skipped when paths are copied into pathList.
	 */
	private ArrayList<PhotoPath> photoPathList = new ArrayList<PhotoPath>();
	private PopLookPic popLookPic;
	/**
	 * Counts downloads that have finished, successfully or not; when it reaches
	 * photoPathList.size() the downloaded paths are moved into pathList.
	 */
	private int photonum = 0;// 已下载的图片个数

	private int gangweiCount = 0;// 记录多少个岗位

	// 基本信息
	private String title;
	/**
	 * Comma-separated welfare ids, from ConditionActivity or from the saved post; sent as "fuli"
	 * only when not empty.
	 */
	private String fuliId = ""; // 福利待遇
	private String xinziCode = ""; // 薪资待遇
	/**
	 * Holds an industry code, not an id, because the "hangyetype" branch of showBottomDialog
	 * stores the code.
	 */
	private String hangyeCode = ""; // 行业
	private String areaId = ""; // 区域
	private String gangwei;
	private String gangweitypeId = ""; // 岗位一级ID
	private String gangweitypeTwoId = ""; // 岗位二级ID
	private String linjinId = ""; // 邻近位置
	private String tuijianId = "";
	private String workTypeCode = "";
	/**
	 * Validation and getGangweiList reassign the job fields from the fixed block's views, so their
	 * values between submits only reflect the last picker use.
	 */
	private String zhaopinDes = "";
	private String address;
	private String company;
	private String conast;
	private String buchong;
	private String qq;
	private String weixin;
	private String video;
	/**
	 * Post id taken from the "zhaoid" extra in edit mode; toSub sends it as zhaopin_id.
	 */
	private String zpid;
	/**
	 * Comma-separated image paths as saved on the server, relative to the site root that toBasePic
	 * prefixes.
	 */
	private String img_val;
	/**
	 * Starts empty so that the phone check in postImg blocks a submit until a number is chosen or
	 * loaded.
	 */
	private String phone = "";

	@ZyInjector(id = R.id.linear_zhaopin)
	LinearLayout linear_zhaopin;
/**
 * 1 means edit mode; any other value, including the default 0 when no "flag" extra is present,
 * means a new post.
 */
private int in=0;	
/**
 * Stays empty for new posts, so getGangweiList then leaves the first bean without an id.
 */
private String gangweiEditId="";
      private ZhaoPinJsonBean bean; 
      private ZhaoPinEditBean editBean;
      
      /**
       * Only "1" allows extra job blocks from the fixed block's add button; onCreate replaces it
       * with the "type" extra, and that extra's default of "" applies whenever the launch intent
       * carries extras without that key.
       */
      private  String type="1";
	/**
	 * Callback for the location permission request made from the tv_location click; on success it
	 * opens the map, otherwise it may point the user to the system settings.
	 */
	private PermissionListener listener=new PermissionListener() {
		
		@Override
		public void onSucceed(int requestCode, List<String> grantPermissions) {
			// Rechecks the granted permissions before opening the map; if the check fails, the
			// settings dialog is shown instead.
			if (AndPermission.hasPermission(mcontext,grantPermissions))
			{	
				if (requestCode == CodeNum.Request_Location) {
					toMap();
	 		    }
			}
			else
			{
				AndPermission.defaultSettingDialog(ZhaoPin2Activity.this,CodeNum.Request_Location).setTitle("权限申请失败").setMessage("您拒绝了定位权限，已经没法愉快的玩耍了，请在设置中授权！").setPositiveButton("好，去设置").show();
			}
		}
		
		@Override
		public void onFailed(int requestCode, List<String> deniedPermissions) {
			// Only permissions the user marked never-ask-again lead to the settings dialog; a
			// plain denial closes silently.
			if (AndPermission.hasAlwaysDeniedPermission(mcontext, deniedPermissions)) {
				AndPermission.defaultSettingDialog(ZhaoPin2Activity.this,CodeNum.Request_Location).setTitle("权限申请失败").setMessage("您拒绝了定位权限，已经没法愉快的玩耍了，请在设置中授权！").setPositiveButton("好，去设置").show();
			}
		}
	};
	
	@Override
	protected void onStart() {
		super.onStart();
		// Paired with unregister in onStop, so ZoomEvent is delivered only while the screen is
		// visible.
		EventBus.getDefault().register(this);
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhao_pin2);
		
		// Keeps the soft keyboard closed when the form first opens, even though the first focused
		// view is an EditText.
		getWindow().setSoftInputMode(
		WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// Read before initLayout, because initLayout and every later edit-mode branch depend on
		// it.
		in=getIntent().getIntExtra("flag", 0);
		initLayout();
		// Creates photoAdapter; the edit-mode request started in initLayout only uses it from a
		// main-thread callback, which cannot run until onCreate has returned.
		initGridView();
		showRightYijian("意见反馈");
		// Read after the layout is built, but type is only checked later when the add-job button
		// is tapped.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			type = bundle.getString("type", "");
		}
	}

	private void initLayout() {
		// Cleared here so that initGridView leaves exactly one empty placeholder at position 0.
		pathList.clear();
		if(in==1)
		{
			zpid=getIntent().getStringExtra("zhaoid");
			setTitle("招聘信息修改");
			// Edit mode loads the post and all option lists in one request, so initZhunbei is not
			// called on this path.
			selMesById(zpid);
		}else
		{
			setTitle("招聘信息发布");
			initView();
		}
		// Fills tuijianList synchronously, so it is ready before the edit response maps saved
		// recommend ids to names.
		initReady();
		initPhone();
		// beforeTextChanged still sees the old text; the second-level choice is cleared only if a
		// first-level name was already shown. The empty check keeps the second-level hint that
		// initFirstGangwei sets in edit mode when the first-level name is written for the first
		// time.
		tv_gangweitype.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				if(!"".equals(tv_gangweitype.getText().toString())){
					tv_gangweitypeTwo.setText("");
					tv_gangweitypeTwo.setHint("");
				}
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
	}
	
	private void initView() {
		initZhunbei();
	}
	public void initGridView() {
		// This empty string is the add-photo cell at position 0; real photo paths follow it.
		pathList.add("");
		photoAdapter = new PhotoRecycleAdapter(mcontext, pathList, "mess", this);
		photo_recyclerView.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));

		photo_recyclerView.setAdapter(photoAdapter);
	}

	/**
	 * Position 0 opens the album screen with the current list and an "edit" or "add" mode, and the
	 * picked paths return through onActivityResult under Request_Photo. Any other position opens a
	 * full-screen preview at that index.
	 */
	@Override
	public void left(int position) {
		if (position == 0)// 点击加号进入相册
		{
			Bundle bundle = new Bundle();
			bundle.putStringArrayList("albums", pathList);
			if(in==1){
				bundle.putString("type", "edit");
			}else
			{
				bundle.putString("type", "add");
			}
			
			gotoActivityForResult(AlbumPhotoBaseActivity.class, bundle, CodeNum.Request_Photo);
		} else {
			// The preview popup is built and initialised once, on the first tap, and reused
			// afterwards.
			if (popLookPic == null) {
				popLookPic = new PopLookPic(this);
				popLookPic.init();
			}
			popLookPic.showPop(
					LayoutInflater.from(this)
							.inflate(R.layout.activity_zhao_pin, null),
					pathList, position, new PopLookPic.MySaveOnClickListener() {
						@Override
						public void onSaveClick(int position) {

						}
					});
		}

	}
	/**
	 * 监听eventBus的发送事件
	 * 
	 * @param event
	 *            ZoomImageView.ZoomEvent
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MyZoomImageView.ZoomEvent event) {
		// A zoom event from the preview's image view closes the preview popup.
		popLookPic.dismiss();
	}

	@Override
	public void right(int position) {
		// The position matches the pathList index because the adapter was built on this same list.
		pathList.remove(position);
		photoAdapter.notifyDataSetChanged();
	}

	public void initReady() {
		// Recommend ids are the fixed strings "1" and "2"; saved job recommend values are matched
		// against these ids.
		topTitle("1","推荐","",tuijianList);
		topTitle("2","不推荐","",tuijianList);
	}
   
	/**
	 * Loads the option lists for a new post with the persistent cookie store so the session
	 * travels with it. On status 200 it fills each list that is still empty, turning every null
	 * field into "". Any other status opens a dialog: its "更新" button finishes and opens
	 * MessageManageActivity, and its "退出" button only finishes. A network failure just hides the
	 * progress indicator.
	 */
	public void initZhunbei() {
		showProgress();
		HttpUtils http = new HttpUtils();
		PersistentCookieStore myCookieStore = new PersistentCookieStore(
				getApplicationContext());
		http.configCookieStore(myCookieStore);
		http.send(HttpMethod.POST, "https://www.infoportal.example/App/User/fzhaopin",
				new RequestParams(), new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("zhunbei", arg0.result);
						dismissProgress();
						Gson gson = new Gson();
						 ZhaopinReadyBean bean = gson.fromJson(arg0.result, ZhaopinReadyBean.class);
						if (bean.getStatus() == 200) {
							ZhaopinReadyBean.ResultBean result = bean.getResult();
						
							// The emptiness checks keep repeated responses from adding duplicate
							// entries, which would shift picker indexes away from list indexes.
							if (areaType.size() <= 0) { 
								for (int i = 0; i < result.getArea().size(); i++) {
									ZhaopinReadyBean.ResultBean.AreaBean area = result.getArea().get(i);
									String id = area.getID() == null ? "" : area.getID();
									String name = area.getQy() == null ? ""
											: area.getQy();
									topTitle(id,name,"",areaType);
								}
							}
							if (fuliList.size() <= 0) { // 福利待遇
								for (int i = 0; i < result.getFuli().size(); i++) {
									ZhaopinReadyBean.ResultBean.FuliBean fuli = result.getFuli().get(i);
									String id = "";
									String name = "";
									id = fuli.getId() == null ? "" : fuli.getId();
									name = fuli.getName() == null ? "" : fuli
											.getName();
									topTitle(id,name,"",fuliList);
								}
							}
							if (linjinList.size() <= 0) {
								for (int i = 0; i < result.getLj().size(); i++) {
									HouseBean.ResultBean.LjBean lj = result.getLj().get(i);
									String id = "";
									String name = "";
									id = lj.getId() == null ? "" : lj.getId();
									name = lj.getBuild() == null ? "" : lj.getBuild();
									topTitle(id,name,"",linjinList);
								}
							}
							if (categreyList.size() <= 0) {
								for (int i = 0; i < result.getGangwei().size(); i++) {
									ZhaopinReadyBean.ResultBean.GangweiBean gangwei = result.getGangwei().get(i);
									String id = "";
									String name = "";
									id = gangwei.getId() == null ? "" : gangwei.getId();
									name = gangwei.getName() == null ? ""
											: gangwei.getName();
									topTitle(id,name,"",categreyList);
								}
							}
							// Industry items carry both id and code; showBottomDialog stores the
							// code for "hangyetype".
							if (hangyeTypeList.size() <= 0) {
								for (int i = 0; i < result.getHy().size(); i++) {
									ZhaopinReadyBean.ResultBean.HyBean hy = result.getHy().get(i);
									String id = "";
									String code = "";
									String name = "";
									id = hy.getId() == null ? "" : hy.getId();
									code = hy.getCode() == null ? "" : hy
											.getCode();
									name = hy.getName() == null ? "" : hy.getName();
									topTitle(id,name,code,hangyeTypeList);
								}

							}
							// Salary items also keep their code, which is what is stored in hints
							// and submitted as job_salary.
							if (xinziList.size() <= 0) {
								for (int i = 0; i < result.getXzdy().size(); i++) {
									ZhaopinReadyBean.ResultBean.XzdyBean xzdy = result.getXzdy().get(i);
									String id = "";
									String name = "";
									String code = "";
									id = xzdy.getId() == null ? "" : xzdy.getId();
									name = xzdy.getName() == null ? "" : xzdy
											.getName();
									code = xzdy.getCode() == null ? "" : xzdy
											.getCode();

									topTitle(id,name,code,xinziList);
								}
							}
							// Work type codes are what Condition3Activity returns as "ids" and
							// what the hint and job_nature carry.
							if (workTypeList.size() <= 0) {
								for (int i = 0; i < result.getGzxz().size(); i++) {
									ZhaopinReadyBean.ResultBean.GzxzBean gzxz = result.getGzxz().get(i);
									String id = "";
									String name = "";
									String code = "";
									id = gzxz.getId() == null ? "" : gzxz.getId();
									name = gzxz.getName() == null ? "" : gzxz
											.getName();
									code = gzxz.getCode() == null ? "" : gzxz
											.getCode();
									topTitle(id,name,code,workTypeList);
								}
							}
		  
						} else {
							WinDia.showCommenDialog2(
									ZhaoPin2Activity.this,
									bean.getErrmessage(),
									null,
									null,
									"更新",
									"退出",
									new WinDia.OnCommonDiaClick() {

										@Override
										public void onleftClick() {
											finish();
											gotoActivity(MessageManageActivity.class);
										}

										@Override
										public void onRightClick() {
											finish();
										}
									}, false);
						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissProgress();
					}
				});
	}

  /**
   * Appends one picker item to list. The order of calls decides the picker order, so indexes
   * returned by pickers or by other screens refer to this insertion order.
   */
  public void topTitle(String id,String name,String code, List<ItemExpBean> list)
  {
	  ItemExpBean itemBean = new ItemExpBean();
	  itemBean.setId(id);
	  itemBean.setName(name);
	  itemBean.setCode(code);
	  list.add(itemBean);
  }
	/**
	 * Fetches the user's saved phone numbers, sending the uid from shared preferences as "lx".
	 * Each number becomes an item with empty id and code, so the phone picker screen works on
	 * names ("type" is "name"). A missing result array only ends up in the catch block.
	 */
	private void initPhone() {
		showProgress();
		String uid=SharePreferenceUtil.getSharedStringData(getApplicationContext(), "uid");
		RequestParams params = new RequestParams();
		params.addBodyParameter("type", "mobile");
		params.addBodyParameter("lx", uid);
		
		HttpUtils http = new HttpUtils();
		http.send(HttpMethod.POST, "https://www.infoportal.example/App/Pub/getTypes", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Log.e("phoneList", arg0.result);
						dismissProgress();
						Gson gson = new Gson();
						MyPhoneBean phoneBean = gson.fromJson(arg0.result,
								MyPhoneBean.class);
						try {

							for (int i = 0; i < phoneBean.getResult().length; i++) {
								topTitle("",phoneBean.getResult()[i],"",phoneList);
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
	 * 添加岗位view
	 * */
	@SuppressLint("InflateParams")
	private void addView( final String editId,final String gangwei,final String gangweiType,
			final String gangweiTypeId, final String gangweiTypeTwoType,final String gangweitypeTwoId,final String xinzi,final String xinziCode,final String istuijian,
			final String tuijianId,final String workType,final String workTypeCode,final String des) {
		final LinearLayout ltitem = (LinearLayout) LayoutInflater.from(mcontext).inflate(R.layout.item_zhaopin, null);
	
		final TextView tv_gangweitype = (TextView) ltitem.findViewById(R.id.tv_gangweitype);
		final EditText et_gangwei = (EditText) ltitem.findViewById(R.id.et_zhaopingangwei);
		final TextView tv_xinzi = (TextView) ltitem.findViewById(R.id.tv_xinzi);
		final TextView tv_worktype = (TextView) ltitem.findViewById(R.id.tv_worktype);
		EditText et_description = (EditText) ltitem.findViewById(R.id.et_description);
		final TextView tv_istuijian = (TextView) ltitem.findViewById(R.id.tv_istuijian);
		TextView tv_delete = (TextView) ltitem.findViewById(R.id.tv_delete);
		TextView tv_add=(TextView) ltitem.findViewById(R.id.tv_addgangwei);
		final TextView tv_gangweiTwo = (TextView) ltitem.findViewById(R.id.tv_gangweiTwo);
		// The delete control is shown only in inflated blocks; the fixed first block has no
		// delete.
		tv_delete.setVisibility(View.VISIBLE);
		
		// Prefill runs only in edit mode; a new post keeps the layout's own text and hints for
		// these views.
		if(in==1){
		et_gangwei.setHint(editId);
		et_gangwei.setText(gangwei);
		tv_gangweitype.setText(gangweiType);
		tv_gangweitype.setHint(gangweiTypeId);
		tv_gangweiTwo.setText(gangweiTypeTwoType);
		tv_gangweiTwo.setHint(gangweitypeTwoId);
		tv_xinzi.setText(xinzi);
		tv_xinzi.setHint(xinziCode);
		tv_worktype.setText(workType);
		tv_worktype.setHint(workTypeCode);
		et_description.setText(des);
		tv_istuijian.setText(istuijian);
		tv_istuijian.setHint(tuijianId);
		}
		
		// Removes the block from the screen and from views, so it is left out of the next
		// getGangweiList.
		tv_delete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				linear_zhaopin.removeView(ltitem);
				for (int i = 0; i < views.size(); i++) {
					if( views.get(i).equals(ltitem)){
						views.remove(i);
					}
				}
			}
		});
		tv_add.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				addView("","","","","","","","","","","","","");
				
			}
		});
		tv_xinzi.setOnClickListener(new OnClickListener() {
		
			@Override
			public void onClick(View v) {
				// Same picker as the fixed block, but it writes into this block's own salary view
				// and hint.
				showBottomDialog(xinziList, tv_xinzi, "xinzi","add");
			}
		});
		tv_worktype.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Records which work type view should get the Condition3Activity result, since
				// onActivityResult cannot tell the blocks apart otherwise.
				tv_worktypeP=tv_worktype;
				Bundle bundle=new Bundle();
				bundle.putString("title","工作性质");
				bundle.putSerializable("list", (Serializable)workTypeList);
				// Passes the current hint as the preselected codes so that the multi-select screen
				// opens with the existing choice.
				bundle.putString("codes", tv_worktype.getHint().toString());
				gotoActivityForResult(Condition3Activity.class,bundle, CodeNum.Code_Gongzuoxingzhi);
			}
		});
		tv_gangweitype.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showBottomDialog(categreyList, tv_gangweitype,"gangweitype","add");
			}
		});
		// Registered after the edit-mode prefill, so writing the prefilled category name above
		// does not clear the second-level hint; every later category change clears this block's
		// second level.
		tv_gangweitype.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				tv_gangweiTwo.setText("");
				tv_gangweiTwo.setHint("");
			}
			
			@Override
			public void afterTextChanged(Editable arg0) {
				
			}
		});
		tv_gangweiTwo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A second-level list exists only for a chosen first-level id, so the request is
				// refused while no first-level name is shown.
				if("".equals(tv_gangweitype.getText().toString())){
					WinToast.makeText(mcontext, "请先选择信息大类").show();
				}else{
					// Sets the target for the picker that getSecondCate opens (pos 2) once the
					// subcategories have loaded.
					tv_gangweiTwoP=tv_gangweiTwo;
					getSecondCate(tv_gangweitype.getHint().toString(),"",2);
				}
				
				
			}
		});
		tv_istuijian.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showBottomDialog(tuijianList, tv_istuijian,"tuijian","add");
				
			}
		});
		views.add(ltitem);
		gangweiCount++;
		linear_zhaopin.addView(ltitem);
		
		}

	/**
	 * 列表选择
	 * 
	 * @param list 可选项列表
	 * @param et_text 显示选中结果的控件
	 * @param type 选中对应的listtype（）
	 * @param smallType 为"add"时把选中的id或code存入控件的hint
	 */
	@SuppressLint("CutPasteId")
	public void showBottomDialog(final List<ItemExpBean> list,
			final TextView et_text, final String type,final String smallType) {
  
		OptionsPickerView pwOptions = new OptionsPickerView.Builder( this, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2,
					int options3, View v) {
				// 返回的分别是三个级别的选中位置
				String name = list.get(options1).getPickerViewText();
				et_text.setText(name);
				et_text.setTextColor(Color.BLACK);
				String showid = list.get(options1).getId();
				String code = list.get(options1).getCode();
				if (type.equals("xinzi")) {
					xinziCode = code;
					if(smallType.equals("add")){
						et_text.setHint(code);
					}
					
				} else if (type.equals("worktype")) {
					workTypeCode = code;
					if(smallType.equals("add")){
						et_text.setHint(code);
					}
				} else if (type.equals("gangweitype")) {
					gangweitypeId = showid;
					if(smallType.equals("add")){
						et_text.setHint(showid);
					}
					
					// A new first-level pick also reloads categreyTwoList for that id (pos 3),
					// without opening a picker or setting any text.
					getSecondCate(showid,"yongbudao",3);
				}else if (type.equals("gangweitypeTwo")) {
					gangweitypeTwoId = showid;
					if(smallType.equals("add")){
						et_text.setHint(showid);
					}
				}else if (type.equals("hangyetype")) {
					// Industry and area keep their values only in fields, because callers pass
					// smallType "" for them.
					hangyeCode = code;
				} else if (type.equals("area")) {
					areaId = showid;

				} else if (type.equals("tuijian")) {
					tuijianId = showid;
					if(smallType.equals("add")){
						et_text.setHint(showid);
					}
				}
			}
		}).build();
		// Only the first options level is used, so options1 indexes list directly.
		pwOptions.setPicker(list);
		pwOptions.show();
	}
	/**
	 * 岗位二级分类
	 * @param cate_id id
	 * @param twoId 要匹配的二级id
	 * @param pos 该方法调用在哪个位置
	 */
	private String   getSecondCate(String cate_id, final String twoId, final int pos){
		final String[] twoName = {""};
		RequestParams params = new RequestParams();
	
		params.addBodyParameter("cate_id", cate_id);
		new HttpUtils().send(HttpMethod.POST,"https://www.infoportal.example/App/zhaopin/getSecondCate",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(
							com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
						Log.e("zhaopin", responseInfo.result);
						try {
							Gson gson = new Gson();
							 GangweiTwoBean bean= gson.fromJson(responseInfo.result, GangweiTwoBean.class);
							 // A status other than 200 shows the server's error string and leaves
							 // categreyTwoList as it was.
							 if (bean.getStatus() == 200) {
								List<GangweiTwoBean.ResultBean> cates = bean.getResult();
								categreyTwoList.clear();
								if (categreyTwoList.size() <= 0) { 
									for (int i = 0; i < cates.size(); i++) {
										GangweiTwoBean.ResultBean areaItem = cates.get(i);
										String id = areaItem.getId() == null ? ""
												: areaItem.getId();
										String name = areaItem.getName() == null ? ""
												: areaItem.getName();
										topTitle(id,name,"",categreyTwoList);
										if(id.equals(twoId)){
										     twoName[0] =name;
										     if (pos == 1) {
												tv_gangweitypeTwo.setText(twoName[0]);
											}
										}
									}
								}
								if (pos == 2) {
									showBottomDialog(categreyTwoList, tv_gangweiTwoP, "gangweitypeTwo", "add");
								}
							} else {
								WinToast.makeText(mcontext, bean.getErrstring())
										.show();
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
		Log.e("post", twoName[0]+"---1有么");
		return twoName[0];

	}
	// gangweitypeId 第一id gangweitypeTwoId第二id
	private void getSecondCate2(String cate_id, final String twoId,final String 
			jobId,final String jobName,
			final String gwTypeName, final String gwTypeId,final String xinziName, final String xinziCode,
			final String tuijianName, final String tuijianId,final String workTypeName, final String workTypeCode,final String zhaopinDes) {
		addView(jobId, jobName, gwTypeName, gwTypeId, "", twoId, xinziName, xinziCode, tuijianName, tuijianId, workTypeName, workTypeCode, zhaopinDes);
		final TextView tv_twoItem = (TextView) views.get(views.size() - 1).findViewById(R.id.tv_gangweiTwo);
		
		RequestParams params = new RequestParams();
	
		params.addBodyParameter("cate_id", cate_id);
		new HttpUtils().send(HttpMethod.POST,"https://www.infoportal.example/App/zhaopin/getSecondCate",
				params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(
							com.lidroid.xutils.http.ResponseInfo<String> responseInfo) {
						Log.e("zhaopin", responseInfo.result);
						try {
							Gson gson = new Gson();
							 GangweiTwoBean bean= gson.fromJson(responseInfo.result, GangweiTwoBean.class);
							 if (bean.getStatus() == 200) {
								List<GangweiTwoBean.ResultBean> cates = bean.getResult();
								categreyTwoList.clear();
								if (categreyTwoList.size() <= 0) { 
									for (int i = 0; i < cates.size(); i++) {
										GangweiTwoBean.ResultBean areaItem = cates.get(i);
										String id = areaItem.getId() == null ? ""
												: areaItem.getId();
										String name = areaItem.getName() == null ? ""
												: areaItem.getName();
										topTitle(id,name,"",categreyTwoList);
										if(id.equals(twoId)){
										tv_twoItem.setText(name);
										
										}
									}
								}
							} else {
								WinToast.makeText(mcontext, bean.getErrstring())
										.show();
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
	 * 获得修改信息
	 * */
	public void selMesById(String id) {
		HttpUtils http = new HttpUtils();
		PersistentCookieStore myCookieStore = new PersistentCookieStore(
				getApplicationContext());
		http.configCookieStore(myCookieStore);
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("zhaopin_id", id);
		http.send(HttpMethod.POST, "https://www.infoportal.example/App/User/ezhaopin", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						dismissProgress();
						Log.e("other", arg0.result);
						Gson gson = new Gson();
						try {
							editBean = gson.fromJson(arg0.result,
									ZhaoPinEditBean.class);
							if (editBean.getStatus() == 200) {
								ZhaoPinEditBean.ResultBean result = editBean.getResult();
								ZhaoPinEditBean.ResultBean.DataBean data = result.getData();
								ZhaoPinEditBean.ResultBean.CompanyBean company = result.getCompany();
								List<ZhaoPinEditBean.ResultBean.DataBean.RecruitBean> recruit = data.getRecruit();
								String title = data.getTopic() == null ? ""
										: data.getTopic();

								String conast = data.getContactman() == null ? ""
										: data.getContactman();

								String address = data.getMeet_address() == null ? ""
										: data.getMeet_address();

								String buchong = data.getContent() == null ? ""
										: data.getContent();
								String company_name=company.getName()==null?"":company.getName();
								String phone1 = data.getTel() == null ? ""
										: data.getTel();

								String phone2 = data.getTel2() == null ? ""
										: data.getTel2();
								String qq = data.getQq() == null ? "" : data
										.getQq();

								String weixin = data.getWeixin() == null ? ""
										: data.getWeixin();
								img_val = data.getImg_val() == null ? ""
										: data.getImg_val();
								linjinId=data.getLj() == null ? ""
										: data.getLj();
								// These values are taken from the server as they are and later
								// resolved to names through the lists below.
								areaId=data.getQy();//地区
								fuliId=data.getFuli();//福利待遇
								hangyeCode=data.getIndustry();
								if (areaType.size() <= 0) {
									for (int i = 0; i <result.getArea().size(); i++) {
										ZhaoPinEditBean.ResultBean.AreaBean area = result.getArea().get(i);
										String id = area.getId() == null ? ""
												: area.getId();
										String name = area.getQy() == null ? ""
												: area.getQy();
										topTitle(id,name,"",areaType);
										// Only the area entry whose id equals the saved area id
										// sets the area text.
										if (id.equals(areaId)) {
											tv_area.setText(name);
										}
									}
								}
								// Split before the welfare list is filled; the ids are resolved to
								// names further down.
								String[] fuliS=fuliId.split(",");
								if (fuliList.size() <= 0) { // 福利待遇
									for (int i = 0; i < result.getFuli().size(); i++) {
										ZhaoPinEditBean.ResultBean.FuliBean fuli = result.getFuli().get(i);
										String id = fuli.getId() == null ? "" : fuli
												.getId();
										String name = fuli.getName() == null ? "" : fuli
												.getName();
										topTitle(id,name,"",fuliList);
									}
								}
								if (categreyList.size() <= 0) {
									for (int i = 0; i < result.getGangwei().size(); i++) {
										ZhaoPinEditBean.ResultBean.GangweiBean gangwei= result.getGangwei().get(i);
										String id = gangwei.getId() == null ? ""
												: gangwei.getId();
										String name = gangwei.getName() == null ? ""
												: gangwei.getName();
										topTitle(id,name,"",categreyList);
									}
								}
								if (hangyeTypeList.size() <= 0) {
									for (int i = 0; i < result.getHy().size(); i++) {
										ZhaoPinEditBean.ResultBean.HyBean hy = result.getHy().get(i);
										String id = hy.getId() == null ? ""
												: hy.getId();
										String code = hy.getCode() == null ? ""
												: hy.getCode();
										String name = hy.getName() == null ? ""
												: hy.getName();
										topTitle(id,name,code,hangyeTypeList);
										// The industry is matched by code, the same value that
										// hangyeCode is submitted as.
										if (code.equals(hangyeCode)) {
											tv_zhaopinleibie.setText(name);
										}
									}
								}
								if (xinziList.size() <= 0) {
									for (int i = 0; i < result.getXzdy().size(); i++) {
										ZhaoPinEditBean.ResultBean.XzdyBean xzdy =result.getXzdy().get(i);
										String id = xzdy.getId() == null ? "" : xzdy
												.getId();
										String name = xzdy.getName() == null ? "" : xzdy
												.getName();
										String code = xzdy.getCode() == null ? "" : xzdy
												.getCode();
										topTitle(id,name,code,xinziList);	
									}
								}
								if (workTypeList.size() <= 0) {
									for (int i = 0; i < result.getGzxz().size(); i++) {
										ZhaoPinEditBean.ResultBean.GzxzBean gzxz = result.getGzxz().get(i);
										String id = gzxz.getId() == null ? "" : gzxz
												.getId();
										String name = gzxz.getName() == null ? "" : gzxz
												.getName();
										String code = gzxz.getCode() == null ? "" : gzxz
												.getCode();
										topTitle(id,name,code,workTypeList);								}
								}
								
								// Unlike the other lists, the nearby-location list is cleared and
								// refilled on each edit load, and it also resolves the saved
								// linjinId to its name.
								linjinList.clear();
								for (int i = 0; i < result.getLj().size(); i++) {
									HouseBean.ResultBean.LjBean lj = result.getLj().get(i);
									String lId = lj.getId();
									String name = lj.getBuild();
									topTitle(lId,name,"",linjinList);
									if (lId.equals(linjinId)) {
										tv_location.setText(name);
									}
								}
								
								// Collects the name of each saved welfare id in fuliS order and
								// then drops the trailing comma. For example, fuliId "3,5" with
								// items 3 "A" and 5 "B" gives "A,B," and then "A,B"; ids with no
								// matching item are skipped.
								String fuli="";
								for(int i=0;i<fuliS.length;i++)
								{
									for(int j=0;j<fuliList.size();j++)
									{
										if(!fuliS[i].equals("")&&fuliS[i].equals(fuliList.get(j).getId())){
											fuli+=fuliList.get(j).getName()+",";
										
										}
									}
								}
								if(fuli.length()>0){
									fuli=fuli.substring(0,fuli.length()-1);
								}
								// 第一个岗位的填写
								if(recruit.size()>=2){
								 initFirstGangwei(recruit);
								 
								  String gwTypeName="";
									String xinziName="";
									String workTypeName="";
									String tuijianName="";
								  // The name variables are reset on every pass so that a job with
								  // an unknown id does not inherit the previous job's names.
								  for(int i=1;i<recruit.size();i++){
									  gwTypeName="";
									  xinziName="";
									  workTypeName="";
									  tuijianName="";
									  ZhaoPinEditBean.ResultBean.DataBean.RecruitBean recBean= recruit.get(i);
									  String id=recBean.getId()==null?"":recBean.getId();
									  String jobName=recBean.getJob_name()==null?"":recBean.getJob_name();
									  String  gwTypeTwoId=recBean.getJob_category()==null?"":recBean.getJob_category();
									  String  gwTypeId=recBean.getJob_first_cate()==null?"":recBean.getJob_first_cate();
									  String  workTypeCode=recBean.getJob_nature()==null?"":recBean.getJob_nature();
									  String  xinziCode=recBean.getJob_salary()==null?"":recBean.getJob_salary();
									  String  zhaopinDes=recBean.getJob_require()==null?"":recBean.getJob_require();
									  String  tuijianId=recBean.getRecommend()==null?"":recBean.getRecommend();
									 
									  // Each lookup keeps the first matching item; no match leaves
									  // the name "" while the id or code still goes into the hint.
									  for(int j=0;j<categreyList.size();j++){
											if(gwTypeId.equals(categreyList.get(j).getId())){
												gwTypeName=categreyList.get(j).getName();
												break;
										}
									  }
									  for (int j = 0; j < xinziList.size(); j++) {
										if(xinziCode.equals(xinziList.get(j).getCode())){
											xinziName=xinziList.get(j).getName();
											break;
										}
									}
									  // Work type is multi-valued: each comma-separated code found
									  // in workTypeList adds its name, so codes "1,3" give the two
									  // names joined by a comma, in list order within each code.
									  String[] idxz=workTypeCode.split(",");
									  for (int ij = 0; ij < idxz.length; ij++) {
										for(int j=0;j<workTypeList.size();j++){
											if(idxz[ij].equals(workTypeList.get(j).getCode())){
												workTypeName+=("".equals(workTypeName)?"":",")+workTypeList.get(j).getName();
											}
										}
									}
									for(int j=0;j<tuijianList.size();j++){
										if(tuijianId.equals(tuijianList.get(j).getId())){
											tuijianName=tuijianList.get(j).getName();
											break;
										}
									}
									 getSecondCate2(gwTypeId,gwTypeTwoId,id,jobName,gwTypeName,gwTypeId,xinziName,xinziCode,tuijianName,tuijianId,workTypeName,workTypeCode,zhaopinDes);
								  }
								}else if(recruit.size()==1){
									initFirstGangwei(recruit);
								}
								// Two numbers are joined with a comma, the same format the phone
								// picker returns.
								if(phone2.equals("")){
									phone=phone1;
								}else{
									phone = phone1 + "," + phone2;
								}
								tv_zhaopinfuli.setText(fuli);
								et_title.setText(title);
								et_conast.setText(conast);
								
								et_buchong.setText(buchong);
								et_companyaddress.setText(address);
								et_company.setText(company_name);
								tv_phone.setText(phone);
								et_qq.setText(qq);
								et_weixin.setText(weixin);
								// Images are downloaded only when img_val contains a comma; empty
								// entries produced by the split are skipped in toBasePic.
								if(img_val.contains(",")){
									String[] images = img_val.split(",");
									if (images.length > 0) {
										showProgress();
									}	
									toBasePic(images);
								}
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
	 * 获取网络图片再重新设置
	 * */
	public void toBasePic(final String[] images)
	{
		for(int i=0;i<images.length;i++){
			if(!images[i].equals("")){
				final PhotoPath mpath = new PhotoPath();
				mpath.setPosition(i);

				String photopathcathe = StaticUtil.getDiskCacheDir(mcontext)
                        + "/" + System.currentTimeMillis() + "_" + i + ".jpg";

				mpath.setPath(photopathcathe);
				photoPathList.add(mpath);
				HttpUtils http=new HttpUtils();
				// The two flags are xUtils' autoResume (true) and autoRename (false), so the file
				// is written at exactly photopathcathe.
				http.download("https://www.infoportal.example/"+images[i],  photopathcathe,  true,  false,new RequestCallBack<File>() {
					
					@Override
					public void onStart() {
						
					}
					
					@Override
					public void onLoading(long total, long current, boolean isUploading) {
						
					}
					
					@Override
					public void onSuccess(ResponseInfo<File> arg0) {
						Log.e("download", arg0.result.getPath());
						photonum++;
						// Appending only when every download is done keeps pathList in request
						// order instead of completion order.
						if(photonum==photoPathList.size()){
                            dismissProgress();
							for(int i=0;i<photoPathList.size();i++){
								if(!photoPathList.get(i).getPath().equals("")){
								pathList.add(photoPathList.get(i).getPath());
								}
							}
							photoAdapter.notifyDataSetChanged();
						}
					}
					
					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissProgress();
						mpath.setPath("");
						photonum++;
						if(photonum==photoPathList.size()){
							for(int i=0;i<photoPathList.size();i++){
								if(!photoPathList.get(i).getPath().equals("")){
								pathList.add(photoPathList.get(i).getPath());
								}
							}
							photoAdapter.notifyDataSetChanged();
						}
					}
				});
			}

			
		}
		// Runs right after the downloads are started, before any of them completes; the images
		// appear through the refresh in the callbacks.
		photoAdapter.notifyDataSetChanged(); 
	}
	
	/**
	 * Copies recruit[0] into the job fields and the fixed block: ids and codes go into hints, and
	 * names are looked up in the option lists, which selMesById fills before calling this. The
	 * second-level name is written later by getSecondCate with pos 1 when its response arrives.
	 */
	public void initFirstGangwei( List<ZhaoPinEditBean.ResultBean.DataBean.RecruitBean> recruit){
		ZhaoPinEditBean.ResultBean.DataBean.RecruitBean recBean= recruit.get(0);
		gangweiEditId=recBean.getId();
		gangwei=recBean.getJob_name();
		gangweitypeTwoId=recBean.getJob_category();
		gangweitypeId=recBean.getJob_first_cate();
		getSecondCate(gangweitypeId,gangweitypeTwoId,1);
		workTypeCode=recBean.getJob_nature();
		xinziCode=recBean.getJob_salary();
		zhaopinDes=recBean.getJob_require();
		tuijianId=recBean.getRecommend();
		//初始化第一个岗位
		et_zhaopingangwei.setText(gangwei);
		// Hints are set before the category name is written, so the TextWatcher (which clears only
		// when a name was already shown) keeps the second-level hint.
		tv_gangweitype.setHint(gangweitypeId);
		tv_gangweitypeTwo.setHint(gangweitypeTwoId);
		tv_xinzi.setHint(xinziCode);
		tv_worktype.setHint(workTypeCode);
		tv_istuijian.setHint(tuijianId);
		
		//岗位类型
		for(int i=0;i<categreyList.size();i++){
			if(gangweitypeId.equals(categreyList.get(i).getId())){
				tv_gangweitype.setText(categreyList.get(i).getName());
				break;
		} 
		}
		for (int i = 0; i < xinziList.size(); i++) {
		if(xinziCode.equals(xinziList.get(i).getCode())){
			tv_xinzi.setText(xinziList.get(i).getName());
			break;
		}
		}
		String workTypeName="";
		// Same comma-separated code to name join as for the extra blocks, so "1,3" shows two names
		// separated by a comma.
		String[] idxz=workTypeCode.split(",");
		for (int ij = 0; ij < idxz.length; ij++) {
			for(int j=0;j<workTypeList.size();j++){
				if(idxz[ij].equals(workTypeList.get(j).getCode())){
					workTypeName+=("".equals(workTypeName)?"":",")+workTypeList.get(j).getName();
				
				}
			}
		}
		tv_worktype.setText(workTypeName);
		for(int i=0;i<tuijianList.size();i++){
			if(tuijianId.equals(tuijianList.get(i).getId())){
				tv_istuijian.setText(tuijianList.get(i).getName());
				break;
		}
		}
		et_description.setText(zhaopinDes);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A screen that returns no data, such as a cancelled picker, changes nothing.
		if (data == null)
			return;
		switch (requestCode) {
		// Result of toMap: the first entry of "selectAddress" is an index, as a string, into
		// linjinList, which gives both the shown name and linjinId.
		case 200:
			List<String> selectAddress = data.getStringArrayListExtra("selectAddress");
			int pos = Integer.parseInt(selectAddress.get(0));
			tv_location.setText(linjinList.get(pos).getName());
			linjinId = linjinList.get(pos).getId();
			break;
		// Rebuilds pathList with the placeholder first and then the non-empty paths returned by
		// the album screen, which already contain the previous choice.
		case CodeNum.Request_Photo:// 相册选择结果
			pathList.clear();
			pathList.add("");
			ArrayList<String> list = data.getStringArrayListExtra("list");
			for (int i = 0; i < list.size(); i++) {
				if(!list.get(i).equals("")){
					pathList.add(list.get(i));
				}
	
			}
			photoAdapter.notifyDataSetChanged();
			break;
		// Keeps the joined phone names as the value submitted for Tel.
		case CodeNum.Code_Phone:
			phone=data.getStringExtra("names");
			tv_phone.setText(phone);
			break;
		case CodeNum.Code_Fuli:// 福利待遇
			fuliId = data.getStringExtra("ids");
			String fuliName = data.getStringExtra("names");
			tv_zhaopinfuli.setText(fuliName);
			break;
		// Writes the text and codes into whichever work type view was recorded at click time,
		// fixed block or extra block.
		case	CodeNum.Code_Gongzuoxingzhi:
          workTypeCode=data.getStringExtra("ids");
       	  String names=data.getStringExtra("names");
          tv_worktypeP.setText(names);
          tv_worktypeP.setHint(workTypeCode);
          break;
		default:
			break;

		}
	}
	
     /**
      * Targets remembered between a click and its later result: the work type view for
      * onActivityResult, and the second-level view for the picker that getSecondCate opens.
      */
     TextView tv_worktypeP=null;
     TextView tv_gangweiTwoP=null;
	@Override
	public void onClick(View view) {
		// Only the phone and welfare cases use this shared bundle; the work type case builds its
		// own.
		Bundle bundle = new Bundle();
		switch (view.getId()) {
		case R.id.tv_location:// 地图选择地理
			if (AndPermission.hasPermission(mcontext,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION))
			{
				toMap();
				
			}
			else{
				requestPermission(CodeNum.Request_Location, listener);
			}
			break;
			
		case R.id.tv_addphone://添加电话
			Intent intent=new Intent(mcontext,PhoneEditActivity.class);
			startActivity(intent);
			break;
		case R.id.common_right:// 意见反馈
			gotoActivity(FeedBackActivity.class);
			break;
			case R.id.tv_phone:
				// "codes" carries the current phone string so that the picker marks the numbers
				// already chosen, matched by name because of "type" "name".
				bundle.putString("title", "联系电话");
				bundle.putSerializable("list", (Serializable)phoneList);
				bundle.putString("codes", phone);
				bundle.putString("type","name");
				bundle.putBoolean("isphone", true);
				gotoActivityForResult(ConditionActivity.class,bundle, CodeNum.Code_Phone);
				break;
		case R.id.tv_gangweitype:
			showBottomDialog(categreyList, tv_gangweitype,"gangweitype","add");
			break;	
		// 招聘要求
			case R.id.tv_worktype:
				tv_worktypeP=tv_worktype;
				Bundle bundle2=new Bundle();
				bundle2.putString("title","工作性质");
				bundle2.putSerializable("list", (Serializable)workTypeList);
				bundle2.putString("codes", tv_worktype.getHint().toString());
				gotoActivityForResult(Condition3Activity.class,bundle2, CodeNum.Code_Gongzuoxingzhi);
				break;
			case R.id.tv_xinzi://薪资
				showBottomDialog(xinziList, tv_xinzi, "xinzi","add");
				break;
			case R.id.tv_zhaopinfuli:// 福利待遇
				bundle.putString("title", "福利待遇");
				bundle.putSerializable("list", (Serializable)fuliList);
				// Saved welfare ids are sent for preselection only when some exist, matched by id.
				if(!fuliId.equals("")){
					bundle.putString("codes", fuliId);
					bundle.putString("type","id");
				}	
				gotoActivityForResult(ConditionActivity.class,bundle, CodeNum.Code_Fuli);
				break;
			case R.id.tv_zhaopinleibie:// 类别
				showBottomDialog(hangyeTypeList, tv_zhaopinleibie, "hangyetype","");
				break;
			case R.id.et_area:// 招聘区域
				showBottomDialog(areaType, tv_area, "area","");
				break;	
		case R.id.btn_zhaopinsubmit: // 提交
				postImg();
			break;
		case R.id.tv_addgangwei:
			// Only type "1" allows more than one job; otherwise a toast says a personal post may
			// publish a single job.
			if("1".equals(type)){
				addView("","","","","","","","","","","","","");
			}else{
				Toast.makeText(ZhaoPin2Activity.this, "个人招聘只能发布一个岗位", Toast.LENGTH_LONG).show();
			}
			
			break;
			case R.id.tv_gangweiTwo:
				if("".equals(tv_gangweitype.getText().toString())){
					WinToast.makeText(mcontext, "请先选择信息大类").show();
				}else{
					tv_gangweiTwoP=tv_gangweitypeTwo;
					getSecondCate(tv_gangweitype.getHint().toString(),"",2);
				}
				break;
			case R.id.tv_istuijian:
				showBottomDialog(tuijianList, tv_istuijian,"tuijian","add");
				break;
		default:
			break;
		}
	}
	/**
	 * 跳转到地图
	 */
	public void toMap() {
		Intent intent = new Intent(this, HouseMap4Activity.class);
		startActivityForResult(intent, 200);
	}
	
	/**
	 * 提交所有数据
	 * 
	 * @param result
	 *            图片组成的字符串
	 */
	public void toSub(String result) {
		String jsonZhaopin = new Gson().toJson(jsonBean);
		HttpUtils http = new HttpUtils();
		PersistentCookieStore myCookieStore = new PersistentCookieStore(
				getApplicationContext());
		http.configCookieStore(myCookieStore);
		showProgress();
		RequestParams params = new RequestParams();
		String url="";
		if(in==1){
			url="User/eszhaopin";
			params.addBodyParameter("zhaopin_id", zpid);
		}else{
			url="User/szhaopin";
		}
		params.addBodyParameter("Topic", title);
		// Welfare is left out of the request when nothing was chosen.
		if(!fuliId.equals("")){
			
			params.addBodyParameter("fuli", fuliId);
		}
		params.addBodyParameter("industry", hangyeCode);
		params.addBodyParameter("qy", areaId);
		params.addBodyParameter("recruit", jsonZhaopin);  //招聘岗位内容
		params.addBodyParameter("Content", buchong);
		params.addBodyParameter("meet_address", address);
		params.addBodyParameter("ContactMan", conast);
		params.addBodyParameter("Tel", phone);
		params.addBodyParameter("video_url", video);
		params.addBodyParameter("qq", qq);
		params.addBodyParameter("WeiXin", weixin);
		params.addBodyParameter("img_val", result);
		params.addBodyParameter("lj", linjinId);
		http.send( HttpMethod.POST, "https://www.infoportal.example/App/"+url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						dismissProgress();
						Log.e("insert", arg0.result);
						Gson gson = new Gson();
						MessageBean bean = gson.fromJson(arg0.result, MessageBean.class);
						if (bean.getStatus() == 200) {
							WinToast.makeText(mcontext, bean.getResult()).show();
							Intent intent = new Intent();
							intent.putExtra("flag", "ok");
							setResult(111, intent);
							finish();
						} else {
							WinToast.makeText(mcontext, bean.getErrmessage()).show();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissProgress();
					}
				});
	}
	
	
	/**
	 * Rebuilds jsonBean: first one bean from the fixed block, whose ids and codes are read from
	 * its hints, then one bean per entry of views in order, so a fixed block and two extra blocks
	 * give three beans. A record id is set only when it is not empty, which separates saved jobs
	 * from new ones in edit mode.
	 */
	public void getGangweiList() {
		jsonBean.clear();
		gangwei = et_zhaopingangwei.getText().toString();
		// Reading the hints here also resets these fields, so the checks in postImg test the fixed
		// block's current choice.
		gangweitypeId = tv_gangweitype.getHint().toString();
		gangweitypeTwoId = tv_gangweitypeTwo.getHint().toString();
		workTypeCode=tv_worktype.getHint().toString();
		xinziCode=tv_xinzi.getHint().toString();
		zhaopinDes = et_description.getText().toString();
		tuijianId=tv_istuijian.getHint().toString();
			bean = new ZhaoPinJsonBean();
		if(!gangweiEditId.equals("")){
			bean.setId(gangweiEditId);
		}
			bean.setJob_name(gangwei);
			bean.setJob_category(gangweitypeTwoId);
			bean.setJob_first_cate(gangweitypeId);
			//工作性质
			bean.setJob_nature(workTypeCode);
			//薪资
			bean.setJob_salary(xinziCode);
			//岗位要求
			bean.setJob_require(zhaopinDes);
			bean.setRecommend(tuijianId); //是否推荐
			jsonBean.add(bean);
		for (int i = 0; i < views.size(); i++) {
			LinearLayout item = (LinearLayout) views.get(i);
			TextView item_tvType=(TextView) item.findViewById(R.id.tv_gangweitype);
			TextView item_tvTypeTwo=(TextView) item.findViewById(R.id.tv_gangweiTwo);
			EditText item_gangweiId=(EditText) item.findViewById(R.id.et_zhaopingangwei);
			TextView item_xinzi=(TextView) item.findViewById(R.id.tv_xinzi);
			TextView item_worktype=(TextView) item.findViewById(R.id.tv_worktype);
			EditText item_description=(EditText) item.findViewById(R.id.et_description);
			TextView item_istuijian=(TextView) item.findViewById(R.id.tv_istuijian);
			//岗位第一个类别
			String item_tvTypeId=item_tvType.getHint().toString();
			String item_tvTypeTwoId=item_tvTypeTwo.getHint().toString();
			//岗位的id(修改)
		
			String item_gangweiEditId=item_gangweiId.getHint().toString();
			//岗位具体的填写
			String item_gangwei=item_gangweiId.getText().toString();
			//薪资Id
		    String item_xinziId=item_xinzi.getHint().toString();
			//工作性质id
			String item_worktypeId=item_worktype.getHint().toString();
			//岗位描述
			String item_desripe=item_description.getText().toString();
			//是否推荐id
			String item_tuijianId=item_istuijian.getHint().toString();
			bean = new ZhaoPinJsonBean();
			if(!item_gangweiEditId.equals("")){
			bean.setId(item_gangweiEditId);
			}
			bean.setJob_name(item_gangwei);
			bean.setJob_category(item_tvTypeTwoId);
			bean.setJob_first_cate(item_tvTypeId);
			//工作性质
			bean.setJob_nature(item_worktypeId);
			//薪资
			bean.setJob_salary(item_xinziId);
			//岗位要求
			bean.setJob_require(item_desripe);
			bean.setRecommend(item_tuijianId); //是否推荐
			jsonBean.add(bean);
		}

	}

	/**
	 * Collects the form, builds the job list and validates in a fixed order, showing the first
	 * failing message: title present and 2 to 20 characters, area chosen, fixed block job fields
	 * complete, contact person, phone. Only the fixed block's job fields are checked. With no
	 * photos it goes straight to toSub(""); otherwise it uploads the photos and passes the
	 * returned img_val to toSub.
	 */
	public void postImg() {
		// Must run before the checks, because they read job fields that this call fills from the
		// fixed block's hints.
		getGangweiList();
		title = et_title.getText().toString();
		gangwei = et_zhaopingangwei.getText().toString();
		zhaopinDes = et_description.getText().toString();
		address = et_companyaddress.getText().toString();
		company = et_company.getText().toString();
		conast = et_conast.getText().toString();
		buchong = et_buchong.getText().toString();
		qq = et_qq.getText().toString();
		weixin = et_weixin.getText().toString();
		if (title.equals("")) {
			WinToast.makeText(mcontext, "请输入信息主题").show();
			
		} else if (title.length() < 2 || title.length() > 20) {
			WinToast.makeText(mcontext,"请正确填写主题,字数2-20之间！").show();
		} else if (areaId.equals("")) {
			WinToast.makeText(mcontext, "请选择招聘地区").show();
		} else if (gangwei.equals("") ||  gangweitypeId.equals("")
				|| gangweitypeTwoId.equals("") || workTypeCode.equals(""
						)
				|| xinziCode.equals("") || zhaopinDes.equals("")) {
			WinToast.makeText(mcontext, "请将岗位信息填写完整").show();
		}
		else if (conast.equals("")) {
			WinToast.makeText(mcontext, "请输入联系人").show();
		} else if (conast.equals("")) {
			WinToast.makeText(mcontext, "请输入联系人姓名").show();
		} else if (phone.equals("")) {
			WinToast.makeText(mcontext, "请输入联系人电话").show();
		}else{
			HttpUtils http = new HttpUtils();
			PersistentCookieStore myCookieStore = new PersistentCookieStore(
					getApplicationContext());
			http.configCookieStore(myCookieStore);
			showProgress();
			RequestParams params = new RequestParams();

			// A list that holds only the placeholder means no photo was chosen.
			if (pathList.size() == 1 && pathList.get(0).equals("")) {
				toSub("");
			}else{
				for (int i = 0; i < pathList.size(); i++) {
					if(!pathList.get(i).equals("")){
					// The part name uses the pathList index, so with the placeholder at 0 the
					// first photo is sent as Pic1; each file is scaled by ToImg.scal before
					// upload.
					params.addBodyParameter("Pic" + i,ToImg.scal(pathList.get(i)));
					}
				}
				http.send(HttpMethod.POST,"https://www.infoportal.example/App/User/uploadImg", params, new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						dismissProgress();
						Log.e("-----img-----", arg0.result);
						Gson gson = new Gson();
						PicMessBean picMessBean = gson.fromJson(arg0.result, PicMessBean.class);
						// The post is submitted only after a successful upload; an upload error
						// shows its message and nothing is submitted.
						if (picMessBean.getStatus() == 200) {
							PicMessBean.ResultBean result = picMessBean.getResult();
							String img_val = result.getImg_val() == null ? "" : result.getImg_val();
							toSub(img_val);
				
						} else {
							Tmsg(picMessBean.getErrmessage());
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissProgress();
						Log.e("========", arg1);
					}
				});
			}
		}
	}

	
	@Override
	protected void onStop() {
		super.onStop();
		// Unregistering here matches the registration in onStart, so each visible period registers
		// exactly once.
		EventBus.getDefault().unregister(this);
	};
	
}
