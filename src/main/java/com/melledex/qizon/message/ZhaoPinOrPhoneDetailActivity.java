/*
 * Shows the detail page of one listing, either a job posting (type "zhaopin") or a phone-number
 * listing (type "phone"), chosen by the intent's type extra. onCreate reads id, type and title and
 * builds adapters over shared lists. SelMessageByID then posts the id to that type's detail
 * endpoint and, alongside it, fires a companion request for related items (hot jobs or similar
 * numbers). The detail callback fills the text views, welfare tags, phone list, image carousel
 * with its dots, and the recommendation RecyclerView, while the related-item callbacks fill the
 * two MyListView lists. The buttons act on that loaded state: dialing, SMS, private chat and
 * sharing, and a recommended job hands off to the resume chooser through oneOpera.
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
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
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
import com.melledex.qizon.adapter.Message2Adapter;
import com.melledex.qizon.adapter.PhoneMessageAdapter;
import com.melledex.qizon.adapter.PhoneRecycleAdapter;
import com.melledex.qizon.adapter.ZhaoPinRecycleAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.base.MyListView;
import com.melledex.qizon.base.MyViewpaper;
import com.melledex.qizon.adapter.ViewPagerAdapter;
import com.melledex.qizon.bean.PhoneMessBean;
import com.melledex.qizon.bean.PhoneMessBean2;
import com.melledex.qizon.bean.ShMessageBean;
import com.melledex.qizon.bean.ShMessageBean2;
import com.melledex.qizon.bean.ZhaoPinPhoneBean;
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
 * 信息详情
 */

public class ZhaoPinOrPhoneDetailActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, OneCallBack, UMShareListener {

    @ZyInjector(id = R.id.tv_message_price)
    private TextView tv_message_price;// （价格
    @ZyInjector(id = R.id.tv_master)
    private TextView tv_master;// 商户名
    @ZyInjector(id = R.id.tv_mes_master)
    private TextView tv_mes_master;// 商户名字
    @ZyInjector(id = R.id.tv_mes_phone)
    private TextView tv_mes_phone;// 联系电话

    @ZyInjector(id = R.id.tv_mes_qq)
    private TextView tv_mes_qq;// 联系qq
    @ZyInjector(id = R.id.tv_mes_weixin)
    private TextView tv_mes_weixin;// 联系wx

    @ZyInjector(id = R.id.tv_mess)
    private TextView tv_messge;// 发表时间

    @ZyInjector(id = R.id.tv_mess1)
    private TextView tv_mess1;// 区域

    @ZyInjector(id = R.id.tv_mess_content)
    private TextView tv_msg_content;// 商家信息内容

    @ZyInjector(id = R.id.btn_liuyan)
    private TextView btn_liuyan;// 联系人

    @ZyInjector(id = R.id.tv_messagetopic)
    private TextView tv_messagetitle;// 信息标题

    @ZyInjector(id = R.id.iv_head)
    private ImageView iv_head;// 发布人头像

    /**
     * Used as a text label rather than a choice: it shows "图片 current/total" and is rewritten by
     * initViewPager and onPageSelected.
     */
    @ZyInjector(id = R.id.imgRadio)
    private RadioButton imgRadio;// viewpager图片总数量
    /**
     * Shows "个人" when the listing has no unit name and "单位" otherwise; set in the detail callback.
     */
    @ZyInjector(id = R.id.xingzhiText)
    private TextView xingzhiText;

    /**
     * Holds the type-dependent list below the detail: PhoneRecycleAdapter over numList for
     * "phone", ZhaoPinRecycleAdapter over list for "zhaopin", chosen once in initRecycle.
     */
    @ZyInjector(id = R.id.myRecycleview)
    private RecyclerView recyclerView;

    /**
     * Four-column grid of welfare tags that gets a layout manager and adapter only for "zhaopin";
     * its container linear_fuli is hidden when fuliList is empty.
     */
    @ZyInjector(id = R.id.fuliRecycle)
    private RecyclerView fuliRecycle;

