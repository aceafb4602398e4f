/*
 * Lets the user change their password and, once the server accepts the change, logs them out. The
 * submit button runs toChangePwd, which reads the three fields and checks them locally. Only when
 * all checks pass does it POST the old, new and repeated password. A success reply wipes the
 * stored login keys and swaps this screen for LoginActivity. The three string fields are rewritten
 * on every submit and read by the request built in that same call.
 */
package com.melledex.qizon.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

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
import com.melledex.qizon.tool.PersistentCookieStore;
import com.sizhiyuan.zydroid.util.ZyInjector;

/**
 * 密码设置页面
 */
public class ChangePwdActivity extends BaseActivity {
    @ZyInjector(id = R.id.tv_toprotect)
    private TextView tv_toprotect;
    @ZyInjector(id = R.id.et_yuanpwd)
    private EditText et_yuanpwd;
    @ZyInjector(id = R.id.et_newpwd)
    private EditText et_newpwd;
    @ZyInjector(id = R.id.et_surenewpwd)
    private EditText et_surenewpwd;
    @ZyInjector(id = R.id.btn_submit)
    private Button btn_submit;

    /**
     * Trimmed copies of the three inputs from the latest submit. Each call overwrites them before
     * any check runs.
     */
    private String oldpwd;
    private String newpwd;
    private String repwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_changpwd);
        setTitle("密码设置");
        // The link under the form opens ProtectActivity on top of this screen, leaving the form as
        // it was.
        tv_toprotect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChangePwdActivity.this, ProtectActivity.class);
                ChangePwdActivity.this.startActivity(intent);
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toChangePwd();
            }
        });
    }

    /**
     * 验证用户 信息 并修改密码
     */
    public void toChangePwd() {
        // Trimming means input made only of spaces counts as empty. For example, "  " becomes ""
        // and fails the first check.
        oldpwd = et_yuanpwd.getText().toString().trim();
        newpwd = et_newpwd.getText().toString().trim();
        repwd = et_surenewpwd.getText().toString().trim();

        // The checks run in order and stop at the first that fails, so only one toast is shown and
        // nothing is sent.
        if (oldpwd.equals("")) {
            Toast.makeText(mcontext, "请输入原密码", Toast.LENGTH_SHORT).show();
        } else if (newpwd.equals("")) {
            Toast.makeText(mcontext, "请输入新密码", Toast.LENGTH_SHORT).show();
        } else if (repwd.equals("")) {
            Toast.makeText(mcontext, "请再次输入新密码", Toast.LENGTH_SHORT).show();
        } else if (!newpwd.equals(repwd)) {
            Toast.makeText(mcontext, "两次输入的密码不一致请重新输入", Toast.LENGTH_SHORT).show();
            // Only the confirm field is cleared on a mismatch, so the old and new password stay
            // for the retry.
            et_surenewpwd.setText("");
        } else {

            // A new client is built on every submit. The cookie store is built from the
            // application context and attached, so the POST goes out with the cookies that store
            // holds.
            HttpUtils http = new HttpUtils();
            PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
            http.configCookieStore(cookieStore);
            // The progress shown here is dismissed at the start of both onSuccess and onFailure.
            showProgress();
            RequestParams params = new RequestParams();
            params.addBodyParameter("oldpwd", oldpwd);
            params.addBodyParameter("newpwd", newpwd);
            // The repeated password is sent as well, even though it was already found equal to the
            // new one.
            params.addBodyParameter("renewpwd", repwd);
            http.send(HttpRequest.HttpMethod.POST, "https://www.appserver.example/App/User/changePwd",
                    params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> responseInfo) {
                            dismissProgress();
                            Log.e("result", responseInfo.result);
                            try {
                                Gson gson = new Gson();
                                // If Gson yields null, for example on an empty body, the status
                                // check throws. The catch below handles it and shows a failure
                                // message.
                                MessageBean mb = gson.fromJson(responseInfo.result,
                                        MessageBean.class);
                                // Status 200 counts as success, and the reply's result text is
                                // shown to the user as is.
                                if (mb.getStatus() == 200) {
                                    Toast.makeText(mcontext, mb.getResult(), Toast.LENGTH_SHORT).show();
                                    //清除登录信息并跳转登录页面
                                    SharePreferenceUtil.setSharedStringData(getApplicationContext(), "sid", "");
                                    SharePreferenceUtil.setSharedStringData(getApplicationContext(), "uid", "");
                                    SharePreferenceUtil.setSharedStringData(getApplicationContext(), "ID", "");
                                    SharePreferenceUtil.setSharedStringData(getApplicationContext(), "name", "");
                                    SharePreferenceUtil.setSharedStringData(getApplicationContext(), "nicheng", "");
                                    Intent intent = new Intent(mcontext, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                } else {
                                    // Any other status shows the server's errmessage and leaves
                                    // the form filled in for another try.
                                    Toast.makeText(mcontext, mb.getErrmessage(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(mcontext, "修改密码失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e, String s) {
                            // A transport failure only hides the progress. No message is shown and
                            // the fields are kept.
                            dismissProgress();
                        }
                    });
        }
    }


}
