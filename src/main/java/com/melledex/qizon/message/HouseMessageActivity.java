/*
 * Runs a form screen that publishes a new house listing, or edits an existing one when the integer
 * "flag" extra is 1 and "houseid" names the listing. onCreate starts several independent POST
 * requests: initMess loads categories, areas, communities and layouts; initDate (new listing) or
 * selOtherMesById (edit) loads the other option lists, and the edit path also fills the form and
 * downloads the saved photos; initOpen fetches the video switch, price and balance; initPhone
 * loads phone choices. Pickers and ConditionActivity results keep ids, codes or sx values in
 * fields such as leixingId, areaId and gongjiaoCode, while the visible TextViews carry only names.
 * Submitting runs postImg, which validates and then either chains toLoad, VodUpload and the upload
 * callback into uploadImage, or calls uploadImage directly; uploadImage sends the photos and
 * toSubmitOffer posts the listing. leixingId decides which sections are visible and which fields
 * are sent.
 */
package com.melledex.qizon.message;

import android.Manifest;
import android.content.ContentResolver;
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
import android.widget.Toast;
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
import com.melledex.qizon.bean.CommonMessageBean;
import com.melledex.qizon.bean.HouseBean;
import com.melledex.qizon.bean.HouseSearchBean;
import com.melledex.qizon.bean.ItemExpBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.MyPhoneBean;
import com.melledex.qizon.bean.OpenBean;
import com.melledex.qizon.bean.PhotoPath;
import com.melledex.qizon.bean.PicMessBean;
import com.melledex.qizon.bean.VideoBean;
import com.melledex.qizon.bean.XiaoquQBean;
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
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能: 房屋信息发布/修改
 */
public class HouseMessageActivity extends BaseActivity implements View.OnClickListener ,TwoCallBack{
    /**
     * Plays either the freshly recorded clip set by videoFinish or the listing's saved video URL
     * loaded in edit mode; tv_replay and iv_videoplaystate both start it.
     */
    @ZyInjector(id = R.id.videoview)
    VideoView videoView;
    /**
     * Tapping this frame starts the recording flow in onClick; it is hidden when initOpen reports
     * the switch off, when the edit response carries a video URL, and once videoFinish has a new
     * clip.
     */
    @ZyInjector(id = R.id.frame_video, click = "onClick")
    FrameLayout frame_video;
    /**
     * Made visible in place of frame_video once there is a video to show, either from the edit
     * response or from a fresh recording.
     */
    @ZyInjector(id = R.id.frame_hasvideo)
    FrameLayout frame_hasvideo;
    /**
     * Unit hints for the price fields: showHide sets both to ten-thousand yuan for the sale
     * category and switches tv_shoufuwan to yuan per month for the others.
     */
    @ZyInjector(id = R.id.tv_allwan)
    private TextView tv_allwan;
    @ZyInjector(id = R.id.tv_shoufuwan)
    private TextView tv_shoufuwan;


    /**
     * Play control; it hides tv_replay and, when no remote video URL exists, also hides the
     * thumbnail before starting playback.
     */
    @ZyInjector(id = R.id.iv_videoplaystate, click = "onClick")
    TextView iv_videoplaystate;
    /**
     * Thumbnail produced by getVideoBitmap from the video URI, shown over the player until a local
     * recording starts playing.
     */
    @ZyInjector(id = R.id.iv_videoimg)
    ImageView iv_videoimg;
    @ZyInjector(id = R.id.et_housedescription)
    private EditText et_housedescription;
    @ZyInjector(id = R.id.linear_video)
    LinearLayout linear_video;
    @ZyInjector(id = R.id.et_tuijian)
    private EditText et_tuijian;
    @ZyInjector(id = R.id.et_housemaster)
    private EditText et_housemaster;
    /**
     * Not typed into directly: a tap opens ConditionActivity with phoneType and the current phone
     * string, and the chosen names come back under Code_Phone into this text.
     */
    @ZyInjector(id = R.id.et_housephone, click = "onClick")
    private TextView et_housephone;
    @ZyInjector(id = R.id.et_houseqq)
    private EditText et_houseqq;
    @ZyInjector(id = R.id.et_houseweixin)
    private EditText et_houseweixin;
    @ZyInjector(id = R.id.btn_housesubmit, click = "onClick")
    private Button btn_housesubmit;
    @ZyInjector(id = R.id.et_housemianji)
    private EditText et_housemianji;
    @ZyInjector(id = R.id.et_houseprice)
    private EditText et_houseprice;
    @ZyInjector(id = R.id.et_houseshoufu)
    private EditText et_houseshoufu;
    /**
     * Main category picker; a choice sets leixingId, clears the subcategory and reruns showHide.
     */
    @ZyInjector(id = R.id.et_house_mesfenlei, click = "onClick")
    private TextView et_house_mesfenlei;
    /**
     * Subcategory picker; it refuses to open until leixingId is set, and the list it shows follows
     * leixingId.
     */
    @ZyInjector(id = R.id.et_house_smalltype, click = "onClick")
    private TextView et_house_smalltype;
    /**
     * Area picker; a choice clears the community and reloads xiaoquList for the new area through
     * getXiaoquList.
     */
    @ZyInjector(id = R.id.et_housearea, click = "onClick")
    private TextView et_housearea;
    /**
     * Community picker, opened only once the area field shows some text.
     */
    @ZyInjector(id = R.id.et_housexiaoqu, click = "onClick")
    private TextView et_housexiaoqu;
    /**
     * Floor, layout and decoration pickers (this and the next two) store the chosen item's code in
     * loucengCode, huxingCode and zxCode through showBottomDialog.
     */
    @ZyInjector(id = R.id.tv_houselouceng, click = "onClick")
    private TextView tv_houselouceng;
    @ZyInjector(id = R.id.tv_househuxing, click = "onClick")
    private TextView tv_househuxing;
    @ZyInjector(id = R.id.tv_housezhuangxiu, click = "onClick")
    private TextView tv_housezhuangxiu;
    /**
     * Toggles linear_main between shown and hidden and flips its own label; mainShow records which
     * state is current.
     */
    @ZyInjector(id = R.id.tv_mainshou, click = "onClick")
    private TextView tv_mainshou;
    @ZyInjector(id = R.id.linear_main)
    LinearLayout linear_main;
    @ZyInjector(id = R.id.linear_feitian)
    LinearLayout linear_feitian;
    /**
     * Same toggle for linear_feitian, with feimainShow holding the current state.
     */
    @ZyInjector(id = R.id.tv_kexuanshow, click = "onClick")
    private TextView tv_kexuanshow;
    /**
     * The bus, facility, feature and rental-point fields (this and the next three) open
     * ConditionActivity and get comma-joined codes or sx values plus display names back in
     * onActivityResult.
     */
    @ZyInjector(id = R.id.tv_gongjiao, click = "onClick")
    private TextView tv_gongjiao;
    @ZyInjector(id = R.id.tv_housesheshi, click = "onClick")
    private TextView tv_housesheshi;
    @ZyInjector(id = R.id.tv_housespecial, click = "onClick")
    private TextView tv_housespecial;
    @ZyInjector(id = R.id.tv_houseyaosu, click = "onClick")
    private TextView tv_houseyaosu;

    /**
     * Opens PhoneEditActivity without waiting for a result; this screen does not reload phoneType
     * afterwards, since initPhone runs once from onCreate.
     */
    @ZyInjector(id = R.id.tv_addphone, click = "onClick")
    private TextView tv_add;
    @ZyInjector(id = R.id.linear_zufangpay)
    LinearLayout linear_zufangpay;
    @ZyInjector(id = R.id.viewzongjia)
    View viewzongjia;
    /**
     * Re-record control: it reopens the camera when canPublic is true and otherwise asks for the
     * recording permissions.
     */
    @ZyInjector(id = R.id.tv_videoreluzhi, click = "onClick")
    private TextView tv_videoluzhi;

    /**
     * Opens HouseMap3Activity once location permission is held; the returned index selects an
     * entry of linjinList.
     */
    @ZyInjector(id = R.id.tv_location, click = "onClick")
    TextView tv_location;
    @ZyInjector(id = R.id.tv_payway, click = "onClick")
    private TextView tv_payway;//付款方式
    @ZyInjector(id = R.id.viewpayway)
    private View viewpayway;
    /**
     * Price label whose text and left padding are changed by showHide, xing_v1 and xing_v3 per
     * category.
     */
    @ZyInjector(id = R.id.tv_price)
    TextView tv_price;
    @ZyInjector(id = R.id.linear_shoufang)
    LinearLayout linear_shoufang;//首付
    @ZyInjector(id = R.id.tv_onetuijian)
    private TextView tv_onetuijian;
    @ZyInjector(id = R.id.linear_yaosu)
    LinearLayout linear_yaosu;//租房要素
    /**
     * Hidden by initMess when the launch type is "1"; qiuzuLinear2 below is hidden by showHide for
     * leixingId 62.
     */
    @ZyInjector(id = R.id.qiuzuLinear)
    LinearLayout qiuzuLinear;//求租下的布局
    @ZyInjector(id = R.id.qiuzuLinear2)
    LinearLayout qiuzuLinear2;//求租下的布局
    @ZyInjector(id = R.id.linear_zongjia)
    LinearLayout linear_zongjia;//上半部分
    @ZyInjector(id = R.id.linear_kexuan)
    LinearLayout linear_kexuan;//下半部分
    @ZyInjector(id = R.id.scrollView)
    ScrollView scrollView;
    /**
     * Made visible by MyPlayerOnCompletionListener when playback ends; tapping it restarts the
     * VideoView.
     */
    @ZyInjector(id = R.id.tv_replay, click = "onClick")
    TextView tv_replay;
    /**
     * Labels text2 to text7, whose left padding xing_v1 and xing_v3 change when the matching star
     * markers are hidden.
     */
    @ZyInjector(id = R.id.text2)
    TextView text2;
    @ZyInjector(id = R.id.text3)
    TextView text3;
    @ZyInjector(id = R.id.text4)
    TextView text4;
    @ZyInjector(id = R.id.text5)
    TextView text5;
    @ZyInjector(id = R.id.text6)
    TextView text6;
    @ZyInjector(id = R.id.text7)
    TextView text7;
    /**
     * Markers xing1 to xing7, hidden per category by showHide, xing_v1 and xing_v3.
     */
    @ZyInjector(id = R.id.xing1)
    TextView xing1;
    @ZyInjector(id = R.id.xing2)
    TextView xing2;
    @ZyInjector(id = R.id.xing3)
    TextView xing3;
    @ZyInjector(id = R.id.xing4)
    TextView xing4;
    @ZyInjector(id = R.id.xing5)
    TextView xing5;
    @ZyInjector(id = R.id.xing6)
    TextView xing6;
    @ZyInjector(id = R.id.xing7)
    TextView xing7;
    /**
     * Subcategory lists for the three main categories; onClick shows sellTypeList for leixingId
     * 59, rentTypeList for 61 and qiuzuTypeList for anything else.
     */
    private ArrayList<ItemExpBean> sellTypeList = new ArrayList<>();
    private ArrayList<ItemExpBean> rentTypeList = new ArrayList<>();
    private ArrayList<ItemExpBean> qiuzuTypeList = new ArrayList<>();
    /**
     * Selected subcategory id, submitted as class3 while leixingId is submitted as class2.
     */
    private String class2;//二级类型
    /**
     * These text copies are read from the form by postImg right before validation; toLoad later
     * reads area, xiaoqu, louceng and mianji from them to build the video title.
     */
    private String xiaolei;//
    private String fenlei;//
    private String area;//
    private String xiaoqu;//
    private String linjin;//
    private String louceng;//
    private String huxing;//
    private String des;//
    private String zhuangxiu;//
    private String mianji;//
    /**
     * Sale price: postImg multiplies the ten-thousand value typed by the user by 10000 before
     * submit, and in edit mode it first holds the full price from the server.
     */
    private String money;//
    /**
     * Down payment for the sale category, scaled like money, or the rent for other categories;
     * toSubmitOffer sends it as sf or jg accordingly.
     */
    private String zujinmoney;//
    private String master;//
    private String phone;//
    private String qq;//
    private String weixin;//
    /**
     * Read once in onCreate from the "flag" extra and used again by left and toSubmitOffer to
     * choose edit or add behaviour.
     */
    private int in;//标记值 0 代表新发布 1 代表修改
    private String houseId;//房屋信息ID
    /**
     * Both come from initOpen; recording proceeds without a top-up only while balance is strictly
     * greater than videoPrice.
     */
    private double videoPrice;//视频价格
    private double balance;//余额
    /**
     * Parsed edit response, kept so the option-list loops in selOtherMesById can read its result
     * sections.
     */
    private CommonMessageBean commonBean;//公共类
    /**
     * Counts finished photo downloads plus empty names skipped by toBasePic; onPicDone compares it
     * with the number of split image names.
     */
    private int photonum;

