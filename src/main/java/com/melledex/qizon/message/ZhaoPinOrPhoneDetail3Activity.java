/*
 * Shows the detail page of one recruitment or classified listing. onCreate reads the listing id,
 * type and title from the Intent, and SelMessageByID posts the id to an endpoint picked by type.
 * The success callback stores the parsed response in zhaopinBean, fills the text views, builds the
 * image carousel through initViewPager and initPoint, and collects up to two phone numbers in
 * phoneList. The click handlers then read that shared state to open a chat, a dial sheet or a
 * WeChat share panel, while the SMS composer opens only from the permission result. Page changes
 * move the selected dot, and the share outcome comes back through the UMShareListener callbacks.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dawan.mobileshop.base.BaseApplication;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.base.MyViewpaper;
import com.melledex.qizon.adapter.ViewPagerAdapter;
import com.melledex.qizon.bean.ZhaoPinPhone3Bean;
import com.melledex.qizon.callback.OneCallBack;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.tool.ActionSheetDialog;
import com.melledex.qizon.tool.CircleTransform;
import com.melledex.qizon.tool.CodeNum;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PermissionUtil;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.SharePreferencesUtils;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click, page-change, OneCallBack and share listener, so every handler below works
 * on the fields that the network callback fills.
 */
public class ZhaoPinOrPhoneDetail3Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, OneCallBack, UMShareListener {

    @ZyInjector(id = R.id.fuliRecycle)
    private RecyclerView fuliRecycle;
    @ZyInjector(id = R.id.myRecycleview)
    private RecyclerView recyclerView;
    @ZyInjector(click = "onClick", id = R.id.common_right2)
    private TextView common_right2;
    @ZyInjector(id = R.id.tv_messagetopic)
    private TextView tv_messagetitle;//标题
    @ZyInjector(id = R.id.tv_message_price)
    private TextView tv_message_price;//金额
    @ZyInjector(id = R.id.tv_master)
    private TextView tv_master;//联系人
    @ZyInjector(id = R.id.tv_mes_master)
    private TextView tv_mes_master;//联系人
    @ZyInjector(id = R.id.btn_liuyan)
    private TextView btn_liuyan;//给他留言
    @ZyInjector(id = R.id.tv_mes_phone)
    private TextView tv_mes_phone;//联系电话
    @ZyInjector(id = R.id.tv_mes_qq)
    private TextView tv_mes_qq;//qq
    @ZyInjector(id = R.id.tv_mes_weixin)
    private TextView tv_mes_weixin;//微信
    @ZyInjector(id = R.id.tv_mess_content)
    private TextView tv_msg_content;//内容
    @ZyInjector(id = R.id.tv_mess_jianjie)
    private TextView tv_mess_jianjie;//内容
    @ZyInjector(id = R.id.tv_mess)
    private TextView tv_messge;//发布时间
    @ZyInjector(id = R.id.tv_mess1)
    private TextView tv_mess1;//区域
    @ZyInjector(click = "onClick", id = R.id.linear_call)
    private LinearLayout linear_call;//打电话
    @ZyInjector(id = R.id.linear_fuli)
    LinearLayout linear_fuli;//福利布局
    @ZyInjector(click = "onClick", id = R.id.linear_sendmsg)
    private LinearLayout linear_sendmsg;//发消息
    @ZyInjector(click = "onClick", id = R.id.linear_liuyan)
    private LinearLayout linear_liuyan;//留言
    @ZyInjector(id = R.id.iv_head)
    private ImageView iv_head;//头像
    @ZyInjector(id = R.id.iv_renzheng)
    ImageView iv_renzheng;//认证
    @ZyInjector(id = R.id.xingzhiText)
    private TextView xingzhiText;//性质
    @ZyInjector(id = R.id.frag_top)
    private FrameLayout frag_top;// 顶部布局，有图片展示，没有隐藏
    @ZyInjector(id = R.id.viewpager)
    private MyViewpaper viewPager;//滑动的图片
    @ZyInjector(id = R.id.ll_point)
    private LinearLayout ll_point;//点
    @ZyInjector(id = R.id.jianjieLinear)
    LinearLayout jianjieLinear;//简介布局
    @ZyInjector(id = R.id.gongsijieshao)
    TextView gongsijieshao;
    /**
     * Wraps the views list; it is created in initRecycle and only attached to the pager later by
     * initViewPager.
     */
    private ViewPagerAdapter vpAdapter;
    /**
     * Filled by initViewPager with one ImageView per imgList entry; the adapter holds this same
     * list, so what is added here is what the pager shows.
     */
    private ArrayList<View> views = new ArrayList<View>(); // 轮转的view

