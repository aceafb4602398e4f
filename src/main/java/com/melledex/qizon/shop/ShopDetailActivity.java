/*
 * Shows one product's page and lets the user start buying it. onCreate reads the "id" extra and
 * passes it to selDetailById, which posts it to the ShopPage endpoint; the success callback parses
 * the JSON into detailBean, fills the views and stores the remaining stock in lost. The detail and
 * evaluation rows open other screens from detailBean, so they do nothing until a load has
 * succeeded. The buy button calls selUserInfo, which checks the saved session and opens the order
 * screen only when the server reports status 200 and lost is positive.
 */
package com.melledex.qizon.shop;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.LoginBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.ShopDetailBean;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.text.DecimalFormat;

public class ShopDetailActivity extends BaseActivity implements View.OnClickListener{
	@ZyInjector(id = R.id.iv_topimg)
	private ImageView iv_topimg;
	@ZyInjector(id = R.id.tv_title)
	private TextView tv_title;
	@ZyInjector(id = R.id.tv_nowprice)
	private TextView tv_nowprice;
	@ZyInjector(id = R.id.tv_yuanprice)
	private TextView tv_yuanprice;
	@ZyInjector(id = R.id.tv_discountmoney)
	private TextView tv_discountmoney;
	@ZyInjector(id = R.id.tv_buycount)
	private TextView tv_buycount;
	@ZyInjector(id = R.id.tv_lostcount)
	private TextView tv_lostcount;
	@ZyInjector(id = R.id.tv_guige)
	private TextView tv_guige;
	@ZyInjector(id = R.id.tv_evaluate)
	private TextView tv_evaluate;
	@ZyInjector(click = "onClick", id = R.id.rt_shopdetail)
	private RelativeLayout rt_shopdetail;
	@ZyInjector(click = "onClick", id = R.id.rt_evaluate)
	private RelativeLayout rt_evaluate;
	@ZyInjector(click = "onClick", id = R.id.btn_tobuy)
	private Button btn_tobuy;
	
