/*
 * A map fragment base class that adds a shared loading dialog, activity navigation helpers and a
 * login check. selUserInfo shows the dialog and posts to the user-info endpoint with a cookie
 * store built from the attached activity. It then hides the dialog and either opens the screen
 * picked by its type argument or, when the reply status is not 200, sends the user to the login
 * screen. onAttach must run before selUserInfo, because mcontext feeds both the cookie store and
 * every toast. The dialog is created on first show, reused after that, and dismissed in onDestroy.
 */
package com.melledex.qizon.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amap.api.maps.SupportMapFragment;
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

public class BaseMap2Fragment extends  SupportMapFragment {

    private boolean injected = false;
    /**
     * Both fields hold the activity passed to onAttach and stay null until the fragment is
     * attached.
     */
    public Activity mcontext;
    public Activity myActivity;
    /**
     * Created by the first showDialog call and reused after that; dismissProgress checks it for
     * null because it may never have been built.
     */
    LoadingDialog dialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        injected = true;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    /**
     * type picks the screen opened after a successful check: "mess", "liao" or "user". Any other
     * value still dismisses the dialog but opens nothing. type must be non-null when the reply
     * status is 200, because equals is called on it.
     */
    public void selUserInfo(final String type){
        HttpUtils http = new HttpUtils();
        // The stored cookies carry the login session, which lets the server tell whether the user
        // is signed in. The request itself sends no parameters.
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        String urlPath = "User/info";
        showProgress();
        // send returns at once, and the dialog stays up until one of the callbacks below dismisses
        // it.
        http.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/" + urlPath, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("userInfo",arg1);
                dismissProgress();
                WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                 Log.v("userInfo", responseInfo.result);
                dismissProgress();
                try {
                    LoginBean infoBean = new Gson().fromJson(responseInfo.result , LoginBean.class);
                    // Status 200 means the session is valid. For example, 200 with type "liao"
                    // opens PostLiaoBaMessageActivity. Any other status shows the server's error
                    // message and opens LoginActivity.
                    if (infoBean.getStatus()==200){
                        if(type.equals("mess")){
                            gotoActivity(MessPostMainActivity.class);
                        }else if (type.equals("liao")){
                            gotoActivity(PostLiaoBaMessageActivity.class);
                        }else if (type.equals("user")){
                            gotoActivity(PubOfferActivity.class);
                        }
                    }else {
                        WinToast.makeText(mcontext, "您还未登录，"+infoBean.getErrmessage()).show();
                        gotoActivity(LoginActivity.class);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
                }
            }

        });
    }
    /**
     * The dialog is built against getActivity() on first use; later calls reuse the same instance
     * and only hand the new listener to LoadingDialog.showDialog.
     */
    public void showDialog(DialogInterface.OnDismissListener onDismissListener) {
        if (dialog == null) {
            dialog = new LoadingDialog(getActivity(), R.style.selectorDialog);
        }
        dialog.showDialog(onDismissListener);
    }
    /**
     * The cast only gives the null argument a type; no dismiss listener is attached.
     */
    public void showProgress() {
        showDialog((DialogInterface.OnDismissListener) null);
    }
    /**
     * Does nothing when no dialog was ever created or it is already hidden, so both request
     * callbacks and onDestroy can call it.
     */
    public void dismissProgress() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myActivity = activity;
        mcontext = activity;
    }
    /**
     * These helpers start from getActivity(), so they need the fragment to be attached.
     */
    public <T extends FragmentActivity> void gotoActivity(Class<T> clz) {
        Intent intent = new Intent(getActivity(), clz);
        getActivity().startActivity(intent);
    }

    public <T extends FragmentActivity> void gotoActivity(Class<T> clz, Bundle data) {
        Intent intent = new Intent(getActivity(), clz);
        intent.putExtras(data);
        getActivity().startActivity(intent);
    }

    /**
     * Unlike the other helpers, this one starts from the fragment, so the result comes back to
     * this fragment's onActivityResult.
     */
    public <T extends FragmentActivity> void gotoActivityForResult(Class<T> clz, Bundle data, int requestcode) {
        Intent intent = new Intent(getActivity(), clz);
        intent.putExtras(data);
        startActivityForResult(intent, requestcode);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Hides the dialog so it is not left showing after the fragment is destroyed.
        dismissProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
