/*
 * Shows the user's profile screen and routes taps from it to the rest of the app. Each time the
 * fragment resumes, selUserInfo posts to the user-info endpoint using the persisted cookie jar,
 * fills in name, registration date, score, avatar and verification badges from the JSON reply, and
 * records in islogin whether the server accepted the session. onClick is one switch over view ids:
 * most entries open their activity only when islogin is true, and otherwise show a toast and open
 * LoginActivity with the "user" extra. loadPhoto uploads the base class's stored photo and reloads
 * the avatar. Both requests cast the host to MainActivity for the progress indicator, so the
 * fragment needs that host.
 */
package com.melledex.qizon;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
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
import com.melledex.qizon.base.ToImg;
import com.melledex.qizon.base.UpphotoBaseFragment;
import com.melledex.qizon.bean.LoginBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.login.ChangePwdActivity;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.message.AddressMessActivity;
import com.melledex.qizon.message.MessPostMainActivity;
import com.melledex.qizon.message.MessageManageActivity;
import com.melledex.qizon.message.PubOfferActivity;
import com.melledex.qizon.shop.OrderListActivity;
import com.melledex.qizon.shop.ShopOrderActivity;
import com.melledex.qizon.sylba.PostLiaoBaMessageActivity;
import com.melledex.qizon.sylba.SylbaPaperListActivity;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinDia;
import com.melledex.qizon.ui.WinToast;
import com.melledex.qizon.user.AboutusActivity;
import com.melledex.qizon.user.ShangHuActivity;
import com.melledex.qizon.user.SorceActivity;
import com.melledex.qizon.user.UserSetupActivity;
import com.squareup.picasso.Picasso;

/**
 * 个人中心
 *
 */
