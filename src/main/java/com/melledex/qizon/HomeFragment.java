/*
 * Builds the app's home screen. On creation it inflates the layout, binds every clickable view to
 * one click handler, and sends six independent POST requests: banners, weather, local-life posts,
 * shop images, common images and sign-in status. Each callback parses its JSON and fills its own
 * views as responses arrive, in whatever order they come back. Banner results fill the page list
 * shared with the ViewPagerAdapter, and a row of indicator dots is kept in step with the selected
 * page. Several callbacks cast the context to MainActivity to show and hide progress, so the
 * fragment has to be hosted by MainActivity. The sign-in calls carry cookies from a
 * PersistentCookieStore.
 */
package com.melledex.qizon;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.adapter.ViewPagerAdapter;
import com.melledex.qizon.base.BaseFragment;
import com.melledex.qizon.base.MyViewpaper;
import com.melledex.qizon.bean.BannerBean;
import com.melledex.qizon.bean.HomeBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.TuanBean;
import com.melledex.qizon.bean.WeatherBean;
import com.melledex.qizon.carinfo.CarinfoListActivity;
import com.melledex.qizon.cityinfo.TongCityActListActivity;
import com.melledex.qizon.cityinfo.TongCityListActivity;
import com.melledex.qizon.foodshare.FoodShareListActivity;
import com.melledex.qizon.intface.HomeCallBack;
import com.melledex.qizon.jiajuinfo.JiaJuinfoListActivity;
import com.melledex.qizon.login.CoinMessActivity;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.marriage.MarriageActivity;
import com.melledex.qizon.message.CarMessActivity;
import com.melledex.qizon.message.CommonMessActivity;
import com.melledex.qizon.message.HouseMessActivity;
import com.melledex.qizon.message.NormalMessActivity;
import com.melledex.qizon.message.PersonMessActivity;
import com.melledex.qizon.qinzifamily.QinziActivity;
import com.melledex.qizon.shop.ShopDetailActivity;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.sylba.SylbaListActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements both listeners itself: onClick serves every tappable view bound in initView, and the
 * page-change methods update the banner dots.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener,ViewPager.OnPageChangeListener{

    private View view;
    private Context context;

    private ImageView iv_dayicon,iv_nighticon;
    private TextView tv_weather;
    private LinearLayout lt_job,lt_secondsuper,lt_secondhouse,lt_rental,lt_secondcar,lt_serive;
    private LinearLayout lt_home1, lt_home2, lt_home3, lt_home4, lt_home5, lt_home6, lt_home7, lt_home8, lt_home9, lt_home10, ltctylife;
    private ImageView  lt_home11, lt_home12, lt_home13;
    private ImageView iv_search;
    private TextView texts,tv_sign;
    /**
     * Set in onCreateView only when the host activity implements HomeCallBack; the lt_home1 and
     * lt_home5 click cases call it without a null check.
     */
    public HomeCallBack callBack;
    private ImageView iv_img1, iv_img2, iv_img3, iv_img4, iv_img5, iv_img6;
    LinearLayout ll_point;
    private MyViewpaper myViewpaper;//轮播图的ViewPager
    private ViewPagerAdapter vpAdapter;//翻页的适配器
    /**
     * The same list instance is handed to vpAdapter in onCreateView, so pages appended by
     * initViewPager become the adapter's pages.
     */
    private ArrayList<View> views;//用来作为加载的界面加入数组
    /**
     * Indexed by page position; a disabled dot marks the selected page and an enabled dot marks an
     * unselected one.
     */
    private ImageView[] points;//作为轮播图的小圆点

    private int pos=0;
    private int currentIndex;//当前页下标
    /**
     * Set to 1 in onCreateView and replaced by the banner count once the banner response arrives;
     * it sizes the dot array and bounds the loops in initPoint and setCurPoint.
     */
    private int topImageCount=0;

    /**
     * The most recently parsed banner response. initViewPager and the page click listeners read
     * items from it by index, so it has to be assigned before initViewPager runs.
     */
    private BannerBean bean;
    private List<BannerBean.Banner> bannerList = new ArrayList<>();
    /**
     * Shop-image results from initTuan; onClick checks its size before reading an entry, so taps
     * that come before the response do nothing.
     */
    private List<TuanBean.ResultBean> tuanList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host is checked for HomeCallBack before the cast, so a host without it leaves
        // callBack unset rather than failing here.
        super.onCreateView(inflater, container, savedInstanceState);
        if (getActivity()!=null&&getActivity() instanceof HomeCallBack) {
            this.setCallBack((HomeCallBack) getActivity());
        }
        //设置软键盘始终隐藏
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Inflated with no parent. The view field has to be assigned before initView and initPoint
        // run, because both look up children through it.
        view = inflater.inflate(R.layout.fragment_home, null);
        context=getActivity();
        myViewpaper=(MyViewpaper)view.findViewById(R.id.viewpager_lunbo);
        // Runs before any request is sent, so every view field a callback touches is already
        // bound.
        initView(inflater);
        views = new ArrayList<View>();
        // The adapter is built over the still-empty list; initViewPager attaches it to the pager
        // only after the pages have been added.
        vpAdapter= new ViewPagerAdapter(views);
        // Placeholder count, used until ShowLunbo replaces it with the real number of banners.
        topImageCount=1;
        // These calls only send requests; their callbacks run later and in any order, so no step
        // here depends on another step's data.
        ShowLunbo();//轮播图
        ShowWeatherMessage();//显示天气信息
        gethomeCityLife();//显示同城生活
        initTuan();
        initIndex();
        UserIsSign();//判断是否签到
        return view;
    }

    // 轮播图
    public void ShowLunbo() {
        ((MainActivity) getActivity()).showProgress();
        // Emptied first so that the list holds only this response's banners before they are
        // appended.
        bannerList.clear();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.cityportal.example/App/Pub/banner",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("lunbo",responseInfo.result);
                        try {
                            // A missing or null result makes the addAll below throw; the catch
                            // still dismisses the progress indicator.
                            bean=new Gson().fromJson(responseInfo.result,BannerBean.class);
                            bannerList.addAll(bean.getResult());
                            // For example, three banners give topImageCount 3, so initViewPager
                            // builds three pages and initPoint builds three dots.
                            topImageCount = bannerList.size();//设置数字
                            // Must come after addAll and the count, because initViewPager loops
                            // over bannerList and sizes the dot array by topImageCount.
                            initViewPager();
                            // Starts automatic paging with a 5000 ms interval, once the adapter is
                            // set.
                            myViewpaper.startAutoScroll(5000L);//5秒变换
                            ((MainActivity) getActivity()).dismissProgress();
                        } catch (Exception e) {
                            // Any failure in parsing, page building or dot building lands here,
                            // including an empty banner list, which fails in initPoint.
                            e.printStackTrace();
                            ((MainActivity) context).dismissProgress();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        WinToast.makeText(context,"网络异常，请刷新重试！").show();
                        ((MainActivity) context).dismissProgress();
                    }
                });
    }

    // 商圈活动
    public void initTuan(){
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.cityportal.example/App/Pub/ShopImg",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("shopImg",responseInfo.result);
                        try {
                            // Parsed through the bean's own factory rather than a Gson call
                            // written here.
                            TuanBean bean=TuanBean.objectFromData(responseInfo.result);
                            // Only status 200 refreshes the list and images; any other status
                            // leaves the earlier ones in place.
                            if(bean.getStatus()==200){
                                tuanList.clear();
                                // The list is filled before the images load, so the click guards
                                // in onClick already see the new entries.
                                tuanList.addAll(bean.getResult());

                                // Result indices 0 to 5 map to iv_img1 to iv_img6. With fewer than
                                // six results, get throws at the first missing index: the images
                                // before it are already requested and the rest are skipped through
                                // the catch.
                                ImageUtils.showImageNoCrop(mcontext, "https://www.cityportal.example/"+bean.getResult().get(0).getPic(),iv_img1);
                                ImageUtils.showImageNoCrop(mcontext, "https://www.cityportal.example/"+bean.getResult().get(1).getPic(),iv_img2);
                                ImageUtils.showImageNoCrop(mcontext, "https://www.cityportal.example/"+bean.getResult().get(2).getPic(),iv_img3);
                                ImageUtils.showImageNoCrop(mcontext, "https://www.cityportal.example/"+bean.getResult().get(3).getPic(),iv_img4);
                                ImageUtils.showImageNoCrop(mcontext, "https://www.cityportal.example/"+bean.getResult().get(4).getPic(),iv_img5);
                                ImageUtils.showImageNoCrop(mcontext, "https://www.cityportal.example/"+bean.getResult().get(5).getPic(),iv_img6);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        WinToast.makeText(context,"网络异常，请刷新重试！").show();
                    }
                });
    }

    public void initIndex(){
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.cityportal.example/App/Pub/commonImg",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("threepic",responseInfo.result);
                        try {
                            // Parsed through HomeBean's own factory; only a status of 200 updates
                            // the images.
                            HomeBean bean=HomeBean.objectFromData(responseInfo.result);
                            if(bean.getStatus()==200){
                                // Result indices 0 to 2 map to lt_home11 to lt_home13. A shorter
                                // result list throws at the first missing index, and the catch
                                // below skips the remaining images.
                                ImageUtils.showImageNoCrop(mcontext, "https://www.cityportal.example/"+bean.getResult().get(0).getPic(),lt_home11);
                                ImageUtils.showImageNoCrop(mcontext, "https://www.cityportal.example/"+bean.getResult().get(1).getPic(),lt_home12);
                                ImageUtils.showImageNoCrop(mcontext, "https://www.cityportal.example/"+bean.getResult().get(2).getPic(),lt_home13);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        WinToast.makeText(context,"网络异常，请刷新重试！").show();
                    }
                });
    }

    /**
     * 初始化并设置viewpager和小圆点
     */
    public void initViewPager() {
        points = new ImageView[topImageCount];
        // Builds one page per banner, in response order.
        for (int i = 0; i < bannerList.size(); i++) {
            // A final copy of the loop index, captured by the click listener so that each page
            // opens its own banner.
            final int point = i;
            View view = LayoutInflater.from(context).inflate(R.layout.activity_lunbo, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_lunbo);
            TextView tv_text=(TextView)view.findViewById(R.id.tv_lunbotext);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Read from bean rather than bannerList; in this flow both hold the same items at the
            // same indices.
            String url = bean.getResult().get(i).getImage();
            // An empty URL skips loading and leaves the image blank; a null URL throws here and
            // ends in ShowLunbo's catch.
            if(!url.equals("")){
                Picasso.with(context).load(url).into(iv);
            }

            tv_text.setText(bannerList.get(i).getLname());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LiaoDetailActivity.class);
                    // The ID is looked up in bean when the page is tapped, not when the page is
                    // built.
                    intent.putExtra("id", bean.getResult().get(point).getID());
                    startActivity(intent);
                }
            });
            // Appends to the list that vpAdapter already holds.
            views.add(view);
        }
        // The adapter is attached only after every page has been added, so the pager starts with
        // the full set.
        myViewpaper.setAdapter(vpAdapter);
        myViewpaper.setOnPageChangeListener(this);//设置翻页监听器
        // Built after the pages so that one dot exists for each banner position.
        initPoint();
    }

    private void initPoint() {
        LinearLayout ll_point=(LinearLayout)view.findViewById(R.id.ll_point);
        // Every dot gets the same params, with a 4-pixel left margin as spacing.
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mParams.setMargins(4, 0, 0, 0);
        points = new ImageView[topImageCount];
        // One dot per banner; for example, topImageCount 3 creates dots at tags 0, 1 and 2.
        for (int i = 0; i < topImageCount; i++) {
            points[i] = new ImageView(context);// 创建小圆点
            points[i].setLayoutParams(mParams);//设置属性
            points[i].setBackgroundResource(R.drawable.viewpager_point);//设置背景
            points[i].setEnabled(true); // 未选中状态
            points[i].setTag(i); // 设置Tag作为标记
            // Added to the ll_point container inside the inflated home layout.
            ll_point.addView(points[i]);//同时添加到轮播图片区域
        }
        currentIndex = 0;
        // With zero banners the array is empty and this index throws; the caller's catch in
        // ShowLunbo handles it.
        points[currentIndex].setEnabled(false);// 默认第一个圆点为选中状态
    }

    /**
     * Required by OnPageChangeListener; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // The position has to be below topImageCount, which holds because pages and dots are both
        // built from the banner list.
        setCurPoint(position);
    }

    private void setCurPoint(int position) {
        // Clears every dot and then marks only the current one. For example, with 3 dots and
        // position 2, dots 0 and 1 end enabled and dot 2 disabled.
        for (int i = 0; i < topImageCount; i++) {
            points[i].setEnabled(true);//未选中
        }
        points[position].setEnabled(false);//当前选中
    }

    /**
     * Required by OnPageChangeListener; scroll state changes are ignored.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    //初始化控件
    public void initView(LayoutInflater inflater) {
        // Every lookup goes through the inflated view field, so onCreateView assigns it before
        // calling this.
        tv_sign= (TextView) view.findViewById(R.id.tv_sign);
        iv_dayicon= (ImageView) view.findViewById(R.id.iv_dayicon);
        iv_nighticon= (ImageView) view.findViewById(R.id.iv_nighticon);
        tv_weather= (TextView) view.findViewById(R.id.tv_weather);
        iv_search = (ImageView) view.findViewById(R.id.iv_search);
        texts= (TextView) view.findViewById(R.id.tv_lunbotext);
        ltctylife = (LinearLayout) view.findViewById(R.id.ltctylife);
        // onClick has no case for this ID, so a tap on the container itself falls to default; the
        // rows that gethomeCityLife adds to it carry their own listeners.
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

        //各个传递的参数
        lt_job= (LinearLayout) view.findViewById(R.id.linear_pin);
        lt_job.setOnClickListener(this);
        lt_secondsuper= (LinearLayout) view.findViewById(R.id.liear_secondsuper);
        lt_secondsuper.setOnClickListener(this);
        lt_secondhouse= (LinearLayout) view.findViewById(R.id.linear_secondhouse);
        lt_secondhouse.setOnClickListener(this);
        lt_rental= (LinearLayout) view.findViewById(R.id.linear_rental);
        lt_rental.setOnClickListener(this);
        lt_secondcar= (LinearLayout) view.findViewById(R.id.linear_secondcar);
        lt_secondcar.setOnClickListener(this);
        lt_serive= (LinearLayout) view.findViewById(R.id.linear_serive);
        lt_serive.setOnClickListener(this);

        tv_sign.setOnClickListener(this);
        iv_search.setOnClickListener(this);

        // The six shop-image views, filled by initTuan in order and opened by onClick using the
        // same indices.
        iv_img1 = (ImageView) view.findViewById(R.id.iv_img1);
        iv_img2 = (ImageView) view.findViewById(R.id.iv_img2);
        iv_img3 = (ImageView) view.findViewById(R.id.iv_img3);
        iv_img4 = (ImageView) view.findViewById(R.id.iv_img4);
        iv_img5 = (ImageView) view.findViewById(R.id.iv_img5);
        iv_img6 = (ImageView) view.findViewById(R.id.iv_img6);

        iv_img1.setOnClickListener(this);
        iv_img2.setOnClickListener(this);
        iv_img3.setOnClickListener(this);
        iv_img4.setOnClickListener(this);
        iv_img5.setOnClickListener(this);
        iv_img6.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        Intent intent_detail;
        // Created before the switch and used only by the six shop-image cases, each of which adds
        // its own id extra.
        intent_detail = new Intent(context, ShopDetailActivity.class);
        switch (view.getId()) {
            case R.id.tv_sign:
                //签到
                if(!tv_sign.getText().toString().equals("今日已\n签到")){
                    UserSign();
                }
                break;
            case R.id.iv_search:
                //搜索
                Intent intent_sear = new Intent(context, HomeSearchActivity.class);
                startActivity(intent_sear);
                break;
            case R.id.lt_home1:
                // Navigation for this tile is left to the host activity through the callback.
                callBack.toMess();
                break;
            case R.id.lt_home3:
                //求职简历
                Intent intent_home3 = new Intent(context, PersonMessActivity.class);
                // The target activity receives its screen title through the "title" extra.
                intent_home3.putExtra("title", "求职简历");
                startActivity(intent_home3);
                break;
            case R.id.lt_home2:
                Intent intent_home2 = new Intent(context, SylbaListActivity.class);
                startActivity(intent_home2);
                break;
            case R.id.lt_home4:
                //同域生活列表
                Intent intent_home4 = new Intent(context, TongCityListActivity.class);
                startActivity(intent_home4);
                break;
            case R.id.lt_home5:
                callBack.toTuan();
                break;
            case R.id.lt_home10:
                //美食交享
                Intent intent_home10 = new Intent(context, FoodShareListActivity.class);
                startActivity(intent_home10);
                break;
            case R.id.lt_home8:
                //亲子家园
                Intent intent_home8 = new Intent(context, QinziActivity.class);
                startActivity(intent_home8);
                break;
            case R.id.lt_home6:
                //汽车服务
                Intent intent_home6 = new Intent(context, CarinfoListActivity.class);
                startActivity(intent_home6);
                break;
            case R.id.lt_home7:
                //家居生活
                Intent intent_home7 = new Intent(context, JiaJuinfoListActivity.class);
                startActivity(intent_home7);
                break;
            case R.id.lt_home9:
                //月老
                Intent intent_home9 = new Intent(context, MarriageActivity.class);
                startActivity(intent_home9);
                break;
            case R.id.lt_home11:
                Intent intent_home11 = new Intent(context, CoinMessActivity.class);
                startActivity(intent_home11);
                break;
            case R.id.lt_home12:
                Intent intent_home12 = new Intent(context, TongCityActListActivity.class);
                startActivity(intent_home12);
                break;
            case R.id.lt_home13:
                Intent intentlt3 = new Intent(context, ZhuLiActivity.class);
                startActivity(intentlt3);
                break;
            case R.id.linear_pin:
                //招聘
                Intent intent1 = new Intent(context, CommonMessActivity.class);
                intent1.putExtra("title", "招聘信息列表");
                //招聘为104
                intent1.putExtra("class1", "104");
                startActivity(intent1);
                break;
            case R.id.liear_secondsuper:
                //二手超市
                Intent intent2 = new Intent(context, NormalMessActivity.class);
                intent2.putExtra("title", "淘货信息列表");
                //淘货信息id=101
                intent2.putExtra("class1", "101");
                startActivity(intent2);
                break;
            case R.id.linear_secondhouse:
                //二手房
                Intent intent4 = new Intent(context, HouseMessActivity.class);
                intent4.putExtra("title", "房屋信息列表");
                //房屋信息id=117
                intent4.putExtra("class1", "117");
                // Both housing tiles open HouseMessActivity with class1 117 and flag 1; only the
                // "type" extra tells the second-hand listing from the rental one.
                intent4.putExtra("flag", 1);
                intent4.putExtra("type", "二手房");
                startActivity(intent4);
                break;
            case R.id.linear_rental:
                //租房
                Intent intent = new Intent(context, HouseMessActivity.class);
                intent.putExtra("title", "房屋信息列表");
                //房屋信息id=117
                intent.putExtra("class1", "117");
                intent.putExtra("flag", 1);
                intent.putExtra("type", "租房");
                startActivity(intent);
                break;
            case R.id.linear_secondcar:
                //二手车
                Intent intent3 = new Intent(context, CarMessActivity.class);
                intent3.putExtra("title", "汽车信息列表");
                //汽车信息id=109
                intent3.putExtra("class1", "109");
                startActivity(intent3);
                break;
            case R.id.linear_serive:
                // 生活服务
                Intent intent11 = new Intent(context, CommonMessActivity.class);
                intent11.putExtra("title", "生活服务信息列表");
                //生活服务id=107
                intent11.putExtra("class1", "107");
                startActivity(intent11);
                break;
            case R.id.iv_img1:
                // Each shop-image case requires its index to exist in tuanList. For example, with
                // four results, taps on iv_img5 and iv_img6 do nothing.
                if (tuanList.size() > 0) {
                    intent_detail.putExtra("id", tuanList.get(0).getLink());
                    startActivity(intent_detail);
                }
                break;
            case R.id.iv_img2:
                if (tuanList.size() > 1) {
                    intent_detail.putExtra("id", tuanList.get(1).getLink());
                    startActivity(intent_detail);
                }
                break;
            case R.id.iv_img3:
                if (tuanList.size() > 2) {
                    intent_detail.putExtra("id", tuanList.get(2).getLink());
                    startActivity(intent_detail);
                }
                break;
            case R.id.iv_img4:
                if (tuanList.size() > 3) {
                    intent_detail.putExtra("id", tuanList.get(3).getLink());
                    startActivity(intent_detail);
                }
                break;
            case R.id.iv_img5:
                if (tuanList.size() > 4) {
                    intent_detail.putExtra("id", tuanList.get(4).getLink());
                    startActivity(intent_detail);
                }
                break;
            case R.id.iv_img6:
                if (tuanList.size() > 5) {
                    intent_detail.putExtra("id", tuanList.get(5).getLink());
                    startActivity(intent_detail);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        // No refresh runs on resume; all data loads once, in onCreateView.
        super.onResume();
    }

    //显示天气信息----------------------------
    public void ShowWeatherMessage() {
        ((MainActivity) context).showProgress();
        HttpUtils http = new HttpUtils();
        // Sends no parameters; the response decides which weather is shown.
        http.send(HttpRequest.HttpMethod.POST, "https://www.cityportal.example/App/Pub/weather",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("area",responseInfo.result);
                        ((MainActivity) context).dismissProgress();
                        try {
                            WeatherBean bean = new Gson().fromJson(responseInfo.result, WeatherBean.class);
                            if (bean.getStatus() == 200) {
                                // Day and night icons load from URLs taken directly from the
                                // response.
                                Picasso.with(context).load(bean.getResult().getDayPictureUrl()).into(iv_dayicon);
                                Picasso.with(context).load(bean.getResult().getNightPictureUrl()).into(iv_nighticon);
                                // Joins the weather, wind and temperature with two spaces; for
                                // example, "Sunny", "NW 3" and "20°" become "Sunny  NW 3  20°".
                                tv_weather.setText(bean.getResult().getWeather()+"  "+bean.getResult().getWind()+"  "+bean.getResult().getTemperature());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ((MainActivity) context).dismissProgress();
                        WinToast.makeText(context,"网络异常，请刷新重试！").show();
                    }
                });
    }

    //签到-------------
    public void UserSign() {
        ((MainActivity) context).showProgress();
        HttpUtils http = new HttpUtils();
        // The cookie store is attached before send, so the request carries the saved session
        // cookies the server uses to identify the user.
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        http.configCookieStore(cookieStore);
        http.send(HttpRequest.HttpMethod.POST, "https://www.cityportal.example/App/User/userSign",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("signin",responseInfo.result);
                        ((MainActivity) context).dismissProgress();
                        try {
                            MessageBean bean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                            // A status of 200 only triggers a toast and a status refresh when the
                            // result contains the success word; any other 200 result changes
                            // nothing.
                            if (bean.getStatus() == 200) {
                                //返回成功结果
                                if (bean.getResult().contains("成功")) {
                                    //显示提示
                                    WinToast.makeText(context,bean.getResult()).show();
                                    // 刷新签到状态
                                    UserIsSign();
                                }
                            } else {
                                //返回错误结果
                                WinToast.makeText(context,bean.getErrmessage()).show();
                                //未登录则跳转登录
                                if(bean.getErrmessage().contains("请登")){
                                    // When the error message contains the login prompt fragment,
                                    // LoginActivity opens after the error toast has been shown.
                                    Intent intent = new Intent(mcontext, LoginActivity.class);
                                    startActivity(intent);
                                }
                            }

                        } catch (Exception e) {
                            // Parse failures and null result or error fields end here, with no
                            // message to the user.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ((MainActivity) context).dismissProgress();
                        WinToast.makeText(context,"网络异常，请刷新重试！").show();
                    }
                });
    }

    public void UserIsSign() {
        HttpUtils http = new HttpUtils();
        // Uses the same persistent cookies as UserSign so the server can report this user's
        // sign-in state.
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        http.configCookieStore(cookieStore);
        http.send(HttpRequest.HttpMethod.POST, "https://www.cityportal.example/App/User/isSign",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("signin",responseInfo.result);
                        try {
                            MessageBean bean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                            // A non-200 status leaves the label unchanged.
                            if (bean.getStatus() == 200) {
                                //返回成功结果
                                if (bean.getResult().equals("已签到")) {
                                    // This exact text is the one onClick checks to block a second
                                    // sign-in.
                                    tv_sign.setText("今日已\n签到");
                                }else{
                                    // Any result other than the exact signed-in text sets this
                                    // label, and onClick treats it as not signed in.
                                    tv_sign.setText("签到领\n启众币");
                                }
                            }
                        } catch (Exception e) {e.printStackTrace();}
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        WinToast.makeText(context,"网络异常，请刷新重试！").show();
                    }
                });
    }

    //显示同城生活-----------
    public void gethomeCityLife() {
        ((MainActivity) context).showProgress();
        // An empty parameter set; the request sends no fields.
        RequestParams params = new RequestParams();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.cityportal.example/App/Pub/shengHuo",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException e, String s) {
                        ((MainActivity) context).dismissProgress();
                        // Logs the failure message under its own tag before the toast.
                        Log.e("newsShopListTopN", s);
                        WinToast.makeText(context,"网络异常，请刷新重试！").show();
                    }
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ((MainActivity) context).dismissProgress();
                        Log.v("gethomeTieba-----", responseInfo.result);
                        try {
                            // A local bean parsed with the same type as the banners but separate
                            // from the bean field; the row click listeners capture this one.
                            BannerBean bean = new Gson().fromJson(responseInfo.result, BannerBean.class);
                            if (bean.getStatus() == 200) {
                                // Cleared first so that a repeated call replaces the rows instead
                                // of adding to them.
                                ltctylife.removeAllViews();
                                // Each result adds a row and a divider. For example, four results
                                // add eight children, the last of which is a divider.
                                for(int i=0;i<bean.getResult().size();i++){
                                    View mview = LayoutInflater.from(context).inflate(R.layout.item_sychat, null);
                                    //添加分割线
                                    LinearLayout.LayoutParams layoutParams_view_line = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                                    // A plain TextView with a 2-pixel height and full width, drawn
                                    // as a divider by its background color.
                                    View view_line = new TextView(context);
                                    view_line.setLayoutParams(layoutParams_view_line);
                                    view_line.setBackgroundResource(R.color.viewlinebg);

                                    TextView tv_content=(TextView)mview.findViewById(R.id.tv_conetnt);
                                    TextView tv_title=(TextView)mview.findViewById(R.id.tv_title);
                                    TextView tv_count=(TextView)mview.findViewById(R.id.tv_count);
                                    TextView tv_lifetime=(TextView)mview.findViewById(R.id.tv_time);
                                    TextView tv_name=(TextView)mview.findViewById(R.id.tv_name);
                                    CircleImageView circleImageView = (CircleImageView) mview.findViewById(R.id.iv_photo);

                                    // Uses setTextSize's default unit, which is scaled pixels.
                                    tv_content.setTextSize(14);
                                    tv_count.setTextSize(14);
                                    tv_lifetime.setTextSize(14);

                                    tv_content.setText(bean.getResult().get(i).getLcontent());
                                    // The post type in brackets followed by its name, e.g. type A
                                    // with name B becomes "【A】B".
                                    tv_title.setText("【"+bean.getResult().get(i).getLtype()+"】"+bean.getResult().get(i).getLname());
                                    // Replies and views joined by a slash; for example, 5 replies
                                    // and 120 views show "5/120".
                                    tv_count.setText(bean.getResult().get(i).getReplayc()+"/"+bean.getResult().get(i).getLviews());
                                    tv_lifetime.setText(bean.getResult().get(i).getLtime());

                                    String name=bean.getResult().get(i).getLuser();
                                    tv_name.setText(name);

                                    // An empty image path leaves the default avatar. A null path
                                    // throws here, which stops the loop and keeps only the rows
                                    // already added.
                                    if(!(bean.getResult().get(i).getLuser_img()).equals("")){
                                        Picasso.with(context).
                                                load("https://www.cityportal.example/"+(bean.getResult().get(i).getLuser_img()))
                                                .fit().into(circleImageView);
                                    }

                                    // Final copy of the index so that each row opens its own post
                                    // in LiaoDetailActivity.
                                    final  int positon=i;
                                    //点击查看详情，
                                    mview.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(context, LiaoDetailActivity.class);
                                            intent.putExtra("id", bean.getResult().get(positon).getID());
                                            startActivity(intent);
                                        }
                                    });
                                    // The row is added before its divider, so every row has a
                                    // divider below it.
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

    /**
     * onCreateView sets this automatically when the host implements HomeCallBack; otherwise it has
     * to be set before the lt_home1 or lt_home5 tiles are tapped.
     */
    public void setCallBack(HomeCallBack callBack) {
        this.callBack = callBack;
    }



}
