/*
 * Shows a pull-to-refresh XListView whose header holds an auto-scrolling banner carousel with dot
 * indicators, two category tiles, and a container filled with rows fetched from the server.
 * onCreateView runs initView, initTop and gethomeCityLife in that order. initView also starts the
 * banner request, and its response builds the carousel pages through initViewPager and the dots
 * through initPoint. Pull-to-refresh resets page to 1 and load-more increments it; both re-run
 * gethomeCityLife, which clears the container on page 1 and appends inflated rows otherwise.
 * Tapping a banner, a row or a list item opens LiaoDetailActivity with the same five extras, and
 * the tiles open HotActListActivity with a title and a type.
 */
package com.melledex.qizon.qinzifamily;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.melledex.qizon.CircleImageView;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.SylbaAdapter;
import com.melledex.qizon.adapter.ViewPagerAdapter;
import com.melledex.qizon.base.BaseFragment;
import com.melledex.qizon.base.MyViewpaper;
import com.melledex.qizon.bean.Banner2Bean;
import com.melledex.qizon.bean.Banner3Bean;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.bean.SylbaListBean2;
import com.melledex.qizon.jiajuinfo.HotActListActivity;
import com.melledex.qizon.sylba.LiaoDetailActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.ui.WinToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click handler for the header tiles and as the carousel's page listener, which keeps
 * currentIndex and the dot states in step with the page shown.
 */
public class QinziFragment extends BaseFragment implements View.OnClickListener,ViewPager.OnPageChangeListener{
    private View view;
    private XListView listview;
    private SylbaAdapter adapter;

    /**
     * Holds the last response parsed by initDate and is replaced on each successful call.
     */
    private SylbaListBean listitem;

    /**
     * Container inside the list header that gethomeCityLife fills with one inflated row plus one
     * separator per item; it is emptied only when page 1 is loaded.
     */
    LinearLayout ltctylife;
    private MyViewpaper myViewpaper;

    private ArrayList<View> views;//存储资源文件的布局
    /**
     * One dot per banner; the disabled dot marks the current page, as set by initPoint and
     * setCurPoint.
     */
    private ImageView[] points;
    private int currentIndex;//当前页面的位置
    /**
     * Built in initView from views before any page exists; initViewPager fills views and only then
     * sets this adapter on the pager.
     */
    private ViewPagerAdapter vpAdapter;
    /**
     * Number of dots to create; initView sets it to 1 and a successful banner response replaces it
     * with the banner count, e.g. 4 banners give 4 dots.
     */
    private int topImageCount = 0;
    private Banner3Bean bean;//从服务器获取的轮播数据
    /**
     * Cleared at the start of each ShowLunbo call and filled from the response; initViewPager
     * makes one page per entry.
     */
    private List<Banner3Bean.Banner> bannerList = new ArrayList<Banner3Bean.Banner>();

