/*
 * Gives fragments a shared base: onAttach stores the host activity in mcontext, showProgress and
 * dismissProgress drive one lazily built LoadingDialog, and gotoActivity starts another screen
 * from the host. selUserInfo ties these together: it shows the dialog, posts a request with the
 * stored cookies, hides the dialog in either callback, then opens a screen or the login page. The
 * helpers need an attached fragment.
 */
package com.melledex.qizon.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.bean.LoginBean;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.message.MessPostMainActivity;
import com.melledex.qizon.message.PubOfferActivity;
import com.melledex.qizon.sylba.PostLiaoBaMessageActivity;
import com.melledex.qizon.tool.LoadingDialog;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;

/**
 * Fragment counterpart of BaseActivity: the hosting activity as mcontext, the shared loading
 * dialog, gotoActivity and the login check selUserInfo.
 */
public class BaseFragment extends Fragment {

    public Activity mcontext;
    LoadingDialog dialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mcontext stays null until the fragment is attached; the toasts and the cookie store in
        // selUserInfo read it.
        mcontext = getActivity();
    }

    /**
     * Posts to User/info with the stored cookies. Status 200 opens the screen for type "mess"
     * (or "zhaopin"), "liao" or "user"; any other status shows the error and opens login.
     */
    public void selUserInfo(final String type) {
        HttpUtils http = new HttpUtils();
        // The cookies kept in PersistentCookieStore go with the request, which carries no body
        // parameters of its own.
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        String urlPath = "User/info";
        showProgress();
        http.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/" + urlPath, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("userInfo", arg1);
                dismissProgress();
                WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.v("userInfo", responseInfo.result);
                dismissProgress();
                try {
                    // Gson returns null for an empty body, so that case and malformed JSON both
                    // end in the catch below with the network toast.
                    LoginBean infoBean = new Gson().fromJson(responseInfo.result, LoginBean.class);
                    // Only status 200 counts as logged in; with 200 and a type other than mess,
                    // zhaopin, liao or user, nothing opens.
                    if (infoBean.getStatus() == 200) {
                        if (type.equals("mess") || type.equals("zhaopin")) { // "zhaopin": the job lists' publish button
                            gotoActivity(MessPostMainActivity.class);
                        } else if (type.equals("liao")) {
                            gotoActivity(PostLiaoBaMessageActivity.class);
                        } else if (type.equals("user")) {
                            gotoActivity(PubOfferActivity.class);
                        }
                    } else {
                        WinToast.makeText(mcontext, "您还未登录，" + infoBean.getErrmessage()).show();
                        gotoActivity(LoginActivity.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
                }
            }
        });
    }

    public void showProgress() {
        // The dialog is built on first use and reused afterwards.
        if (dialog == null) {
            dialog = new LoadingDialog(getActivity(), R.style.selectorDialog);
        }
        dialog.showDialog(null);
    }

    public void dismissProgress() {
        // Does nothing when the dialog was never built or is already hidden, so both callbacks and
        // onDestroy can call it.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public <T extends FragmentActivity> void gotoActivity(Class<T> clz) {
        Intent intent = new Intent(getActivity(), clz);
        // getActivity() is null once the fragment is detached, so both gotoActivity methods need
        // an attached fragment.
        getActivity().startActivity(intent);
    }

    public <T extends FragmentActivity> void gotoActivity(Class<T> clz, Bundle data) {
        Intent intent = new Intent(getActivity(), clz);
        intent.putExtras(data);
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides a still-showing dialog so it does not outlive the fragment, for example when the
        // fragment is destroyed while a request is running.
        dismissProgress();
    }
}
