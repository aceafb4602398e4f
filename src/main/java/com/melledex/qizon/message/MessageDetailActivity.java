/*
 * Loads one post by id from the detail path chosen by type and fills the screen from a
 * ZhaoPinPhoneBean. For house and car posts, the same JSON result is parsed a second time as
 * ShMessageBean.CommonData to show the parameter block. The values showDetail stores feed the
 * later actions: topic, contactMan, phoneList, imgList and detailBean drive the phone sheet, the
 * SMS, the private chat and sharing. Until a good response arrives the lists are empty, so call
 * and SMS taps do nothing, and the chat needs a non-null detailBean.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dawan.mobileshop.base.BaseApplication;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.ViewPagerAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.bean.ZhaoPinPhoneBean;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.tool.ActionSheetDialog;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.SharePreferencesUtils;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 信息详情：图片、标题、价格、发布时间、区域、房屋/车辆参数、联系人、电话、QQ、微信和内容；
 * 可拨打电话、发短信、私信和分享。
 * Extras: id, title, type. type picks the detail path: house → Ershoufang, car → Ershouche,
 * zhaopin → zhaopin, phone → Haoma, anything else (other, tobuy, none) → info.
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, UMShareListener {
	@ZyInjector(click = "onClick", id = R.id.common_right)
	private TextView common_right;
	@ZyInjector(id = R.id.frag_top)
	private View frag_top;
	@ZyInjector(id = R.id.viewpager)
	private ViewPager viewPager;
	@ZyInjector(id = R.id.tv_imgcount)
	private TextView tv_imgcount;
	@ZyInjector(id = R.id.tv_messagetopic)
	private TextView tv_messagetopic;
	@ZyInjector(id = R.id.tv_message_price)
	private TextView tv_message_price;
	@ZyInjector(id = R.id.tv_mess)
	private TextView tv_mess;
	@ZyInjector(id = R.id.tv_mess1)
	private TextView tv_mess1;
	@ZyInjector(id = R.id.tv_params)
	private TextView tv_params;
	@ZyInjector(id = R.id.tv_mes_master)
	private TextView tv_mes_master;
	@ZyInjector(id = R.id.tv_mes_phone)
	private TextView tv_mes_phone;
	@ZyInjector(id = R.id.tv_mes_qq)
	private TextView tv_mes_qq;
	@ZyInjector(id = R.id.tv_mes_weixin)
	private TextView tv_mes_weixin;
	@ZyInjector(id = R.id.tv_mess_content)
	private TextView tv_mess_content;
	@ZyInjector(click = "onClick", id = R.id.linear_call)
	private LinearLayout linear_call;
	@ZyInjector(click = "onClick", id = R.id.linear_sms)
	private LinearLayout linear_sms;
	@ZyInjector(click = "onClick", id = R.id.linear_sendmsg)
	private LinearLayout linear_sendmsg;

	/**
	 * Prefix for the detail request, the image paths and relative user photo paths.
	 */
	private static final String HOST = "https://www.portal.example/";

	private String id;
	private String type;
	private String topic = "";
	private String contactMan = "";
	/**
	 * Null until a 200 response parses; kept so the chat action can read user_id and user_photo.
	 */
	private ZhaoPinPhoneBean detailBean;
	/**
	 * Tel then Tel2, with blank numbers left out, so it holds zero to two entries.
	 */
	private List<String> phoneList = new ArrayList<>();
	private List<String> imgList = new ArrayList<>();
	private ArrayList<View> views = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagedetail);
		id = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		// A null type becomes "", so the equals checks need no null guard, and it selects
		// info/info_detail.
		if (type == null) {
			type = "";
		}
		String title = getIntent().getStringExtra("title");
		setTitle(title == null ? "信息详情" : title);
		common_right.setText("分享");
		selMessageByID();
	}

	/**
	 * Example: type "car" gives "Ershouche/info_detail". Matching is case-sensitive, so "House"
	 * falls through to info.
	 */
	private String detailPath() {
		if (type.equals("house")) {
			return "Ershoufang/info_detail";
		} else if (type.equals("car")) {
			return "Ershouche/info_detail";
		} else if (type.equals("zhaopin")) {
			return "zhaopin/info_detail";
		} else if (type.equals("phone")) {
			return "Haoma/info_detail";
		}
		return "info/info_detail";
	}

	/**
	 * 根据ID查询详情
	 */
	public void selMessageByID() {
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
		http.configCookieStore(cookieStore);
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		http.send(HttpRequest.HttpMethod.POST, HOST + "App/" + detailPath(), params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissProgress();
				Log.e("detail", response.result);
				try {
					detailBean = new Gson().fromJson(response.result, ZhaoPinPhoneBean.class);
					// Only status 200 fills the screen. Any other status shows errstring, and a
					// parse error is only printed.
					if (detailBean.getStatus() == 200) {
						showDetail(detailBean.getResult());
						if (type.equals("house") || type.equals("car")) {
							// Reparses the whole response and maps just its result object onto
							// CommonData; keys missing there stay null and show as "".
							JsonObject json = JsonParser.parseString(response.result).getAsJsonObject();
							showParams(new Gson().fromJson(json.get("result"), ShMessageBean.CommonData.class));
						}
					} else {
						WinToast.makeText(mcontext, detailBean.getErrstring()).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissProgress();
				WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
			}
		});
	}

	private void showDetail(ZhaoPinPhoneBean.ResultBean result) {
		topic = text(result.getTopic());
		// Number posts name the contact "contactman", the others "ContactMan".
		contactMan = type.equals("phone") ? text(result.getContactman()) : text(result.getContactMan());
		String tel = text(result.getTel());
		String tel2 = text(result.getTel2());
		String qq = text(result.getQq());
		String weiXin = text(result.getWeiXin());
		String jg = text(result.getJg());
		// selMessageByID runs only from onCreate, so these lists are filled once.
		if (!tel.equals("")) {
			phoneList.add(tel);
		}
		if (!tel2.equals("")) {
			phoneList.add(tel2);
		}
		tv_messagetopic.setText(topic);
		// An empty price hides the price line rather than showing it blank.
		if (jg.equals("")) {
			tv_message_price.setVisibility(View.GONE);
		} else {
			tv_message_price.setText(jg);
		}
		tv_mess.setText("发布时间：" + text(result.getCreateTime()) + "   浏览：" + text(result.getClick()));
		tv_mess1.setText("区域：" + text(result.getQy()));
		tv_mes_master.setText("联系人：" + contactMan);
		// Both numbers are shown with two spaces between them, even when Tel2 is blank.
		tv_mes_phone.setText("联系电话：" + tel + "  " + tel2);
		if (qq.equals("")) {
			tv_mes_qq.setVisibility(View.GONE);
		}
		if (weiXin.equals("")) {
			tv_mes_weixin.setVisibility(View.GONE);
		}
		tv_mes_qq.setText("QQ号：" + qq);
		tv_mes_weixin.setText("微信号：" + weiXin);
		tv_mess_content.setText(text(result.getContent()));
		// A null image list keeps the empty list, so initViewPager hides the gallery.
		if (result.getImg_arr() != null) {
			imgList = result.getImg_arr();
		}
		initViewPager();
	}

	/**
	 * 房屋、车辆的参数
	 */
	private void showParams(ShMessageBean.CommonData data) {
		// House posts get five lines; every other type that reaches here (car) gets seven.
		String params;
		if (type.equals("house")) {
			params = "小区：" + text(data.getXq()) + "\n户型：" + text(data.getHx()) + "\n面积：" + text(data.getMj())
					+ "\n楼层：" + text(data.getLc()) + "\n装修：" + text(data.getZx());
		} else {
			params = "品牌：" + text(data.getBrand()) + "\n车型：" + text(data.getTypes()) + "\n年份：" + text(data.getNd())
					+ "\n里程：" + text(data.getGls()) + "\n排量：" + text(data.getPl()) + "\n变速箱：" + text(data.getBsq())
					+ "\n颜色：" + text(data.getColor());
		}
		tv_params.setVisibility(View.VISIBLE);
		tv_params.setText(params);
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	/**
	 * 初始化图片轮播；没有图片时隐藏
	 */
	private void initViewPager() {
		if (imgList.size() <= 0) {
			frag_top.setVisibility(View.GONE);
			return;
		}
		frag_top.setVisibility(View.VISIBLE);
		for (int i = 0; i < imgList.size(); i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			// Image paths from the server are relative, so HOST is put in front of each one.
			ImageUtils.showImageNoCrop(mcontext, HOST + imgList.get(i), iv);
			views.add(iv);
		}
		viewPager.setAdapter(new ViewPagerAdapter(views));
		viewPager.addOnPageChangeListener(this);
		// The counter starts at the first page, and onPageSelected updates it; e.g. the third of 5
		// images shows "3/5".
		tv_imgcount.setText("1/" + imgList.size());
	}

	// 打电话
	private void tophone(String mPhoneNumber) {
		// ACTION_DIAL opens the dialer with the number filled in and does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhoneNumber));
		startActivity(intent);
	}

	// 发短信
	private void tomess() {
		// SENDTO with an smsto: URI opens a messaging app on the first number, with the body
		// prefilled with the topic; the user still sends it.
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
		// Entry 0 is Tel when Tel is set, otherwise Tel2.
		sendIntent.setData(Uri.parse("smsto:" + phoneList.get(0)));
		sendIntent.putExtra("sms_body", "我在便民网上看到'" + topic + "'的信息，请与我联系，谢谢！");
		startActivity(sendIntent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.linear_call:
				if (phoneList.size() > 0) {
					ActionSheetDialog sheet = new ActionSheetDialog(mcontext).builder().setTitle("电话")
							.setCancelable(false).setCanceledOnTouchOutside(false);
					// Each sheet item captures its own final phone, so tapping an item opens the
					// dialer with that number.
					for (final String phone : phoneList) {
						sheet.addSheetItem(phone, ActionSheetDialog.SheetItemColor.Black,
								new ActionSheetDialog.OnSheetItemClickListener() {
									@Override
									public void onClick(int which) {
										tophone(phone);
									}
								});
					}
					sheet.show();
				}
				break;
			case R.id.linear_sms:
				if (phoneList.size() > 0) {
					tomess();
				}
				break;
			case R.id.linear_sendmsg:
				// An empty chat token means the login has expired.
				String cacheToken = SharePreferencesUtils.get("rongyunToken", "");
				if ("".equals(cacheToken)) {
					WinToast.makeText(this, "帐号过期，请登录").show();
					gotoActivity(LoginActivity.class);
				} else if (detailBean != null && detailBean.getResult() != null) {
					// The chat partner is the poster's user_id. Refreshing the cache first makes
					// the chat show contactMan and the poster's photo.
					String userId = detailBean.getResult().getUser_id();
					RongIM.getInstance().refreshUserInfoCache(new UserInfo(userId, contactMan,
							Uri.parse(photoUrl(detailBean.getResult().getUser_photo()))));
					// Connects with the cached token before opening the private chat.
					BaseApplication.getMyApp().connect(cacheToken);
					RongIM.getInstance().startPrivateChat(this, userId, contactMan);
				}
				break;
			case R.id.common_right:
				UMImage image;
				// The first picture is shared when there is one, otherwise the app icon.
				if (imgList.size() > 0 && !"".equals(imgList.get(0))) {
					image = new UMImage(MessageDetailActivity.this, HOST + imgList.get(0));
				} else {
					image = new UMImage(MessageDetailActivity.this, R.mipmap.ic_launcher);
				}
				// The share sheet offers the two WEIXIN targets; topic is the text and title, and
				// the link is built from this post's id.
				new ShareAction(MessageDetailActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
						.withText(topic).withTitle(topic).withMedia(image)
						.withTargetUrl("https://m.portal.example/pview/" + id).setCallback(this).open();
				break;
			default:
				break;
		}
	}

	/**
	 * Example: null or "" gives the default face image; "Uploads/a.png" becomes HOST +
	 * "Uploads/a.png"; a url containing "http:" or "https:" anywhere is kept as it is.
	 */
	private static String photoUrl(String url) {
		if (url == null || "".equals(url)) {
			return HOST + "Public/images/face.gif";
		}
		return url.indexOf("http:") == -1 && url.indexOf("https:") == -1 ? HOST + url : url;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		// position is zero-based, hence the + 1.
		tv_imgcount.setText((position + 1) + "/" + imgList.size());
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * The share callbacks only show a short message for success, failure or cancel.
	 */
	@Override
	public void onResult(SHARE_MEDIA media) {
		Tmsg("分享成功");
	}

	@Override
	public void onError(SHARE_MEDIA media, Throwable throwable) {
		Tmsg("分享失败");
	}

	@Override
	public void onCancel(SHARE_MEDIA media) {
		Tmsg("取消分享");
	}
}
