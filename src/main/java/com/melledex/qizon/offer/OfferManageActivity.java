/*
 * Shows a resume-management hub made of three tappable tiles whose labels carry counts of the
 * user's own, received and sent resumes. The counts are fetched from the server each time the
 * screen comes to the front, using the session cookies from PersistentCookieStore. Each tile opens
 * the matching list screen.
 */
package com.melledex.qizon.offer;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.ResumeCountBean;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.sizhiyuan.zydroid.util.ZyInjector;

public class OfferManageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The click attribute sends taps on each tile to onClick, which picks a destination by view
     * id.
     */
    @ZyInjector(click = "onClick", id = R.id.linear_myoffer)
    private LinearLayout linear_myoffer;

    @ZyInjector(click = "onClick", id = R.id.linear_sendoffer)
    private LinearLayout linear_sendoffer;

    @ZyInjector(click = "onClick", id = R.id.linear_receiveroffer)
    private LinearLayout linear_receiveroffer;

    /**
     * The three count labels are rewritten after each successful count request. Until then they
     * show whatever text the layout gives them.
     */
    @ZyInjector(id = R.id.tv_myoffer)
    private TextView tv_myoffer;

    @ZyInjector(id = R.id.tv_sendoffer)
    private TextView tv_sendoffer;

    @ZyInjector(id = R.id.tv_receoffer)
    private TextView tv_receoffer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offermanage);
        setTitle("简历管理");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume makes the counts update when the user adds or deletes resumes in a
        // list screen and comes back.
        showMess();
    }

    public void showMess() {
        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);

        http.send(HttpRequest.HttpMethod.POST, "https://www.jobboard.example/App/User/getResumeCount", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dismissProgress();
                Log.e("count", response.result);
                try {
                    ResumeCountBean bean = new Gson().fromJson(response.result, ResumeCountBean.class);
                    if (bean.getStatus() == 200) {
                        int my = bean.getResult().getMy();
                        // The recieve count goes to the received label and the apply count goes to
                        // the sent label. For example, my 3, recieve 5 and apply 2 give 我的简历（3）,
                        // 已收简历（5） and 已投简历（2）.
                        int receiver = bean.getResult().getRecieve();
                        int apply = bean.getResult().getApply();

                        tv_myoffer.setText("我的简历（" + my + "）");
                        tv_receoffer.setText("已收简历（" + receiver + "）");
                        tv_sendoffer.setText("已投简历（" + apply + "）");
                        if (my>0) {
                            tv_myoffer.setText("我的简历（" + my + "）");
                        }
                    } else {
                        // A status other than 200 shows the server's errstring and leaves the
                        // labels untouched.
                        Tmsg(bean.getErrstring());
                    }

                } catch (Exception e) {
                    // A parse failure is only printed; the labels keep their previous text and no
                    // message appears.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only hides the progress indicator; the labels are left as they
                // were.
                dismissProgress();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.linear_myoffer:
                gotoActivity(MyOfferListActivity.class);
                break;
            case R.id.linear_receiveroffer:
                gotoActivity(ReceiverOfferListActivity.class);
                break;
            case R.id.linear_sendoffer:
                gotoActivity(SendOfferListActivity.class);
                break;
        }
    }

}