    /**
     * Listing id from the Intent; it is posted to the server and also appended to the shared link.
     */
    private String id;
    /**
     * "zhaopin" selects the recruitment endpoint, "other" also hides the intro layout, and any
     * other value uses the info endpoint.
     */
    private String type;//招聘 分类信息
    /**
     * Stays null until a response parses; onClick checks it before opening a chat.
     */
    private ZhaoPinPhone3Bean zhaopinBean;//数据
    /**
     * Page whose dot is disabled; initPoint resets it to 0 and onPageSelected updates it.
     */
    private int currentIndex;
    /**
     * Starts at 1 and is replaced by the server's img_count; it decides whether the carousel shows
     * and how many dots are built, independently of how many images imgList holds.
     */
    private int topImageCount = 1;
    private String title;
    /**
     * Listing title from the response, reused in the SMS body; empty until data loads.
     */
    private String topic = "";
    /**
     * Both share texts are set to the topic, so a share tapped before the response arrives goes
     * out with empty text.
     */
    private String shareTitle = "";
    private String shareDes = "";
    /**
     * Holds zero to two non-empty numbers, tel before tel2; index 0 is the one used for SMS and
     * for a single-number dial sheet.
     */
    private List<String> phoneList = new ArrayList<String>();
    /**
     * Relative image paths from img_arr; each gets the site prefix when loaded.
     */
    private List<String> imgList = new ArrayList<String>();
    private List<String> fuliList = new ArrayList<String>();
    /**
     * One dot per topImageCount; a disabled dot marks the current page.
     */
    private ImageView[] points;//点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msgdetail3);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        setTitle(title);
        // Must run before the request so vpAdapter exists by the time the response calls
        // initViewPager.
        initRecycle();

