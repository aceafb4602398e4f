/*
 * Shows a paged list of posts under a header that holds an auto-scrolling banner pager, page dots
 * and three buttons opening HotActListActivity. onCreate calls initView, which binds the list and
 * starts the banner request; then initTop inflates the header and assigns myViewpaper; then
 * initDate loads page 1. The banner callback arrives after onCreate, so it can fill views, which
 * vpAdapter shares, and build the dots. Pull-to-refresh and load-more change page and call
 * initDate again.
 */
package com.melledex.qizon.qinzifamily;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dawan.mobileshop.ui.XListView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.SylbaAdapter;
import com.melledex.qizon.adapter.ViewPagerAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.base.MyViewpaper;
import com.melledex.qizon.bean.BannerBean;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.jiajuinfo.HotActListActivity;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class QinziActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener{
    @ZyInjector(id = R.id.aty_prd_list)
    private XListView listview;

    private SylbaAdapter adapter;
    private MyViewpaper myViewpaper;
    private LinearLayout ll_top;
    private ArrayList<View> views;
    private ViewPagerAdapter vpAdapter;
    /**
     * Number of banner pages and the length of points. It is set to 1 in initView and replaced by
     * the real banner count once the banner response arrives.
     */
    private int topImageCount = 0;
    private int currentIndex;
    private ImageView[] points;
    private List<BannerBean.Banner> bannerList = new ArrayList<>();

    /**
     * Kept after parsing so each banner's click listener can read its item by index when tapped.
     */
    private BannerBean bean;
    private SylbaListBean listitem;
    private List<SylbaListBean.SylbaoListResult> list = new ArrayList<>();
    private int page = 1;
    private int pagesize = 20;

    /**
     * The injector routes taps on this view to onClick, where it calls selUserInfo with "liao".
     */
    @ZyInjector(id = R.id.common_right, click = "onClick")
    private TextView common_right;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        setTitle("亲子乐园");
        initView();
        initTop();
        initDate();
    }

    public void initView(){
        common_right.setVisibility(View.VISIBLE);
        common_right.setText("发帖");

        adapter = new SylbaAdapter(mcontext,list);
        listview.setAdapter(adapter);
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                initDate();
            }

            @Override
            public void onLoadMore() {
                page++;
                initDate();
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Two rows precede the data, one of them the header from initTop. Position 2 is
                // list item 0, and taps on the header rows or past the end are ignored.
                if (position < 2 || position - 2 >= list.size()) {
                    return;
                }
                Intent intent = new Intent(QinziActivity.this, LiaoDetailActivity.class);
                intent.putExtra("id", list.get(position-2).getID());
                intent.putExtra("title", list.get(position-2).getLname());
                intent.putExtra("content", list.get(position-2).getLcontent());
                intent.putExtra("ltype", list.get(position-2).getLtype());
                intent.putExtra("lid", list.get(position-2).getLID());
                startActivity(intent);
            }
        });
        // views is the page list that vpAdapter holds; initViewPager adds banner pages to it
        // later.
        views = new ArrayList<>();
        vpAdapter = new ViewPagerAdapter(views);
        topImageCount = 1;
        ShowLunbo();
    }

    public void initTop(){
        View topView = LayoutInflater.from(mcontext).inflate(R.layout.activity_qinzitop,null);
        myViewpaper = (MyViewpaper) topView.findViewById(R.id.viewpager_qinzi);
        RelativeLayout linear_leyuan = (RelativeLayout) topView.findViewById(R.id.linear_leyuan);
        RelativeLayout linear_ketang = (RelativeLayout) topView.findViewById(R.id.linear_ketang);
        ll_top= (LinearLayout) topView.findViewById(R.id.ll_point);
        linear_leyuan.setOnClickListener(this);
        linear_ketang.setOnClickListener(this);
        topView.findViewById(R.id.iv_newactivity).setOnClickListener(this);
        listview.addHeaderView(topView);
    }

    public void ShowLunbo() {
        // Cleared before the request so a repeated call does not stack old banners.
        bannerList.clear();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Child/banner",  new RequestCallBack<String>() {


            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Log.e("lunbo", response.result);
                try {
                    bean = new Gson().fromJson(response.result,BannerBean.class);
                    bannerList.addAll(bean.getResult());
                    // The dot count follows the banners. For example, 4 banners give 4 dots in
                    // initPoint.
                    topImageCount=bannerList.size();
                    initViewPager();
                    myViewpaper.startAutoScroll(5000);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    public void initViewPager() {
        // This array is rebuilt again in initPoint, which fills it.
        points = new ImageView[topImageCount];
        for (int i = 0; i < bannerList.size(); i++) {
            // A final copy of the index for the listener. It reads from bean.getResult(), the same
            // list bannerList was filled from.
            final int point = i;
            View view = LayoutInflater.from(mcontext).inflate(R.layout.activity_lunbo, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_lunbo);
            TextView tv_text = (TextView) view.findViewById(R.id.tv_lunbotext);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = bannerList.get(i).getImg();
            ImageUtils.showImageNoCrop(mcontext, url, iv);
            tv_text.setText(bannerList.get(i).getLname());

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(QinziActivity.this, LiaoDetailActivity.class);
                    intent.putExtra("id", bean.getResult().get(point).getID());
                    intent.putExtra("title", bean.getResult().get(point).getLname());
                    intent.putExtra("content", bean.getResult().get(point).getLcontent());
                    intent.putExtra("ltype", bean.getResult().get(point).getLtype());
                    startActivity(intent);
                }
            });

            views.add(view);
        }
        myViewpaper.setAdapter(vpAdapter);
        //绑定监听器
        myViewpaper.setOnPageChangeListener(this);
        initPoint();//初始化底部小点
    }

    private void initPoint() {

        // Looks up the dot container by id; the margins below are 4 pixels to the left of each
        // dot.
        LinearLayout ll_point = (LinearLayout)findViewById(R.id.ll_point);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mParams.setMargins(4, 0, 0, 0);
        //保存底部小点图片
        points = new ImageView[topImageCount];
        //循环创建小点图片
        for (int i = 0; i < topImageCount; i++) {
            points[i] = new ImageView(getApplicationContext());
            points[i].setLayoutParams(mParams);

            points[i].setBackgroundResource(R.drawable.viewpager_point);//默认背景
            points[i].setEnabled(true);
            points[i].setTag(i);//设置位置tag，方便取出与当前位置对应
            ll_point.addView(points[i]);
        }

        // With no banners, topImageCount is 0 and this index throws; the exception is caught and
        // printed in ShowLunbo's callback.
        currentIndex = 0;
        points[currentIndex].setEnabled(false);//false为选中状态，默认第一页被选中

    }

    /**
     * Posts page and pagesize without a cookie store. On failure it undoes a load-more increment,
     * for example turning 3 back into 2.
     */
    public void initDate(){
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("pagesize", "" + pagesize);

        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Child/jiaoliu", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String message) {
                if (page > 1) {
                    page--;
                }
                listview.stopRefresh();
                listview.stopLoadMore();
                Log.e("newsShopListTopN", message);
                dismissProgress();
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Log.v("carlist--", response.result);
                dismissProgress();
                listview.stopLoadMore();
                listview.stopRefresh();
                try {
                    listitem = new Gson().fromJson(response.result, SylbaListBean.class);
                    if (listitem.getStatus() == 200) {
                        // Page 1 replaces the list contents, which makes refresh discard earlier
                        // posts.
                        if (page == 1){
                            list.clear();
                        }
                        // The total arrives as a string and is parsed here; a non-numeric value
                        // throws and is caught below, leaving the list unchanged.
                        if (Integer.parseInt(listitem.getResult().getPage().getTotal()) >= page) {
                            list.addAll(listitem.getResult().getList());
                        }
                        adapter.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Handles both the header buttons registered in initTop and the injected right-hand title
        // view.
        switch (v.getId()) {
            case R.id.common_right:
                selUserInfo("liao");
                break;
            // Each header button opens the same list screen with a different title and a type
            // string that selects the content.
            case R.id.iv_newactivity:
                intent = new Intent(this, HotActListActivity.class);
                intent.putExtra("title", "最新活动");
                intent.putExtra("type", "newact");
                startActivity(intent);
                break;
            case R.id.linear_leyuan:
                intent = new Intent(this, HotActListActivity.class);
                intent.putExtra("title", "宝贝乐园");
                intent.putExtra("type", "leyuan");
                startActivity(intent);
                break;
            case R.id.linear_ketang:
                intent = new Intent(this, HotActListActivity.class);
                intent.putExtra("title", "亲子课堂");
                intent.putExtra("type", "class");
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }


    /**
     * Keeps currentIndex and the highlighted dot in step with the visible banner page.
     */
    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        setCurPoint(position);
    }


    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * Re-enables every dot and then disables the selected one, so exactly one dot shows as
     * selected. positon must be below topImageCount.
     */
    private void setCurPoint(int positon) {
        //循环判断哪个原点设置为不可用，说明该点被选中
        for (int i = 0; i < topImageCount; i++) {
            points[i].setEnabled(true);//都设为未选中状态
        }
        points[positon].setEnabled(false);//设置为选中状态

    }
}
