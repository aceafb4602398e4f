/*
 * Shows one order's details. It posts the ord_id from the launching intent to the order-detail
 * endpoint, fills the header views from the response, and adds one row per consumption code to
 * linear_code. All the work happens in selDetailById, which onCreate calls once. The views are
 * filled only inside the success callback, so until the response arrives they show whatever the
 * layout defines.
 */
package com.melledex.qizon.shop;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.OrderDetailBean;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.sizhiyuan.zydroid.util.ZyInjector;

public class OrderDetailActivity extends BaseActivity {
    @ZyInjector(id = R.id.tv_ordersn)
    private TextView tv_ordersn;
    @ZyInjector(id = R.id.tv_ordtime)
    private TextView tv_ordtime;
    @ZyInjector(id = R.id.iv_photo)
    private ImageView iv_photo;
    @ZyInjector(id = R.id.tv_title)
    private TextView tv_title;
    @ZyInjector(id = R.id.tv_titlecount)
    private TextView tv_titlecount;
    @ZyInjector(id = R.id.linear_code)
    private LinearLayout linear_code;

    @ZyInjector(id = R.id.tv_code)
    private TextView tv_code;
    /**
     * Order id taken from the intent's ord_id extra and sent to the server as order_id.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetail_list);
        setTitle("订单详情");
        id = getIntent().getStringExtra("ord_id");
        selDetailById(id);
    }
    public void selDetailById(String Id){
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        // Progress is shown before the request and hidden first thing in either callback.
        showProgress();
        RequestParams params = new RequestParams();
        //传递参数
        params.addBodyParameter("order_id", Id);
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.shop.example/App/User/orderDetail",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> response) {
                        dismissProgress();
                        Log.e("orderDetail",response.result);
                        try {
                            OrderDetailBean bean = new Gson().fromJson(response.result, OrderDetailBean.class);
                            // The image path from the server is appended to the site root to build
                            // the full image URL.
                            ImageUtils.showImageNoCropSmall(mcontext, "https://www.shop.example/"+bean.getResult().getList().getOrd_img(), iv_photo);
                            tv_ordersn.setText("订单编号："+bean.getResult().getList().getOrdid());
                            tv_ordtime.setText("下单时间："+bean.getResult().getList().getOrdtime());
                            tv_title.setText(bean.getResult().getList().getOrd_name());
                            tv_titlecount.setText("X "+bean.getResult().getList().getOrdbuynum());
                            // The container is cleared only when codes came back, which replaces
                            // its laid-out content with the code rows; with an empty code list the
                            // layout's content stays as it is.
                            if(bean.getResult().getCode().size()>0){
                                linear_code.removeAllViews();
                            }
                            for (int i = 0;i< bean.getResult().getCode().size();i++){
                                OrderDetailBean.ResultBean.CodeBean codeBean= bean.getResult().getCode().get(i);
                                // Each code gets its own inflated row; the local tv_code here
                                // hides the field of the same name, so the text goes to the row's
                                // view, not the field's.
                                View myView = LayoutInflater.from(OrderDetailActivity.this.getApplicationContext()).inflate(R.layout.item_orderdetail, null);
                                TextView tv_codetitle = (TextView)myView.findViewById(R.id.tv_codetitle);
                                TextView tv_code = (TextView)myView.findViewById(R.id.tv_code);
                                TextView tv_time = (TextView)myView.findViewById(R.id.tv_time);
                                tv_codetitle.setText("消费码：");
                                // A null state becomes an empty string so equals cannot throw;
                                // only "0" counts as unverified, and any other value, including
                                // null, is shown as verified with its time.
                                String state = codeBean.getState();
                                if (state == null){
                                    state = "";
                                }
                                // For example, state "0" gives the code followed by 未验证 in
                                // orange-red with a bare time label, while state "1" gives 已验证 in
                                // grey with the verification time.
                                if(state.equals("0")){
                                    tv_code.setText(codeBean.getCode()+" | 未验证");
                                    tv_code.setTextColor(Color.rgb(255, 60, 11));
                                    tv_time.setText("验证时间：");
                                }else{
                                    tv_code.setText(codeBean.getCode()+" | 已验证");
                                    tv_code.setTextColor(Color.rgb(117, 120, 120));
                                    tv_time.setText("验证时间："+codeBean.getTime());
                                }
                                linear_code.addView(myView);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismissProgress();
                    }
                });
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
}