    //轮播栏
    @ZyInjector(id = R.id.ll_point)
    private LinearLayout ll_point;// 圆点指示器
    /**
     * Carousel container, hidden when the response reports an image count of zero or less.
     */
    @ZyInjector(id = R.id.frag_top)
    private FrameLayout frag_top;
    @ZyInjector(id = R.id.viewpager)
    private MyViewpaper viewPager;// 幻灯片viewpager

    /**
     * The annotation ties this view id to the class's onClick, whose switch handles linear_call,
     * linear_sendmsg and common_right2.
     */
    @ZyInjector(id = R.id.linear_call, click = "onClick")
    private LinearLayout linear_call;// 拨打电话

    @ZyInjector(id = R.id.linear_sendmsg, click = "onClick")
    private LinearLayout linear_sendmsg;// 短信

    @ZyInjector(id = R.id.linear_liuyan, click = "onClick")
    private LinearLayout linear_liuyan;// 留言给他

    @ZyInjector(id = R.id.linear_toudi, click = "onClick")
    private TextView linear_toudi;// 投递简历
    /**
     * Share button, made visible in onCreate; its click opens the share panel in onClick.
     */
    @ZyInjector(id = R.id.common_right2, click = "onClick")
    private TextView common_right2;
    //viewPager 访问集合
    private ArrayList<View> views = new ArrayList<View>();
    /**
     * One dot per reported image, sized by topImageCount in initPoint; the dot of the current page
     * is the one set disabled.
     */
    private ImageView points[];
    /**
     * Created in initRecycle over the same views list that initViewPager fills later, so the pages
     * added there reach the pager through this adapter.
     */
    private ViewPagerAdapter vpAdapter;


    /**
     * Listing id from the intent; posted with every request and used to build the share target
     * link.
     */
    private String id;
    /**
     * Either "phone" or "zhaopin"; it decides the endpoints, the adapters, which contact field is
     * shown and which companion request runs.
     */
    private String type;
    /**
     * Taken from img_count in the response and used to size the dot array, while the page count
     * and the counter label come from imgList.size().
     */
    private int topImageCount = 1; //话题图片总数
    /**
     * Listing title, kept for the SMS body and copied into shareTitle and shareDes.
     */
    private String topic = "";
    private String shareTitle = "";
    private String shareDes = "";
    /**
     * Non-empty tel and tel2 values in that order, so index 0 is tel whenever it is present; read
     * by the call sheet and the SMS intent.
     */
    private List<String> phoneList = new ArrayList<>();
    /**
     * Replaced wholesale by img_arr from the response, which can leave it null; the share branch
     * guards against that.
     */
    private List<String> imgList = new ArrayList<>();
    /**
     * Welfare tags split from the comma-separated fuli field, filled only for "zhaopin".
     */
    private List<String> fuliList = new ArrayList<>();
    /**
     * Backing lists for the recommendation RecyclerView; the detail callback only appends to them
     * and then notifies the adapter built over them.
     */
    private List<ZhaoPinPhoneBean.ResultBean.NumBean> numList = new ArrayList<>();
    private List<ZhaoPinPhoneBean.ResultBean.RecruitBean> list = new ArrayList<>();
    private PhoneRecycleAdapter phoneAdapter;
    private ZhaoPinRecycleAdapter adapter;
    private FuliRecycleAdapter fuliAdapter;
    private String title;

    /**
     * Related-item lists found in onCreate: listView shows hot jobs from loadHotJobs,
     * phoneListView similar numbers from loadSimilarPhones.
     */
    private MyListView listView;
    private MyListView phoneListView;
    /**
     * Backing lists for the two related-item lists, cleared and refilled on each successful
     * response.
     */
    private List<ShMessageBean.CommonData> beans = new ArrayList<>();
    private List<PhoneMessBean.Bao> beansPhone = new ArrayList<>();
    private Message2Adapter adapter2;
    private PhoneMessageAdapter adapterPhone;
    /**
     * Heading above the recommendation RecyclerView, set per type in initRecycle.
     */
    @ZyInjector(id = R.id.listText)
    private TextView listText;
    /**
     * Parsed detail response; null until the detail request succeeds, which the chat branch of
     * onClick checks before use.
     */
    private ZhaoPinPhoneBean zhaopinBean;

