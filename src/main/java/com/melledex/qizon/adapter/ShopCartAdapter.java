/*
 * Shows shopping-cart rows and lets the user delete an item or change its quantity. getView fills
 * each row from the shared cartList. Delete goes to the hosting context through CartCallBack. Plus
 * and minus change the item's count in place, post it to the server with upDatecart, and message
 * the inner handler, which sends what 10 with getTotalPrice to the caller's Handler so the host
 * can refresh the total.
 */
package com.melledex.qizon.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.melledex.qizon.ViewHolder.ShopHolder;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.intface.CartCallBack;
import com.melledex.qizon.shop.CartItem;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PersistentCookieStore;

import java.util.List;

public class ShopCartAdapter extends BaseAdapter {
    /**
     * Shared with the caller; getView, the click listeners and getTotalPrice all read and change
     * these same CartItem objects.
     */
    private List<CartItem> cartList;
    private Context context;
    private Handler mHandler;
    /**
     * Count of the row most recently bound or changed; each getView and each plus or minus click
     * overwrites it.
     */
    public int number;
    private CartCallBack callBack;

    public ShopCartAdapter(Context context, List<CartItem> cartList, Handler handler) {
        this.context = context;
        this.cartList = cartList;
        this.mHandler = handler;
        // The context must implement CartCallBack, or this cast throws ClassCastException when the
        // adapter is built.
        callBack = (CartCallBack) context;
    }

    @Override
    public int getCount() {
        return cartList.size();
    }

    @Override
    public Object getItem(int position) {
        return cartList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final ShopHolder holder;
        // findViewById runs only when a row is first inflated; a recycled row reuses the
        // ShopHolder from its tag.
        if (view == null) {
            holder = new ShopHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_ordershop, null);
            holder.iv_cart = (ImageView) view.findViewById(R.id.iv_cartimg);
            holder.iv_jian = (ImageView) view.findViewById(R.id.iv_jian);
            holder.iv_jia = (ImageView) view.findViewById(R.id.iv_jia);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_size = (TextView) view.findViewById(R.id.tv_size);
            holder.tv_privce = (TextView) view.findViewById(R.id.tv_privce);
            holder.tv_number = (TextView) view.findViewById(R.id.tv_number);
            holder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
            view.setTag(holder);
        } else {
            holder = (ShopHolder) view.getTag();
        }


        String url = cartList.get(position).getImageUrl();
        // Keeps only the first entry of a comma-separated image list, e.g. "a.jpg,b.jpg" becomes
        // "a.jpg".
        if (url.contains(",")) {
            url = url.substring(0, url.indexOf(","));
        }
        ImageUtils.showImageNoCropSmall(context, url, holder.iv_cart);

        holder.tv_title.setText(cartList.get(position).getTitle());
        holder.tv_privce.setText("¥" + cartList.get(position).getNow_price());
        holder.tv_number.setText("" + cartList.get(position).getCount());
        number = cartList.get(position).getCount();
        final String id = cartList.get(position).getCartId();

        //删除数据
        holder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the cart id at click time and leaves the actual removal to the host
                // through delOrder.
                callBack.delOrder(cartList.get(position).getCartId());
            }
        });
        //减
        holder.iv_jian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = cartList.get(position).getCount();
                // Decrements only while the count is above 1, so this button never lowers an item
                // below 1; at 1 the click does nothing.
                if (cartList.get(position).getCount() > 1) {
                    number--;
                    cartList.get(position).setCount(number);
                    //保存到服务器上
                    upDatecart(number, id);
                    // The request runs asynchronously, so the row shows the new count without
                    // waiting for the server.
                    holder.tv_number.setText("" + number);
                    ShopCartAdapter.this.number = number;

                    // Posting message 1 means the total is recomputed after this click returns,
                    // from the already updated count.
                    handler.sendMessage(handler.obtainMessage(1, number));
                }
            }
        });


        //加
        holder.iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = cartList.get(position).getCount();
                // No upper bound is checked; e.g. a count of 3 becomes 4 and is sent as "4".
                number++;
                cartList.get(position).setCount(number);
                //保存到服务器上
                upDatecart(number, id);
                holder.tv_number.setText("" + number);
                ShopCartAdapter.this.number = number;
                handler.sendMessage(handler.obtainMessage(2, number));
            }
        });
        return view;
    }

    /**
     * POSTs body parameters id and number through a fresh HttpUtils whose cookies come from a
     * PersistentCookieStore on the context.
     */
    public void upDatecart(int num, String rectid) {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(context);
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", rectid);
        params.addBodyParameter("number", "" + num);
        http.send(HttpRequest.HttpMethod.POST, "https://www.city-portal.example/App/Shop/updateCarNum", params, new
                RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Log.e("update", responseInfo.result);
                            MessageBean bean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                            // A status of 200 toasts the server's result text; any other status
                            // toasts its error message, and a body Gson can't parse is only
                            // printed.
                            if (bean.getStatus() == 200) {

                                Toast.makeText(context, bean.getResult(), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(context, bean.getErrmessage(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // onFailure takes no action, so the count already changed locally stays as it
                    // is.
                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    /**
     * Built with the no-arg Handler constructor, so it runs on the looper of the thread that
     * creates the adapter; messages 1 and 2 both forward the current total to mHandler as what 10.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);


            if (msg.what == 1) {
                mHandler.sendMessage(mHandler.obtainMessage(10, getTotalPrice()));

            } else if (msg.what == 2) {
                mHandler.sendMessage(mHandler.obtainMessage(10, getTotalPrice()));

            }
        }
    };


    /*获取总价*/
    private float getTotalPrice() {
        // Adds count times now_price over chosen items only; e.g. chosen items 2 × 3.5 and 1 × 10
        // plus an unchosen one give 17.0, and an empty or all-unchosen list gives 0.
        float sum = 0;
        for (int i = 0; i < cartList.size(); i++) {
            CartItem bean = cartList.get(i);
            if (bean.isChoosed()) {
                sum += bean.getCount() * bean.getNow_price();
            }
        }
        return sum;
    }

}
