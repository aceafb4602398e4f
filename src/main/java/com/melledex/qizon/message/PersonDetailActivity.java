/*
 * Shows one resume, loaded by the id passed in the Intent, and lets the viewer pay to reveal the
 * contact line, call it, or send an interview invitation. Every server call is an asynchronous
 * xUtils POST under the same App/ base path, carrying a PersistentCookieStore. selPaperById fills
 * the labels and the photo strip from the detail response. A tap on tv_fufei while its text
 * contains 付费 runs selUserInfo, then selCount, then a confirmation dialog, then allCountjian,
 * which replaces that text. The fields id, headphoto, pathList and the text of tv_fufei are the
 * state these steps share.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.PhotoRecycleAdapter;
import com.melledex.qizon.base.ShowphotobaseActivity;
import com.melledex.qizon.bean.CountBean;
import com.melledex.qizon.bean.LoginBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.PersonDetailBean;
import com.melledex.qizon.intface.TwoCallBack;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.tool.ActionSheetDialog;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.MyZoomImageView;
import com.melledex.qizon.ui.PopLookPic;
import com.melledex.qizon.ui.WinDia;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also implements TwoCallBack, so the photo adapter can report taps on a thumbnail back to this
 * screen.
 */
public class PersonDetailActivity extends ShowphotobaseActivity implements View.OnClickListener, TwoCallBack {

    @ZyInjector(id = R.id.tv_personbasetitle)
    private TextView tv_personbasetitle;
    @ZyInjector(id = R.id.tv_title)
    private TextView tv_title;//名字
    @ZyInjector(id = R.id.tv_xueli)
    private TextView tv_xueli;
    @ZyInjector(id = R.id.tv_yuexin)
    private TextView tv_yuexin;
    @ZyInjector(id = R.id.tv_zhiwei)
    private TextView tv_zhiwei;
    @ZyInjector(id = R.id.tv_sex)
    private TextView tv_sex;
    @ZyInjector(id = R.id.tv_ismarray)
    private TextView tv_ismarray;
    @ZyInjector(id = R.id.tv_eduschool)
    private TextView tv_eduschool;
    @ZyInjector(id = R.id.tv_age)
    private TextView tv_age;
    @ZyInjector(id = R.id.tv_hiszhiwei)
    private TextView tv_hiszhiwei;
    @ZyInjector(id = R.id.tv_xinzi)
    private TextView tv_xinzi;
    @ZyInjector(id = R.id.tv_persondestitle)
    private TextView tv_persondestitle;
    @ZyInjector(id = R.id.tv_persondes)
    private TextView tv_persondes;
    @ZyInjector(id = R.id.tv_personjltitle)
    private TextView tv_personjltitle;
    @ZyInjector(id = R.id.tv_personjl)
    private TextView tv_personjl;
    @ZyInjector(id = R.id.tv_personteach)
    private TextView tv_personteach;
    @ZyInjector(id = R.id.tv_personfengcai)
    private TextView tv_personfengcai;
    @ZyInjector(id = R.id.tv_personteachtitle)
    private TextView tv_personteachtitle;
    @ZyInjector(id = R.id.tv_persontitle)
    private TextView tv_persontitle;
    @ZyInjector(click = "onClick", id = R.id.common_right)
    private TextView tv_right;
    @ZyInjector(click = "onClick", id = R.id.iv_photo)
    private ImageView iv_photo;
    @ZyInjector(click = "onClick", id = R.id.tv_fufei)
    private TextView tv_fufei;
    @ZyInjector(click = "onClick", id = R.id.phoneLinear)
    private LinearLayout phoneLinear;

    /**
     * Relative path of the head photo taken from the detail response; the avatar click prefixes it
     * with the site root, and it stays empty until the response arrives.
     */
    private String headphoto = "";
    @ZyInjector(id = R.id.photo_recyclerView)
    private RecyclerView photoRecycle;
    private PhotoRecycleAdapter photoAdapter;

    /**
     * This same list instance is handed to photoAdapter, so filling it and calling
     * notifyDataSetChanged is enough to update the strip.
     */
    private List<String> pathList = new ArrayList<>();
    /**
     * Both popups are created lazily on first use and then reused; the second one serves only the
     * avatar.
     */
    private PopLookPic popLookPic;
    private PopLookPic popLookPicHead;
    /**
     * Resume id from the launching Intent; the invite and charge requests reuse it rather than
     * taking an id from their callers.
     */
    private String id;