public class UserFragment extends UpphotoBaseFragment implements
        View.OnClickListener {

    /**
     * Header block holding the profile details; the only code here that changes it is the success
     * branch of selUserInfo, which makes it visible.
     */
    private LinearLayout linear_usertop;
    private Button exit_login;

    private LinearLayout ll_messagepost;
    private LinearLayout ll_messagemanage;
    private LinearLayout ll_myoffer;
    private LinearLayout ll_chat;
    private LinearLayout ll_manpost;
    private LinearLayout ll_shoppingcart;
    private LinearLayout ll_myorder;

    private LinearLayout ll_address;

    private LinearLayout ll_resetpwd;

    private LinearLayout ll_setup;
    private LinearLayout ll_sorce;
    private LinearLayout ll_shang;
    private LinearLayout ll_aboutus;

    /**
     * Badge images. selUserInfo sets iv4 from rz01, iv2 from rz02 and iv3 from rz03; iv1 is bound
     * but no code here changes it.
     */
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private CircleImageView iv_head;

    private TextView tv_name;
    private TextView tv_money;
    private TextView tv_login;

    private TextView tv_registtime;//注册时间
    private TextView tv_jifen;

    /**
     * Session flag read by onClick. It becomes true only after a status-200 info reply and false
     * after any other status. A network failure or parse exception leaves it unchanged. Since it
     * starts false, taps made before the first reply arrives are sent to login.
     */
    private boolean islogin = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        // SOFT_INPUT_STATE_ALWAYS_HIDDEN hides the keyboard whenever the host window gains focus.
        // It is set on the activity's window, so it also affects the host's other content.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Stored in the view field because initView reads it from there, so this line must run
        // before initView. With a null parent, the container's layout params are not applied to
        // the root.
        view = inflater.inflate(R.layout.fragment_user, null);

        // 根据Id找到控件并设置点击监听器
        initView();
        return view;
    }

    /**
     * Root of the inflated layout, set once in onCreateView; every findViewById in initView goes
     * through it.
     */
    View view;

    //上传图片
    @Override
    public void loadPhoto() {

        ((MainActivity) getActivity()).showProgress();

        // A new client is built per request. The PersistentCookieStore from the application
        // context supplies the stored session cookies, which the server needs in order to know
        // whose avatar is being replaced.
        HttpUtils http = new HttpUtils();
        //设置cookie
        PersistentCookieStore cookieStore = new PersistentCookieStore(
                getActivity().getApplicationContext());
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        // The picture goes in the form field "face" as the value ToImg.scal returns for the base
        // class's current photo path.
        params.addBodyParameter("face", ToImg.scal(getMphotofilePath()));
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.appserver.example/App/User/upFace", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On a transport error the spinner closes and a retry toast appears; the
                        // avatar keeps its old image.
                        Log.e("userInfo", msg);
                        ((MainActivity) getActivity()).dismissProgress();
                        WinToast.makeText(getActivity(), "网络异常，请刷新重试！").show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        // The spinner is dismissed before parsing so it closes even if the JSON
                        // cannot be read. The catch below only prints the trace, so a malformed
                        // reply shows no message.
                        Log.v("face", response.result);
                        ((MainActivity) getActivity()).dismissProgress();
                        try {
                            MessageBean bean = new Gson().fromJson(
                                    response.result, MessageBean.class);
                            // Status 200 means the server stored the file; result is a path
                            // relative to the server root and is appended to the base address. The
                            // image is resized to 170×170 and center-cropped so the round view
                            // gets a square bitmap.
                            if (bean.getStatus() == 200) {
                                Picasso.with(getActivity())
                                        .load("https://www.appserver.example/"
                                                + bean.getResult()).resize(170, 170)
                                        .centerCrop().into(iv_head);

                                WinToast.makeText(getActivity(), "上传成功").show();
                            } else {

                                // Any other status leaves the old avatar in place and only shows a
                                // failure toast.
                                WinToast.makeText(getActivity(), "上传失败").show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Binds every widget and registers this fragment as their click listener. Each of the 17
     * registered views has a matching case in onClick; a new row needs both a registration here
     * and a case there, or taps on it do nothing.
     */
    private void initView() {
        iv1 = (ImageView) view.findViewById(R.id.iv_renzheng1);
        iv2 = (ImageView) view.findViewById(R.id.iv_renzheng2);
        iv3 = (ImageView) view.findViewById(R.id.iv_renzheng3);
        iv4 = (ImageView) view.findViewById(R.id.iv_renzheng4);
        iv_head = (CircleImageView) view.findViewById(R.id.iv_head);
        exit_login = (Button) view.findViewById(R.id.btn_outlogin);


        linear_usertop = (LinearLayout) view.findViewById(R.id.linear_usertop);
        ll_messagepost = (LinearLayout) view
                .findViewById(R.id.linear_postmessage);
        ll_messagemanage = (LinearLayout) view
                .findViewById(R.id.linear_managermessage);
        ll_myoffer = (LinearLayout) view.findViewById(R.id.linear_offer);
        ll_chat = (LinearLayout) view.findViewById(R.id.linear_postchat);
        ll_manpost = (LinearLayout) view.findViewById(R.id.linear_managerpost);
        ll_shoppingcart = (LinearLayout) view
                .findViewById(R.id.linear_shoppingchat);
        ll_myorder = (LinearLayout) view.findViewById(R.id.linear_myorder);

        ll_address = (LinearLayout) view.findViewById(R.id.linear_address);

        ll_resetpwd = (LinearLayout) view.findViewById(R.id.linear_resetpwd);

        ll_setup = (LinearLayout) view.findViewById(R.id.linear_usersetup);
        ll_sorce = (LinearLayout) view.findViewById(R.id.linear_sorce);
        ll_shang = (LinearLayout) view.findViewById(R.id.linear_shangjia);
        ll_aboutus = (LinearLayout) view.findViewById(R.id.linear_aboutus);


        tv_name = (TextView) view.findViewById(R.id.tv_myname);  //用户名
        tv_jifen = (TextView) view.findViewById(R.id.tv_sorce);  //积分
        tv_registtime = (TextView) view.findViewById(R.id.tv_registtime); //注册时间

        // The name text is clickable only so that a logged-out user can tap it to reach the login
        // screen; see the tv_myname case.
        tv_name.setOnClickListener(this);
        exit_login.setOnClickListener(this);
        iv_head.setOnClickListener(this);
        ll_messagepost.setOnClickListener(this);
        ll_messagemanage.setOnClickListener(this);
        ll_myoffer.setOnClickListener(this);
        ll_chat.setOnClickListener(this);
        ll_manpost.setOnClickListener(this);
        ll_shoppingcart.setOnClickListener(this);
        ll_myorder.setOnClickListener(this);
        ll_address.setOnClickListener(this);
        ll_resetpwd.setOnClickListener(this);
        ll_setup.setOnClickListener(this);
        ll_sorce.setOnClickListener(this);
        ll_shang.setOnClickListener(this);
        ll_aboutus.setOnClickListener(this);
    }

    /**
     * 查询用户信息
     */
    public void selUserInfo() {

        // Same cookie setup as loadPhoto. The request has no parameters, so the server identifies
        // the user from the session cookie alone.
        HttpUtils http = new HttpUtils();
        //设置cookie
        PersistentCookieStore cookieStore = new PersistentCookieStore(
                getActivity().getApplicationContext());
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        String urlPath = "User/info";

        ((MainActivity) getActivity()).showProgress();
        // The spinner is shown before sending, and each outcome below dismisses it: the failure
        // callback, both status branches and the catch.
        http.send(HttpRequest.HttpMethod.POST, "https://www.appserver.example/App/" + urlPath,
                params, new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("userInfo", msg);
                        ((MainActivity) getActivity()).dismissProgress();
                        WinToast.makeText(getActivity(), "网络异常，请刷新重试！").show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> response) {

                        // Unlike loadPhoto, this callback dismisses the spinner inside each branch
                        // instead of before parsing, so a parse failure must reach the catch to
                        // close it.
                        Log.v("userInfo", response.result);

                        try {
                            LoginBean bean = new Gson().fromJson(
                                    response.result, LoginBean.class);
                            // On status 200 the avatar URL is used as PHOTO gives it, with no
                            // prefix, unlike the relative path returned by the upload.
                            if (bean.getStatus() == 200) {
                                Picasso.with(getActivity())
                                        .load(bean.getResult().getPHOTO())
                                        .resize(170, 170).centerCrop()
                                        .into(iv_head);

                                // The three verification fields are compared to "1" below. A null
                                // field throws NullPointerException; the catch handles it, so
                                // islogin keeps its previous value and the later views are not
                                // updated.
                                String zhengjian = bean.getResult().getRz01();
                                String shenfen = bean.getResult().getRz02();
                                String zhizhao = bean.getResult().getRz03();

                                // Shop equal to "1" shows the merchant row; any other value,
                                // including "0" or an empty string, hides it.
                                if (bean.getResult().getShop().equals("1")) {

                                    ll_shang.setVisibility(View.VISIBLE);
                                } else {
                                    ll_shang.setVisibility(View.GONE);
                                }

                                // Each badge shows its verified icon only when its field is
                                // exactly "1". For example, rz01 = "1" and rz02 = "0" give iv4 the
                                // verified icon and iv2 the unverified one.
                                if (zhengjian.equals("1")) {
                                    iv4.setImageResource(R.drawable.icon_userrenzheng);
                                } else {
                                    iv4.setImageResource(R.drawable.icon_nouserrenzheng);
                                }

                                if (shenfen.equals("1")) {
                                    iv2.setImageResource(R.drawable.icon_zzrenzheng);
                                } else {
                                    iv2.setImageResource(R.drawable.icon_nozzrenzheng);
                                }
                                if (zhizhao.equals("1")) {
                                    iv3.setImageResource(R.drawable.icon_zhengrenzheng);
                                } else {
                                    iv3.setImageResource(R.drawable.icon_nozhengrenzheng);
                                }

                                linear_usertop.setVisibility(View.VISIBLE);
                                tv_name.setText(bean.getResult().getNicheng());   //用户名
                                tv_registtime.setText(bean.getResult().getRq());  //注册时间
                                // The score is appended to a fixed label, so a SCORE of 120
                                // displays as that label followed by 120.
                                tv_jifen.setText("启众币：" + bean.getResult().getSCORE());      //积分
                                ((MainActivity) getActivity()).dismissProgress();
                                // Set last, after every view is filled, so a mid-way exception
                                // never leaves the flag true over a half-filled screen.
                                islogin = true;
                            } else {

                                ((MainActivity) getActivity()).dismissProgress();

                                // Any non-200 status is treated as an expired session. The
                                // server's errmessage is appended to the toast, and the login
                                // screen opens with "user" set to true, the same extra every login
                                // fallback in onClick passes.
                                WinToast.makeText(getActivity(),
                                        "帐号过期，" + bean.getErrmessage()).show();
                                Intent intent_home11 = new Intent(getActivity(),
                                        LoginActivity.class);
                                intent_home11.putExtra("user", true);

                                startActivity(intent_home11);
                                islogin = false;

                            }
                        } catch (Exception e) {
                            // Covers both JSON that does not match LoginBean and null fields
                            // inside it; it only logs and closes the spinner, leaving islogin as
                            // it was.
                            e.printStackTrace();
                            ((MainActivity) getActivity()).dismissProgress();
                        }
                    }
                });

    }

    @Override
    public void onResume() {
        super.onResume();
        // The query runs on every resume, not just once, so returning from login, settings or the
        // picker refreshes the profile and re-evaluates islogin.
        selUserInfo();

    }

    @Override
    public void onClick(View v) {
        // Gated cases share one pattern: open the target when islogin is true, otherwise show the
        // expiry toast and start LoginActivity with "user" = true. Settings and about-us open
        // without the check.
        switch (v.getId()) {
            case R.id.linear_postmessage:  //发布信息
                // Publishing needs a valid session; the flag reflects the most recent info reply,
                // not a fresh check.
                if (islogin) {
                    Intent intent1 = new Intent(getActivity(),
                            MessPostMainActivity.class);
                    startActivity(intent1);
                } else {
                    WinToast.makeText(getActivity(), "帐号过期，请登录").show();
                    Intent intent_home11 = new Intent(getActivity(),
                            LoginActivity.class);
                    intent_home11.putExtra("user", true);

                    startActivity(intent_home11);

                }

                break;
            case R.id.linear_managermessage: //管理信息

                if (islogin) {
                    Intent intent = new Intent(getActivity(),
                            MessageManageActivity.class);
                    startActivity(intent);
                } else {
                    WinToast.makeText(getActivity(), "帐号过期，请登录").show();
                    Intent intent_home11 = new Intent(getActivity(),
                            LoginActivity.class);
                    intent_home11.putExtra("user", true);

                    startActivity(intent_home11);


                }


                break;
            // Same gate as the cases above, leading to the offer screen.
            case R.id.linear_offer:    // 报盘
                if (islogin) {
                    Intent intentoffer = new Intent(getActivity(),
                            PubOfferActivity.class);
                    startActivity(intentoffer);
                } else {
                    WinToast.makeText(getActivity(), "帐号过期，请登录").show();
                    Intent intent_home11 = new Intent(getActivity(),
                            LoginActivity.class);
                    intent_home11.putExtra("user", true);

                    startActivity(intent_home11);


                }

                break;
            // Gated like the rest; it opens the posting screen in the sylba package.
            case R.id.linear_postchat:   //投稿
                if (islogin) {
                    Intent intent2 = new Intent(getActivity(),
                            PostLiaoBaMessageActivity.class);
                    startActivity(intent2);
                } else {
                    WinToast.makeText(getActivity(), "帐号过期，请登录").show();
                    Intent intent_home11 = new Intent(getActivity(),
                            LoginActivity.class);
                    intent_home11.putExtra("user", true);

                    startActivity(intent_home11);


                }


                break;
            case R.id.linear_managerpost:  //管理文章
                if (islogin) {
                    Intent intent3 = new Intent(getActivity(),
                            SylbaPaperListActivity.class);
                    startActivity(intent3);
                } else {
                    WinToast.makeText(getActivity(), "帐号过期，请登录").show();
                    Intent intent_home11 = new Intent(getActivity(),
                            LoginActivity.class);
                    intent_home11.putExtra("user", true);

                    startActivity(intent_home11);

                }

                break;
            // Score details are gated too, even though the score itself is already shown in the
            // header.
            case R.id.linear_sorce:   //积分
                if (islogin) {
                    Intent intent1 = new Intent(getActivity(),
                            SorceActivity.class);
                    startActivity(intent1);
                } else {
                    WinToast.makeText(getActivity(), "帐号过期，请登录").show();
                    Intent intent_home11 = new Intent(getActivity(),
                            LoginActivity.class);
                    intent_home11.putExtra("user", true);

                    startActivity(intent_home11);


                }


                break;

            case R.id.linear_shoppingchat:   //我的购物车

                if (islogin) {
                    Intent intent4 = new Intent(getActivity(),
                            ShopOrderActivity.class);
                    // ShopOrderActivity receives its screen title through the "title" extra; here
                    // it is the cart label.
                    intent4.putExtra("title", "我的购物车");
                    startActivity(intent4);
                } else {
                    WinToast.makeText(getActivity(), "帐号过期，请登录").show();
                    Intent intent_home11 = new Intent(getActivity(),
                            LoginActivity.class);
                    intent_home11.putExtra("user", true);

                    startActivity(intent_home11);


                }

                break;


            case R.id.linear_myorder:   //我的订单

                if (islogin) {
                    Intent intent5 = new Intent(getActivity(),
                            OrderListActivity.class);
                    startActivity(intent5);
                } else {
                    WinToast.makeText(getActivity(), "帐号过期，请登录").show();
                    Intent intent_home11 = new Intent(getActivity(),
                            LoginActivity.class);
                    intent_home11.putExtra("user", true);

                    startActivity(intent_home11);


                }

                break;



            case R.id.linear_address:   //地址管理

                if (islogin) {
                    Intent intent6 = new Intent(getActivity(),
                            AddressMessActivity.class);
                    // An empty "id" extra is passed to the address screen along with the login
                    // check.
                    intent6.putExtra("id", "");
                    startActivity(intent6);
                } else {
                    WinToast.makeText(getActivity(), "帐号过期，请登录").show();
                    Intent intent_home11 = new Intent(getActivity(),
                            LoginActivity.class);
                    intent_home11.putExtra("user", true);

                    startActivity(intent_home11);
                }
                break;


            // This row is reachable only when selUserInfo made it visible, that is, when shop was
            // "1"; the login check still applies.
            case R.id.linear_shangjia:   //我的商户

                if (islogin) {
                    Intent intent1 = new Intent(getActivity(),
                            ShangHuActivity.class);
                    startActivity(intent1);
                } else {
                    WinToast.makeText(getActivity(), "帐号过期，请登录").show();
                    Intent intent_home11 = new Intent(getActivity(),
                            LoginActivity.class);
                    intent_home11.putExtra("user", true);

                    startActivity(intent_home11);


                }

                break;
            // Settings open without checking islogin, so they work while logged out.
            case R.id.linear_usersetup://设置
                Intent myintent = new Intent(getActivity(),
                        UserSetupActivity.class);
                startActivity(myintent);

                break;
            // Password change requires the session flag, like the other account actions.
            case R.id.linear_resetpwd://修改密码

                if (islogin) {
                    Intent intent7 = new Intent(getActivity(),
                            ChangePwdActivity.class);
                    startActivity(intent7);
                } else {
                    WinToast.makeText(getActivity(), "帐号过期，请登录").show();
                    Intent intent_home11 = new Intent(getActivity(),
                            LoginActivity.class);
                    intent_home11.putExtra("user", true);

                    startActivity(intent_home11);


                }
                break;

            // About-us is not gated and needs no session.
            case R.id.linear_aboutus:
                Intent intent1 = new Intent(getActivity(), AboutusActivity.class);
                startActivity(intent1);
                break;
            case R.id.iv_head: // 上传头像


                // selectImage comes from the base class. The upload itself happens in loadPhoto,
                // which sends the stored photo path with the session cookies, so the login check
                // is made here first.
                if (islogin) {
                    selectImage();
                } else {
                    WinToast.makeText(getActivity(), "帐号过期，请登录").show();
                    Intent intent_home11 = new Intent(getActivity(),
                            LoginActivity.class);
                    intent_home11.putExtra("user", true);

                    startActivity(intent_home11);


                }

                break;

            case R.id.tv_myname: //用户名 点击登录

                // The name only acts as a login link while logged out; when islogin is true the
                // tap does nothing.
                if (!islogin) {
                    WinToast.makeText(getActivity(), "帐号过期，请登录").show();
                    Intent intent_home11 = new Intent(getActivity(),
                            LoginActivity.class);
                    intent_home11.putExtra("user", true);

                    startActivity(intent_home11);

                }

                break;

            case R.id.btn_outlogin: // 注销
                // The confirm button runs the logout in onRightClick; the cancel callback is
                // empty, so choosing it changes nothing here.
                WinDia.showCommenDialog(getActivity(), "确定退出吗？", null, null, "取消", "确定", new WinDia.OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        PersistentCookieStore persistentCookieStore = new PersistentCookieStore(mcontext);

                        // Clearing the cookie jar removes the session, so the next selUserInfo
                        // sends no cookie and the server answers with a non-200 status.
                        persistentCookieStore.clear();
                        // The four stored keys are overwritten with empty strings rather than
                        // removed, so code that reads them sees "" after logout.
                        SharePreferenceUtil.setSharedStringData(getActivity(), "uid", "");
                        SharePreferenceUtil.setSharedStringData(getActivity(), "ID", "");
                        SharePreferenceUtil.setSharedStringData(getActivity(), "name", "");
                        SharePreferenceUtil.setSharedStringData(getActivity(), "nicheng", "");
                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // NEW_TASK with CLEAR_TOP brings MainActivity to the front and finishes
                        // any activities above an existing instance, so the user returns to the
                        // home screen in a logged-out state.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                    }
                }, false);
                break;

        }

    }

}
