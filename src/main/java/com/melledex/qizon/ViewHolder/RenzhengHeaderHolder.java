/*
 * Binds the header row of an agency listing: a picture carousel with dot indicators, the agency's
 * contact details and image, and four filter tabs. toValue fills the text, sizes the carousel box
 * and hands the picture list to initViewPaper. initViewPaper copies that list into picUrls, builds
 * the adapter and rebuilds one dot per picture. The page listener and the picture tap handler both
 * index picUrls modulo its size. Tab taps go to the FourCallBack together with the measured tab
 * bar height, and the host drives the carousel through the pause, resume and destroy methods.
 */
package com.melledex.qizon.ViewHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.adapter.HomeAdViewPagerAdapter;
import com.melledex.qizon.bean.RenzhengMessBean;
import com.melledex.qizon.callback.FourCallBack;
import com.melledex.qizon.sylba.BigPicActivity;
import com.melledex.qizon.tool.FileUtils;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.ScreenUtils;
import com.melledex.qizon.ui.CarouselViewPager;

import java.util.ArrayList;
import java.util.List;

public class RenzhengHeaderHolder extends RecyclerView.ViewHolder implements ViewPager.OnPageChangeListener, HomeAdViewPagerAdapter.MyAdOnClickListener, View.OnClickListener {
    /**
     * The same list instance is handed to the adapter and read by the dot, page and tap handlers,
     * so initViewPaper clears and refills it instead of replacing it.
     */
    private ArrayList<String> picUrls = new ArrayList<>();

    RelativeLayout rt_lunbo;
    RelativeLayout rt_1, rt_2, rt_3, rt_4;
    TextView tv_allfenlei, tv_allarea, tv_alltingshi, tv_alltype,tv_addresstitle;
    ImageView ivclass_1, ivclass_2, ivclass_3, ivclass_4;
    Button btn_search;

    ImageView iv_renzheng;
    TextView tv_companytitle,tv_companyvalue,tv_constans,tv_companyphone,tv_companyaddress,tv_companyqq,tv_companyweixin,tv_companydes;
    private Context context;
    CarouselViewPager viewpaper;
    RadioGroup radioGroup;
    LinearLayout linear_top,linear_tabhei,lt_linepxu,linear1;
    private HomeAdViewPagerAdapter viewPagerAdapter;
    /**
     * Receives the four tab taps; it must be non-null before any tab is clicked, because onClick
     * calls it without a check.
     */
    private FourCallBack callBack;

    /**
     * Looks up every child view once; rt_1 to rt_4 get this holder as their click listener, so
     * onClick dispatches by view id.
     */
    public RenzhengHeaderHolder(View itemView, FourCallBack callBack) {
        super(itemView);
        context = itemView.getContext();
        rt_lunbo = (RelativeLayout) itemView.findViewById(R.id.rt_lunbo);
        rt_1 = (RelativeLayout) itemView.findViewById(R.id.rt_1);
        rt_2 = (RelativeLayout) itemView.findViewById(R.id.rt_2);
        rt_3 = (RelativeLayout) itemView.findViewById(R.id.rt_3);
        rt_4 = (RelativeLayout) itemView.findViewById(R.id.rt_4);

        tv_allfenlei = (TextView) itemView.findViewById(R.id.tv_allfenlei);
        tv_allarea = (TextView) itemView.findViewById(R.id.tv_allarea);
        tv_alltingshi = (TextView) itemView.findViewById(R.id.tv_alltingshi);
        tv_alltype = (TextView) itemView.findViewById(R.id.tv_alltype);

        ivclass_1 = (ImageView) itemView.findViewById(R.id.ivclass_1);
        ivclass_2 = (ImageView) itemView.findViewById(R.id.ivclass_2);
        ivclass_3 = (ImageView) itemView.findViewById(R.id.ivclass_3);
        ivclass_4 = (ImageView) itemView.findViewById(R.id.ivclass_4);

        iv_renzheng= (ImageView) itemView.findViewById(R.id.iv_renzheng);
        tv_addresstitle = (TextView) itemView.findViewById(R.id.tv_addresstitle);
        tv_companytitle= (TextView) itemView.findViewById(R.id.tv_companytitle);
        tv_companyvalue= (TextView) itemView.findViewById(R.id.tv_companyvalue);
        tv_constans= (TextView) itemView.findViewById(R.id.tv_constans);
        tv_companyphone= (TextView) itemView.findViewById(R.id.tv_companyphone);
        tv_companyaddress= (TextView) itemView.findViewById(R.id.tv_companyaddress);
        tv_companyqq= (TextView) itemView.findViewById(R.id.tv_companyqq);
        tv_companyweixin= (TextView) itemView.findViewById(R.id.tv_companyweixin);
        tv_companydes= (TextView) itemView.findViewById(R.id.tv_companydes);

        viewpaper = (CarouselViewPager) itemView.findViewById(R.id.carouseViewPager);
        radioGroup = (RadioGroup) itemView.findViewById(R.id.radioGroup);

        linear_top= (LinearLayout) itemView.findViewById(R.id.linear_top);
        linear_tabhei= (LinearLayout) itemView.findViewById(R.id.linear_tabhei);
        lt_linepxu= (LinearLayout) itemView.findViewById(R.id.lt_linepxu);
        linear1=(LinearLayout) itemView.findViewById(R.id.linear1);

        this.callBack = callBack;

        rt_3.setVisibility(View.VISIBLE);
        rt_1.setOnClickListener(this);
        rt_2.setOnClickListener(this);
        rt_3.setOnClickListener(this);
        rt_4.setOnClickListener(this);
    }

