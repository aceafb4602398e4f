/*
 * Builds a city-portal home screen in a fragment and keeps it filled from several web requests.
 * onCreateView inflates the layout, binds the views, then fires independent async POST requests
 * for the notice list, banner pages, recent posts, three image tiles, the category grid and, when
 * a uid is stored, the sign-in state. Each callback fills only its own part of the layout. The
 * banner callback builds pages into the shared views list that vpAdapter wraps, and page changes
 * update the caption and dots. A background thread rotates notices by posting to the handler until
 * onDestroy clears isRunning, and clicks route to activities or to the host's HomeCallBack.
 */
package com.melledex.qizon.framelayout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dawan.mobileshop.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.CircleImageView;
import com.melledex.qizon.R;
import com.melledex.qizon.ZhuLiActivity;
import com.melledex.qizon.adapter.LifeGridViewAdapter;
import com.melledex.qizon.adapter.ViewPagerAdapter;
import com.melledex.qizon.base.BaseFragment;
import com.melledex.qizon.base.MyViewpaper;
import com.melledex.qizon.bean.Banner2Bean;
import com.melledex.qizon.bean.BannerBean;
import com.melledex.qizon.bean.HomeBean;
import com.melledex.qizon.bean.LifeInfoBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.NoticeBean;
import com.melledex.qizon.bean.TuanBean;
import com.melledex.qizon.carinfo.CarinfoListActivity;
import com.melledex.qizon.cityinfo.HomeSearch2Activity;
import com.melledex.qizon.cityinfo.TongCityActListActivity;
import com.melledex.qizon.cityinfo.TongCityListActivity;
import com.melledex.qizon.foodshare.FoodShareListActivity;
import com.melledex.qizon.intface.HomeCallBack;
import com.melledex.qizon.jiajuinfo.JiaJuinfoListActivity;
import com.melledex.qizon.lifeinfo.LifeServiceActivity;
import com.melledex.qizon.login.CoinMessActivity;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.login.WebActivity;
import com.melledex.qizon.marriage.MarriageActivity;
import com.melledex.qizon.message.CarMessActivity;
import com.melledex.qizon.message.HouseMess2Activity;
import com.melledex.qizon.message.HouseMessActivity;
import com.melledex.qizon.message.NormalMessActivity;
import com.melledex.qizon.message.OfferClassListActivity;
import com.melledex.qizon.message.PersonMessActivity;
import com.melledex.qizon.message.PhoneMessActivity;
import com.melledex.qizon.message.ZhaoPinMess2Activity;
import com.melledex.qizon.message.ZhaoPinMessActivity;
import com.melledex.qizon.qinzifamily.QinziActivity;
import com.melledex.qizon.shop.ShopDetailActivity;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.sylba.PostLiaoBaMessageActivity;
import com.melledex.qizon.sylba.SylbaListActivity;
import com.melledex.qizon.tool.AutoVerticalScrollTextView;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to its own views and to the banner pager, so onClick and the page callbacks below handle
 * events for widgets registered in initView and initViewPager.
 */
