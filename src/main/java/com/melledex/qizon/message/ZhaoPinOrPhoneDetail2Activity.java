/*
 * Shows the detail page for one posting, fetched from the server by the id in the launching
 * intent, and lets the user chat with the poster, call them or share the posting. onCreate reads
 * the intent extras, builds the adapters in initRecycle and starts the POST in SelMessageByID. The
 * request callback parses the JSON with Gson and fills the text views, the welfare tags, the phone
 * list and the recruit rows; when the image count is positive it also builds the image pager and
 * its dot indicators. The click handlers read state that the callback fills (zhaopinBean,
 * phoneList, imgList, shareTitle), so before a response arrives they see a null bean or empty
 * lists. Page changes move the disabled dot through setCurPoint.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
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
import com.melledex.qizon.adapter.FuliRecycleAdapter;
import com.melledex.qizon.adapter.ZhaoPinRecycle2Adapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.base.MyViewpaper;
import com.melledex.qizon.adapter.ViewPagerAdapter;
import com.melledex.qizon.bean.ZhaoPinPhone2Bean;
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
 * desc:招聘-详情
 */
public class ZhaoPinOrPhoneDetail2Activity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, OneCallBack, UMShareListener {

    /**
     * Pager for the top images; its auto-scroll is started only after a successful load.
     */
    @ZyInjector(id = R.id.viewpager)
    private MyViewpaper viewPager;
    @ZyInjector(id = R.id.tv_messagetopic)
    private TextView tv_messagetitle;       //标题
    @ZyInjector(id = R.id.btn_liuyan)       //联系人名称
    private TextView btn_liuyan;
    @ZyInjector(id = R.id.tv_message_price)
    private TextView tv_message_price;      //价格

    @ZyInjector(id = R.id.tv_master)
    private TextView tv_master;             //联系人-头部的
    @ZyInjector(id = R.id.tv_mes_master)
    private TextView tv_mes_master;         //联系人
    @ZyInjector(id = R.id.tv_mes_phone)
    private TextView tv_mes_phone;          //联系电话
    @ZyInjector(id = R.id.tv_mes_qq)
    private TextView tv_mes_qq;             //qq
    @ZyInjector(id = R.id.tv_mes_weixin)
    private TextView tv_mes_weixin;         //微信

    @ZyInjector(id = R.id.iv_renzheng)
    ImageView iv_renzheng;                  //横幅图片
    @ZyInjector(id = R.id.tv_mess1)
    private TextView tv_mess1;              //区域和类别
    @ZyInjector(id = R.id.tv_mess)
    private TextView tv_messge;             //发布时间
    @ZyInjector(id = R.id.xingzhiText)
    private TextView xingzhiText;           //公司or个人

    @ZyInjector(id = R.id.tv_mess_jianjie)
    private TextView tv_mess_jianjie;       //介绍
    @ZyInjector(id = R.id.jianjieLinear)
    LinearLayout jianjieLinear;             //简介
    @ZyInjector(id = R.id.gongsijieshao)
    TextView gongsijieshao;                 //公司介绍

    @ZyInjector(id = R.id.tv_mess_content)
    private TextView tv_msg_content;        //内容描述
    @ZyInjector(id = R.id.iv_head)
    private ImageView iv_head;              //头像
    @ZyInjector(id = R.id.linear_fuli)
    LinearLayout linear_fuli;               //福利
    @ZyInjector(click="onClick",id = R.id.common_right2)
    private TextView common_right2;         //右上角的按钮-分享

    @ZyInjector(id = R.id.fuliRecycle)
    private RecyclerView fuliRecycle;       //recycle

    @ZyInjector(click="onClick",id = R.id.linear_sendmsg)
    private LinearLayout linear_sendmsg;    //发信息
    @ZyInjector(click="onClick",id = R.id.linear_call)
    private LinearLayout linear_call;       //打电话
    @ZyInjector(click="onClick",id = R.id.linear_liuyan)
    private LinearLayout linear_liuyan;     //留言

    @ZyInjector(id = R.id.myRecycleview)
    private RecyclerView recyclerView;
    private ZhaoPinRecycle2Adapter adapter;

    private FuliRecycleAdapter fuliAdapter;//福利的adapter

