/*
 * Shows one resume fetched by the id passed in the launching Intent, and lets the viewer invite
 * the candidate, dial a phone number, browse photos and spend a counted view on the contact text.
 * onCreate starts selPaperById, whose response fills the text views, the header photo and
 * pathList, which both the horizontal photo list and the full-screen viewer read. Tapping tv_fufei
 * while it holds the marker text starts a chain of three requests: selUserInfo checks the session,
 * selCount reads the remaining views and asks for confirmation, and allCountjian spends one and
 * replaces tv_fufei's text. EventBus registration is tied to onStart and onStop, so a ZoomEvent
 * closes an open viewer only between those two calls.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dawan.mobileshop.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.PhotoRecycleAdapter;
import com.melledex.qizon.base.ShowphotobaseActivity;
import com.melledex.qizon.bean.CountBean;
import com.melledex.qizon.bean.LoginBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.PersonDetailBean;
import com.melledex.qizon.intface.TwoCallBack;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.tool.ActionSheetDialog;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.MyZoomImageView;
import com.melledex.qizon.ui.PopLookPic;
import com.melledex.qizon.ui.WinDia;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonDetail2Activity extends ShowphotobaseActivity implements View.OnClickListener,TwoCallBack {
    /**
     * Each annotated field names a view id from activity_persondetail2; those marked with click
     * name onClick, whose switch matches on the same ids, so a clickable view added here also
     * needs a case there.
     */
    @ZyInjector(id = R.id.photo_recyclerView)
    private RecyclerView photoRecycle;
    /**
     * Built in initRecycle over pathList, with this activity passed as its TwoCallBack, the
     * interface whose left method opens the photo viewer.
     */
    private PhotoRecycleAdapter photoAdapter;
    @ZyInjector(id = R.id.tv_zhiwei)
    private TextView tv_zhiwei;
    @ZyInjector(id = R.id.tv_yuexin)
    private TextView tv_yuexin;
    @ZyInjector(id = R.id.tv_xueli)
    private TextView tv_xueli;
    @ZyInjector(id = R.id.tv_sex)
    private TextView tv_sex;
    @ZyInjector(id = R.id.tv_age)
    private TextView tv_age;
    @ZyInjector(id = R.id.tv_ismarray)
    private TextView tv_ismarray;
    @ZyInjector(id = R.id.tv_eduschool)
    private TextView tv_eduschool;
    @ZyInjector(id = R.id.tv_hiszhiwei)
    private TextView tv_hiszhiwei;
    @ZyInjector(id = R.id.tv_xinzi)
    private TextView tv_xinzi;
    @ZyInjector(id = R.id.tv_persondes)
    private TextView tv_persondes;
    @ZyInjector(id = R.id.tv_personjl)
    private TextView tv_personjl;
    @ZyInjector(id = R.id.tv_title)
    private TextView tv_title;
    @ZyInjector(id = R.id.tv_personteach)
    private TextView tv_personteach;
    @ZyInjector(id=R.id.common_right,click ="onClick")
    private TextView tv_right;
    @ZyInjector(id=R.id.phoneLinear,click ="onClick")
    private LinearLayout phoneLinear;
    /**
     * tv_fufei first holds the tel field from the detail response, later the result text of a paid
     * view; its text decides its colors, whether a tap starts the paid chain, and what phoneLinear
     * dials.
     */
    @ZyInjector(id=R.id.tv_fufei,click ="onClick")
    private TextView tv_fufei;
    @ZyInjector(id=R.id.phoneLinear2,click ="onClick")
    private LinearLayout phoneLinear2;
    @ZyInjector(id=R.id.iv_photo,click ="onClick")
    private ImageView iv_photo;
    /**
     * headphoto starts empty and is replaced by pic0 from the response; id is the resume id from
     * the Intent, reused by invitations and paid views.
     */
    private String headphoto = "",id;
    @ZyInjector(id=R.id.mianshiBtn,click ="onClick")
    private TextView mianshiBtn;
    /**
     * Both viewers are created on first use and then kept; popLookPic shows pathList,
     * popLookPicHead the single header photo.
     */
    private PopLookPic popLookPic,popLookPicHead;
    /**
     * Holds full photo URLs built from pic1; the same list object is handed to the adapter in
     * initRecycle and to popLookPic in left, and entries are appended to it in place.
     */
    private List<String> pathList=new ArrayList<>();
    /**
     * Read from the Intent extra of the same name with default 0; a value of 1 hides phoneLinear2.
     */
    int type=0;
    @Override
    protected void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the subscription balanced over
        // repeated start and stop cycles, since EventBus rejects registering the same subscriber
        // twice.
        EventBus.getDefault().register(this);//订阅
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_persondetail2);
        setTitle("简历详情");
        id=getIntent().getStringExtra("id");
        type=getIntent().getIntExtra("type",0);
        if (type==1)//隐藏拨打电话
        {
            phoneLinear2.setVisibility(View.GONE);
        }
        // The request is asynchronous, so initRecycle below runs first and photoAdapter already
        // exists when the success callback notifies it.
        selPaperById(id);//简历详情
        initRecycle();//简历图片
    }
    public void initRecycle() {
        photoAdapter=new PhotoRecycleAdapter(mcontext,pathList,"offer",this);
        photoRecycle.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL,false));//横向排列
        photoRecycle.setAdapter(photoAdapter);
    }
    //关闭图片弹框
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyZoomImageView.ZoomEvent event){
        // Closes whichever viewers have been created; the null checks cover a viewer that was
        // never opened.
        if (popLookPic!=null) popLookPic.dismiss();
        if (popLookPicHead!=null) popLookPicHead.dismiss();
    }

    //查看简历
    public void allCountjian(String Id){
        // Each request builds its own HttpUtils and attaches a PersistentCookieStore, so stored
        // cookies go along with the call.
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext.getApplicationContext());// Cookies持久化
        http.configCookieStore(cookieStore);// 设置Cookies持久化
        showProgress();
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("pid", Id);
        http.send(HttpRequest.HttpMethod.POST, "https://www.app.example/App/Rencai/resumeSee", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                // An empty body makes Gson return null and the status check throw; that, like
                // malformed JSON, lands in the catch and leaves tv_fufei unchanged.
                try {
                    Gson gson = new Gson();
                    CountBean bean=gson.fromJson(responseInfo.result,CountBean.class);
                    // On 200 the result string replaces tv_fufei's text with the grey-on-white
                    // style used for text without the marker, so a later tap on tv_fufei does
                    // nothing unless the new text still contains it.
                    if (bean.getStatus()==200){
                        tv_fufei.setText(bean.getResult());
                        tv_fufei.setTextColor(Color.rgb(68,68,68));//灰色
                        tv_fufei.setBackgroundColor(Color.rgb(255,255,255));//白色
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                dismissProgress();
            }
        });
    }
    //剩余简历条数
    public void selCount() {
        // Unlike the detail and invite calls, this one shows no progress indicator; a transport
        // failure only shows the network toast.
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext.getApplicationContext());// Cookies持久化
        http.configCookieStore(cookieStore);// 设置Cookies持久化
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        http.send(HttpRequest.HttpMethod.POST, "https://www.app.example/App/Rencai/load_resume", params, new RequestCallBack<String>() {
            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("count", responseInfo.result);
                try {
                    Gson gson = new Gson();
                    CountBean bean=gson.fromJson(responseInfo.result,CountBean.class);
                    if (bean.getStatus()==200){
                        // result is a numeric string: for "3" the confirmation shows 3 remaining
                        // and offers to view, for "0" the dialog instead offers to dial a fixed
                        // number. A non-numeric result throws NumberFormatException, caught below,
                        // and no dialog appears.
                        int count=Integer.valueOf(bean.getResult());
                        if (count==0){
                            WinDia.showCommenDialog(mcontext,"购买付费套餐，赠送简历点，详询：0000-0000000！", null, null, "我再想想", "立即联系", new WinDia.OnCommonDiaClick() {
                                @Override
                                public void onleftClick() {
                                }

                                @Override
                                public void onRightClick() {
                                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:0000-0000000"));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }, false);
                        }else {
                            WinDia.showCommenDialog(mcontext, "当前账户剩余简历份数:"+count+",查看一次扣除一条简历。", null, null, "取消", "查看", new WinDia.OnCommonDiaClick() {
                                @Override
                                public void onleftClick() {
                                }

                                @Override
                                public void onRightClick() {
                                    // Only this right button calls allCountjian; the left button
                                    // closes the dialog with no request.
                                    allCountjian(id);
                                }
                            }, false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //简历详情
    public void selPaperById(String Id) {
        HttpUtils utils=new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext.getApplicationContext());// Cookies持久化
        utils.configCookieStore(cookieStore);
        // uid is the stored login id; it is added only when non-empty, so a viewer without one
        // sends id alone.
        String uid= SharePreferenceUtil.getSharedStringData(mcontext,"uid");

        showProgress();
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("id",Id);
        if (!uid.equals("")){
            params.addBodyParameter("uid",uid);
        }
        utils.send(HttpRequest.HttpMethod.POST, "https://www.app.example/App/Rencai/detail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                try {
                    // Every value defaults to an empty string, and the null checks below turn each
                    // absent JSON field into "", so the label concatenations further down never
                    // show the word null.
                    String name = "", xueli="" ,yixiang ="", jingyan="" ,tishi="",pic1 = "" ,sex="",age="",marriay="",hiszhiWei="",eduSchool="",xinzi="",jieshao="",workJingli="",eduJingli="";
                    Gson gson=new Gson();
                    PersonDetailBean commonbean=gson.fromJson(responseInfo.result ,PersonDetailBean.class);
                    if (commonbean.getStatus()==200){
                        // If status is 200 but result is missing, person is null and the first
                        // getter throws, which the catch reports with the load-failed message.
                        PersonDetailBean.ResultBean person=commonbean.getResult();
                        if (person.getName()==null){
                            name="";
                        }else {
                            name=person.getName();
                        }
                        if (person.getJyxl()==null) {
                            xueli="";
                        }else {
                            xueli=person.getJyxl();
                        }
                        if (person.getYqzw()==null) {
                            yixiang = "";
                        }else {
                            yixiang=person.getYqzw();
                        }
                        if (person.getGznx()==null) {
                            jingyan="";
                        }else {
                            jingyan=person.getGznx();
                        }
                        if (person.getTel()==null){
                            tishi="";
                        }else {
                            tishi=person.getTel();
                        }
                        // headphoto is the field, not a local, so the iv_photo case in onClick
                        // reads the path stored here.
                        if (person.getPic0()==null){
                            headphoto="";
                        }else {
                            headphoto=person.getPic0();
                        }
                        if (person.getPic1()==null) {
                            pic1 = "";
                        }else {
                            pic1=person.getPic1();
                        }
                        if (person.getXb()==null){
                            sex="";
                        }else {
                            sex = person.getXb();
                        }
                        if (person.getYear()==null) {
                            age="";
                        }else {
                            age = person.getYear();
                        }
                        if (person.getMarriage()==null){
                            marriay="";
                        }else {
                            marriay =person.getMarriage();
                        }
                        if (person.getMqzw()==null) {
                            hiszhiWei = "";
                        }else {
                            hiszhiWei=person.getMqzw();
                        }
                        if (person.getByyx()==null){
                            eduSchool="";
                        }else {
                            eduSchool = person.getByyx();
                        }
                        if (person.getQwxz()==null) {
                            xinzi = "";
                        }else {
                            xinzi=person.getQwxz();
                        }
                        if (person.getZwpj()==null){
                            jieshao="";
                        }else {
                            jieshao=person.getZwpj();
                        }
                        if (person.getGzjl()==null){
                            workJingli="";
                        }else {
                            workJingli=person.getGzjl();
                        }
                        if (person.getJyjl()==null){
                            eduJingli="";
                        }else {
                            eduJingli=person.getJyjl();
                        }

                        // Server paths are relative; the site base is prefixed here, in the photo
                        // loop below and in the header viewer in onClick.
                        if (!headphoto.equals("")) {
                            ImageUtils.showImageNoCrop(mcontext, "https://www.app.example/" + headphoto, iv_photo);
                        }
                        tv_fufei.setText(tishi);
                        // The marker substring picks the style: with it the text is white on red
                        // and a tap starts the paid chain in onClick; without it the text is grey
                        // on white and a tap does nothing.
                        if (tishi.contains("付费")) {//付费
                            tv_fufei.setBackgroundColor(Color.rgb(255, 40, 40));//红色
                            tv_fufei.setTextColor(Color.rgb(255, 255, 255));//白色
                        } else {//VIP通道
                            tv_fufei.setTextColor(Color.rgb(68, 68, 68));//灰色
                            tv_fufei.setBackgroundColor(Color.rgb(255, 255, 255));//白色
                        }
                        tv_title.setText(name);
                        // Labels are joined to the values, so an empty value still shows its
                        // label, e.g. an empty xueli gives "()".
                        tv_xueli.setText("(" + xueli + ")");
                        tv_yuexin.setText( "求职意向：" + yixiang);
                        tv_zhiwei.setText(jingyan + "工作经验");
                        tv_sex.setText("" + sex);
                        tv_ismarray.setText("婚       否：" + marriay);
                        tv_eduschool.setText("毕业院校：" + eduSchool);
                        tv_age.setText("" + age);
                        tv_hiszhiwei.setText("历史职位：" + hiszhiWei);
                        tv_xinzi.setText("期望薪资：" + xinzi);
                        tv_persondes.setText(jieshao);
                        tv_personjl.setText(workJingli);
                        tv_personteach.setText(eduJingli);
                        // pic1 is a comma-separated list of relative paths: "a.jpg,b.jpg" appends
                        // base plus "a.jpg" then base plus "b.jpg"; "a.jpg," yields one entry
                        // because split drops trailing empty strings.
                        if (!pic1.equals("")) {
                            String [] fengcais=pic1.split(",");
                            for (int i = 0; i <fengcais.length ; i++) {
                                pathList.add("https://www.app.example/"+fengcais[i]);
                            }
                            photoAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // Other statuses show the server's error text and leave every view
                        // unfilled.
                        Tmsg(commonbean.getErrstring());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Tmsg("数据加载失败，请刷新重试！");
                }
            }
            @Override
            public void onFailure(com.lidroid.xutils.exception.HttpException e, String s) {
                dismissProgress();
            }
        });
    }
    //邀请面试
    public void yaoqingOver(String rc_id) {
        showProgress();
        HttpUtils http = new HttpUtils();
        // Here and in selUserInfo the cookie store is built from the activity context, while the
        // other requests pass the application context.
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);// Cookies持久化
        http.configCookieStore(cookieStore);// 设置Cookies持久化
        String uid= SharePreferenceUtil.getSharedStringData(mcontext,"uid");
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        params.addBodyParameter("rc_id", rc_id);
        // uid is not checked here; onClick reaches this method only after isLogin has confirmed a
        // non-empty uid.
        params.addBodyParameter("uid", uid);
        http.send(HttpRequest.HttpMethod.POST, "https://www.app.example/App/Rencai/invite", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("mianshi",responseInfo.result);
                try {
                    Gson gson=new Gson();
                    MessageBean bean=gson.fromJson(responseInfo.result,MessageBean.class);
                    // Both branches toast, the result text on 200 and errmessage otherwise; a
                    // transport failure only hides the progress indicator.
                    if (bean.getStatus()==200){
                        Tmsg(bean.getResult());
                    }else {
                        Tmsg(bean.getErrmessage());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });
    }
    //用户账号
    public void selUserInfo() {
        // First step of the paid chain: status 200 moves on to selCount, any other status toasts
        // errmessage, opens LoginActivity and ends the chain there.
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);// Cookies持久化
        http.configCookieStore(cookieStore);// 设置Cookies持久化
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        String urlPath="User/info";
        http.send(HttpRequest.HttpMethod.POST, "https://www.app.example/App/"+urlPath, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String message) {
                Log.e("userInfo",message);
                WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
            }
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.v("userInfo", responseInfo.result);
                try {
                    Gson gson=new Gson();
                    LoginBean bean=gson.fromJson(responseInfo.result,LoginBean.class);
                    if (bean.getStatus()==200){
                        selCount();//查询当前账户简历剩余份数
                    } else {
                        WinToast.makeText(mcontext,bean.getErrmessage()).show();
                        Intent intent_home11 = new Intent(mcontext,LoginActivity.class );
                        startActivity(intent_home11);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    @Override
    public void onClick(View view) {
        // Serves every clickable annotated view; common_right and mianshiBtn both send the same
        // invitation, and both first pass isLogin.
        switch (view.getId()) {
            case R.id.common_right:
                if (isLogin()) {
                    yaoqingOver(id);//邀请面试
                }
                break;
            case R.id.iv_photo://查看头像
                if (popLookPicHead==null)
                {
                    popLookPicHead=new PopLookPic(this);
                    popLookPicHead.init();
                }
                // If the detail has not loaded yet, headphoto is still empty and the viewer gets
                // only the base URL.
                popLookPicHead.showPop(LayoutInflater.from(this).inflate(R.layout.activity_myoffer,null),"https://www.app.example/"+headphoto,0,new PopLookPic.MySaveOnClickListener() {
                    @Override
                    public void onSaveClick(int position) {
                    }
                });
                break;
            case R.id.mianshiBtn:
                if (isLogin()) {
                    yaoqingOver(id);//邀请面试
                }
                break;
            case R.id.phoneLinear://拨打求职者电话
                // The sheet item and the dial Intent both read tv_fufei's current text, so this
                // dials whatever the detail or a paid view last put there; ACTION_DIAL opens the
                // dialer without placing the call.
                new ActionSheetDialog(mcontext).builder().setTitle("电话").setCancelable(false).setCanceledOnTouchOutside(false)
                        .addSheetItem(tv_fufei.getText().toString(), ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {

                                    @Override
                                    public void onClick(int which) {
                                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + tv_fufei.getText().toString()));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                }).show();
                break;
            case R.id.tv_fufei://查看更多
                // Proceeds only while the text contains the marker set in selPaperById; after
                // allCountjian replaces it, a tap does nothing unless the new text has it too.
                if (tv_fufei.getText().toString().contains("付费")) {
                    selUserInfo();//用户账号
                }
                break;
            case R.id.phoneLinear2://打电话
                // Offers a fixed number rather than the candidate's, and the row is hidden when
                // type is 1.
                new ActionSheetDialog(mcontext).builder().setTitle("电话").setCancelable(false).setCanceledOnTouchOutside(false)
                        .addSheetItem("0000-0000000", ActionSheetDialog.SheetItemColor.Black,
                                new ActionSheetDialog.OnSheetItemClickListener() {

                                    @Override
                                    public void onClick(int which) {
                                        Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + "0000-0000000"));
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                }).show();
                break;
        }
    }
    /**
     * A null or empty stored uid counts as logged out: it toasts, opens LoginActivity and returns
     * false so the caller skips its request.
     */
    public boolean isLogin() {
        String uid=SharePreferenceUtil.getSharedStringData(mcontext,"uid");
        if (uid == null || "".equals(uid)) {
            WinToast.makeText(this, "帐号过期，请登录").show();
            Bundle bl = new Bundle();
            bl.putBoolean("user", true);
            gotoActivity(LoginActivity.class);
            return false;
        }
        return true;
    }
    @Override
    public void left(int position) {
        // Called for a photo tap through TwoCallBack; it passes pathList with the received
        // position, and the viewer is reused after the first call.
        if (popLookPic==null)
        {
            popLookPic=new PopLookPic(this);
            popLookPic.init();
        }
        popLookPic.showPop(LayoutInflater.from(this).inflate(R.layout.activity_myoffer,null),pathList, position, new PopLookPic.MySaveOnClickListener() {
            @Override
            public void onSaveClick(int position) {
            }
        });
    }

    /**
     * Empty body, so this callback has no effect on this screen.
     */
    @Override
    public void right(int position) {

    }

    @Override
    protected void onStop() {
        super.onStop();
        // After this, a ZoomEvent posted while stopped reaches no handler, and the next onStart
        // can register again without a duplicate.
        EventBus.getDefault().unregister(this);//解除订阅
    }
}
