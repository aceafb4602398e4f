/*
 * Runs one form that either publishes a new listing or edits a stored one; the intent's flag and
 * type extras choose the mode, the title and which class, area and price rows appear. On open it
 * loads picker options, the user's phone choices and the video switch with balance from the
 * server; in edit mode it fetches the stored record instead, fills every field, downloads the
 * stored images into the disk cache and prepares any stored video. Submitting runs as a chain in
 * which each success callback calls the next step: validation in toPostPic, an optional video
 * upload through a credential request and the VOD upload client, an image upload, then the final
 * post. Picker choices and screen results write shared fields such as class1ID, class2ID,
 * class3ID, areaId, searviceAreaId and price, which the final post reads.
 */
package com.melledex.qizon.message;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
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
import com.garteza.vc.ui.RecorderActivity;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements TwoCallBack so PhotoRecycleAdapter can report taps on photo tiles through left and
 * right. Implements View.OnClickListener so the single onClick handles every view injected with
 * click = "onClick".
 */
public class OtherMessage2Activity extends BaseActivity implements View.OnClickListener, TwoCallBack {
    /**
     * Mode read from the intent's flag extra. 1 means edit an existing record and needs otherid.
     * Any other value, including the default 0, means publish a new one. The same value later
     * picks the submit path.
     */
    private int in;
    /**
     * Form values copied from the views in toPostPic or from the stored record in edit mode; for
     * type "3" price holds a picker code, not the text shown in et_otherprice.
     */
    private String class1, class2, area, title, descrip, master, phone, img_val, qq, weixin, price;
    @ZyInjector(id = R.id.tv_otherbigclass, click = "onClick") private TextView tv_otherbigclass;
    @ZyInjector(id = R.id.tv_othersmallclass, click = "onClick") private TextView tv_othersmallclass;
    @ZyInjector(id = R.id.tv_otherserviceclass, click = "onClick") private TextView tv_otherserviceclass;
    @ZyInjector(id = R.id.tv_nongyefenlei, click = "onClick") private TextView tv_nongyefenlei;
    @ZyInjector(id = R.id.et_otherarea, click = "onClick") private TextView et_otherarea;
    @ZyInjector(id = R.id.et_otherphone, click = "onClick") private TextView et_otherphone;
    /**
     * Option lists for the pickers and the ConditionActivity screens, all built through topTitle.
     * The area, big-class, price and service loaders append only while the target list is empty,
     * so a repeated load does not duplicate options.
     */
    private List<ItemExpBean> areaType = new ArrayList<ItemExpBean>();
    private List<ItemExpBean> phoneType = new ArrayList<ItemExpBean>();
    private List<ItemExpBean> otherbigMessages = new ArrayList<ItemExpBean>();
    private List<ItemExpBean> priceMessage = new ArrayList<ItemExpBean>();
    private List<ItemExpBean> othersmallMessages = new ArrayList<ItemExpBean>();
    private List<ItemExpBean> serviceMessages = new ArrayList<ItemExpBean>();
    @ZyInjector(id = R.id.et_othertitle) private EditText et_othertitle;
    @ZyInjector(id = R.id.et_othercontent) private EditText et_othercontent;
    @ZyInjector(id = R.id.et_othermaster) private EditText et_othermaster;
    @ZyInjector(id = R.id.et_otherprice) private EditText et_otherprice;
    @ZyInjector(id = R.id.et_otherqq) private EditText et_otherqq;
    @ZyInjector(id = R.id.et_otherweixin) private EditText et_otherweixin;
    @ZyInjector(id = R.id.tv_yuan) private TextView tv_yuan;
    @ZyInjector(id = R.id.linear_other) private LinearLayout linear_other;
    @ZyInjector(id = R.id.linear_serviceclass) private LinearLayout linear_serviceclass;
    @ZyInjector(id = R.id.linear_nyfenlei) private LinearLayout linear_nyfenlei;
    @ZyInjector(id = R.id.linear_fabuarea) private LinearLayout linear_fabuarea;
    @ZyInjector(id = R.id.frame_hasvideo) FrameLayout frame_hasvideo;
    @ZyInjector(id = R.id.iv_videoplaystate, click = "onClick") TextView iv_videoplaystate;
    private PopLookPic popLookPic;
    @ZyInjector(id = R.id.photo_recyclerView)
    private RecyclerView photo_recyclerView;
    private PhotoRecycleAdapter photoAdapter;
    /**
     * Paths shown by the photo strip. Index 0 holds an empty string that left treats as the add
     * tile, which is why uploadImage subtracts one from each index when naming uploads.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * One entry per stored image downloaded in edit mode, holding its cache path, or an empty path
     * once that download fails; the strip is rebuilt from it in stored order after every download
     * has finished.
     */
    private ArrayList<PhotoPath> photoPathList = new ArrayList<>();
    @ZyInjector(id = R.id.btn_othersubmit, click = "onClick")
    private Button btn_othersubmit;
    private String type, otherid;
    @ZyInjector(id = R.id.tv_chuduitishi) private TextView tv_chuduitishi;
    @ZyInjector(click = "onClick", id = R.id.tv_addphone) private TextView tv_add;
    @ZyInjector(click = "onClick", id = R.id.tv_nongyeareaarea) private TextView tv_nongyeareaarea;
    /**
     * Local path of the recorded video, empty until a recording is picked; a non-empty value is
     * one of the conditions for toPostPic to upload a video.
     */
    private String currentInputVideoPath = "";
    /**
     * Whether the recording permissions are held; the permission callbacks and each tap on
     * frame_video refresh it, and it is checked before the recorder opens.
     */
    private boolean canPublic = true;
    /**
     * Created once in onCreate and reused for every upload: videoFinish clears its queue,
     * VodUpload initialises it and queues the file, and handler starts it.
     */
    private VODUploadClient uploader;
    @ZyInjector(id = R.id.linear_video) LinearLayout linear_video;
    @ZyInjector(id = R.id.frame_video, click = "onClick") FrameLayout frame_video;
    @ZyInjector(id = R.id.videoview) VideoView videoView;
    @ZyInjector(id = R.id.iv_videoimg) ImageView iv_videoimg;
    @ZyInjector(id = R.id.tv_videoreluzhi, click = "onClick") private TextView tv_videoluzhi;
    @ZyInjector(id = R.id.tv_replay) TextView tv_replay;
    @ZyInjector(id = R.id.scrollView) ScrollView scrollView;
    /**
     * Stored video address from the edit record, empty for new listings. A non-empty value hides
     * the record frame, and on play it leaves the thumbnail untouched.
     */
    private String videoUrl = "";
    @Override
    protected void onStart() {
        super.onStart();
        // Registers for the zoom event that closes the photo preview; onStop unregisters, so
        // registration happens on each start and the two calls stay balanced.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_othermessage);
        showRightYijian("意见反馈");
        // The title field gets focus, while the soft-input mode set below keeps the keyboard
        // hidden until the user taps a field.
        et_othertitle.requestFocus();
        et_othertitle.setFocusable(true);
        et_othertitle.setFocusableInTouchMode(true);
        linear_video.setVisibility(View.VISIBLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        in = getIntent().getIntExtra("flag", 0);
        type = getIntent().getStringExtra("type");
        // A single upload client for the activity's whole life; each new recording reuses it after
        // videoFinish clears its queue.
        uploader = new VODUploadClientImpl(getApplicationContext());
        // Edit mode: class ids, texts, images and video all come from selOtherMesById, so no class
        // presets are set here.
        if (in == 1) {
            otherid = getIntent().getStringExtra("otherid");
            if (type.equals("1")) {
                setTitle("农业信息修改");
            }else if(type.equals("2")){
                setTitle("其他信息修改");
            }else if(type.equals("3")){
                setTitle("出兑信息修改");
            }else if(type.equals("4")){
                setTitle("换物信息修改");
            }
            selOtherMesById(otherid);
        } else {
            // Publish mode: types "1" and "3" preset class1ID and at once load its child classes
            // so the category picker has options; type "4" presets both class ids and loads
            // nothing; type "2" starts with no class and relies on the big-class picker.
            if (type.equals("1")) {
                setTitle("农业信息发布");
                class1ID = "127";
                ShowBigClassMessage(class1ID);
            } else if(type.equals("2")){
                setTitle("其他信息发布");
            }else if(type.equals("3")){
                setTitle("出兑信息发布");
                class1ID = "111";
                ShowBigClassMessage(class1ID);
            }else if(type.equals("4")){
                setTitle("换物信息发布");
                class1ID = "101";
                class2ID = "164";
            }
            // Loads area, big-class and price options; only publish mode calls it because the edit
            // response carries the same lists.
            initReadyMess();
        }
        // Runs in both modes: initOpen fetches the video switch and balance, showOrHidden arranges
        // rows by type, initPhone loads phone choices, and initGridView places the add tile into
        // pathList ahead of any image appended later.
        initOpen();
        showOrHidden();
        initPhone();
        initGridView();
    }

    /**
     * Asks for microphone, camera and storage permissions in one request; the outcome arrives in
     * listener, and a repeated request after a denial passes through mRationaleListener first.
     */
    public void requestPermiss() {
        AndPermission.with(this)
                .requestCode(CodeNum.RECORD_AUDIO)
                .permission("android.permission.RECORD_AUDIO", "android.permission.CAMERA",
                        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .callback(listener)
                // rationale作用是：用户拒绝一次权限，再次申请时先征求用户同意，再打开授权对话框；
                // 这样避免用户勾选不再提示，导致以后无法申请权限。
                .rationale(mRationaleListener)
                .start();
    }
    /**
     * Shows a confirm dialog before the system prompt is repeated; the positive button resumes the
     * pending request and the negative one cancels it.
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // 这里使用一个Dialog询问用户是否继续授权。

            new AlertDialog.Builder(OtherMessage2Activity.this)
                    .setTitle("友好提醒")
                    .setMessage("没有录像权限您就不能录像啦，请把录像权限给我吧！")
                    .setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 如果用户继续：resume()
                            dialog.cancel();
                            rationale.resume();
                        }
                    })
                    .setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 如果用户中断：cancel()
                            dialog.cancel();
                            rationale.cancel();
                        }
                    }).show();
        }
    };

    /**
     * Result listener.
     */
    public PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // A reported success is checked again with hasPermission; only when every listed
            // permission is actually held does canPublic become true, otherwise refuse is shown.
            if (AndPermission.hasPermission(OtherMessage2Activity.this, grantPermissions)) {
                canPublic = true;
            } else {
                refuse(OtherMessage2Activity.this);
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Any denial blocks recording; refuse is called only when some permission was denied
            // permanently, where asking again would no longer bring up the system prompt.
            canPublic = false;
            Tmsg("您拒绝了录像权限，求设置开启录像权限");
            if (AndPermission.hasAlwaysDeniedPermission(OtherMessage2Activity.this, deniedPermissions)) {
                refuse(OtherMessage2Activity.this);
            }
        }
    };
    public void initGridView() {
        // Seeds the strip with the empty add tile and lays it out horizontally; later changes to
        // pathList are shown by calling notifyDataSetChanged on photoAdapter.
        pathList.add("");
        photoAdapter = new PhotoRecycleAdapter(mcontext, pathList, "mess", this);
        photo_recyclerView.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));
        photo_recyclerView.setAdapter(photoAdapter);
    }
    private void initOpen() {
       // Fetches the video switch, price and balance, then decides whether to show the record
       // frame and, if the user already tapped it, whether to open the recorder or offer a
       // recharge. Called on create, on a first tap of frame_video and after a successful
       // recharge.
       showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        String uid = SharePreferenceUtil.getSharedStringData(getApplicationContext(), "uid");
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", uid);
        params.addBodyParameter("class", "fang");
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/User/VideoSwitch", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("open",responseInfo.result);
                dismissProgress();
                OpenBean bean = new Gson().fromJson(responseInfo.result, OpenBean.class);
                OpenBean.ResultBean resultBean = bean.getResult();
                // Only status 200 updates the cached switch, price and balance; any other status
                // shows the server's error and keeps the previous values.
                if(bean.getStatus()==200){
                    shipinTitle = resultBean.getRemind();
                    shipinTitle2 = resultBean.getDirection();
                    videoOpen = resultBean.getSwitchX();
                    videoPrice = resultBean.getPrice();
                    balance = resultBean.getBalance();
                    if (videoOpen == 1) {
                        // The record frame appears only when there is no stored video; in edit
                        // mode with a video the playback frame stays in its place.
                        if (videoUrl.equals("")) {
                            frame_video.setVisibility(View.VISIBLE);
                        }
                        // agreeToVide is set only by a tap on frame_video, so a plain page load
                        // never opens the recorder. The balance must strictly exceed the price:
                        // balance 5.0 with price 5.0 takes the else branch, clears agreeToVide and
                        // offers a recharge. isDianjiPay is cleared after one launch so the
                        // recorder opens at most once per tap.
                        if (agreeToVide) {
                            if (balance > videoPrice) {
                                agreeToVide = true;
                                if (agreeToVide && videoOpen == 1 && isDianjiPay) {
                                    bottomDialog();
                                    isDianjiPay = false;
                                }
                            } else {
                                agreeToVide = false;
                                dialogPay();
                            }
                        }
                    } else {
                        frame_video.setVisibility(View.GONE);
                    }
                }else{
                    Tmsg(bean.getErrstring());
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });
    }

    public void dialogPay() {
        // The left button does nothing; the right one opens RechargeActivity with the current
        // balance under Request_Recharge, whose "ok" result calls initOpen again to refresh the
        // balance.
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

    public void bottomDialog() {
        // The pick-finish listener is registered before the recorder starts, because the finished
        // path comes back through the listener set on PlayVideoActiviy; the stored user id goes
        // along as access_id.
        initVideoFinish();
        Bundle bundle = new Bundle();
        String uid = SharePreferenceUtil.getSharedStringData(mcontext,
                "uid");
        bundle.putString("access_id", uid);
        gotoActivity(RecorderActivity.class,bundle);

    }

    /**
     * Set when a tap on frame_video opts into recording; it is one of the conditions in toPostPic
     * for uploading a video, and initOpen clears it when the balance is too low.
     */
    private boolean agreeToVide = false;

    public void initVideoFinish() {
        PlayVideoActiviy.setOnPickFinishListener(new PlayVideoActiviy.PickFinishListener() {
            @Override
            public void onPickFinish(String path) {
                String videoPath = path;
                // An empty path means nothing was picked and keeps the current video; otherwise
                // the new path replaces currentInputVideoPath and videoFinish refreshes the
                // preview.
                if (TextUtils.isEmpty(videoPath)) {
                    return;
                }
                Log.e("currentpath", path + "---------------一样么");
                currentInputVideoPath = videoPath;
                videoFinish();
            }
        });
    }

    /**
     * uploadSucc marks that the current recording reached the VOD service, so toPostPic skips a
     * second upload and toSubmitOtherMessage sends video_id; videoFinish resets it for each new
     * recording. uploadAuth, uploadAddress and videoId are filled by the credential request in
     * toLoad.
     */
    private boolean uploadSucc = false;
    private String uploadAuth = "";
    private String uploadAddress = "";
    private String videoId = "";
    public void toLoad(String token, final String filename) {
        // First step of the video path: posts the title and file name to obtain upload credentials
        // and a video id. On status 200 null values become empty strings and VodUpload continues;
        // on any other status or a network failure the chain stops and nothing is submitted.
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
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Video/create_upload_video", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("uploadvideo", responseInfo.result);
                try {
                    VideoBean bean = new Gson().fromJson(responseInfo.result, VideoBean.class);
                    VideoBean.ResultBean result = bean.getResult();
                    if (bean.getStatus() == 200) {
                        uploadAddress = result.getUploadAddress() == null?"":result.getUploadAddress();
                        uploadAuth = result.getUploadAuth() == null?"":result.getUploadAuth();
                        videoId = result.getVideoId() == null?"":result.getVideoId();
                        Log.e("post", uploadAddress + "--------2------" + videoId);
                        // Continues only after the credentials are stored, since VodUpload and the
                        // upload callbacks read them from the fields.
                        VodUpload(filename);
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
    public void VodUpload(String filename) {
        // Initialises the client with this callback and queues currentInputVideoPath only when
        // isVodMode accepts uploadAuth; the start is always posted through handler afterwards.
        VODUploadCallback callback = new VODUploadCallback() {

            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                OSSLog.logE("onsucceed----" + info.getFilePath());
                // Success moves the chain on to uploadImage, which ends in the final post;
                // uploadSucc is set first so that post includes video_id.
                uploadSucc = true;
                dismissProgress();
                uploadImage();
                Tmsg("上传成功");
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                // Failure ends the chain here: no image upload or submit follows, and uploadSucc
                // stays false so the next submit tries the video again.
                OSSLog.logE("onfailed ----" + info.getFilePath() + " " + code + " " + message);
                dismissProgress();
                Tmsg("视频上传失败");
            }

            @Override
            public void onUploadProgress(UploadFileInfo info, long uploadedSize,
                                         long totalSize) {
                OSSLog.logE("onProgress -----"
                        + info.getFilePath()
                        + " "
                        + uploadedSize
                        + " " + totalSize);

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
                // In VOD mode each file needs the auth and address from the credential request at
                // the moment its upload starts.
                if (isVodMode(uploadAuth)) {
                    uploader.setUploadAuthAndAddress(uploadFileInfo, uploadAuth, uploadAddress);
                }
                Log.e("file path:", uploadFileInfo.getFilePath()
                        + ", endpoint: " + uploadFileInfo.getEndpoint()
                        + ", bucket:" + uploadFileInfo.getBucket()
                        + ", object:" + uploadFileInfo.getObject()
                        + ", status:" + uploadFileInfo.getStatus());
            }
        };
        if (isVodMode(uploadAuth)) {
            uploader.init(callback);
            // The VOD service receives category id 1, the file name as title and a fixed
            // description for this upload.
            uploader.addFile(currentInputVideoPath, getVodInfo(1, filename, "房屋视频发布"));
        }
        handler.sendEmptyMessage(100);

    }

    /**
     * Last path segment of the recording, set by videoFinish and sent to the credential request as
     * filename.
     */
    String fileName = "";
    /**
     * Created while the activity is constructed on the main thread, so message 100 is handled
     * there, where showProgress can update the UI before uploader.start runs.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                showProgress();
                uploader.start();
            }
        }
    };

    @Override
    public void left(int position) {
        // Position 0 is the add tile: it opens the album picker with the current paths and an add
        // or edit marker, and the result comes back under Request_Photo. Other positions open the
        // full-screen preview, created once and reused, starting at that index.
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("albums", pathList);
            if (in == 1) {
                bundle.putString("type", "edit");
            } else {
                bundle.putString("type", "add");
            }
            gotoActivityForResult(AlbumPhotoBaseActivity.class, bundle, CodeNum.Request_Photo);
        } else {
            if (popLookPic == null) {
                popLookPic = new PopLookPic(this);
                popLookPic.init();
            }
            popLookPic.showPop(LayoutInflater.from(this).inflate(R.layout.activity_othermessage, null), pathList,
                    position, new PopLookPic.MySaveOnClickListener() {
                        @Override
                        public void onSaveClick(int position) {
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyZoomImageView.ZoomEvent event) {
        // A zoom event from MyZoomImageView closes the open preview, handled on the main thread.
        popLookPic.dismiss();
    }

    @Override
    public void right(int position) {

    }

    public void showOrHidden() {
        // Types "1" and "2" hide tv_chuduitishi; "1" shows linear_nyfenlei and linear_fabuarea and
        // hides the service and other rows, "2" shows linear_other. Type "3" shows tv_chuduitishi
        // and linear_nyfenlei and hides the rest; type "4" hides every optional row. Any other
        // type value changes nothing.
        if (type.equals("1") || type.equals("2")) {
            if(type.equals("1")){
                linear_serviceclass.setVisibility(View.GONE);
                linear_other.setVisibility(View.GONE);
                linear_nyfenlei.setVisibility(View.VISIBLE);
                linear_fabuarea.setVisibility(View.VISIBLE);
            }else{
                linear_other.setVisibility(View.VISIBLE);
            }
            tv_chuduitishi.setVisibility(View.GONE);
        } else if (type.equals("3")) {
            linear_serviceclass.setVisibility(View.GONE);
            tv_chuduitishi.setVisibility(View.VISIBLE);
            linear_nyfenlei.setVisibility(View.VISIBLE);
            linear_fabuarea.setVisibility(View.GONE);
            linear_other.setVisibility(View.GONE);
            tv_yuan.setVisibility(View.GONE);
            // For type "3" the price comes from priceMessage, so the field takes clicks but never
            // focus and cannot be typed in; the chosen code goes into price while its name is
            // shown.
            et_otherprice.setOnClickListener(this);
            et_otherprice.setFocusable(false);
            et_otherprice.setFocusableInTouchMode(false);
        } else if (type.equals("4")) {
            linear_serviceclass.setVisibility(View.GONE);
            linear_fabuarea.setVisibility(View.GONE);
            linear_nyfenlei.setVisibility(View.GONE);
            linear_other.setVisibility(View.GONE);
            tv_chuduitishi.setVisibility(View.GONE);
        }
    }

    public void initReadyMess() {
        // Loads area, big-class and price options in one POST with no body parameters. Each list
        // is filled only while empty, so a repeated response does not duplicate options.
        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(
                getApplicationContext());
        http.configCookieStore(cookieStore);
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/User/fother",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("ready", responseInfo.result);
                        try {
                            OtherReadyMessBean bean = new Gson().fromJson(responseInfo.result, OtherReadyMessBean.class);
                            OtherReadyMessBean.ResultBean resultBean = bean.getResult();
                            if (bean.getStatus() == 200) {
                                if (areaType.size() <= 0) {
                                    for (int i = 0; i < resultBean.getArea().size(); i++) {
                                        OtherReadyMessBean.ResultBean.AreaBean areaBean = resultBean.getArea().get(i);
                                        String id = areaBean.getId() == null ? "" : areaBean.getId();
                                        String qy = areaBean.getQy() == null ? "" : areaBean.getQy();
                                        topTitle(id, qy, "", areaType);
                                    }
                                }
                                if (otherbigMessages.size() <= 0) {
                                    for (int i = 0; i < resultBean.getClass1().size(); i++) {
                                        OtherReadyMessBean.ResultBean.Class1Bean class1Bean = resultBean.getClass1().get(i);
                                        String id = class1Bean.getID() == null ? "" : class1Bean.getID();
                                        String class1name = class1Bean.getClass1Name() == null ? "" : class1Bean.getClass1Name();
                                        topTitle(id, class1name, "", otherbigMessages);
                                    }
                                }
                                if (priceMessage.size() <= 0) {
                                    for (int i = 0; i < resultBean.getPrice_list().size(); i++) {
                                        OtherReadyMessBean.ResultBean.PriceListBean priceListBean = resultBean.getPrice_list().get(i);
                                        String id = priceListBean.getId() == null ? "" : priceListBean.getId();
                                        String name = priceListBean.getName() == null ? "" : priceListBean.getName();
                                        String code = priceListBean.getCode() == null ? "" : priceListBean.getCode();
                                        topTitle(id, name, code, priceMessage);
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
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissProgress();
                    }
                });

    }

    public void topTitle(String id, String name, String code, List<ItemExpBean> list) {
        // Wraps one option as an ItemExpBean and appends it to the given list; every picker and
        // ConditionActivity list is built this way, with code empty except for price options.
        ItemExpBean itemExpBean = new ItemExpBean();
        itemExpBean.setId(id);
        itemExpBean.setName(name);
        itemExpBean.setCode(code);
        list.add(itemExpBean);
    }

    private void initPhone() {
        // Loads phone choices into phoneType for the Code_Phone screen, sending the stored uid as
        // lx; it appends without checking whether the list is already filled.
        showProgress();
        String uid = SharePreferenceUtil.getSharedStringData(getApplicationContext(), "uid");
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "mobile");
        params.addBodyParameter("lx", uid);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Pub/getTypes", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("phoneList", responseInfo.result);
                dismissProgress();
                MyPhoneBean bean = new Gson().fromJson(responseInfo.result, MyPhoneBean.class);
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

    /**
     * 根据id获取信息详情
     *
     * @param id
     */
    public void selOtherMesById(String id) {
        // Edit-mode loader: copies the stored record into the fields, reveals rows for its class,
        // turns stored ids into display names using the lists in the same response, and starts the
        // image downloads. Every list here is filled only while empty.
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("other_id", id);
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/User/eother", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("other", responseInfo.result);
                try {
                    OtherEditBean editBean = new Gson().fromJson(responseInfo.result, OtherEditBean.class);
                    OtherEditBean.ResultBean resultBean = editBean.getResult();
                    OtherEditBean.ResultBean.DataBean dataBean = resultBean.getData();
                    if (editBean.getStatus() == 200) {
                        class1ID = dataBean.getClass1() == null ? "" : dataBean.getClass1();
                        class2ID = dataBean.getClass2() == null ? "" : dataBean.getClass2();
                        class3ID = dataBean.getClass3() == null ? "" : dataBean.getClass3();
                        areaId = dataBean.getQy() == null ? "" : dataBean.getQy();
                       price = dataBean.getJg() == null ? "" : dataBean.getJg();
                        descrip= dataBean.getContent() == null ? "" : dataBean.getContent();
                        master= dataBean.getContactMan() == null ? "" : dataBean.getContactMan();
                        title = dataBean.getTopic() == null ? "" : dataBean.getTopic();
                        img_val = dataBean.getImg_val() == null ? "" : dataBean.getImg_val();
                        searviceAreaId = dataBean.getService_area() == null ? "" : dataBean.getService_area();
                        qq = dataBean.getQq() == null ? "" : dataBean.getQq();
                        weixin = dataBean.getWeiXin() == null ? "" : dataBean.getWeiXin();
                        String phone1 = dataBean.getTel() == null?"":dataBean.getTel();
                        String phone2 = dataBean.getTel2() == null?"":dataBean.getTel2();
                        videoUrl = dataBean.getVideo_url() == null?"":dataBean.getVideo_url();

                        // A stored video switches to the playback frame and loads the remote
                        // address into the VideoView; MyPlayerOnCompletionListener shows the
                        // replay label when it ends.
                        if (!videoUrl.equals("")) {
                            frame_hasvideo.setVisibility(View.VISIBLE);
                            frame_video.setVisibility(View.GONE);
                            Uri uri = Uri.parse(videoUrl);
                            videoView.setMediaController(new MediaController(mcontext));
                            videoView.setVideoURI(uri);
                            videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
                        }
                        if (class1ID.equals("107")) {
                            linear_serviceclass.setVisibility(View.VISIBLE);
                        } else if (class1ID.equals("102")) {
                        }
                        // Same row rule as the big-class picker: class1ID "107" shows the
                        // publish-area and service rows and clears thridService; ids other than
                        // "102" and "101" show publish-area and hide linear_nyfenlei and the
                        // service row.
                        if (class1ID.equals("107")) {
                            linear_fabuarea.setVisibility(View.VISIBLE);
                            linear_serviceclass.setVisibility(View.VISIBLE);
                            thridService = false;
                        } else if (class1ID.equals("102")||class1ID.equals("101")) {
                        } else {
                            linear_fabuarea.setVisibility(View.VISIBLE);
                            linear_nyfenlei.setVisibility(View.GONE);
                            linear_serviceclass.setVisibility(View.GONE);
                        }
                        // Two stored numbers become one comma-separated value, the shape the
                        // Code_Phone screen receives in codes: tel "111" and tel2 "222" give
                        // "111,222", while an empty tel2 leaves just tel.
                        if(!phone2.equals("")){
                            phone = phone1+","+phone2;
                        }else{
                            phone = phone1;
                        }
                        // Types "1" and "2" store a typed price and show it as is; other types
                        // store a price code, so the matching option's name is displayed while
                        // price keeps the code for resubmission.
                        if (type.equals("1") || type.equals("2")) {
                            et_otherprice.setText(price);
                        } else {
                            if (priceMessage.size() <= 0) {
                                for (int i = 0; i < resultBean.getPrice_list().size(); i++) {
                                    OtherEditBean.ResultBean.PriceListBean priceListBean = resultBean.getPrice_list().get(i);
                                    String id = priceListBean.getId() == null ? "" : priceListBean.getId();
                                    String name = priceListBean.getName() == null ? "" : priceListBean.getName();
                                    String code = priceListBean.getCode() == null ? "" : priceListBean.getCode();
                                    topTitle(id, name, code, priceMessage);
                                    if (price.equals(code)) {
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
                        // searviceAreaId and class3ID are comma-separated id lists resolved to
                        // names below; split drops trailing empty parts, and inner empty parts are
                        // skipped by the equals("") checks.
                        String[] serArea = searviceAreaId.split(",");
                        if (areaType.size() <= 0) {
                            for (int i = 0; i < resultBean.getArea().size(); i++) {
                                OtherEditBean.ResultBean.AreaBean areaBean = resultBean.getArea().get(i);
                                String id = areaBean.getId() == null ? "" : areaBean.getId();
                                String qy = areaBean.getQy() == null ? "" : areaBean.getQy();
                                topTitle(id, qy, "", areaType);
                                if (id.equals(areaId)) {
                                    et_otherarea.setText(qy);
                                }
                            }
                        }
                        if (serviceMessages.size() <= 0) {
                            for (int i = 0; i < resultBean.getClass3().size(); i++) {
                                OtherEditBean.ResultBean.Class2Bean class3Bean = resultBean.getClass3().get(i);
                                String id = class3Bean.getID() == null ? "" : class3Bean.getID();
                                String name = class3Bean.getClass2Name() == null ? "" : class3Bean.getClass2Name();
                                topTitle(id, name, "", serviceMessages);
                            }
                        }
                        // Each service id is matched against the class3 list and the names are
                        // joined with commas; class3ID "5,9" with matching names A and B gives
                        // "A,B,", which the trim below cuts to "A,B".
                        String[] ser = class3ID.split(",");
                        String serviceName = "";
                        for (int j = 0; j < ser.length; j++) {
                            for (int i = 0; i < resultBean.getClass3().size(); i++) {
                                OtherEditBean.ResultBean.Class2Bean class3Bean = resultBean.getClass3().get(i);
                                if (!ser[j].equals("")) {
                                    if (ser[j].equals(class3Bean.getID())) {
                                        serviceName += class3Bean.getClass2Name() + ",";
                                    }
                                }
                            }

                        }
                        // Trimming only when something matched keeps the label empty when no id
                        // was found.
                        if(serviceName.length()>0){
                            serviceName = serviceName.substring(0,serviceName.length()-1);
                        }
                        tv_otherserviceclass.setText(serviceName);

                        String service = "";
                        // Publish-area ids are resolved the same way against the area list and
                        // shown in tv_nongyeareaarea.
                        for (int i = 0; i < serArea.length; i++) {
                            for (int j = 0; j < resultBean.getArea().size(); j++) {
                                OtherEditBean.ResultBean.AreaBean areaBean = resultBean.getArea().get(j);
                                if (!serArea[i].equals("")) {
                                    if (serArea[i].equals(areaBean.getId())) {
                                        service += areaBean.getQy() + ",";
                                    }
                                }
                            }

                        }
                        if(service.length()>0){
                            service = service.substring(0, service.length() - 1);
                        }
                        tv_nongyeareaarea.setText(service);

                        // The big-class label is found by matching class1ID; the class2ID name
                        // goes into tv_othersmallclass for type "2" and tv_nongyefenlei otherwise,
                        // matching the row showOrHidden shows.
                        if (otherbigMessages.size() <= 0) {
                            for (int i = 0; i < resultBean.getClass1().size(); i++) {
                                OtherEditBean.ResultBean.Class1Bean class1Bean = resultBean.getClass1().get(i);
                                String id = class1Bean.getID() == null ? "" : class1Bean.getID();
                                String class1name = class1Bean.getClass1Name() == null ? "" : class1Bean.getClass1Name();
                                topTitle(id, class1name, "", otherbigMessages);
                                if (class1ID.equals(id)) {
                                    tv_otherbigclass.setText(class1name);
                                }
                            }
                        }
                        if (othersmallMessages.size() <= 0) {
                            for (int i = 0; i < resultBean.getClass2().size(); i++) {
                                OtherEditBean.ResultBean.Class2Bean class2Bean = resultBean.getClass2().get(i);
                                String id = class2Bean.getID() == null ? "" : class2Bean.getID();
                                String class2N = class2Bean.getClass2Name() == null ? "" : class2Bean.getClass2Name();
                                topTitle(id, class2N, "", othersmallMessages);
                                if (class2ID.equals(id)) {
                                    if(type.equals("2")){
                                        tv_othersmallclass.setText(class2N);
                                    }else{
                                        tv_nongyefenlei.setText(class2N);
                                    }
                                }
                            }
                        }
                        //初始化图片
                        if (img_val.contains(",")) {
                            // Images are downloaded only when img_val contains a comma; split then
                            // drops trailing empty parts, so "a.jpg,b.jpg," yields two names.
                            String[] images = img_val.split(",");
                            if (images.length > 0) {
                                showProgress();
                            }
                            toBasePic(images);
                        }
                    } else {
                        WinToast.makeText(mcontext,editBean.getErrstring()).show();
                    }
                } catch (Exception e) {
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
     * Counts finished downloads, successful or failed; the strip is rebuilt only when it reaches
     * photoPathList.size().
     */
    private int photonum = 0;

    /**
     * 转化图片资源
     *
     * @param images
     */
    public void toBasePic(final String[] images) {
        // Starts one download per non-empty name into a cache file named by current time and
        // index, adding the target to photoPathList before its download starts. Names "a.jpg", ""
        // and "b.jpg" create entries for indexes 0 and 2, two in total.
        for (int i = 0; i < images.length; i++) {
            if (!images[i].equals("")) {
                final PhotoPath mpath = new PhotoPath();
                mpath.setPosition(i);
                String photopathcathe = StaticUtil.getDiskCacheDir(mcontext) + "/" + System.currentTimeMillis() + "_" + i + ".jpg";
                mpath.setPath(photopathcathe);
                photoPathList.add(mpath);
                HttpUtils http = new HttpUtils();
                http.download("https://www.portal.example/" + images[i], photopathcathe, true, false, new RequestCallBack<File>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        //服务器图片下载完成
                        Log.e("download", responseInfo.result.getPath());
                        // When the last download finishes, paths are appended after the add tile
                        // in photoPathList order, skipping entries emptied by failures, so the
                        // strip keeps the stored order whichever download ended first.
                        photonum++;
                        if (photonum == photoPathList.size()) {
                            dismissProgress();
                            for (int index = 0; index < photoPathList.size(); index++) {
                                if (!photoPathList.get(index).getPath().equals("")) {
                                    pathList.add(photoPathList.get(index).getPath());
                                }
                            }
                            photoAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismissProgress();
                        // A failed image gets an empty path so the rebuild skips it, but it still
                        // counts toward the total so the remaining images are shown.
                        mpath.setPath("");
                        photonum++;
                        if (photonum == photoPathList.size()) {
                            for (int index = 0; index < photoPathList.size(); index++) {
                                if (!photoPathList.get(index).getPath().equals("")) {
                                    pathList.add(photoPathList.get(index).getPath());
                                }
                            }
                            photoAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

        }
        // Refreshes the strip at once; the downloaded images appear only through the rebuild in
        // the download callbacks.
        photoAdapter.notifyDataSetChanged();
    }


    public void showBottomDialog(final List<ItemExpBean> list, final TextView et_text, final String type) {
        // 条件选择器
        final OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String name = list.get(options1).getPickerViewText();
                et_text.setText(name);
                et_text.setTextColor(Color.BLACK);
                String showid = list.get(options1).getId();
                String code = list.get(options1).getCode();
                // Under class1ID "107", picking a small class loads its children as service
                // options; the tap that opened this picker set thridService, so the response lands
                // in serviceMessages.
                if (type.equals("small")) {
                    class2ID = showid;
                    if(class1ID.equals("107")){
                        serviceMessages.clear();
                        ShowBigClassMessage(class2ID);
                    }
                } else if (type.equals("big")) {
                    // A new big class clears the small and service labels and refetches small
                    // classes for it, while the row visibility follows the same id rule as the
                    // edit loader.
                    class1ID = showid;
                    tv_othersmallclass.setText("");
                    tv_otherserviceclass.setText("");
                    if (showid.equals("107")) {
                        linear_fabuarea.setVisibility(View.VISIBLE);
                        linear_serviceclass.setVisibility(View.VISIBLE);
                        thridService = false;
                    }else if(showid.equals("102")||showid.equals("101")){
                        if(showid.equals("102")){
                        }
                    } else {
                        linear_fabuarea.setVisibility(View.VISIBLE);
                        linear_nyfenlei.setVisibility(View.GONE);
                        linear_serviceclass.setVisibility(View.GONE);
                    }
                    othersmallMessages.clear();
                    ShowBigClassMessage(showid);
                } else if (type.equals("area")) {
                    areaId = showid;
                } else if (type.equals("nongye")) {
                    class2ID = showid;
                } else if (type.equals("price")) {
                    price = code;
                }
            }
        }).build();
        pickerView.setPicker(list);
        pickerView.show();
    }

    public void videoFinish() {
        // Prepares a new recording for preview and upload: clears any queued file, resets
        // uploadSucc so the next submit uploads this video, swaps the record frame for playback
        // and keeps the last path segment, so "/a/b/clip.mp4" gives "clip.mp4".
        uploader.clearFiles();
        uploadSucc = false;
        File file = new File(currentInputVideoPath);
        Uri uri = Uri.fromFile(file);
        frame_video.setVisibility(View.GONE);
        frame_hasvideo.setVisibility(View.VISIBLE);
        videoView.setVideoURI(uri);
        iv_videoimg.setVisibility(View.VISIBLE);
        iv_videoimg.setImageBitmap(getVideoBitmap(uri));
        fileName = currentInputVideoPath.substring(currentInputVideoPath.lastIndexOf("/") + 1, currentInputVideoPath.length());
    }

    /**
     * @param cateId      视频分类ID
     * @param title       视频标题
     * @param description 视频描述
     * @return
     */


    private VodInfo getVodInfo(int cateId, String title, String description) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle(title);
        vodInfo.setDesc(description);
        vodInfo.setCateId(cateId);
        // Transcoding is always requested; the watermark flag and priority 7 are set only when
        // isVodMode accepts uploadAuth.
        vodInfo.setIsProcess(true);// 是否开启转码，若使用点播服务，建议设为true
        if (isVodMode(uploadAuth)) {
            vodInfo.setIsShowWaterMark(false); // 是否开启添加水印，默认不使用阿里云VOD控制台设置的水印，若使用VOD的水印，设置为true。
            vodInfo.setPriority(7);
        }
        return vodInfo;
    }

    /**
     * Values from initOpen: videoOpen equal to 1 shows the record frame, videoPrice is compared
     * with balance before recording and sent as video_price with an uploaded video.
     */
    private int videoOpen;
    private double videoPrice;
    private double balance;
    String shipinTitle = "";
    String shipinTitle2 = "";
    @Override
    public void onClick(View v) {
        // Each case opens a picker, launches ConditionActivity with the current value passed in
        // codes, or drives the video and submit flows; the ConditionActivity results are handled
        // in onActivityResult.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_addphone:
                Intent intent = new Intent(mcontext, PhoneEditActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_nongyeareaarea:
                bundle.putString("title", "发布区域");
                bundle.putSerializable("list", (Serializable) areaType);
                bundle.putString("codes", searviceAreaId);
                bundle.putString("type", "id");
                gotoActivityForResult(ConditionActivity.class, bundle, CodeNum.Code_Area);
                break;
            case R.id.tv_otherbigclass:
                showBottomDialog(otherbigMessages, tv_otherbigclass, "big");
                break;
            case R.id.tv_othersmallclass:
                // The small-class picker needs a big class first; under "107" the tap sets
                // thridService so the next class response from a pick goes to serviceMessages.
                if ("".equals(class1ID)) {
                    WinToast.makeText(mcontext, "请先选择信息大类").show();
                    return;
                } else if (class1ID.equals("107")) {
                    thridService = true;
                }
                showBottomDialog(othersmallMessages, tv_othersmallclass, "small");
                break;
            case R.id.tv_otherserviceclass:
                // Service classes depend on class2ID, which must be chosen first.
                if ("".equals(class2ID)) {
                    WinToast.makeText(mcontext, "请先选择信息小类").show();
                    return;
                }
                bundle.putString("title", "服务分类");
                bundle.putSerializable("list", (Serializable) serviceMessages);
                bundle.putString("codes", class3ID);
                bundle.putString("type", "id");
                gotoActivityForResult(ConditionActivity.class, bundle, CodeNum.Code_Service);
                break;
            case R.id.tv_nongyefenlei:
                showBottomDialog(othersmallMessages, tv_nongyefenlei, "nongye");
                break;
            case R.id.et_otherarea:
                showBottomDialog(areaType, et_otherarea, "area");
                break;
            case R.id.et_otherprice:
                if (type.equals("3")) {
                    showBottomDialog(priceMessage, et_otherprice, "price");
                }
                break;
            case R.id.et_otherphone:
                bundle.putString("title", "联系电话");
                bundle.putSerializable("list", (Serializable) phoneType);
                bundle.putString("codes", phone);
                bundle.putString("type", "name");
                bundle.putBoolean("isphone", true);
                gotoActivityForResult(ConditionActivity.class, bundle, CodeNum.Code_Phone);
                break;
            case R.id.btn_othersubmit:
                toPostPic();
                break;
            case R.id.frame_video:
                // Permissions are checked again on each tap. With them held, a tap after initOpen
                // has confirmed the switch opens the recorder at once; a first tap sets
                // agreeToVide and isDianjiPay and lets initOpen choose recorder or recharge from
                // fresh balance data. Without them requestPermiss asks, and recording needs
                // another tap.
                if (AndPermission.hasPermission(this, "android.permission.RECORD_AUDIO", "android.permission.CAMERA",
                        "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    canPublic = true;
                } else {
                    canPublic = false;
                }
                if (canPublic) {
                    if (agreeToVide && videoOpen == 1) {
                        bottomDialog();
                    } else {
                        agreeToVide = true;
                        isDianjiPay = true;
                        initOpen();
                    }
                } else {
                    requestPermiss();
                }
                break;
            case R.id.tv_videoreluzhi:
                // Re-recording uses the cached canPublic and opens the recorder without a new
                // balance check.
                if (canPublic) {
                    bottomDialog();
                } else {
                    requestPermiss();
                }
                break;
            case R.id.iv_videoplaystate:
                // A local recording hides its thumbnail so playback is visible; a stored video
                // leaves iv_videoimg as it is.
                tv_replay.setVisibility(View.GONE);
                if (videoUrl.equals("")) {
                    iv_videoimg.setVisibility(View.GONE);
                }
                videoView.start();
                break;
        }
    }

    /**
     * Set together with agreeToVide by a frame_video tap so that initOpen opens the recorder once
     * on a sufficient balance, then cleared.
     */
    boolean isDianjiPay = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no Intent are ignored for every request code.
        if (data != null) {
            switch (requestCode) {
                case CodeNum.Request_Photo:
                    // The album returns the full selection, so the strip is rebuilt from scratch
                    // with the add tile first and empty entries dropped.
                    pathList.clear();
                    pathList.add("");
                    ArrayList<String> list = data.getStringArrayListExtra("list");
                    for (int i = 0; i < list.size(); i++) {
                        if (!list.get(i).equals("")) {
                            pathList.add(list.get(i));
                        }
                    }
                    photoAdapter.notifyDataSetChanged();
                    break;
                case CodeNum.Code_Phone:
                    String name3 = data.getStringExtra("names");
                    et_otherphone.setText(name3);
                    break;
                case CodeNum.Code_Area:
                    String name = data.getStringExtra("names");
                    // ids is the comma-separated list later sent as service_area; names is only
                    // shown.
                    searviceAreaId = data.getStringExtra("ids");
                    tv_nongyeareaarea.setText(name);
                    break;
                case CodeNum.Code_Service:
                    String name2 = data.getStringExtra("names");
                    class3ID = data.getStringExtra("ids");
                    tv_otherserviceclass.setText(name2);
                    break;
                case 109:
                    // A recording returned this way is renamed in its own folder to the current
                    // time in milliseconds with an .mp4 extension, so "/a/b/x.tmp" becomes "/a/b/"
                    // plus that number plus ".mp4", and is then handled like a picked recording.
                    String path = data.getStringExtra("videopath");
                    String qian = path.substring(0, path.lastIndexOf("/") + 1);
                    File file = new File(path);
                    String newPath = qian + System.currentTimeMillis() + ".mp4";
                    file.renameTo(new File(newPath));
                    currentInputVideoPath = newPath;
                    videoFinish();
                    break;
                case CodeNum.Request_Recharge:
                    // agreeToVide was cleared before the recharge offer, so this refresh only
                    // updates the cached values and visibility without opening the recorder.
                    if(data.getStringExtra("flag").equals("ok")){
                        initOpen();
                    }
                    break;
            }
        }
    }

    /**
     * Empty string means not chosen; class3ID and searviceAreaId are comma-separated lists. areaId
     * starts null until the area picker or the edit load sets it.
     */
    private String class1ID = "";
    private String class2ID = "";
    private String class3ID = "";
    private String searviceAreaId = "";
    private String areaId;
    public void toPostPic() {
        // Reads every field and checks them in a fixed order, showing the first failing message.
        // The title must be 2 to 20 characters, so "a" and a 21-character title both stop here;
        // the description must be non-empty and at most 300 characters.
        title = et_othertitle.getText().toString();
        descrip = et_othercontent.getText().toString();
        class1 = tv_otherbigclass.getText().toString();
        class2 = tv_othersmallclass.getText().toString();
        area = et_otherarea.getText().toString();
        master = et_othermaster.getText().toString();
        phone = et_otherphone.getText().toString();
        // For type "3" the code chosen in the picker is kept; the typed text is used for other
        // types, or for type "3" only while nothing was chosen and price is still null.
        if (!type.equals("3") || price == null) {
            price = et_otherprice.getText().toString();
        }
        qq = et_otherqq.getText().toString();
        weixin = et_otherweixin.getText().toString();
        if (title.length() < 2 || title.length() > 20) {
            WinToast.makeText(mcontext, "信息主题为2-20字").show();
            return;
        } else if (descrip.equals("")) {
            WinToast.makeText(mcontext, "请填写信息内容").show();
            return;
        } else if (descrip.length() > 300) {
            WinToast.makeText(mcontext, "信息描述不能超过300字").show();
            return;
        }
        // Type "2" checks the label texts of both class pickers; types "1" and "3" check class2ID,
        // and type "1" also needs a publish area. Type "4" relies on its preset class ids.
        if (type.equals("2")) {
            if (class1.equals("")) {
                WinToast.makeText(mcontext, "请选择信息大类").show();
                return;
            } else if (class2.equals("")) {
                WinToast.makeText(mcontext, "请选择信息小类").show();
                return;
            }
        }else if(type.equals("1")||type.equals("3")){
            if(type.equals("1")){
                if(searviceAreaId.equals("")){
                    WinToast.makeText(mcontext,"请选择发布区域").show();
                    return;
                }
            }
            if(class2ID.equals("")){
                WinToast.makeText(mcontext, "请选择分类").show();
                return;
            }
        }
        if (area.equals("")) {
            WinToast.makeText(mcontext, "请选择所属区域").show();
            return;
        } else if (master.equals("")) {
            WinToast.makeText(mcontext, "请填写联系人").show();
            return;
        } else if (phone.equals("")) {
            WinToast.makeText(mcontext, "请填写联系人电话").show();
            return;
        } else {
            // A video goes up first only when one was recorded, not yet uploaded, the switch is on
            // and the user opted in; its success callback then continues with uploadImage.
            // Otherwise the chain goes straight to the images.
            if(!uploadSucc&&videoOpen==1&&agreeToVide&&!currentInputVideoPath.equals("")) {
                toLoad(System.currentTimeMillis() + "", fileName);
            }else{
                uploadImage();
            }
        }
    }

    public void uploadImage() {
        // Sends each local photo as Pic plus its index minus one, because index 0 is the add tile:
        // the photo at index 1 becomes Pic0. Edit-mode images downloaded to the cache are in
        // pathList too and go up the same way. The returned img_val string is passed to
        // toSubmitOtherMessage.
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(
                getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        // With only the add tile left there is nothing to upload, so the listing is submitted at
        // once with no images.
        if (pathList.size() == 1 && pathList.get(0).equals("")) {
            toSubmitOtherMessage("");
            return;
        }
        for (int i = 0; i < pathList.size(); i++) {
            if (!pathList.get(i).equals("")) {
                params.addBodyParameter("Pic" + (i - 1),
                        ToImg.scal(pathList.get(i)));
            }
        }
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/User/uploadImg", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("-----img-----", responseInfo.result);
                        PicMessBean bean = new Gson().fromJson(responseInfo.result, PicMessBean.class);
                        if (bean.getStatus() == 200) {
                            PicMessBean.ResultBean resultBean = bean.getResult();
                            String s =  resultBean.getImg_val()==null?"":resultBean.getImg_val();
                            toSubmitOtherMessage(s);
                        } else {
                            Tmsg(bean.getErrmessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissProgress();
                        Log.e("========", arg1);
                    }
                });
    }

    public void toSubmitOtherMessage(String imgpath) {
        // Final step: edit mode posts to the seother path with other_id, publish mode to the
        // sother path. qq, jg, WeiXin and img_val are added only when non-empty, and video_id with
        // video_price only after a successful upload.
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(
                getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        String url;
        if (in == 1) {
            url = "User/seother";
            params.addBodyParameter("other_id", otherid);
        } else {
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
        if (!serviceMessages.equals("")) {
            params.addBodyParameter("service_area", searviceAreaId);
        }
        if (!qq.equals("")) {
            params.addBodyParameter("qq", qq);
        }
        if (!price.equals("")) {
            params.addBodyParameter("jg", price);
        }
        if (!weixin.equals("")) {
            params.addBodyParameter("WeiXin", weixin);
        }
        if (!videoId.equals("") && uploadSucc) {
            params.addBodyParameter("video_id", videoId);
            params.addBodyParameter("video_price", videoPrice + "");
        }
        if (imgpath == null) {
            imgpath = "";
        }
        if (!imgpath.equals("")) {
            params.addBodyParameter("img_val", imgpath);
        }
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/" + url, params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("-other", responseInfo.result);
                        MessageBean bean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                        // On status 200 the caller receives result code 111 with flag "ok" and the
                        // screen closes; otherwise it stays open with the server's message.
                        if (bean.getStatus() == 200) {
                            WinToast.makeText(mcontext, bean.getResult()).show();
                            Intent intent = new Intent();
                            intent.putExtra("flag","ok");
                            setResult(111,intent);
                            finish();
                        } else {
                            WinToast.makeText(mcontext, bean.getErrmessage()).show();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissProgress();
                    }
                });
    }


    /**
     * Routes the next ShowBigClassMessage response under class1ID "107": true sends it to
     * serviceMessages, false to othersmallMessages. A tap on the small-class row under "107" sets
     * it; choosing or loading "107" clears it.
     */
    private boolean thridService = false;
    /**
     * 查询大类下面的小类
     *
     * @param id
     */
    public void ShowBigClassMessage(String id) {
        // Fetches the child classes of id and assigns a new list to the target field instead of
        // filling the old one, so a picker already open keeps showing its previous options.
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Pub/infotype", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("class", responseInfo.result);
                try {
                    OtherMessageBean bean = new Gson().fromJson(responseInfo.result, OtherMessageBean.class);
                    if (bean.getStatus() == 200) {
                        List<ItemExpBean> beans = new ArrayList<ItemExpBean>();
                        for (int i = 0; i < bean.getResult().size(); i++) {
                            OtherMessageBean.OtherMessage otherMessage = bean.getResult().get(i);
                            String id = otherMessage.getID() == null ? "" : otherMessage.getID();
                            String classname = otherMessage.getClass2Name() == null ? "" : otherMessage.getClass2Name();
                            topTitle(id, classname, "", beans);
                        }
                        // Outside class "107" every response is treated as small classes.
                        if(class1ID.equals("107")){
                            if(thridService){
                                serviceMessages = beans;
                            }else{
                                othersmallMessages = beans;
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
            public void onFailure(HttpException arg0, String arg1) {
                dismissProgress();
            }
        });

    }
    @Override
    protected void onStop() {
        super.onStop();
        // Unregisters on each stop, matching the registration made in onStart.
        EventBus.getDefault().unregister(this);
    }
    /**
     * Shows the replay label when playback ends; tapping iv_videoplaystate hides it again and
     * restarts the video.
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {
        @Override
        public void onCompletion(MediaPlayer mp) {
            tv_replay.setVisibility(View.VISIBLE);
        }
    }
}