    /**
     * Rows shown by the adapter; initDate clears it on page 1 and appends later pages, and the
     * item click handler indexes into it.
     */
    private List<SylbaListBean.SylbaoListResult> list = new ArrayList<>();
    /**
     * 1-based page number sent to the server; refresh resets it to 1, load-more increments it, and
     * a failed gethomeCityLife may step it back.
     */
    private int page = 1;
    private int pagesize = 20;
    /**
     * Dot row looked up from the header view in initTop.
     */
    private LinearLayout ll_top;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.activity_common_list3, container, false);
        // initView must run before initTop because initTop adds the header to listview, which
        // initView assigns; initTop also sets myViewpaper and ltctylife, which the banner and row
        // callbacks use.
        initView();
        initTop();
        // Loads page 1 into the header's row container, since page starts at 1.
        gethomeCityLife();
        return view;
    }

    /**
     * Binds listview to the adapter over list, routes refresh and load-more to gethomeCityLife,
     * sends item taps to the detail screen, and starts the banner download.
     */
    public void initView() {
        listview = (XListView) view.findViewById(R.id.aty_prd_list);
        adapter = new SylbaAdapter(mcontext, list);
        listview.setAdapter(adapter);
        listview.setPullRefreshEnable(true);
        listview.setPullLoadEnable(true);
        listview.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 so gethomeCityLife clears the row container before
                // adding rows.
                page = 1;
                gethomeCityLife();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request; gethomeCityLife captures it as reqPage
                // and steps it back if that request fails.
                page++;
                gethomeCityLife();
            }
        });
        
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The code treats data rows as starting at position 2, so i - 2 indexes list, e.g.
                // i = 2 opens list.get(0); any position before or past list returns without
                // navigating.
                if (i - 2 < 0 || i - 2 >= list.size()) {
                    return;
                }
                // The detail screen receives id, title, content, ltype and lid, the same extras
                // that the banner and header rows send.
                Intent intent = new Intent(getActivity(), LiaoDetailActivity.class);
                intent.putExtra("id", list.get(i-2).getID());
                intent.putExtra("title", list.get(i-2).getLname());
                intent.putExtra("content", list.get(i-2).getLcontent());
                intent.putExtra("ltype", list.get(i-2).getLtype());
                intent.putExtra("lid", list.get(i-2).getLID());
                startActivity(intent);
            }
        });
        /*初始化轮播视图集合并加载轮播数据*/
        views = new ArrayList<View>();
        vpAdapter = new ViewPagerAdapter(views);
        // Placeholder count until a banner response replaces it with the real number of banners.
        topImageCount = 1;
        // Only sends the request; the pages are built later in the response callback, which relies
        // on initTop having set myViewpaper.
        ShowLunbo();
    }

    /**
     * Inflates the header layout, keeps references to the carousel, dot row and row container,
     * makes both tiles call onClick, and attaches the header to listview; it needs listview, so it
     * runs after initView.
     */
    public void initTop(){
        View topView = LayoutInflater.from(mcontext).inflate(R.layout.activity_qinzitop, null);
        myViewpaper = (MyViewpaper) topView.findViewById(R.id.viewpager_qinzi);
        RelativeLayout linear_leyuan = (RelativeLayout) topView.findViewById(R.id.linear_leyuan);
        RelativeLayout linear_ketang = (RelativeLayout) topView.findViewById(R.id.linear_ketang);
        ll_top = (LinearLayout) topView.findViewById(R.id.ll_point);
        ltctylife = (LinearLayout) topView.findViewById(R.id.ltctylife);
        linear_leyuan.setOnClickListener(this);
        linear_ketang.setOnClickListener(this);
        listview.addHeaderView(topView);
    }


    /**
     * Requests the banner list by POST without parameters and, on success, fills bannerList, sets
     * topImageCount, builds pages and dots, and starts auto-scroll.
     */
    public void ShowLunbo() {

        // Cleared before the request so the response's entries are not appended to an earlier set.
        bannerList.clear();
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                "https://www.sample-city.example/App/Child/banner", new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("lunbo", responseInfo.result);
                        try {
                            bean = new Gson().fromJson(responseInfo.result, Banner3Bean.class);
                            // A parse failure or a null result throws here and lands in the catch,
                            // leaving the carousel empty.
                            bannerList.addAll(bean.getResult());
                            topImageCount = bannerList.size();
                            // With an empty result topImageCount is 0, so initPoint's points[0]
                            // access throws; the catch below absorbs it and auto-scroll is not
                            // started.
                            initViewPager();
                            myViewpaper.startAutoScroll(5000L);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                    }
                });
    }

    /**
     * Builds one page per banner with its image and title, appends each page to views, then
     * attaches the adapter and page listener and creates the dots; it expects topImageCount to
     * equal bannerList.size().
     */
    public void initViewPager() {
        points = new ImageView[topImageCount];
        for (int i = 0; i < bannerList.size(); i++) {
            // Copied to a final local so each page's click handler keeps its own index.
            final int point = i;
            View view = LayoutInflater.from(mcontext).inflate(R.layout.activity_lunbo, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv_lunbo);
            TextView tv_text = (TextView) view.findViewById(R.id.tv_lunbotext);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            String url = bannerList.get(i).getImg();
            ImageUtils.showImageNoCrop(mcontext,url, iv);
            tv_text.setText(bannerList.get(i).getLname());
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getActivity(), LiaoDetailActivity.class);
                    // Reads the bean field at tap time, by this page's index, so it uses whatever
                    // response bean holds at that moment.
                    intent.putExtra("id", bean.getResult().get(point).getID());
                    intent.putExtra("title", bean.getResult().get(point).getLname());
                    intent.putExtra("content", bean.getResult().get(point).getLcontent());
                    intent.putExtra("ltype", bean.getResult().get(point).getLtype());
                    intent.putExtra("lid", bean.getResult().get(point).getLID());
                    startActivity(intent);
                }
            });
            views.add(view);
        }
        // The adapter is attached only after views is filled, so the pager first sees the full
        // page set.
        myViewpaper.setAdapter(vpAdapter);
        myViewpaper.setOnPageChangeListener(this);
        initPoint();
    }

    /**
     * Adds topImageCount dots to the ll_point row found in the fragment's root view, each with a
     * 4-pixel left margin and its index as tag, then disables dot 0 to mark the first page.
     */
    private void initPoint() {//设置点源
        LinearLayout ll_point = (LinearLayout) view.findViewById(R.id.ll_point);
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mParams.setMargins(4, 0, 0, 0);
        points = new ImageView[topImageCount];
        for(int i=0;i<topImageCount;i++) {
            points[i] = new ImageView(getContext().getApplicationContext());
            points[i].setLayoutParams(mParams);
            points[i].setBackgroundResource(R.drawable.viewpager_point);
            points[i].setEnabled(true);
            points[i].setTag(Integer.valueOf(i));
            ll_point.addView(points[i]);
        }

        // Resets to the first page; this needs topImageCount >= 1, e.g. 3 banners give dots 0 to 2
        // with dot 0 disabled.
        currentIndex = 0;
        points[currentIndex].setEnabled(false);
    }

    /**
     * Loads one page into list behind a progress indicator: posts page and pagesize, and on a 200
     * status replaces list on page 1 or appends to it on later pages, then notifies the adapter.
     */
    public void initDate() {
        showProgress();

        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pagesize", pagesize + "");
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                "https://www.sample-city.example/App/Child/jiaoliu", params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String msg) {
                        // Ends both the refresh and the load-more indicator, whichever started the
                        // request, and hides progress.
                        listview.stopRefresh();
                        listview.stopLoadMore();
                        Log.e("newsShopListTopN", msg);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Log.v("carlist--", arg0.result);
                        dismissProgress();
                        listview.stopLoadMore();
                        listview.stopRefresh();
                        try {
                            listitem = new Gson().fromJson(arg0.result, SylbaListBean.class);

                            // Any status other than 200 leaves list unchanged.
                            if (listitem.getStatus() == 200) {
                                if (page == 1 ) {
                                    list.clear();
                                }
                                // Items are appended only while page does not exceed the server's
                                // total, e.g. total "3" with page 4 appends nothing; a null or
                                // non-numeric total throws NumberFormatException, which is caught
                                // below.
                                if(   Integer.parseInt(listitem.getResult().getPage().getTotal())>= page){
                                    list.addAll(listitem.getResult().getList());
                                }
                                // Runs on every 200 response, including when nothing was appended.
                                adapter.notifyDataSetChanged();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /*
     * 获取交流列表并填充到头部布局
     */
    public void gethomeCityLife(){
        // The page at send time is captured so both callbacks act on the page this request asked
        // for, even if refresh or load-more changes page before the response.
        final int reqPage = page;
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pagesize", pagesize + "");
        new HttpUtils().send(HttpRequest.HttpMethod.POST,
                "https://www.sample-city.example/App/Child/jiaoliu", params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException arg0, String msg) {
                        Log.e("newsShopListTopN", msg);
                        // Failure tells the user to refresh. The page the listener advanced to is
                        // given back, so a later load-more asks for it again.
                        WinToast.makeText(getContext(), "网络异常，请刷新重试！").show();
                        // Rolls back only when page still equals reqPage, so a refresh that reset
                        // page to 1 in the meantime is kept, and page 1 is never rolled back; e.g.
                        // load-more to 3 fails with page still 3, so page becomes 2.
                        if (reqPage > 1 && page == reqPage) {
                            page = reqPage - 1;
                        }
                        listview.stopRefresh();
                        listview.stopLoadMore();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Log.v("gethomeTieba-----", arg0.result);

                        // Indicators are stopped before parsing, so they end even if the body
                        // fails to parse.
                        listview.stopRefresh();
                        listview.stopLoadMore();

                        try {
                            SylbaListBean2 bean2 = new Gson().fromJson(arg0.result, SylbaListBean2.class);
                            if (bean2.getStatus() == 200) {
                                // Page 1 replaces the container's rows; later pages append below
                                // the existing ones.
                                if (reqPage == 1) {
                                    ltctylife.removeAllViews();
                                }
                                // Rows are added only while reqPage does not exceed the server's
                                // total; a null or non-numeric total throws and is caught below,
                                // adding nothing.
                                if (Integer.valueOf(bean2.getResult().getPage().getTotal()) >= reqPage) {
                                    for (int i = 0; i < bean2.getResult().getList().size(); i ++) {
                                        // Final copy of the index so each row's click handler
                                        // opens its own item.
                                        final int posit = i;
                                        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_sychat2, null);
                                        // Each item gets a separator: a full-width view 2 pixels
                                        // high with the viewlinebg color, added right after the
                                        // row.
                                        LinearLayout.LayoutParams layoutParams_view_line = new LinearLayout.LayoutParams(
                                                LinearLayout.LayoutParams.FILL_PARENT, 2);
                                        View view_line = new TextView(getContext());
                                        view_line.setLayoutParams(layoutParams_view_line);
                                        view_line.setBackgroundResource(R.color.viewlinebg);

                                        TextView tv_conetnt = (TextView) view.findViewById(R.id.tv_conetnt);
                                        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                                        TextView tv_count = (TextView) view.findViewById(R.id.tv_count);
                                        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                                        TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                                        ImageView img1 = (ImageView) view.findViewById(R.id.img1);
                                        ImageView img2 = (ImageView) view.findViewById(R.id.img2);
                                        ImageView img3 = (ImageView) view.findViewById(R.id.img3);
                                        ImageView img4 = (ImageView) view.findViewById(R.id.img4);
                                        CircleImageView iv_photo = (CircleImageView) view.findViewById(R.id.iv_photo);
                                        LinearLayout img_linear = (LinearLayout) view.findViewById(R.id.imglinear);
                                        tv_conetnt.setTextSize(14);
                                        tv_count.setTextSize(14);
                                        tv_time.setTextSize(14);
                                        tv_conetnt.setText(bean2.getResult().getList().get(i).getLcontent());
                                        tv_title.setText(bean2.getResult().getList().get(i).getLname());
                                        tv_count.setText(bean2.getResult().getList().get(i).getLviews()+"");
                                        tv_time.setText(bean2.getResult().getList().get(i).getLtime());
                                        String name = bean2.getResult().getList().get(i).getLuser();
                                        tv_name.setText(name);
                                        String Img = bean2.getResult().getList().get(i).getLuser_img();
                                        // A null avatar path is treated like an empty one; a
                                        // non-empty path is relative and gets the site root
                                        // prefixed, otherwise a placeholder avatar is shown.
                                        if (Img == null) {
                                            Img = "";
                                        }
                                        if (!Img.equals("")) {
                                            ImageUtils.showImageNoCropSmall(getContext(), "https://www.sample-city.example/" + bean2.getResult().getList().get(i).getLuser_img(), iv_photo);
                                        } else {
                                            Picasso.with(getContext())
                                                    .load(R.drawable.user_nopic)
                                                    .fit()
                                                    .into(iv_photo);
                                        }
                                        // Picks a layout from the image count: none (null or
                                        // empty) hides both image areas and shows the time; one
                                        // shows only img1 and hides the time; two or more show the
                                        // img_linear row with img2, img3 and, from three on, img4;
                                        // images after the third are not shown.
                                        if (bean2.getResult().getList().get(i).getImage() != null) {
                                            if (bean2.getResult().getList().get(i).getImage().size() <= 0) {
                                                img1.setVisibility(View.GONE);
                                                tv_time.setVisibility(View.VISIBLE);
                                                img_linear.setVisibility(View.GONE);

                                            } else if (bean2.getResult().getList().get(i).getImage().size() == 1) {
                                                img1.setVisibility(View.VISIBLE);
                                                tv_time.setVisibility(View.GONE);
                                                img_linear.setVisibility(View.GONE);
                                                String img1Url = bean2.getResult().getList().get(i).getImage().get(0);
                                                // An empty URL shows the house_noimg placeholder;
                                                // the same rule applies to img2, img3 and img4
                                                // below.
                                                if (!img1Url.equals("")) {
                                                    ImageUtils.showImageNoCropSmall(getContext(), img1Url, img1);
                                                } else {
                                                    Picasso.with(getContext())
                                                            .load(R.drawable.house_noimg)
                                                            .fit()
                                                            .into(img1);
                                                }
                                            } else if (bean2.getResult().getList().get(i).getImage().size() > 1) {
                                                img1.setVisibility(View.GONE);
                                                // img4 starts INVISIBLE rather than GONE so it keeps
                                                // its space in the row when there are exactly two
                                                // images; it is made visible below when a third
                                                // exists.
                                                img4.setVisibility(View.INVISIBLE);
                                                tv_time.setVisibility(View.VISIBLE);
                                                img_linear.setVisibility(View.VISIBLE);
                                                String imgUrl = bean2.getResult().getList().get(i).getImage().get(0);
                                                if (!imgUrl.equals("")) {
                                                    ImageUtils.showImageNoCropSmall(getContext(), imgUrl, img2);
                                                } else {
                                                    Picasso.with(getContext())
                                                            .load(R.drawable.house_noimg)
                                                            .fit()
                                                            .into(img2);
                                                }
                                                imgUrl = bean2.getResult().getList().get(i).getImage().get(1);
                                                if (!imgUrl.equals("")) {
                                                    ImageUtils.showImageNoCropSmall(getContext(), imgUrl, img3);
                                                } else {
                                                    Picasso.with(getContext())
                                                            .load(R.drawable.house_noimg)
                                                            .fit()
                                                            .into(img3);
                                                }
                                                if (bean2.getResult().getList().get(i).getImage().size() > 2) {
                                                    img4.setVisibility(View.VISIBLE);
                                                    imgUrl = bean2.getResult().getList().get((i)).getImage().get(2);
                                                    if (!imgUrl.equals("")) {
                                                        ImageUtils.showImageNoCropSmall(getContext(), imgUrl, img4);
                                                    } else {
                                                        Picasso.with(getContext())
                                                                .load(R.drawable.house_noimg)
                                                                .fit()
                                                                .into(img4);
                                                    }
                                                }
                                            }
                                        } else {
                                            img1.setVisibility(View.GONE);
                                            tv_time.setVisibility(View.VISIBLE);
                                            img_linear.setVisibility(View.GONE);
                                        }
                                        // Reads from this response's bean2 by the row's index, so
                                        // each row keeps the item it was built from.
                                        view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                Intent intent = new Intent(getContext(), LiaoDetailActivity.class);
                                                intent.putExtra("id", bean2.getResult().getList().get(posit).getID());
                                                intent.putExtra("title", bean2.getResult().getList().get(posit).getLname());
                                                intent.putExtra("content", bean2.getResult().getList().get(posit).getLcontent());
                                                intent.putExtra("ltype", bean2.getResult().getList().get(posit).getLtype());
                                                intent.putExtra("lid", bean2.getResult().getList().get(posit).getLID());
                                                startActivity(intent);
                                            }
                                        });
                                        // Row and separator are appended in pairs, so the
                                        // container holds two children per item.
                                        ltctylife.addView(view);
                                        ltctylife.addView(view_line);
                                    }
                                }
                            }else{
                                // A non-200 status adds nothing, and rows from earlier pages stay.
                                listview.stopRefresh();
                                listview.stopLoadMore();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Dispatches taps by view id: each tile case opens HotActListActivity with a display title and
     * a type value, common_right calls selUserInfo with "liao", and other ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_right:
                selUserInfo("liao");
                break;
            case R.id.iv_newactivity:
                Intent intent4 = new Intent(getActivity(), HotActListActivity.class);
                intent4.putExtra("title", "最新活动");
                intent4.putExtra("type", "newact");
                startActivity(intent4);
                break;
            case R.id.linear_leyuan:
                Intent intent2 = new Intent(getActivity(), HotActListActivity.class);
                intent2.putExtra("title", "宝贝乐园");
                intent2.putExtra("type", "leyuan");
                startActivity(intent2);
                break;
            case R.id.linear_ketang:
                Intent intent3 = new Intent(getActivity(), HotActListActivity.class);
                intent3.putExtra("title", "亲子课堂");
                intent3.putExtra("type", "class");
                startActivity(intent3);
                break;
            default:
                break;
        }
    }

    /**
     * Scroll progress is not used; only page selection updates the dots.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageSelected(int position) {
        //设置底部小黑点位置
        currentIndex = position;
        // position indexes points, so it must be below topImageCount.
        setCurPoint(position);
    }

    @Override//ViewPager滚动状态变化
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Enables every dot, then disables the one at positon; e.g. with 3 dots and positon 2, dots 0
     * and 1 end enabled and dot 2 disabled, while a positon at or past topImageCount throws.
     */
    private void setCurPoint(int positon) {
        for(int i=0;i<topImageCount;i++) {
            points[i].setEnabled(true);
        }
        points[positon].setEnabled(false);
    }
}