        // The request is asynchronous; the views are filled later in its callback.
        SelMessageByID(id);
        // For type "other" the intro block is hidden and the section heading is renamed right
        // away, before any data arrives.
        if(type.equals("other")){
            jianjieLinear.setVisibility(View.GONE);
            gongsijieshao.setText("服务内容");
        }
    }

    /**
     * Gives recyclerView a vertical linear layout and turns off its nested scrolling so the outer
     * page does the scrolling, then builds the pager adapter around the still-empty views list.
     */
    public void initRecycle() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);
        vpAdapter = new ViewPagerAdapter(views);
    }

    /**
     * Posts the listing id with the saved cookies and, on a 200 status, copies the first listing's
     * fields into the views; any other status shows the server's error text.
     */
    public void SelMessageByID(String id) {
        HttpUtils http = new HttpUtils();
        // The persistent cookie store makes the request carry the cookies saved for this app's
        // session.
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        // The progress shown here is dismissed in both onSuccess and onFailure.
        showProgress();
        String url = "https://www.portal.example/App/";
        RequestParams params = new RequestParams();
        String uri;
        // Example: type "zhaopin" posts to zhaopin/RecruitBusiness; "other" or any other type
        // posts to info/InfoBusinessDetail.
        if ("zhaopin".equals(type)) {
            uri = "zhaopin/RecruitBusiness";
        } else {
            uri = "info/InfoBusinessDetail";
        }
        params.addBodyParameter("id", id);
        http.send(HttpRequest.HttpMethod.POST, url + uri, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("data", responseInfo.result);
                try {
                    String json = responseInfo.result;
                    Gson gs = new Gson();
                    // Assigned before the status check, so after a non-200 reply zhaopinBean is
                    // non-null and onClick relies on its list size check instead.
                    zhaopinBean = gs.fromJson(json, ZhaoPinPhone3Bean.class);

                    // The list is read only after the status is checked. The catch below covers
                    // any missing field in the parsed response.
                    if (zhaopinBean.getStatus() == 200) {
                        // Only the first listing in the result is shown.
                        ZhaoPinPhone3Bean.ResultBean.ListBean bean = zhaopinBean.getResult().getList().get(0);
                        // Each null field becomes "", so the later equals checks and string
                        // concatenations never meet null.
                        topic = bean.getTopic() == null ? "" : bean.getTopic();
                        String class1 = bean.getClass1() == null ? "" : bean.getClass1();
                        String content = bean.getContent() == null ? "" : bean.getContent();
                        String createTime = bean.getCreateTime() == null ? "" : bean.getCreateTime();
                        String contact = bean.getShop_name() == null ? "" : bean.getShop_name();
                        String qy = bean.getQy() == null ? "" : bean.getQy();
                        String tel = bean.getTel() == null ? "" : bean.getTel();
                        String tel2 = bean.getTel2() == null ? "" : bean.getTel2();
                        String qq = bean.getQq() == null ? "" : bean.getQq();
                        String weixin = bean.getWeiXin() == null ? "" : bean.getWeiXin();
                        String jg = bean.getJg() == null ? "" : bean.getJg();
                        String click = bean.getClick() == null ? "" : bean.getClick();

                        // Example: img_count 0 hides frag_top and skips initViewPager, so no dots
                        // are built; img_count 3 shows it and builds three dots whatever imgList
                        // holds.
                        topImageCount = bean.getImg_count();
                        // img_arr may arrive null and is then replaced by an empty list.
                        imgList = bean.getImg_arr() == null ? new ArrayList<String>() : bean.getImg_arr();
                        shareTitle = topic;
                        shareDes = topic;

                        //设置轮播图
                        if (topImageCount <= 0) {
                            frag_top.setVisibility(View.GONE);
                        } else {
                            frag_top.setVisibility(View.VISIBLE);
                            initViewPager();
                        }
                        // The welfare block is visible only while fuliList has entries.
                        if (fuliList.size() <= 0) {
                            linear_fuli.setVisibility(View.GONE);
                        } else {
                            linear_fuli.setVisibility(View.VISIBLE);
                        }
                        // Empty numbers are skipped; with tel "" and tel2 "123", phoneList becomes
                        // ["123"] and the dial sheet offers one number.
                        if (!tel.equals("")) {
                            phoneList.add(tel);
                        }
                        if (!tel2.equals("")) {
                            phoneList.add(tel2);
                        }


                        tv_messagetitle.setText(topic);

                        tv_message_price.setVisibility(View.VISIBLE);
                        tv_message_price.setText(jg);
                        tv_master.setText(contact);
                        tv_mes_master.setText("联系人：" + contact);
                        btn_liuyan.setText(contact);
                        // This label shows both values as received, even when one of them is
                        // empty.
                        tv_mes_phone.setText("联系电话：" + tel + "  " + tel2);
                        // A missing QQ or WeChat id hides its row; the placeholder text is still
                        // set on the hidden view.
                        if (qq.equals("")) {
                            qq = "暂无";
                            tv_mes_qq.setVisibility(View.GONE);
                        }
                        if (weixin.equals("")) {
                            weixin = "暂无";
                            tv_mes_weixin.setVisibility(View.GONE);
                        }
                        tv_mes_qq.setText("QQ号：" + qq);
                        tv_mes_weixin.setText("微信号：" + weixin);
                        tv_msg_content.setText(content);
                        // Unlike content above, this passes the raw field, which may be null.
                        tv_mess_jianjie.setText(bean.getContent());
                        tv_messge.setText("发布时间：" + createTime);
                        tv_mess1.setText("区域：" + qy + "   类别：" + class1);

                        String banner = bean.getBanner() == null ? "" : bean.getBanner();
                        ImageUtils.showImageNoCrop(ZhaoPinOrPhoneDetail3Activity.this, "https://www.portal.example/" + banner, iv_renzheng);
                        String userImage = bean.getUser_photo();
                        // The avatar loads only for a non-empty user_photo; getUrl adds the site
                        // prefix, and the image is resized to a 170dp square, then cropped to a
                        // circle.
                        if (userImage != null && !"".equals(userImage)) {
                            Picasso.with(ZhaoPinOrPhoneDetail3Activity.this).load(getUrl(bean.getUser_photo()))
                                    .resize(ImageUtils.dip2px(mcontext, 170), ImageUtils.dip2px(mcontext, 170))
                                    .transform(new CircleTransform()).centerCrop().into(iv_head);
                        }
                        xingzhiText.setText("公司");
                        // Auto-scroll starts after every 200 response, including when the carousel
                        // was hidden.
                        viewPager.startAutoScroll(4000);
                    } else {
                        WinToast.makeText(mcontext, zhaopinBean.getErrstring()).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
                WinToast.makeText(mcontext, "网络请求失败，请稍后重试").show();
            }
        });
    }


    /**
     * Opens the messaging app addressed to the first number with a body that names the topic; it
     * expects phoneList to hold at least one number and is reached only from the TO_SMS permission
     * result.
     */
    public void tomess() {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("smsto:" + phoneList.get(0)));
        String _msg = "我在示例网上看到'" + topic + "'的信息，请与我联系，谢谢！";
        sendIntent.putExtra("sms_body", _msg);

        startActivity(sendIntent);
    }

    /**
     * Adds one ImageView per image path to views, then attaches the adapter and this page listener
     * before building the dots.
     */
    public void initViewPager() {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.FILL_PARENT);

        // The page count follows imgList while the dot count follows topImageCount; the two can
        // differ, which is why setCurPoint bounds its index.
        for (int i = 0; i < imgList.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            String url = imgList.get(i);
            ImageUtils.showImageNoCrop(mcontext, "https://www.portal.example/" + url, iv);
            views.add(iv);
        }

        viewPager.setAdapter(vpAdapter);
        viewPager.setOnPageChangeListener(this);

        initPoint();
    }

    /**
     * Builds topImageCount dots in ll_point, each tagged with its index and enabled, then disables
     * the first to mark page 0.
     */
    private void initPoint() {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);
        // setMargins takes pixels, so dots are spaced by 5px on each side.
        mParams.setMargins(5, 0, 5, 0);
        // The caller runs this only when topImageCount is above 0, so points[0] exists below.
        points = new ImageView[topImageCount];
        for (int i = 0; i < topImageCount; i++) {
            points[i] = new ImageView(this);
            points[i].setLayoutParams(mParams);
            points[i].setBackgroundResource(R.drawable.viewpager_point);
            points[i].setEnabled(true);
            points[i].setTag(Integer.valueOf(i));
            ll_point.addView(points[i]);
        }
        currentIndex = 0;
        points[currentIndex].setEnabled(false);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    public void tophone(String tel) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CodeNum.TO_SMS: {
                // Request code TO_SMS leads to the SMS composer only after every requested permission
                // is granted.
                if (PermissionUtil.verifyPermissions(grantResults)) {
                    tomess();
                } else {
                    Toast.makeText(mcontext, "您拒绝进行通讯,请到设置里面开启权限", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_sendmsg://信息
                // An empty stored chat token is treated as a logged-out user and sends them to
                // login.
                String rongyunToken = SharePreferencesUtils.get("rongyunToken", "");
                if ("".equals(rongyunToken)) {
                    isLogin();
                    return;
                }
                // zhaopinBean is set only when a response parses, so a tap before the response
                // arrives is told to wait.
                if (zhaopinBean == null || zhaopinBean.getResult() == null) {
                    WinToast.makeText(mcontext, "数据加载中，请稍候").show();
                } else if (zhaopinBean.getResult().getList().size() > 0) {
                    // getUrl turns a missing photo into the default face image, so the cached user
                    // always has an avatar URL.
                    String posterPhotoUrl = getUrl(zhaopinBean.getResult().getList().get(0).getUser_photo());
                    // The poster's name and photo are cached under their user id before the chat
                    // opens, so the chat screen can show them.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(zhaopinBean.getResult().getList().get(0).getUser_id(), zhaopinBean.getResult().getList().get(0).getShop_name(), Uri.parse(posterPhotoUrl)));
                    BaseApplication app = BaseApplication.getMyApp();
                    // Connects with the stored token before startPrivateChat opens the
                    // conversation with the poster.
                    app.connect(rongyunToken);
                    RongIM.getInstance().startPrivateChat(this, zhaopinBean.getResult().getList().get(0).getUser_id(), zhaopinBean.getResult().getList().get(0).getShop_name());
                }
                break;
            case R.id.linear_call://打电话
                // With no numbers the tap does nothing; one number gets a single-item sheet unless
                // it is "无", and two numbers get one item each.
                if (phoneList.size() > 0) {
                    if (phoneList.size() == 1 && (!phoneList.get(0).equals("无") && !phoneList.get(0).equals(""))) {
                        new ActionSheetDialog(mcontext).builder()
                                .setTitle("电话")
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .addSheetItem(phoneList.get(0), ActionSheetDialog.SheetItemColor.Black,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                tophone(phoneList.get(0));
                                            }
                                        })
                                .show();
                    }
                    if (phoneList.size() == 2) {
                        new ActionSheetDialog(mcontext).builder()
                                .setTitle("电话")
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .addSheetItem(phoneList.get(0), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        tophone(phoneList.get(0));
                                    }
                                })
                                .addSheetItem(phoneList.get(1), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        tophone(phoneList.get(1));
                                    }
                                })
                                .show();
                    }
                }
                break;
            case R.id.common_right2://分享
                // The share image is the first carousel image when its path is non-empty,
                // otherwise the app icon.
                UMImage image = null;
                if (imgList == null) {
                    imgList = new ArrayList<String>();
                }
                if (imgList.size() > 0) {
                    if (!imgList.get(0).equals("")) {
                        String url = "https://www.portal.example/" + imgList.get(0);
                        image = new UMImage(ZhaoPinOrPhoneDetail3Activity.this, url);
                    } else {
                        image = new UMImage(this, R.mipmap.ic_launcher);
                    }
                } else {
                    image = new UMImage(this, R.mipmap.ic_launcher);
                }
                // The panel offers WeChat and WeChat Moments, links to the mobile page for this
                // id, and reports the outcome to onResult, onError or onCancel.
                new ShareAction(this)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(shareDes)
                        .withTitle(shareTitle)
                        .withMedia(image)
                        .withTargetUrl("https://m.portal.example/pview/" + id)
                        .setCallback(this)
                        .open();
                break;
        }

    }

    /**
     * Example: "Upload/a.jpg" gets the site root prepended, a value already containing "http:" or
     * "https:" is returned unchanged, and null or "" becomes the default face image path.
     */
    public static String getUrl(String oldStr) {
        if (oldStr != null && !"".equals(oldStr)) {
            // relative paths get the site prefix
            if (oldStr.indexOf("http:") == -1 && oldStr.indexOf("https:") == -1) {
                oldStr = "https://www.portal.example/" + oldStr;
            }
        } else {
            oldStr = "https://www.portal.example/Public/images/face.gif";
        }
        return oldStr;
    }

    /**
     * Shows the expired-account toast and opens LoginActivity through gotoActivity.
     */
    public void isLogin() {
        WinToast.makeText(this, "帐号过期，请登录").show();
        Bundle b = new Bundle();
        b.putBoolean("user", true);
        gotoActivity(LoginActivity.class);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        /**
         * 传入应该显示的界面position，将正应该显示的界面表示
         */
        currentIndex = position;
        // Moves the selected-dot mark to the new page.
        setCurPoint(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 设置底部小点选中状态
     */
    private void setCurPoint(int positon) {
        // All dots are re-enabled first so that only one stays marked after the update.
        for (int i = 0; i < topImageCount; i++) {
            points[i].setEnabled(true);
        }
        // Only the current dot is disabled, which marks it as selected. Pages without a dot leave
        // every dot enabled.
        if (positon < points.length) {
            points[positon].setEnabled(false);
        }
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        Tmsg("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        Tmsg("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        Tmsg("取消分享");
    }

    @Override
    public void oneOpera(int position) {
    }
}
