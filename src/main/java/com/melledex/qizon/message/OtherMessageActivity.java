/*
 * Publishes a new classified post or edits an existing one, with optional photos and one recorded
 * video. onCreate reads the "flag" and "type" extras: with flag 1 it loads the stored post through
 * selOtherMesById, which fills the form and the picker lists and downloads the old images;
 * otherwise it presets category ids for the type and loads picker data through initReadyMess. In
 * both modes initOpen asks the server whether video is switched on, what it costs and the user's
 * balance, and this gates the record button. Submitting runs a chain of asynchronous steps:
 * toPostPic validates, optionally toLoad and VodUpload send the video, then uploadImage and
 * finally toSubmitOtherMessage, each started from the previous step's success callback. The steps
 * share the category ids (class1ID, class2ID, class3ID), areaId, searviceAreaId, price, the upload
 * state fields and the picker lists that several requests fill.
 */
package com.melledex.qizon.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.vod.upload.VODUploadCallback;
import com.alibaba.sdk.android.vod.upload.VODUploadClient;
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl;
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.bigkoo.pickerview.OptionsPickerView;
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
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.base.ToImg;
import com.melledex.qizon.bean.ItemExpBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.MyPhoneBean;
import com.melledex.qizon.bean.OpenBean;
import com.melledex.qizon.bean.OtherEditBean;
import com.melledex.qizon.bean.OtherMessageBean;
import com.melledex.qizon.bean.OtherReadyMessBean;
import com.melledex.qizon.bean.PhotoPath;
import com.melledex.qizon.bean.PicMessBean;
import com.melledex.qizon.bean.VideoBean;
import com.melledex.qizon.caifu.RechargeActivity;
import com.melledex.qizon.intface.TwoCallBack;
import com.melledex.qizon.tool.CodeNum;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.tool.StaticUtil;
import com.melledex.qizon.ui.MyZoomImageView;
import com.melledex.qizon.ui.PopLookPic;
import com.melledex.qizon.ui.WinDia;
import com.melledex.qizon.ui.WinToast;
import com.melledex.qizon.user.PhoneEditActivity;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;
import com.garteza.vc.ui.PlayVideoActiviy;

import java.io.File;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 其他信息发布与编辑
 * 信息内容最多300字，可附带视频
 */

public class OtherMessageActivity extends BaseActivity implements View.OnClickListener, TwoCallBack {

    /**
     * Each annotated field is bound to the layout view with that id, and a click = "onClick"
     * attribute sends that view's taps to onClick.
     */
    @ZyInjector(id = R.id.et_othertitle)
    private EditText et_othertitle;
    @ZyInjector(id = R.id.et_othercontent)
    private EditText et_othercontent;
    @ZyInjector(click = "onClick",id = R.id.tv_otherbigclass)
    private TextView tv_otherbigclass;
    @ZyInjector(click = "onClick",id = R.id.tv_othersmallclass)
    private TextView tv_othersmallclass;
    @ZyInjector(click = "onClick",id = R.id.et_otherarea)
    private TextView et_otherarea;
    @ZyInjector(id = R.id.et_othermaster)
    private EditText et_othermaster;
    /**
     * A TextView rather than an input: a tap opens ConditionActivity over phoneType, and the
     * chosen numbers come back under Code_Phone; toPostPic later reads the phone value from this
     * label.
     */
    @ZyInjector(click = "onClick",id = R.id.et_otherphone)
    private TextView et_otherphone;
    @ZyInjector(id = R.id.et_otherqq)
    private EditText et_otherqq;
    @ZyInjector(id = R.id.et_otherweixin)
    private EditText et_otherweixin;
    @ZyInjector(click = "onClick",id = R.id.btn_othersubmit)
    private Button btn_othersubmit;
    @ZyInjector(id = R.id.linear_other)
    private LinearLayout linear_other;//大小品类
    @ZyInjector(id = R.id.linear_fabuarea)
    private LinearLayout linear_fabuarea;//发布区域
    @ZyInjector(id = R.id.linear_nyfenlei)
    private LinearLayout linear_nyfenlei;//农业分类选择
    @ZyInjector(id = R.id.tv_chuduitishi)
    private TextView tv_chuduitishi;//出兑提示
    @ZyInjector(click = "onClick",id = R.id.tv_nongyeareaarea)
    private TextView tv_nongyeareaarea;//添加农业服务区域
    @ZyInjector(click = "onClick",id = R.id.tv_nongyefenlei)
    private TextView tv_nongyefenlei;//农业分类
    @ZyInjector(click = "onClick",id = R.id.tv_videoreluzhi)
    private TextView tv_videoluzhi;//智能录制的textview

    @ZyInjector(click = "onClick",id = R.id.tv_addphone)
    private TextView tv_add;
    @ZyInjector(id = R.id.photo_recyclerView)
    private RecyclerView photo_recyclerView;
    /**
     * For type "3" showOrHidden makes this field non-focusable and clickable, so a tap opens the
     * priceMessage picker. The field then shows the chosen item's name, while the price field
     * holds that item's code.
     */
    @ZyInjector(id = R.id.et_otherprice)
    private EditText et_otherprice;//出兑,求购价格
    @ZyInjector(id = R.id.tv_yuan)
    private TextView tv_yuan;

    @ZyInjector(click = "onClick",id = R.id.tv_otherserviceclass)
    private TextView tv_otherserviceclass;
    @ZyInjector(id = R.id.linear_serviceclass)
    private LinearLayout linear_serviceclass;

    @ZyInjector(id = R.id.scrollView)
    ScrollView scrollView;
    /**
     * Shown once a video exists, either the stored video from the server or a new recording;
     * frame_video, the record entry, is hidden at the same time.
     */
    @ZyInjector(id = R.id.frame_hasvideo)
    FrameLayout frame_hasvideo;
    @ZyInjector(click = "onClick",id = R.id.iv_videoplaystate)
    TextView iv_videoplaystate;
    @ZyInjector(id = R.id.iv_videoimg)
    ImageView iv_videoimg;//视频缩略图
    @ZyInjector(click = "onClick",id = R.id.frame_video)
    FrameLayout frame_video;//录制视频
    @ZyInjector(id = R.id.linear_video)
    LinearLayout linear_video;
    @ZyInjector(id = R.id.videoview)
    VideoView videoView;
    @ZyInjector(id = R.id.tv_replay)
    TextView tv_replay;

    /**
     * These strings are filled from the form in toPostPic or from the server in selOtherMesById.
     * class1, class2 and area hold label text used only for the emptiness checks; the request
     * sends the id fields instead.
     */
    private String phone;
    private String qq;
    private String weixin;
    private String master;
    private String price;
    private String title;
    private String descrip;
    private String class1;
    private String class2;
    private String area;
    private String type;
    private String img_val;

    /**
     * 1 means edit mode, where otherid names the stored post; any other value, 0 by default, means
     * publish.
     */
    private int in;
    private String otherid;
    /**
     * The picker lists are filled once by initReadyMess or selOtherMesById, each guarded by an
     * empty check so a second response does not add duplicates.
     */
    private List<ItemExpBean> areaType =new ArrayList<>();
    private List<ItemExpBean> phoneType =new ArrayList<>();
    private List<ItemExpBean> otherbigMessages =new ArrayList<>();
    private List<ItemExpBean> priceMessage =new ArrayList<>();
    //小类是随着大类的改变而改变
    private List<ItemExpBean> othersmallMessages =new ArrayList<>();
    private List<ItemExpBean> serviceMessages =new ArrayList<>();
    private PhotoRecycleAdapter photoAdapter;
    /**
     * Index 0 is always the "" add-photo slot that initGridView and the Request_Photo result put
     * first; real image paths follow it.
     */
    private ArrayList<String> pathList =new ArrayList<>();
    /**
     * Edit mode only: one entry per existing image being downloaded, in image order, whose path is
     * blanked if its download fails.
     */
    private ArrayList<PhotoPath> photoPathList =new ArrayList<>();