    @Override
    protected void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so each visible period registers exactly once and
        // ZoomEvents reach this screen only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persondetail);
        setTitle("简历详情");
        showRight("邀请面试");
        id = getIntent().getStringExtra("id");
        // The request is asynchronous, so its callback runs after initRecycle below has created
        // photoAdapter, which the callback needs.
        selPaperById(id);
        initRecycle();

    }

    public void initRecycle() {
        // The "offer" mode string and the "this" callback make the adapter report thumbnail taps
        // through left and right.
        photoAdapter = new PhotoRecycleAdapter(mcontext, pathList, "offer", this);
        photoRecycle.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));
        photoRecycle.setAdapter(photoAdapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyZoomImageView.ZoomEvent event) {
        // Runs on the main thread; a zoom event closes whichever preview popups exist, and a null
        // check covers a popup never opened.
        if (popLookPic != null) {
            popLookPic.dismiss();
        }
        if (popLookPicHead != null) {
            popLookPicHead.dismiss();
        }
    }

    // 付费减简历
    public void allCountjian(String Id) {
        // Each request builds its own HttpUtils and attaches a PersistentCookieStore, so the call
        // goes out with the cookies kept in that store.
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext.getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("pid", Id);
        String urlPath = "Rencai/resumeSee";
        http.send(HttpRequest.HttpMethod.POST, "https://www.jobsite.example/App/" + urlPath, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dismissProgress();
                try {
                    CountBean bean = new Gson().fromJson(response.result, CountBean.class);
                    // On status 200 the returned text replaces the 付费 prompt and gets the plain
                    // dark-on-white style. A later tap restarts the charge flow only if that new
                    // text still contains 付费.
                    if (bean.getStatus() == 200) {
                        tv_fufei.setText(bean.getResult());
                        tv_fufei.setTextColor(Color.rgb(68, 68, 68));
                        tv_fufei.setBackgroundColor(Color.rgb(255, 255, 255));

                    } else {
                        WinToast.makeText(mcontext, "查看失败，请稍后重试！").show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WinToast.makeText(mcontext, "数据异常，请稍后重试！").show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
                WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
            }
        });
    }

    // 查询简历总数
    public void selCount() {
        // Unlike the other requests, no progress dialog is shown, so the user gets no feedback
        // until a dialog or toast appears.
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext.getApplicationContext());
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        String urlPath = "Rencai/load_resume";
        http.send(HttpRequest.HttpMethod.POST, "https://www.jobsite.example/App/" + urlPath, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Log.e("count", response.result);
                try {
                    CountBean bean = new Gson().fromJson(response.result, CountBean.class);
                    if (bean.getStatus() == 200) {
                        // Integer.valueOf throws on a non-numeric result, which the catch below
                        // turns into the data-error toast. Any status other than 200 shows nothing
                        // at all.
                        final int count = Integer.valueOf(bean.getResult());
                        if (count == 0) {
                            // With a balance of 0, the right button opens OfferRefushActivity in
                            // "offer" mode and waits for a result under request code 1009; no
                            // charge is made.
                            WinDia.showCommenDialog(mcontext, "简历当前余额为0，请您选择相应的套餐充值！", null, null
                                    , "我再想想", "立即购买", new WinDia.OnCommonDiaClick() {
                                        @Override
                                        public void onRightClick() {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("operatype", "offer");
                                            gotoActivityForResult(OfferRefushActivity.class, bundle,
                                                    1009);
                                        }

                                        @Override
                                        public void onleftClick() {

                                        }
                                    }, false);
                        } else {
                            // With count 3, for example, the message shows 3 and says one resume
                            // is deducted per view; only the right-hand "查看" button goes on to
                            // charge.
                            WinDia.showCommenDialog(mcontext, "当前账户剩余简历份数:" + count + ",查看一次扣除一条简历。", null, null,
                                    "取消", "查看", new WinDia.OnCommonDiaClick() {
                                        @Override
                                        public void onleftClick() {

                                        }

                                        @Override
                                        public void onRightClick() {
                                            // Charges against the field id, the resume currently
                                            // on screen.
                                            allCountjian(id);
                                        }
                                    }, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WinToast.makeText(mcontext, "数据异常，请稍后重试！").show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
            }
        });
    }

    // 查看简历详情
    public void selPaperById(String Id) {
        HttpUtils utils = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext.getApplicationContext());
        utils.configCookieStore(cookieStore);
        // The uid comes from shared preferences and is sent only when it is non-empty, so the
        // detail can also be requested without a logged-in user.
        final String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", Id);
        if (!uid.equals("")) {
            params.addBodyParameter("uid", uid);
        }
        String urlPath = "Rencai/detail";
        utils.send(HttpRequest.HttpMethod.POST, "https://www.jobsite.example/App/" + urlPath, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dismissProgress();
                try {
                    PersonDetailBean commonbean = new Gson().fromJson(response.result, PersonDetailBean.class);
                    if (commonbean.getStatus() == 200) {
                        final PersonDetailBean.ResultBean person = commonbean.getResult();
                        // Every field is mapped from null to "", so the string concatenations
                        // below never print "null".
                        String name = person.getName() == null ? "" : person.getName();
                        String xueli = person.getJyxl() == null ? "" : person.getJyxl();
                        String yixiang = person.getYqzw() == null ? "" : person.getYqzw();
                        String jingyan = person.getGznx() == null ? "" : person.getGznx();

                        // The tel field feeds tv_fufei. It holds either a text containing 付费, when
                        // the number must be paid for, or the contact line itself.
                        String tishi = person.getTel() == null ? "" : person.getTel();
                        // Kept in a field, not a local, because the avatar click later builds the
                        // full image URL from it.
                        headphoto = person.getPic0() == null ? "" : person.getPic0();
                        String pic1 = person.getPic1() == null ? "" : person.getPic1();
                        String sex = person.getXb() == null ? "" : person.getXb();
                        String age = person.getYear() == null ? "" : person.getYear();
                        String marriay = person.getMarriage() == null ? "" : person.getMarriage();
                        String hiszhiWei = person.getMqzw() == null ? "" : person.getMqzw();
                        String eduSchool = person.getByyx() == null ? "" : person.getByyx();
                        String xinzi = person.getQwxz() == null ? "" : person.getQwxz();
                        String jieshao = person.getZwpj() == null ? "" : person.getZwpj();
                        String workJingli = person.getGzjl() == null ? "" : person.getGzjl();
                        String eduJingli = person.getJyjl() == null ? "" : person.getJyjl();
                        // The avatar is loaded only when a path exists; otherwise iv_photo keeps
                        // whatever the layout gives it.
                        if (!headphoto.equals("")) {
                            ImageUtils.showImageNoCrop(mcontext, "https://www.jobsite.example/" + headphoto, iv_photo);
                        }
                        tv_personbasetitle.setText(name + "的基本信息");
                        tv_persontitle.setText(name + "的个人简历");
                        tv_persondestitle.setText(name + "的自我描述");
                        tv_personjltitle.setText(name + "的工作经历");
                        tv_personteachtitle.setText(name + "的教育经历");
                        tv_personfengcai.setText(name + "的个人风采");
                        tv_fufei.setText(tishi);
                        // Contact text containing 付费 is drawn white on red (255,40,40) to mark it
                        // chargeable. Any other text gets dark grey (68,68,68) on white, the same
                        // style allCountjian applies after payment.
                        if (tishi.contains("付费")) {
                            tv_fufei.setBackgroundColor(Color.rgb(255, 40, 40));
                            tv_fufei.setTextColor(Color.rgb(255, 255, 255));

                        } else {
                            tv_fufei.setTextColor(Color.rgb(68, 68, 68));
                            tv_fufei.setBackgroundColor(Color.rgb(255, 255, 255));
                        }
                        tv_title.setText(name);
                        tv_xueli.setText("(" + xueli + ")");
                        tv_yuexin.setText("求职意向：" + yixiang);
                        tv_zhiwei.setText("工作经验：" + jingyan);
                        tv_sex.setText("性       别：" + sex);
                        tv_ismarray.setText("婚       否：" + marriay);
                        tv_eduschool.setText("毕业院校：" + eduSchool);
                        tv_age.setText("年       龄：" + age);
                        tv_hiszhiwei.setText("历史职位：" + hiszhiWei);
                        tv_xinzi.setText("期望薪资：" + xinzi);
                        tv_persondes.setText(jieshao);
                        tv_personjl.setText(workJingli);
                        tv_personteach.setText(eduJingli);
                        //设置recycleView的显示
                        if (!pic1.equals("")) {
                            // pic1 is a comma-separated list of relative paths. For example,
                            // "a.jpg,b.jpg" adds two entries, each prefixed with the site root, in
                            // that order.
                            String[] fengcais = pic1.split(",");
                            for (int i = 0; i < fengcais.length; i++) {
                                // The list is appended to here without being cleared first, so it
                                // holds this resume's photos because the detail is fetched once,
                                // from onCreate.
                                pathList.add("https://www.jobsite.example/" + fengcais[i]);
                            }
                            photoAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On a non-200 status the server's error string is passed to Tmsg and the
                        // views keep their layout defaults.
                        Tmsg(commonbean.getErrstring());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    WinToast.makeText(mcontext, "数据异常，请稍后重试！").show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
                WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
            }
        });
    }

    // 邀请面试
    public void yaoqingOver(String rc_id) {
        // The progress dialog opens before the request and closes in both callbacks.
        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);
        String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
        RequestParams params = new RequestParams();
        // rc_id is the resume id and uid is the viewer's stored id; onClick checks isLogin first,
        // so uid is non-empty when this runs.
        params.addBodyParameter("rc_id", rc_id);
        params.addBodyParameter("uid", uid);
        String urlPath = "Rencai/invite";
        http.send(HttpRequest.HttpMethod.POST, "https://www.jobsite.example/App/" + urlPath, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dismissProgress();
                Log.e("mianshi", response.result);
                try {
                    MessageBean bean = new Gson().fromJson(response.result, MessageBean.class);
                    if (bean.getStatus() == 200) {
                        // The server's text is shown in both cases: result on success, errmessage
                        // otherwise. Parse errors are only logged, and a network failure just
                        // closes the progress dialog.
                        Tmsg(bean.getResult());
                    } else {
                        Tmsg(bean.getErrmessage());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });
    }

    /**
     * Confirms the session is still valid before the balance check: status 200 continues to
     * selCount. Any other status toasts the server's message and opens LoginActivity.
     */
    public void selUserInfo() {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        String urlPath = "User/info";
        http.send(HttpRequest.HttpMethod.POST, "https://www.jobsite.example/App/" + urlPath, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String errorMsg) {
                Log.e("userInfo", errorMsg);
                WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Log.v("userInfo", response.result);
                try {
                    LoginBean bean = new Gson().fromJson(response.result, LoginBean.class);
                    if (bean.getStatus() == 200) {
                        selCount();
                    } else {

                        WinToast.makeText(mcontext, bean.getErrmessage()).show();
                        Intent intent_home11 = new Intent(mcontext, LoginActivity.class);
                        startActivity(intent_home11);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_right:
                // The invitation goes out only for a stored, non-empty uid; otherwise isLogin has
                // already sent the user to log in.
                if (isLogin()) {
                    yaoqingOver(id);
                }
                break;
            case R.id.iv_photo:    // 点击头像查看大图
                // The avatar popup is built and initialised once, then reused on later taps.
                if (popLookPicHead == null) {
                    popLookPicHead = new PopLookPic(this);
                    popLookPicHead.init();
                }
                // A freshly inflated activity_myoffer view is passed as the popup's view argument.
                // The avatar URL is built from headphoto at tap time, so before the detail arrives
                // it is just the site root. The save callback does nothing.
                popLookPicHead.showPop(LayoutInflater.from(this).inflate(R.layout.activity_myoffer, null), "https://www.jobsite.example/" + headphoto, 0, new PopLookPic.MySaveOnClickListener() {
                    @Override
                    public void onSaveClick(int position) {

                    }
                });
                break;
            case R.id.phoneLinear:
                // The sheet's only item is the current text of tv_fufei, and choosing it opens the
                // dialer with "tel:" plus that same text, not a separately stored number.
                new ActionSheetDialog(mcontext).builder().setTitle("电话").setCancelable(false).setCanceledOnTouchOutside(false)
                        .addSheetItem(tv_fufei.getText().toString(), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tv_fufei.getText().toString()));
                                // FLAG_ACTIVITY_NEW_TASK starts the dialer as its own task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }).show();
                break;
            case R.id.tv_fufei:
                // The paid-view chain starts only while the label still holds the 付费 prompt. Once
                // it shows the contact line, taps do nothing here.
                if (tv_fufei.getText().toString().contains("付费")) {
                       selUserInfo();
                }
                break;
        }

    }


    /**
     * Returns false when no uid is stored, null or empty, after showing a toast and opening
     * LoginActivity; otherwise returns true with no side effects.
     */
    public boolean isLogin() {
        boolean isSucc = true;
        String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
        if (uid == null || "".equals(uid)) {
            WinToast.makeText(this, "帐号过期，请登录").show();
            Bundle b = new Bundle();
            b.putBoolean("user", true);
            gotoActivity(LoginActivity.class);
            isSucc = false;
        }
        return isSucc;
    }


    @Override
    public void left(int position) {
        // Thumbnail preview popup, created on the first tap and reused afterwards.
        if (popLookPic == null) {
            popLookPic = new PopLookPic(this);
            popLookPic.init();
        }
        // position is the index the adapter reported, and it indexes into the same pathList the
        // adapter displays, so the preview opens at the tapped photo.
        popLookPic.showPop(LayoutInflater.from(this).inflate(R.layout.activity_myoffer, null), pathList, position, new PopLookPic.MySaveOnClickListener() {
            @Override
            public void onSaveClick(int position) {

            }
        });
    }

    @Override
    public void right(int position) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
