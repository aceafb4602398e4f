/*
 * Shows an about screen filled from one server request. On create it posts to the about endpoint
 * and parses the JSON reply with Gson. When the status is 200, it writes the company name,
 * description, two phone numbers and version into injected TextViews. Only after that are the two
 * phone views made clickable: each opens an action sheet with the number, and choosing it opens
 * the dialer. Any other status shows the server's error text as a toast, and a transport failure
 * shows a network error toast.
 */
package com.melledex.qizon.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.AboutUsBeawn;
import com.melledex.qizon.tool.ActionSheetDialog;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

public class AboutusActivity extends BaseActivity {

    /**
     * These fields are bound to layout views by id through the injection annotation, so they are
     * usable only once the content view is set.
     */
    @ZyInjector(id=R.id.tv_companyname)TextView tv_companyname;
    @ZyInjector(id=R.id.tv_companydes)TextView tv_companydes;
    @ZyInjector(id=R.id.tv_advphone)TextView tv_advphone;
    @ZyInjector(id=R.id.tv_servicephone)TextView tv_servicephone;
    @ZyInjector(id=R.id.tv_version)TextView tv_version;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_benlai);
        setTitle("关于我们");
        // The request starts after setContentView, so the injected views exist by the time the
        // reply is handled.
        aboutUs();
    }

    public void aboutUs(){
        showProgress();
        HttpUtils http=new HttpUtils();
        // This POST sends no body parameters; the whole reply arrives in onSuccess as one string.
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.app-server.example/App/Pub/AboutUs",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("balance",responseInfo.result);
                        // Progress is dismissed before parsing, so it still closes when the
                        // parsing below throws.
                        dismissProgress();
                        try{
                            Gson gson=new Gson();
                            AboutUsBeawn aboutUsBeawn=gson.fromJson(responseInfo.result,AboutUsBeawn.class);
                            // Any status other than 200 leaves the fields unfilled and the phone
                            // views without click listeners.
                            if(aboutUsBeawn.getStatus()==200){
                                AboutUsBeawn.ResultBean resultBean=aboutUsBeawn.getResult();
                                // Each missing field falls back to an empty string, so a partial
                                // result still fills the other views.
                                String name=resultBean.getName()==null?"":resultBean.getName();
                                String des=resultBean.getContent()==null?"":resultBean.getContent();
                                String advPhone=resultBean.getAdv_call()==null?"":resultBean.getAdv_call();
                                String servicePhone=resultBean.getService_tel()==null?"":resultBean.getService_tel();
                                String version=resultBean.getVersion()==null?"":resultBean.getVersion();
                                tv_servicephone.setText(servicePhone);
                                tv_advphone.setText(advPhone);
                                tv_companyname.setText(name);
                                tv_version.setText(version);
                                tv_companydes.setText(des);

                                // The number is read back from the view at click time, so the dial
                                // uses exactly what is displayed.
                                tv_servicephone.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The sheet cannot be closed with back or an outside
                                        // touch, and it holds one item whose label is the number
                                        // itself.
                                        new ActionSheetDialog(mcontext).builder().setTitle("电话").setCancelable(false).setCanceledOnTouchOutside(false)
                                                .addSheetItem(tv_servicephone.getText().toString(),
                                                        ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                                                    @Override
                                                    public void onClick(int which) {
                                                        // ACTION_DIAL only opens the dialer with the number
                                                        // filled in as a tel: URI; the user still has to
                                                        // place the call.
                                                        Intent intent = new
                                                                Intent(Intent.ACTION_DIAL,
                                                                Uri.parse("tel:"+tv_servicephone.getText().toString()));
                                                        // 以新任务方式启动拨号界面
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                    }
                                                }).show();
                                    }
                                });

                                tv_advphone.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        new ActionSheetDialog(mcontext).builder().setTitle("电话").setCancelable(false).setCanceledOnTouchOutside(false)
                                                .addSheetItem(tv_advphone.getText().toString(),
                                                        ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                                                    @Override
                                                    public void onClick(int which) {
                                                        Intent intent = new
                                                                Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+tv_advphone.getText().toString()));
                                                        // 以新任务方式启动拨号界面
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                        startActivity(intent);
                                                    }
                                                }).show();
                                    }
                                });
                            }else {
                                WinToast.makeText(mcontext,aboutUsBeawn.getErrstring()).show();
                            }

                        }catch (Exception e){
                            // Any exception while parsing or filling, such as a reply with no
                            // result object, is only printed, which can leave the screen partly
                            // filled.
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismissProgress();
                        // Nothing retries automatically; the toast only asks the user to try
                        // again.
                        WinToast.makeText(mcontext,"网络异常，请刷新重试！").show();
                    }
                });
    }


}
