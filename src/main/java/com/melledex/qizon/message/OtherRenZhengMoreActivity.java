/*
 * Shows a detail screen for one item whose id arrives in the launching Intent. onCreate sizes the
 * banner area, then getDetail posts the id to the server and, on status 200, loads the header
 * image and builds the carousel. The views list holds the carousel entries: initViewPaper fills
 * it, the adapter and the radio-group dots read it, and myOnClick hands it to BigPicActivity. Page
 * and click positions are mapped back into that list with a modulo. Network and parsing failures
 * only show a toast.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.HomeAdViewPagerAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.OtherRenzhengBean;
import com.melledex.qizon.sylba.BigPicActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.ScreenUtils;
import com.melledex.qizon.ui.CarouselViewPager;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容描述：认证
 */

public class OtherRenZhengMoreActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        HomeAdViewPagerAdapter.MyAdOnClickListener{
    @ZyInjector(id = R.id.iv_renzheng)
    ImageView iv_renzheng;
    @ZyInjector(id = R.id.tv_companytitle)
    TextView tv_companytitle;
    @ZyInjector(id = R.id.tv_companydes)
    TextView tv_companydes;
    @ZyInjector(id = R.id.tv_companyvalue)
    TextView tv_companyvalue;
    @ZyInjector(id = R.id.tv_addresstitle)
    TextView tv_addresstitle;
    @ZyInjector(id = R.id.tv_companyaddress)
    TextView tv_companyaddress;
    @ZyInjector(id = R.id.tv_companyphone)
    TextView tv_companyphone;
    @ZyInjector(id = R.id.tv_companyqq)
    TextView tv_companyqq;
    @ZyInjector(id = R.id.tv_companyweixin)
    TextView tv_companyweixin;
    //顶部广告
    @ZyInjector(id = R.id.carouseViewPager)
    CarouselViewPager viewpaper;
    @ZyInjector(id = R.id.rt_lunbo)
    private RelativeLayout rt_lunbo;//轮播图展示控件

    private HomeAdViewPagerAdapter viewPagerAdapter;
    @ZyInjector(id = R.id.radioGroup)
    RadioGroup radioGroup;
    @ZyInjector(id = R.id.tv_constans)
    TextView tv_constans;
    /**
     * The same list object is given to the adapter and to the big-picture Bundle. Its size sets
     * the number of dots and is the divisor in every modulo below.
     */
    private ArrayList<String> views = new ArrayList<String>();
    /**
     * Item id from the Intent extra "id", sent as the request's only body parameter. It is null if
     * the caller set no such extra.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loadmorelist);
        // The id must be read before getDetail runs, because the request body is built from it.
        id = getIntent().getStringExtra("id");
        initView();
        getDetail();
    }
    public void initView(){
        //设置ViewPagerBanner的宽高
        ViewGroup.LayoutParams mParams= rt_lunbo.getLayoutParams();
        mParams.width = ScreenUtils.getScreenWidth(mcontext);
        // Height is half the screen width plus 30 pixels; for example, a 1080-pixel-wide screen
        // gives 540 + 30 = 570.
        mParams.height = mParams.width/2+30;
        rt_lunbo.setLayoutParams(mParams);

    }
    public void getDetail() {
        // The progress indicator shown here is dismissed in both onSuccess and onFailure.
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        HttpUtils h= new HttpUtils();
        h.send(HttpRequest.HttpMethod.POST,
                "https://www.app-server.example/App/info/InfoBusinessDetail",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("commonmess", responseInfo.result);
                        try {
                            // A malformed body makes Gson throw, and an empty body yields a null
                            // bean that fails on the next call. Both land in the catch below and
                            // show the network-error toast.
                            OtherRenzhengBean bean = new Gson().fromJson(
                                    responseInfo.result, OtherRenzhengBean.class);
                            bean.getResult();

                            // Only status 200 renders content; any other status shows the server's
                            // error string instead.
                            if (bean.getStatus() == 200) {
                                ImageUtils.showImageNoCrop(mcontext, "https://www.app-server.example/",
                                        iv_renzheng);
                                // An empty list gets one empty entry, so the carousel has at least
                                // one page, aboutRadioGroup finds a first dot to check, and the
                                // modulo never divides by zero.
                                if(views.size()==0){
                                    views.add("");
                                }
                                initViewPaper(new ArrayList<String>(views)); // a copy: initViewPaper clears views first
                            } else {
                                Tmsg(bean.getErrstring());
                            }
                        } catch (Exception e) {
                            WinToast.makeText(
                                    mcontext,
                                    "网络异常，请刷新重试！")
                                    .show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissProgress();
                        WinToast.makeText(
                                mcontext,
                                "网络异常，请刷新重试！")
                                .show();
                    }
                });
    }
    //初始化轮播图
    public void initViewPaper(List<String> list){
        // Clearing and refilling replaces the earlier entries instead of appending to them.
        // Callers must pass a separate list, because passing views itself would empty it before
        // the copy loop.
        views.clear();
        for(int i=0;i<list.size();i++){
            views.add(list.get(i));
        }
        viewPagerAdapter = new HomeAdViewPagerAdapter(viewpaper, views, this, mcontext);
        viewpaper.setAdapter(viewPagerAdapter);
        viewpaper.addOnPageChangeListener(this);
        aboutRadioGroup();

    }
    private void aboutRadioGroup() {
        // Old dots are removed so there is exactly one dot per entry, even when this runs again.
        radioGroup.removeAllViews();
        for(int i=0;i<views.size();i++) {
            RadioButton radioBtn = new RadioButton(mcontext);
            radioBtn.setButtonDrawable(android.R.color.transparent);
            // The dot id equals its list index, so ids run from 0 to size minus 1.
            radioBtn.setId(i);
            radioBtn.setCompoundDrawablesWithIntrinsicBounds(mcontext.getResources().getDrawable(R.drawable.viewpager_point), null, null, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(10, 0, 0, 0);
            radioBtn.setLayoutParams(params);
            // After the loop, the first dot is checked. This needs at least one entry in views.
            radioGroup.addView(radioBtn, params);
        }
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
    }
    @Override
    public void myOnClick(int position) {
        Intent intent = new Intent(mcontext, BigPicActivity.class);
        Bundle b = new Bundle();
        // ArrayList is Serializable, so the whole list travels in the Bundle under the key "list".
        b.putSerializable("list", views);
        intent.putExtras(b);
        // The carousel position can exceed the list size, so the modulo maps it back; for example,
        // position 7 with 3 images gives index 1.
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position % views.size());
        mcontext.startActivity(intent);
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // The same modulo picks the dot for the selected page; for example, page 4 with 3 entries
        // checks dot 1.
        if (radioGroup != null) {
            ((RadioButton) radioGroup.getChildAt(position % views.size()))
                    .setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
