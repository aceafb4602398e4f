/*
 * Shows a timed help-ranking event page: a header view with banner images, a countdown, counts and
 * a form sits above a pull-to-refresh list of ranked entries. Loading starts only once the
 * phone-state permission is granted, or at once below Android M. initIndex fetches the event state
 * into shared fields (id, top, jid, title, pic4, isjoin) and then calls initBang, which needs id
 * and top to fill the rank list. Clicks switch the form between signing up and helping another
 * entrant, request a verification code with a 60-second countdown, submit through baoMing or
 * helpZhuli, and open a share panel.
 */
package com.melledex.qizon;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dawan.mobileshop.ui.XListView;
import com.dawan.mobileshop.util.UrlUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.adapter.ZlRankAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.ZhuliBean;
import com.melledex.qizon.bean.ZhuliRankBean;
import com.melledex.qizon.tool.CodeNum;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PermissionUtil;
import com.melledex.qizon.tool.TimeCount;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZhuLiActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Countdown started after a code is sent successfully. It is kept in a field so onDestroy can
     * cancel it, and it stays null until the first successful code request.
     */
    TimeCount timecount;
    @ZyInjector(id = R.id.aty_prd_list)
    private XListView listView;
    private ImageView iv_1, iv_2, iv_3;
    private TextView tv_lostday, tv_losthour, tv_lostminute, tv_joincount, tv_getcount, tv_tojoin, tv_tohelp, tv_help,
            tv_username, tv_getcode, tv_zhuliname, tv_nowpaiming, tv_chacount, tv_toshare, tv_isfinish, tv_phonename, tv_activityname;
    private EditText et_name, et_phone, et_code, et_youname;
    private LinearLayout linear1, linear2, linear_time;
    /**
     * Backing list handed to the adapter once in initView. initBang clears and refills this same
     * instance, so the adapter never needs a new reference.
     */
    private List<ZhuliRankBean.ResultBean> list = new ArrayList<>();
    private ZlRankAdapter adapter;
    /**
     * id and top come from the index response and are sent with later requests. jid and username
     * feed the share title, and pic4 is the share image URL.
     */
    private String id, pic4, top, jid, username;

    private String title, name, phone;
    /**
     * Join flag from the index response; 1 shows the joined panel. The tab handler and the
     * ended-event branch also read it.
     */
    private int isjoin;

    /**
     * Rebuilt on every share click from the current pic4.
     */
    private UMImage image = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        initView();
        initTop();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int check = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
            if (check != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, CodeNum.PHONE_STATE);
            } else {

                initIndex();
            }
        } else {

            initIndex();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CodeNum.PHONE_STATE:
                if (PermissionUtil.verifyPermissions(grantResults)) {
                    initIndex();
                } else {
                    Toast.makeText(mcontext, "您拒绝了访问手机状态,请到设置里面开启权限", Toast.LENGTH_SHORT).show();
                    finish();
                }

                break;
        }
    }

    /**
     * Only reports the outcome; each callback toasts the platform name with success, failure or
     * cancel text.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(ZhuLiActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ZhuLiActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ZhuLiActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    public void initView() {
        // Keeps the soft keyboard hidden when the screen opens, even though the header holds
        // several edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        adapter = new ZlRankAdapter(mcontext, list);
        listView.setAdapter(adapter);
        // Only pull-to-refresh is enabled. Load-more stays off because initBang gets the whole
        // rank in one response with no paging.
        listView.setPullRefreshEnable(true);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int check = checkSelfPermission(Manifest.permission.READ_PHONE_STATE);
                    if (check != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(ZhuLiActivity.this, new String[]{Manifest.permission.READ_PHONE_STATE}, CodeNum.PHONE_STATE);
                    } else {

                        initIndex();
                    }
                } else {

                    initIndex();
                }


            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    /**
     * Inflates the header layout and caches its views in fields. It routes five click targets to
     * onClick and adds the header to the list, so the whole form scrolls together with the rank
     * rows.
     */
    public void initTop() {

        View mHead = LayoutInflater.from(mcontext).inflate(R.layout.activity_zhuli, null);
        iv_1 = (ImageView) mHead.findViewById(R.id.iv_1);
        iv_2 = (ImageView) mHead.findViewById(R.id.iv_2);
        iv_3 = (ImageView) mHead.findViewById(R.id.iv_3);
        tv_lostday = (TextView) mHead.findViewById(R.id.tv_lostday);
        tv_losthour = (TextView) mHead.findViewById(R.id.tv_losthour);
        tv_lostminute = (TextView) mHead.findViewById(R.id.tv_lostminute);
        tv_joincount = (TextView) mHead.findViewById(R.id.tv_joincount);
        tv_getcount = (TextView) mHead.findViewById(R.id.tv_getcount);
        tv_tojoin = (TextView) mHead.findViewById(R.id.tv_tojoin);
        tv_tohelp = (TextView) mHead.findViewById(R.id.tv_tohelp);
        tv_isfinish = (TextView) mHead.findViewById(R.id.tv_isfinish);
        tv_username = (TextView) mHead.findViewById(R.id.tv_username);
        et_name = (EditText) mHead.findViewById(R.id.et_name);
        et_phone = (EditText) mHead.findViewById(R.id.et_phone);
        et_code = (EditText) mHead.findViewById(R.id.et_code);
        tv_getcode = (TextView) mHead.findViewById(R.id.tv_getcode);
        tv_help = (TextView) mHead.findViewById(R.id.tv_help);
        tv_zhuliname = (TextView) mHead.findViewById(R.id.tv_zhuliname);
        tv_nowpaiming = (TextView) mHead.findViewById(R.id.tv_nowpaiming);
        tv_chacount = (TextView) mHead.findViewById(R.id.tv_chacount);
        tv_toshare = (TextView) mHead.findViewById(R.id.tv_toshare);
        linear1 = (LinearLayout) mHead.findViewById(R.id.linear1);
        linear2 = (LinearLayout) mHead.findViewById(R.id.linear2);
        tv_phonename = (TextView) mHead.findViewById(R.id.tv_phonename);
        et_youname = (EditText) mHead.findViewById(R.id.et_youname);
        tv_activityname = (TextView) mHead.findViewById(R.id.tv_activityname);
        linear_time = (LinearLayout) mHead.findViewById(R.id.linear_time);

        tv_tojoin.setOnClickListener(this);
        tv_tohelp.setOnClickListener(this);
        tv_help.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
        tv_toshare.setOnClickListener(this);
        listView.addHeaderView(mHead);
    }

    /**
     * Posts the device id and, on success, copies the event state into fields and views before
     * chaining initBang. Both callbacks stop the refresh indicator, and both dismiss the progress
     * shown here, except when parsing itself throws.
     */
    public void initIndex() {
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("unique", UrlUtil.getDeviceId(mcontext));
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.event-portal.example/App/help/index", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dismissProgress();
                listView.stopRefresh();
                WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！").show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("index", responseInfo.result);
                listView.stopRefresh();
                // Parsing runs outside the try. Everything after it runs inside, so an exception
                // at any step skips the remaining view updates and the rank request, and is only
                // printed.
                ZhuliBean bean = ZhuliBean.objectFromData(responseInfo.result);
                try {
                    dismissProgress();
                    id = bean.getResult().getId();
                    jid = bean.getResult().getJid();
                    top = bean.getResult().getTop();
                    title = bean.getResult().getTitle();
                    setTitle(title);
                    // The picture fields are relative paths, so each one is prefixed with the site
                    // root before loading or sharing.
                    String pic_1 = "https://www.event-portal.example/" + bean.getResult().getPic1();
                    String pic_2 = "https://www.event-portal.example/" + bean.getResult().getPic2();
                    String pic_3 = "https://www.event-portal.example/" + bean.getResult().getPic3();
                    pic4 = "https://www.event-portal.example/" + bean.getResult().getPic4();

                    String endtime = bean.getResult().getEnd_time();
                    tv_joincount.setText(bean.getResult().getJoin_count());
                    tv_getcount.setText(bean.getResult().getHelp_count());
                    isjoin = bean.getResult().getJoin();
                    tv_activityname.setText("《" + title + "》");
                    // Joined: hides the form and shows the rank panel with the invite label on the
                    // main button.
                    if (isjoin == 1) {
                        //已报名
                        linear1.setVisibility(View.GONE);
                        linear2.setVisibility(View.VISIBLE);
                        tv_help.setText("邀请好友 帮我助力");
                        String nowpaiming = bean.getResult().getHelp_sort();
                        String chacount = bean.getResult().getHelp_poor();
                        // Normalises the rank and the gap. Null becomes "", an empty rank becomes
                        // "0", and a gap of "0" becomes "1" unless the rank is "1". Example: rank
                        // "3" and gap "0" show 3 and 1; rank "1" and gap "0" show 1 and 0. A null
                        // rank and null gap give rank "0" with an empty gap, because "" is not
                        // "0".
                        if (nowpaiming == null) {
                            nowpaiming = "";
                        }
                        if (chacount == null) {
                            chacount = "";
                        }

                        if (nowpaiming.equals("")) {
                            nowpaiming = "0";
                        }
                        if (!nowpaiming.equals("1") && chacount.equals("0")) {
                            chacount = "1";
                        }
                        tv_nowpaiming.setText(nowpaiming + "名");
                        tv_chacount.setText(chacount + "名");
                        username = bean.getResult().getJoin_name();
                        // Same number-plus-name pairing as the share title built in onClick.
                        tv_zhuliname.setText(jid + "号" + username);

                    } else {
                        // Not joined: shows the form in sign-up mode, with the free-text name
                        // field in place of the entry-number field.
                        linear1.setVisibility(View.VISIBLE);
                        linear2.setVisibility(View.GONE);
                        tv_username.setText("您的姓名");
                        et_name.setVisibility(View.GONE);
                        et_youname.setVisibility(View.VISIBLE);
                        tv_help.setText("马上报名");
                    }
                    //活动结束
                    String lostday = bean.getResult().getDay();
                    // Missing parts default to "0". The event counts as ended only when all three
                    // strings are exactly "0", so "0", "0", "5" still shows the countdown.
                    String losthour = bean.getResult().getHour();
                    String lostminute = bean.getResult().getMinutes();
                    if (lostday == null) {
                        lostday = "0";
                    }
                    if (losthour == null) {
                        losthour = "0";
                    }
                    if (lostminute == null) {
                        lostminute = "0";
                    }
                    // Ended: hides the countdown and disables the help tab. A joined device keeps
                    // its rank panel; with isjoin 0 both tabs and both panels are hidden. Any
                    // other isjoin value leaves the panels as set above.
                    if (lostday.equals("0") && losthour.equals("0") && lostminute.equals("0")) {
                        linear_time.setVisibility(View.GONE);
                        tv_isfinish.setText("本次活动已结束，敬请关注下一期");
                        tv_tohelp.setClickable(false);
                        tv_tohelp.setEnabled(false);
                        if (isjoin == 1) {
                            linear1.setVisibility(View.GONE);
                            linear2.setVisibility(View.VISIBLE);
                        } else if (isjoin == 0) {
                            tv_tohelp.setVisibility(View.GONE);
                            tv_tojoin.setVisibility(View.GONE);
                            linear1.setVisibility(View.GONE);
                            linear2.setVisibility(View.GONE);
                        }

                    } else {
                        tv_lostday.setText(lostday);
                        tv_losthour.setText(losthour);
                        tv_lostminute.setText(lostminute);
                    }
                    // Images load last, after all text and visibility updates.
                    ImageUtils.showImageNoCrop(getApplicationContext(), pic_1, iv_1);
                    ImageUtils.showImageNoCrop(getApplicationContext(), pic_2, iv_2);
                    ImageUtils.showImageNoCrop(getApplicationContext(), pic_3, iv_3);

                    // Reached only after id and top are set in this callback, which initBang
                    // depends on.
                    initBang();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Posts id and top. With status 200 it replaces the rows in place and notifies the adapter.
     * Any other status leaves the previous rows shown, and failure only shows a toast, because
     * initIndex has already dismissed the progress.
     */
    public void initBang() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("top", top);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.event-portal.example/App/help/rank", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！").show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("rank", responseInfo.result);

                ZhuliRankBean bean = ZhuliRankBean.objectFromData(responseInfo.result);
                if (bean.getStatus() == 200) {
                    list.clear();
                    list.addAll(bean.getResult());
                    adapter.notifyDataSetChanged();
                }


            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Phone must be non-empty and exactly 11 characters. In help mode the entry-number
            // field is visible, so the code is requested with an empty name. Otherwise the typed
            // name is required.
            case R.id.tv_getcode:
                phone = et_phone.getText().toString();
                name = et_youname.getText().toString();
                if (phone.equals("")) {
                    WinToast.makeText(mcontext, "手机号不能为空").show();
                } else if (phone.length() != 11) {
                    Toast.makeText(mcontext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else if (et_name.getVisibility() == View.VISIBLE) {
                    getCode("", phone);
                } else if (name.equals("")) {
                    WinToast.makeText(mcontext, "请输入您的姓名").show();
                } else {
                    getCode(name, phone);
                }
                break;
            // Join tab: clears phone and code, swaps tab colours, then restores the joined panel
            // or the sign-up form from isjoin.
            case R.id.tv_tojoin:
                et_phone.setText("");
                et_code.setText("");
                tv_tojoin.setBackgroundResource(R.drawable.rect_blue2);
                tv_tohelp.setBackgroundResource(R.drawable.rect_blue1);
                tv_tojoin.setTextColor(Color.rgb(255, 255, 255));
                tv_tohelp.setTextColor(Color.rgb(133, 161, 167));
                if (isjoin == 1) {
                    linear1.setVisibility(View.GONE);
                    linear2.setVisibility(View.VISIBLE);
                    tv_help.setText("邀请好友 帮我助力");
                } else {
                    linear1.setVisibility(View.VISIBLE);
                    linear2.setVisibility(View.GONE);
                    tv_username.setText("您的姓名");
                    et_name.setVisibility(View.GONE);
                    et_youname.setVisibility(View.VISIBLE);
                    tv_help.setText("马上报名");
                }
                break;
            // Help tab: always shows the form in help mode, whatever isjoin is, and relabels the
            // main button to the help action.
            case R.id.tv_tohelp:
                linear1.setVisibility(View.VISIBLE);
                linear2.setVisibility(View.GONE);
                et_phone.setText("");
                et_code.setText("");
                tv_tojoin.setBackgroundResource(R.drawable.rect_blue1);
                tv_tohelp.setBackgroundResource(R.drawable.rect_blue2);
                tv_tojoin.setTextColor(Color.rgb(133, 161, 167));
                tv_tohelp.setTextColor(Color.rgb(255, 255, 255));
                tv_username.setText("TA的编号");
                et_name.setVisibility(View.VISIBLE);
                et_youname.setVisibility(View.GONE);
                tv_help.setText("帮TA助力");
                break;
            case R.id.tv_help:
                // The action is chosen by the button's current label, which initIndex and the tab
                // handlers set. The labels must match those strings exactly. The invite label
                // matches neither branch, so a click does nothing then.
                String helphim = tv_help.getText().toString();
                String code = et_code.getText().toString();
                phone = et_phone.getText().toString();
                name = et_youname.getText().toString();
                if (helphim.equals("马上报名")) {
                    if (code.equals("")) {
                        WinToast.makeText(mcontext, "验证码不能为空").show();
                    } else if (name.equals("")) {
                        WinToast.makeText(mcontext, "请输入您的姓名").show();
                    } else {

                        // The name may contain no digit and no Latin letter. The digit check runs
                        // first, so "A1" is rejected for its digit and "Anna" for its letters.
                        Pattern p = Pattern.compile(".*[0-9].*");
                        Matcher m = p.matcher(name);
                        if (m.matches()) {
                            Toast.makeText(mcontext, "名字中不允许含有数字", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        p = Pattern.compile(".*[a-zA-Z].*");
                        m = p.matcher(name);
                        if (m.matches()) {
                            Toast.makeText(mcontext, "名字中不允许含有字母", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        baoMing(code);
                    }
                } else if (helphim.equals("帮TA助力")) {

                    // The help submission needs the code and the entry number typed into et_name;
                    // no name is required.
                    if (code.equals("")) {
                        WinToast.makeText(mcontext, "验证码不能为空").show();
                    } else if (et_name.getText().toString().equals("")) {
                        WinToast.makeText(mcontext, "请输入要助力编号").show();
                    } else {
                        helpZhuli(code);
                    }
                }
                break;
            case R.id.tv_toshare:
                // Uses pic4 and title from the last index load. The target link carries this
                // device's id.
                image = new UMImage(this, pic4);//网络图片

                new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText("示例资讯客户端举办的" + title + "活动正在进行中，快来看看吧")
                        .withTitle(jid + "号" + username + "正在参加" + title + "，快来围观帮忙")
                        .withMedia(image)
                        .withTargetUrl("https://m.event-portal.example/share?unique=" + UrlUtil.getDeviceId(mcontext))
                        .setCallback(umShareListener)
                        .open();
                break;
        }
    }

    /**
     * Sends the name and phone that onClick stored in fields just before this call. On status 200
     * it clears all inputs and reloads the index, so the page switches to the joined view. No
     * progress is shown for this request.
     */
    public void baoMing(String code) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("name", name);
        params.addBodyParameter("tel", phone);
        params.addBodyParameter("code", code);
        params.addBodyParameter("unique", UrlUtil.getDeviceId(getApplicationContext()));

        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.event-portal.example/App/help/join_activity", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！").show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("joinactivity", responseInfo.result);
                MessageBean bean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                if (bean.getStatus() == 200) {
                    WinToast.makeText(mcontext, bean.getResult()).show();
                    et_youname.setText("");
                    et_name.setText("");
                    et_phone.setText("");
                    et_code.setText("");
                    initIndex();

                } else {
                    WinToast.makeText(mcontext, bean.getErrmessage()).show();
                }
            }
        });
    }

    /**
     * pid is the entry number typed in help mode. On success the inputs are cleared, but the index
     * is not reloaded, so the counts and rank stay as last fetched until the user refreshes.
     */
    public void helpZhuli(String code) {
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        params.addBodyParameter("tel", phone);
        params.addBodyParameter("pid", et_name.getText().toString());
        params.addBodyParameter("code", code);
        params.addBodyParameter("unique", UrlUtil.getDeviceId(getApplicationContext()));
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.event-portal.example/App/help/help_activity", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dismissProgress();
                WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！").show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("helpother", responseInfo.result);
                dismissProgress();
                MessageBean bean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                if (bean.getStatus() == 200) {
                    WinToast.makeText(mcontext, bean.getResult()).show();
                    et_youname.setText("");
                    et_name.setText("");
                    et_phone.setText("");
                    et_code.setText("");

                } else {
                    WinToast.makeText(mcontext, bean.getErrmessage()).show();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        // Cancels a running countdown before teardown; it is null if no code was ever sent.
        if (timecount != null) {
            timecount.cancel();
        }
        super.onDestroy();
    }

    /**
     * A non-empty name selects the sign-up code path and sends the name. An empty name selects the
     * help code path and sends the typed entry number as pid. Both post id, tel and the device id
     * to the same host.
     */
    public void getCode(String name, String phone) {
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        String myurl;
        if (!name.equals("")) {
            params.addBodyParameter("name", name);
            myurl = "help/sendCode";
        } else {
            params.addBodyParameter("pid", et_name.getText().toString());
            myurl = "help/send_help_code";
        }
        params.addBodyParameter("tel", phone);
        params.addBodyParameter("unique", UrlUtil.getDeviceId(getApplicationContext()));


        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.event-portal.example/App/" + myurl, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                dismissProgress();
                WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！").show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("code", responseInfo.result);
                dismissProgress();
                MessageBean bean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                if (bean.getStatus() == 200) {
                    WinToast.makeText(mcontext, bean.getResult()).show();
                    // 60000 ms with 1000 ms ticks gives a 60-second countdown of 60 ticks, bound
                    // to the get-code button. It starts only after the server returns status 200.
                    timecount = new TimeCount(60000L, 1000L, tv_getcode);
                    timecount.start();
                } else {
                    WinToast.makeText(mcontext, bean.getErrmessage()).show();
                }
            }
        });
    }


}
