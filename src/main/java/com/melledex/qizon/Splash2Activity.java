/*
 * Splash screen that shows a start-page ad, checks for an app update and then counts down before
 * opening Main1Activity. onCreate saves the screen size to preferences and starts two independent
 * POST requests. img_v fills in the ad image and link. initPhone decides whether to show an update
 * dialog or start the countdown through daojishi_v. The countdown, the skip button and handler1
 * all end in tiaoguo_v. The shared isZoule flag lets tiaoguo_v open the main screen at most once,
 * and opening the ad page also sets it.
 */
package com.melledex.qizon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.dawan.mobileshop.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.Bean2Version;
import com.melledex.qizon.bean.BeanVersion;
import com.melledex.qizon.login.Web2Activity;
import com.melledex.qizon.ui.WinDia;
import com.squareup.picasso.Picasso;

public class Splash2Activity extends BaseActivity implements View.OnClickListener {
    ImageView ggImg;
    TextView tiaoguoBtn;
    TextView xiangqingBtn;
    /**
     * Calls tiaoguo_v on any message it receives, whatever its what code.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            tiaoguo_v();
        }
    };
    /**
     * Stays empty unless the ad response has a non-empty link, and guanggao_v does nothing while
     * it is empty.
     */
    String ggUrl = "";
    String ggName = "";
    /**
     * Set once the splash has opened the main screen or the ad page; after that tiaoguo_v does
     * nothing.
     */
    boolean isZoule = false;
    /**
     * Countdown value; the runnable decrements it before showing it, so the label reads 5, 4, 3,
     * 2, 1.
     */
    private int recLen = 6;
    Handler handler = new Handler();
    /**
     * Example: daojishi_v posts the first run after 1 s, which sets 5. The next runs set 4, 3 and
     * 2. The run that sets 1 calls tiaoguo_v instead of rescheduling, about 5 s after the
     * countdown started.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            recLen--;
            tiaoguoBtn.setText(recLen + "  跳过");
            if (recLen == 1) {
                tiaoguo_v();
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash2);
        // Hides the status bar so the ad fills the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ggImg = (ImageView) findViewById(R.id.ggImg);
        tiaoguoBtn = (TextView) findViewById(R.id.tiaoguoBtn);
        xiangqingBtn = (TextView) findViewById(R.id.xiangqingBtn);
        ggImg.setOnClickListener(this);
        tiaoguoBtn.setOnClickListener(this);
        xiangqingBtn.setOnClickListener(this);
        Display d = getWindowManager().getDefaultDisplay();  // 为获取屏幕宽、高
        Point p = new Point();
        d.getSize(p);
        int width = p.x;//获得宽度
        int height = p.y;//获得高度
        // Stores the pixel size under "screenheight" and "screenwidth" so other screens can read
        // it from preferences.
        SharePreferenceUtil.setSharedIntData(getApplicationContext(), "screenheight", height);
        SharePreferenceUtil.setSharedIntData(getApplicationContext(), "screenwidth", width);
        Log.e("dawan", "-------start-----width------" + width + "---------" + height);
        // Both requests run at the same time, so the ad may arrive after the countdown has
        // started, or not at all.
        img_v();
        initPhone();
    }

    private void initPhone() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("appId", "YOUR_APP_ID");
        // The current version code is sent as the fixed string "5", and the server's update_type
        // reply depends on it.
        params.addBodyParameter("curVersionCode", "5");
        params.addBodyParameter("deviceType", "android");
        String urlPath = "Pub/version_update";
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.app-server.example/App/" + urlPath, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("phoneList", responseInfo.result);
                        final BeanVersion bean;
                        try {
                            // A malformed body, a null result or a null update type all start the
                            // countdown, so the splash does not stall.
                            bean = new Gson().fromJson(responseInfo.result, BeanVersion.class);
                        } catch (JsonParseException e) {
                            daojishi_v();
                            return;
                        }
                        if (bean == null || bean.getResult() == null) {
                            daojishi_v();
                            return;
                        }
                        final String url= bean.getResult().getDownload();
                        if (bean.getResult().getUpdate_type() == null) {
                            daojishi_v();
                        } else {
                            // A forced update starts no countdown. The left button exits the app,
                            // and the right one opens the download URL in a viewer while the
                            // splash stays on screen.
                            if ("forceUpdate".equals(bean.getResult().getUpdate_type())) {
                                    WinDia.showCommenDialog2(Splash2Activity.this, bean.getResult().getVersion_description(), null, null, "退出", "更新", new WinDia.OnCommonDiaClick(){
                                        @Override
                                        public void onleftClick() {
                                            Tuichu();
                                        }

                                        @Override
                                        public void onRightClick() {
                                            Intent intent= new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(url));
                                            startActivity(intent);
                                        }
                                    },false);
                            } else if ("ignoreUpdate".equals(bean.getResult().getUpdate_type())) {
                                    // An optional update lets the user ignore it, which starts the
                                    // countdown, or open the download URL.
                                    WinDia.showCommenDialog2(Splash2Activity.this, bean.getResult().getVersion_description(), null, null, "忽略", "更新", new WinDia.OnCommonDiaClick(){
                                        @Override
                                        public void onleftClick() {
                                            daojishi_v();
                                        }

                                        @Override
                                        public void onRightClick() {
                                            Intent intent= new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(url));
                                            startActivity(intent);
                                        }
                                    },false);
                            }
                            else {
                                // Any other update_type value counts as no update.
                                daojishi_v();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure behaves like no update, so the app still moves on.
                        daojishi_v();
                    }
                });
    }

    /**
     * Only the first entry of the result list is used. Parse errors, empty lists and network
     * failures are ignored, leaving the default image and an empty ggUrl.
     */
    private void img_v() {
        RequestParams params = new RequestParams();
        String urlPath = "Home/StartPage";
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.app-server.example/App/" + urlPath, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("phoneList", responseInfo.result);
                        Bean2Version bean;
                        try {
                            bean = new Gson().fromJson(responseInfo.result, Bean2Version.class);
                        } catch (JsonParseException e) {
                            return;
                        }
                        if (bean == null || bean.getResult() == null) {
                            return;
                        }
                        if (bean.getResult().size() > 0) {
                            Picasso.with(Splash2Activity.this).load(bean.getResult().get(0).getPic())
                                    .into(ggImg);
                            ggName = bean.getResult().get(0).getName();
                            // With no link, the details button is hidden and ggUrl stays empty, so
                            // tapping the image does nothing.
                            if (bean.getResult().get(0).getLink() == null || "".equals(bean.getResult().get(0).getLink())) {
                                xiangqingBtn.setVisibility(View.GONE);
                            } else {
                                ggUrl = bean.getResult().get(0).getLink();
                            }
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                    }
                });
    }

    /**
     * Brings up the home screen and then ends the whole process with System.exit.
     */
    public void Tuichu() {
        Intent exit = new Intent(Intent.ACTION_MAIN);
        exit.addCategory(Intent.CATEGORY_HOME);
        exit.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(exit);
        System.exit(0);
    }

    /**
     * The ad image and the details button both lead to the same ad page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ggImg:
                guanggao_v();
                break;
            case R.id.tiaoguoBtn:
                tiaoguo_v();
                break;
            case R.id.xiangqingBtn:
                guanggao_v();
                break;
        }
    }

    /**
     * Only schedules the first tick; the runnable keeps rescheduling itself after that.
     */
    public void daojishi_v() {
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Setting isZoule after opening the web page means a later countdown end or skip tap will not
     * open the main screen. This activity is not finished here.
     */
    public void guanggao_v() {
        if (!"".equals(ggUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", ggUrl);
            bundle.putString("name", ggName);
            gotoActivity(Web2Activity.class, bundle);
            isZoule = true;
        }
    }

    /**
     * Can be reached from the skip button, the last countdown tick or handler1, so the isZoule
     * check keeps it to a single launch.
     */
    public void tiaoguo_v() {
        Log.e("post", "------------走了几次");
        if (!isZoule) {
            isZoule = true;
            boolean IsfirstTime = SharePreferenceUtil.getSharedBooleanData(this,
                    "isFirstTime");
            // Writes true when the stored value reads false, so the flag is true after the first
            // launch.
            if (!IsfirstTime) {
                SharePreferenceUtil.setSharedBooleanData(this,
                        "isFirstTime", true);
            }
            Intent intent = new Intent(Splash2Activity.this, Main1Activity.class);
            startActivity(intent);
            finish();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending ticks so the runnable cannot change views or start Main1Activity after
        // the activity is destroyed.
        handler.removeCallbacks(runnable);
    }
}