    @ZyInjector(id = R.id.linear_fuli)
    LinearLayout linear_fuli;
    /**
     * Index of the selected carousel page, reset to 0 in initPoint and updated in onPageSelected.
     */
    private int currentIndex;

    /**
     * Reads the id, type and title extras, then wires the adapters. initRecycle must run before
     * SelMessageByID because the detail callback notifies the adapters it creates. SelMessageByID
     * also starts loadHotJobs or loadSimilarPhones, whose callbacks use adapter2 and adapterPhone,
     * created below once the requests have been sent.
     */
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_msgdetail);
        id = getIntent().getStringExtra("id");
        type = getIntent().getStringExtra("type");
        title = getIntent().getStringExtra("title");
        // Shows the share button, handled by the common_right2 case of onClick.
        common_right2.setVisibility(View.VISIBLE);
        setTitle(title);
        initRecycle();
        SelMessageByID(id);
        listView = (MyListView) findViewById(R.id.aty_prd_list);
        adapter2 = new Message2Adapter(mcontext, beans, "house");
        listView.setAdapter(adapter2);
        // Opening a hot job starts another instance of this activity with type "zhaopin", so the
        // same page serves the related item.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(mcontext, ZhaoPinOrPhoneDetailActivity.class);
                intent.putExtra("id", beans.get(position).getID());
                intent.putExtra("type", "zhaopin");
                intent.putExtra("title", "招聘信息详情");
                startActivity(intent);
            }
        });

        phoneListView = (MyListView) findViewById(R.id.aty_prd_list2);
        adapterPhone = new PhoneMessageAdapter(mcontext, beansPhone);
        phoneListView.setAdapter(adapterPhone);
        // A similar number opens a new instance with type "phone", passing the item's uid as the
        // id.
        phoneListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(getApplicationContext(), ZhaoPinOrPhoneDetailActivity.class);
                intent.putExtra("id", beansPhone.get(position).getUid());
                intent.putExtra("type", "phone");
                intent.putExtra("title", "号码信息详情");
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the adapters for the current type. Any type other than "phone" or "zhaopin" leaves
     * recyclerView without an adapter and fuliRecycle without a layout manager.
     */
    public void initRecycle() {
        recyclerView.setLayoutManager(new LinearLayoutManager(ZhaoPinOrPhoneDetailActivity.this));

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setNestedScrollingEnabled(false);

        if (type.equals("phone")) {
            phoneAdapter = new PhoneRecycleAdapter(mcontext, numList);
            recyclerView.setAdapter(phoneAdapter);
            listText.setText("猜你喜欢");
        } else if (type.equals("zhaopin")) {
            // Only the "zhaopin" branch sets up fuliRecycle, because welfare tags are filled only
            // for job listings.
            fuliRecycle.setLayoutManager(new GridLayoutManager(ZhaoPinOrPhoneDetailActivity.this, 4));
            // Passing this as the callback lets a row click reach oneOpera with its position.
            adapter = new ZhaoPinRecycleAdapter(mcontext, list, this);
            recyclerView.setAdapter(adapter);
            fuliAdapter = new FuliRecycleAdapter(mcontext, fuliList);
            fuliRecycle.setAdapter(fuliAdapter);
            listText.setText("推荐职位");
        }

        // The adapter wraps views while it is still empty; initViewPager adds the pages and only
        // then sets the adapter on the pager.
        vpAdapter = new ViewPagerAdapter(views);

    }

    /**
     * Posts the id to the type's detail endpoint with a persistent cookie store, so the saved
     * session cookies go with the request. It starts the matching related-item request alongside.
     * On status 200 the callback turns null string fields into "" before use, so the later equals
     * checks never run on null.
     */
    public void SelMessageByID(String id) {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(this.getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        String url = "";
        RequestParams params = new RequestParams();
        // Each branch sets the endpoint path and fires its companion request, so showProgress is
        // called by both requests and each callback dismisses it separately.
        if (type.equals("zhaopin")) {
            url = "zhaopin/info_detail";
            loadHotJobs(id);
        } else if (type.equals("phone")) {
            url = "Haoma/info_detail";
            loadSimilarPhones(id);
        }
        params.addBodyParameter("id", id);
        http.send(HttpRequest.HttpMethod.POST, "https://www.infoportal.example/App/" + url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        dismissProgress();
                        Log.e("data", arg0.result);
                        try {
                            // Any exception while parsing or updating views is caught and only
                            // printed, so views set before the failure stay as they are and no
                            // message is shown.
                            zhaopinBean = new Gson().fromJson(arg0.result, ZhaoPinPhoneBean.class);
                            ZhaoPinPhoneBean.ResultBean result = zhaopinBean.getResult();
                            if (zhaopinBean.getStatus() == 200) {
                                topic = result.getTopic() == null ? "" : result.getTopic();
                                String class2 = result.getClass2() == null ? "" : result.getClass2();
                                String class1 = result.getClass1() == null ? "" : result.getClass1();
                                String content = result.getContent() == null ? "" : result.getContent();//内容
                                String createTime = result.getCreateTime() == null ? "" : result.getCreateTime();//时间
                                String contactMan = result.getContactMan() == null ? "" : result.getContactMan();
                                String phoneConstansMan = result.getContactman() == null ? "" : result.getContactman();
                                String area = result.getQy() == null ? "" : result.getQy();
                                String tel1 = result.getTel() == null ? "" : result.getTel();
                                String tel2 = result.getTel2() == null ? "" : result.getTel2();//tel2 /拨打等
                                String qq = result.getQq() == null ? "" : result.getQq();//qq
                                String wx = result.getWeiXin() == null ? "" : result.getWeiXin();//weixin
                                String price = result.getJg() == null ? "" : result.getJg();
                                String click = result.getClick() == null ? "" : result.getClick();
                                String unit = result.getUnit() == null ? "" : result.getUnit();
                                String fuli = result.getFuli() == null ? "" : result.getFuli();
                                // The reported count decides whether the carousel is shown and how
                                // many dots are made; the pages themselves come from img_arr.
                                topImageCount = result.getImg_count();
                                imgList = result.getImg_arr();

                                shareTitle = topic;
                                shareDes = shareTitle;

                                // Zero or a negative count hides the carousel, and initViewPager
                                // runs only on the visible branch, so points always gets at least
                                // one dot.
                                if (topImageCount <= 0) {
                                    frag_top.setVisibility(View.GONE);
                                } else {
                                    frag_top.setVisibility(View.VISIBLE);
                                    initViewPager();
                                }

                                if (type.equals("zhaopin")) {
                                    // Splits on commas and drops empty pieces: a fuli value of
                                    // "a,,b" gives two tags, and an empty value splits to a single
                                    // "" that is skipped, leaving the list empty.
                                    String[] fulis = fuli.split(",");
                                    for (int i = 0; i < fulis.length; i++) {
                                        if (!fulis[i].equals("")) {
                                            fuliList.add(fulis[i]);
                                        }

                                    }
                                    fuliAdapter.notifyDataSetChanged();
                                }
                                // For "phone" the tag list is never filled, so the welfare section
                                // stays hidden.
                                if(fuliList.size()<=0){
                                    linear_fuli.setVisibility(View.GONE);
                                }else{
                                    linear_fuli.setVisibility(View.VISIBLE);
                                }
                                // Blank numbers are skipped, so with an empty tel and a non-empty
                                // tel2 the list holds one entry and the call sheet shows just that
                                // number.
                                if (!tel1.equals("")) phoneList.add(tel1);
                                if (!tel2.equals("")) phoneList.add(tel2);

                                tv_messagetitle.setText(topic);

                                // Phone listings read the lower-case getContactman field and hide
                                // the price; job listings show the price and read getContactMan.
                                if (type.equals("phone")) {
                                    tv_message_price.setVisibility(View.GONE);
                                    tv_master.setText(phoneConstansMan);
                                    tv_mes_master.setText("联系人：" + phoneConstansMan);
                                    btn_liuyan.setText(phoneConstansMan);
                                } else {
                                    tv_message_price.setVisibility(View.VISIBLE);
                                    tv_message_price.setText(price);
                                    tv_master.setText(contactMan);
                                    tv_mes_master.setText("联系人：" + contactMan);
                                    btn_liuyan.setText(contactMan);
                                }

                                // Both numbers are joined with two spaces even when one is blank.
                                tv_mes_phone.setText("联系电话：" + tel1 + "  " + tel2);
                                // An empty QQ or WeiXin id hides its row; the placeholder text is
                                // still set on the hidden view.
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
                                tv_msg_content.setText(content);
                                tv_messge.setText("发布时间：" + createTime);
                                tv_mess1.setText("区域：" + area + "   单位名称：" + unit);
                                // An empty unit name marks the poster as an individual, otherwise
                                // as an organisation.
                                if ("".equals(unit)) {
                                    xingzhiText.setText("个人");
                                } else {
                                    xingzhiText.setText("单位");
                                }

                                // The avatar loads only when user_photo is non-empty; otherwise
                                // iv_head keeps what it already shows. getUrl turns a relative
                                // path into a full URL, and Picasso resizes to a 170dp square
                                // before centre-cropping and applying the circle transform.
                                String url = zhaopinBean.getResult().getUser_photo();
                                if (url != null && !"".equals(url)) {
                                    //加载图片
                                    Picasso.with(ZhaoPinOrPhoneDetailActivity.this)
                                            .load(getUrl(zhaopinBean
                                                    .getResult().getUser_photo()))
                                            .resize(ImageUtils.dip2px(mcontext, 170), ImageUtils.dip2px(mcontext, 170))
                                            .transform(new CircleTransform()).centerCrop()
                                            .into(iv_head);
                                }
                                // Recommendations are appended to the lists the adapters were
                                // built over, then that adapter is notified.
                                if (type.equals("phone")) {
                                    numList.addAll(result.getNum());
                                    phoneAdapter.notifyDataSetChanged();
                                } else if (type.equals("zhaopin")) {
                                    list.addAll(result.getRecruit());
                                    adapter.notifyDataSetChanged();
                                }

                                // Auto-scroll is started even when the carousel is hidden.
                                viewPager.startAutoScroll(4000);
                            } else {
                                // A non-200 status shows the server's error string and leaves the
                                // views unfilled.
                                WinToast.makeText(mcontext, zhaopinBean.getErrstring()).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // A network failure dismisses the progress indicator and shows a generic retry
                    // message, leaving the page empty.
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissProgress();
                        WinToast.makeText(mcontext, "网络请求失败，请稍后重试").show();
                    }
                });
    }

    //招聘-热门职位
    private void loadHotJobs(String id) {
        // Posts the listing id to the hot-job endpoint and fills beans for listView. On status 200
        // the list is cleared first, so each response replaces the previous items, and a response
        // that cannot be parsed also empties the list.
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://www.infoportal.example/App/zhaopin/hotJob",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        dismissProgress();
                        Log.e("commonmess", arg0.result);
                        try {
                            ShMessageBean2 bean = new Gson().fromJson(arg0.result, ShMessageBean2.class);
                            if (bean.getStatus() == 200) {
                                beans.clear();
                                if (bean.getResult().size() == 0) {
                                    beans.clear();
                                    adapter2.notifyDataSetChanged();
                                } else {
                                    beans.addAll(bean.getResult());
                                    adapter2.notifyDataSetChanged();
                                }
                            } else {
                                // A non-200 status shows the server message but keeps the current
                                // items.
                                Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            beans.clear();
                            adapter2.notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    }

                    // Failure only dismisses the progress indicator and shows a retry message;
                    // beans keeps its items.
                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismissProgress();
                        WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
                    }
                }
        );
    }

    //号码-猜你喜欢
    private void loadSimilarPhones(String id) {
        // Same flow as loadHotJobs for phone listings: the similar-number response replaces
        // beansPhone on status 200, and a parse error empties it.
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        Log.e("post", id + "---------------------------号码");
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(
                HttpRequest.HttpMethod.POST,
                "https://www.infoportal.example/App/Haoma/similarHaoma",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        dismissProgress();
                        Log.e("commonmess", arg0.result);
                        try {
                            PhoneMessBean2 bean = new Gson().fromJson(arg0.result, PhoneMessBean2.class);
                            if (bean.getStatus() == 200) {
                                beansPhone.clear();
                                if (bean.getResult().size() == 0) {
                                    beansPhone.clear();
                                    adapterPhone.notifyDataSetChanged();
                                } else {
                                    beansPhone.addAll(bean.getResult());
                                    adapterPhone.notifyDataSetChanged();
                                }
                            } else {
                                // A non-200 status leaves beansPhone as it was.
                                Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            beansPhone.clear();
                            adapterPhone.notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismissProgress();
                        WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
                    }
                }
        );
    }

    //短信
    public void tomess() {
        //发短信
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO);
        // Opens the messaging app addressed to the first number, with a prefilled body naming the
        // topic. It expects phoneList to hold at least one number, since get(0) throws on an empty
        // list. It is reached from onRequestPermissionsResult once the TO_SMS request is granted.
        sendIntent.setData(Uri.parse("smsto:" + phoneList.get(0)));
        sendIntent.putExtra("sms_body", "我在同城信息平台上看到'" + topic + "'的信息，请与我联系，谢谢！");
        startActivity(sendIntent);
    }

    /**
     * Builds one ImageView page per imgList entry, loading each relative path under the site's
     * base URL. Every page is added to views before vpAdapter is set, so the adapter sees all
     * pages when it is attached. The counter starts at 1 of imgList.size(), and initPoint then
     * adds the dots.
     */
    public void initViewPager() {
        imgRadio.setText("图片   " + ("1/" + imgList.size()));
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.FILL_PARENT);

        for (int i = 0; i < imgList.size(); i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            String url = imgList.get(i);

            ImageUtils.showImageNoCrop(mcontext, "https://www.infoportal.example/" + url, iv);
            views.add(iv);
        }
        viewPager.setAdapter(vpAdapter);
        viewPager.setOnPageChangeListener(this);
        initPoint();
    }


    /**
     * 初始化轮播点
     */
    private void initPoint() {
        // Creates topImageCount dots with 5px side margins; all start enabled and the first is
        // disabled to mark page 0.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        mParams.setMargins(5, 0, 5, 0);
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
        points[currentIndex].setEnabled(false);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call, so no
     * call permission is requested here; FLAG_ACTIVITY_NEW_TASK starts it as a new task.
     */
    public void tophone(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Only the TO_SMS request code is handled: on grant it sends the SMS through tomess, otherwise
     * it tells the user to enable the permission in settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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

    /**
     * Dispatches the clickable actions; each depends on state set by the detail callback.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_sendmsg://私聊
                // An empty cached chat token is treated as an expired login and sends the user to
                // LoginActivity before any data check.
                String cacheToken = SharePreferencesUtils.get("rongyunToken", "");
                if ("".equals(cacheToken)) {
                    isLogin();
                } else if (zhaopinBean == null || zhaopinBean.getResult() == null) {
                    WinToast.makeText(mcontext, "数据加载中，请稍候").show();
                } else {
                    // The cache entry gives the chat screen the poster's identity: user_id as the
                    // chat id, the type's contact field as the name, and the avatar URL from
                    // getUrl, which falls back to the default face image.
                    String img = getUrl(zhaopinBean.getResult().getUser_photo());
                    RongIM.getInstance().refreshUserInfoCache(new UserInfo(zhaopinBean.getResult().getUser_id(),
                            type.equals("phone") ? zhaopinBean.getResult().getContactman() : zhaopinBean.getResult().getContactMan(), Uri.parse(img)));
                    // Connects with the cached token before opening the private chat under the
                    // same user id and name.
                    BaseApplication.getMyApp().connect(cacheToken);
                    RongIM.getInstance().startPrivateChat(this, zhaopinBean.getResult().getUser_id(), (type.equals("phone") ? zhaopinBean.getResult().getContactman() : zhaopinBean.getResult().getContactMan()));
                }
                break;
            // Shows an action sheet with one or two numbers, and tapping one calls tophone. A
            // single entry equal to "无" or empty shows nothing, and the sheet cannot be dismissed
            // by tapping outside.
            case R.id.linear_call:
                if (phoneList.size() > 0) {
                    if (phoneList.size() == 1 && (!phoneList.get(0).equals("无") && !phoneList.get(0).equals(""))) {
                        new ActionSheetDialog(mcontext).builder()
                                .setTitle("电话").setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .addSheetItem(phoneList.get(0), ActionSheetDialog.SheetItemColor.Black,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                tophone(phoneList.get(0));
                                            }
                                        }).show();
                    }
                    // With two numbers both appear in list order, index 0 first.
                    if (phoneList.size() == 2) {
                        new ActionSheetDialog(mcontext).builder()
                                .setTitle("电话").setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .addSheetItem(phoneList.get(0), ActionSheetDialog.SheetItemColor.Black,
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onClick(int which) {
                                                tophone(phoneList.get(0));
                                            }
                                        }).addSheetItem(phoneList.get(1), ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        tophone(phoneList.get(1));
                                    }
                                }).show();
                    }
                }
                break;
            case R.id.common_right2:
                //分享
                if (imgList == null) {
                    imgList = new ArrayList<>();
                }
                UMImage image;
                // The first image becomes the thumbnail when present and non-empty; otherwise the
                // launcher icon is used.
                if (imgList.size() > 0) {
                    if (!imgList.get(0).equals("")) {
                        String pic = "https://www.infoportal.example/" + imgList.get(0);
                        image = new UMImage(this, pic);
                    } else {
                        image = new UMImage(this, R.mipmap.ic_launcher);
                    }
                } else {
                    image = new UMImage(this, R.mipmap.ic_launcher);
                }
                // Offers the two WEIXIN targets with the topic as both title and text and a link
                // built from the listing id. This activity receives the outcome through onResult,
                // onError and onCancel.
                new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(shareDes).withTitle(shareTitle).withMedia(image)
                        .withTargetUrl("https://m.infoportal.example/pview/" + id).setCallback(this).open();
                break;
        }
    }

    /**
     * 空是默认图片
     */
    public static String getUrl(String url) {
        // Turns an image path into a full URL. Null or empty gives the default face image, and a
        // value containing "http:" or "https:" anywhere is returned as is. Any other value is
        // prefixed with the site's base URL, so "a/b.jpg" becomes the base followed by "a/b.jpg".
        if (url == null || "".equals(url)) {
            url = "https://www.infoportal.example/Public/images/face.gif";
        } else {
            if (url.indexOf("http:") == -1 && url.indexOf("https:") == -1) {
                url = "https://www.infoportal.example/" + url;
            }
        }
        return url;
    }

    /**
     * Shows the account-expired message and opens LoginActivity.
     */
    public void isLogin() {
        WinToast.makeText(this, "帐号过期，请登录").show();
        Bundle b = new Bundle();
        b.putBoolean("user", true);
        gotoActivity(LoginActivity.class);
    }

    /**
     * Called back by ZhaoPinRecycleAdapter with the clicked row's position. It sends the listing's
     * uid and ID with that recruit's id to ChooseJianLiActivity. zhaopinBean is assigned before
     * list is filled, so any row that can be clicked finds it set.
     */
    @Override
    public void oneOpera(int position) {
        String info_uid = zhaopinBean.getResult().getUid();
        String info_id = zhaopinBean.getResult().getID();
        String recruit_id = list.get(position).getId();
        Bundle bundle = new Bundle();
        bundle.putString("info_uid", info_uid);
        bundle.putString("info_id", info_id);
        bundle.putString("recruit_id", recruit_id);
        gotoActivity(ChooseJianLiActivity.class, bundle);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Keeps the dots and counter in step with the pager: with 5 images, position 2 disables the
     * third dot and shows "3/5".
     */
    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        setCurPoint(position);
        imgRadio.setText("图片    " + ((position + 1) + "/" + imgList.size()));
    }

    /**
     * 当前点
     */
    private void setCurPoint(int positon) {
        // Re-enables every dot, then disables the one for the given page, so only one dot is
        // marked at a time.
        for (int i = 0; i < topImageCount; i++) {
            points[i].setEnabled(true);
        }
        points[positon].setEnabled(false);
    }

    /**
     * Share outcome callbacks: each reports success, failure or cancellation through Tmsg.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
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
