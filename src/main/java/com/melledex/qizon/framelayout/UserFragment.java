/*
 * Fragment for the user's personal page. It inflates one layout, binds its widgets, and sends all
 * tappable rows through a single click handler. On each resume with a stored uid, it posts to the
 * user-info endpoint using the persisted cookie store. It then fills the name, balances, counters
 * and three certification states from the parsed response. Only a status 200 info response sets
 * islogin to true, and isLogin() reads that flag to gate most navigation, redirecting to the login
 * screen otherwise. loadPhoto uploads a new head image with the same cookie setup and shows the
 * returned picture in the round avatar.
 */
package com.melledex.qizon.framelayout;

import android.content.Intent;
import android.net.Uri;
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
import com.melledex.qizon.Main1Activity;
import com.melledex.qizon.R;
import com.melledex.qizon.base.ToImg;
import com.melledex.qizon.base.UpphotoBaseFragment;
import com.melledex.qizon.bean.LoginBean2;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.caifu.CaifuManageActivity;
import com.melledex.qizon.login.ChangePwdActivity;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.message.AddressMessActivity;
import com.melledex.qizon.message.MessPostMainActivity;
import com.melledex.qizon.message.MessageManageActivity;
import com.melledex.qizon.offer.OfferManageActivity;
import com.melledex.qizon.shop.OrderListActivity;
import com.melledex.qizon.shop.ShopOrderActivity;
import com.melledex.qizon.sylba.PostLiaoBaMessageActivity;
import com.melledex.qizon.sylba.SylbaPaperListActivity;
import com.melledex.qizon.tool.CircleTransform;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.SharePreferencesUtils;
import com.melledex.qizon.ui.WinDia;
import com.melledex.qizon.ui.WinToast;
import com.melledex.qizon.user.AboutusActivity;
import com.melledex.qizon.user.FeedBackActivity;
import com.melledex.qizon.user.PhoneEditActivity;
import com.melledex.qizon.user.RenzhengActivity;
import com.melledex.qizon.user.SfzRenzheng2Activity;
import com.melledex.qizon.user.SfzRenzhengActivity;
import com.melledex.qizon.user.ShangHuActivity;
import com.melledex.qizon.user.SorceActivity;
import com.melledex.qizon.user.UserSetupActivity;
import com.squareup.picasso.Picasso;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * 用户个人主页
 */
public class UserFragment extends UpphotoBaseFragment implements View.OnClickListener {
    /**
     * Root view inflated in onCreateView; initView looks every widget up from it, so it must be
     * assigned before initView runs.
     */
    View view;
    private LinearLayout linear_usertop;
    private LinearLayout ll_messagepost;// 发布信息
    private LinearLayout ll_messagemanage;// 信息管理
    private LinearLayout ll_myoffer;// 报价管理
    private LinearLayout ll_chat;// 发布聊吧
    private LinearLayout ll_manpost;// 发布论文
    private LinearLayout ll_shoppingcart, ll_address,// 收货地址
            ll_myorder, ll_resetpwd, ll_setup, ll_sorce, ll_shang, ll_aboutus, linear_caifu;
    private TextView tv_messagemanage;// 待完成管理
    private TextView tv_messagemanage2;// 待完成管理2
    private TextView jianliText, jianliText2;// 简历
    private Button exit_login;
    /**
     * Login flag for this fragment instance. It starts false and becomes true only after
     * selUserInfo gets status 200. Any other status resets it to false, while an exception during
     * parsing leaves it as it was. isLogin() and the name tap read it.
     */
    private boolean islogin = false;
    private TextView tv_name, tv_registtime, tv_jifen,
            tv_money;// 个人积分与余额
    private TextView tv_tuiguang;// 推广
    private LinearLayout linear_feedback;// 反馈
    private ImageView iv_head;
    /**
     * Certification badges: selUserInfo swaps iv2, iv3 and iv4 between their certified and
     * uncertified icons.
     */
    private ImageView iv1, iv2, iv3, iv4;

