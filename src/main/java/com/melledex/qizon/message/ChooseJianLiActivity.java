/*
 * Shows the current user's resumes and submits the chosen one for a job posting. onCreate reads
 * uid from shared preferences and info_uid, info_id and recruit_id from the starting intent.
 * getList then posts uid to Zhaopin/FindResume and fills list, which backs the adapter. If the
 * user has no resumes, the screen opens PubOfferActivity and closes. Tapping an item reaches
 * itemClick through MessageCallBack, which sends that resume's ID together with the stored intent
 * values to Zhaopin/subResume and closes the screen once the server answers.
 */
package com.melledex.qizon.message;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.dawan.mobileshop.ui.XListView;
import com.dawan.mobileshop.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.ChooseOfferAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.JianLiListBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.callback.MessageCallBack;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class ChooseJianLiActivity extends BaseActivity  implements MessageCallBack {
    private ChooseOfferAdapter adapter;
    private List<JianLiListBean.ResultBean> list=new ArrayList<>();
    @ZyInjector(id = R.id.aty_prd_list)
    XListView listView;
    /**
     * uid comes from shared preferences. The next three come from intent extras and are only
     * forwarded by subResume; getStringExtra yields null for any extra that was not supplied.
     */
    private String uid;
    private String info_uid;
    private  String  info_id;
    private  String recruit_Id;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        uid= SharePreferenceUtil.getSharedStringData(mcontext, "uid");
        info_uid=getIntent().getStringExtra("info_uid");
        info_id=getIntent().getStringExtra("info_id");
        recruit_Id=getIntent().getStringExtra("recruit_id");
        setTitle("选择简历");
        initView();
        getList(uid);
    }
    /**
     * 初始化
     * */
    public void initView(){
        // Passing this as the callback is what routes item clicks back to itemClick.
        adapter=new ChooseOfferAdapter(mcontext,list,"choose",this);
           listView.setAdapter(adapter);
        // Both pull actions are off because the list is loaded once, in onCreate.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);

    }
/**
 * 提交简历
 * */
public void subResume(String rc_s_id){
    HttpUtils httpUtils = new HttpUtils();
    // Each request builds its own HttpUtils, configured with a cookie store on the application
    // context.
    PersistentCookieStore myCookieStore = new PersistentCookieStore(ChooseJianLiActivity.this.getApplicationContext());
    httpUtils.configCookieStore(myCookieStore);
    showProgress();
    RequestParams params = new RequestParams();
    String url="Zhaopin/subResume";
    params.addBodyParameter("info_uid",info_uid);
    params.addBodyParameter("info_id",info_id);
    params.addBodyParameter("uid",uid);
    params.addBodyParameter("recruit_id",recruit_Id);
    params.addBodyParameter("rc_id",rc_s_id);
    httpUtils.send(HttpRequest.HttpMethod.POST,"https://www.appserver.example/App/"+url,params,new RequestCallBack<String>() {
        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
            Log.e("subjianli",responseInfo.result);
            // A status of 200 shows the bean's result text; any other status shows its error
            // message.
            MessageBean bean=new Gson().fromJson(responseInfo.result, MessageBean.class);
            if(bean.getStatus()==200){
                WinToast.makeText(mcontext,bean.result).show();
            }else{ WinToast.makeText(mcontext,bean.getErrmessage()).show();

            }
                   // finish runs after any HTTP response, whether the status was a success or an
                   // error. onFailure does not close the screen, so the user can tap again.
                   finish();
        }

        @Override
        public void onFailure(HttpException e, String s) {
             dismissProgress();
            WinToast.makeText(mcontext,"提交失败，请检查网络").show();
        }
    });


}
    /**
     * 获取简历列表
     * */
    public void  getList(String uid){
        // Uses the same request setup as subResume: a fresh HttpUtils with the persistent cookie
        // store.
        HttpUtils httpUtils = new HttpUtils();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(ChooseJianLiActivity.this.getApplicationContext());
        httpUtils.configCookieStore(myCookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        String url="Zhaopin/FindResume";
        params.addBodyParameter("uid",uid);
        httpUtils.send(HttpRequest.HttpMethod.POST,"https://www.appserver.example/App/"+url,params,new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("data",responseInfo.result);
                try {
                    JianLiListBean jianLiListBean=new Gson().fromJson(responseInfo.result, JianLiListBean.class);
                    if(jianLiListBean.getStatus()==200) {
                        // A successful but empty result opens PubOfferActivity, closes this screen
                        // and returns before the list is touched.
                        if(jianLiListBean.getResult().size()>0) {
                        }else{  gotoActivity(PubOfferActivity.class);
                                 finish();
                                 return;
                        }
                        list.addAll(jianLiListBean.getResult());
                        adapter.notifyDataSetChanged();
                }else{
                        WinToast.makeText(mcontext,jianLiListBean.getErrstring()).show();
                    }
                    // This check also covers a non-200 status. After the error toast, list is
                    // still empty on this single load, so that case also redirects to
                    // PubOfferActivity.
                    if(list.size()<=0){
                        gotoActivity(PubOfferActivity.class);
                        finish();
                    }

                }catch (Exception e){
                            // Parse errors and other exceptions, such as a null result list, land
                            // here and only show a toast, with no redirect.
                            e.printStackTrace();
                    WinToast.makeText(mcontext,"数据加载失败").show();
                }

            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure leaves the list empty and the screen open, with only a toast.
                dismissProgress();
                WinToast.makeText(mcontext,"加载失败，请检查网络").show();
            }
        });

    }
    /**
     * MessageCallBack requires these handlers; here they and itemViewClick are empty, and only
     * itemClick acts.
     */
    @Override
    public void refush(int position) {

    }

    @Override
    public void top(int position) {

    }

    @Override
    public void jingjia(int position) {

    }

    @Override
    public void resend(int position) {

    }

    @Override
    public void resend2(int position) {

    }

    @Override
    public void update(int position) {

    }

    @Override
    public void delete(int position) {

    }

    @Override
    public void share(int position) {

    }

    @Override
    public void itemClick(int position) {
        // position indexes list, the same list the adapter displays.
        String rc_s_id=list.get(position).getID();
        subResume(rc_s_id);

    }

    @Override
    public void itemViewClick(View view, int position) {

    }


}