    /**
     * id is sent as the request body parameter and also builds the share target URL; type picks
     * the endpoint and whether welfare tags are parsed; topic is reused in the SMS body.
     */
    private String id, type, title, topic = "";
    private ZhaoPinPhone2Bean zhaopinBean;
    private ViewPagerAdapter vpAdapter;
    /**
     * Index of the page whose dot is currently disabled.
     */
    private int currentIndex;//当前点的位置
    /**
     * Filled in initViewPager; vpAdapter is built in initRecycle around this same list object, so
     * views added later are the pager's pages.
     */
    private ArrayList<View> views = new ArrayList<>();//加载viewpager的容器

    /**
     * Set from the server's img_count; it decides whether the top area shows and sizes the points
     * array and the loop in setCurPoint.
     */
    private int topImageCount = 1;//本招聘的图片数量
    @ZyInjector(id = R.id.ll_point)
    private LinearLayout ll_point;//装载点的容器
    /**
     * One dot per image; the dot of the current page is the one set disabled.
     */
    private ImageView[] points;
    @ZyInjector(id = R.id.frag_top)
    private FrameLayout frag_top;//顶部的图片区域

    //分享
    private String shareTitle = "", shareDes = "";

    /**
     * Gets Tel1 and then Tel2, each only when non-empty, so it holds zero to two numbers; the call
     * dialog branches on its size.
     */
    private List<String> phoneList = new ArrayList<>();//电话的容器
    /**
     * Replaced by the server's img_arr on success, so it can become null; the share handler checks
     * for that.
     */
    private List<String> imgList = new ArrayList<>();//图片的容器
    private List<String> fuliList = new ArrayList<>();//福利的容器
    /**
     * Recruit rows shown by adapter; oneOpera reads it by the row position the adapter reports.
     */
    private List<ZhaoPinPhone2Bean.ResultBean.InfoBean.RecruitBean> list = new ArrayList<>();//招聘信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msgdetail2);

