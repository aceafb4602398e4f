/*
 * Builds the message-posting screen from two grids of categories, one for offering posts and one
 * for seeking posts, and sends each tapped cell to the matching posting activity. When the view is
 * created it fires an asynchronous POST to the yzTel endpoint that sets canClick, then fills both
 * grids without waiting for the reply; the phone-number entry reads canClick only at tap time.
 * Recruitment reads the stored rz3 and rz2 flags to choose between the posting screen, a
 * pending-review notice or a verification screen. The house entry first asks the RemindExceed
 * endpoint through checkHousePostLimit. Both requests use a PersistentCookieStore configured on a
 * new HttpUtils client.
 */
package com.melledex.qizon.framelayout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dawan.mobileshop.util.SharePreferenceUtil;
import com.dawan.mobileshop.util.UrlUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseFragment;
import com.melledex.qizon.base.BaseViewHolder;
import com.melledex.qizon.bean.Base2QZBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.message.CarMessageActivity;
import com.melledex.qizon.message.H5DetailActivity;
import com.melledex.qizon.message.HouseMessageActivity;
import com.melledex.qizon.message.OtherMessageActivity;
import com.melledex.qizon.message.PhoneActivity;
import com.melledex.qizon.message.PubOfferActivity;
import com.melledex.qizon.message.QiuBuyMessageActivity;
import com.melledex.qizon.message.ZhaoPin2Activity;
import com.melledex.qizon.message.ZhaoPinActivity;
import com.melledex.qizon.tool.ActionSheetDialog;
import com.melledex.qizon.tool.ActionSheetDialog.OnSheetItemClickListener;
import com.melledex.qizon.tool.ActionSheetDialog.SheetItemColor;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.MyGridView;
import com.melledex.qizon.ui.WinDia;
import com.melledex.qizon.ui.WinDia.OnCommonDiaClick;
import com.melledex.qizon.ui.WinToast;
import com.melledex.qizon.user.SfzRenzheng2Activity;
import com.melledex.qizon.user.SfzRenzhengActivity;

/**发布消息
 */
public class MessPostLeftFragment extends BaseFragment implements OnClickListener  {
    private View view;
    /**
     * gridView holds the offering categories bound to R.id.gridview, and gridView2 holds the
     * seeking categories bound to R.id.gridview2.
     */
    private MyGridView gridView,gridView2;

    /**
     * Labels and icons are paired by index, and the click handler in initView hard-codes positions
     * 0 to 6 in this order. Reordering or inserting an entry means changing both arrays and the
     * position checks together.
     */
    public String[] img_text={"招聘信息","房屋信息","车辆信息","出兑信息","号码信息","农业信息","其他信息"};
    public int[] imgs={R.drawable.icon_messzhaopin,R.drawable.icon_mess_house,
            R.drawable.icon_mess_car,R.drawable.icon_mess_chudui,
            R.drawable.icon_mess_phone,R.drawable.icon_mess_nongye,
            R.drawable.icon_mess_other};

    /**
     * Same index pairing for the second grid, whose positions 0 to 4 are handled in initView2.
     */
    public String[] img_text2={"求职信息","求购信息","求租信息","求助信息","换物信息"};
    public int[] imgs2={R.drawable.icon_mess_qiuzhi,R.drawable.icon_mess_qiugou,
            R.drawable.icon_mess_qiuzu,R.drawable.icon_mess_qiuzhu,
            R.drawable.icon_mess_huanwu};
    
    /**
     * Starts false, so the phone-number entry is blocked until checkQuanxian gets status 200 with
     * result "1". Result "2" sets it back to false, and any other result, a parse error or a
     * network failure leaves it as it was.
     */
    private boolean canClick=false;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //判断是否有发帖权限
        view = inflater.inflate(R.layout.activity_mainmessagepost, container, false);
        // The request is asynchronous, so the grids built below can be tapped before the reply
        // arrives; a tap on the phone entry in that window still sees canClick as false.
        checkQuanxian();
        
