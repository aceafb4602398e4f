/*
 * Shows two tabs in one container, a vehicle list and a list of certified dealers, switched by a
 * pair of radio buttons, plus a search button that opens MessSearchActivity. The flag, type and
 * class1 extras are read first and handed to the vehicle fragment as arguments, while the dealer
 * fragment gets no arguments. The vehicle fragment is added on create, and tab clicks go through
 * ChangeFragmentHelper while currentFrament tracks which fragment is shown.
 */
package com.melledex.qizon.message;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.framelayout.CarBussinessFragment;
import com.melledex.qizon.framelayout.CarFragment;
import com.melledex.qizon.tool.ChangeFragmentHelper;
import com.sizhiyuan.zydroid.util.ZyInjector;

public class CarMessActivity extends BaseActivity implements View.OnClickListener {

    @ZyInjector(click = "onClick" ,id = R.id.common_back) ImageButton iv_back;
    @ZyInjector(click = "onClick" ,id = R.id.icon_search) ImageView icon_search;

    @ZyInjector(click = "onClick" ,id = R.id.rb_lefttext) RadioButton rb_lefttext;
    @ZyInjector(click = "onClick" ,id = R.id.rb_righttext) RadioButton rb_righttext;

   private FragmentManager manager;
    private CarFragment carFragment;
    private CarBussinessFragment renzhengCarFragment;
    /**
     * This is the fragment last shown, which changeFragment hides before another is added or
     * shown.
     */
    private Fragment currentFrament;
    private int flag;
    private String type;
    private String class1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messfragment);
        initView();
        //始终隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        manager = getSupportFragmentManager();
        // Fragments the system restored are dropped, because initFragment adds new ones.
        for (Fragment restored : manager.getFragments()) {
            // commitNow applies each removal at once, so the container is empty before
            // initFragment adds to it.
            manager.beginTransaction().remove(restored).commitNow();
        }
        initFragment();
    }

    public void initView(){
        // flag defaults to 0, and type and class1 are null when their extras are absent.
        flag=getIntent().getIntExtra("flag",0);
        type=getIntent().getStringExtra("type");
        class1=getIntent().getStringExtra("class1");
        rb_lefttext.setText("车辆列表");
        rb_righttext.setText("认证车商");
    }

    public void initFragment(){
        carFragment=new CarFragment();
        // Both fragments are recreated on every onCreate. Only the vehicle one gets arguments and
        // is added here; the dealer one waits for its tab.
        renzhengCarFragment=new CarBussinessFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag",flag);
        bundle.putString("type",type);
        bundle.putString("class1",class1);//搜索时使用的
        carFragment.setArguments(bundle);
        changeFragment(carFragment);
    }

    public void changeFragment(Fragment fragment) {
        FragmentTransaction transaction = manager.beginTransaction();
        // The first showing of a fragment adds it and hides the previous one; later showings only
        // swap visibility, so each fragment is added once.
        if (!fragment.isAdded()) {
            if (currentFrament != null) {
                transaction.hide(currentFrament);
            }
            transaction.add(R.id.main_fragment, fragment).commit();
        } else {
            transaction.hide(currentFrament).show(fragment).commit();
        }

        currentFrament = fragment;
    }

    @Override
    public void onClick(View v) {
        ChangeFragmentHelper helper = new ChangeFragmentHelper();
        Fragment fragment = null;
        switch (v.getId()){
            case R.id.common_back:
                finish();
                break;
            case R.id.rb_lefttext://车辆列表
                changeTxt(rb_lefttext);
                fragment = carFragment;
                break;
            case R.id.rb_righttext://认证车商
                changeTxt(rb_righttext);
                fragment = renzhengCarFragment;
                break;
            case R.id.icon_search://搜索
                Bundle bundle = new Bundle();
                // The search screen receives only class1, not flag or type.
                bundle.putString("class1",class1);
                gotoActivity(MessSearchActivity.class,bundle);
                break;
        }
        // Tab clicks make the chosen fragment current and the helper's target. For back and
        // search, fragment is still null when these run.
        currentFrament = fragment;
        helper.setTargetFragment(fragment);
        ChangeFragmentHelper.changeFragment(helper, manager, R.id.main_fragment);
    }


    /*更改文字颜色*/
    public void changeTxt(RadioButton changeBtn) {
        // Both tabs are reset to orange, then the chosen one is set to white and checked, so only
        // the chosen tab stands out.
        rb_lefttext.setTextColor(Color.parseColor("#FA7500"));
        rb_righttext.setTextColor(Color.parseColor("#FA7500"));
        changeBtn.setTextColor(Color.parseColor("#ffffff"));
        changeBtn.setChecked(true);
    }

}