    private final static int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 101;//录制视频
    /**
     * Set from the server switch in initOpen; 1 means recording and paid video upload are enabled.
     */
    private int videoOpen;
    /**
     * Local file of the recorded video. Empty means nothing is recorded, and then toPostPic skips
     * the video upload.
     */
    private String currentInputVideoPath = "";
    private boolean canPublic = true;
    /**
     * Both come from initOpen. Recording is allowed only when balance is strictly greater than
     * videoPrice, and videoPrice is sent with the post once the upload succeeds.
     */
    private double videoPrice;
    private double balance;
    /**
     * URL of the video already stored with the post in edit mode; when non-empty, initOpen leaves
     * the record entry hidden.
     */
    private String videoUrl = "";
    private PopLookPic popLookPic;

    /**
     * Category ids sent on submit. class3ID and searviceAreaId are comma-separated id lists that
     * ConditionActivity returns; areaId is a single id from the area picker.
     */
    private String class1ID = "";
    private String class2ID = "";
    private String class3ID = "";
    private String areaId;
    private String searviceAreaId = "";
    /**
     * Set once the user taps record. initOpen uses it to decide whether to check the balance, and
     * toPostPic needs it to upload a video.
     */
    private boolean agreeToVide = false;
    /**
     * Becomes true only in onUploadSucceed and is reset by videoFinish, so a second submit after a
     * later step failed does not upload the same video again.
     */
    private boolean uploadSucc = false;
    /**
     * Filled by toLoad from the server reply and used by VodUpload to authorise the upload.
     * videoId is what toSubmitOtherMessage finally sends.
     */
    private String uploadAuth = "";
    private String uploadAddress = "";
    private String videoId = "";
    /**
     * Count of finished image downloads, failed ones included; onPicDownloaded compares it with
     * the total to know when all have ended.
     */
    private int photonum = 0;
    /**
     * Tells ShowBigClassMessage where a class-107 reply belongs: true sends it to serviceMessages
     * after a small-class pick, false to othersmallMessages after a big-class pick.
     */
    private boolean thridService = false;

    /**
     * Set when the record tap itself triggers initOpen, so that reply opens the camera once and
     * then clears the flag.
     */
    boolean isDianjiPay = false;
    String shipinTitle = "";
    String shipinTitle2 = "";
    /**
     * Created once in onCreate. VodUpload gives it its callback and file, and videoFinish clears
     * its queue before a new recording.
     */
    private VODUploadClient uploader;