        // initView and initView2 both call view.findViewById, so they must run after view is
        // inflated.
        initView();
        initView2();
        return view;
    }
    
    /**
     * Sends the yzTel POST with no body parameters, so the reply depends only on what the cookie
     * store sends with it.
     */
    public void checkQuanxian(){
        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(mcontext);  
        http.configCookieStore(myCookieStore); 

        
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.city-portal.example/App/User/yzTel",
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Progress is dismissed before parsing, so a parse error below does not
                        // leave the progress indicator showing.
                        dismissProgress();
                        Log.e("quanxian", responseInfo.result);
                        try {
                            MessageBean baseQZBean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                            if (baseQZBean.getStatus()==200) {
                                // Example: status 200 with result "1" sets canClick to true and a
                                // later phone-entry tap opens PhoneActivity. A null result throws
                                // here, is caught below, and leaves canClick unchanged.
                                if(baseQZBean.getResult().equals("2")){
                                    canClick=false;
                                }else if(baseQZBean.getResult().equals("1")){
                                    canClick=true;
                                }
                                
                            } else {
                                
                            }
                        } catch (Exception e1) {
                            // The exception is only printed; the user sees no message and canClick
                            // keeps its previous value.
                            e1.printStackTrace();
                           
                        }
                    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // No toast here, unlike checkHousePostLimit, so a failed permission check
                        // is silent and the phone entry stays blocked.
                        dismissProgress();
                       
                    }
                });
    }
    
    /**
     * size and size2 back getCount of the two adapters. Each is set from its label array just
     * before its adapter is attached, so a grid reports zero cells until its init method has run.
     */
    private int size=0;
    private int size2=0;
    public void initView(){
        size = img_text.length;
        gridView = (MyGridView)view.findViewById(R.id.gridview);  
        gridView.setAdapter(new MyGridAdapter(mcontext));
        gridView.setOnItemClickListener(new OnItemClickListener() {  
             @Override  
             public void onItemClick(AdapterView<?> parent, View itemView, int position,  
                     long id) {  
                 // A fresh bundle per tap keeps extras from one tap out of the next; positions 3,
                 // 5 and 6 fill it.
                 Bundle bundle = new Bundle();
                 if(position==0){
                     // Position 0 opens an action sheet with two recruitment choices, each gated
                     // by a stored verification flag rather than by canClick.
                     new ActionSheetDialog(getContext()).builder().setTitle("取消").setCancelable(false).setCanceledOnTouchOutside(false)
                     .addSheetItem("企业招聘", SheetItemColor.Black,new OnSheetItemClickListener() {
                       @Override
                       public void onClick(int which) {
                           
                               // rz3 is read from shared preferences at tap time. "1" opens
                               // ZhaoPinActivity with type "1", "2" shows a pending-review dialog,
                               // and any other value, null included, offers business-licence
                               // verification.
                               String rz3 = SharePreferenceUtil.getSharedStringData(getActivity(), "rz3");
                               if(rz3!=null&&"1".equals(rz3)){
                                   //营业执照认证通过
                                   Bundle bundle = new Bundle();
                                   bundle.putString("type", "1");
                                   gotoActivity(ZhaoPinActivity.class, bundle);
                                   
                               }else if(rz3!=null&&"2".equals(rz3)){
                                   // Both button handlers are empty, so choosing either leads
                                   // nowhere else.
                                   WinDia.showCommenDialog2(getActivity(), "营业执照正在审核中...", null, null, "取消", "确认", new OnCommonDiaClick() {
                                       
                                       @Override
                                       public void onleftClick() {
                                           
                                       }
                                       
                                       @Override
                                       public void onRightClick() {
                                           
                                       }
                                   }, false);
                                   
                               }else{
                                   WinDia.showCommenDialog2(getActivity(), "发布企业招聘请先进行营业执照认证", null, null, "取消", "去认证", new OnCommonDiaClick() {
                                       
                                       @Override
                                       public void onleftClick() {
                                           
                                       }
                                       
                                       @Override
                                       public void onRightClick() {
                                           // The business-licence route opens SfzRenzheng2Activity
                                           // with flag "3", while the personal route below opens
                                           // SfzRenzhengActivity with flag "2".
                                           Intent myIntent2 = new Intent(getActivity(),
                                                   SfzRenzheng2Activity.class);
                                           myIntent2.putExtra("title", "营业执照认证");
                                           myIntent2.putExtra("flag", "3");
                                           startActivity(myIntent2);
                                       }
                                   }, false);
                               }
                       }}).addSheetItem("个人招聘", SheetItemColor.Black,new OnSheetItemClickListener() {
                           @Override
                           public void onClick(int which) {
                                   // Same three-way split on rz2: "1" opens ZhaoPin2Activity with
                                   // type "2", "2" shows the ID-card pending-review dialog,
                                   // anything else offers ID-card verification.
                                   String rz2 = SharePreferenceUtil.getSharedStringData(getActivity(), "rz2");
                                   if(rz2!=null&&"1".equals(rz2)){
                                       //身份证认证通过
                                       Bundle bundle = new Bundle();
                                       bundle.putString("type", "2");
                                       gotoActivity(ZhaoPin2Activity.class, bundle);
                                   }else if(rz2!=null&&"2".equals(rz2)){
                                       WinDia.showCommenDialog2(getActivity(), "身份证正在审核中...", null, null, "取消", "确认", new OnCommonDiaClick() {
                                           
                                           @Override
                                           public void onleftClick() {
                                               
                                           }
                                           
                                           @Override
                                           public void onRightClick() {
                                               
                                           }
                                       }, false);
                                       
                                   }else{
                                       WinDia.showCommenDialog2(getActivity(), "发布个人招聘请先进行身份证认证", null, null, "取消", "去认证", new OnCommonDiaClick() {
                                           
                                           @Override
                                           public void onleftClick() {
                                               
                                           }
                                           
                                           @Override
                                           public void onRightClick() {
                                               
                                               // Same target and extras as the phone-number dialog
                                               // at position 4, so both lead to the same
                                               // verification screen.
                                               Intent myIntent1 = new Intent(getActivity(),
                                                       SfzRenzhengActivity.class);
                                               myIntent1.putExtra("title", "身份证认证");
                                               myIntent1.putExtra("flag", "2");
                                               startActivity(myIntent1);
                                           }
                                       }, false);
                                   }
                           }
                       }).show();
                 }
                 // Navigation waits for the RemindExceed check in checkHousePostLimit instead of opening
                 // directly.
                 if(position==1){
                     checkHousePostLimit();
                 }
                 if(position==2){
                     // Car posts open with no bundle and no permission check.
                     gotoActivity(CarMessageActivity.class);
                 }
                 // Positions 3, 5 and 6 all open OtherMessageActivity and differ only in the type
                 // extra.
                 if(position==3){
                     //type 1农业 2其他 3出兑 4换物
                     bundle.putString("type", "3");
                     gotoActivity(OtherMessageActivity.class, bundle);
                 }
                 if(position==4){
                     // Only canClick is checked here, not rz2. Example: the yzTel reply gave
                     // result "2", so canClick is false and the tap shows this dialog instead of
                     // opening PhoneActivity.
                     if(!canClick){
                         WinDia.showCommenDialog(mcontext, "请先认证身份证信息,再发布号码信息", null, null, "取消", "确定", new OnCommonDiaClick() {
                             @Override
                             public void onleftClick() {                                 
                             }                             
                             @Override
                             public void onRightClick() {
                                 Intent myIntent1 = new Intent(getActivity(),
                                         SfzRenzhengActivity.class);
                                 myIntent1.putExtra("title", "身份证认证");
                                 myIntent1.putExtra("flag", "2");
                                 startActivity(myIntent1);
                             }
                         }, false);
                         // The return stops the PhoneActivity launch below from running while
                         // canClick is false.
                         return;
                     }
                     gotoActivity(PhoneActivity.class); 
                 }
                 if(position==5){
                     bundle.putString("type", "1");
                     gotoActivity(OtherMessageActivity.class, bundle);
                 }
                 if(position==6){
                     bundle.putString("type", "2");
                     gotoActivity(OtherMessageActivity.class, bundle);
                 }
                
              }  
        });
    }
    /**
     * Mirrors initView for the seeking grid, with no permission checks on any entry.
     */
    public void initView2(){
        size2 = img_text2.length;
        gridView2 = (MyGridView)view.findViewById(R.id.gridview2);  
        gridView2.setAdapter(new MyGrid2Adapter(mcontext));
        gridView2.setOnItemClickListener(new OnItemClickListener() {  
             @Override  
             public void onItemClick(AdapterView<?> parent, View itemView, int position,  
                     long id) {  
                 Bundle bundle = new Bundle();
                 if(position==0){
                     gotoActivity(PubOfferActivity.class);
                 }
                 if(position==1){
                     gotoActivity(QiuBuyMessageActivity.class);
                 }
                 if(position==2){
                     // This entry passes type "1". The house entry in the first grid goes through
                     // checkHousePostLimit and opens HouseMessageActivity with no bundle.
                     bundle.putString("type", "1");
                     gotoActivity(HouseMessageActivity.class, bundle);
                 }
                 // The help entry opens H5DetailActivity with a title and the URL held in
                 // UrlUtil.questPath instead of a posting form.
                 if(position==3){
                     bundle.putString("title", "求助信息");
                     bundle.putString("url", UrlUtil.questPath);
                     gotoActivity(H5DetailActivity.class, bundle);
                 }
                 if(position==4){
                     bundle.putString("type", "4");
                     gotoActivity(OtherMessageActivity.class, bundle);
                 }
                
              }  
        });
    }
    /**
     * Serves size2 cells, each drawn from imgs2 and img_text2 at the same position; getItem and
     * getItemId both return the position itself.
     */
    class MyGrid2Adapter extends BaseAdapter {
        private Context mContext;  

        public MyGrid2Adapter(Context context){  
            mContext=context;  
        }  
     
        @Override  
        public int getCount() {  
            return size2;  
        }  
     
        @Override  
        public Object getItem(int position) {  
            return position;
        }  
     
        @Override  
        public long getItemId(int position) {  
            return position;  
        }  
     
        @Override  
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled convertView is reused instead of inflating a new cell, so the icon and
            // text below are always reset because the reused cell still shows its previous
            // position.
            if(convertView==null){
                convertView=LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
            }
            TextView tv=BaseViewHolder.get(convertView, R.id.tv_item);
            ImageView iv=BaseViewHolder.get(convertView, R.id.iv_item);
            iv.setBackgroundResource(imgs2[position]);
            tv.setText(img_text2[position]);
             
            return convertView;
        }  
     
    }  

    /**
     * Same pattern as MyGrid2Adapter, but over size, imgs and img_text for the offering grid.
     */
    class MyGridAdapter extends BaseAdapter {
        private Context mContext;  

        public MyGridAdapter(Context context){  
            mContext=context;  
        }  
     
        @Override  
        public int getCount() {  
            return size;  
        }  
     
        @Override  
        public Object getItem(int position) {  
            return position;
        }  
     
        @Override  
        public long getItemId(int position) {  
            return position;  
        }  
     
        @Override  
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                convertView=LayoutInflater.from(mContext).inflate(R.layout.grid_item, parent, false);
            }
            TextView tv=BaseViewHolder.get(convertView, R.id.tv_item);
            ImageView iv=BaseViewHolder.get(convertView, R.id.iv_item);
            iv.setBackgroundResource(imgs[position]);
            tv.setText(img_text[position]);
             
            return convertView;
        }  
     
    }  
    
    @Override
    public void onClick(View v) {
        // The switch has only a default branch, so clicks routed here do nothing.
        int id = view.getId();
        switch (id) {
        
        default:
            break;
        }

    }
    
    /**
     * Checks with the server, for the stored uid, whether the user may post house info. Status 200
     * opens HouseMessageActivity, and any other status shows the server's errmessage. An
     * unparsable body is logged and a retry toast is shown.
     */
    public void checkHousePostLimit(){
        // The progress shown here is dismissed in both onSuccess and onFailure.
        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(mcontext);  
        http.configCookieStore(myCookieStore);  
        // uid is read fresh on each call and sent as the only body parameter.
        String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
        RequestParams params=new RequestParams();
        params.addBodyParameter("uid", uid);
        
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.city-portal.example/App/User/RemindExceed",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("liushui", responseInfo.result);
                        dismissProgress();
                        try {
                            Base2QZBean baseQZBean = new Gson().fromJson(responseInfo.result,
                                    Base2QZBean.class);
                            if (baseQZBean.getStatus()==200) {
                                gotoActivity(HouseMessageActivity.class);
                            } else {
                                WinToast.makeText(mcontext, baseQZBean.getErrmessage()).show();
                            }
                        } catch (Exception e1) {
                            // A parse failure shows the same retry toast as a network failure, so
                            // the user cannot tell the two apart.
                            e1.printStackTrace();
                            WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
                           
                        }
                    }


                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissProgress();
                        WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
                    }
                });
    }
}