public class Home3Fragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Host hooks for the message and group-buy tabs; set from the activity in onCreateView only
     * when it implements HomeCallBack, and used by onClick for fenlei_btn10, lt_home1 and
     * lt_home5.
     */
    public HomeCallBack callBack;
    private int pos = 0;
    private LinearLayout lt_secondsuper;
    private LinearLayout lt_secondhouse;
    private LinearLayout lt_rental;
    private LinearLayout lt_secondcar;
    private LinearLayout lt_serive;
    private LinearLayout lt_job;
    private LinearLayout ltctylife;
    private GridView gv_life;
    private Context context;
    private TextView tv_sign;
    private TextView tv_fahuati;
    private LinearLayout lt_home1;
    private LinearLayout lt_home2;
    private LinearLayout lt_home3;
    private LinearLayout lt_home4;
    private LinearLayout lt_home5;
    private LinearLayout lt_home6;
    private LinearLayout lt_home7;
    private LinearLayout lt_home8;
    private LinearLayout lt_home9;
    private LinearLayout lt_home10;
    private ImageView lt_home11;
    private ImageView lt_home12;
    private ImageView lt_home13;
    private TextView iv_search;
    /**
     * Loop flag read by the notice scroll thread started in startScroll; onDestroy sets it false
     * so the thread leaves its loop on its next wake-up.
     */
    private boolean isRunning = true;
    private View view;
    private ImageView iv_img1;
    private ImageView iv_img2;
    private ImageView iv_img3;
    private ImageView iv_img4;
    private ImageView iv_img5;
    private ImageView iv_img6;
    /**
     * Number of banner pages; sizes the indicator dot array and bounds onPageSelected and
     * setCurPoint. Starts at 1 and is replaced by the banner count in the ShowLunbo callback.
     */
    private int topImageCount = 1;
    /**
     * Banner entries from the last banner response, cleared at the start of each ShowLunbo call;
     * onPageSelected reads captions from it by page index.
     */
    private List<BannerBean.Banner> bannerList = new ArrayList<>();
    /**
     * Pager pages, one per banner, filled by initViewPager; vpAdapter is built over this same list
     * in onCreateView, so pages added later show up through it.
     */
    private ArrayList<View> views = new ArrayList<View>();
    private List<TuanBean.ResultBean> tuanList = new ArrayList<TuanBean.ResultBean>();
    private ViewPagerAdapter vpAdapter;
    /**
     * Indicator dots, one per banner; the dot at the current page index is the only one disabled.
     */
    private ImageView[] points;
    private TextView tv_lunbotext;
    private MyViewpaper myViewpaper;
    private int currentIndex = 0;
    /**
     * Notice titles shown by the rotating text; null until the notice request parses a status-200
     * response, which startScroll and the handler both depend on.
     */
    private String[] gonggaos;
    private AutoVerticalScrollTextView verticalScroll;
    /**
     * Count of notice rotations; the handler takes it modulo the notice count to pick the next
     * title.
     */
    private int number = 0;
    /**
     * Last parsed banner response; the page click listeners in initViewPager read link, id and
     * text fields from it by page position.
     */
    private BannerBean bean;
    private LinearLayout fenlei_btn1, fenlei_btn2, fenlei_btn3, fenlei_btn4, fenlei_btn5, fenlei_btn6, fenlei_btn7, fenlei_btn8, fenlei_btn9, fenlei_btn10;
    //获得信息
    private List<LifeInfoBean.ResultBean> infoList = new ArrayList<LifeInfoBean.ResultBean>();
    /**
     * Grid adapter over infoList; replaced with a new one each time selList gets a status-200
     * answer.
     */
    private LifeGridViewAdapter adapter;

    /**
     * Runs on the thread that created the fragment, so the scroll thread can change views only by
     * sending it messages: 199 advances the notice text, 100 starts the scrolling once notices are
     * loaded.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Sent every 3000 ms by the startScroll thread; advances the view first and then sets
            // the new title.
            if (msg.what == 199) {
                verticalScroll.next();
                number++;
                // The counter wraps over the list: with 3 notices, number going 1, 2, 3, 4 shows
                // titles 1, 2, 0, 1.
                verticalScroll.setText(gonggaos[number %    gonggaos.length]);
            } else if (msg.what == 100) {
                // Sent by initGongGao after parsing, so the rotation starts only once the notice
                // request has answered.
                startScroll();
            }
        }
    };


    /**
     * Order matters here: the layout is inflated and views bound before any request starts,
     * because the callbacks write into those views and the banner callback needs vpAdapter.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only a host that implements HomeCallBack is kept; with any other host callBack stays
        // null.
        if (getActivity() != null && getActivity() instanceof HomeCallBack) {
            setCallBack((HomeCallBack) getActivity());
        }
        // 这个方法解决键盘的弹出问题
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_home3, container, false);
        context = getActivity();
        tv_lunbotext = (TextView) view.findViewById(R.id.tv_lunbotext);
        myViewpaper = (MyViewpaper) view.findViewById(R.id.viewpager_lunbo);
        myViewpaper.requestFocus();//取得焦点
        myViewpaper.setFocusable(true);//以实现 ViewPager的滑动切换功能
        myViewpaper.setFocusableInTouchMode(true);
        // Binds every clickable view and verticalScroll; initGongGao's callback later reaches
        // startScroll, which writes into verticalScroll.
        initView(inflater);
        initGongGao();

        // Built before ShowLunbo so that initViewPager, run from the banner callback, finds the
        // adapter set; it wraps the views list that the callback fills afterwards.
        vpAdapter = new ViewPagerAdapter(views);
        ShowLunbo();
        gethomeCityLife();
        initIndex();
        // The sign-in state is asked for only when a uid is stored, that is, when the stored value
        // is not the empty string; otherwise tv_sign keeps its layout text.
        if (!SharePreferenceUtil.getSharedStringData(mcontext, "uid").equals("")) {
            UserIsSign();
        }
        // Binds gv_life, which must happen before the grid adapter is set below or in the selList
        // callback.
        initView();
        // infoList is a field, so if this fragment instance is kept while its view is rebuilt, the
        // earlier category list is reused without a new request; on a fresh instance it is empty
        // and selList fetches it.
        if (infoList.size() > 0) {
            adapter = new LifeGridViewAdapter(getActivity(), infoList);
            gv_life.setAdapter(adapter);
        } else {
            selList();
        }
        return view;
    }

    /**
     * Binds the category grid and maps each tapped item to a listing screen by the ID of the
     * matching infoList entry; it relies on the grid positions lining up with infoList, which
     * holds because the adapter is built over that list.
     */
    private void initView() {
        gv_life = (GridView) view.findViewById(R.id.gv_life);
        gv_life.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent1 = new Intent(getActivity(), NormalMessActivity.class);
                Intent intent2 = new Intent(getActivity(), CarMessActivity.class);
                Intent intent3 = new Intent(getActivity(), HouseMess2Activity.class);
                Intent intent4 = new Intent(getActivity(), PersonMessActivity.class);
                Intent intent5 = new Intent(getActivity(), PhoneMessActivity.class);
                // All five intents are built up front and only the one that matches the ID is
                // started; an ID not listed below does nothing.
                String myid = infoList.get(position).getID();
                // Each NormalMessActivity branch passes the category code in class1 and a jiage
                // flag of "1" or "0"; for example, tapping the item with ID "109" opens
                // CarMessActivity with class1 "109".
                if (myid.equals("101")) {
                    intent1.putExtra("title", "淘货信息");
                    intent1.putExtra("class1", "101");
                    intent1.putExtra("jiage", "1");
                    startActivity(intent1);
                } else if (myid.equals("102")) {
                    intent1.putExtra("title", "宠物信息");
                    intent1.putExtra("class1", "102");
                    intent1.putExtra("jiage", "1");
                    startActivity(intent1);
                } else if (myid.equals("104")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "招聘信息列表");
                    bundle.putString("class1", "104");
                    gotoActivity(ZhaoPinMess2Activity.class, bundle);
                } else if (myid.equals("107")) {
                    gotoActivity(LifeServiceActivity.class);
                } else if (myid.equals("108")) {
                    intent1.putExtra("title", "招生信息");
                    intent1.putExtra("class1", "108");
                    intent1.putExtra("jiage", "0");
                    startActivity(intent1);
                } else if (myid.equals("109")) {
                    intent2.putExtra("title", "汽车信息列表");
                    intent2.putExtra("class1", "109");
                    startActivity(intent2);
                } else if (myid.equals("110")) {
                    intent1.putExtra("title", "商务服务信息");
                    intent1.putExtra("class1", "110");
                    intent1.putExtra("jiage", "0");
                    startActivity(intent1);
                } else if (myid.equals("111")) {
                    intent1.putExtra("title", "出兑信息");
                    intent1.putExtra("class1", "111");
                    intent1.putExtra("jiage", "1");
                    startActivity(intent1);
                } else if (myid.equals("116")) {
                    intent5.putExtra("title", "号码信息");
                    intent5.putExtra("class1", "116");
                    startActivity(intent5);
                } else if (myid.equals("117")) {
                    intent3.putExtra("title", "房屋信息列表");
                    intent3.putExtra("class1", "117");
                    startActivity(intent3);
                } else if (myid.equals("126")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "求职简历");
                    gotoActivity(OfferClassListActivity.class, bundle);
                } else if (myid.equals("127")) {
                    intent1.putExtra("title", "农业信息");
                    intent1.putExtra("class1", "127");
                    intent1.putExtra("jiage", "1");
                    startActivity(intent1);
                }

            }
        });
    }

    /**
     * Loads the category list for the grid; the progress indicator is shown here and dismissed in
     * both callbacks, so a failure still clears it and leaves the grid as it was.
     */
    public void selList() {
        showProgress();
        RequestParams params = new RequestParams();
        // The request path is joined onto the shared App base address; params is empty, so the
        // POST carries no fields.
        String urlPath = "Info/InfoClass";
        String url = "https://www.cityportal.example/App/" + urlPath;
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String message) {
                Log.e("infoclass", message);
                dismissProgress();
            }

            @Override
            public void onSuccess(final ResponseInfo<String> response) {
                Log.v("infoclass", response.result);
                dismissProgress();
                try {
                    LifeInfoBean bean = LifeInfoBean.objectFromData(response.result);
                    // Only a status-200 answer replaces infoList; a parse error or other status
                    // keeps the old list. The list is cleared first so repeated calls do not
                    // duplicate entries.
                    if (bean.getStatus() == 200) {
                        infoList.clear();
                        infoList.addAll(bean.getResult());
                        adapter = new LifeGridViewAdapter(getActivity(), infoList);
                        gv_life.setAdapter(adapter);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Loads the notice titles into gonggaos and then asks the handler, through message 100, to
     * start the rotating text.
     */
    public void initGongGao() {
        String url = "https://www.cityportal.example/App/Pub/notice";
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("notice", arg0.result);
                try {
                    NoticeBean noticeBean = new Gson().fromJson(arg0.result, NoticeBean.class);
                    // A non-200 status shows the server's error text and leaves gonggaos
                    // untouched, null on the first load, so startScroll then shows nothing.
                    if (noticeBean.getStatus() == 200) {
                        int size = noticeBean.getResult().size();
                        // One array slot per notice title, in the order the server returned them.
                        if (size > 0) {
                            gonggaos = new String[size];
                            for (int i = 0; i < size; i++) {
                                String name = noticeBean.getResult().get(i).getTitle();
                                gonggaos[i] = name;
                            }
                        } else {
                            // An empty result still gives a one-element array holding the
                            // no-notice text, so the rotation has something to show and the modulo
                            // in the handler never divides by zero.
                            gonggaos = new String[1];
                            gonggaos[0] = "暂无公告";
                        }
                    } else {
                        // The handler message below is still sent after this toast; startScroll's
                        // null and length check is what keeps the rotation from starting.
                        WinToast.makeText(context, noticeBean.getErrstring()).show();
                    }
                    // Sent only when parsing succeeds; a network failure or a parse exception
                    // shows no notice at all.
                    handler.sendEmptyMessage(100);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                // No retry is made, so the notice text stays empty until the view is created
                // again.
                WinToast.makeText(context, "网络异常，请刷新重试！").show();
            }
        });
    }

    /**
     * Shows the first notice at once, then starts a thread that wakes every 3000 ms and sends
     * message 199 while isRunning is true.
     */
    public void startScroll() {
        // 公告列表未加载时不滚动
        if (gonggaos != null && gonggaos.length > 0) {
            // Shows title 0 immediately, while number is still 0, so the first 199 message moves
            // on to title 1.
            verticalScroll.setText(gonggaos[0]);
            // The loop runs off the main thread and only sleeps and sends messages; the view
            // changes happen in the handler.
            new Thread() {
                public void run() {
                    while (isRunning) {
                        // The sleep comes before the send, so the first change appears 3000 ms
                        // after the first title is shown, and after onDestroy at most one more
                        // message is sent.
                        SystemClock.sleep(3000);
                        handler.sendEmptyMessage(199);
                    }
                }
            }.start();
        }

    }


    /**
     * Loads the banner pages. bannerList is cleared before the request so the callback's addAll
     * starts from empty; the progress indicator is dismissed on both success and failure.
     */
    public void ShowLunbo() {
        showProgress();
        bannerList.clear();
        String url = "https://www.cityportal.example/App/Pub/banner";
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("lunbo", arg0.result);
                dismissProgress();
                try {
                    bean = new Gson().fromJson(arg0.result, BannerBean.class);
                    // The response is parsed without a status check; any exception from here on,
                    // including a missing result, is caught below and leaves the pager empty.
                    bannerList.addAll(bean.getResult());
                    // The banner count set here sizes the dots and the page checks; with 3
                    // banners, points gets 3 slots and onPageSelected accepts indices 0 to 2.
                    topImageCount = bannerList.size();
                    // Must follow the count update, since initViewPager and initPoint size their
                    // arrays from topImageCount.
                    initViewPager();
                    // Auto paging starts only after the pages and dots exist; 5000 is passed to
                    // MyViewpaper as its interval.
                    myViewpaper.startAutoScroll(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                WinToast.makeText(context, "网络异常，请刷新重试！").show();
                dismissProgress();
            }
        });
    }


    /**
     * Fills the three image tiles lt_home11 to lt_home13 from the first three results, prefixing
     * each relative path with the site root.
     */
    public void initIndex() {
        String url = "https://www.cityportal.example/App/Pub/commonImg";
        new HttpUtils().send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("threepic", arg0.result);
                try {
                // With fewer than three results the get call throws, the catch below logs it, and
                // the tiles already set before that point keep their images.
                HomeBean bean = HomeBean.objectFromData(arg0.result);
                if (bean.getStatus() == 200) {
                    // The index of the result decides the tile: result 0 goes to lt_home11, 1 to
                    // lt_home12, 2 to lt_home13; their clicks are handled in onClick.
                    ImageUtils.showImageNoCropSmall(mcontext, "https://www.cityportal.example/" + bean.getResult().get(0).getPic(), lt_home11);
                    ImageUtils.showImageNoCropSmall(mcontext, "https://www.cityportal.example/" + bean.getResult().get(1).getPic(), lt_home12);
                    ImageUtils.showImageNoCropSmall(mcontext, "https://www.cityportal.example/" + bean.getResult().get(2).getPic(), lt_home13);
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                WinToast.makeText(context, "网络异常，请刷新重试！").show();
            }
        });
    }

    /**
     * Builds one pager page per banner from the banner response, then wires the adapter, the page
     * listener and the dots. It is called only from the ShowLunbo callback, after bean and
     * topImageCount are set.
     */
    public void initViewPager() {
        // 数字初始化
        points = new ImageView[topImageCount];
        // 热点放内容
        View view = null;
        // Each pass inflates a fresh page view, so every banner gets its own ImageView and click
        // listener.
        for (int i = 0; i < bannerList.size(); i++) {
            // The loop index is copied into a final local so each click listener keeps its own
            // banner position.
            final int point = i;
            view = LayoutInflater.from(context).inflate(R.layout.activity_lunbo, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_lunbo);

            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

            String url = bean.getResult().get(i).getImage();
            // A null image address is treated as empty, and an empty address skips loading, so
            // that page shows no image.
            if (url == null) {
                url = "";
            }
            if (!url.equals("")) {
                ImageUtils.showImageNoCrop(context, url, iv);
            }

            // A tap opens the banner's web address if it has one, and only otherwise opens the
            // post detail by ID; a banner with neither does nothing.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Reads from the field bean at tap time, so a later ShowLunbo that replaces
                    // bean changes what older pages open.
                    if (bean.getResult().get(point).getWurl() != null && !"".equals(bean.getResult().get(point).getWurl())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", bean.getResult().get(point).getWurl());
                        bundle.putString("name", bean.getResult().get(point).getLname());
                        gotoActivity(WebActivity.class, bundle);
                    } else {
                        // The detail screen gets the post ID, title, type, content and LID, the
                        // same set of extras the post rows in gethomeCityLife pass.
                        if (bean.getResult().get(point).getID() != null && !"".equals(bean.getResult().get(point).getID())) {
                            Intent intent = new Intent(context, LiaoDetailActivity.class);
                            intent.putExtra("id", bean.getResult().get(point).getID());
                            intent.putExtra("title", bean.getResult().get(point).getLname());
                            intent.putExtra("ltype", bean.getResult().get(point).getLtype());
                            intent.putExtra("content", bean.getResult().get(point).getLcontent());
                            intent.putExtra("lid", bean.getResult().get(point).getLID());
                            startActivity(intent);
                        }
                    }
                }
            });

            // Pages are appended to the field list shared with vpAdapter; the pager sees them when
            // the adapter is set below.
            views.add(view);
        }
        // The caption starts on banner 0, since onPageSelected updates it only on a later page
        // change.
        if (bannerList.size() > 0) {
            tv_lunbotext.setText(bannerList.get(0).getLname());
        }
        // Setting the adapter after the loop means the pager reads the full page list at once.
        myViewpaper.setAdapter(vpAdapter);
        myViewpaper.setOnPageChangeListener(this);
        initPoint();
    }

    // 构造轮播指示点
    private void initPoint() {
        // Adds one dot per banner to ll_point, each with a 4-pixel left margin, all enabled, then
        // disables dot 0 to mark the first page. With zero banners points[0] throws, and
        // ShowLunbo's catch ends the banner setup there.
        LinearLayout ll_point = (LinearLayout) view.findViewById(R.id.ll_point);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mParams.setMargins(4, 0, 0, 0);
        // The array is allocated again here at the current banner count, so the dots created below
        // are the ones setCurPoint later reads.
        points = new ImageView[topImageCount];
        for (int i = 0; i < topImageCount; i++) {
            points[i] = new ImageView(context);
            points[i].setLayoutParams(mParams);
            points[i].setBackgroundResource(R.drawable.viewpager_point);
            // Every dot starts enabled; only the current page's dot is disabled, here and in
            // setCurPoint.
            points[i].setEnabled(true);
            points[i].setTag(i);
            ll_point.addView(points[i]);
        }
        // Resets the tracked page to the first one to match the pager's starting page and the
        // caption set in initViewPager.
        currentIndex = 0;
        points[currentIndex].setEnabled(false);

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Positions at or past the banner count fall back to 0; with 3 banners, position 3 shows
        // banner 0's caption and dot.
        if (arg0 >= topImageCount) {
            arg0 = 0;
        }
        currentIndex = arg0;
        tv_lunbotext.setText(bannerList.get(arg0).getLname());
        setCurPoint(arg0);
    }

    /**
     * Enables every dot and then disables the one at the given index, so exactly one dot is marked
     * no matter which dot was marked before.
     */
    private void setCurPoint(int positon) {
        for (int i = 0; i < topImageCount; i++) {
            points[i].setEnabled(true);
        }
        points[positon].setEnabled(false);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /**
     * Binds the rotating notice view, the sign label, the search button, the post button, the home
     * tiles, the category shortcuts and the six group-buy images, and registers this fragment as
     * the click listener for all of them. It must run after the layout is inflated in
     * onCreateView.
     */
    public void initView(LayoutInflater inflater) {
        verticalScroll = (AutoVerticalScrollTextView) view.findViewById(R.id.textview_auto_roll);
        tv_sign = (TextView) view.findViewById(R.id.tv_sign);
        tv_fahuati = (TextView) view.findViewById(R.id.tv_fahuati);
        iv_search = (TextView) view.findViewById(R.id.iv_search);
        ltctylife = (LinearLayout) view.findViewById(R.id.ltctylife);
        ltctylife.setOnClickListener(this);
        lt_home1 = (LinearLayout) view.findViewById(R.id.lt_home1);
        lt_home1.setOnClickListener(this);
        lt_home2 = (LinearLayout) view.findViewById(R.id.lt_home2);
        lt_home2.setOnClickListener(this);
        lt_home3 = (LinearLayout) view.findViewById(R.id.lt_home3);
        lt_home3.setOnClickListener(this);
        lt_home4 = (LinearLayout) view.findViewById(R.id.lt_home4);
        lt_home4.setOnClickListener(this);
        lt_home5 = (LinearLayout) view.findViewById(R.id.lt_home5);
        lt_home5.setOnClickListener(this);
        lt_home6 = (LinearLayout) view.findViewById(R.id.lt_home6);
        lt_home6.setOnClickListener(this);
        lt_home7 = (LinearLayout) view.findViewById(R.id.lt_home7);
        lt_home7.setOnClickListener(this);
        lt_home8 = (LinearLayout) view.findViewById(R.id.lt_home8);
        lt_home8.setOnClickListener(this);
        lt_home9 = (LinearLayout) view.findViewById(R.id.lt_home9);
        lt_home9.setOnClickListener(this);
        lt_home10 = (LinearLayout) view.findViewById(R.id.lt_home10);
        lt_home10.setOnClickListener(this);
        lt_home11 = (ImageView) view.findViewById(R.id.lt_home11);
        lt_home11.setOnClickListener(this);
        lt_home12 = (ImageView) view.findViewById(R.id.lt_home12);
        lt_home12.setOnClickListener(this);
        lt_home13 = (ImageView) view.findViewById(R.id.lt_home13);
        lt_home13.setOnClickListener(this);
        lt_job = (LinearLayout) view.findViewById(R.id.linear_pin);
        lt_job.setOnClickListener(this);
        lt_secondsuper = (LinearLayout) view.findViewById(R.id.liear_secondsuper);
        lt_secondsuper.setOnClickListener(this);
        lt_secondhouse = (LinearLayout) view.findViewById(R.id.linear_secondhouse);
        lt_secondhouse.setOnClickListener(this);
        lt_rental = (LinearLayout) view.findViewById(R.id.linear_rental);
        lt_rental.setOnClickListener(this);
        lt_secondcar = (LinearLayout) view.findViewById(R.id.linear_secondcar);
        lt_secondcar.setOnClickListener(this);
        lt_serive = (LinearLayout) view.findViewById(R.id.linear_serive);
        lt_serive.setOnClickListener(this);

        tv_sign.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        iv_img1 = (ImageView) view.findViewById(R.id.iv_img1);
        iv_img2 = (ImageView) view.findViewById(R.id.iv_img2);
        iv_img3 = (ImageView) view.findViewById(R.id.iv_img3);
        iv_img4 = (ImageView) view.findViewById(R.id.iv_img4);
        iv_img5 = (ImageView) view.findViewById(R.id.iv_img5);
        iv_img6 = (ImageView) view.findViewById(R.id.iv_img6);
        tv_fahuati.setOnClickListener(this);
        iv_img1.setOnClickListener(this);
        iv_img2.setOnClickListener(this);
        iv_img3.setOnClickListener(this);
        iv_img4.setOnClickListener(this);
        iv_img5.setOnClickListener(this);
        iv_img6.setOnClickListener(this);
        fenlei_btn1 = (LinearLayout) view.findViewById(R.id.fenlei_btn1);
        fenlei_btn2 = (LinearLayout) view.findViewById(R.id.fenlei_btn2);
        fenlei_btn3 = (LinearLayout) view.findViewById(R.id.fenlei_btn3);
        fenlei_btn4 = (LinearLayout) view.findViewById(R.id.fenlei_btn4);
        fenlei_btn5 = (LinearLayout) view.findViewById(R.id.fenlei_btn5);
        fenlei_btn6 = (LinearLayout) view.findViewById(R.id.fenlei_btn6);
        fenlei_btn7 = (LinearLayout) view.findViewById(R.id.fenlei_btn7);
        fenlei_btn8 = (LinearLayout) view.findViewById(R.id.fenlei_btn8);
        fenlei_btn9 = (LinearLayout) view.findViewById(R.id.fenlei_btn9);
        fenlei_btn10 = (LinearLayout) view.findViewById(R.id.fenlei_btn10);

        fenlei_btn1.setOnClickListener(this);
        fenlei_btn2.setOnClickListener(this);
        fenlei_btn3.setOnClickListener(this);
        fenlei_btn4.setOnClickListener(this);
        fenlei_btn5.setOnClickListener(this);
        fenlei_btn6.setOnClickListener(this);
        fenlei_btn7.setOnClickListener(this);
        fenlei_btn8.setOnClickListener(this);
        fenlei_btn9.setOnClickListener(this);
        fenlei_btn10.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Bundle shared by the branches that use gotoActivity with extras; branches that need
        // their own extras build separate Bundles or Intents.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_sign:
                // The label text doubles as the sign-in state: UserIsSign writes the
                // already-signed text, and while it shows, taps do not send another sign-in
                // request.
                if (!tv_sign.getText().toString().equals("今日已\n签到")) {
                    UserSign();
                }
                break;
            case R.id.iv_search:
                gotoActivity(HomeSearch2Activity.class);
                break;
            case R.id.tv_fahuati:
                // Posting is opened only when a uid is stored; with no stored uid the tap does
                // nothing.
                if (!SharePreferenceUtil.getSharedStringData(getActivity(), "uid").equals("")) {
                    gotoActivity(PostLiaoBaMessageActivity.class);
                }
                break;
            case R.id.fenlei_btn1:
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", "招聘信息列表");
                bundle1.putString("class1", "104");
                gotoActivity(ZhaoPinMessActivity.class, bundle1);
                break;
            case R.id.fenlei_btn2:
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "招聘信息列表");
                bundle2.putString("class1", "104");
                bundle2.putInt("all", 2);
                gotoActivity(ZhaoPinMess2Activity.class, bundle2);
                break;
            case R.id.fenlei_btn3:
                Bundle bundle3 = new Bundle();
                bundle3.putString("title", "求职简历");
                bundle3.putString("class1", "126");
                gotoActivity(OfferClassListActivity.class, bundle3);
                break;
            case R.id.fenlei_btn4:
                Intent intent2 = new Intent(getActivity(), NormalMessActivity.class);
                intent2.putExtra("title", "淘货信息");
                intent2.putExtra("class1", "101");
                intent2.putExtra("jiage", "1");
                startActivity(intent2);
                break;
            case R.id.fenlei_btn5:
                gotoActivity(LifeServiceActivity.class);
                break;
            case R.id.fenlei_btn6:
                Intent intent6 = new Intent(getActivity(), HouseMess2Activity.class);
                intent6.putExtra("title", "房屋信息列表");
                intent6.putExtra("class1", "117");
                startActivity(intent6);
                break;
            case R.id.fenlei_btn7:
                Intent intent7 = new Intent(getActivity(), HouseMessActivity.class);
                intent7.putExtra("title", "房屋信息列表");
                intent7.putExtra("flag", 1);
                intent7.putExtra("type", "租房");
                intent7.putExtra("class1", "117");
                startActivity(intent7);
                break;
            case R.id.fenlei_btn8:
                Intent intent8 = new Intent(getActivity(), CarMessActivity.class);
                intent8.putExtra("title", "汽车信息列表");
                intent8.putExtra("class1", "109");
                startActivity(intent8);
                break;
            case R.id.fenlei_btn9:
                Intent intent9 = new Intent(getActivity(), PhoneMessActivity.class);
                intent9.putExtra("title", "号码信息");
                intent9.putExtra("class1", "116");
                startActivity(intent9);
                break;
            // This button and lt_home1 both hand off to the host's toMess; the host was captured
            // in onCreateView.
            case R.id.fenlei_btn10:
                callBack.toMess();
                break;
            case R.id.lt_home1:
                callBack.toMess();
                break;
            case R.id.lt_home3:
                bundle.putString("title", "求职简历");
                gotoActivity(OfferClassListActivity.class, bundle);
                break;
            case R.id.lt_home2:
                gotoActivity(SylbaListActivity.class);
                break;
            case R.id.lt_home6:
                gotoActivity(CarinfoListActivity.class);
                break;
            case R.id.lt_home4:
                gotoActivity(TongCityListActivity.class);
                break;
            case R.id.lt_home5:
                // Handed to the host's toTuan instead of starting an activity here.
                callBack.toTuan();
                break;
            case R.id.lt_home10:
                gotoActivity(FoodShareListActivity.class);
                break;
            case R.id.lt_home8:
                gotoActivity(QinziActivity.class);
                break;
            case R.id.lt_home7:
                gotoActivity(JiaJuinfoListActivity.class);
                break;
            case R.id.lt_home9:
                gotoActivity(MarriageActivity.class);
                break;
            case R.id.lt_home11:
                gotoActivity(CoinMessActivity.class);
                break;
            case R.id.lt_home12:
                gotoActivity(TongCityActListActivity.class);
                break;
            case R.id.lt_home13:
                gotoActivity(ZhuLiActivity.class);
                break;

            case R.id.linear_pin:
                bundle.putString("title", "招聘信息列表");
                bundle.putString("class1", "104");
                gotoActivity(ZhaoPinMess2Activity.class, bundle);
                break;
            case R.id.liear_secondsuper:
                bundle.putString("title", "淘货信息");
                bundle.putString("class1", "101");
                bundle.putString("jiage", "1");
                gotoActivity(NormalMessActivity.class, bundle);
                break;
            case R.id.linear_secondhouse:
                bundle.putString("title", "房屋信息列表");
                bundle.putString("class1", "117");
                gotoActivity(HouseMess2Activity.class, bundle);
                break;

            case R.id.linear_rental:
                bundle.putString("title", "房屋信息列表");
                bundle.putString("class1", "117");
                bundle.putInt("flag", 1);
                bundle.putString("type", "租房");
                gotoActivity(HouseMessActivity.class, bundle);
                break;

            case R.id.linear_secondcar:

                Intent intent3 = new Intent(context, CarMessActivity.class);
                intent3.putExtra("title", "汽车信息列表");
                intent3.putExtra("class1", "109");
                startActivity(intent3);
                break;
            case R.id.linear_serive:
                gotoActivity(LifeServiceActivity.class);
                break;
            // Each of the six images opens the shop detail for the tuanList entry at the same
            // index, passing its link as the id; the size check makes a tap do nothing when that
            // entry is absent.
            case R.id.iv_img1:
                if (tuanList.size() > 0) {
                    bundle.putString("id", tuanList.get(0).getLink());
                    gotoActivity(ShopDetailActivity.class, bundle);
                }
                break;
            case R.id.iv_img2:
                if (tuanList.size() > 1) {
                    bundle.putString("id", tuanList.get(1).getLink());
                    gotoActivity(ShopDetailActivity.class, bundle);
                }
                break;
            case R.id.iv_img3:
                if (tuanList.size() > 2) {
                    bundle.putString("id", tuanList.get(2).getLink());
                    gotoActivity(ShopDetailActivity.class, bundle);
                }
                break;
            case R.id.iv_img4:
                if (tuanList.size() > 3) {
                    bundle.putString("id", tuanList.get(3).getLink());
                    gotoActivity(ShopDetailActivity.class, bundle);
                }
                break;
            case R.id.iv_img5:
                if (tuanList.size() > 4) {
                    bundle.putString("id", tuanList.get(4).getLink());
                    gotoActivity(ShopDetailActivity.class, bundle);
                }
                break;
            case R.id.iv_img6:
                if (tuanList.size() > 5) {
                    bundle.putString("id", tuanList.get(5).getLink());
                    gotoActivity(ShopDetailActivity.class, bundle);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Sends the sign-in request with stored cookies, then on success asks UserIsSign to refresh
     * the label. The progress indicator is dismissed in both callbacks.
     */
    public void UserSign() {
        showProgress();
        String url = "https://www.cityportal.example/App/User/userSign";
        HttpUtils http = new HttpUtils();
        // A cookie store built from the context is attached before sending, as in UserIsSign, so
        // both requests carry the same stored cookies.
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        http.configCookieStore(cookieStore);
        http.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("signin", arg0.result);
                dismissProgress();
                try {
                    MessageBean bean = new Gson().fromJson(arg0.result, MessageBean.class);
                    // A status-200 answer shows the server's message and re-reads the sign-in
                    // state instead of setting the label here.
                    if (bean.getStatus() == 200) {
                        WinToast.makeText(context, bean.getResult()).show();
                        UserIsSign();
                    } else {
                        WinToast.makeText(context, bean.getErrmessage()).show();
                        // Any other status shows the error, and an error text that contains the
                        // login prompt text opens LoginActivity.
                        if (bean.getErrmessage().contains("请登")) {
                            gotoActivity(LoginActivity.class);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissProgress();
                WinToast.makeText(context, "网络异常，请刷新重试！").show();
            }
        });
    }

    /**
     * Reads today's sign-in state with the stored cookies and sets tv_sign to either the
     * already-signed text or the sign-in prompt; onClick compares against the first of these.
     */
    public void UserIsSign() {
        String url = "https://www.cityportal.example/App/User/isSign";
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        http.configCookieStore(cookieStore);
        http.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("testsignin", arg0.result);
                try {
                    MessageBean bean = new Gson().fromJson(arg0.result, MessageBean.class);
                    if (bean.getStatus() == 200) {
                        // Only the exact already-signed result sets that label; any other
                        // status-200 result shows the sign-in prompt.
                        if (bean.getResult().equals("已签到")) {
                            tv_sign.setText("今日已\n签到");
                        } else {
                            tv_sign.setText("签到领\n启众币");
                        }
                    } else {
                        WinToast.makeText(context, bean.getErrmessage()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                WinToast.makeText(context, "网络异常，请刷新重试！").show();
            }
        });
    }

    /**
     * Loads recent posts and rebuilds ltctylife with one inflated row and a 2-pixel divider per
     * post; each row opens the post detail when tapped.
     */
    public void gethomeCityLife() {

        RequestParams params = new RequestParams();
        String urlPath = "Pub/shengHuo";
        String url = "https://www.cityportal.example/App/" + urlPath;
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String message) {
                Log.e("newsShopListTopN", message);
                WinToast.makeText(context, "网络异常，请刷新重试！").show();
            }

            @Override
            public void onSuccess(final ResponseInfo<String> response) {
                Log.v("gethomeTieba-----", response.result);
                try {
                    // This local bean is the post response and hides the banner field of the same
                    // name inside this callback.
                    Banner2Bean bean = new Gson().fromJson(response.result, Banner2Bean.class);
                    if (bean.getStatus() == 200) {
                        // Old rows are removed first so a repeated call replaces the list instead
                        // of adding to it.
                        ltctylife.removeAllViews();
                        for (int i = 0; i < bean.getResult().size(); i++) {
                            View mview = LayoutInflater.from(context).inflate(R.layout.item_sychat2, null);

                            // The divider is a plain TextView with a full-width, 2-pixel-high
                            // layout and a background colour, added after each row.
                            LinearLayout.LayoutParams layoutParams_view_line = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT, 2);
                            View view_line = new TextView(context);
                            view_line.setLayoutParams(layoutParams_view_line);
                            view_line.setBackgroundResource(R.color.viewlinebg);

                            TextView tv_content = (TextView) mview.findViewById(R.id.tv_conetnt);
                            TextView tv_title = (TextView) mview.findViewById(R.id.tv_title);
                            TextView tv_count = (TextView) mview.findViewById(R.id.tv_count);
                            TextView tv_lifetime = (TextView) mview.findViewById(R.id.tv_time);
                            TextView tv_name = (TextView) mview.findViewById(R.id.tv_name);
                            ImageView img1View = (ImageView) mview.findViewById(R.id.img1);
                            ImageView img2View = (ImageView) mview.findViewById(R.id.img2);
                            ImageView img3View = (ImageView) mview.findViewById(R.id.img3);
                            ImageView img4View = (ImageView) mview.findViewById(R.id.img4);

                            CircleImageView circleImageView = (CircleImageView) mview.findViewById(R.id.iv_photo);
                            LinearLayout imglinear = (LinearLayout) mview.findViewById(R.id.imglinear);
                            tv_content.setTextSize(14);
                            tv_count.setTextSize(14);
                            tv_lifetime.setTextSize(14);

                            tv_content.setText(bean.getResult().get(i).getLcontent());
                            tv_title.setText(bean.getResult().get(i).getLname());
                            tv_count.setText(bean.getResult().get(i).getLviews() + "");
                            tv_lifetime.setText(bean.getResult().get(i).getLtime());
                            String name = bean.getResult().get(i).getLuser();
                            tv_name.setText(name);

                            // A null or empty avatar path shows the default user image; any other
                            // path is prefixed with the site root before loading.
                            String img = bean.getResult().get(i).getLuser_img();
                            if (img == null) {
                                img = "";
                            }
                            if (!img.equals("")) {
                                ImageUtils.showImageNoCropSmall(context,
                                        "https://www.cityportal.example/" + bean.getResult().get(i).getLuser_img(), circleImageView);
                            } else {
                                Picasso.with(context).load(R.drawable.user_nopic).fit().into(circleImageView);
                            }

                            // The number of images picks the row layout: none hides both image
                            // areas and shows the time, one shows the single large image and hides
                            // the time, two or more show the strip.
                            if (bean.getResult().get(i).getImage().size() <= 0) {
                                img1View.setVisibility(View.GONE);
                                tv_lifetime.setVisibility(View.VISIBLE);
                                imglinear.setVisibility(View.GONE);
                            } else if (bean.getResult().get(i).getImage().size() == 1) {
                                img1View.setVisibility(View.VISIBLE);
                                tv_lifetime.setVisibility(View.GONE);
                                imglinear.setVisibility(View.GONE);
                                String img1 = bean.getResult().get(i).getImage().get(0);
                                if (!img1.equals("")) {
                                    ImageUtils.showImageNoCropSmall(context, img1, img1View);
                                } else {
                                    Picasso.with(context).load(R.drawable.house_noimg).fit().into(img1View);
                                }

                            } else if (bean.getResult().get(i).getImage().size() > 1) {
                                // With two images, img4View is made INVISIBLE, not GONE, so the
                                // strip keeps its three-slot spacing; with three or more it is
                                // shown with the third image.
                                img1View.setVisibility(View.GONE);
                                // In every slot an empty image address falls back to the
                                // placeholder drawable instead of loading.
                                img4View.setVisibility(View.INVISIBLE);
                                tv_lifetime.setVisibility(View.VISIBLE);
                                imglinear.setVisibility(View.VISIBLE);
                                String img1 = bean.getResult().get(i).getImage().get(0);
                                if (!img1.equals("")) {
                                    ImageUtils.showImageNoCropSmall(context, img1, img2View);
                                } else {
                                    Picasso.with(context).load(R.drawable.house_noimg).fit().into(img2View);
                                }
                                String img2 = bean.getResult().get(i).getImage().get(1);
                                if (!img2.equals("")) {
                                    ImageUtils.showImageNoCropSmall(context, img2, img3View);
                                } else {
                                    Picasso.with(context).load(R.drawable.house_noimg).fit().into(img3View);
                                }
                                // Only the first three images are shown; a fourth or later image
                                // in the response is ignored.
                                if (bean.getResult().get(i).getImage().size() > 2) {
                                    img4View.setVisibility(View.VISIBLE);
                                    String img3 = bean.getResult().get(i).getImage().get(2);
                                    if (!img3.equals("")) {
                                        ImageUtils.showImageNoCropSmall(context, img3, img4View);
                                    } else {
                                        Picasso.with(context).load(R.drawable.house_noimg).fit().into(img4View);
                                    }
                                }
                            }

                            // The loop index is copied to a final local so each row's listener
                            // reads its own post.
                            final int positon = i;
                            mview.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(context, LiaoDetailActivity.class);
                                    intent.putExtra("id", bean.getResult().get(positon).getID());
                                    intent.putExtra("title", bean.getResult().get(positon).getLname());
                                    intent.putExtra("content", bean.getResult().get(positon).getLcontent());
                                    intent.putExtra("ltype", bean.getResult().get(positon).getLtype());
                                    intent.putExtra("lid", bean.getResult().get(positon).getLID());
                                    startActivity(intent);
                                }
                            });
                            // Row and divider are added in pairs, so the list ends with a divider
                            // after the last post.
                            ltctylife.addView(mview);
                            ltctylife.addView(view_line);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the notice thread's loop; it ends after its current 3000 ms sleep rather than at
        // once.
        isRunning = false;
    }

    /**
     * Public so a host can set the callback directly; onCreateView also sets it when the host
     * implements HomeCallBack.
     */
    public void setCallBack(HomeCallBack callBack) {
        this.callBack = callBack;
    }


}
