/*
 * Shows an order confirmation screen for one shop item, chosen by the "goodsid" extra. On creation
 * it starts two requests at once: selUserInfo, which on success chains into selAddress to fill the
 * delivery fields, and selCartList, which renders the item row with a quantity stepper. The
 * quantity lives in the field number, which stays between 1 and the item's remaining stock, and
 * the total is recomputed on each change. Submit sends the image, uid, item id and quantity to the
 * confirm endpoint and opens ChoosPayTypeActivity with the returned order data. Each request
 * builds its own HttpUtils with a PersistentCookieStore attached.
 */
package com.melledex.qizon.shop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melledex.qizon.bean.AddressBean;
import com.melledex.qizon.bean.CartListBean;
import com.melledex.qizon.bean.LoginBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.OrderBean;
import com.melledex.qizon.intface.CartCallBack;
import com.melledex.qizon.message.AddressMessActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinDia;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

public class ShopOrderActivity extends BaseActivity implements View.OnClickListener, CartCallBack {



    @ZyInjector(id=R.id.tv_receiveperson)
    private TextView tv_receiveperson;
    @ZyInjector(id=R.id.tv_address)
    private TextView tv_address;
    @ZyInjector(id=R.id.tv_receivephone)
    private TextView tv_receivephone;

    @ZyInjector(click="onClick",id=R.id.tv_submit)
    private Button tv_submit;
    @ZyInjector(click="onClick",id=R.id.tv_edit)
    private TextView tv_edit;
    @ZyInjector(id=R.id.tv_allmoney)
    private TextView tv_allmoney;
    @ZyInjector(id=R.id.linear_cart)
    private LinearLayout linear_cart;
    @ZyInjector(id=R.id.tv_number)
    private TextView tv_number;

    /**
     * Last shop-pay response; the stepper listeners reread the unit price from it, so a reload
     * changes the price they multiply by.
     */
    private CartListBean bean;
    /**
     * Address id shown on screen; set to 0 when an address or order response cannot be parsed, and
     * sent to the address editor as a string.
     */
    private int id;
    /**
     * Current quantity, reset to 1 on every item load and sent as "num" when the order is
     * confirmed.
     */
    private int number;
    private String oderZmoney;