    /**
     * Expects a non-null type, since it is compared with equals; only "car" and "house" change
     * labels and layout, and any other value leaves them as they were in the recycled view.
     */
    public void toValue(RenzhengMessBean.ResultBean.AgencyBean bean, String type) {
        /**
         * 将单独一条信息传递进来
         */
        boolean canRefush=bean.isCanRefush();
        // Tab labels are rewritten only when the bean allows it; otherwise they keep their current
        // text, so a recycled view may still show labels from an earlier bind.
        if (canRefush){
            if (type.equals("car")){
                tv_alltingshi.setText("全部价格");
                tv_allfenlei.setText("全部车型");
                tv_allarea.setText("全部品牌");
            }else if (type.equals("house")){
                tv_alltingshi.setText("全部价格");
            }
        }
        tv_alltype.setText("更多");
        // The carousel box takes the full screen width and half of that plus 30 as height: a
        // screen 1080 wide gives 1080 by 570.
        ViewGroup.LayoutParams mParams = rt_lunbo.getLayoutParams();
        mParams.width = ScreenUtils.getScreenWidth(context);
        mParams.height = mParams.width/2+30;
        rt_lunbo.setLayoutParams(mParams);

        // Nulls become empty strings so each setText call below receives a non-null value.
        String name=bean.getName()==null?"":bean.getName();
        String company_name=bean.getCompany_name()==null?"":bean.getCompany_name();
        String business=bean.getBusiness()==null?"":bean.getBusiness();
        String tel=bean.getTel()==null?"":bean.getTel();
        String profile=bean.getProfile()==null?"":bean.getProfile();
        String aboutus=bean.getAboutus()==null?"":bean.getAboutus();

        tv_companyvalue.setText(company_name);
        tv_companyphone.setText(tel);
        tv_companydes.setText(profile);
        tv_companyaddress.setText(aboutus);

        // Car rows show linear1; house rows hide it and retitle the address label, whose text
        // comes from aboutus.
        if (type.equals("car")){
            linear1.setVisibility(View.VISIBLE);
        }else if (type.equals("house")){
            linear1.setVisibility(View.GONE);
            tv_addresstitle.setText("联系我们：");
        }

        // business holds a path that is appended to the site base address to load the agency
        // image.
        ImageUtils.showImageNoCrop(context,"https://www.cityportal.example/"+business,iv_renzheng);

        // initViewPaper copies this list into the picUrls field.
        List<String> pics=bean.getPic();

        // An empty picture list gets one empty entry, so the adapter has a page and
        // aboutRadioGroup can check child 0; this adds to the bean's own list.
        if (pics.size()==0){
            pics.add("");
        }
        /**
         * 初始化viewpager的adapter
         */
        initViewPaper(pics);
    }