    /**
     * Request code for the system camera intent; its result is accepted even without data because
     * the output path is already held in allPath.
     */
    private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 101;
    @ZyInjector(id = R.id.photo_recyclerView)
    private RecyclerView photo_recyclerView;
    private List<ItemExpBean> classBeanList = new ArrayList<>();//信息大类
    private List<ItemExpBean> xiaoquList = new ArrayList<>();
    private List<ItemExpBean> areaList = new ArrayList<>();
    /**
     * Phone choices from initPhone, filled only while empty and handed to ConditionActivity as a
     * Serializable list.
     */
    private List<ItemExpBean> phoneType = new ArrayList<>();//电话号码所属类型
    private List<ItemExpBean> hxList = new ArrayList<>();//户型列表
    private List<ItemExpBean> lcList = new ArrayList<>();//楼层列表
    private List<ItemExpBean> zxList = new ArrayList<>();//装修
    private List<ItemExpBean> linjinList = new ArrayList<>();
    private List<ItemExpBean> payTypeList = new ArrayList<>();
    private List<ItemExpBean> gongjiaoList = new ArrayList<>();
    private List<ItemExpBean> sheshiList = new ArrayList<>();
    private List<ItemExpBean> tedianList = new ArrayList<>();
    private List<ItemExpBean> yaosupointList = new ArrayList<>();
    private List<ItemExpBean> istuijianList = new ArrayList<>();
    /**
     * Renders pathList horizontally and reports taps back through left and right of TwoCallBack.
     */
    private PhotoRecycleAdapter photoAdapter;
    /**
     * Download targets for the saved photos in edit mode, kept in server order with their index; a
     * failed download has its path blanked so onPicDone leaves it out.
     */
    private ArrayList<PhotoPath> photoPathList = new ArrayList<>();
    /**
     * Photo paths shown by the adapter; it starts with an empty string that serves as the
     * add-photo slot at position 0, so real photos begin at index 1.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Local file handed to the uploader; set from the camera output path in allPath or from a
     * renamed file returned under request 109.
     */
    private String currentInputVideoPath = "";//视频路径
    private String uploadObject = "";
    private String updVideo = "";
    private String uploadAuth = "";
    private String uploadAddress = "";
    /**
     * Video id from toLoad; toSubmitOffer sends it only together with uploadSucc.
     */
    private String videoId = "";//视频id
    private boolean mainShow = true;
    private boolean feimainShow = true;
    int i = 0;
    private String lon = "0";
    private String lat = "0";
    /**
     * Whether the recording permissions are held; the permission callbacks update it and every tap
     * on frame_video rechecks it.
     */
    private boolean canPublic = true;
    /**
     * The "type" launch extra; "1" makes initMess preselect the category named 求租 and hide
     * qiuzuLinear.
     */
    public String type = "";//标记值 用来选中类型
    /**
     * Saved video URL from the edit response; empty means the listing has no video, which decides
     * whether frame_video may be shown.
     */
    private String videoUrl = "";//下载视频URL
    /**
     * Stays -1 until initOpen succeeds; only the value 1 shows frame_video and allows recording or
     * uploading.
     */
    private int videoOpen = -1;//可以开启视频录制
    /**
     * Set when the user asks to record; together with videoOpen 1 it makes postImg upload the clip
     * before submitting.
     */
    private boolean agreeToVide = false;//是否同意录制开启视频
    /**
     * Set by the upload callback so a repeated submit skips the upload; videoFinish clears it for
     * each new recording, and toSubmitOffer attaches videoId only while it is true.
     */
    private boolean uploadSucc = false;//是否上传视频
    private String tuijian = "";
    /**
     * Created in onCreate; videoFinish empties its file queue and VodUpload queues the current
     * clip.
     */
    private VODUploadClient uploader;

    /**
     * Values sent by toSubmitOffer; single choices hold one id, code or sx, while the bus,
     * facility, feature and rental-point fields hold comma-joined strings.
     */
    private String leixingId = "";//大类id
    private String xiaoquId = "";//小区id
    private String areaId = "";//区域id
    private String loucengCode = "";//楼层code
    private String huxingCode = "";//户型code
    private String zxCode = "";
    private String linjinId = "";//临近id
    private String payWaySx = "";//付款方式
    private String yaosuSx = "";//要素
    private String tedianCode = "";//特点code
    private String sheshiCode = "";//设施code
    private String gongjiaoCode = "";//公交code
    /**
     * Marks that initOpen was started by a tap on frame_video, so a passing balance check opens
     * the camera at once and then clears the mark.
     */
    boolean isDianjiPay = false;//点击开启视频录制时  开关是不是开着的
    /**
     * Reminder and direction texts stored by initOpen from the switch response.
     */
    String shipinTitle = "";
    String shipinTitle2 = "";
    /**
     * Created on the first photo preview and reused; the ZoomEvent subscription dismisses it.
     */
    private PopLookPic popLookPic;