    /**
     * Shows the permission rationale dialog; the positive button resumes the pending request and
     * the negative one cancels it.
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            new AlertDialog.Builder(OtherMessageActivity.this)
                    .setTitle("友好提醒")
                    .setMessage("没有录像权限您就不能录像啦，请把录像权限给我吧！")
                    .setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.resume();
                        }
                    })
                    .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                            rationale.cancel();
                        }
                    })
                    .show();
        }
    };
    /**
     * Receives the result of requestPermiss. Only this listener and the record tap set canPublic.
     */
    public PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // Rechecks that the granted list is really held before allowing recording; otherwise
            // hands over to refuse.
            if(AndPermission.hasPermission(OtherMessageActivity.this,grantPermissions)) {
                canPublic = true;
            }else{
                refuse(OtherMessageActivity.this);
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Any denial blocks recording, but refuse is called only when a permission is marked
            // as always denied.
            canPublic = false;
            Tmsg("您拒绝了录像权限，求设置开启录像权限");
            if (AndPermission.hasAlwaysDeniedPermission(OtherMessageActivity.this, deniedPermissions)) {
                refuse(OtherMessageActivity.this);
            }
        }
    };

    /**
     * Asks for audio, camera and storage access together under CodeNum.RECORD_AUDIO. The outcome
     * goes to listener, and any rationale prompt goes to mRationaleListener.
     */
    public void requestPermiss(){
        AndPermission.with(this)
                .requestCode(CodeNum.RECORD_AUDIO)
                .permission("android.permission.RECORD_AUDIO", "android.permission.CAMERA","android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE")
                .callback(listener)
                .rationale(mRationaleListener)
                .start();
    }

    /**
     * Registered here and unregistered in onStop, so ZoomEvent is delivered only while the screen
     * is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_othermessage);
        showRightYijian("意见反馈");

        et_othertitle.requestFocus();
        et_othertitle.setFocusable(true);
        et_othertitle.setFocusableInTouchMode(true);

        linear_video.setVisibility(View.VISIBLE);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        in = getIntent().getIntExtra("flag", 0);
        type = getIntent().getStringExtra("type");
        // The network callbacks started below run after onCreate returns, so photoAdapter, created
        // later in initGridView, exists before toBasePic uses it.
        uploader = new VODUploadClientImpl(getApplicationContext());

        //出兑是type为3，换物为4
        if(in==1){//in的上个界面传递过来1，发布是没有id的
            otherid = getIntent().getStringExtra("otherid");
            if (type.equals("1")) {
                setTitle("农业信息修改");
            } else if (type.equals("2")) {
                setTitle("其他信息修改");
            }else if(type.equals("3")){
                setTitle("出兑信息修改");
            }else if(type.equals("4")){
                setTitle("换物信息修改");
            }
            selOtherMesById(otherid);
        }else {//出兑大类‘111’，换物大类‘101’
            if(type.equals("1")){//农业信息发布
                setTitle("农业信息发布");
                class1ID = "127";//农业大类id
                ShowBigClassMessage(class1ID);
            } else if (type.equals("2")) {
                setTitle("其他信息发布");
            }else if(type.equals("3")){
                setTitle("出兑信息发布");
                class1ID = "111";//出兑大类id
                ShowBigClassMessage(class1ID);
            }else if(type.equals("4")){//换物信息发布
                setTitle("换物信息发布");
                class1ID = "101";//换物大类id
                class2ID = "164";//换物小类id
            }
            initReadyMess();
        }

        // These run in both modes; showOrHidden needs type, which was read above.
        initOpen();
        showOrHidden();
        initPhone();
        initGridView();

    }

    /**
     * Seeds the "" placeholder so position 0 of the horizontal list is the add button that left()
     * handles.
     */
    public void initGridView() {
        pathList.add("");

        photoAdapter = new PhotoRecycleAdapter(mcontext, pathList,"mess",this);
        photo_recyclerView.setLayoutManager(new LinearLayoutManager(mcontext,LinearLayout.HORIZONTAL,false));
        photo_recyclerView.setAdapter(photoAdapter);
    }

    /**
     * Posts uid with class "fang" and stores the remind text, video switch, price and balance.
     * Both the first load and the record tap call it; the recharge result calls it too.
     */
    private void initOpen() {
        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        String uid = SharePreferenceUtil.getSharedStringData(getApplicationContext(), "uid");

        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("class", "fang");
        http.send(HttpRequest.HttpMethod.POST, "https://www.backend.example/App/User/VideoSwitch", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Log.e("open", response.result);
                dismissProgress();
                OpenBean bean = new Gson().fromJson(response.result, OpenBean.class);
                OpenBean.ResultBean resultBean = bean.getResult();
                if (bean.getStatus() == 200) {
                    shipinTitle = resultBean.getRemind();//文字提醒
                    shipinTitle2 = resultBean.getDirection();
                    videoOpen = resultBean.getSwitchX();
                    videoPrice = resultBean.getPrice();
                    balance = resultBean.getBalance();

                    if (videoOpen == 1) {//视频开关，1开启
                        // The record entry appears only when the switch is on and no stored video
                        // exists; in edit mode with a video, selOtherMesById hides it instead.
                        if (videoUrl.equals("")) {
                            frame_video.setVisibility(View.VISIBLE);
                        }

                        // Only after a record tap: balance 12.0 with price 10.0 passes, while
                        // balance 10.0 with price 10.0 fails and clears agreeToVide before
                        // offering a recharge.
                        if (agreeToVide) {
                            if (balance > videoPrice) {
                                agreeToVide = true;
                                // Opens the camera only when this reply was started by the record
                                // tap (isDianjiPay); clearing the flag keeps later refreshes from
                                // opening it again.
                                if (agreeToVide && videoOpen == 1 && isDianjiPay) {//余额大于视频费用
                                    bottomDialog();
                                    isDianjiPay = false;
                                }
                            } else {
                                agreeToVide = false;
                                //余额不足提示去充值
                                dialogPay();
                            }
                        }
                    } else {
                        frame_video.setVisibility(View.GONE);
                    }
                } else {
                    Tmsg(bean.getErrstring());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });
    }

    /**
     * The right button opens RechargeActivity with the balance and signType "1". Its
     * Request_Recharge result reruns initOpen, but agreeToVide was cleared, so the user has to tap
     * record again after recharging.
     */
    public void dialogPay() {//小于这个数提示充值
        WinDia.showCommenDialog(mcontext, "您的余额不足" + videoPrice + "元,是否充值后录制视频！", null, null, "不录了", "充值", new WinDia.OnCommonDiaClick() {
            @Override
            public void onleftClick() {

            }

            @Override
            public void onRightClick() {
                Bundle bundle = new Bundle();
                bundle.putString("yue", "" + balance);
                bundle.putString("signType", "1");
                gotoActivityForResult(RechargeActivity.class, bundle, CodeNum.Request_Recharge);
            }
        }, false);
    }

    /**
     * Starts the system camera for a low-quality clip (quality 0) of at most 10 seconds, writing
     * to a new file. Building the URI also stores that file's path in allPath, which
     * onActivityResult reads, since the capture result may carry no data.
     */
    public void bottomDialog(){
        Intent captureVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Uri fileUri = getOutputMediaFileUri(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        captureVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        captureVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,0);
        captureVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,10);
        startActivityForResult(captureVideoIntent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
    }

    private Uri getOutputMediaFileUri(int type) {

        Uri uri;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
        {
            uri = FileProvider.getUriForFile(this,"com.melledex.qizon.provider",getOutputMediaFile(type));
        }else {
            uri = Uri.fromFile(getOutputMediaFile(type));
        }
        return uri;
    }

    /**
     * Returns null if Pictures/Camera cannot be created, and also for a type other than image or
     * video. Names follow yyyyMMdd_HHmmss, so two files of one type made in the same second get
     * the same path.
     */
    public File getOutputMediaFile(int type) {
        File mediaFile = null;
        File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Camera");
        if (!mediaStorageDir.exists() && !mediaStorageDir.mkdirs()) {
            Log.d("linc", "failed to create directory");
        } else {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
            } else if (type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO){
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
                Log.e("post",mediaStorageDir.getPath()+"-------------哈"+File.separator);
                Log.e("post",mediaFile.toString()+"-----------------d的看");
                // Side effect read later by the capture case of onActivityResult; only the video
                // branch sets it.
                allPath = mediaFile.toString();
            }
        }
        return mediaFile;
    }

    /**
     * Registers a static listener on PlayVideoActiviy; a non-empty picked path replaces
     * currentInputVideoPath, and the log shows the value before the replacement.
     */
    public void initVideoFinish(){
        PlayVideoActiviy.setOnPickFinishListener(new PlayVideoActiviy.PickFinishListener() {
            @Override
            public void onPickFinish(String path) {
                if (!TextUtils.isEmpty(path)) {
                    Log.e("currentpath", currentInputVideoPath);
                    currentInputVideoPath = path;
                }
            }
        });

    }

    //视频开始上传
    public void toLoad(String title, String filename) {
        OSSLog.enableLog();
        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);

        RequestParams params = new RequestParams();
        params.addBodyParameter("title", et_othertitle.getText().toString());
        params.addBodyParameter("filename", filename);
        params.addBodyParameter("description", "描述");
        params.addBodyParameter("ip", "ip");
        http.send(HttpRequest.HttpMethod.POST, "https://www.backend.example/App/Video/create_upload_video", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dismissProgress();
                Log.e("uploadvideo", response.result);
                try {
                    VideoBean bean = new Gson().fromJson(response.result, VideoBean.class);
                    VideoBean.ResultBean result = bean.getResult();
                    if (bean.getStatus() == 200) {
                        //获取SDK需要的参数

                        uploadAddress = result.getUploadAddress() == null ? "" : result.getUploadAddress();
                        uploadAuth = result.getUploadAuth() == null ? "" : result.getUploadAuth();
                        videoId = result.getVideoId() == null ? "" : result.getVideoId();
                        Log.e("post",uploadAddress+"------1-----"+uploadAuth+"--------2------"+videoId);
                        // The progress spinner was just dismissed; VodUpload shows it again
                        // through the handler when the upload starts.
                        VodUpload(filename);//有地址和uploadauth，开始上传
                    } else {
                        Tmsg(bean.getErrstring());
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
    //上传视频
    public void VodUpload(String filename) {
        VODUploadCallback callback = new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                OSSLog.logE("onsucceed----" + info.getFilePath());
                uploadSucc = true;
                dismissProgress();
                // Continues with the images and then the post; without this call the submit would
                // stop after the video.
                uploadImage();//需要先等待视频上传成功后才提交其他信息，这样videoId会好获得
                Tmsg("上传成功");
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                OSSLog.logE("onfailed ----" + info.getFilePath() + " " + code + " " + message);
                dismissProgress();
                // uploadSucc stays false, so the next submit asks toLoad for fresh upload
                // credentials and tries again.
                Tmsg("视频上传失败，请重试");
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize, long totalSize) {
                OSSLog.logE("onProgress -----" + info.getFilePath() + " " + uploadedSize + " " + totalSize);
            }

            @Override
            public void onUploadTokenExpired() {
                OSSLog.logE("onExpired -----");
            }

            @Override
            public void onUploadRetry(String code, String message) {
                OSSLog.logE("onUploadRetry ------------- ");
            }

            @Override
            public void onUploadRetryResume() {
                OSSLog.logE("onUploadRetryResume ------------- ");
            }

            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                OSSLog.logE("onUploadStarted ------------ ");
                // Each file gets the auth and address when its upload starts, and only when
                // isVodMode accepts uploadAuth.
                if (isVodMode(uploadAuth)) {//点播中uploadauth不能为空
                    uploader.setUploadAuthAndAddress(uploadFileInfo, uploadAuth, uploadAddress);
                }
                Log.e("file path:", uploadFileInfo.getFilePath() + ", endpoint: " + uploadFileInfo.getEndpoint() + ", bucket:" + uploadFileInfo.getBucket() + ", object:" + uploadFileInfo.getObject() + ", status:" + uploadFileInfo.getStatus());
            }
        };

        // The file is queued only when isVodMode accepts uploadAuth, yet message 100 is sent in
        // either case.
        if (isVodMode(uploadAuth)) {//点播中uploadauth不能为空
            uploader.init(callback);
            uploader.addFile(currentInputVideoPath, getVodInfo(1, filename, "房屋视频发布"));
        }
        handler.sendEmptyMessage(100);
    }

    /**
     * Built in a field initializer, so it uses the main looper; message 100 shows progress and
     * starts the queued upload.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                showProgress();
                uploader.start();//开始上传
            }
        }
    };

    /**
     * Tap on a photo item. Position 0 opens the album with the current paths and an "edit" or
     * "add" mode, returning under Request_Photo; other positions open a preview in a PopLookPic
     * that is created on first use and reused.
     */
    @Override
    public void left(int position) {
        if(position==0){
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("albums",pathList);
            if(in==1){
                bundle.putString("type","edit");
            }else{
                bundle.putString("type","add");
            }
            gotoActivityForResult(AlbumPhotoBaseActivity.class,bundle,CodeNum.Request_Photo);
        }else{
            if(popLookPic==null){
                popLookPic = new PopLookPic(this);
                popLookPic.init();
            }
            popLookPic.showPop(LayoutInflater.from(this).inflate(R.layout.activity_othermessage,null),pathList,position,new PopLookPic.MySaveOnClickListener() {
                @Override
                public void onSaveClick(int position) {

                }
            });
        }
    }

    /**
     * Closes the preview when the zoom view posts ZoomEvent; this relies on popLookPic having been
     * created by left.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyZoomImageView.ZoomEvent event){
        popLookPic.dismiss();//退出
    }
    /**
     * Removes the item at the tapped position and redraws the list.
     */
    @Override
    public void right(int position) {
        pathList.remove(position);
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Sets which pickers show for the post type. Type "3" turns the price field into a picker and
     * hides the "元" label; type "4" hides every category row because onCreate fixed its ids.
     */
    public void showOrHidden() {//按信息类型显示对应的选项
        if (type.equals("1")||type.equals("2")) {
            if (type.equals("1")) {//农业显示地区和分类
                linear_serviceclass.setVisibility(View.GONE);
                linear_other.setVisibility(View.GONE);
                linear_nyfenlei.setVisibility(View.VISIBLE);//农业的小类
                linear_fabuarea.setVisibility(View.VISIBLE);//区域选择
            }else{
                linear_other.setVisibility(View.VISIBLE);
            }
            tv_chuduitishi.setVisibility(View.GONE);//出兑求购提示
        }  else if (type.equals("3")){//出兑隐藏服务行业和发布区域
            linear_serviceclass.setVisibility(View.GONE);
            tv_chuduitishi.setVisibility(View.VISIBLE);//出兑求购提示
            linear_nyfenlei.setVisibility(View.VISIBLE);//求购有品种小类
            linear_fabuarea.setVisibility(View.GONE);
            linear_other.setVisibility(View.GONE);
            tv_yuan.setVisibility(View.GONE);//隐藏价格后的“元”
            et_otherprice.setOnClickListener(this);
            et_otherprice.setFocusable(false);
            et_otherprice.setFocusableInTouchMode(false);
        }else if(type.equals("4")){//换物也不显示区域
            linear_serviceclass.setVisibility(View.GONE);
            linear_fabuarea.setVisibility(View.GONE);
            linear_nyfenlei.setVisibility(View.GONE);
            linear_other.setVisibility(View.GONE);
            tv_chuduitishi.setVisibility(View.GONE);//去掉提示语
        }
    }

    /**
     * Loads the area, big-class and price lists for publish mode. Each list is filled only while
     * empty, and only the price items keep a code.
     */
    public void initReadyMess() {
        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);

        http.send(HttpRequest.HttpMethod.POST, "https://www.backend.example/App/User/fother", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dismissProgress();
                Log.e("ready", response.result);
                try {
                    OtherReadyMessBean bean = new Gson().fromJson(response.result, OtherReadyMessBean.class);
                    OtherReadyMessBean.ResultBean resultBean = bean.getResult();
                    if (bean.getStatus() == 200) {
                        //区域信息
                        if (areaType.size() <= 0) {
                            for (int i = 0; i < resultBean.getArea().size(); i++) {
                                OtherReadyMessBean.ResultBean.AreaBean areaBean = resultBean.getArea().get(i);
                                String id = areaBean.getId() == null ? "" : areaBean.getId();
                                String qy = areaBean.getQy() == null ? "" : areaBean.getQy();
                                topTitle(id, qy, "", areaType);
                            }
                        }
                        if (otherbigMessages.size() <= 0) {//大类信息
                            for (int i = 0; i < resultBean.getClass1().size(); i++) {
                                OtherReadyMessBean.ResultBean.Class1Bean class1Bean = resultBean.getClass1().get(i);
                                String id = class1Bean.getID() == null ? "" : class1Bean.getID();
                                String class1Name = class1Bean.getClass1Name() == null ? "" : class1Bean.getClass1Name();
                                topTitle(id, class1Name, "", otherbigMessages);
                            }
                        }
                        if(priceMessage.size()<=0){//出兑类型
                            for (int i = 0; i <resultBean.getPrice_list().size() ; i++) {
                                OtherReadyMessBean.ResultBean.PriceListBean priceListBean = resultBean.getPrice_list().get(i);
                                String id = priceListBean.getId()==null?"":priceListBean.getId();
                                String name = priceListBean.getName()==null?"":priceListBean.getName();
                                String code = priceListBean.getCode()==null?"":priceListBean.getCode();
                                topTitle(id,name,code,priceMessage);
                            }
                        }
                    } else {
                        Tmsg(bean.getErrstring());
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

    /**
     * Appends one picker item. The code is "" except for price items, where it is the value
     * toSubmitOtherMessage sends as price.
     */
    public void topTitle(String id, String name, String code, List<ItemExpBean> list) {
        ItemExpBean itemExpBean = new ItemExpBean();
        itemExpBean.setId(id);
        itemExpBean.setName(name);
        itemExpBean.setCode(code);
        list.add(itemExpBean);
    }

    //初始化电话类型
    private void initPhone() {
        showProgress();
        String uid = SharePreferenceUtil.getSharedStringData(getApplicationContext(), "uid");
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "mobile");
        params.addBodyParameter("lx", uid);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.backend.example/App/Pub/getTypes", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Log.e("phoneList", response.result);
                dismissProgress();
                MyPhoneBean bean = new Gson().fromJson(response.result, MyPhoneBean.class);
                try {
                    for (int i = 0; i < bean.getResult().length; i++) {
                        topTitle("", bean.getResult()[i], "", phoneType);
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

    //获取其他信息的详情
    public void selOtherMesById(String id) {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("other_id", id);
        http.send(HttpRequest.HttpMethod.POST, "https://www.backend.example/App/User/eother", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("other", responseInfo.result);
                OtherEditBean editBean;
                try{
                    editBean = new Gson().fromJson(responseInfo.result, OtherEditBean.class);
                    OtherEditBean.ResultBean resultBean = editBean.getResult();
                    OtherEditBean.ResultBean.DataBean dataBean = resultBean.getData();
                    if (editBean.getStatus() == 200) {
                        class1ID = dataBean.getClass1()==null?"":dataBean.getClass1();
                        class2ID = dataBean.getClass2()==null?"":dataBean.getClass2();
                        class3ID = dataBean.getClass3()==null?"":dataBean.getClass3();
                        areaId = dataBean.getQy()==null?"":dataBean.getQy();
                        price = dataBean.getJg()==null?"":dataBean.getJg();
                        descrip = dataBean.getContent()==null?"":dataBean.getContent();
                        master = dataBean.getContactMan()==null?"":dataBean.getContactMan();
                        title = dataBean.getTopic()==null?"":dataBean.getTopic();
                        img_val = dataBean.getImg_val()==null?"":dataBean.getImg_val();
                        searviceAreaId = dataBean.getService_area()==null?"":dataBean.getService_area();
                        qq = dataBean.getQq()==null?"":dataBean.getQq();
                        weixin = dataBean.getWeiXin()==null?"":dataBean.getWeiXin();
                        String tel = dataBean.getTel()==null?"":dataBean.getTel();
                        String tel2 = dataBean.getTel2()==null?"":dataBean.getTel2();
                        videoUrl = dataBean.getVideo_url()==null?"": dataBean.getVideo_url();

                        //视频部分
                        if (!videoUrl.equals("")) {
                            frame_hasvideo.setVisibility(View.VISIBLE);
                            frame_video.setVisibility(View.GONE);

                            Uri uri = Uri.parse(videoUrl);
                            //设置视频控制器
                            videoView.setMediaController(new MediaController(mcontext));
                            //设置视频路径
                            videoView.setVideoURI(uri);
                            //播放完成回调
                            videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
                        }

                        if(class1ID.equals("107")){//如果是其他大类选择互联网才显示行业
                            linear_serviceclass.setVisibility(View.VISIBLE);
                        }else if(class1ID.equals("102")){

                        }

                        if (class1ID.equals("107")) {
                            linear_fabuarea.setVisibility(View.VISIBLE);
                            linear_serviceclass.setVisibility(View.VISIBLE);
                            thridService = false;
                        }
                        // These visibility rules use the stored class1ID, so they can override
                        // what showOrHidden set from type.
                        if(class1ID.equals("111")){//出兑求购有品种分类
                            linear_fabuarea.setVisibility(View.GONE);
                            linear_nyfenlei.setVisibility(View.VISIBLE);
                            linear_serviceclass.setVisibility(View.GONE);
                        }else if(class1ID.equals("102")||class1ID.equals("101")){

                        }else{
                            linear_fabuarea.setVisibility(View.VISIBLE);
                            linear_nyfenlei.setVisibility(View.GONE);
                            linear_serviceclass.setVisibility(View.GONE);
                        }

                        // Two numbers are joined the way the phone picker expects, so tel "A" with
                        // tel2 "B" becomes "A,B".
                        if (!tel2.equals("")) {
                            phone = tel + "," + tel2;
                        } else {
                            phone = tel;
                        }

                        // Types "1" and "2" show the stored value as text. Other types build
                        // priceMessage and show the name of the item whose code equals the stored
                        // value, so a stored "2" with item {code "2", name "X"} shows "X" while
                        // price keeps "2".
                        if (type.equals("1")||type.equals("2")) {//普通展示
                            et_otherprice.setText(price);
                        }else{//区分显示单价类型
                            if(priceMessage.size()<=0) {//出兑类型
                                for (int i = 0; i < resultBean.getPrice_list().size(); i++) {
                                    OtherEditBean.ResultBean.PriceListBean priceListBean = resultBean.getPrice_list().get(i);
                                    String id = priceListBean.getId() == null ? "" : priceListBean.getId();
                                    String name = priceListBean.getName() == null ? "" : priceListBean.getName();
                                    String code = priceListBean.getCode() == null ? "" : priceListBean.getCode();
                                    topTitle(id, name, code, priceMessage);
                                    if(price.equals(code)){
                                        et_otherprice.setText(name);
                                    }
                                }
                            }
                        }
                        et_othertitle.setText(title);
                        et_othercontent.setText(descrip);
                        et_othermaster.setText(master);
                        et_otherphone.setText(phone);
                        et_otherqq.setText(qq);
                        et_otherweixin.setText(weixin);

                        // searviceAreaId and class3ID are comma-separated id lists; split turns
                        // "5,,9" into "5", "" and "9", and the loops below skip the empty pieces.
                        String[] serArea = searviceAreaId.split(",");

                        if (areaType.size() <= 0) {
                            for (int i = 0; i < resultBean.getArea().size(); i++) {
                                OtherEditBean.ResultBean.AreaBean areaBean = resultBean.getArea().get(i);
                                String id = areaBean.getId()==null?"":areaBean.getId();
                                String qy = areaBean.getQy()==null?"":areaBean.getQy();
                                topTitle(id, qy, "", areaType);
                                if(id.equals(areaId)){
                                    et_otherarea.setText(qy);
                                }
                            }
                        }
                      if(serviceMessages.size()<=0){//行业信息
                            for (int i = 0; i < resultBean.getClass3().size(); i++) {
                                OtherEditBean.ResultBean.Class2Bean class3Bean = resultBean.getClass3().get(i);
                                String id = class3Bean.getID()==null?"":class3Bean.getID();
                                String class3Name = class3Bean.getClass2Name()==null?"":class3Bean.getClass2Name();
                                topTitle(id,class3Name, "", serviceMessages);
                            }
                        }

                        //显示其他大类对应的行业类型

                        String[] ser = class3ID.split(",");
                        String servicestr = "";
                        // Names are joined in the order of class3ID, not of the server list, and
                        // the trailing comma is cut: ids "9,5" give "name9,name5".
                        for (int i = 0; i < ser.length; i++){
                            for (int j = 0; j < resultBean.getClass3().size(); j++) {
                                OtherEditBean.ResultBean.Class2Bean class3Bean = resultBean.getClass3().get(j);
                                if(!ser[i].equals("")) {
                                    if (ser[i].equals(class3Bean.getID())) {
                                        servicestr = servicestr + class3Bean.getClass2Name() + ",";
                                    }
                                }
                            }
                        }
                        if(servicestr.length()>0){
                            servicestr = servicestr.substring(0,servicestr.length()-1);
                        }
                        tv_otherserviceclass.setText(servicestr);

                        //显示区域的逗号隔开

                        String areastr = "";
                        for (int i = 0; i < serArea.length; i++){
                            for (int j = 0; j < resultBean.getArea().size(); j++) {
                                OtherEditBean.ResultBean.AreaBean areaBean = resultBean.getArea().get(j);
                                if(!serArea[i].equals("")) {
                                    if (serArea[i].equals(areaBean.getId())) {
                                        areastr = areastr + areaBean.getQy() + ",";
                                    }
                                }
                            }
                        }
                        if(areastr.length()>0){
                            areastr = areastr.substring(0,areastr.length()-1);
                        }
                        tv_nongyeareaarea.setText(areastr);

                        //农业同样也需要大类
                        if (otherbigMessages.size() <= 0) {
                            for (int i = 0; i < resultBean.getClass1().size(); i++) {
                                OtherEditBean.ResultBean.Class1Bean class1Bean = resultBean.getClass1().get(i);
                                String id = class1Bean.getID()==null?"":class1Bean.getID();
                                String class1Name = class1Bean.getClass1Name()==null?"":class1Bean.getClass1Name();
                                topTitle(id, class1Name, "", otherbigMessages);
                                if(class1ID.equals(id)){
                                    tv_otherbigclass.setText(class1Name);
                                }
                            }
                        }

                        // The matching small-class name goes to tv_othersmallclass for type "2",
                        // and to tv_nongyefenlei for the other types.
                        if (othersmallMessages.size() <= 0) {//小类信息
                            for (int i = 0; i < resultBean.getClass2().size(); i++) {
                                OtherEditBean.ResultBean.Class2Bean class2Bean = resultBean.getClass2().get(i);
                                String id = class2Bean.getID()==null?"":class2Bean.getID();
                                String class2Name = class2Bean.getClass2Name()==null?"":class2Bean.getClass2Name();
                                topTitle(id,class2Name,"",othersmallMessages);

                                if(class2ID.equals(id)){
                                    if(type.equals("2")){//其他是小类
                                        tv_othersmallclass.setText(class2Name);
                                    }else{//农业是小类，出兑求购是品种
                                        tv_nongyefenlei.setText(class2Name);
                                    }
                                }
                            }
                        }

                        // img_val is a comma-separated list of server-relative image paths, and
                        // downloads start only when it contains a comma. Progress is shown again,
                        // and onPicDownloaded dismisses it after the last download.
                        if(img_val.contains(",")) {
                            String[] images = img_val.split(",");
                            if(images.length>0) {
                                showProgress();
                            }
                            toBasePic(images);
                        }
                    } else {
                        WinToast.makeText(mcontext, editBean.getErrstring()).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });
    }

    /**
     * Every non-empty path gets its PhotoPath and cache file name, which is the current
     * milliseconds plus the index, before its download starts. Because the whole loop runs before
     * any callback, photoPathList.size() inside a callback is already the full count.
     */
    public void toBasePic(String[] images) {
        for (int i = 0; i < images.length; i++) {
            if(!images[i].equals("")){
                PhotoPath mpath = new PhotoPath();
                mpath.setPosition(i);
                String photopathcathe = StaticUtil.getDiskCacheDir(mcontext)+"/"+System.currentTimeMillis()+"_"+i+".jpg";
                mpath.setPath(photopathcathe);
                photoPathList.add(mpath);
                HttpUtils http = new HttpUtils();

                // HttpUtils download with resume on and renaming off; success and failure both
                // count toward completion, and a failure blanks the path so that image is skipped.
                http.download("https://www.backend.example/"+images[i], photopathcathe, true, false, new RequestCallBack<File>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        Log.e("download", responseInfo.result.getPath());
                        onPicDownloaded(photoPathList.size());
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        mpath.setPath("");
                        onPicDownloaded(photoPathList.size());
                    }
                });
            }
        }
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Once every download has ended, the kept paths are added after the "" placeholder in image
     * order rather than finish order. Example: three images with the second failing gives photonum
     * 1, 2, 3, and only the first and third are added.
     */
    private void onPicDownloaded(int total) {
        photonum++;
        if(photonum==total){
            dismissProgress();
            for (int j = 0; j < photoPathList.size(); j++) {
                if(!photoPathList.get(j).getPath().equals("")){
                    pathList.add(photoPathList.get(j).getPath());
                }
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Single-column picker: the chosen item's name goes into the label in black, and its id or
     * code goes to the field named by the key. Inside, type is that key parameter ("small", "big",
     * "area", "nongye" or "price"), which hides the post-type field.
     */
    public void showBottomDialog(List<ItemExpBean> list,TextView et_text,String type){
        //选项选择器
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {

                String name = list.get(option1).getPickerViewText();
                et_text.setText(name);
                et_text.setTextColor(Color.BLACK);
                //返回的分别是三个级别的选中位置
                String showid = list.get(option1).getId();
                String code = list.get(option1).getCode();
                // Only under big class 107 does a small-class pick load service types; onClick set
                // thridService so ShowBigClassMessage stores them in serviceMessages.
                if(type.equals("small")){//品种分类
                    class2ID = showid;
                    if(class1ID.equals("107")) {
                        serviceMessages.clear();
                        ShowBigClassMessage(class2ID);//只有互联网才显示小类对应的行业
                    }
                } else if(type.equals("big")){//大类
                    // A new big class clears the small and service labels and reloads the small
                    // classes. thridService is still false here unless a small class was picked
                    // before.
                    class1ID = showid;
                    tv_othersmallclass.setText("");
                    tv_otherserviceclass.setText("");//切换大类小类情况

                    if (showid.equals("107")) {
                        linear_fabuarea.setVisibility(View.VISIBLE);
                        linear_serviceclass.setVisibility(View.VISIBLE);//服务行业
                        thridService = false;//判断是否是其他小类，其他小类没有三级别

                    }else if(!showid.equals("102")&&!showid.equals("101")) {
                        linear_fabuarea.setVisibility(View.VISIBLE);
                        linear_nyfenlei.setVisibility(View.GONE);
                        linear_serviceclass.setVisibility(View.GONE);
                    }else if(showid.equals("102")){

                    }
                    othersmallMessages.clear();
                    ShowBigClassMessage(showid);//进来它的小类
                }else if(type.equals("area")) {
                    areaId = showid;
                }else if(type.equals("nongye")) {//农业分类
                    class2ID = showid;
                }else if(type.equals("price")) {//出售的时候相当于之前的价格，求购有价格种类
                    price = code;
                }
            }
        }).build();

        pickerView.setPicker(list);
        pickerView.show();
    }

    /**
     * Called after a successful recording. It clears earlier queued files and resets uploadSucc so
     * the new clip gets uploaded, swaps the record entry for the player with a thumbnail, and
     * keeps the last path segment as fileName: "/a/b/c.mp4" gives "c.mp4".
     */
    public void videoFinish(Uri data) {
        uploader.clearFiles();//先清空之前如果上传多次就不会瞬间很多视频
        uploadSucc = false;//每次进去初始化置为false
        Log.e("-------path-------", currentInputVideoPath);

        frame_video.setVisibility(View.GONE);
        frame_hasvideo.setVisibility(View.VISIBLE);

        videoView.setVideoURI(data);
        //视频缩略图
        iv_videoimg.setVisibility(View.VISIBLE);
        iv_videoimg.setImageBitmap(getVideoBitmap(data));
        fileName = currentInputVideoPath.substring(currentInputVideoPath.lastIndexOf("/") + 1, currentInputVideoPath.length());
    }

    /**
     * Metadata for the queued upload. The category id, title and description come from the
     * arguments, and processing is switched on; watermark off and priority 7 are set only when
     * isVodMode accepts uploadAuth.
     */
    private VodInfo getVodInfo(int id, String title, String des) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle(title);
        vodInfo.setDesc(des);
        vodInfo.setCateId(id);
        vodInfo.setIsProcess(true);
        if (isVodMode(uploadAuth)) {//点播模式下不加水印
            vodInfo.setIsShowWaterMark(false);
            vodInfo.setPriority(7);
        }
        return vodInfo;
    }

    /**
     * allPath is written by getOutputMediaFile, and fileName by videoFinish, which toPostPic
     * passes to toLoad.
     */
    String allPath="";
    String fileName="";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The camera request passes even with a null intent because its case reads allPath
        // instead; every other case reads data.
        if (data != null || requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
            switch (requestCode) {
                case 109://智能录制返回
                    // Result of recording started from tv_videoreluzhi. The file is renamed to the
                    // current milliseconds with ".mp4" in the same folder, and that new path
                    // becomes the current video.
                    String path = data.getStringExtra("videopath");
                    String qian = path.substring(0,path.lastIndexOf("/")+1);

                    File file = new File(path);
                    String newPath = qian+System.currentTimeMillis()+".mp4";
                    file.renameTo(new File(newPath));
                    currentInputVideoPath = newPath;
                    break;
                case CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE:
                    // The clip was written to the path prepared in bottomDialog, so allPath is
                    // used rather than the intent data.
                    if (resultCode == RESULT_OK) {
                        String videoPath = allPath;

                        if (!TextUtils.isEmpty(videoPath)) {
                            currentInputVideoPath = videoPath;
                            videoFinish(Uri.fromFile(new File(videoPath)));
                        }
                    }
                    break;
                case CodeNum.Request_Recharge:
                    String kong = data.getStringExtra("flag");
                    if(kong.equals("ok")) {
                        initOpen();//回传进行视频开关查询状态
                    }
                    break;
                case CodeNum.Request_Photo:
                    // Rebuilds the list from the album result, keeping the "" placeholder first
                    // and dropping empty entries.
                    pathList.clear();
                    pathList.add("");
                    ArrayList<String> list = data.getStringArrayListExtra("list");
                    for (int i = 0; i < list.size(); i++) {
                        if(!list.get(i).equals("")){
                            pathList.add(list.get(i));
                        }
                    }
                    photoAdapter.notifyDataSetChanged();
                    break;
                case CodeNum.Code_Area:
                    // ConditionActivity returns both display names and comma-separated ids; the
                    // labels show names, and the ids go to the fields that are submitted.
                    String names = data.getStringExtra("names");//只有其他信息
                    searviceAreaId = data.getStringExtra("ids");
                    tv_nongyeareaarea.setText(names);
                    break;
                case CodeNum.Code_Service:
                    String names2 = data.getStringExtra("names");
                    class3ID = data.getStringExtra("ids");
                    tv_otherserviceclass.setText(names2);
                    break;
                case CodeNum.Code_Phone:
                    String name3 = data.getStringExtra("names");
                    et_otherphone.setText(name3);
                    break;
            }
        }
    }

    /**
     * A null or "file" scheme returns the URI path. A "content" scheme returns the DATA column of
     * the first row, or null when no row or column is found; the cursor is closed in that branch.
     */
    public String getRealFilePath(Uri uri) {
        String data = null;
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) {
                data = uri.getPath();
            }else if ("file".equals(scheme)) {
                data = uri.getPath();
            }else if ("content".equals(scheme)) {
                Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                        if (index > -1) {
                            data = cursor.getString(index);
                        }
                    }
                    cursor.close();
                }
            }
        }
        return data;
    }

    @Override
    public void onClick(View v) {
        // The bundle is shared by the cases that open ConditionActivity, each with a title, the
        // list, the current codes and whether ids or names are returned.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_addphone:
                Intent intent = new Intent(mcontext,PhoneEditActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_nongyeareaarea://选择服务行业区域
                bundle.putString("title", "发布区域");
                bundle.putSerializable("list", (Serializable) areaType);
                bundle.putString("codes", searviceAreaId);
                bundle.putString("type", "id");//规定传id或者传name
                gotoActivityForResult(ConditionActivity.class, bundle, CodeNum.Code_Area);
                break;
            case R.id.tv_otherbigclass://大类
                showBottomDialog(otherbigMessages,tv_otherbigclass,"big");
                break;
            case R.id.tv_othersmallclass://小类行业，大类标题切换
                if("".equals(class1ID)){
                    WinToast.makeText(mcontext,"请先选择信息大类").show();
                }else{
                    // Set before the picker so that, under class 107, the small-class pick makes
                    // ShowBigClassMessage load service types.
                    if(class1ID.equals("107")){
                        thridService = true;
                    }
                    showBottomDialog(othersmallMessages,tv_othersmallclass,"small");
                }
                break;
            case R.id.tv_otherserviceclass:
                if("".equals(class2ID)){
                    WinToast.makeText(mcontext,"请先选择信息小类").show();
                }else {
                    bundle.putString("title", "请选择行业");
                    bundle.putSerializable("list", (Serializable) serviceMessages);
                    bundle.putString("codes", class3ID);
                    bundle.putString("type", "id");//规定传id或者传name
                    gotoActivityForResult(ConditionActivity.class, bundle, CodeNum.Code_Service);
                }
                break;
            case R.id.tv_nongyefenlei://农业大的品种-信息的小类，所以用的是小类
                showBottomDialog(othersmallMessages,tv_nongyefenlei,"nongye");
                break;
            case R.id.et_otherarea:
                showBottomDialog(areaType,et_otherarea,"area");
                break;
            case R.id.et_otherprice://价格
                if(type.equals("3")){
                    showBottomDialog(priceMessage,et_otherprice,"price");
                }
                break;
            case R.id.et_otherphone://电话
                bundle.putString("title", "联系电话");
                bundle.putSerializable("list", (Serializable) phoneType);
                bundle.putString("codes", phone);
                bundle.putString("type", "name");//规定传id或者传name
                bundle.putBoolean("isphone", true);
                gotoActivityForResult(ConditionActivity.class, bundle, CodeNum.Code_Phone);
                break;
            case R.id.btn_othersubmit://提交其他信息
                toPostPic();
                break;
            case R.id.frame_video://录制
                // Permissions are checked again on every tap. The first tap sets agreeToVide and
                // isDianjiPay and asks initOpen, which then opens the camera if the balance
                // allows; once agreed and switched on, a tap opens the camera directly without
                // checking the balance again.
                if(AndPermission.hasPermission(this,"android.permission.RECORD_AUDIO", "android.permission.CAMERA","android.permission.READ_EXTERNAL_STORAGE","android.permission.WRITE_EXTERNAL_STORAGE")){
                    canPublic = true;
                }else {
                    canPublic = false;
                }
                if (canPublic) {
                    if (agreeToVide && videoOpen == 1) {//同意录制并且视频开关打开
                        bottomDialog();
                    } else {
                        agreeToVide = true;
                        isDianjiPay = true;
                        initOpen();
                    }
                }else{
                    requestPermiss();
                }
                break;
            case R.id.tv_videoreluzhi:
                // This path uses canPublic as last set, without checking permissions or balance
                // again.
                agreeToVide = true;
                if (canPublic) {
                    bottomDialog();
                }else{
                    requestPermiss();
                }
                break;
            case R.id.iv_videoplaystate:
                tv_replay.setVisibility(View.GONE);
                // The thumbnail exists only for a new recording, so it is hidden only when there
                // is no stored video URL.
                if(videoUrl.equals("")) {
                    iv_videoimg.setVisibility(View.GONE);
                }
                videoView.start();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure: title 2 to 20 characters (1 fails, 20
     * passes), content present and at most 300 characters, then the category checks for the type,
     * then area, contact and phone. Type "4" has no category check because its ids are fixed.
     */
    public void toPostPic() {
        title = et_othertitle.getText().toString();
        descrip = et_othercontent.getText().toString();
        class1 = tv_otherbigclass.getText().toString();
        class2 = tv_othersmallclass.getText().toString();
        area = et_otherarea.getText().toString();
        master = et_othermaster.getText().toString();
        phone = et_otherphone.getText().toString();
        qq = et_otherqq.getText().toString();
        weixin = et_otherweixin.getText().toString();

        if(title.length()>=2&&title.length()<=20){
            if(descrip.equals("")){
                WinToast.makeText(mcontext,"请填写信息内容").show();
            }else{
                if(descrip.length()>300){
                    WinToast.makeText(mcontext,"信息描述不能超过300字").show();
                }else{
                if(type.equals("2")) {
                    if(class1.equals("")){
                        WinToast.makeText(mcontext,"请选择信息大类").show();
                        return;
                    }

                    if(class2.equals("")){
                        WinToast.makeText(mcontext,"请选择信息小类").show();
                        return;
                    }
                }else if(type.equals("1")||type.equals("3")) {
                    if(type.equals("1")){
                        if(searviceAreaId.equals("")){
                            WinToast.makeText(mcontext,"请选择发布区域").show();
                            return;
                        }
                    }
                    if(class2ID.equals("")){
                        WinToast.makeText(mcontext,"请选择分类").show();
                        return;
                    }
                }

                if(area.equals("")){
                    WinToast.makeText(mcontext,"请选择所属区域").show();
                }else{
                    if(master.equals("")){
                        WinToast.makeText(mcontext,"请填写联系人").show();
                    }else{
                        if(phone.equals("")){
                            WinToast.makeText(mcontext,"请填写联系人电话").show();
                        }else{
                            //先提交视频
                            if(!uploadSucc&&videoOpen==1&&agreeToVide&&!TextUtils.isEmpty(currentInputVideoPath)) {//录制视频并且已经同意视频
                                toLoad(""+System.currentTimeMillis(),fileName);
                            }else{
                                uploadImage();
                            }
                        }
                    }
                }
              }
            }
        }else{
            WinToast.makeText(mcontext,"信息主题为2-20字").show();
        }
    }

    /**
     * With only the placeholder left, the post is sent with no images. Otherwise each real path is
     * compressed by ToImg.scal and sent as "Pic" plus its list index, so the first photo is Pic1
     * because index 0 is the placeholder.
     */
    public void uploadImage(){
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        if(pathList.size()==1&&pathList.get(0).equals("")){
            toSubmitOtherMessage("");
        }else {
            // In edit mode the downloaded stored images are local files in pathList, so they are
            // uploaded again along with new ones.
            for (int i = 0; i < pathList.size(); i++) {
                if (!pathList.get(i).equals("")) {
                    params.addBodyParameter("Pic" + i, ToImg.scal(pathList.get(i)));
                    Log.e("post", pathList.get(i) + "--------------------" + i);
                }
            }
            http.send(HttpRequest.HttpMethod.POST, "https://www.backend.example/App/User/uploadImg", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissProgress();
                    Log.e("-----img-----", responseInfo.result);
                    PicMessBean bean = new Gson().fromJson(responseInfo.result, PicMessBean.class);
                    if (bean.getStatus() == 200) {
                        //将id获取传到后台
                        PicMessBean.ResultBean resultBean = bean.getResult();

                        String img_val = resultBean.getImg_val()==null?"":resultBean.getImg_val();
                        toSubmitOtherMessage(img_val);
                    } else {
                        Tmsg(bean.getErrmessage());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dismissProgress();
                    Log.e("========", s);
                }
            });
        }
    }

    /**
     * Final step: edit mode posts to seother with other_id, publish to sother. The class ids,
     * topic, content, contact, Tel and qy are always sent. qq, jg, WeiXin and img_val are sent
     * only when non-empty, and the video fields only after a successful upload.
     */
    public void toSubmitOtherMessage(String imgpath){
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        String url;
        if(in == 1){//为1编辑
            url = "User/seother";
            params.addBodyParameter("other_id",otherid);
        }else{
            url = "User/sother";
        }
        params.addBodyParameter("class1", class1ID);
        params.addBodyParameter("class2", class2ID);
        params.addBodyParameter("class3", class3ID);
        params.addBodyParameter("topic", title);
        params.addBodyParameter("Content", descrip);
        params.addBodyParameter("ContactMan", master);
        params.addBodyParameter("Tel", phone);
        params.addBodyParameter("qy", areaId);

        if(!serviceMessages.equals("")) {
            params.addBodyParameter("service_area", searviceAreaId);
        }
        if(!qq.equals("")){
            params.addBodyParameter("qq", qq);
        }
        if(price != null && !price.equals("")){
            params.addBodyParameter("jg", price);
        }
        if(!weixin.equals("")){
            params.addBodyParameter("WeiXin", weixin);
        }
        if(!videoId.equals("")&&uploadSucc) {
            params.addBodyParameter("video_id", videoId);
            params.addBodyParameter("video_price", ""+videoPrice);
        }
        if(imgpath==null) {
            imgpath = "";
        }
        if(!imgpath.equals("")) {
            params.addBodyParameter("img_val", imgpath);
        }
        http.send(HttpRequest.HttpMethod.POST, "https://www.backend.example/App/"+url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("-other", responseInfo.result);
                MessageBean bean = new Gson().fromJson(responseInfo.result,MessageBean.class);
                // On success the screen returns result code 111 with flag "ok" and closes.
                if(bean.getStatus()==200) {
                    WinToast.makeText(mcontext,bean.getResult()).show();
                    Intent intent = new Intent();
                    intent.putExtra("flag","ok");
                    setResult(111,intent);
                    finish();
                }else{
                    WinToast.makeText(mcontext,bean.getErrmessage()).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });
    }

    /**
     * Loads the child classes of the given id. Under big class 107, thridService decides whether
     * they are small classes or service types; for any other class they become the small classes.
     * The routing reads class1ID when the reply arrives, not when the request was sent.
     */
    public void ShowBigClassMessage(String id) {
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id",id);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.backend.example/App/Pub/infotype", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("class", responseInfo.result);
                OtherMessageBean bean = null;
                try {
                    bean = new Gson().fromJson(responseInfo.result, OtherMessageBean.class);
                    if (bean.getStatus() == 200) {
                        List<ItemExpBean> beans = new ArrayList<>();
                        for (int i = 0; i < bean.getResult().size(); i++) {
                            OtherMessageBean.OtherMessage otherMessage = bean.getResult().get(i);
                            String id = otherMessage.getID()==null?"":otherMessage.getID();
                            String class2name = otherMessage.getClass2Name()==null?"":otherMessage.getClass2Name();
                            topTitle(id,class2name,"",beans);
                        }
                        if(class1ID.equals("107")){//只有其他大类互联网才有最终行业
                            if(thridService) {//选择小类后加载的是对应的行业
                                serviceMessages = beans;
                            }else{
                                othersmallMessages = beans;//进来他的小类
                            }
                        }else{
                            othersmallMessages = beans;
                        }
                    } else {
                        Tmsg(bean.getErrstring());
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

    /**
     * Shows the replay label when playback ends; the play button hides it again.
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            tv_replay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Pairs with the register call in onStart, so the screen does not stay subscribed while
     * stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