    private LinearLayout linear_ziliaophone;// 资料手机
    private LinearLayout linear_idrenzheng, linear_yingyerenzheng;// 实名认证
    private LinearLayout linear_managermessage2;// 信息管理2
    /**
     * Sections shown only while a uid is stored; onResume toggles this and the next layout between
     * VISIBLE and GONE.
     */
    private LinearLayout linear2;
    private LinearLayout linear;

    /**
     * 身份证认证状态 营业执照认证状态 证件认证状态
     */
    private TextView state1, state2, state3, tv_sorcejilv2;
    /**
     * Raw certification codes from the info response, kept as strings: "0" failed, "1" certified,
     * "2" under review, anything else or null shown as not certified. They start empty, so the
     * settings row passes empty strings if tapped before any fetch succeeds.
     */
    String zhengjian = "";
    String shenfen = "";
    String zhizhao = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The base fragment's onCreateView still runs, but its returned view is not used; the
        // inflated layout is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the soft keyboard hidden while this page's window is shown.
        getActivity().getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        view = inflater.inflate(R.layout.fragment_user, container, false);
        // initView depends on view having been assigned on the previous line.
        initView();
        return view;
    }

    /**
     * 修改用户头像
     */
    @Override
    public void loadPhoto() {
        // Progress is shown before the request and dismissed in both callbacks before any parsing,
        // so a parse failure cannot leave it showing.
        showProgress();
        HttpUtils http = new HttpUtils();
        // The request carries no user id in its body, only the cookies held in this persistent
        // store built on the application context.
        PersistentCookieStore pcs = new PersistentCookieStore(getActivity().getApplicationContext());
        http.configCookieStore(pcs);
        RequestParams params = new RequestParams();
        // The image at the base fragment's photo path goes through ToImg.scal and is sent as the
        // single body field "face".
        params.addBodyParameter("face", ToImg.scal(getMphotofilePath()));

        http.send(HttpRequest.HttpMethod.POST, "https://www.app-host.example/App/User/upFace",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        // On network failure the error text is logged and a retry toast shown; the
                        // avatar keeps its old image.
                        Log.e("userInfo", strMsg);
                        dismissProgress();
                        WinToast.makeText(getActivity(), "网络异常，请刷新重试！").show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.v("face", responseInfo.result);
                        dismissProgress();
                        try {
                            Gson gson = new Gson();
                            // The response is parsed as a MessageBean; on status 200 its result is
                            // treated as a server-relative path and appended to the base address
                            // to load the new picture.
                            MessageBean beans = gson.fromJson(responseInfo.result, MessageBean.class);

                            if (beans.getStatus() == 200) {
                                // The new head is resized to 170 dp square via dip2px,
                                // centre-cropped and clipped round by CircleTransform before being
                                // placed in iv_head.
                                Picasso.with(getActivity())
                                        .load("https://www.app-host.example/" + beans.getResult())
                                        .resize(ImageUtils.dip2px(mcontext, 170.0F), ImageUtils.dip2px(mcontext, 170.0F))
                                        .transform(new CircleTransform()).centerCrop()
                                        .into(iv_head);
                                WinToast.makeText(getActivity(), "上传成功").show();
                            } else
                                WinToast.makeText(getActivity(), "上传失败").show();
                        } catch (Exception e) {
                            // Malformed JSON or a null bean ends here with only a stack trace;
                            // progress was already dismissed above.
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Looks up every widget from view and registers this fragment as the click listener for each
     * tappable row, so onClick must handle each of those ids. It must run after inflation, since
     * findViewById on a null view would throw.
     */
    private void initView() {

        iv1 = (ImageView) view.findViewById(R.id.iv_renzheng1);
        iv2 = (ImageView) view.findViewById(R.id.iv_renzheng2);
        iv3 = (ImageView) view.findViewById(R.id.iv_renzheng3);
        iv4 = (ImageView) view.findViewById(R.id.iv_renzheng4);

        iv_head = (ImageView) view.findViewById(R.id.iv_head);// 头像地址
        exit_login = (Button) view.findViewById(R.id.btn_outlogin);// 退出登录
        linear_usertop = (LinearLayout) view.findViewById(R.id.linear_usertop);// 删除布局根据登录状态
        ll_messagepost = (LinearLayout) view.findViewById(R.id.linear_postmessage);// 发布信息
        ll_messagemanage = (LinearLayout) view.findViewById(R.id.linear_managermessage);// 信息管理
        ll_myoffer = (LinearLayout) view.findViewById(R.id.linear_offer);// 报价管理

        ll_chat = (LinearLayout) view.findViewById(R.id.linear_postchat);// 发布聊吧
        ll_manpost = (LinearLayout) view.findViewById(R.id.linear_managerpost);// 发布论文
        ll_shoppingcart = (LinearLayout) view.findViewById(R.id.linear_shoppingchat);// 我的购物车
        ll_myorder = (LinearLayout) view.findViewById(R.id.linear_myorder);// 我的订单
        ll_address = (LinearLayout) view.findViewById(R.id.linear_address);// 地址管理
        ll_resetpwd = (LinearLayout) view.findViewById(R.id.linear_resetpwd);// 密码设置
        ll_setup = (LinearLayout) view.findViewById(R.id.linear_usersetup);// 个人设置
        ll_sorce = (LinearLayout) view.findViewById(R.id.linear_sorce);// 我的积分
        ll_shang = (LinearLayout) view.findViewById(R.id.linear_shangjia);// 我的商户
        ll_aboutus = (LinearLayout) view.findViewById(R.id.linear_aboutus);// 关于我们
        linear_caifu = (LinearLayout) view.findViewById(R.id.linear_caifu);// 财富管理

        tv_name = (TextView) view.findViewById(R.id.tv_myname);// 个人名字控件
        tv_money = (TextView) view.findViewById(R.id.tv_money);// 个人余额
        tv_tuiguang = (TextView) view.findViewById(R.id.tv_tuiguang);// 推广
        tv_jifen = (TextView) view.findViewById(R.id.tv_sorce);// 个人积分
        tv_registtime = (TextView) view.findViewById(R.id.tv_registtime);// 注册时间
        tv_messagemanage = (TextView) view.findViewById(R.id.tv_messagemanage);// 信息管理
        tv_messagemanage2 = (TextView) view.findViewById(R.id.tv_messagemanage2);// 信息管理2
        tv_sorcejilv2 = (TextView) view.findViewById(R.id.tv_sorcejilv2);// 积分
        jianliText = (TextView) view.findViewById(R.id.jianliText);// 简历
        jianliText2 = (TextView) view.findViewById(R.id.jianliText2);// 简历
        linear_feedback = (LinearLayout) view.findViewById(R.id.linear_feedback);// 问题反馈
        linear = (LinearLayout) view.findViewById(R.id.linear);// 简历hui
        linear2 = (LinearLayout) view.findViewById(R.id.linear2);// 简历hui
        // The name label is clickable too, but its case in onClick only reacts while islogin is
        // false.
        tv_name.setOnClickListener(UserFragment.this);
        linear_feedback.setOnClickListener(UserFragment.this);// 问题反馈
        exit_login.setOnClickListener(UserFragment.this);// 退出登录
        iv_head.setOnClickListener(UserFragment.this);// 选择头像

        ll_messagepost.setOnClickListener(UserFragment.this);// 发布信息
        ll_messagemanage.setOnClickListener(UserFragment.this);// 信息管理
        ll_myoffer.setOnClickListener(UserFragment.this);// 我的报价
        ll_chat.setOnClickListener(UserFragment.this);// 发布聊吧
        ll_manpost.setOnClickListener(UserFragment.this);// 发布论文

        ll_shoppingcart.setOnClickListener(UserFragment.this);// 我的购物车
        ll_myorder.setOnClickListener(UserFragment.this);// 我的订单
        ll_address.setOnClickListener(UserFragment.this);// 地址管理
        ll_resetpwd.setOnClickListener(UserFragment.this);// 重置密码
        ll_setup.setOnClickListener(UserFragment.this);// 个人设置
        ll_sorce.setOnClickListener(UserFragment.this);// 我的积分
        ll_shang.setOnClickListener(UserFragment.this);// 我的商户
        ll_aboutus.setOnClickListener(UserFragment.this);// 关于我们
        linear_caifu.setOnClickListener(UserFragment.this);// 财富管理

        // Certification rows and their state labels: selUserInfo writes state1 to state3, and
        // onClick opens one certification screen per row.
        linear_ziliaophone = (LinearLayout) view.findViewById(R.id.linear_ziliaophone);// 资料手机
        linear_idrenzheng = (LinearLayout) view.findViewById(R.id.linear_idrenzheng);// 资料身份证认证
        linear_yingyerenzheng = (LinearLayout) view.findViewById(R.id.linear_yingyerenzheng);// 资料营业执照认证
        linear_managermessage2 = (LinearLayout) view.findViewById(R.id.linear_managermessage2);// 资料证件认证

        state1 = (TextView) view.findViewById(R.id.state1);// 身份证认证状态
        state2 = (TextView) view.findViewById(R.id.state2);// 营业执照认证状态
        state3 = (TextView) view.findViewById(R.id.state3);// 证件认证状态

        linear_ziliaophone.setOnClickListener(UserFragment.this);// 资料手机
        linear_idrenzheng.setOnClickListener(UserFragment.this);// 身份证认证
        linear_yingyerenzheng.setOnClickListener(UserFragment.this);// 营业执照认证
        linear_managermessage2.setOnClickListener(UserFragment.this);// 信息管理2
    }

    /**
     * 请求个人账户信息
     */
    public void selUserInfo() {
        // Same cookie setup as loadPhoto; the request body is empty, so only the stored cookies go
        // with it.
        HttpUtils http = new HttpUtils();
        PersistentCookieStore pcs = new PersistentCookieStore(getActivity().getApplicationContext());
        http.configCookieStore(pcs);
        RequestParams params = new RequestParams();
        String urlPath = "User/info";
        // Progress shown here is dismissed in each success branch after the UI updates, or in the
        // catch block if parsing or a null field throws part way.
        showProgress();
        http.send(HttpRequest.HttpMethod.POST, "https://www.app-host.example/App/" + urlPath,
                params, new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException exception, String strMsg) {
                        Log.e("userInfo", strMsg);
                        dismissProgress();
                        WinToast.makeText(getActivity(), "网络异常，请刷新重试！").show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // The full response is logged at error level under the userInfo tag on
                        // every success.
                        Log.e("userInfo", responseInfo.result);

                        try {
                            Gson gson = new Gson();
                            LoginBean2 beans = gson.fromJson(responseInfo.result, LoginBean2.class);

                            // Only status 200 counts as a valid session; any other status is
                            // handled as an expired account below.
                            if (beans.getStatus() == 200) {
                                // PHOTO is loaded as returned and resized to 170 raw pixels, not
                                // dp as in loadPhoto, with user_nopic shown if loading fails.
                                Picasso.with(getActivity())
                                        .load(beans.getResult().getPHOTO())
                                        .resize(170, 170)
                                        .centerCrop()
                                        .transform(new CircleTransform())
                                        .error(R.drawable.user_nopic).into(iv_head);

                                // Code mapping: Rz02 drives state1 and iv2, Rz03 drives state2 and
                                // iv3, Rz01 drives state3 and iv4.
                                shenfen = beans.getResult().getRz02();
                                zhizhao = beans.getResult().getRz03();
                                zhengjian = beans.getResult().getRz01();

                                // Preferences use the response numbering: rz1 holds the Rz01 code,
                                // rz2 Rz02, rz3 Rz03. These writes run before the null
                                // normalisation below, so they receive the raw values.
                                SharePreferenceUtil.setSharedStringData(getActivity(), "rz1", zhengjian);
                                SharePreferenceUtil.setSharedStringData(getActivity(), "rz2", shenfen);
                                SharePreferenceUtil.setSharedStringData(getActivity(), "rz3", zhizhao);

                                // Label selection uses "0".equals(...) so a null code falls
                                // through to the default; e.g. shenfen "2" gives (审核中), while
                                // shenfen null or "5" keeps (未认证).
                                String state11 = "(未认证)";
                                if ("0".equals(shenfen))
                                    state11 = "(审核失败)";
                                else if ("1".equals(shenfen))
                                    state11 = "(已认证)";
                                else if ("2".equals(shenfen))
                                    state11 = "(审核中)";

                                String state22 = "(未认证)";
                                if ("0".equals(zhizhao))
                                    state22 = "(审核失败)";
                                else if ("1".equals(zhizhao))
                                    state22 = "(已认证)";
                                else if ("2".equals(zhizhao))
                                    state22 = "(审核中)";

                                String state33 = "(未认证)";
                                if ("0".equals(zhengjian))
                                    state33 = "(审核失败)";
                                else if ("1".equals(zhengjian))
                                    state33 = "(已认证)";
                                else if ("2".equals(zhengjian))
                                    state33 = "(审核中)";

                                state1.setText(state11);
                                state2.setText(state22);
                                state3.setText(state33);

                                // is_pay from the result is written to preferences as returned;
                                // the shop value on the next line is read but not stored.
                                SharePreferenceUtil.setSharedStringData(getActivity(), "is_pay", beans.getResult().getIs_pay());
                                beans.getResult().getShop();
                                // Normalising to "" here is required because the next check calls
                                // zhengjian.equals, which would throw on null. The catch block
                                // would then skip every later UI update and leave islogin
                                // unchanged.
                                zhengjian = zhengjian == null ? "" : zhengjian;

                                // Only the exact code "1" shows the certified icon; failed,
                                // pending and absent codes all show the uncertified one. The same
                                // rule applies to shenfen and zhizhao below.
                                if (zhengjian.equals("1"))
                                    iv4.setImageResource(R.drawable.icon_userrenzheng);
                                else
                                    iv4.setImageResource(R.drawable.icon_nouserrenzheng);

                                shenfen = shenfen == null ? "" : shenfen;
                                if (shenfen.equals("1"))
                                    iv2.setImageResource(R.drawable.icon_zzrenzheng);
                                else
                                    iv2.setImageResource(R.drawable.icon_nozzrenzheng);

                                zhizhao = zhizhao == null ? "" : zhizhao;
                                if (zhizhao.equals("1"))
                                    iv3.setImageResource(R.drawable.icon_zhengrenzheng);
                                else
                                    iv3.setImageResource(R.drawable.icon_nozhengrenzheng);

                                // The top user block becomes visible only once a valid session
                                // response arrives.
                                linear_usertop.setVisibility(View.VISIBLE);

                                tv_name.setText(beans.getResult().getNicheng());

                                // The IM library's user cache is refreshed with the account id,
                                // nickname and photo URI. A null PHOTO makes Uri.parse throw,
                                // landing in the catch block after the name is already shown.
                                RongIM.getInstance().refreshUserInfoCache(new UserInfo(
                                                beans.getResult().getID(),
                                                beans.getResult().getNicheng(),
                                                Uri.parse(beans.getResult().getPHOTO())
                                        )
                                );

                                tv_registtime.setText(beans.getResult().getRq());
                                // Balance and voucher print as empty when null, while point is
                                // concatenated directly; e.g. balance "12.5", voucher null, point
                                // 3 gives 账户余额:12.5      推广余额:      刷新点:3.
                                tv_money.setText(
                                        "账户余额:" + (beans.getResult().getMoney().getBalance() == null ? "" :
                                                beans.getResult().getMoney().getBalance())
                                                + "      推广余额:" + (beans.getResult().getMoney().getVoucher() == null ? "" :
                                                beans.getResult().getMoney().getVoucher())
                                                + "      刷新点:" + beans.getResult().getPoint());
                                // Counters are wrapped in parentheses: info_count 4 gives (已审核:4),
                                // and resume counts 2 received and 7 applied give (已收:2  已投:7).
                                tv_messagemanage2.setText("(已审核:" + beans.getResult().getInfo_count()
                                        + ")");
                                jianliText2.setText("(已收:" + beans.getResult().getResume_recieve() + "  已投:"
                                        + beans.getResult().getResume_apply() + ")");
                                tv_sorcejilv2.setText("(" + beans.getResult().getIntegration()
                                        + ")");

                                dismissProgress();
                                // The flag is set last, so a throw anywhere above leaves the
                                // previous login state in place.
                                islogin = true;
                            } else {
                                // Non-200 status closes progress, shows the expired-account toast,
                                // opens the login screen and clears the flag.
                                dismissProgress();
                                WinToast.makeText(getActivity(), "帐号过期，请登录").show();
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("user", true);
                                gotoActivity(LoginActivity.class);
                                islogin = false;
                            }
                        } catch (Exception e) {
                            // Parse or null-field failures only log and close progress; no toast
                            // is shown, and views keep whatever was set before the throw.
                            e.printStackTrace();
                            dismissProgress();
                        }
                    }

                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A non-null, non-empty uid in preferences counts as logged in. The fetch then runs on
        // every resume, so returning from any child screen reloads the page data.
        if (SharePreferenceUtil.getSharedStringData(
                getContext(), "uid") != null && !"".equals(
                SharePreferenceUtil.getSharedStringData(getContext(), "uid"))) {
            linear.setVisibility(View.VISIBLE);
            linear2.setVisibility(View.VISIBLE);
            selUserInfo();
        } else {
            // Without a uid the sections are hidden and no request is sent, so islogin keeps its
            // previous value.
            linear.setVisibility(View.GONE);
            linear2.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each case handles one id registered in initView. Most open their screen only when
        // isLogin() passes, and isLogin() otherwise redirects to login.
        switch (v.getId()) {
            case R.id.linear_managermessage:
                // 信息管理
                if (isLogin()) {
                    gotoActivity(MessageManageActivity.class);
                }
                break;
            case R.id.iv_head:
                // 选择头像
                if (isLogin()) {
                    selectImage();
                }
                break;
            case R.id.linear_ziliaophone:
                // 资料手机
                if (isLogin()) {
                    Intent intent1 = new Intent(getActivity(), PhoneEditActivity.class);
                    startActivity(intent1);
                }
                break;
            case R.id.linear_idrenzheng:
                // 身份证认证
                if (isLogin()) {
                    // The certification screens receive a title and a flag string: "1" for 证件认证,
                    // "2" for 身份证认证, "3" for 营业执照认证.
                    Intent myIntent = new Intent(getActivity(), SfzRenzhengActivity.class);
                    myIntent.putExtra("title", "身份证认证");
                    myIntent.putExtra("flag", "2");
                    startActivity(myIntent);
                }
                break;
            case R.id.linear_yingyerenzheng:
                // 营业执照认证
                if (isLogin()) {
                    Intent myIntent = new Intent(getActivity(), SfzRenzheng2Activity.class);
                    myIntent.putExtra("title", "营业执照认证");
                    myIntent.putExtra("flag", "3");
                    startActivity(myIntent);
                }
                break;
            case R.id.btn_outlogin:
                // 退出登录
                WinDia.showCommenDialog(getActivity(), "确定退出吗？", null, null, "取消", "确定",
                        new WinDia.OnCommonDiaClick() {
                            @Override
                            public void onleftClick() {
                            }

                            @Override
                            public void onRightClick() {
                                // Clearing the cookie store drops the session both requests in
                                // this fragment rely on. Emptying uid makes the next onResume hide
                                // the sections and skip the fetch.
                                PersistentCookieStore pcs = new PersistentCookieStore(mcontext);
                                pcs.clear();
                                SharePreferenceUtil.setSharedStringData(getActivity(), "uid", "");
                                SharePreferenceUtil.setSharedStringData(getActivity(), "ID", "");
                                SharePreferenceUtil.setSharedStringData(getActivity(), "name", "");
                                SharePreferenceUtil.setSharedStringData(getActivity(), "nicheng", "");
                                // The IM token is cleared through a different preferences helper
                                // from the account keys above.
                                SharePreferencesUtils.put("rongyunToken", "");
                                Intent intent = new Intent(getActivity(), Main1Activity.class);
                                // CLEAR_TOP with NEW_TASK starts the main activity and removes any
                                // activities stacked above an existing instance of it in the task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            }
                        }, false);
                break;
            case R.id.tv_myname:
                // The name tap only acts while logged out, and then only for isLogin()'s toast and
                // redirect; its boolean result is not needed here.
                if (!islogin) {
                    isLogin();
                }
                break;
            case R.id.linear_postmessage:
                // 发布信息
                if (isLogin()) {
                    gotoActivity(MessPostMainActivity.class);
                }
                break;
            case R.id.linear_offer:
                // 我的报价
                if (isLogin()) {
                    gotoActivity(OfferManageActivity.class);
                }
                break;
            case R.id.linear_postchat:
                // 发布聊吧
                if (isLogin()) {
                    gotoActivity(PostLiaoBaMessageActivity.class);
                }
                break;
            case R.id.linear_managerpost:
                // 信息管理
                if (isLogin()) {
                    gotoActivity(SylbaPaperListActivity.class);
                }
                break;
            case R.id.linear_caifu:
                // 财富管理
                if (isLogin()) {
                    gotoActivity(CaifuManageActivity.class);
                }
                break;
            case R.id.linear_sorce:
                // 我的积分
                if (isLogin()) {
                    gotoActivity(SorceActivity.class);
                }
                break;
            case R.id.linear_shoppingchat:
                // 我的购物车
                if (isLogin()) {
                    // The cart screen gets its title through the bundle.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "我的购物车");
                    gotoActivity(ShopOrderActivity.class, bundle);
                }
                break;
            case R.id.linear_myorder:
                // 我的订单
                if (isLogin()) {
                    gotoActivity(OrderListActivity.class);
                }
                break;
            case R.id.linear_address:
                // 地址管理
                if (isLogin()) {
                    // The address screen is opened with an empty id.
                    Bundle b = new Bundle();
                    b.putString("id", "");
                    gotoActivity(AddressMessActivity.class, b);
                }
                break;
            case R.id.linear_shangjia:
                // 我的商户
                if (isLogin()) {
                    gotoActivity(ShangHuActivity.class);
                }
                break;
            case R.id.linear_usersetup:
                // 个人设置
                Bundle b = new Bundle();
                b.putString("rz1", shenfen);
                b.putString("rz2", zhizhao);
                b.putString("rz3", zhengjian);
                gotoActivity(UserSetupActivity.class, b);
                break;
            case R.id.linear_resetpwd:
                // 重置密码
                if (isLogin()) {
                    gotoActivity(ChangePwdActivity.class);
                }
                break;
            case R.id.linear_managermessage2:
                // 证件认证
                if (isLogin()) {
                    Intent myIntent = new Intent(getActivity(), RenzhengActivity.class);
                    myIntent.putExtra("title", "证件认证");
                    myIntent.putExtra("flag", "1");
                    startActivity(myIntent);
                }
                break;
            case R.id.linear_feedback:
                // 问题反馈
                if (isLogin()) {
                    gotoActivity(FeedBackActivity.class);
                }
                break;
            case R.id.linear_aboutus:
                // 关于我们
                gotoActivity(AboutusActivity.class);
                break;
        }
    }

    /**
     * Returns islogin as is. When it is false, it also shows the expired toast and opens the login
     * screen, so it should only be called at the moment of navigation. It does not consult the
     * stored uid, so before the first successful fetch it reports logged out even when a uid
     * exists.
     */
    public boolean isLogin() {
        boolean flag = true;
        if (!islogin) {
            WinToast.makeText(getActivity(), "帐号过期，请登录").show();
            Bundle bundle = new Bundle();
            bundle.putBoolean("user", true);
            gotoActivity(LoginActivity.class);
            flag = false;
        }
        return flag;
    }
}
