/*
 * Shows a food-sharing screen built from one scrolling list. The list's header holds a search box,
 * two shortcut buttons, an auto-scrolling banner pager with dot indicators, and a block of post
 * rows. onCreateView runs initView, initTop and gethomeCityLife in that order: initView creates
 * the list and starts the banner request, initTop inflates the header and attaches it to that
 * list, and gethomeCityLife loads the first page of posts. Posts are fetched by POST with page and
 * pagesize parameters, and pull-to-refresh and load-more both move the shared page field. Taps on
 * banners, list items and post rows all open LiaoDetailActivity with the same five extras.
 */
package com.melledex.qizon.foodshare;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dawan.mobileshop.ui.XListView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.CircleImageView;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.SylbaAdapter;
import com.melledex.qizon.adapter.ViewPagerAdapter;
import com.melledex.qizon.base.BaseFragment;
import com.melledex.qizon.base.MyViewpaper;
import com.melledex.qizon.bean.Banner3Bean;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.bean.SylbaListBean2;
import com.melledex.qizon.cityinfo.TongCitySearchListActivity;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.ui.WinToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the header controls and its own page-change listener for the
 * banner pager, so both are registered with this.
 */
public class FoodShareListFragment extends BaseFragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private View view;
    /**
     * Number of banners and dots. It starts at 0, is set to 1 in initView, and is replaced by the
     * banner count when the banner response arrives. initPoint and setCurPoint loop up to it, so
     * it must match the length of points.
     */
    private int topImageCount = 0;
    private XListView listView;
    private SylbaAdapter adapter;
    /**
     * 1-based page requested next. It is shared by refresh, load-more and both fetch methods, and
     * gethomeCityLife steps it back when a request fails.
     */
    private int page = 1;
    private int pageSize = 20;        //每页记录条数
    /**
     * Backing data for adapter. The item click handler reads it with an offset of two.
     */
    private List<SylbaListBean.SylbaoListResult> list = new ArrayList<SylbaListBean.SylbaoListResult>();
    private MyViewpaper myViewpaper;
    private ViewPagerAdapter vpAdapter;
    /**
     * Banner page views, built in initViewPager and handed to vpAdapter.
     */
    private ArrayList<View> views;
    /**
     * One dot per banner; the dot for the current page is the one set disabled.
     */
    private ImageView[] points;        //小圆点
    private LinearLayout ll_point;
    private int currentIndex;        //当前页面
    private EditText search;
    private Banner3Bean bannerBean;
    private List<Banner3Bean.Banner> bannerList = new ArrayList<Banner3Bean.Banner>();
    /**
     * Container in the list header that receives the post rows built by gethomeCityLife. Rows are
     * appended per page and cleared on page 1.
     */
    LinearLayout ltctylife;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated first because initView looks up the list inside it.
        view = inflater.inflate(R.layout.activity_common_list4, container, false);
        // initView must run before initTop, which adds its header to the listView that initView
        // assigns. The banner request started inside initView touches myViewpaper and ll_point
        // only in its callback, after initTop has set them.
        initView();
        initTop();
        // Loads page 1 of posts into the header block.
        gethomeCityLife();
        return view;
    }

    public void initTop() {


        // The header holds the search field, shortcut buttons, banner pager, dot strip and post
        // container; the fields set here are read later by the network callbacks.
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.activity_foodtop, null);
        search = (EditText) headerView.findViewById(R.id.pic_search);
        LinearLayout linear_search = (LinearLayout) headerView.findViewById(R.id.linear_search);
        TextView tv_lefttu = (TextView) headerView.findViewById(R.id.tv_left);
        TextView tv_righttu = (TextView) headerView.findViewById(R.id.tv_right);
        myViewpaper = (MyViewpaper) headerView.findViewById(R.id.viewpager_food);
        ltctylife = (LinearLayout) headerView.findViewById(R.id.ltctylife);
        ll_point = (LinearLayout) headerView.findViewById(R.id.ll_point);

        // All three targets go to this fragment's onClick, which switches on the view id.
        tv_lefttu.setOnClickListener(this);
        tv_righttu.setOnClickListener(this);
        linear_search.setOnClickListener(this);

        // Once added, this header counts among the list's item positions ahead of any adapter row.
        listView.addHeaderView(headerView);
    }

    public void initView() {
        listView = (XListView) view.findViewById(R.id.aty_prd_list);
        // views exists before ShowLunbo runs, so banner pages can be appended when its response
        // arrives.
        views = new ArrayList<View>();
        vpAdapter = new ViewPagerAdapter(views);
        adapter = new SylbaAdapter(mcontext, list);
        listView.setAdapter(adapter);

        // Placeholder count until the banner response sets the real number.
        topImageCount = 1;

        // Starts the banner request; its result is handled asynchronously in the callback.
        ShowLunbo();

        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(true);

        // Refresh restarts at page 1, which makes the success handler clear old rows. Load-more
        // requests the next page, which is appended.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                gethomeCityLife();
            }

            @Override
            public void onLoadMore() {
                page++;
                gethomeCityLife();
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The first two list positions are treated as header rows, so list item k sits at
                // position k + 2. For example, position 2 opens list.get(0), while header taps or
                // positions past the data do nothing.
                if (position < 2 || position - 2 >= list.size()) {
                    return;
                }
                Intent intent = new Intent(getActivity(), LiaoDetailActivity.class);


                // The detail screen receives the same five extras that banner and post row clicks
                // send.
                intent.putExtra("id", list.get(position - 2).getID());
                intent.putExtra("title", list.get(position - 2).getLname());
                intent.putExtra("content", list.get(position - 2).getLcontent());
                intent.putExtra("ltype", list.get(position - 2).getLtype());
                intent.putExtra("lid", list.get(position - 2).getLID());
                startActivity(intent);
            }
        });
    }

    public void ShowLunbo() {
        // Cleared before the request so a repeated call does not keep banners from an earlier
        // response.
        bannerList.clear();
        HttpUtils mHttpUtilTop = new HttpUtils();
        mHttpUtilTop.send(HttpRequest.HttpMethod.POST, "https://www.cityportal.example/App/Meishi/banner", new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {

                Log.e("lunbo", arg0.result);
                try {
                    // A parse failure, a missing result or an error later in the pager setup lands
                    // in the catch below, and auto-scroll is then not started.
                    bannerBean = new Gson().fromJson(arg0.result, Banner3Bean.class);
                    bannerList.addAll(bannerBean.getResult());

                    // points are sized from this count, so it must be set before initViewPager
                    // runs.
                    topImageCount = bannerList.size();
                    initViewPager();
                    /**
                     * 开始播放
                     */
                    myViewpaper.startAutoScroll(5000);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });

    }

    public void initViewPager() {

        // Replaced again in initPoint, which is where the array is filled.
        points = new ImageView[topImageCount];

        for (int i = 0; i < bannerList.size(); i++) {
            // Copied to a final local so each banner's click handler reads its own index.
            final int point = i;
            View view = LayoutInflater.from(mcontext).inflate(R.layout.activity_lunbo, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_lunbo);
            TextView tv_text = (TextView) view.findViewById(R.id.tv_lunbotext);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = bannerList.get(i).getImg();
            ImageUtils.showImage(mcontext, url, iv);

            tv_text.setText(bannerList.get(i).getLname());

            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), LiaoDetailActivity.class);
                    intent.putExtra("id", bannerList.get(point).getID());
                    intent.putExtra("title", bannerList.get(point).getLname());
                    intent.putExtra("content", bannerList.get(point).getLcontent());
                    intent.putExtra("ltype", bannerList.get(point).getLtype());
                    intent.putExtra("lid", bannerList.get(point).getLID());
                    startActivity(intent);
                }
            });
            views.add(view);
        }
        //设置适配器
        myViewpaper.setAdapter(vpAdapter);
        //设置监听
        myViewpaper.setOnPageChangeListener(this);
        //初始化底部小点
        initPoint();
    }

    /**
     * 初始化底部小点
     */
    private void initPoint() {

        //添加小圆点
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // setMargins takes pixels, so dots are spaced 4 px apart regardless of screen density.
        mParams.setMargins(4, 0, 0, 0);
        points = new ImageView[topImageCount];
        for (int i = 0; i < topImageCount; i++) {
            points[i] = new ImageView(getActivity().getApplicationContext());
            points[i].setLayoutParams(mParams);
            points[i].setBackgroundResource(R.drawable.viewpager_point);
            points[i].setEnabled(true);
            // The tag holds the dot's page index.
            points[i].setTag(i);
            ll_point.addView(points[i]);
        }
        //设置当前默认页面
        currentIndex = 0;
        // Page 0 starts as the current dot. With zero banners the array is empty, so this access
        // throws; the exception reaches the catch in ShowLunbo's success handler.
        points[currentIndex].setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {    //当滑动某一页时，更新小圆点
        //记录当前的位置
        currentIndex = position;
        // position comes from the pager and indexes points directly, so the pager's page count
        // must equal topImageCount.
        setCurPoint(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void setCurPoint(int positon) {

        // Every dot is enabled first, then only the selected one is disabled, so exactly one dot
        // shows as current. For position 2 of 4, dots 0, 1 and 3 are enabled and dot 2 is not.
        for (int i = 0; i < topImageCount; i++) {
            points[i].setEnabled(true);
        }

        points[positon].setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear_search:
                Intent intent2 = new Intent(getActivity(), TongCitySearchListActivity.class);
                // The search text is read only when tapped and is trimmed before being passed
                // along with a fixed category code.
                intent2.putExtra("key", search.getText().toString().trim());
                intent2.putExtra("cls", "99");
                startActivity(intent2);
                break;

            case R.id.tv_left:
                // Opens the list screen with a fixed title and the type "eat".
                Intent intent = new Intent(getActivity(), EatListActivity.class);
                intent.putExtra("title", "吃喝攻略");
                intent.putExtra("type", "eat");
                startActivity(intent);
                break;
            case R.id.tv_right:
                Intent intent1 = new Intent(getActivity(), FoodExchangeListActivity.class);
                startActivity(intent1);
                break;
            case R.id.common_right:
                // selUserInfo is not defined in this class, so the call goes to a superclass
                // method.
                selUserInfo("liao");
                break;
        }
    }

    /**
     * Fetches a page of posts into list for the XListView adapter, unlike gethomeCityLife, which
     * builds header rows. A progress indicator is shown for the duration of the request.
     */
    public void getList() {

        RequestParams params = new RequestParams();
        String urlPath = "Meishi/jiaoliu";
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pagesize", pageSize + "");
        // Both callbacks call dismissProgress, so the indicator is closed on either outcome.
        showProgress();
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                "https://www.cityportal.example/App/" + urlPath,
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("pinjian", msg);
                        // Both stop calls end whichever of refresh or load-more triggered the
                        // request.
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        Log.e("pinjian", response.result);
                        dismissProgress();
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        try {
                            SylbaListBean bean = new Gson().fromJson(response.result, SylbaListBean.class);

                            if (bean.getStatus() == 200) {
                                // A successful first page replaces the old items; later pages are
                                // appended.
                                if (page == 1) {
                                    //当联网成功后，先清空list集合，再进行添加
                                    list.clear();
                                }
                                // total arrives as a string and is parsed here; a non-number
                                // throws NumberFormatException, which is caught below. Items are
                                // appended only while page is at most total, so total "3" with
                                // page 4 leaves the list unchanged.
                                if (Integer.valueOf(bean.getResult().getPage().getTotal()) >= page) {
                                    list.addAll(bean.getResult().getList());
                                }

                                adapter.notifyDataSetChanged();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Fetches one page of posts and renders each post as a view appended to ltctylife in the
     * header, followed by a divider, instead of feeding the list adapter.
     */
    public void gethomeCityLife() {
        RequestParams params = new RequestParams();

        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pagesize", pageSize + "");
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                "https://www.cityportal.example/App/Meishi/jiaoliu",
                params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("newsShopListTopN", msg);
                        // The page the listener advanced to is given back, so a later load-more
                        // asks for it again.
                        if (page > 1) {
                            page--;
                        }
                        // The toast and stop calls run on every failure, whether refresh or
                        // load-more started the request.
                        WinToast.makeText(getContext(), "网络异常，请刷新重试！").show();
                        listView.stopLoadMore();
                        listView.stopRefresh();
                    }


                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        Log.v("gethomeTieba-----", response.result);
                        // Loading indicators stop before parsing, so they end even when the body
                        // fails to parse.
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        try {
                            SylbaListBean2 bean = new Gson().fromJson(response.result, SylbaListBean2.class);

                            if (bean.getStatus() == 200) {
                                // A refresh or first load removes earlier rows; later pages are
                                // appended below them.
                                if (page == 1) {
                                    //当联网成功后，先清空已有视图，再进行添加
                                    ltctylife.removeAllViews();
                                }
                                // Same page check as getList: once page passes total, no rows are
                                // added. For example, total 2 with page 3 leaves the rows
                                // unchanged.
                                if (Integer.valueOf(bean.getResult().getPage().getTotal()) >= page) {

                                    for (int i = 0; i < bean.getResult().getList().size(); i++) {
                                        // A fresh row is inflated for each post with no recycling,
                                        // so each page adds two views per post to the header.
                                        View mview = LayoutInflater.from(getContext()).inflate(R.layout.item_sychat2, null);
                                        // The divider spans the full width and is 2 px high.
                                        LinearLayout.LayoutParams layoutParams_view_line = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);

                                        View view_line = new TextView(getContext());
                                        view_line.setLayoutParams(layoutParams_view_line);
                                        view_line.setBackgroundResource(R.color.viewlinebg);

                                        TextView tv_content = (TextView) mview.findViewById(R.id.tv_conetnt);//内容
                                        TextView tv_title = (TextView) mview.findViewById(R.id.tv_title);//标题
                                        TextView tv_count = (TextView) mview.findViewById(R.id.tv_count);//阅读次数
                                        TextView tv_lifetime = (TextView) mview.findViewById(R.id.tv_time);//发表时间
                                        TextView tv_name = (TextView) mview.findViewById(R.id.tv_name);//用户名字

                                        ImageView img1View = (ImageView) mview.findViewById(R.id.img1);
                                        ImageView img2View = (ImageView) mview.findViewById(R.id.img2);
                                        ImageView img3View = (ImageView) mview.findViewById(R.id.img3);
                                        ImageView img4View = (ImageView) mview.findViewById(R.id.img4);
                                        CircleImageView circleImageView = (CircleImageView) mview.findViewById(R.id.iv_photo);//头像
                                        LinearLayout imglinear = (LinearLayout) mview.findViewById(R.id.imglinear);//图片

                                        //设置字体大小
                                        tv_content.setTextSize(14);
                                        // TextView.setTextSize(float) uses sp units, so content,
                                        // count and time all render at 14 sp.
                                        tv_count.setTextSize(14);
                                        tv_lifetime.setTextSize(14);

                                        tv_content.setText(bean.getResult().getList().get(i).getLcontent());
                                        tv_title.setText(bean.getResult().getList().get(i).getLname());
                                        //设置浏览次数
                                        tv_count.setText(bean.getResult().getList().get(i).getLviews() + "");
                                        //发表时间
                                        tv_lifetime.setText(bean.getResult().getList().get(i).getLtime());
                                        //用户名字
                                        String name = bean.getResult().getList().get(i).getLuser();
                                        tv_name.setText(name);
                                        //设置头像
                                        String img = bean.getResult().getList().get(i).getLuser_img();
                                        // A null avatar path is treated like an empty one. A
                                        // non-empty path gets the site root prefixed; an empty one
                                        // falls back to the placeholder drawable.
                                        if (img == null) {
                                            img = "";
                                        }
                                        if (!img.equals("")) {
                                            ImageUtils.showImageNoCropSmall(getContext(), "https://www.cityportal.example/" + bean.getResult().getList().get(i).getLuser_img(), circleImageView);
                                        } else {
                                            Picasso.with(getContext()).load(R.drawable.user_nopic).fit().into(circleImageView);
                                        }
                                        // Layout depends on the image count. None or null shows
                                        // the time and hides both image areas. One shows the
                                        // single image and hides the time. Two or more show the
                                        // grid with the first two images; the third slot is set
                                        // visible only when a third image exists, and images
                                        // beyond the third are not shown.
                                        if (bean.getResult().getList().get(i).getImage() != null) {
                                            if (bean.getResult().getList().get(i).getImage().size() <= 0) {
                                                img1View.setVisibility(View.GONE);
                                                tv_lifetime.setVisibility(View.VISIBLE);
                                                imglinear.setVisibility(View.GONE);
                                            } else if (bean.getResult().getList().get(i).getImage().size() == 1) {
                                                img1View.setVisibility(View.VISIBLE);
                                                tv_lifetime.setVisibility(View.GONE);
                                                imglinear.setVisibility(View.GONE);

                                                String img1 = bean.getResult().getList().get(i).getImage().get(0);
                                                // An empty URL falls back to the no-image drawable
                                                // instead of loading anything.
                                                if (!img1.equals("")) {
                                                    ImageUtils.showImageNoCropSmall(getContext(), img1, img1View);
                                                } else {
                                                    Picasso.with(getContext()).load(R.drawable.house_noimg).fit().into(img1View);
                                                }
                                            } else if (bean.getResult().getList().get(i).getImage().size() > 1) {
                                                img1View.setVisibility(View.GONE);
                                                // INVISIBLE rather than GONE keeps this slot's space
                                                // in the layout when only two images exist.
                                                img4View.setVisibility(View.INVISIBLE);
                                                tv_lifetime.setVisibility(View.VISIBLE);
                                                imglinear.setVisibility(View.VISIBLE);

                                                String img1 = bean.getResult().getList().get(i).getImage().get(0);
                                                if (!img1.equals("")) {
                                                    ImageUtils.showImageNoCropSmall(getContext(), img1, img2View);
                                                } else {
                                                    Picasso.with(getContext()).load(R.drawable.house_noimg).fit().into(img2View);
                                                }
                                                String img2 = bean.getResult().getList().get(i).getImage().get(1);
                                                if (!img2.equals("")) {
                                                    ImageUtils.showImageNoCropSmall(getContext(), img2, img3View);
                                                } else {
                                                    Picasso.with(getContext()).load(R.drawable.house_noimg).fit().into(img3View);
                                                }
                                                if (bean.getResult().getList().get(i).getImage().size() > 2) {
                                                    img4View.setVisibility(View.VISIBLE);
                                                    String img3 = bean.getResult().getList().get(i).getImage().get(2);
                                                    if (!img3.equals("")) {
                                                        ImageUtils.showImageNoCropSmall(getContext(), img3, img4View);
                                                    } else {
                                                        Picasso.with(getContext()).load(R.drawable.house_noimg).fit().into(img4View);
                                                    }
                                                }
                                            }

                                        } else {
                                            img1View.setVisibility(View.GONE);
                                            tv_lifetime.setVisibility(View.VISIBLE);
                                            imglinear.setVisibility(View.GONE);
                                        }
                                        // Copied to a final local so each row's handler reads its
                                        // own post from bean, which the handler keeps a reference
                                        // to.
                                        final int positon = i;
                                        mview.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(getContext(), LiaoDetailActivity.class);
                                                intent.putExtra("id", bean.getResult().getList().get(positon).getID());
                                                intent.putExtra("title", bean.getResult().getList().get(positon).getLname());
                                                intent.putExtra("content", bean.getResult().getList().get(positon).getLcontent());
                                                intent.putExtra("ltype", bean.getResult().getList().get(positon).getLtype());
                                                intent.putExtra("lid", bean.getResult().getList().get(positon).getLID());
                                                startActivity(intent);
                                            }
                                        });
                                        // Row first, then divider, so every row, including the
                                        // last, is followed by a line.
                                        ltctylife.addView(mview);
                                        ltctylife.addView(view_line);
                                    }
                                }
                            } else {
                                // A status other than 200 leaves the rows as they are, and page
                                // keeps its advanced value, since only onFailure rolls it back.
                                listView.stopLoadMore();
                            }
                        } catch (Exception e) {
                            // Parse or field errors are only printed; rows added before the
                            // failure stay in the header.
                            e.printStackTrace();

                        }
                    }
                });
    }

}
