/*
 * Shows a post's detail page in a WebView and lets the user share it or reply to it. The WebView
 * loads either a portal page built from the post id, with stored cookies copied in first so the
 * session carries over, or an external URL taken from the intent. The right toolbar icon opens a
 * share panel with two WeChat targets. Tapping the reply text opens a comment dialog when a uid is
 * stored, and the login screen otherwise. Both reply paths POST the same form fields to the reply
 * endpoint and call initData again after status 200 to reload the page.
 */
package com.melledex.qizon.sylba;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.CommentDialog;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

import org.apache.http.cookie.Cookie;

public class LiaoDetailActivity extends BaseActivity implements View.OnClickListener, UMShareListener {


    /**
     * Each annotation gives the view id and, where click is set, names onClick as the handler, so
     * onClick's switch must cover these ids.
     */
    @ZyInjector(id = R.id.web_view)
    private WebView webView;
    @ZyInjector(click = "onClick", id = R.id.icon_search)
    private ImageView common_right;
    private WebSettings settings;
    /**
     * 0, which is also the default when the "url" extra is absent, selects the portal page; any
     * other value loads externalUrl.
     */
    private int urlFlag;
    private String liaoId;
    /**
     * Replaced in initView by the raw intent extra, so it holds null when "isurl" is missing.
     */
    private String externalUrl = "";
    private String title = "";
    private String content = "";
    /**
     * Built again on each reply tap; postComment dismisses it only if it has been created.
     */
    CommentDialog dialog;
    @ZyInjector(click = "onClick", id = R.id.tv_liuyan)
    private TextView tv_liuyan;
    /**
     * Found inside the dialog on demand, not through injection, because the field lives in the
     * dialog's layout.
     */
    EditText edit_comment;
    @ZyInjector(click = "onClick", id = R.id.tv_comment)
    private TextView tv_comment;
    /**
     * ltype and lid are sent unchanged as reply form fields, and are null when their extras are
     * missing.
     */
    private String ltype = "";
    private String lid = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liaodetail);
        setTitle("帖子详情");
        initView();
        setWeb_v();
    }

    private void initView() {
        showRightIcon(R.drawable.fenxiang);
        urlFlag = getIntent().getIntExtra("url", 0);
        externalUrl = getIntent().getStringExtra("isurl");
        liaoId = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        content = getIntent().getStringExtra("content");
        ltype = getIntent().getStringExtra("ltype");
        lid = getIntent().getStringExtra("lid");
        // Title and content become the share text, so nulls are turned into empty strings; e.g.
        // title "A" with no content extra gives content "A".
        title = title == null ? "" : title;
        content = content == null ? "" : content;
        if (content.equals("")) {
            content = title;
        }
        // This runs before setWeb_v in onCreate, so loadUrl is issued before these settings are
        // applied.
        initData();
    }


    private void setWeb_v() {
        settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // 设置是否显示缩放工具
        settings.setBuiltInZoomControls(false);

        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadWithOverviewMode(true);

    }

    //同步cookie，保持会话
    private void syncCookie(String url) {
        // The sync manager must be created before getInstance is called at the end of this method.
        CookieSyncManager.createInstance(getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Session cookies are cleared before the stored cookies are written, so this page sees
        // only the stored ones.
        cookieManager.removeSessionCookie();//移除
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        List<Cookie> cookieList = cookieStore.getCookies();
        // Each stored cookie is written as "name=value" under the given url, which initData passes
        // as a bare host.
        for (int i = 0; i < cookieList.size(); i++) {
            Log.e("post", cookieList.get(i).getName());
            cookieManager.setCookie(url, cookieList.get(i).getName() + "=" + cookieList.get(i).getValue());
        }
        CookieSyncManager.getInstance().sync();
    }

    private String getDomain(String url) {
        url = url.replace("http://", "").replace("https://", "");
        if (url.contains("/")) {
            int section = url.indexOf('/');
            url = url.substring(0, section);
            return url;
        } else {
            return url;
        }
    }

    public void initData() {
        if (urlFlag == 0) {
            // Here the client only hides the progress indicator, so link clicks get the WebView's
            // default handling.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    dismissProgress();
                }
            });
            String url = "https://m.portal.example/Aread/" + liaoId;
            // The cookies are keyed by the page's host so that the WebView sends them with this
            // request.
            syncCookie(getDomain(url));
            Log.e("post", url + "-------------------------------1");
            Log.e("post", getDomain(url) + "-------------------------------1");
            webView.loadUrl(url);
            showProgress();
        } else {
            // In the external branch the page starts loading before the client is attached.
            webView.loadUrl(externalUrl);
            showProgress();
            webView.setWebViewClient(new WebViewClient() {
                @Override
                //点击网页里面的链接还是在当前的webView里跳转，不跳到浏览器那边
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // The link is loaded in the same view, and returning true stops the default
                    // handling.
                    view.loadUrl(url);
                    return true;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    dismissProgress();
                    super.onPageFinished(view, url);
                }

            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.icon_search:
                // The share image is the launcher icon, and the shared link uses the Pread path,
                // not the Aread path loaded above.
                UMImage image = new UMImage(this, R.mipmap.ic_launcher);
                new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN
                        , SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withText(content)
                        .withTitle(title)
                        .withMedia(image)
                        .withTargetUrl("https://m.portal.example/Pread/" + liaoId)
                        .setCallback(this).open();
                break;
            case R.id.tv_liuyan:
                // A null or empty stored uid counts as logged out and leads to LoginActivity.
                if (SharePreferenceUtil.getSharedStringData(getApplicationContext(), "uid") != null
                        && !"".equals(SharePreferenceUtil.getSharedStringData(getApplicationContext(), "uid"))) {
                    dialog = new CommentDialog(LiaoDetailActivity.this, R.style.dialog_comment, new View.OnClickListener() {
                        //自定义dialog按钮事件
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                                case R.id.tv_comment:
                                    // Looked up again before each send, so it points at the dialog
                                    // now shown.
                                    edit_comment = (EditText) dialog.findViewById(R.id.edit_comment);
                                    postDialogComment();
                                    break;
                                case R.id.iv_x:
                                    dialog.dismiss();
                                    break;
                                case R.id.clearImg:
                                    // Looked up only if no field has been cached yet, so the clear
                                    // button works before any send.
                                    if (edit_comment == null) {
                                        edit_comment = (EditText) dialog.findViewById(R.id.edit_comment);
                                    }
                                    edit_comment.setText("");
                                    break;
                            }
                        }
                    }, new CommentDialog.OnListDiaClick() {
                        //列表dialog按钮事件
                        @Override
                        public void onItemClick(String text) {
                            // The chosen list text is copied into tv_liuyan, which postComment
                            // sends.
                            tv_liuyan.setText(text);
                        }
                    });
                    dialog.show();
                    //弹出软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Toggling shows the keyboard when it is hidden, so it appears as the dialog
                    // opens.
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    startActivity(new Intent(LiaoDetailActivity.this, LoginActivity.class));
                }
                break;
            case R.id.tv_comment:
                // The text shown in tv_liuyan is sent at once, without the dialog.
                postComment();
                break;
        }
    }

    /**
     * 评论帖子 自定义dialog评论按钮接口
     */
    private void postDialogComment() {
        //创建对象
        HttpUtils http = new HttpUtils();
        //获取cookie存储对象
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        //配置cookie
        http.configCookieStore(cookieStore);
        // Same endpoint and fields as postComment; only the source of lcontent differs.
        RequestParams params = new RequestParams();
        String urlPath;
        urlPath = "Liao/postReply";
        params.addBodyParameter("ltype", ltype);
        params.addBodyParameter("LID", lid);
        // The text is trimmed, and an empty result is still sent for the server to judge.
        params.addBodyParameter("lcontent", edit_comment.getText().toString().trim());
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/" + urlPath, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("phoneList", responseInfo.result);
                Gson mGson = new Gson();
                // The body is parsed as JSON, and status 200 counts as success.
                MessageBean messageBean = mGson.fromJson(responseInfo.result, MessageBean.class);
                if (messageBean.status == 200) {
                    Tmsg(messageBean.getResult());
                    dialog.dismiss();
                    // The page is reloaded so the new reply shows.
                    initData();
                } else {
                    Tmsg(messageBean.getErrmessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // This runs on transport failure; server-side rejections arrive in onSuccess with
                // another status.
                Tmsg("评论失败，请检查网络后重试");
            }
        });
    }

    /**
     * 评论主题 楼主评论
     */
    private void postComment() {
        //创建对象
        HttpUtils http = new HttpUtils();
        //获取cookie存储对象
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        //配置cookie
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        String urlPath;
        urlPath = "Liao/postReply";
        params.addBodyParameter("ltype", ltype);
        params.addBodyParameter("LID", lid);
        // The reply text comes from tv_liuyan, which may have been filled from the dialog's list.
        params.addBodyParameter("lcontent", tv_liuyan.getText().toString().trim());
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/" + urlPath, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("phoneList", responseInfo.result);
                Gson mGson = new Gson();
                MessageBean messageBean = mGson.fromJson(responseInfo.result, MessageBean.class);
                if (messageBean.status == 200) {
                    Tmsg(messageBean.getResult());
                    // The dialog is null if this reply view was never opened.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The field is cleared only on success, so a failed reply keeps its text for a
                    // retry.
                    tv_liuyan.setText("");
                    initData();
                } else {
                    Tmsg(messageBean.getErrmessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                Tmsg("评论失败，请检查网络后重试");
            }
        });
    }


    /**
     * These three share callbacks only show a toast for each outcome.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Tmsg("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Tmsg("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Tmsg("取消分享");
    }
}