    /**
     * Can run again on every rebind; each call builds a new adapter over the refilled picUrls.
     */
    public  void initViewPaper(List<String> list) {
        picUrls.clear();
        for (int i = 0; i < list.size(); i++)
        {
            picUrls.add(list.get(i));
        }
        viewPagerAdapter = new HomeAdViewPagerAdapter(viewpaper, picUrls,this,context);
        viewpaper.setAdapter(viewPagerAdapter);
        // Removing before adding keeps exactly one registration of this holder, so a rebind does
        // not make onPageSelected fire twice per page change.
        viewpaper.removeOnPageChangeListener(this);
        viewpaper.addOnPageChangeListener(this);
        aboutRadioGroup();
    }

    /**
     * Rebuilds the dots from scratch, one per entry of picUrls, then checks the first; it needs at
     * least one entry or the cast of child 0 fails.
     */
    private void aboutRadioGroup() {
        radioGroup.removeAllViews();
        for (int i = 0; i < picUrls.size(); i++)
        {
            RadioButton radioBtn = new RadioButton(context);
            radioBtn.setButtonDrawable(android.R.color.transparent); //将单选按钮图片设置为透明
            // The id equals the index, so the dot for picture i is also child i of the group.
            radioBtn.setId(i);
            radioBtn.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.drawable.viewpager_point), null, null, null);
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            // The left margin of 10 spaces the dots apart, and it also offsets the first one.
            params.setMargins(10, 0, 0, 0); //设置左边距
            radioBtn.setLayoutParams(params);
            radioGroup.addView(radioBtn, params);
        }
        ((RadioButton) radioGroup.getChildAt(0)).setChecked(true);
    }

    /**
     * The modulo folds the adapter position into the list range: position 5 with 2 pictures opens
     * picture 1.
     */
    @Override
    public void myOnClick(int position) {
        // Sends the whole picture list under the key "list" and the tapped picture's position.
        Intent intent = new Intent(context, BigPicActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("list", picUrls);
        intent.putExtras(b);
        intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position % picUrls.size());
        context.startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * The same modulo picks the dot: page 7 of a 3-picture list checks dot 1, and checking one
     * RadioButton in the group unchecks the previous one.
     */
    @Override
    public void onPageSelected(int position) {
        if (null != radioGroup)
        {
            ((RadioButton) radioGroup.getChildAt(position % picUrls.size())).setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Destroy, pause and resume pass 2, 1 and 0 to the carousel; the null check skips the call
     * when the layout lacks the view.
     */
    public void destroyViewPager() {
        if (null != viewpaper) viewpaper.setLifeCycle(2);
    }

    public void pauseViewPaper() {
        if (null != viewpaper) viewpaper.setLifeCycle(1);
    }

    public void resumeViewPaper() {
        if (null != viewpaper) viewpaper.setLifeCycle(0);
    }

    /**
     * The tab bar height is measured on every click, so it reflects the current layout; each tab
     * passes its own icon and all four labels so the callback can update them together.
     */
    @Override
    public void onClick(View v) {
        int heightlinear = FileUtils.getHeight(linear_tabhei);
        switch (v.getId()) {
            case R.id.rt_1:
                callBack.OneOperate(heightlinear, lt_linepxu, ivclass_1, tv_allfenlei, tv_allarea, tv_alltingshi, tv_alltype);
                break;
            case R.id.rt_2:
                callBack.TwoOperate(heightlinear, lt_linepxu, ivclass_2, tv_allfenlei, tv_allarea, tv_alltingshi, tv_alltype);
                break;
            case R.id.rt_3:
                callBack.ThreeOperate(heightlinear, lt_linepxu, ivclass_3, tv_allfenlei, tv_allarea, tv_alltingshi, tv_alltype);
                break;
            case R.id.rt_4:
                callBack.FourOperate(heightlinear, lt_linepxu, ivclass_4, tv_allfenlei, tv_allarea, tv_alltingshi, tv_alltype);
                break;
            case R.id.btn_search:
                callBack.BtnSearch(btn_search);
                break;
            default:
                break;
        }
    }
}