        // The extras id, type and title come from the caller; title becomes the page title.
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");//招聘or其他
        title = getIntent().getStringExtra("title");
        setTitle(title);
        initRecycle();
        // The request runs asynchronously, so the layout change for "other" below is applied
        // before any data arrives.
        SelMessageByID(id);
        // For the "other" type the brief section is hidden and the description header is
        // relabelled as company introduction.
        if (type.equals("other")) {
            jianjieLinear.setVisibility(View.GONE);//简介消失
            gongsijieshao.setText("公司介绍");//仅仅是公司的介绍
        }
    }

    /**
     * 初始化recycleview
     *
     * 1，初始化招聘信息
     * 2，初始化福利信息
     */
    public void initRecycle() {
        // Recruit rows use a vertical list; nested scrolling is turned off so the list scrolls
        // with its enclosing page.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);

        // Welfare tags are laid out four per row.
        fuliRecycle.setLayoutManager(new GridLayoutManager(this, 4));
        // The adapter receives this activity as its OneCallBack, so a row action comes back to
        // oneOpera with the row position.
        adapter = new ZhaoPinRecycle2Adapter(mcontext, list, this);
        recyclerView.setAdapter(adapter);

        fuliAdapter = new FuliRecycleAdapter(mcontext, fuliList);
        fuliRecycle.setAdapter(fuliAdapter);

        // vpAdapter is created here but only attached to the pager in initViewPager, which runs
        // only when the posting has images.
        vpAdapter = new ViewPagerAdapter(views);
    }

    /**
     * 加载此招聘信息
     *
     * @param id
     */
    public void SelMessageByID(String id) {
        HttpUtils http = new HttpUtils();
        // The persistent cookie store sends saved session cookies with the request.
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        String strUrl = "";
        // The exact string "zhaopin" selects the recruit endpoint; any other type, null included,
        // uses the info detail endpoint.
        if ("zhaopin".equals(type)) {
            strUrl = "zhaopin/RecruitBusiness";
        } else {
            strUrl = "info/InfoBusinessDetail";
        }
        params.addBodyParameter("id", id);
        http.send(HttpRequest.HttpMethod.POST, "https://www.site-host.example/App/" + strUrl, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("data", responseInfo.result);
                // Any exception while parsing or filling views is caught and printed, so a
                // malformed response leaves the page partly filled, with the progress dialog
                // already dismissed.
                try {
                    zhaopinBean = new Gson().fromJson(responseInfo.result, ZhaoPinPhone2Bean.class);
                    ZhaoPinPhone2Bean.ResultBean resultBean = zhaopinBean.getResult();
                    // Status 200 marks success; any other status shows the server's errstring.
                    if (zhaopinBean.getStatus() == 200) {
                        ZhaoPinPhone2Bean.ResultBean.InfoBean result = resultBean.getInfo();

                        // Every field is turned from null into "" so the later equals calls and
                        // string joins never meet null.
                        String class2 = "", content = "", click = "", createTime = "", contactMan = "", qy = "",
                                class1 = "", Tel1 = "", Tel2 = "", qq = "", wx = "", price = "", fuli = "";
                        String gsJs = "";
                        topic = result.getTopic() == null ? "" : result.getTopic();//标题
                        class2 = result.getClass2() == null ? "" : result.getClass2();
                        class1 = result.getClass1() == null ? "" : result.getClass1();
                        content = result.getContent() == null ? "" : result.getContent();//内容

                        gsJs = result.getContent() == null ? "" : result.getContent();
                        createTime = result.getCreateTime() == null ? "" : result.getCreateTime();//发布日期
                        // The contact name comes from the result-level shop name, not from the
                        // info object.
                        contactMan = resultBean.getShop_name() == null ? "" : resultBean.getShop_name();
                        qy = result.getQy() == null ? "" : result.getQy();
                        Tel1 = result.getTel() == null ? "" : result.getTel();//电话1
                        Tel2 = result.getTel2() == null ? "" : result.getTel2();//电话2
                        qq = resultBean.getQq() == null ? "" : resultBean.getQq();
                        wx = resultBean.getWeixin() == null ? "" : resultBean.getWeixin();
                        price = result.getJg() == null ? "" : result.getJg();//价格
                        click = result.getClick() == null ? "" : result.getClick();//点击
                        fuli = result.getFuli() == null ? "" : result.getFuli();//福利
                        topImageCount = result.getImg_count();//此招聘的图片数量
                        imgList = result.getImg_arr();
                        // The share title and share description are both the posting topic.
                        shareTitle = topic;
                        shareDes = topic;

                        // A count of zero or less hides the top image area and skips pager setup,
                        // so points stays null.
                        if (topImageCount <= 0) {
                            frag_top.setVisibility(View.GONE);//顶部消失
                        } else {
                            frag_top.setVisibility(View.VISIBLE);
                            initViewPager();
                        }

                        // Only recruit postings parse welfare tags: the string is split on commas
                        // and empty pieces are skipped, e.g. ",a,,b" gives ["a", "b"].
                        if(type.equals("zhaopin")){
                            String[] fulis = fuli.split(",");
                            for (int i = 0; i < fulis.length; i++) {
                                if (fulis[i].equals("")) {
                                    continue;
                                }
                                fuliList.add(fulis[i]);
                            }
                            fuliAdapter.notifyDataSetChanged();
                        }

                        // For other types fuliList stays empty here, which hides the welfare
                        // block.
                        if (fuliList.size() <= 0) {
                            linear_fuli.setVisibility(View.GONE);
                        } else {
                            linear_fuli.setVisibility(View.VISIBLE);
                        }

                        // For example Tel1 "123" and Tel2 "" give phoneList ["123"]; the phone
                        // label still shows both fields.
                        if (!Tel1.equals("")) {
                            phoneList.add(Tel1);
                        }
                        if (!Tel2.equals("")) {
                            phoneList.add(Tel2);
                        }

                        tv_messagetitle.setText(topic);
                        tv_message_price.setVisibility(View.VISIBLE);
                        tv_message_price.setText(price);
                        tv_master.setText(contactMan);
                        tv_mes_master.setText("联系人：" + contactMan);
                        tv_mes_phone.setText("联系电话：" + Tel1 + "  " + Tel2);
                        // A missing QQ or WeChat hides that row; the placeholder text is still set
                        // on the hidden view.
                        if (qq.equals("")) {
                            qq = "暂无";
                            tv_mes_qq.setVisibility(View.GONE);
                        }
                        if (wx.equals("")) {
                            wx = "暂无";
                            tv_mes_weixin.setVisibility(View.GONE);
                        }
                        tv_mes_qq.setText("QQ号：" + qq);
                        tv_mes_weixin.setText("微信号：" + wx);

                        // The description view shows the info-level content, while the brief below
                        // shows the result-level content.
                        tv_msg_content.setText(gsJs);//介绍

                        tv_mess_jianjie.setText(resultBean.getContent());
                        tv_messge.setText("发布时间：" + createTime);//时间

                        tv_mess1.setText("区域：" + qy + "   类别：" + class1);

                        // The banner path is relative and is joined to the site base address
                        // before loading.
                        String imgUrl = resultBean.getBanner() == null ? "" : resultBean.getBanner();
                        ImageUtils.showImageNoCrop(ZhaoPinOrPhoneDetail2Activity.this, "https://www.site-host.example/" + imgUrl, iv_renzheng);

                        xingzhiText.setText("公司");
                        btn_liuyan.setText(contactMan);

                        // The avatar is loaded only when a path is present, resized to 170 dp
                        // square, center-cropped and made circular.
                        String user_photo = zhaopinBean.getResult().getUser_photo();
                        if (user_photo != null && !"".equals(user_photo)) {
                            Picasso.with(ZhaoPinOrPhoneDetail2Activity.this)
                                    .load(ZhaoPinOrPhoneDetail2Activity.getUrl(zhaopinBean.getResult().getUser_photo()))
                                    .resize(ImageUtils.dip2px(mcontext, 170), ImageUtils.dip2px(mcontext, 170))
                                    .transform(new CircleTransform())
                                    .centerCrop().into(iv_head);
                        }

                        // Recruit rows are appended to the list the adapter already holds, then
                        // the adapter is refreshed.
                        list.addAll(result.getRecruit());
                        adapter.notifyDataSetChanged();

                        // Auto-scroll of the pager is started with 4000 as its argument.
                        viewPager.startAutoScroll(4000);
                    } else {
                        WinToast.makeText(mcontext, zhaopinBean.getErrstring()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure only the progress dialog is closed and a retry toast is
                // shown; no field is changed.
                dismissProgress();
                WinToast.makeText(mcontext, "网络请求失败，请稍后重试").show();
            }
        });
    }

    public void tomess() {
        // Opens the SMS composer addressed to the first stored number, with a prefilled body that
        // quotes the topic; it reads phoneList.get(0), so at least one number must have loaded.
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        sendIntent.setData(Uri.parse("smsto:" + phoneList.get(0)));
        sendIntent.putExtra("sms_body", "我在启众网上看到'" + topic + "'的信息，请与我联系，谢谢！");
        startActivity(sendIntent);
    }

    /**
     * 初始化ViewPager
     */
    public void initViewPager() {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);// 设置布局参数

        // One ImageView per image path, each path joined to the site base address; the views
        // become the pager's pages.
        for (int i = 0; i < imgList.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            String url = imgList.get(i);
            ImageUtils.showImageNoCrop(mcontext, "https://www.site-host.example/" + url, iv);
            views.add(iv);
        }

        // The pager gets its adapter and page listener only here, after the pages exist.
        viewPager.setAdapter(vpAdapter);
        viewPager.setOnPageChangeListener(this);
        initPoint();
    }

    private void initPoint() {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);// 设置布局参数
        // Dots get 5-pixel left and right margins; each is tagged with its index.
        mParams.setMargins(5, 0, 5, 0);// 设置中心点的左，上，右边框
        // The dot count comes from topImageCount, the server's count, not from the size of
        // imgList.
        points = new ImageView[topImageCount];
        for (int i = 0; i < topImageCount; i++) {
            points[i] = new ImageView(this);
            points[i].setLayoutParams(mParams);
            points[i].setBackgroundResource(R.drawable.viewpager_point);
            points[i].setEnabled(true);
            points[i].setTag(i);
            ll_point.addView(points[i]);
        }
        currentIndex = 0;
        // The first page starts as the current one, so dot 0 starts disabled.
        points[currentIndex].setEnabled(false);
    }

    /**
     * 拨打电话
     *
     * @param phone
     */
    public void tophone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still places the call
        // there.
        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(callIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the TO_SMS request code is handled: on grant the SMS composer opens, on denial a
        // toast points to settings.
        switch (requestCode) {
            case CodeNum.TO_SMS:
                if (PermissionUtil.verifyPermissions(grantResults)) {
                    tomess();
                } else {
                    Toast.makeText(mcontext, "您拒绝进行通讯,请到设置里面开启权限", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_sendmsg://发信息
                // Chat needs a stored RongCloud token; an empty token sends the user to login, and
                // a bean that has not loaded yet gives a "loading" toast.
                String rongyunToken = SharePreferencesUtils.get("rongyunToken", "");
                if ("".equals(rongyunToken)){
                    isLogin();
                }else if (zhaopinBean == null || zhaopinBean.getResult() == null) {
                    WinToast.makeText(mcontext, "数据加载中，请稍候").show();
                }else {
                    String img = getUrl(zhaopinBean.getResult().getUser_photo());
                    // The peer's name and avatar are cached before connecting so the chat screen
                    // can show them; the chat is keyed by the poster's user_id.
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(zhaopinBean.getResult().getUser_id(), zhaopinBean.getResult().getShop_name(), Uri.parse(img)));
                    BaseApplication.getMyApp().connect(rongyunToken);
                    RongIM.getInstance().startPrivateChat(this, zhaopinBean.getResult().getUser_id(), zhaopinBean.getResult().getShop_name());
                }
                break;
            case R.id.linear_call://电话
                // With no numbers nothing opens. With one number the dialog opens unless that
                // number is "无" or empty. With two numbers it lists both, and each entry dials its
                // own number.
                if (phoneList.size() > 0) {
                    if (phoneList.size() == 1 && (!phoneList.get(0).equals("无") && !phoneList.get(0).equals(""))) {
                        new ActionSheetDialog(mcontext).builder().setTitle("电话").setCancelable(false).setCanceledOnTouchOutside(false).addSheetItem(phoneList.get(0), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                tophone(phoneList.get(0));
                            }
                        }).show();
                    }
                    if (phoneList.size() == 2) {
                        new ActionSheetDialog(mcontext).builder().setTitle("电话").setCancelable(false).setCanceledOnTouchOutside(false).addSheetItem(phoneList.get(0), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                tophone(phoneList.get(0));
                            }
                        }).addSheetItem(phoneList.get(1), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                tophone(phoneList.get(1));
                            }
                        }).show();
                    }
                }
                break;
            case R.id.common_right2://分享
                // The share image is the first posting image when it exists and is non-empty,
                // otherwise the launcher icon.
                UMImage image = null;
                if (imgList == null) {
                    imgList = new ArrayList<>();
                }
                if (imgList.size() > 0) {
                    if (!imgList.get(0).equals("")) {
                        String pic = "https://www.site-host.example/" + imgList.get(0);
                        image = new UMImage(this, pic);
                    } else {
                        image = new UMImage(this, R.mipmap.ic_launcher);
                    }
                } else {
                    image = new UMImage(this, R.mipmap.ic_launcher);
                }
                // Sharing offers WeChat and WeChat Moments; the target URL ends with the posting
                // id, and results come back to this activity's share callbacks.
                new ShareAction(this)
                        .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(shareDes)
                        .withTitle(shareTitle)
                        .withMedia(image)
                        .withTargetUrl("https://m.site-host.example/pview/" + id)
                        .setCallback(this)
                        .open();
                break;
        }
    }

    /**
     * Relative paths get the site base address; a URL containing "http:" or "https:" anywhere is
     * returned unchanged; null or empty gives the default face image. For example "img/a.jpg"
     * becomes the base address plus "img/a.jpg".
     */
    public static String getUrl(String url) {
        if (url != null && !"".equals(url)) {
            if (url.indexOf("http:") == -1 && url.indexOf("https:") == -1) {
                url = "https://www.site-host.example/" + url;
            }
        } else {
            url = "https://www.site-host.example/Public/images/face.gif";
        }
        return url;
    }

    public void isLogin() {
        // Shows an expired-account toast and opens LoginActivity; the bundle built here is not
        // passed on.
        WinToast.makeText(this, "帐号过期，请登录").show();
        Bundle bundle = new Bundle();
        bundle.putBoolean("user", true);
        gotoActivity(LoginActivity.class);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentIndex in step with the selected page and moves the disabled dot to it.
        currentIndex = position;
        setCurPoint(position);
    }

    @Override
    public void oneOpera(int position) {
        // Rows exist only after a successful load, so zhaopinBean is set by the time a row action
        // arrives here.
        String info_uid = zhaopinBean.getResult().getUid();
        String info_id = zhaopinBean.getResult().getId();
        String recruit_id = list.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putString("info_uid", info_uid);
        bundle.putString("info_id", info_id);
        bundle.putString("recruit_id", recruit_id);
        // The chooser gets the posting owner's uid, the posting id and the chosen recruit row's
        // id.
        gotoActivity(ChooseJianLiActivity.class, bundle);
    }

    private void setCurPoint(int positon) {
        // All dots are enabled first, then the selected one is disabled; e.g. with 3 images and
        // page 2 selected, dots 0 and 1 are enabled and dot 2 is disabled.
        for (int i = 0; i < topImageCount; i++) {
            points[i].setEnabled(true);
        }
        points[positon].setEnabled(false);
    }

    /**
     * 友盟分享 回调
     *
     * @param share_media
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        // The three share callbacks only report the outcome (success, failure or cancel) in a
        // short message.
        Tmsg("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Tmsg("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Tmsg("取消分享");

    }
}