    /**
     * Registration here is paired with unregister in onStop, so onMessageEvent receives ZoomEvent
     * only while the screen is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);//订阅消息
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the uploader exists before any recording result, initMess starts the
        // shared lists, the flag branch chooses edit or new loading, and initGridView creates
        // photoAdapter before any response handler can run, since those run after onCreate
        // returns.
        setContentView(R.layout.activity_housemessage);
        showRightYijian("意见反馈");
        linear_video.setVisibility(View.VISIBLE);
        // Keeps the soft keyboard hidden when the window gains focus, so no field opens it on
        // entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        uploader = new VODUploadClientImpl(getApplicationContext());
        initMess();
        in = getIntent().getIntExtra("flag", 0);
        // Edit mode: houseId comes from the intent here and is replaced by the ID in the edit
        // response.
        if (in == 1) {
            houseId = getIntent().getStringExtra("houseid");
            setTitle("房屋信息修改");
            //点击修改的时候触发此方法
            selOtherMesById(houseId);
        } else {
            //手动发布
            setTitle("房屋信息发布");
            type = getIntent().getStringExtra("type");
            // A missing type extra becomes "" so the later equals("1") check in initMess cannot
            // meet null.
            type = type == null ? "" : type;
            //二手房发布和租房发布时触发此方法
            initDate();
        }
        // Runs in both modes, after the loading request of the chosen branch has been started.
        initOpen();
        initPhone();
        initGridView();
        initToTop();
    }

    public void initToTop() {
        // Posting defers the scroll until after the pending layout pass, so the form opens at the
        // top even when loaded content has changed its height.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
    }

    public void initGridView() {
        // The empty first entry is the add slot; left treats position 0 as a request to open the
        // album.
        pathList.add("");
        // The "mess" mode and this activity as TwoCallBack let the adapter call back into left and
        // right.
        photoAdapter = new PhotoRecycleAdapter(mcontext, pathList, "mess", this);
        photo_recyclerView.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));
        photo_recyclerView.setAdapter(photoAdapter);
    }

    public void requestPermiss() {
        // Asks for audio, camera and both storage permissions at once; the outcome goes to
        // listener and any rationale prompt to mRationaleListener.
        AndPermission.with(this)
                .requestCode(CodeNum.RECORD_AUDIO)
                .permission(
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                .callback(listener)
                .rationale(mRationaleListener)
                .start();
    }

    /**
     * [描述] 当前的录像权限、文件读写权限没被允许弹出的回调
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // Offers the rationale before asking again; the positive button resumes the pending
            // request and the negative button cancels it.
            new AlertDialog.Builder(HouseMessageActivity.this).setTitle("友好提醒")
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
                    }).show();
        }
    };
    /**
     * [描述] 当前的录像权限被拒绝接口
     */
    public PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            //有允许的权限
            if (AndPermission.hasPermission(HouseMessageActivity.this, grantPermissions)) {
                // Recording is enabled only when hasPermission confirms the granted list;
                // otherwise refuse handles it.
                canPublic = true;
            } else {
                refuse(HouseMessageActivity.this);
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // Any denial disables recording; the settings route through refuse is offered only for
            // permissions that are always denied.
            canPublic = false;
            Tmsg("您拒绝了录像权限，求设置开启录像权限");
            if (AndPermission.hasAlwaysDeniedPermission(HouseMessageActivity.this, deniedPermissions)) {
                refuse(HouseMessageActivity.this);
            }
        }
    };
    @Override
    public void left(int position) {
        // Position 0 is the add slot and opens AlbumPhotoBaseActivity; any other position opens
        // the full-screen preview.
        if (position == 0) {
            Bundle bundle = new Bundle();
            // The album gets the whole list, empty slot included, and its replacement list comes
            // back under Request_Photo.
            bundle.putStringArrayList("albums", pathList);
            // Tells the album whether this is an edit ("edit") or a new listing ("add").
            if (in == 1) {
                bundle.putString("type", "edit");
            } else {
                bundle.putString("type", "add");
            }
            gotoActivityForResult(AlbumPhotoBaseActivity.class, bundle, CodeNum.Request_Photo);
        } else {
            if (popLookPic == null) {
                // Built once, then reused for later previews.
                popLookPic = new PopLookPic(this);
                popLookPic.init();
            }
            // A freshly inflated layout is passed as the popup's parent view; the save callback is
            // empty, so saving from the preview does nothing here.
            popLookPic.showPop(LayoutInflater.from(this).inflate(R.layout.activity_housemessage, null), pathList, position, new PopLookPic.MySaveOnClickListener() {
                @Override
                public void onSaveClick(int position) {
                }
            });
        }
    }  @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyZoomImageView.ZoomEvent event){
        // A zoom-image event closes the preview popup.
        popLookPic.dismiss();
    }
    @Override
    public void right(int position) {
        // Removes the tapped photo by its pathList index and redraws the strip.
        pathList.remove(position);
        photoAdapter.notifyDataSetChanged();
    }


    /**
     * Loads one listing for editing: the response carries the listing data and the option lists,
     * and the handler fills fields, lists, prices, contacts and photos from it.
     */
    public void selOtherMesById(String id) {
        HttpUtils http = new HttpUtils();
        // Each request builds its own HttpUtils with the persistent cookie store, so stored
        // cookies travel with the request.
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("house_id", id);
        Log.e("post", id + "------------");
        http.send(HttpRequest.HttpMethod.POST, "https://www.househub.example/App/User/ehouse", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Log.e("house", response.result);
                try {
                    // Parsing and filling share one try block; an exception anywhere dismisses the
                    // progress dialog and stops filling the remaining fields.
                    commonBean = new Gson().fromJson(response.result, CommonMessageBean.class);
                    // Any status other than 200 only shows the error string.
                    if (commonBean.getStatus() == 200) {//房屋修改接口
                        CommonMessageBean.CommonData result = commonBean.getResult().getData();
                        String constans = "";
                        String recommend = "";
                        String content = "";
                        String tel = "", tel2 = "", mj = "", qq = "", wx = "";
                        // Null texts become "" so the setText calls and later equals checks work.
                        if (result.getRecommend() == null) {
                            recommend = "";
                        } else {
                            recommend = result.getRecommend();
                        }
                        if (result.getContactMan() == null) {
                            constans = "";
                        } else {
                            constans = result.getContactMan();
                        }

                        if (result.getContent() == null) {
                            content = "";
                        } else {
                            content = result.getContent();
                        }
                        if (result.getTel() == null) {
                            tel = "";
                        } else {
                            tel = result.getTel();
                        }
                        if (result.getTel2() == null) {
                            tel2 = "";
                        } else {
                            tel2 = result.getTel2();
                        }
                        if (result.getMj() == null) {
                            mj = "";
                        } else {
                            mj = result.getMj();
                        }
                        if (result.getQq() == null) {
                            qq = "";
                        } else {
                            qq = result.getQq();
                        }
                        if (result.getWeiXin() == null) {
                            wx = "";
                        } else {
                            wx = result.getWeiXin();
                        }
                        videoUrl = result.getVideo_url() == null ? "" : result.getVideo_url();
                        // The ID from the response replaces the one from the intent and is sent
                        // back as house_id on submit.
                        houseId = result.getID();//houseId

                        // The server's class2 is the main category and goes to leixingId, its
                        // class3 is the subcategory and goes to the class2 field; toSubmitOffer
                        // sends them back under the same keys.
                        leixingId = result.getClass2();
                        class2 = result.getClass3();
                        // Single-choice fields keep the raw id or code here; the loops below turn
                        // them into visible names by matching against the option lists.
                        areaId = commonBean.getResult().getData().getQy();
                        zxCode = commonBean.getResult().getData().getZx();
                        xiaoquId = result.getXq() == null ? "" : result.getXq();
                        huxingCode = commonBean.getResult().getData().getHx();
                        gongjiaoCode = result.getGj() == null ? "" : result.getGj();
                        sheshiCode = result.getSn() == null ? "" : result.getSn();
                        yaosuSx = result.getRentalpoint() == null ? "" : result.getRentalpoint();
                        tedianCode = result.getBp() == null ? "" : result.getBp();
                        linjinId = result.getLj() == null ? "" : result.getLj();
                        payWaySx = result.getPaytype() == null ? "" : result.getPaytype();
                        loucengCode = commonBean.getResult().getData().getLc();
                        //视频
                        if (!videoUrl.equals("")) {
                            // With a saved video the record frame is hidden, the player gets a
                            // media controller and the remote URI, and the thumbnail is taken from
                            // that URI.
                            frame_video.setVisibility(View.GONE);
                            frame_hasvideo.setVisibility(View.VISIBLE);
                            Uri uri = Uri.parse(videoUrl);
                            videoView.setMediaController(new MediaController(mcontext));
                            videoView.setVideoURI(uri);
                            iv_videoimg.setImageBitmap(getVideoBitmap(uri));
                            // MyPlayerOnCompletionListener shows tv_replay when playback ends.
                            videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
                        }
                        //房屋修改接口特殊处理
                        showHide();
                        //判断部分选项--
                        {
                            //mes大类
                            classBeanList.clear();
                            // Rebuilds the main category list; the 求租 entry is left out of the
                            // picker, yet its name is still shown when it is the listing's own
                            // category.
                            for (int i = 0; i < commonBean.getResult().getClass2().size(); i++) {
                                HouseSearchBean.ResultBean.ClassBean beanClass = commonBean.getResult().getClass2().get(i);
                                String id = beanClass.getID();
                                String name = beanClass.getClass2Name();
                                //默认去掉求租
                                if (!name.equals("求租")) {
                                    topTitle(id, name, "", "", classBeanList);
                                }
                                if (id.equals(leixingId)) {
                                    et_house_mesfenlei.setText(name);
                                }
                            }
                            //判断小类
                            {
                                // Only the subcategory list of the listing's own category is
                                // cleared and refilled from class3; the other two lists keep what
                                // initMess loaded.
                                if (leixingId.equals("59")) {
                                    sellTypeList.clear();
                                } else if (leixingId.equals("61")) {
                                    rentTypeList.clear();
                                } else {
                                    qiuzuTypeList.clear();
                                }
                                for (int i = 0; i < commonBean.getResult().getClass3().size(); i++) {
                                    HouseSearchBean.ResultBean.ClassBean beanTemp = commonBean.getResult().getClass3().get(i);
                                    String id = beanTemp.getID();
                                    String name = beanTemp.getClass2Name();
                                    if (leixingId.equals("59")) {
                                        //二手房--出售
                                        topTitle(id, name, "", "", sellTypeList);
                                    } else if (leixingId.equals("61")) {
                                        topTitle(id, name, "", "", rentTypeList);
                                    } else {
                                        //求租
                                        topTitle(id, name, "", "", qiuzuTypeList);
                                    }
                                    // The subcategory whose id equals class2 gives the field its
                                    // name.
                                    if (id.equals(class2)) {
                                        et_house_smalltype.setText(name);
                                    }
                                }
                            }
                            {
                                //选中区域
                                areaList.clear();
                                // Areas are matched by id against areaId.
                                for (int i = 0; i < commonBean.getResult().getArea().size(); i++) {
                                    String aid = commonBean.getResult().getArea().get(i).getID();
                                    String name = commonBean.getResult().getArea().get(i).getQy();
                                    topTitle(aid, name, "", "", areaList);
                                    if (aid.equals(areaId)) {
                                        et_housearea.setText(name);
                                    }

                                }
                            }
                            {
                                //装修
                                zxList.clear();
                                // Decoration items keep their code, and the saved zxCode is
                                // matched by code, the same field the decoration picker stores.
                                for (int i = 0; i < commonBean.getResult().getZx().size(); i++) {
                                    String zid = commonBean.getResult().getZx().get(i).getId();
                                    String name = commonBean.getResult().getZx().get(i).getName();
                                    String code = commonBean.getResult().getZx().get(i).getCode();
                                    topTitle(zid, name, code, "", zxList);
                                    if (code.equals(zxCode)) {
                                        tv_housezhuangxiu.setText(name);
                                    }
                                }
                            }
                            {
                                //付款方式
                                payTypeList.clear();
                                // Payment types are matched on sx, which is what the payment
                                // picker stores in payWaySx.
                                for (int i = 0; i < commonBean.getResult().getPaytype().size(); i++) {
                                    String zid = commonBean.getResult().getPaytype().get(i).getId();
                                    String name = commonBean.getResult().getPaytype().get(i).getName();
                                    String sx = commonBean.getResult().getPaytype().get(i).getSx();
                                    topTitle(zid, name, "", sx, payTypeList);
                                    if (sx.equals(payWaySx)) {
                                        tv_payway.setText(name);
                                    }
                                }
                            }
                            {
                                // Multi-select restore runs only when codes were saved: the string
                                // is split on commas and every item whose code appears adds its
                                // name. Example: gongjiaoCode "3,7" with item 3 named A and item 7
                                // named B gives "A,B," and then "A,B".
                                if (!gongjiaoCode.equals("")) {
                                    //附近公交车
                                    String[] gcode = gongjiaoCode.split(",");
                                    String gname = "";
                                    gongjiaoList.clear();
                                    for (int i = 0; i < commonBean.getResult().getGj().size(); i++) {
                                        String gid = commonBean.getResult().getGj().get(i).getId();
                                        String code = commonBean.getResult().getGj().get(i).getCode();
                                        String name = commonBean.getResult().getGj().get(i).getName();
                                        topTitle(gid, name, code, "", gongjiaoList);
                                        for (int j = 0; j < gcode.length; j++) {
                                            if (code.equals(gcode[j])) {
                                                gname += name + ",";
                                            }
                                        }
                                    }
                                    // Cuts the trailing comma; when nothing matched the string
                                    // stays "".
                                    if (!gname.equals("")) {
                                        gname = gname.substring(0, gname.length() - 1);
                                    }
                                    tv_gongjiao.setText(gname);
                                }
                            }
                            {
                                // Same restore for facilities, matching on code against
                                // sheshiCode.
                                if (!sheshiCode.equals("")) {
                                    //附近设施
                                    String[] scode = sheshiCode.split(",");
                                    String sname = "";
                                    sheshiList.clear();
                                    for (int i = 0; i < commonBean.getResult().getSn().size(); i++) {
                                        String sid = commonBean.getResult().getSn().get(i).getId();
                                        String code = commonBean.getResult().getSn().get(i).getCode();
                                        String name = commonBean.getResult().getSn().get(i).getName();
                                        topTitle(sid, name, code, "", sheshiList);
                                        for (int j = 0; j < scode.length; j++) {
                                            if (code.equals(scode[j])) {
                                                sname += name + ",";
                                            }
                                        }
                                    }
                                    if (!sname.equals("")) {
                                        sname = sname.substring(0, sname.length() - 1);
                                    }
                                    tv_housesheshi.setText(sname);
                                }

                            }
                            {
                                //临近
                                linjinList.clear();
                                // Nearby points are matched by id; their display text comes from
                                // getBuild.
                                for (int i = 0; i < commonBean.getResult().getLj().size(); i++) {
                                    HouseBean.ResultBean.LjBean useBean = commonBean.getResult().getLj().get(i);
                                    String lId = useBean.getId();
                                    String name = useBean.getBuild();
                                    topTitle(lId, name, "", "", linjinList);
                                    if (lId.equals(linjinId)) {
                                        tv_location.setText(name);
                                    }
                                }
                            }
                            {
                                //楼层
                                lcList.clear();
                                // Floor items keep both code and sx here, and the saved
                                // loucengCode is compared with sx.
                                for (int i = 0; i < commonBean.getResult().getLc().size(); i++) {
                                    String lcId = commonBean.getResult().getLc().get(i).getId();
                                    String name = commonBean.getResult().getLc().get(i).getName();
                                    String sx = commonBean.getResult().getLc().get(i).getSx();
                                    String code = commonBean.getResult().getLc().get(i).getCode();
                                    topTitle(lcId, name, code, sx, lcList);
                                    if (sx.equals(loucengCode)) {
                                        tv_houselouceng.setText(name);
                                    }
                                }
                            }
                            {
                                //户型
                                hxList.clear();
                                // Layouts are matched by code against huxingCode.
                                for (int i = 0; i < commonBean.getResult().getHx().size(); i++) {
                                    String hId = commonBean.getResult().getHx().get(i).getId();
                                    String name = commonBean.getResult().getHx().get(i).getName();
                                    String code = commonBean.getResult().getHx().get(i).getCode();
                                    topTitle(hId, name, code, "", hxList);
                                    if (code.equals(huxingCode)) {
                                        tv_househuxing.setText(name);
                                    }
                                }
                            }
                            {
                                //小区
                                xiaoquList.clear();
                                // Communities are matched by id against xiaoquId.
                                for (int i = 0; i < commonBean.getResult().getXq().size(); i++) {
                                    String xId = commonBean.getResult().getXq().get(i).getId();
                                    String name = commonBean.getResult().getXq().get(i).getName();
                                    topTitle(xId, name, "", "", xiaoquList);
                                    if (xId.equals(xiaoquId)) {
                                        et_housexiaoqu.setText(name);
                                    }
                                }
                            }
                            {
                                //房屋特点
                                if (!tedianCode.equals("")) {
                                    // Feature restore, same comma split and code match; null item
                                    // fields become "" first.
                                    String[] bpcode = tedianCode.split(",");
                                    String bpname = "";
                                    tedianList.clear();
                                    for (int i = 0; i < commonBean.getResult().getBp().size(); i++) {
                                        HouseBean.ResultBean.BpBean bean = commonBean.getResult().getBp().get(i);
                                        String bId = bean.getId() == null ? "" : bean.getId();
                                        String name = bean.getName() == null ? "" : bean.getName();
                                        String code = bean.getCode() == null ? "" : bean.getCode();
                                        topTitle(bId, name, code, "", tedianList);
                                        for (int j = 0; j < bpcode.length; j++) {
                                            if (code.equals(bpcode[j])) {
                                                bpname += name + ",";
                                            }
                                        }
                                    }
                                    if (!bpname.equals("")) {
                                        bpname = bpname.substring(0, bpname.length() - 1);
                                    }
                                    tv_housespecial.setText(bpname);
                                }
                            }
                            {
                                //出租要素
                                if (!yaosuSx.equals("")) {
                                    // Rental points are matched on sx rather than code, like the
                                    // sx values ConditionActivity returns for them.
                                    String[] pointcode = yaosuSx.split(",");
                                    String pointName = "";
                                    yaosupointList.clear();
                                    for (int i = 0; i < commonBean.getResult().getRentalpoint().size(); i++) {
                                        HouseBean.ResultBean.RentalpointBean bean = commonBean.getResult().getRentalpoint().get(i);
                                        String bId = bean.getId() == null ? "" : bean.getId();
                                        String name = bean.getName() == null ? "" : bean.getName();
                                        String sx = bean.getSx() == null ? "" : bean.getSx();
                                        topTitle(bId, name, "", sx, yaosupointList);
                                        for (int j = 0; j < pointcode.length; j++) {
                                            if (sx.equals(pointcode[j])) {
                                                pointName += name + ",";
                                            }
                                        }
                                    }
                                    if (!pointName.equals("")) {
                                        pointName = pointName.substring(0, pointName.length() - 1);
                                    }
                                    tv_houseyaosu.setText(pointName);
                                }
                            }

                        }
                        // The progress dialog closes before the prices are parsed; toBasePic may
                        // show it again for photo downloads.
                        dismissProgress();
                        // 房屋修改接口
                         {
                            // Prices arrive in base units, and an empty string skips the
                            // conversion for that price.
                            String jg = result.getJg();
                            String sf = result.getSf();
                            if(!jg.equals("")){
                                // stripTrailingZeros plus toPlainString gives a plain number
                                // string, and for sale the value is divided exactly by 10000 for
                                // the ten-thousand field. Example: jg "1200000.00" makes money
                                // "1200000" and the price field "120". Division by 10000 always
                                // terminates, so divide cannot throw.
                                BigDecimal alljg = new BigDecimal(jg).stripTrailingZeros();
                                money = alljg.toPlainString();
                                //出售
                                if (leixingId.equals("59")) {
                                    alljg = alljg.divide(new BigDecimal(10000));
                                    et_houseprice.setText(alljg.toPlainString());
                                }
                                //租房
                                else {
                                    // For other categories jg is the rent and goes into
                                    // et_houseshoufu, the same field the sale layout uses for the
                                    // down payment.
                                    et_houseshoufu.setText(alljg.toPlainString());
                                    zujinmoney = alljg.toPlainString();
                                }
                            }
                            // sf is applied only for the sale category; "300000" is shown as "30".
                            if(!sf.equals("")) {
                                BigDecimal shoufu = new BigDecimal(sf).stripTrailingZeros();
                                if (leixingId.equals("59")) {
                                    shoufu = shoufu.divide(new BigDecimal(10000));
                                    et_houseshoufu.setText(shoufu.toPlainString());
                                    zujinmoney = shoufu.toPlainString();
                                }
                            }
                        }
                        // A second number is joined with a comma; the result is the text of
                        // et_housephone that postImg later sends as Tel.
                        if (!tel2.equals("")) {
                            phone = tel + "," + tel2;
                        } else {
                            phone = tel;
                        }
                        et_housedescription.setText(content);
                        et_housemianji.setText(mj);
                        et_housemaster.setText(constans);
                        et_housephone.setText(phone);
                        et_houseqq.setText(qq);
                        et_houseweixin.setText(wx);
                        et_tuijian.setText(recommend);
                        //修改房源接口
                        img_val = result.getImg_val();
                        // Splitting and downloading happen only when the value contains a comma.
                        if (img_val.contains(",")) {
                            String[] images = img_val.split(",");
                            if (images.length > 0) {
                                // Reopens the progress dialog; onPicDone closes it when the count
                                // reaches the number of names.
                                showProgress();
                            }
                            toBasePic(images);
                        }
                    } else {
                        dismissProgress();
                        Tmsg(commonBean.getErrstring());
                    }

                } catch (Exception e) {
                    // Any parsing or filling error closes the dialog and leaves the rest of the
                    // form as it stands.
                    dismissProgress();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On network failure the dialog closes and the form keeps only what initMess may
                // have filled.
                dismissProgress();
            }
        });
    }

    /**
     * Starts one download per non-empty name into the disk cache; success and failure both report
     * to onPicDone, so the count reaches images.length even when some downloads fail.
     */
    public void toBasePic(final String[] images) {
        for (int i = 0; i < images.length; i++) {
            if (!images[i].equals("")) {
                final PhotoPath mpath = new PhotoPath();
                // The server index is kept; onPicDone appends in photoPathList order, which is
                // this index order whatever order the downloads finish in.
                mpath.setPosition(i);
                // Current millis plus the index keeps names distinct within one call.
                String photopathcathe = StaticUtil.getDiskCacheDir(mcontext) + "/" + System.currentTimeMillis() + "_" + i + ".jpg";
                mpath.setPath(photopathcathe);
                // Added before the download starts, so a failed entry stays in the list with its
                // path set to "".
                photoPathList.add(mpath);
                HttpUtils http = new HttpUtils();
                // Relative names are appended to the server root to form the download URL.
                http.download("https://www.househub.example/" + images[i], photopathcathe, true, false, new RequestCallBack<File>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        Log.e("download", responseInfo.result.getPath());
                        onPicDone(images.length);
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Failure blanks the target path so onPicDone leaves that photo out.
                        dismissProgress();
                        mpath.setPath("");
                        onPicDone(images.length);
                    }
                });
            } else {
                // Empty names still count toward the total, since onPicDone compares against the
                // full array length.
                photonum = photonum + 1;
            }

        }
        // Redraws right away; the downloaded photos appear only when onPicDone appends them.
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Example: names ["a.jpg", "", "b.jpg"] give photonum 1 from the empty entry during the loop,
     * each finished download adds one, and at 3 the cached paths are appended after the add slot.
     */
    private void onPicDone(int total) {
        photonum = photonum + 1;
        if (photonum == total) {
            dismissProgress();
            // Only entries with a non-empty path are appended, so failed downloads are dropped.
            for (int i = 0; i < photoPathList.size(); i++) {
                if (!photoPathList.get(i).getPath().equals("")) {
                    pathList.add(photoPathList.get(i).getPath());
                }
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Dispatches every returned screen by request code; most cases read extras from data.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the permission settings screen asks for the recording permissions again,
        // before the switch below runs.
        if (requestCode == CodeNum.Permission) {
            requestPermiss();
        }
        // The camera case may arrive with null data because its output file is already known
        // through allPath; the other cases need data.
        if (data != null || requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
            switch (requestCode) {
                case 109:
                    // Renames the returned file to the current millis plus ".mp4" in the same
                    // folder, so "/x/y/clip.mp4" becomes "/x/y/" followed by the millis and
                    // ".mp4".
                    String path = data.getStringExtra("videopath");
                    String qian = path.substring(0, path.lastIndexOf("/") + 1);
                    File file = new File(path);
                    String newPath = qian + System.currentTimeMillis() + ".mp4";
                    file.renameTo(new File(newPath));
                    currentInputVideoPath = newPath;
                    break;
                // Coming back from recharge with flag "ok" reruns initOpen to refresh the switch,
                // price and balance.
                case CodeNum.Request_Recharge://余额不足刷新
                    String flag = data.getStringExtra("flag");
                    if (flag.equals("ok")) {
                        initOpen();
                    }
                    break;
                // Result of toMap's request 200: the first entry of selectAddress is an index into
                // linjinList, whose name and id become the nearby point.
                case 200:
                    ArrayList<String> selectAddress = data.getStringArrayListExtra("selectAddress");
                    int pos = Integer.parseInt(selectAddress.get(0));
                    tv_location.setText(linjinList.get(pos).getName());
                    linjinId = linjinList.get(pos).getId();
                    break;
                // The album's list replaces pathList; the add slot is put back first and empty
                // entries are dropped.
                case CodeNum.Request_Photo:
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
                // The bus, facility and feature cases store the returned comma-joined codes and
                // show the returned names.
                case CodeNum.Code_Gongjiao://公交车
                    gongjiaoCode = data.getStringExtra("codes");
                    String names = data.getStringExtra("names");
                    tv_gongjiao.setText(names);
                    break;
                case CodeNum.Code_SheShi:
                    sheshiCode = data.getStringExtra("codes");
                    String names1 = data.getStringExtra("names");
                    tv_housesheshi.setText(names1);
                    break;
                case CodeNum.Code_TeDian:
                    tedianCode = data.getStringExtra("codes");
                    String name2 = data.getStringExtra("names");
                    tv_housespecial.setText(name2);
                    break;
                // Rental points come back as sx values under "sxs" rather than codes.
                case CodeNum.Code_Point://租房要素
                    yaosuSx = data.getStringExtra("sxs");
                    String name4 = data.getStringExtra("names");
                    tv_houseyaosu.setText(name4);
                    break;
                // Only the display text changes; postImg reads the phone string back from this
                // TextView.
                case CodeNum.Code_Phone://电话号码
                    String name3 = data.getStringExtra("names");
                    et_housephone.setText(name3);
                    break;
                // Used only with RESULT_OK and a non-empty allPath; the URI in data wins,
                // otherwise the output file path is wrapped as a file URI.
                case CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE:
                    if (resultCode == RESULT_OK) {
                        String path2 = allPath;
                        if (!TextUtils.isEmpty(path2)) {
                            currentInputVideoPath = path2;
                            videoFinish(data != null && data.getData() != null ? data.getData() : Uri.fromFile(new File(path2)));
                        }
                    }
            }
        }


    }
    /**
     * Resolves a URI to a file path: no scheme or the file scheme uses the path directly, the
     * content scheme reads the DATA column of the first row; null URI, other schemes and empty
     * results give null.
     */
    public String getRealFilePath(final Uri uri) {
        if (null == uri) {
            return null;
        }
        final String scheme = uri.getScheme();
        String data = null;
        //content:// 形式的URI通过cursor查询获得文件路径
        if (scheme == null) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = HouseMessageActivity.this.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 功能 获取视频录制开关、价格与余额
     */
    private void initOpen() {
        // Posts uid with class "fang" and stores the switch, price, balance and the two texts.
        // When agreeToVide is set it also checks the balance: enough money opens the camera if
        // this call came from a tap, too little clears agreeToVide and offers a top-up.
        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        String uid = SharePreferenceUtil.getSharedStringData(getApplicationContext(), "uid");
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid", uid);
        // The class parameter is fixed to "fang" for this screen.
        params.addBodyParameter("class", "fang");
        http.send(HttpRequest.HttpMethod.POST, "https://www.househub.example/App/User/VideoSwitch", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Log.e("open", response.result);
                dismissProgress();
                OpenBean bean = new Gson().fromJson(response.result, OpenBean.class);
                OpenBean.ResultBean resultBean = bean.getResult();
                if (bean.getStatus() == 200) {//接口成功
                    shipinTitle = resultBean.getRemind();
                    shipinTitle2 = resultBean.getDirection();
                    videoOpen = resultBean.getSwitchX();
                    videoPrice = resultBean.getPrice();
                    balance = resultBean.getBalance();
                    if (videoOpen == 1) {//可以开启
                        // 视频开启
                        if (videoUrl.equals("")) {
                            // The record frame is shown only when no saved video exists.
                            frame_video.setVisibility(View.VISIBLE);
                        }
                        if (agreeToVide) {
                            // Example: balance 10 and price 5 lets recording go on; balance 5 and
                            // price 5 is not strictly greater and leads to dialogPay.
                            if (balance > videoPrice) {
                                agreeToVide = true;
                                // agreeToVide and videoOpen are already known to be set here, so
                                // isDianjiPay alone decides whether the camera opens now.
                                if (agreeToVide && (videoOpen == 1) && isDianjiPay) {
                                    bottomDialog();
                                    isDianjiPay = false;
                                }
                            } else {
                                //余额不足
                                agreeToVide = false;
                                // Clearing agreeToVide first means postImg will not try to upload
                                // a clip until the user agrees again.
                                dialogPay();
                            }
                        }

                    } else {
                        // Switch off: recording is hidden, and postImg skips the upload because
                        // videoOpen is not 1.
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
     * [描述] 充值弹出框
     */
    public void dialogPay() {
        // The left button only closes the dialog; the right one opens RechargeActivity, whose
        // result returns under Request_Recharge.
        WinDia.showCommenDialog(mcontext, "您的余额不足" + videoPrice + "元,是否充值后录制视频！", null, null,
                "不录了", "充值", new WinDia.OnCommonDiaClick() {
                    @Override
                    public void onleftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        Bundle bundle = new Bundle();
                        // The balance is passed as text, for example 12.5 becomes "12.5".
                        bundle.putString("yue", balance + "");
                        bundle.putString("signType", "1");
                        gotoActivityForResult(RechargeActivity.class, bundle, CodeNum.Request_Recharge);
                    }
                }, false);
    }

    /**
     * 功能 获取联系人电话
     */
    private void initPhone() {
        // Posts type "mobile" with the uid as lx; each returned string becomes a name-only item,
        // and the list is filled only while empty so repeat calls add nothing.
        showProgress();
        String uid = SharePreferenceUtil.getSharedStringData(getApplicationContext(), "uid");
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "mobile");
        params.addBodyParameter("lx", uid);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.househub.example/App/Pub/getTypes", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Log.e("phoneList", response.result);
                dismissProgress();
                MyPhoneBean bean = new Gson().fromJson(response.result, MyPhoneBean.class);
                try {
                    if (phoneType.size() <= 0) {
                        for (int i = 0; i < bean.getResult().length; i++) {
                            topTitle("", bean.getResult()[i], "", "", phoneType);
                        }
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
     * Called after an area is chosen; on status 200 it replaces xiaoquList with the communities of
     * areaId, otherwise the previous list stays.
     */
    private void getXiaoquList() {
        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        // areaId is set by the area picker just before this call.
        params.addBodyParameter("qy", areaId);
        http.send(HttpRequest.HttpMethod.POST, "https://www.househub.example/App/User/getXqByArea", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Log.e("xiaoqu----", response.result);
                dismissProgress();
                XiaoquQBean bean = new Gson().fromJson(response.result, XiaoquQBean.class);
                if (bean.getStatus() == 200) {
                    xiaoquList.clear();
                    for (int i = 0; i < bean.getResult().size(); i++) {
                        XiaoquQBean.ResultBean community = bean.getResult().get(i);
                        String id = community.getId() == null ? "" : community.getId();
                        String s = community.getName() == null ? "" : community.getName();
                        topTitle(id, s, "", "", xiaoquList);
                    }
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });
    }

    /**
     * 功能 获得房屋基本信息
     */
    public void initMess() {
        // Sent without the cookie store or a progress dialog. Each list is filled only while
        // empty, and the edit response clears and refills the lists it owns, so either arrival
        // order leaves a single copy of each.
        HttpUtils httpUtils = new HttpUtils();
        RequestParams params = new RequestParams();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.househub.example/App/Ershoufang/package_house_info", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                Log.e("search", response.result);
                try {
                    HouseSearchBean bean = new Gson().fromJson(response.result, HouseSearchBean.class);
                    if (bean.getStatus() == 200) {
                        HouseSearchBean.ResultBean resultBean = bean.getResult();
                        List<HouseSearchBean.ResultBean.ClassBean> classes = resultBean.getClassX();
                        List<HouseSearchBean.ResultBean.AreaBean> roomBeans = resultBean.getRoom();
                        resultBean.getFloor();//-----楼层
                        List<HouseSearchBean.ResultBean.RentTypeBean> qiuzuTypes = resultBean.getSolicit_type();//----求租二级类型
                        List<HouseSearchBean.ResultBean.QyBean> qys = resultBean.getQy();
                        List<HouseSearchBean.ResultBean.SellTypeBean> sellTypes = resultBean.getSell_type();
                        List<HouseSearchBean.ResultBean.RentTypeBean> rentTypes = resultBean.getRent_type();
                        List<HouseSearchBean.ResultBean.CommunityBean> communitys = resultBean.getCommunity();
                        // The category entry named 求租 is kept out of the picker here too.
                        if (classBeanList.size() <= 0) {
                            for (int i = 0; i < classes.size(); i++) {
                                HouseSearchBean.ResultBean.ClassBean class1 = classes.get(i);
                                String id = class1.getID() == null ? "" : class1.getID();
                                String name = class1.getClass2Name() == null ? "" : class1.getClass2Name();
                                if (!name.equals("求租")) {
                                    topTitle(id, name, "", "", classBeanList);
                                }
                                // Launch type "1": the entry named 求租 becomes the selected
                                // category and the form switches to that layout with qiuzuLinear
                                // hidden.
                                if (type.equals("1")) {
                                    if (name.equals("求租")) {
                                        leixingId = id;
                                        et_house_mesfenlei.setText(name);
                                        showHide();
                                        qiuzuLinear.setVisibility(View.GONE);
                                        xing_v3();
                                    }
                                } else {
                                    // For other launch types xing_v1 runs once per category entry;
                                    // repeating it changes nothing further.
                                    xing_v1();
                                }
                            }
                        }
                        // The three subcategory lists are filled from separate response sections.
                        if (sellTypeList.size() <= 0) {
                            for (int i = 0; i < sellTypes.size(); i++) {
                                HouseSearchBean.ResultBean.SellTypeBean sellType = sellTypes.get(i);
                                String id = sellType.getID() == null ? "" : sellType.getID();
                                String name = sellType.getClass2Name() == null ? "" : sellType.getClass2Name();
                                topTitle(id, name, "", "", sellTypeList);
                            }
                        }
                        if (rentTypeList.size() <= 0) {
                            for (int i = 0; i < rentTypes.size(); i++) {
                                HouseSearchBean.ResultBean.RentTypeBean renType = rentTypes.get(i);
                                String id = renType.getID() == null ? "" : renType.getID();
                                String name = renType.getClass2Name() == null ? "" : renType.getClass2Name();
                                topTitle(id, name, "", "", rentTypeList);
                            }
                        }
                        if (qiuzuTypeList.size() <= 0) {
                            for (int i = 0; i < qiuzuTypes.size(); i++) {
                                HouseSearchBean.ResultBean.RentTypeBean renType = qiuzuTypes.get(i);
                                String id = renType.getID() == null ? "" : renType.getID();
                                String name = renType.getClass2Name() == null ? "" : renType.getClass2Name();
                                topTitle(id, name, "", "", qiuzuTypeList);
                            }
                        }
                        if (areaList.size() <= 0) {//区域
                            for (int i = 0; i < qys.size(); i++) {
                                HouseSearchBean.ResultBean.QyBean qy = qys.get(i);
                                String id = qy.getID() == null ? "" : qy.getID();
                                String name = qy.getQy() == null ? "" : qy.getQy();
                                topTitle(id, name, "", "", areaList);
                            }
                        }
                        if (xiaoquList.size() <= 0) {
                            for (int i = 0; i < communitys.size(); i++) {
                                HouseSearchBean.ResultBean.CommunityBean community = communitys.get(i);
                                String id = community.getId() == null ? "" : community.getId();
                                String name = community.getName() == null ? "" : community.getName();
                                topTitle(id, name, "", "", xiaoquList);
                            }
                        }
                        if (hxList.size() <= 0) {//搜索页户型
                            for (int i = 0; i < roomBeans.size(); i++) {
                                HouseSearchBean.ResultBean.AreaBean room = roomBeans.get(i);
                                String id = room.getId() == null ? "" : room.getId();
                                String name = room.getName() == null ? "" : room.getName();
                                String s = room.getCode() == null ? "" : room.getCode();
                                topTitle(id, name, s, "", hxList);
                            }
                        }
                    } else {
                        Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });

    }

    /**
     * Appends one ItemExpBean; callers pass "" for parts they lack, so id, name, code or sx may be
     * empty.
     */
    public void topTitle(String id, String name, String code, String sx, List<ItemExpBean> list) {
        ItemExpBean itemExpBean = new ItemExpBean();
        itemExpBean.setId(id);
        itemExpBean.setName(name);
        itemExpBean.setCode(code);
        itemExpBean.setSx(sx);
        list.add(itemExpBean);
    }

    /**
     * 功能 发布房屋获取房屋基本信息
     */
    public void initDate() {
        // New-listing loading: nearby points, payment types, floors, decoration, bus lines,
        // facilities, features and rental points, each list filled only while empty. Floors from
        // this response carry a code and an empty sx.
        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        http.send(HttpRequest.HttpMethod.POST, "https://www.househub.example/App/User/fhouse", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dismissProgress();
                Log.e("fabuready", response.result);
                try {
                    HouseBean bean = new Gson().fromJson(response.result, HouseBean.class);
                    if (bean.getStatus() == 200) {
                        HouseBean.ResultBean resultBean = bean.getResult();
                        List<HouseBean.ResultBean.LjBean> linjins = resultBean.getLj();
                        List<HouseBean.ResultBean.ZxBean> zhuangxius = resultBean.getZx();
                        List<HouseBean.ResultBean.GjBean> gongjiaos = resultBean.getGj();
                        List<HouseBean.ResultBean.PaytypeBean> paytypes = resultBean.getPaytype();
                        List<HouseSearchBean.ResultBean.FloorBean> lcBeans = resultBean.getLc();
                        List<HouseBean.ResultBean.SnBean> sheshis = resultBean.getSn();
                        List<HouseBean.ResultBean.BpBean> tedians = resultBean.getBp();
                        List<HouseBean.ResultBean.RentalpointBean> zufangPoint = resultBean.getRentalpoint();
                        // Null item fields become "" so pickers and later equals checks never meet
                        // null.
                        if (linjinList.size() <= 0) {
                            for (int i = 0; i < linjins.size(); i++) {
                                HouseBean.ResultBean.LjBean community = linjins.get(i);
                                String id = community.getId() == null ? "" : community.getId();
                                String name = community.getBuild() == null ? "" : community.getBuild();
                                topTitle(id, name, "", "", linjinList);
                            }
                        }
                        if (payTypeList.size() <= 0) {
                            for (int i = 0; i < paytypes.size(); i++) {
                                HouseBean.ResultBean.PaytypeBean paytype = paytypes.get(i);
                                String id = paytype.getId() == null ? "" : paytype.getId();
                                String name = paytype.getName() == null ? "" : paytype.getName();
                                String sx = paytype.getSx() == null ? "" : paytype.getSx();
                                topTitle(id, name, "", sx, payTypeList);
                            }
                        }
                        if (lcList.size() <= 0) {
                            for (int i = 0; i < lcBeans.size(); i++) {
                                HouseSearchBean.ResultBean.FloorBean floor = lcBeans.get(i);
                                String id = floor.getId() == null ? "" : floor.getId();
                                String name = floor.getName() == null ? "" : floor.getName();
                                String code = floor.getCode() == null ? "" : floor.getCode();
                                topTitle(id, name, code, "", lcList);
                            }
                        }
                        if (zxList.size() <= 0) {
                            for (int i = 0; i < zhuangxius.size(); i++) {
                                HouseBean.ResultBean.ZxBean itemBean = zhuangxius.get(i);
                                String id = itemBean.getId() == null ? "" : itemBean.getId();
                                String name = itemBean.getName() == null ? "" : itemBean.getName();
                                String code = itemBean.getCode() == null ? "" : itemBean.getCode();
                                topTitle(id, name, code, "", zxList);
                            }
                        }
                        if (gongjiaoList.size() <= 0) {
                            for (int i = 0; i < gongjiaos.size(); i++) {
                                HouseBean.ResultBean.GjBean itemBean = gongjiaos.get(i);
                                String id = itemBean.getId() == null ? "" : itemBean.getId();
                                String name = itemBean.getName() == null ? "" : itemBean.getName();
                                String code = itemBean.getCode() == null ? "" : itemBean.getCode();
                                topTitle(id, name, code, "", gongjiaoList);
                            }
                        }
                        if (sheshiList.size() <= 0) {
                            for (int i = 0; i < sheshis.size(); i++) {
                                HouseBean.ResultBean.SnBean itemBean = sheshis.get(i);
                                String id = itemBean.getId() == null ? "" : itemBean.getId();
                                String name = itemBean.getName() == null ? "" : itemBean.getName();
                                String code = itemBean.getCode() == null ? "" : itemBean.getCode();
                                topTitle(id, name, code, "", sheshiList);
                            }
                        }
                        if (tedianList.size() <= 0) {
                            for (int i = 0; i < tedians.size(); i++) {
                                HouseBean.ResultBean.BpBean itemBean = tedians.get(i);
                                String id = itemBean.getId() == null ? "" : itemBean.getId();
                                String name = itemBean.getName() == null ? "" : itemBean.getName();
                                String s = itemBean.getCode() == null ? "" : itemBean.getCode();
                                topTitle(id, name, s, "", tedianList);
                            }
                        }
                        if (yaosupointList.size() <= 0) {
                            for (int i = 0; i < zufangPoint.size(); i++) {
                                HouseBean.ResultBean.RentalpointBean itemBean = zufangPoint.get(i);
                                String id = itemBean.getId() == null ? "" : itemBean.getId();
                                String name = itemBean.getName() == null ? "" : itemBean.getName();
                                String s = itemBean.getSx() == null ? "" : itemBean.getSx();
                                topTitle(id, name, "", s, yaosupointList);
                            }
                        }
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

    @Override
    public void onClick(View view) {
        // One bundle serves every branch; only the ConditionActivity cases fill it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {

            case R.id.tv_location:
                // With both location permissions held the map opens at once; otherwise listener2
                // opens it after a grant.
                if (AndPermission.hasPermission(mcontext,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    toMap();
                } else {
                    requestPermission(CodeNum.Request_Location, listener2);
                }

                break;
            case R.id.tv_addphone:
                gotoActivity(PhoneEditActivity.class);
                break;
            case R.id.tv_mainshou:
                // mainShow and the label always change together, so the next tap reverses this
                // one.
                if (mainShow) {
                    linear_main.setVisibility(View.GONE);
                    tv_mainshou.setText("↓显示");
                    mainShow = false;
                } else {
                    linear_main.setVisibility(View.VISIBLE);
                    tv_mainshou.setText("↑收起");
                    mainShow = true;
                }
                break;
            case R.id.et_house_mesfenlei:
                showBottomDialog(classBeanList, et_house_mesfenlei, "class1");
                break;
            case R.id.et_house_smalltype:
                // An empty leixingId means no main category yet, so a toast is shown instead of a
                // picker.
                if (!leixingId.equals("")) {
                    if (leixingId.equals("59")) {
                        showBottomDialog(sellTypeList, et_house_smalltype, "class2");
                    } else if (leixingId.equals("61")) {
                        showBottomDialog(rentTypeList, et_house_smalltype, "class2");
                    } else {
                        showBottomDialog(qiuzuTypeList, et_house_smalltype, "class2");
                    }
                } else {
                    WinToast.makeText(mcontext, "请先选择信息大类").show();
                }

                break;
            case R.id.et_housearea:
                showBottomDialog(areaList, et_housearea, "area");
                break;
            case R.id.et_housexiaoqu:
                // The check reads the area field text; picking an area clears the community field
                // and reloads xiaoquList.
                if (!"".equals(et_housearea.getText().toString())) {
                    showBottomDialog(xiaoquList, et_housexiaoqu, "xiaoqu");
                } else {
                    WinToast.makeText(mcontext, "请先选择所属区域").show();
                }
                break;
            case R.id.tv_houselouceng:
                showBottomDialog(lcList, tv_houselouceng, "louceng");
                break;
            case R.id.tv_househuxing:
                showBottomDialog(hxList, tv_househuxing, "huxing");
                break;
            case R.id.tv_housezhuangxiu:
                showBottomDialog(zxList, tv_housezhuangxiu, "zhuangxiu");
                break;
            case R.id.tv_payway:
                showBottomDialog(payTypeList, tv_payway, "payway");
                break;
            case R.id.et_housephone:
                bundle.putString("title", "联系电话");
                // phoneType goes as a Serializable list, the current phone string as codes, with
                // isphone true and type "name".
                bundle.putSerializable("list", (Serializable) phoneType);
                bundle.putString("codes", phone);
                bundle.putBoolean("isphone", true);
                bundle.putString("type", "name");
                gotoActivityForResult(ConditionActivity.class, bundle, CodeNum.Code_Phone);
                break;
            case R.id.tv_kexuanshow:
                if (feimainShow) {
                    linear_feitian.setVisibility(View.GONE);
                    tv_kexuanshow.setText("↓显示");
                    feimainShow = false;
                } else {
                    linear_feitian.setVisibility(View.VISIBLE);
                    tv_kexuanshow.setText("↑收起");
                    feimainShow = true;
                }
                break;
            case R.id.tv_houseyaosu://租房要素
                bundle.putString("title", "租房要素");
                bundle.putSerializable("list", (Serializable) yaosupointList);
                // The previous selection is passed only when non-empty; the type value, "sx" or
                // "code", names the item field that the saved string holds.
                if (!yaosuSx.equals("")) {
                    bundle.putString("codes", yaosuSx);
                    bundle.putString("type", "sx");
                }
                gotoActivityForResult(ConditionActivity.class, bundle, CodeNum.Code_Point);
                break;
            case R.id.tv_housespecial:
                bundle.putString("title", "房屋特点");
                bundle.putSerializable("list", (Serializable) tedianList);
                if (!tedianCode.equals("")) {
                    bundle.putString("codes", tedianCode);
                    bundle.putString("type", "code");
                }
                gotoActivityForResult(ConditionActivity.class, bundle, CodeNum.Code_TeDian);
                break;
            case R.id.tv_housesheshi:
                bundle.putString("title", "附近设施");
                bundle.putSerializable("list", (Serializable) sheshiList);
                if (!sheshiCode.equals("")) {
                    bundle.putString("codes", sheshiCode);
                    bundle.putString("type", "code");
                }
                gotoActivityForResult(ConditionActivity.class, bundle, CodeNum.Code_SheShi);
                break;
            case R.id.tv_gongjiao:
                bundle.putString("title", "附近公交车");
                bundle.putSerializable("list", (Serializable) gongjiaoList);
                if (!gongjiaoCode.equals("")) {
                    bundle.putString("codes", gongjiaoCode);
                    bundle.putString("type", "code");
                }
                gotoActivityForResult(ConditionActivity.class, bundle, CodeNum.Code_Gongjiao);
                break;
            case R.id.btn_housesubmit://提交房屋信息
                // Validation, optional video upload, photo upload and listing submit all start
                // from postImg.
                postImg();
                break;
            case R.id.tv_replay://重新播放视频
                videoView.start();
                break;
            case R.id.frame_video://录制视频
                //权限是否打开
                if (AndPermission.hasPermission(this,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                )) {
                    canPublic = true;
                } else {
                    canPublic = false;
                }
                if (canPublic) {
                    if (agreeToVide && (videoOpen == 1)) {
                        bottomDialog();
                    } else {
                        agreeToVide = true;
                        isDianjiPay = true;//点击开启
                        initOpen();
                    }
                } else {
                    //去获得权限
                    requestPermiss();
                }
                break;
            case R.id.tv_videoreluzhi://重新录制
                // Re-recording sets consent and reuses the last known canPublic instead of
                // rechecking.
                agreeToVide = true;
                if (canPublic) {
                    bottomDialog();
                } else {
                    requestPermiss();
                }
                break;
            case R.id.iv_videoplaystate://播放视频
                tv_replay.setVisibility(View.GONE);
                // The thumbnail is hidden only for local recordings; a saved remote video keeps it
                // visible.
                if (videoUrl.equals("")) {
                    iv_videoimg.setVisibility(View.GONE);
                }
                videoView.start();
                break;

            default:
                break;
        }
    }

    /*获取位置信息*/
    public void toMap() {
        Intent intent = new Intent(this, HouseMap3Activity.class);
        // Request code 200 is the one onActivityResult reads selectAddress for.
        startActivityForResult(intent, 200);
    }

    /**
     * [描述] 打开录像机
     */
    public void bottomDialog() {
        // Opens the system camera in video mode, writing to a new file whose path
        // getOutputMediaFile stores in allPath.
        Intent captureVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        //用来指定视频的位置。若不指定，那么会保存到默认的地方，并且在onActivityResult的时候，我们得到的是一个缩略图
        Uri fileUri = getOutputMediaFileUri(3);
        captureVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        //指定视频的质量，0：质量低   1：质量高
        captureVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        // 设置视频录制的最长时间, 单位为秒(有的手机无法设置此功能)
        captureVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(captureVideoIntent, CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);

    }

    /**
     * @param type 1 打开相机拍照，3 打开相机拍视频
     * @return Uri 文件的URi
     */
    private Uri getOutputMediaFileUri(int type) {
        Uri mImageUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mImageUri = FileProvider.getUriForFile(
                    this,
                    "com.melledex.qizon.provider",
                    getOutputMediaFile(type));
        } else {
            //Uri.fromFile(file)把这个文件转换成Uri，并且传递进去
            mImageUri = Uri.fromFile(getOutputMediaFile(type));
        }
        return mImageUri;
    }

    /**
     * @param type 1 创建获取相机图片的File对象，3 创建获取相机视频的File对象
     * @return File 文件
     */
    public File getOutputMediaFile(int type) {
        // Uses a "Camera App" folder in the public Pictures directory and returns null when it
        // cannot be created.
        File mediaStorageDir = new File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Camera App");
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("linc", "failed to create directory");
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File mediaFile = null;
        if (1 == type) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "IMG_" + timeStamp + ".jpg");
        } else if (3 == type) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator +
                    "VID_" + timeStamp + ".mp4");
            // Only video files update allPath.
            allPath = mediaFile.toString();
        }
        return mediaFile;
    }

    /**
     * [描述] 录像完成回调
     */
    public void initVideoFinish() {
        // Registers a listener on PlayVideoActiviy that copies any non-empty picked path into
        // currentInputVideoPath.
        PlayVideoActiviy.setOnPickFinishListener(new PlayVideoActiviy.PickFinishListener() {
            @Override
            public void onPickFinish(String path) {
                String videoPath = path;
                if (!TextUtils.isEmpty(videoPath)) {
                    Log.e("currentpath", currentInputVideoPath);
                    currentInputVideoPath = videoPath;
                }
            }
        });
    }

    /**
     * [描述] 请求上传视频凭证
     */
    public void toLoad(String title, final String filename) {
        //log日志总开关
        OSSLog.enableLog();
        // Asks the server for an upload address, upload auth and video id for filename; on status
        // 200 it stores them and calls VodUpload, otherwise shows the error.
        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        // The title is built from area, xiaoqu, louceng and mianji, which postImg sets before it
        // calls toLoad.
        params.addBodyParameter("title", area + xiaoqu + louceng + mianji);
        params.addBodyParameter("filename", filename);
        params.addBodyParameter("description", "描述");
        params.addBodyParameter("ip", "ip");
        http.send(HttpRequest.HttpMethod.POST, "https://www.househub.example/App/Video/create_upload_video", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dismissProgress();
                Log.e("uploadvideo", response.result);
                try {
                    VideoBean bean = new Gson().fromJson(response.result, VideoBean.class);
                    VideoBean.ResultBean result = bean.getResult();
                    if (bean.getStatus() == 200) {
                        uploadAddress = result.getUploadAddress() == null ? "" : result.getUploadAddress();
                        uploadAuth = result.getUploadAuth() == null ? "" : result.getUploadAuth();
                        videoId = result.getVideoId() == null ? "" : result.getVideoId();
                        // VodUpload needs uploadAuth and uploadAddress, which are stored just
                        // above.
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

    /**
     * Builds the upload callback, queues currentInputVideoPath when isVodMode accepts uploadAuth,
     * and posts message 100 so the handler starts the upload.
     */
    public void VodUpload(String filename) {
        VODUploadCallback callback = new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                OSSLog.logE("onsucceed----" + info.getFilePath() + "----" + info.getObject());
                // Success marks uploadSucc and continues the submission with uploadImage, so
                // toSubmitOffer then attaches videoId.
                uploadSucc = true;
                dismissProgress();
                uploadImage();
                Tmsg("上传成功");
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                OSSLog.logE("onfailed ----" + info.getFilePath() + " " + code + " " + message);
                // Failure ends the chain; the listing is not submitted, and the next tap on submit
                // uploads again because uploadSucc is still false.
                dismissProgress();
                Tmsg("上传失败");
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

                // Auth and address are attached to each file as its upload starts.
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
        // The callback is registered and the file queued only when isVodMode accepts uploadAuth.
        if (isVodMode(uploadAuth)) {
            uploader.init(callback);
            //无水印
            uploader.addFile(currentInputVideoPath, getVodInfo(1, filename, "房屋视频发布"));
        }
        // Starting goes through the handler so the progress dialog and uploader.start run from its
        // message handling.
        handler.sendEmptyMessage(100);
    }

    /**
     * Created while the activity is constructed, so it is tied to the main thread's looper;
     * message 100 shows progress and starts the queued upload.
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

    /**
     * Name part of currentInputVideoPath, set by videoFinish and sent to toLoad as filename.
     */
    String fileName = "";

    /**
     * [描述] 录像完成后展示视频
     */
    public void videoFinish(Uri uri) {
        uploader.clearFiles();
        // Clearing the queue and uploadSucc makes the next submit upload this new clip instead of
        // any earlier one.
        uploadSucc = false;
        Log.e("-------path-------", currentInputVideoPath);
        frame_video.setVisibility(View.GONE);
        frame_hasvideo.setVisibility(View.VISIBLE);
        videoView.setVideoURI(uri);
        iv_videoimg.setVisibility(View.VISIBLE);
        iv_videoimg.setImageBitmap(getVideoBitmap(uri));
        // Keeps the text after the last slash, so "/a/b/VID_1.mp4" gives "VID_1.mp4".
        fileName = currentInputVideoPath.substring(currentInputVideoPath.lastIndexOf("/") + 1, currentInputVideoPath.length());
    }

    /**
     * Builds the upload metadata; watermark and priority are set only when isVodMode accepts
     * uploadAuth.
     */
    private VodInfo getVodInfo(int id, String title, String des) {
        VodInfo vodInfo = new VodInfo();
        vodInfo.setTitle(title);
        vodInfo.setDesc(des);
        vodInfo.setCateId(id);
        vodInfo.setIsProcess(true);
        if (isVodMode(uploadAuth)) {
            vodInfo.setIsShowWaterMark(false);
            vodInfo.setPriority(7);
        }
        return vodInfo;
    }

    /*点击弹出的底部弹层*/
    public void showBottomDialog(final List<ItemExpBean> list, final TextView et_text, final String type) {
        // Builds an OptionsPickerView over list; the type key decides which state field receives
        // the chosen id, code or sx.
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                // option1 indexes list; the picker shows each item's getPickerViewText.
                String name = list.get(option1).getPickerViewText();
                et_text.setText(name);
                et_text.setTextColor(Color.BLACK);
                String showid = list.get(option1).getId();
                String showCode = list.get(option1).getCode();
                String sx = list.get(option1).getSx();
                if (type.equals("payway")) {//选择付款方式
                    payWaySx = sx;
                } else if (type.equals("class1")) {//大分类
                    // A new main category clears the subcategory name and id, because each
                    // category has its own subcategory list, then showHide relays the form.
                    leixingId = showid;
                    et_house_smalltype.setText("");
                    class2 = "";
                    showHide();
                } else if (type.equals("class2")) {//小分类
                    class2 = showid;
                } else if (type.equals("linjin")) {//临近
                    linjinId = showid;
                } else if (type.equals("area")) {
                    // A new area clears the community id and text, then getXiaoquList reloads
                    // communities for areaId.
                    areaId = showid;
                    xiaoquId = "";
                    et_housexiaoqu.setText("");
                    getXiaoquList();
                } else if (type.equals("xiaoqu")) {
                    xiaoquId = showid;
                } else if (type.equals("louceng")) {
                    // Floor, decoration and layout store the item's code rather than its id.
                    loucengCode = showCode;
                } else if (type.equals("zhuangxiu")) {
                    zxCode = showCode;
                } else if (type.equals("huxing")) {
                    huxingCode = showCode;
                }
            }
        }).build();
        pickerView.setPicker(list);
        pickerView.show();
    }

    /**
     * 功能 选择求租显示//选择其他隐藏
     */
    public void showHide() {
        // leixingId 59 gives the sale layout: total price and down payment in ten-thousands,
        // rental sections hidden. Other values give the rent layout; 62 also hides payment and
        // rental points and asks for a short need description, while 61 hides xing1.
        if (leixingId.equals("59")) {
            //出售
            linear_yaosu.setVisibility(View.GONE);
            linear_shoufang.setVisibility(View.VISIBLE);
            linear_zufangpay.setVisibility(View.GONE);
            viewpayway.setVisibility(View.VISIBLE);
            tv_price.setText(getResources().getText(R.string.shoufu));
            tv_shoufuwan.setHint("万元");
            tv_allwan.setHint("万元");
            tv_onetuijian.setText(getResources().getString(R.string.tuijian));
            et_tuijian.setHint("20字以内描述房屋卖点");
            linear_zongjia.setVisibility(View.VISIBLE);
            viewzongjia.setVisibility(View.VISIBLE);

            xing_v1();


        } else {
            //租房
            tv_price.setText(getResources().getText(R.string.yajin));
            // Padding here is reset later for 61 and 62 by the branches below.
            tv_price.setPadding(10, 0, 0, 0);
            tv_shoufuwan.setHint("元/月");
            linear_zongjia.setVisibility(View.GONE);
            viewzongjia.setVisibility(View.GONE);
            linear_shoufang.setVisibility(View.GONE);
            // The 62 layout hides payment and rental sections and changes the recommendation label
            // and hint.
            if (leixingId.equals("62")) {//求租
                linear_zufangpay.setVisibility(View.GONE);
                linear_yaosu.setVisibility(View.GONE);
                viewpayway.setVisibility(View.GONE);
                tv_onetuijian.setText(getResources().getString(R.string.xuqiu));
                et_tuijian.setHint("请用20字以内简单描述您的需求");
                qiuzuLinear2.setVisibility(View.GONE);
            } else {
                linear_zufangpay.setVisibility(View.VISIBLE);
                linear_yaosu.setVisibility(View.VISIBLE);
                viewpayway.setVisibility(View.VISIBLE);
            }
            // Only 61 and 62 get extra marker and padding changes.
            if (leixingId.equals("61")) {
                xing1.setVisibility(View.GONE);
                tv_price.setPadding(40, 0, 0, 0);
            } else if (leixingId.equals("62")) {
                xing_v3();
            }
        }
    }

    /**
     * [描述] 二手房 租房发布的时候进入
     */
    public void xing_v1() {
        // Hides the first two markers and indents their labels by 40 pixels so the text still
        // lines up.
        xing1.setVisibility(View.GONE);
        tv_price.setPadding(40, 0, 0, 0);
        xing2.setVisibility(View.GONE);
        text2.setPadding(40, 0, 0, 0);
    }

    /**
     * [描述] 求租故要条件
     */
    public void xing_v3() {
        // Hides markers 3 to 7, indents their labels by 40 pixels and removes the price label's
        // padding.
        tv_price.setPadding(0, 0, 0, 0);
        xing3.setVisibility(View.GONE);
        text3.setPadding(40, 0, 0, 0);
        xing4.setVisibility(View.GONE);
        text4.setPadding(40, 0, 0, 0);
        xing5.setVisibility(View.GONE);
        text5.setPadding(40, 0, 0, 0);
        xing6.setVisibility(View.GONE);
        text6.setPadding(40, 0, 0, 0);
        xing7.setVisibility(View.GONE);
        text7.setPadding(40, 0, 0, 0);
    }

    /**
     * Image list from the edit response; submission uses the value returned by the upload endpoint
     * instead.
     */
    private String img_val;

    /**
     * 功能 提交信息
     */
    public void postImg() {
        // Reads every field first, then validates in a fixed order, showing the first failing
        // message and stopping.
        des = et_housedescription.getText().toString();
        fenlei = et_house_mesfenlei.getText().toString();
        xiaolei = et_house_smalltype.getText().toString();
        area = et_housearea.getText().toString();
        xiaoqu = et_housexiaoqu.getText().toString();
        linjin = tv_location.getText().toString();
        louceng = tv_houselouceng.getText().toString();
        huxing = tv_househuxing.getText().toString();
        zhuangxiu = tv_housezhuangxiu.getText().toString();
        mianji = et_housemianji.getText().toString();
        money = et_houseprice.getText().toString();
        tuijian = et_tuijian.getText().toString();
        zujinmoney = et_houseshoufu.getText().toString();
        master = et_housemaster.getText().toString();
        phone = et_housephone.getText().toString();
        qq = et_houseqq.getText().toString();
        weixin = et_houseweixin.getText().toString();
        if (fenlei.equals("")) {
            WinToast.makeText(mcontext, "请选择信息分类").show();
        } else if (xiaolei.equals("")) {
            WinToast.makeText(mcontext, "请选择小类").show();
        } else if (area.equals("")) {
            WinToast.makeText(mcontext, "请选择区域").show();
        } else if (xiaoqu.equals("") && linjin.equals("")) {
            WinToast.makeText(mcontext, "请选择小区或者临近点").show();
        } else if (louceng.equals("")) {
            WinToast.makeText(mcontext, "请选择楼层").show();
        } else if (huxing.equals("")) {
            WinToast.makeText(mcontext, "请选择户型").show();
        } else if (zhuangxiu.equals("")) {
            WinToast.makeText(mcontext, "请选择装修").show();
        } else if (mianji.equals("")) {
            WinToast.makeText(mcontext, "面积不能为空").show();
        } else {
            if (!leixingId.equals("")) {
                // For sale only, the price is required and scaled from ten-thousands, so "120"
                // becomes the Double text "1200000.0".
                if (leixingId.equals("59")) {
                    //乘以1万
                    if (money.equals("")) {
                        WinToast.makeText(mcontext, "价格不能为空").show();
                        return;
                    }
                    Double dmoney = Double.parseDouble(money);
                    dmoney = dmoney * 10000;
                    money = dmoney + "";
                }
            }
            if (tuijian.equals("")) {
                WinToast.makeText(mcontext, "请输入推荐语").show();
            } else {
                // Any category other than sale needs the rent field; for sale or no category the
                // down payment is optional and scaled when given, so "30" becomes "300000.0".
                if (!leixingId.equals("") && !leixingId.equals("59")) {
                    if (zujinmoney.equals("")) {
                        WinToast.makeText(mcontext, "租金不能为空").show();
                        return;
                    }
                } else {
                    if (!zujinmoney.equals("")) {
                        Double zMoney = Double.parseDouble(zujinmoney);
                        zMoney = zMoney * 10000;
                        zujinmoney = zMoney + "";
                    }
                }
                // After the contact checks the video branch is chosen: an upload runs only when
                // none has succeeded yet, the switch is 1 and the user agreed; otherwise photos go
                // straight to uploadImage.
                if (master.equals("")) {
                    WinToast.makeText(mcontext, "联系人不能为空").show();
                } else if (phone.equals("")) {
                    WinToast.makeText(mcontext, "联系电话不能为空").show();
                } else if (des.length() > 300) {
                    WinToast.makeText(mcontext, "信息描述不能超过300字").show();
                } else {
                    //先传视频，成功之后再做上传操作
                    if (!uploadSucc && (videoOpen == 1) && agreeToVide) {
                        //上传视频
                        toLoad(System.currentTimeMillis() + "", fileName);
                    } else {
                        //不提交视频时
                        uploadImage();
                    }
                }
            }

        }
    }

    public void uploadImage() {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        // Picture keys are "Pic" plus the pathList index, so the add slot at 0 is skipped and the
        // first photo goes as Pic1; entries containing "http" are sent as text, the others through
        // ToImg.scal.
        for (int i = 0; i < pathList.size(); i++) {
            String img = pathList.get(i);
            if (!img.equals("")) {

                if (img.contains("http")) {
                    params.addBodyParameter("Pic" + i, img);
                } else {
                    params.addBodyParameter("Pic" + i, ToImg.scal(pathList.get(i)));
                }

            }
        }
        // With only the add slot left no upload is made and the listing is submitted with an empty
        // image list.
        if (pathList.size() == 1 && pathList.get(0).equals("")) {
            toSubmitOffer("");
        } else {
            for (int i = 0; i < pathList.size(); i++) {
                if (!pathList.get(i).equals("")) {
                    params.addBodyParameter("Pic" + i, ToImg.scal(pathList.get(i)));
                }

            }
            http.send(HttpRequest.HttpMethod.POST, "https://www.househub.example/App/User/uploadImg", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    dismissProgress();
                    Log.e("-----img-----", response.result);
                    PicMessBean bean = new Gson().fromJson(response.result, PicMessBean.class);
                    if (bean.getStatus() == 200) {
                        PicMessBean.ResultBean resultBean = bean.getResult();
                        // A null image list from the server becomes "" before being submitted.
                        String s = resultBean.getImg_val() == null ? "" : resultBean.getImg_val();
                        toSubmitOffer(s);
                    } else {
                        // A failed upload shows the error and stops; the listing is not submitted.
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
     * Posts the listing to the edit endpoint with house_id when in is 1, otherwise to the add
     * endpoint, then closes the screen on status 200.
     */
    public void toSubmitOffer(String result) {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        String url;
        if (in == 1) {
            url = "User/eshouse";
            params.addBodyParameter("house_id", houseId);
        } else {
            url = "User/shouse";
        }
        params.addBodyParameter("class2", leixingId);
        params.addBodyParameter("class3", class2);
        params.addBodyParameter("qy", areaId);
        params.addBodyParameter("xq", xiaoquId);
        params.addBodyParameter("lj", linjinId);
        params.addBodyParameter("mj", mianji);
        params.addBodyParameter("lc", loucengCode);
        params.addBodyParameter("hx", huxingCode);
        params.addBodyParameter("zx", zxCode);
        // Sale sends the price as jg and the down payment as sf; other categories send the rent as
        // jg.
        if (leixingId.equals("59")) {
            params.addBodyParameter("jg", money);
            params.addBodyParameter("sf", zujinmoney);
        } else {
            params.addBodyParameter("jg", zujinmoney);
        }

        params.addBodyParameter("recommend", tuijian);
        params.addBodyParameter("ContactMan", master);
        params.addBodyParameter("Tel", phone);
        params.addBodyParameter("img_val", result);

        // Sale adds bus, facility and feature codes, 61 adds rental points and payment sx, and
        // other categories add neither group.
        if (leixingId.equals("59")) {
            //出售
            params.addBodyParameter("gj", gongjiaoCode);
            params.addBodyParameter("sn", sheshiCode);
            params.addBodyParameter("bp", tedianCode);
        } else if (leixingId.equals("61")) {
            //出租
            params.addBodyParameter("rentalpoint", yaosuSx);
            params.addBodyParameter("paytype", payWaySx);
        }
        // The video id and price are attached only after a successful upload in this session.
        if (!videoId.equals("") && uploadSucc) {
            params.addBodyParameter("video_id", videoId);
            params.addBodyParameter("video_price", videoPrice + "");
        }
        params.addBodyParameter("Content", des);
        params.addBodyParameter("qq", qq);
        params.addBodyParameter("WeiXin", weixin);
        http.send(HttpRequest.HttpMethod.POST, "https://www.househub.example/App/" + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dismissProgress();
                Log.e("-house-", response.result);
                MessageBean bean = new Gson().fromJson(response.result, MessageBean.class);
                if (bean.getStatus() == 200) {
                    WinToast.makeText(mcontext, bean.getResult()).show();
                    Intent intent = new Intent();
                    intent.putExtra("flag", "ok");
                    // Result code 111 with flag "ok" is returned before the screen closes.
                    setResult(111, intent);
                    finish();
                } else {
                    WinToast.makeText(mcontext, bean.getErrmessage()).show();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });
    }

    /**
     * Unregisters what onStart registered, keeping the two calls paired across start and stop
     * cycles.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Camera output path written by getOutputMediaFile for videos and read in onActivityResult.
     */
    String allPath = "";
    /**
     * Location permission callback: a grant for Request_Location opens the map, and a refusal
     * offers the settings dialog.
     */
    private PermissionListener listener2 = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            //有允许的权限
            if (AndPermission.hasPermission(mcontext, grantPermissions)) {
                if (requestCode == CodeNum.Request_Location) {
                    toMap();
                }
            } else {
                AndPermission.defaultSettingDialog(HouseMessageActivity.this, CodeNum.Request_Location)
                        .setTitle("权限申请失败")
                        .setMessage("您拒绝了定位权限，已经没法愉快的玩耍了，请在设置中授权！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // The settings dialog is offered only when the location permission is always denied.
            if (AndPermission.hasAlwaysDeniedPermission(mcontext, deniedPermissions)) {
                AndPermission.defaultSettingDialog(HouseMessageActivity.this, CodeNum.Request_Location)
                        .setTitle("权限申请失败")
                        .setMessage("您拒绝了定位权限，已经没法愉快的玩耍了，请在设置中授权！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    /**
     * Shows the replay control when playback reaches the end; both the saved-video and
     * recorded-video paths register it.
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            tv_replay.setVisibility(View.VISIBLE);
        }

    }
}