    private String orderSn;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_order);
        setTitle(getIntent().getStringExtra("title"));

        // Must be read before selCartList, which posts it as the "id" body parameter.
        goodsuid=getIntent().getStringExtra("goodsid");

        // The two requests run in parallel, so the address and item sections can fill in either
        // order.
        selUserInfo();
        selCartList();
    }

    /**
     * Filled by selUserInfo and read only by selAddress; generateOrder takes its uid from shared
     * preferences instead.
     */
    private String uid="";
    private String goodsuid="";
    /**
     * Posts with no body parameters, so only the configured cookie store goes with the request.
     */
    public void selUserInfo(){
        final HttpUtils http=new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);
        RequestParams params=new RequestParams();

        String urlPath = "User/info";

        http.send(HttpRequest.HttpMethod.POST,"https://www.shop-server.example/App/"+urlPath, params,new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("userInfo", arg1);
                WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();

            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.v("userInfo", arg0.result);
                try {
                    LoginBean bean=new Gson().fromJson(arg0.result, LoginBean.class);
                    // Only status 200 stores the uid and loads the address; any other status does
                    // nothing visible.
                    if(bean.getStatus()==200){
                        uid=bean.getResult().getUid();
                        selAddress();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    WinToast.makeText(mcontext, "数据异常，请刷新重试！").show();
                }

            }
        });
    }
    /**
     * Both are empty until selCartList succeeds, so a submit before then sends empty "ord_img" and
     * "s_id" values.
     */
    private String imgUrl="";
    private String goodsId="";
    private void selCartList() {
        HttpUtils http=new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        RequestParams params=new RequestParams();
        params.addBodyParameter("id",goodsuid);
        http.send(HttpRequest.HttpMethod.POST, "https://www.shop-server.example/App/Shop/shopPay",params,new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("carts",arg0.result);
                try {
                    bean=new Gson().fromJson(arg0.result, CartListBean.class);
                    if (bean.getStatus()==200) {
                        // Clearing first keeps a reload triggered by delGoods from stacking a
                        // second copy of the row.
                        linear_cart.removeAllViews();
                        if (bean.getResult().getOrderid()!="") {
                            View view=LayoutInflater.from(mcontext).inflate(R.layout.item_ordershop, null);

                            // The divider is a 2-pixel-high TextView added after the item row.
                            LinearLayout.LayoutParams layoutParams_view_line=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                            TextView view_line=new TextView(mcontext);
                            view_line.setLayoutParams(layoutParams_view_line);
                            view_line.setBackgroundResource(R.color.viewlinebg);

                            ImageView iv_cart=(ImageView) view.findViewById(R.id.iv_cartimg);
                            ImageView iv_jian=(ImageView) view.findViewById(R.id.iv_jian);
                            ImageView iv_jia=(ImageView) view.findViewById(R.id.iv_jia);
                            TextView tv_title=(TextView) view.findViewById(R.id.tv_title);
                            TextView tv_size=(TextView) view.findViewById(R.id.tv_size);
                            TextView tv_privce=(TextView) view.findViewById(R.id.tv_privce);
                            // This local view is the row's own count label, not the injected
                            // tv_number field, so the stepper updates only the row.
                            final TextView tv_number=(TextView) view.findViewById(R.id.tv_number);
                            CartListBean.ResultBean.GoodsBean goodsBean=bean.getResult().getGoods();

                            final  String price=goodsBean.getNow_price();

                            // Remaining stock caps the plus button below.
                            final int allnumber=goodsBean.getRemain();

                            number=1;

                            tv_title.setText(goodsBean.getTitle());
                            imgUrl=goodsBean.getShop_img();
                            goodsId=goodsBean.getId();
                            // only the first of several comma-separated images is shown
                            if(imgUrl.contains(",")){
                                imgUrl=imgUrl.substring(0, imgUrl.indexOf(","));
                            }
                            ImageUtils.showImage(mcontext, "https://www.shop-server.example/"+imgUrl, iv_cart);
                            tv_size.setText("规格颜色：");
                            tv_privce.setText("￥"+price);
                            tv_number.setText(number+"");
                            // With price "12.5" and number 1 this shows "￥12.5"; the product is a
                            // double, so quantity 2 shows "￥25.0".
                            tv_allmoney.setText("￥"+number*Double.parseDouble(price));

                            iv_jian.setOnClickListener(new View.OnClickListener() {
                                
                                @Override
                                public void onClick(View v) {
                                    // The minus button stops at 1, so the quantity never reaches
                                    // 0.
                                    if(number>1){
                                        number--;
                                        tv_number.setText(number+"");
                                        double money=number*Double.parseDouble(bean.getResult().getGoods().getNow_price());
                                        tv_allmoney.setText("￥"+money);
                                    }
                                }
                            });
                            iv_jia.setOnClickListener(new View.OnClickListener() {
                                
                                @Override
                                public void onClick(View v) {
                                    // With remain 3 and number 3 the plus button does nothing, so
                                    // the quantity never exceeds stock.
                                    if(allnumber> number) {
                                        number++;
                                        tv_number.setText(number + "");
                                        double money = number * Double.parseDouble(bean.getResult().getGoods().getNow_price());
                                        tv_allmoney.setText("￥" + money);
                                    }
                                }
                            });

                            linear_cart.addView(view);
                            linear_cart.addView(view_line);

                        }
                    }else{
                        // A non-200 status shows the server message and then a dialog offering the
                        // address editor; both buttons finish this screen, and only the right one
                        // opens AddressMessActivity with an empty id.
                        WinToast.makeText(mcontext, bean.getErrmessage()).show();
                        WinDia.showCommenDialog(mcontext, "您还未设置地址，现在去设置？", null,null, "取消", "确定", new WinDia.OnCommonDiaClick() {

                            @Override
                            public void onleftClick() {
                                finish();
                            }

                            @Override
                            public void onRightClick() {
                                finish();
                                Intent inten=new Intent(ShopOrderActivity.this,AddressMessActivity.class);
                                inten.putExtra("id","");
                                startActivity(inten);
                            }
                        }, false);
                    }

                } catch (Exception e) {
                    // A parse failure or missing field lands here; the address id is cleared and
                    // an error toast is shown.
                    id=0;
                    e.printStackTrace();
                    WinToast.makeText(mcontext, "数据异常，请刷新重试！").show();
                }

            }

            // Network failure only dismisses the progress indicator; no message is shown for the
            // item load.
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissProgress();
            }
        });

    }

    /**
     * Shows progress, and every callback path dismisses it before handling the result.
     */
    private void generateOrder(){

        showProgress();
        HttpUtils http=new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        RequestParams params=new RequestParams();
        params.addBodyParameter("ord_img",imgUrl);

        // This local uid comes from shared preferences and hides the field filled by selUserInfo.
        String uid=SharePreferenceUtil.getSharedStringData(mcontext, "uid");
        params.addBodyParameter("uid",uid);
        params.addBodyParameter("s_id",goodsId);
        params.addBodyParameter("num",number+"");
        http.send(HttpRequest.HttpMethod.POST, "https://www.shop-server.example/App/Pay/confirmOrder",params,new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dismissProgress();
                Log.e("order", arg0.result);
                try {
                    OrderBean bean=new Gson().fromJson(arg0.result, OrderBean.class);
                    if(bean.getStatus()==200){
                        // On success the order id, fee and name go to the payment-type screen, and
                        // this screen finishes so back does not return to it.
                        orderSn = bean.getResult().getOrd_id();
                        oderZmoney=bean.getResult().getOrd_fee();
                        Intent intent=new Intent(ShopOrderActivity.this, ChoosPayTypeActivity.class);
                        intent.putExtra("orderSn",orderSn);
                        intent.putExtra("oderZmoney",oderZmoney);
                        intent.putExtra("ordName",bean.getResult().getOrd_name());
                        startActivity(intent);
                        finish();
                    }else{
                        WinToast.makeText(mcontext, bean.getErrmessage()).show();
                    }
                } catch (Exception e) {
                    // A malformed order response also resets the address id and shows an error
                    // toast.
                    id=0;
                    e.printStackTrace();
                    WinToast.makeText(mcontext, "数据异常，请刷新重试！").show();
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissProgress();
            }
        });
    }
    
    /**
     * Runs only after selUserInfo has stored a uid, and posts that uid to load the user's address.
     */
    private void selAddress() {
        showProgress();
        HttpUtils http=new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        RequestParams params=new RequestParams();
        params.addBodyParameter("uid",uid);
        http.send(HttpRequest.HttpMethod.POST, "https://www.shop-server.example/App/Shop/address",params,new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dismissProgress();
                Log.e("address", arg0.result);
                try {
                    AddressBean bean=new Gson().fromJson(arg0.result, AddressBean.class);
                    if(bean.getStatus()==200){
                        // Integer.valueOf throws on a non-numeric id, which the catch below turns
                        // into id 0.
                        id=Integer.valueOf(bean.getResult().getId());
                        tv_receiveperson.setText("联系人："+bean.getResult().getName());
                        tv_address.setText(bean.getResult().getAddress());
                        tv_receivephone.setText("联系电话："+bean.getResult().getPhone());
                    }
                } catch (Exception e) {
                    // Parse failures leave the address labels unchanged and show no message.
                    id=0;
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissProgress();
            }
        });
    }
    /**
     * Receives the address chosen in AddressMessActivity, which is started with request code 1
     * from onClick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        Log.i("------------","onActiviyResultonActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with result code 1 updates the screen; if the "id" extra is missing,
        // the id becomes 0.
        if (requestCode==1 && resultCode==1) {
            id=data.getIntExtra("id", 0);
            tv_receivephone.setText(data.getStringExtra("phone"));
            tv_receiveperson.setText(data.getStringExtra("name"));
            tv_address.setText(data.getStringExtra("address"));
        }
    }
    /**
     * Dispatches the two injected click targets: submit confirms the order and edit opens the
     * address editor for a result.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                generateOrder();
                break;
            case R.id.tv_edit:
                Intent inten=new Intent(ShopOrderActivity.this,AddressMessActivity.class);
                // The current address id is passed as a string, which is "0" when no address has
                // loaded.
                inten.putExtra("id",id+"");
                startActivityForResult(inten, 1);
                break;

            default:
                break;
        }
    }

    /**
     * CartCallBack hook that asks for confirmation before deleting; the left button just closes
     * the dialog.
     */
    @Override
    public void delOrder(final String id) {
        WinDia.showCommenDialog(this, "确定要删除吗？", null,null, "取消", "确定", new WinDia.OnCommonDiaClick() {

            @Override
            public void onleftClick() {
            }

            @Override
            public void onRightClick() {
                delGoods(id);
            }
        }, false);

    }
    /**
     * Posts the given id to the delete endpoint and, on status 200, shows the server message and
     * reloads the item via selCartList.
     */
    public void delGoods(String id) {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        http.send(HttpRequest.HttpMethod.POST, "https://www.shop-server.example/App/Shop/deleteShopCar", params, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Log.e("error", arg1);
                WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                try {
                    Log.e("deletecart", arg0.result);
                    MessageBean bean = new Gson().fromJson(arg0.result, MessageBean.class);
                    if (bean.getStatus() == 200) {
                        Toast.makeText(mcontext, bean.getResult(), Toast.LENGTH_SHORT).show();
                        selCartList();
                    } else {
                        Toast.makeText(mcontext, bean.getErrmessage(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Parse errors here are only logged, so the user sees no message.
                    e.printStackTrace();
                }
            }
        });
    }
}