	private String id;
	/**
	 * Remaining stock from the last successful load; it stays at the int default 0 until then, so
	 * tapping buy early with a valid session shows the out-of-stock toast.
	 */
	private int lost;
	/**
	 * Null until the first response parses; onClick checks it before opening the detail or
	 * evaluation screens.
	 */
	private ShopDetailBean detailBean;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
		setTitle("商品详情");
		// Kept in a field because selUserInfo later sends this same id to the order screen.
		id = getIntent().getStringExtra("id");
		selDetailById(id);
	}
	public void selDetailById(String Id){
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", Id);
		new HttpUtils().send(HttpRequest.HttpMethod.POST,"https://www.shop-server.example/App/Shop/ShopPage",params,new RequestCallBack<String>() {

			
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				dismissProgress();
				Log.e("shopdetail", info.result);
				try{
					detailBean = new Gson().fromJson(info.result, ShopDetailBean.class);
					// Double.valueOf throws on a null or non-numeric price; the catch below turns
					// that into the load-failed toast, leaving the views unfilled.
					double yuanmoney = Double.valueOf(detailBean.getResult().getOriginal_price());
					double nowmoney = Double.valueOf(detailBean.getResult().getNow_price());
					// Example: original "100" and now "79.9" give about 20.1, shown at the end as
					// "￥20.10元".
					double discountmoney = yuanmoney - nowmoney;
					String commentcount = detailBean.getResult().getComment_count();
					// Mapping null to an empty string lets the next check treat missing and empty
					// counts the same way.
					if(commentcount == null )commentcount="";
					if(commentcount == null || commentcount.equals("")){
						tv_evaluate.setText("用户评价");
					}else{
						tv_evaluate.setText("用户评价("+commentcount+")");
					}
					
					String url = detailBean.getResult().getShop_img();
					if(url == null)url="";
					if(!url.equals("")){
						// the field holds a comma-separated list; show the first image
						int comma = url.indexOf(",");
						// For "a.jpg,b.jpg" this keeps "a.jpg"; with no comma indexOf returns -1
						// and the whole path is used.
						if(comma >= 0)url = url.substring(0, comma);
						ImageUtils.showImageNoCrop(mcontext, "https://www.shop-server.example/"+url, iv_topimg);
					}
					tv_title.setText(detailBean.getResult().getTitle());
					// The raw double is concatenated, so 80 shows as "￥80.0", unlike the discount,
					// which is fixed to two decimals.
					tv_nowprice.setText("￥"+nowmoney);
					tv_yuanprice.setText("￥"+yuanmoney);
					tv_yuanprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					tv_buycount.setText(detailBean.getResult().getSold_number());
					tv_guige.setText("规格："+detailBean.getResult().getShop_spec());
					lost = detailBean.getResult().getRemain();
					// Appending "" turns the int into text, so setText does not read it as a
					// resource id.
					tv_lostcount.setText(lost+"");
					DecimalFormat   dcmFmt   =new   DecimalFormat( "0.00"); 
					tv_discountmoney.setText("￥"+dcmFmt.format(discountmoney)+"元");
				}catch(Exception e){
					e.printStackTrace();
					Toast.makeText(mcontext, "商品信息加载失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissProgress();
			}
		});
	}
	
	private void addCart(String id){
		showProgress();
		HttpUtils http = new HttpUtils();
		// The persistent cookie store sends the saved session cookies so the server can tell which
		// user's cart to change.
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
		http.configCookieStore(cookieStore);
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		
		http.send(HttpRequest.HttpMethod.POST,"https://www.shop-server.example/App/Shop/addShopCar",params,new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				dismissProgress();
				Log.e("addcart", info.result);
				try{
					MessageBean bean = new Gson().fromJson(info.result, MessageBean.class);
					// On status 200 the server's result text is shown as the confirmation;
					// otherwise its errmessage is shown.
					if(bean.getStatus() == 200){

						Toast.makeText(mcontext, bean.getResult(), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(mcontext, bean.getErrmessage(), Toast.LENGTH_SHORT).show();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(HttpException error, String msg) {
				dismissProgress();
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rt_shopdetail:
			if(detailBean == null || detailBean.getResult() == null) break;
			Intent intent = new Intent(ShopDetailActivity.this, ShopXiangqingActivity.class);
			intent.putExtra("html", detailBean.getResult().getContent());
			startActivity(intent);
			break;
		case R.id.rt_evaluate:
			if(detailBean == null || detailBean.getResult() == null) break;
			Intent intent1 = new Intent(mcontext,PingjiaListActivity.class);
			// Uses the id returned by the server, not the id from the intent.
			intent1.putExtra("goodsid",detailBean.getResult().getId());
			startActivity(intent1);
			
			break;
		case R.id.btn_tobuy:
			selUserInfo("buy");
			break;
		default:
			break;
		}
	}
	@Override
	public void selUserInfo(final String type){
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
		http.configCookieStore(cookieStore);
		
		RequestParams params = new RequestParams();
		String urlPath = "User/info";
	
		showProgress();
		// The request body is empty; the user is identified only by the cookies configured above.
		http.send(HttpRequest.HttpMethod.POST, "https://www.shop-server.example/App/"+urlPath,params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException error, String msg) {
				Log.e("userInfo", msg);
				dismissProgress();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				Log.v("userInfo", info.result);
				dismissProgress();
				try{
					LoginBean bean = new Gson().fromJson(info.result,LoginBean.class);

					if(bean.getStatus() == 200 ){
						// The stock check comes only after the session is confirmed, so an expired
						// login goes to the login screen even when stock is zero.
						if(lost>0){
							Intent intent1 = new Intent(ShopDetailActivity.this,ShopOrderActivity.class);
							intent1.putExtra("title", "确认订单");
							intent1.putExtra("goodsid", id);
							startActivity(intent1);
						}else{
							WinToast.makeText(mcontext,"库存不足").show();
						}
						}else{
							WinToast.makeText(getApplicationContext(),"帐号过期，"+bean.getErrmessage()).show();
							Intent intent_home11 = new Intent(getApplicationContext(), LoginActivity.class);
							startActivity(intent_home11);
					}
				}catch(Exception e){
					e.printStackTrace();
					// Reached when the response cannot be parsed into LoginBean, for example a
					// non-JSON body.
					WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
				}
			}
		});
	}
}
