/*
 * Runs a form for publishing a new car listing or editing an existing one, and sends the finished
 * form to the server. onCreate reads the "flag" extra: with 1 it calls SelMessageByID, which loads
 * the listing, fills every field and builds the option lists; otherwise readyPub loads only the
 * option lists. Picker dialogs and the brand popup write the chosen names and ids into shared
 * fields, and ShowCarOtherMessage loads models under a brand and then series under a model.
 * Submitting runs postImg to validate, then an optional video upload (toLoad, VodUpload), then
 * uploadImage and finally toSubmitOffer, which closes the screen with result code 111. Video
 * recording is allowed only when the server switch is on, the balance exceeds the video price and
 * four runtime permissions are granted.
 */
package com.melledex.qizon.message;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.melledex.qizon.adapter.City1Adapter;
import com.melledex.qizon.adapter.PhotoRecycleAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.base.ToImg;
import com.melledex.qizon.bean.CarEditReadBean;
import com.melledex.qizon.bean.CarPubReadyBean;
import com.melledex.qizon.bean.CarTypeBean;
import com.melledex.qizon.bean.CityBean;
import com.melledex.qizon.bean.ItemExpBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.MyPhoneBean;
import com.melledex.qizon.bean.OpenBean;
import com.melledex.qizon.bean.PhotoPath;
import com.melledex.qizon.bean.PicMessBean;
import com.melledex.qizon.bean.VideoBean;
import com.melledex.qizon.bean.picInfoBean;
import com.melledex.qizon.caifu.RechargeActivity;
import com.melledex.qizon.intface.TwoCallBack;
import com.melledex.qizon.tool.CodeNum;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.tool.StaticUtil;
import com.melledex.qizon.ui.IndexBar;
import com.melledex.qizon.ui.MyZoomImageView;
import com.melledex.qizon.ui.PopLookPic;
import com.melledex.qizon.ui.Solve7PopupWindow;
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
 * 名称: 车辆信息发布or修改
 */

public class CarMessageActivity extends BaseActivity implements View.OnClickListener, TwoCallBack, City1Adapter.MyOnClickListener {
    static int RequestCode_LocationListAty = 1021;
    /**
     * Every field whose annotation gives click = "onClick" has its view id handled by a case in
     * the onClick switch below, so a new clickable field needs both the annotation and a matching
     * case.
     */
    @ZyInjector(id = R.id.tv_addphone, click = "onClick")
    private TextView tv_add;
    @ZyInjector(id = R.id.tv_cartype, click = "onClick")
    private TextView tv_cartype;//类型
    /**
     * A TextView rather than an input: tapping it opens ConditionActivity, and the picked numbers
     * come back through onActivityResult as one comma-joined string, which postImg sends as Tel.
     */
    @ZyInjector(id = R.id.et_carphone, click = "onClick")
    private TextView et_carphone;//联系电话
    @ZyInjector(id = R.id.et_cartype, click = "onClick")
    private TextView et_cartype;//点击选择车型
    @ZyInjector(id = R.id.tv_carcolor, click = "onClick")
    private TextView tv_carcolor;//颜色
    @ZyInjector(id = R.id.tv_caryear, click = "onClick")
    private TextView tv_caryear;
    /**
     * The user types the price in units of ten thousand; postImg multiplies by 10000 before
     * sending (12.5 becomes "125000.0"), and SelMessageByID divides the stored value by 10000 when
     * filling this field.
     */
    @ZyInjector(id = R.id.et_carprice)
    private EditText et_carprice;//价格
    @ZyInjector(id = R.id.et_cararea, click = "onClick")
    private TextView et_cararea;
    @ZyInjector(id = R.id.et_cargongli)
    private EditText et_cargongli;//公里数
    @ZyInjector(id = R.id.et_carmaster)
    private EditText et_carmaster;//联系人
    @ZyInjector(id = R.id.btn_carsubmit, click = "onClick")
    private Button btn_carsubmit;
    @ZyInjector(id = R.id.et_carqq)
    private EditText et_carqq;
    @ZyInjector(id = R.id.et_carweixin)
    private EditText et_carweixin;
    @ZyInjector(id = R.id.et_carscription)
    private EditText et_carscription;
    @ZyInjector(id = R.id.tv_carmonth, click = "onClick") //首次上牌月份
    private TextView tv_carmonth;
    @ZyInjector(id = R.id.tv_carjiandaoqi, click = "onClick") //年检到期年份
    private TextView tv_carjiandaoqi;
    @ZyInjector(id = R.id.tv_carjiaoxianmonth, click = "onClick") //年检到期月份
    private TextView tv_carjiaoxianmonth;
    @ZyInjector(id = R.id.tv_carjiaoqiang, click = "onClick")  //交强到期年份
    private TextView tv_carjiaoqiang;
    @ZyInjector(id = R.id.tv_carjiaomonth, click = "onClick")  //交强到期月份
    private TextView tv_carjiaomonth;
    @ZyInjector(id = R.id.et_carpinpaifenlei, click = "onClick")
    private TextView et_carpinpaifenlei;//品牌
    @ZyInjector(id = R.id.tv_carxilie, click = "onClick")
    private TextView tv_carxilie;   //车系
    /**
     * Anchor view below which the brand popup is dropped with showAsDropDown when the brand field
     * is tapped.
     */
    @ZyInjector(id = R.id.popView)
    View popView;
    /**
     * Built in showPopUp; the readyPub and SelMessageByID callbacks call setHotCity on it, so
     * showPopUp must have run in onCreate before those responses are handled.
     */
    private City1Adapter mAdapter;
    /**
     * Only ever set to the same list object as brandList, just before it is passed to setCityData.
     */
    private List<ItemExpBean> allCity;
    @ZyInjector(id = R.id.chexiLinear)
    private LinearLayout chexiLinear;     //车系linear;
    /**
     * Rows of the brand popup and the source data of the index bar; setCityData only appends, so
     * it keeps growing if brand lists are loaded more than once.
     */
    private List<CityBean> mDatas = new ArrayList<>();
    /**
     * Each option list below is filled only while it is empty, so when both the preparation and
     * the edit responses arrive, the second one does not add duplicate entries.
     */
    private List<ItemExpBean> areaType = new ArrayList<>();
    private List<ItemExpBean> phoneType = new ArrayList<>();
    private List<ItemExpBean> colorList = new ArrayList<>();
    private List<ItemExpBean> typesList = new ArrayList<>();
    private List<ItemExpBean> brandList = new ArrayList<>();
    /**
     * Hot brands shown at the top of the brand popup; their ids come from the server's code field
     * rather than an id field.
     */
    private List<ItemExpBean> brandRList = new ArrayList<>();
    private List<ItemExpBean> defaultSeltList = new ArrayList<>();
    private List<ItemExpBean> checkYearList = new ArrayList<>();
    private List<ItemExpBean> insuranceYearList = new ArrayList<>();
    @ZyInjector(id = R.id.photo_recyclerView)
    private RecyclerView photo_recyclerView;
    private PhotoRecycleAdapter photoAdapter;
    /**
     * One PhotoPath slot per image name downloaded in edit mode; a failed download leaves its slot
     * with an empty path, which onPicDone skips.
     */
    private ArrayList<PhotoPath> photoPathList = new ArrayList<>();
    /**
     * Models under the chosen brand (carxingList) and series under the chosen model (carxiList),
     * both filled by ShowCarOtherMessage responses and read by showCarBottomDialog.
     */
    private List<CarTypeBean.CarMessage> carxingList = new ArrayList<>();
    private List<CarTypeBean.CarMessage> carxiList = new ArrayList<>();
    private ArrayList<picInfoBean> picList = new ArrayList<>();
    private List<ItemExpBean> monthList = new ArrayList<>();
    /**
     * Ids sent by toSubmitOffer; each stays empty until picked or loaded in edit mode, and postImg
     * refuses to submit while typeid or areaid is empty.
     */
    private String brandid = "", modelid = "", carsid = "", typeid = "", colorid = "", areaid = "";
    /**
     * Index 0 always holds an empty string that stands for the add-photo tile (left(0) opens the
     * album); real file paths follow it, and uploadImage skips empty entries.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    /**
     * Tracks whether the four recording permissions are granted; it is updated on the video frame
     * click and by the permission listener.
     */
    private boolean canPublic = true;
    public String type = "";
    /**
     * Address of a video already attached to the listing, only set in edit mode; when not empty,
     * initOpen keeps the recording frame hidden.
     */
    private String videoUrl = "";
    @ZyInjector(id = R.id.videoview)
    VideoView videoView;
    @ZyInjector(id = R.id.frame_video, click = "onClick")
    FrameLayout frame_video;
    @ZyInjector(id = R.id.frame_hasvideo)
    FrameLayout frame_hasvideo;
    @ZyInjector(id = R.id.tv_replay, click = "onClick")
    TextView tv_replay;
    @ZyInjector(id = R.id.tv_videoreluzhi, click = "onClick")
    private TextView tv_videoluzhi;
    @ZyInjector(id = R.id.linear_video)
    LinearLayout linear_video;
    /**
     * Server video switch from initOpen; -1 until that response arrives, and only 1 enables
     * recording and the video upload step in postImg.
     */
    private int videoOpen = -1;
    /**
     * Set once the user taps to record; postImg uploads a video only while this is true, and
     * initOpen clears it again when the balance is too low.
     */
    private boolean agreeToVide = false;
    /**
     * Reset by videoFinish for every new recording and set when the upload succeeds, so a
     * recording is uploaded once and video_id is sent only after success.
     */
    private boolean uploadSucc = false;
    @ZyInjector(id = R.id.iv_videoimg)
    ImageView iv_videoimg;
    @ZyInjector(id = R.id.iv_videoplaystate, click = "onClick")
    TextView iv_videoplaystate;
    /**
     * Local file of the latest recording; VodUpload hands this path to the uploader, so it must be
     * set before postImg starts the upload.
     */
    private String currentInputVideoPath = "";

    /**
     * Filled by the toLoad response and used by VodUpload and its callback to authorise the file
     * upload; videoId is later sent with the listing.
     */
    private String uploadAuth = "";  //阿里视频上传参数
    private String uploadAddress = "";
    private String videoId = "";

    private VODUploadClient uploader;

    /**
     * Counts finished image downloads plus skipped empty names during edit-mode loading; onPicDone
     * fills the photo list once it equals the number of names.
     */
    private int photonum = 0;

    /**
     * Set to true after the model field is tapped and to false after the series field is tapped;
     * pinpai_v clears the series list only while it is true.
     */
    private boolean flag = false;

    @ZyInjector(id = R.id.jiaodianLinear)
    private LinearLayout jiaodianLinear;

    /**
     * Form values: SelMessageByID fills them in edit mode, showBottomDialog updates some while
     * picking, and postImg reads every one again from the views just before validation and
     * toSubmitOffer.
     */
    private String des = "", pinpai = "", defaultSelt = "", defaultmonth = "",
            checkYear = "", checkmonth = "", jiaoxian = "", jiaoxianmonth = "", gongli = "", price = "",
            constant = "", phone = "", qq = "", weixin = "", model = "", cars = "", img_val = "";

    /**
     * Video price and account balance from initOpen; recording starts only when balance is
     * strictly greater than videoPrice.
     */
    private double videoPrice, balance;

    private String carId = "";

    /**
     * In publish mode these force the order brand, then model, then series: checkpinpai is set
     * when the brand popup is opened and checktype when the model field is tapped.
     */
    private boolean checkpinpai = false, checktype = false;


    /**
     * 0，表示车辆信息发布，1表示车辆信息修改
     */
    private int in = 0;

    @ZyInjector(id = R.id.scrollView)
    private ScrollView scrollView;

    String shipinTitle = "";

    String shipinTitle2 = "";

    /**
     * Main-thread handler that requests the next level of the brand tree: 100 loads models under
     * brandid, and 101, posted by ShowCarOtherMessage after models arrive in edit mode, loads
     * series under modelid. Ids that are empty or "0" are skipped.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                if (!modelid.equals("") && !modelid.equals("0")) {
                    ShowCarOtherMessage("car_type", brandid, "model");
                }
            } else if (msg.what == 101) {
                if (!carsid.equals("") && !carsid.equals("0")) {
                    ShowCarOtherMessage("car_type", modelid, "cars");
                }
            } else if (msg.what == 102) {

            }
        }
    };

    /**
     * Set by getOutputMediaFile(3) to the file the camera is asked to write; onActivityResult
     * reads it after capture, because the camera result may carry no data.
     */
    String allPath = "";    //录像保存地址；

    /**
     * Last path segment of the recording, computed in videoFinish and sent as filename by toLoad;
     * for "/a/b/VID_x.mp4" it is "VID_x.mp4".
     */
    String fileName = "";

    /**
     * Registers for EventBus here and unregisters in onStop so that onMessageEvent receives zoom
     * events only while the screen is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Creates the form and starts its first requests. The network callbacks are handled later, so
     * the popup, adapter and photo list built by showPopUp and initGridView in this method already
     * exist when those responses fill them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carmessage);
        showRightYijian("意见反馈");

        // Keeps the soft keyboard closed when the screen opens, since the form starts with pickers
        // rather than text input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        linear_video.setVisibility(View.VISIBLE);
        //阿里上传初始化
        uploader = new VODUploadClientImpl(getApplicationContext());
        in = getIntent().getIntExtra("flag", 0);
        if (in == 1) {
            carId = getIntent().getStringExtra("carid");
            setTitle("车辆信息修改");
            SelMessageByID(carId);//车辆信息id
        } else {
            setTitle("车辆信息发布");
            initView();//初始化页面
        }
        // Builds the brand popup and its adapter, which the option-list responses fill; initYue
        // loads phones, top-level types and months, and initOpen reads the video switch and
        // balance.
        showPopUp();
        initYue();
        initGridView();
        initOpen();

        // Resets the scroll position so the form opens at its first field.
        scrollView.scrollTo(0, 0);


    }

    /**
     * Publish mode only needs the option lists, so it just runs readyPub.
     */
    public void initView() {
        readyPub();
    }

    /**
     * Seeds pathList with the empty placeholder at index 0 before the adapter is built, so the
     * adapter always has the add tile as its first item.
     */
    public void initGridView() {
        pathList.add("");
        photoAdapter = new PhotoRecycleAdapter(mcontext, pathList, "mess", this);
        photo_recyclerView.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));
        photo_recyclerView.setAdapter(photoAdapter);

        // Gives focus to an empty layout so no EditText takes focus and raises the keyboard on
        // entry.
        jiaodianLinear.requestFocus();
        jiaodianLinear.setFocusable(true);
        jiaodianLinear.setFocusableInTouchMode(true);
    }

    /**
     * Photo tile tapped: position 0 opens the album with the current paths and an "edit" or "add"
     * type, other positions open a preview popup at that position. The preview popup is created
     * once and reused.
     */
    @Override
    public void left(int position) {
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
            popLookPic.showPop(LayoutInflater.from(this).inflate(R.layout.activity_carmessage, null), pathList, position, new PopLookPic.MySaveOnClickListener() {
                @Override
                public void onSaveClick(int position) {
                }
            });
        }
    }

    /**
     * A zoom event from the preview image closes the preview popup; it runs on the main thread
     * because it touches a window.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyZoomImageView.ZoomEvent event) {
        popLookPic.dismiss();
    }

    /**
     * Delete tapped on a photo tile: removes that path and refreshes the strip; uploadImage later
     * sends only the remaining non-empty paths.
     */
    @Override
    public void right(int position) {
        pathList.remove(position);
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Loads phone options, requests the top level of the brand tree with pid "0" and an empty
     * flag, and fills months 1 to 12 once, each with an empty id and its number as name.
     */
    public void initYue() {
        initPhone();
        ShowCarOtherMessage("car_type", "0", "");
        if (monthList.size() <= 0) {
            for (int i = 0; i < 12; i++) {
                topTitle("", (i + 1) + "", "", monthList);
            }
        }
    }

    private PopLookPic popLookPic;


    /**
     * Posts type "mobile" with the stored uid and turns each returned string into a phone option;
     * the list is filled only when empty, so repeated calls do not duplicate entries.
     */
    private void initPhone() {
        showProgress();
        String uid = SharePreferenceUtil.getSharedStringData(getApplicationContext(), "uid");
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "mobile");
        params.addBodyParameter("lx", uid);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.server.example/App/Pub/getTypes"
                , params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("phoneList", responseInfo.result);
                dismissProgress();
                MyPhoneBean bean = new Gson().fromJson(responseInfo.result, MyPhoneBean.class);
                try {
                    if (phoneType.size() <= 0) {
                        for (int i = 0; i < bean.getResult().length; i++) {
                            String phone = bean.getResult()[i];
                            topTitle("", phone, "", phoneType);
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
     * 页面需要加载的初始数据
     */
    public void readyPub() {
        // Publish mode: one cookie-authenticated request returns areas, types, brands, hot brands,
        // colours, first-registration years, inspection years and insurance years. Each list is
        // mapped into ItemExpBean entries with null fields replaced by empty strings; any other
        // status shows the server's error string.
        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        http.send(HttpRequest.HttpMethod.POST, "https://www.server.example/App/User/fauto", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("ready", responseInfo.result);
                try {
                    CarPubReadyBean bean = new Gson().fromJson(responseInfo.result, CarPubReadyBean.class);
                    CarPubReadyBean.ResultBean resultBean = bean.getResult();
                    if (bean.getStatus() == 200) {
                        //初始化区域
                        if (areaType.size() <= 0) {
                            for (int i = 0; i < resultBean.getArea().size(); i++) {
                                CarPubReadyBean.ResultBean.AreaBean area = resultBean.getArea().get(i);
                                String id = area.getId() == null ? "" : area.getId();
                                String name = area.getQy() == null ? "" : area.getQy();
                                topTitle(id, name, "", areaType);
                            }
                        }
                        if (typesList.size() <= 0) {
                            for (int i = 0; i < resultBean.getTypes().size(); i++) {
                                CarPubReadyBean.ResultBean.TypesBean type = resultBean.getTypes().get(i);
                                String id = type.getId() == null ? "" : type.getId();
                                String name = type.getName() == null ? "" : type.getName();
                                topTitle(id, name, "", typesList);
                            }
                        }
                        if (brandList.size() <= 0) {
                            for (int i = 0; i < resultBean.getBrand().size(); i++) {
                                CarPubReadyBean.ResultBean.BrandBean brand = resultBean.getBrand().get(i);
                                String id = brand.getId() == null ? "" : brand.getId();
                                String name = brand.getBrand() == null ? "" : brand.getBrand();
                                String img = brand.getImg() == null ? "" : brand.getImg();
                                String s = brand.getAlphabet() == null ? "" : brand.getAlphabet();
                                topTitle2(id, name, img, s, brandList);
                            }
                        }

                        if (brandRList.size() <= 0) {
                            for (int i = 0; i < resultBean.getCommon_brand().size(); i++) {
                                CarPubReadyBean.ResultBean.CommonBrandBean brand = resultBean.getCommon_brand().get(i);
                                String id = brand.getCode() == null ? "" : brand.getCode();
                                String name = brand.getName() == null ? "" : brand.getName();
                                String img = brand.getImg() == null ? "" : brand.getImg();
                                topTitle2(id, name, img, "", brandRList);
                            }
                        }

                        // Brand entries become the popup rows, hot brands go to the header, and
                        // the index bar is pointed at the same row list.
                        allCity = brandList;
                        mAdapter.setHotCity(brandRList);
                        setCityData(allCity);
                        setIndexBar(mManager);

                        if (colorList.size() <= 0) {
                            for (int i = 0; i < resultBean.getColor().size(); i++) {
                                CarPubReadyBean.ResultBean.ColorBean color = resultBean.getColor().get(i);
                                String id = color.getId() == null ? "" : color.getId();
                                String s = color.getName() == null ? "" : color.getName();
                                topTitle(id, s, "", colorList);
                            }
                        }

                        if (defaultSeltList.size() <= 0) {
                            for (int i = 0; i < resultBean.getDefaultSelt().size(); i++) {
                                String defaultSelt = resultBean.getDefaultSelt().get(i);
                                topTitle("", defaultSelt, "", defaultSeltList);
                            }
                        }
                        if (checkYearList.size() <= 0) {
                            for (int i = 0; i < resultBean.getCheckYear().size(); i++) {
                                String checkYear = resultBean.getCheckYear().get(i);
                                topTitle("", checkYear, "", checkYearList);
                            }
                        }
                        if (insuranceYearList.size() <= 0) {
                            for (int i = 0; i < resultBean.getInsuranceYear().size(); i++) {
                                String insurance = resultBean.getInsuranceYear().get(i);
                                topTitle("", insurance, "", insuranceYearList);
                            }
                        }
                        // Scrolls back to the top after the lists load, because filling the views
                        // can move the scroll position.
                        scrollView.scrollTo(0, 0);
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
     * Posts id=type and pid to fetch children of a brand-tree node. In edit mode, flag "model"
     * replaces the models, clears the series and posts 101 to chain the series request, and flag
     * "cars" appends series and shows the series row only when some exist. In publish mode, an
     * empty model list takes the response as models; otherwise, once brands are loaded, the
     * response is appended to the series. So, for example, initYue's pid "0" call fills
     * carxingList first, pinpai_v then clears and reloads it as models, and a model pick appends
     * series.
     */
    public void ShowCarOtherMessage(String type, String pid, String flag) {
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", type);
        params.addBodyParameter("pid", "" + pid);
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.server.example/App/Pub/infotype", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("zhaopindate", responseInfo.result);
                CarTypeBean carbean = null;
                try {
                    // The response is parsed only for "car_type", which is the only type passed in
                    // this activity.
                    if (type.equals("car_type"))
                        carbean = new Gson().fromJson(responseInfo.result, CarTypeBean.class);

                    if (type.equals("car_type")) {
                        if (in == 1) {
                            if (flag.equals("model")) {
                                carxingList.clear();
                                carxingList.addAll(carbean.getResult());
                                carxiList.clear();

                                handler.sendEmptyMessage(101);
                            } else if (flag.equals("cars")) {
                                carxiList.addAll(carbean.getResult());
                                if (carxiList.size() <= 0) {
                                    chexiLinear.setVisibility(View.GONE);
                                } else {
                                    chexiLinear.setVisibility(View.VISIBLE);
                                }
                            }
                        } else {
                            if (carxingList.size() <= 0) {
                                carxingList.clear();
                                carxingList.addAll(carbean.getResult());
                                carxiList.clear();
                            } else {
                                if (carxingList.size() > 0 && brandList.size() > 0) {
                                    carxiList.addAll(carbean.getResult());
                                    if (carxiList.size() <= 0) {
                                        chexiLinear.setVisibility(View.GONE);
                                    } else {
                                        chexiLinear.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (carxiList.size() <= 0) {
                        chexiLinear.setVisibility(View.GONE);
                    } else {
                        chexiLinear.setVisibility(View.VISIBLE);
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
     * Appends one picker option with the given id, display name and code; every caller here passes
     * an empty code.
     */
    public void topTitle(String id, String name, String code, List<ItemExpBean> list) {
        ItemExpBean itemExpBean = new ItemExpBean();
        itemExpBean.setId(id);
        itemExpBean.setName(name);
        itemExpBean.setCode(code);
        list.add(itemExpBean);
    }

    /**
     * Same as topTitle but records an image and index letter, which setCityData needs for brand
     * rows.
     */
    public void topTitle2(String id, String name, String img, String alphabet, List<ItemExpBean> list) {
        ItemExpBean itemExpBean = new ItemExpBean();
        itemExpBean.setId(id);
        itemExpBean.setName(name);
        itemExpBean.setImg(img);
        itemExpBean.setAlphabet(alphabet);
        list.add(itemExpBean);
    }


    /**
     * Edit mode: fetches the listing by auto_id with the cookie store, copies its ids and values
     * into the fields used by toSubmitOffer, writes them into the views and builds the option
     * lists, picking the labels whose id matches the stored colour, type and area. It then
     * requests series for the stored model, downloads the listing's images and prepares the player
     * for an existing video.
     */
    public void SelMessageByID(String id) {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("auto_id", id);
        http.send(HttpRequest.HttpMethod.POST, "https://www.server.example/App/User/eauto", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("zhaopindate", responseInfo.result);
                try {
                    CarEditReadBean carEditBean = new Gson().fromJson(responseInfo.result, CarEditReadBean.class);
                    if (carEditBean.getStatus() == 200) {
                        CarEditReadBean.ResultBean resultBean = carEditBean.getResult();
                        CarEditReadBean.ResultBean.DataBean dataBean = resultBean.getData();

                        // Ids are kept exactly as stored; the user changes them only by picking
                        // again, and otherwise they are resubmitted unchanged.
                        carId = dataBean.getID() == null ? "" : dataBean.getID();
                        colorid = dataBean.getColor() == null ? "" : dataBean.getColor(); //颜色
                        brandid = dataBean.getBrand() == null ? "" : dataBean.getBrand();//品牌
                        typeid = dataBean.getTypes() == null ? "" : dataBean.getTypes();//类型id
                        areaid = dataBean.getQy() == null ? "" : dataBean.getQy();//所属区域
                        brandid = dataBean.getBrand() == null ? "" : dataBean.getBrand();//品牌id
                        modelid = dataBean.getModels() == null ? "" : dataBean.getModels();//车型id
                        carsid = dataBean.getCars() == null ? "" : dataBean.getCars();//车系id

                        defaultSelt = dataBean.getDefaultSelt() == null ? "" : dataBean.getDefaultSelt();  //首次上牌年份
                        defaultmonth = dataBean.getDefaultMonth() == null ? "" : dataBean.getDefaultMonth();  //首次上牌月份
                        checkYear = dataBean.getCheckYear() == null ? "" : dataBean.getCheckYear();  //年检到期年份
                        checkmonth = dataBean.getCheckMonth() == null ? "" : dataBean.getCheckMonth();  //年检到期月份
                        jiaoxian = dataBean.getInsuranceYear() == null ? "" : dataBean.getInsuranceYear();  //交强到期时间年份
                        jiaoxianmonth = dataBean.getInsuranceMonth() == null ? "" : dataBean.getInsuranceMonth();  //交强到期时间月份
                        constant = dataBean.getContactMan() == null ? "" : dataBean.getContactMan();
                        des = dataBean.getContent() == null ? "" : dataBean.getContent();
                        String brand_info = dataBean.getBrand_info() == null ? "" : dataBean.getBrand_info();
                        String models_info = dataBean.getModels_info() == null ? "" : dataBean.getModels_info();
                        String types_info = dataBean.getTypes_info() == null ? "" : dataBean.getTypes_info();
                        String cars_info = dataBean.getCars_info() == null ? "" : dataBean.getCars_info();
                        qq = dataBean.getQq() == null ? "" : dataBean.getQq();
                        img_val = dataBean.getImg_val() == null ? "" : dataBean.getImg_val();
                        price = dataBean.getJg() == null ? "" : dataBean.getJg();
                        gongli = dataBean.getGls() == null ? "" : dataBean.getGls();
                        weixin = dataBean.getWeiXin() == null ? "" : dataBean.getWeiXin();
                        String tel = dataBean.getTel() == null ? "" : dataBean.getTel();
                        String tel2 = dataBean.getTel2() == null ? "" : dataBean.getTel2();
                        // Both numbers are joined with a comma in the form used by the phone
                        // picker; "111" and "222" give "111,222", and an empty second number
                        // leaves a trailing comma.
                        phone = tel + "," + tel2;//联系电话

                        tv_caryear.setText(defaultSelt);//首次上牌年份
                        tv_carmonth.setText(defaultmonth);//首次上牌月份
                        tv_carjiandaoqi.setText(checkYear);//检修到期时间(年份)

                        // The month views are shown only when the listing has a month, matching
                        // postImg, which does not require a month for "未检" or "过保" years.
                        if (!checkmonth.equals("")) {
                            tv_carjiaoxianmonth.setText(checkmonth);//检修到期 时间(月份)
                            tv_carjiaoxianmonth.setVisibility(View.VISIBLE);
                        } else {
                            tv_carjiaoxianmonth.setVisibility(View.GONE);
                        }
                        tv_carjiaoqiang.setText(jiaoxian);//交强到期时间(年份)
                        if (!jiaoxianmonth.equals("")) {
                            tv_carjiaomonth.setText(jiaoxianmonth);//交强到期时间(月份)
                            tv_carjiaomonth.setVisibility(View.VISIBLE);
                        } else {
                            tv_carjiaomonth.setVisibility(View.GONE);
                        }
                        // Converts the stored price back to units of ten thousand: "125000" shows
                        // as "12.5".
                        et_carprice.setText((Double.parseDouble(price) / 10000) + "");
                        et_carmaster.setText(constant);//联系人
                        et_carphone.setText(phone);//联系电话
                        tv_cartype.setText(types_info);//类型
                        et_carpinpaifenlei.setText(brand_info);//品牌
                        et_cartype.setText(models_info);//型号
                        tv_carxilie.setText(cars_info);//车系
                        et_carscription.setText(des);//描述
                        et_cargongli.setText(gongli);//公里数
                        et_carqq.setText(qq);//qq
                        et_carweixin.setText(weixin);//wx


                        if (colorList.size() <= 0) {
                            for (int i = 0; i < resultBean.getColor().size(); i++) {
                                CarEditReadBean.ResultBean.ColorBean colorBean = resultBean.getColor().get(i);
                                String id = colorBean.getId() == null ? "" : colorBean.getId();
                                String name = colorBean.getName() == null ? "" : colorBean.getName();
                                topTitle(id, name, "", colorList);
                                // While building the colour options, the one whose id matches the
                                // stored colorid puts its name into the colour view.
                                if (colorid.equals(id)) {
                                    tv_carcolor.setText(name);//颜色
                                }
                            }
                        }

                        if (typesList.size() <= 0) {
                            for (int i = 0; i < resultBean.getTypes().size(); i++) {
                                CarEditReadBean.ResultBean.TypesBean typesBean = resultBean.getTypes().get(i);
                                String id = typesBean.getId() == null ? "" : typesBean.getId();
                                String name = typesBean.getName() == null ? "" : typesBean.getName();
                                topTitle(id, name, "", typesList);
                                if (id.equals(typeid)) {
                                    tv_cartype.setText(name);//类型
                                }
                            }
                        }

                        //品牌
                        if (brandList.size() <= 0) {
                            for (int i = 0; i < resultBean.getCar_type().size(); i++) {//品牌--A---F
                                CarEditReadBean.ResultBean.CarTypeBean brand = resultBean.getCar_type().get(i);
                                String id = brand.getId() == null ? "" : brand.getId();
                                String name = brand.getBrand() == null ? "" : brand.getBrand();
                                String img = brand.getImg() == null ? "" : brand.getImg();
                                String alphabet = brand.getAlphabet() == null ? "" : brand.getAlphabet();
                                topTitle2(id, name, img, alphabet, brandList);
                            }
                        }

                        //热门品牌
                        if (brandRList.size() <= 0) {
                            for (int i = 0; i < resultBean.getPinpai().size(); i++) {
                                CarEditReadBean.ResultBean.PinpaiBean brand = resultBean.getPinpai().get(i);
                                String id = brand.getCode() == null ? "" : brand.getCode();
                                String name = brand.getName() == null ? "" : brand.getName();
                                String img = brand.getImg() == null ? "" : brand.getImg();
                                topTitle2(id, name, img, "", brandRList);
                            }
                        }
                        allCity = brandList;
                        mAdapter.setHotCity(brandRList);
                        setCityData(allCity);
                        setIndexBar(mManager);


                        // Models come with this response, so carxingList is filled directly; when
                        // the stored model is found, its series are requested with flag "cars",
                        // which appends them and sets the series row visibility.
                        if (carxingList.size() <= 0) {
                            for (int i = 0; i < resultBean.getModels().size(); i++) {
                                CarTypeBean.CarMessage bean = new CarTypeBean.CarMessage();
                                bean.setId(resultBean.getModels().get(i).getId());
                                bean.setAlphabet(resultBean.getModels().get(i).getAlphabet());
                                bean.setBrand(resultBean.getModels().get(i).getBrand());
                                bean.setPid(resultBean.getModels().get(i).getPid());
                                carxingList.add(bean);//车型
                                if (modelid.equals(resultBean.getModels().get(i).getId())) {
                                    ShowCarOtherMessage("car_type", modelid, "cars");//车系
                                }
                            }
                        }

                        if (areaType.size() <= 0) {
                            for (int i = 0; i < resultBean.getArea().size(); i++) {
                                CarEditReadBean.ResultBean.AreaBean area = resultBean.getArea().get(i);
                                String id = area.getId() == null ? "" : area.getId();
                                String areaName = area.getQy() == null ? "" : area.getQy();
                                topTitle(id, areaName, "", areaType);
                                if (id.equals(areaid)) {
                                    et_cararea.setText(areaName);//所在区域
                                }
                            }
                        }
                        if (defaultSeltList.size() <= 0) {
                            for (int i = 0; i < resultBean.getDefaultSelt().size(); i++) {
                                String defaultSelt = resultBean.getDefaultSelt().get(i);
                                topTitle("", defaultSelt, "", defaultSeltList);
                            }
                        }
                        if (checkYearList.size() <= 0) {
                            for (int i = 0; i < resultBean.getCheckYear().size(); i++) {
                                String checkYear = resultBean.getCheckYear().get(i);
                                topTitle("", checkYear, "", checkYearList);
                            }
                        }
                        if (insuranceYearList.size() <= 0) {
                            for (int i = 0; i < resultBean.getInsuranceYear().size(); i++) {
                                String insurance = resultBean.getInsuranceYear().get(i);
                                topTitle("", insurance, "", insuranceYearList);
                            }
                        }

                        //图片
                        if (img_val.contains(",")) {
                            String[] images = img_val.split(",");
                            if (images.length > 0) {
                                showProgress();
                            }
                            toBasePic(images);
                        }

                        // A stored video replaces the record frame with a player using the media
                        // controller; completion shows the replay button.
                        videoUrl = dataBean.getVideo_url() == null ? "" : dataBean.getVideo_url();//视频url
                        if (!videoUrl.equals("")) {//有视频播放
                            frame_hasvideo.setVisibility(View.VISIBLE);
                            frame_video.setVisibility(View.GONE);
                            Uri uri = Uri.parse(videoUrl);
                            videoView.setMediaController(new MediaController(mcontext));
                            videoView.setVideoURI(uri);
                            videoView.setOnCompletionListener(new MyPlayerOnCompletionListener());
                        }
                    } else {
                        WinToast.makeText(mcontext, carEditBean.getErrstring()).show();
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
     * Downloads each non-empty image name from the server into the disk cache under a name made of
     * the current time and its index, so files in one batch never clash. Empty names only raise
     * photonum, and every download ends in onPicDone with the total count, whether it succeeds or
     * fails.
     */
    public void toBasePic(final String[] images) {
        for (int i = 0; i < images.length; i++) {
            if (!images[i].equals("")) {
                final PhotoPath mpath = new PhotoPath();
                mpath.setPosition(i);
                final String photopathcathe = StaticUtil.getDiskCacheDir(mcontext) + "/" + System.currentTimeMillis() + "_" + i + ".jpg";
                mpath.setPath(photopathcathe);
                photoPathList.add(mpath);
                HttpUtils http = new HttpUtils();
                http.download("https://www.server.example/" + images[i], photopathcathe, true, false, new RequestCallBack<File>() {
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
                        dismissProgress();
                        // A failed download empties its slot so onPicDone leaves it out of the
                        // photo list.
                        mpath.setPath("");
                        onPicDone(images.length);
                    }
                });
            } else {
                photonum++;
            }
        }
        photoAdapter.notifyDataSetChanged();

    }

    /**
     * Called once per finished download; when photonum reaches the name count, the successful
     * paths are appended in their original order, not in the order downloads finished. Example:
     * three names with one empty gives photonum 1 after the loop, and two downloads bring it to 3.
     */
    private void onPicDone(int total) {
        photonum++;
        if (photonum == total) {
            dismissProgress();
            for (int j = 0; j < photoPathList.size(); j++) {
                if (!photoPathList.get(j).getPath().equals(""))
                    pathList.add(photoPathList.get(j).getPath());
            }
            photoAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 自定义弹出选择框
     */
    public void showBottomDialog(final List<ItemExpBean> list, final TextView et_text, final String type) {
        // Shows a one-column picker over list and, on selection, writes the name into et_text in
        // black and stores the name or id according to type. The "checkYear" and "insuranceYear"
        // keys also hide their month view when "未检" or "过保" is picked, and "car_type" hands the
        // choice to pinpai_v.
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int option1, int option2, int options3, View v) {
                        String name = list.get(option1).getPickerViewText();
                        et_text.setText(name);
                        et_text.setTextColor(Color.BLACK);
                        String showid = list.get(option1).getId();
                        // Colour, type and area keep the id; years and months keep the displayed
                        // name, since their options have empty ids.
                        if (type.equals("color")) colorid = showid;//颜色ID
                        else if (type.equals("types")) typeid = showid;//类型id
                        else if (type.equals("defaultyear")) defaultSelt = name;//首次上牌年份
                        else if (type.equals("defaultyue")) defaultmonth = name;//首次上牌月份
                        else if (type.equals("area")) areaid = showid;//所在区域id
                        else if (type.equals("checkYear")) {//年检到期时间(年份)
                            checkYear = name;
                            if (!name.equals("未检")) {
                                tv_carjiaoxianmonth.setVisibility(View.VISIBLE);
                            } else {
                                tv_carjiaoxianmonth.setVisibility(View.GONE);
                            }
                        } else if (type.equals("checkYearYue")) checkmonth = name;//年检到期时间(月份)
                        else if (type.equals("insuranceYear")) {//交强到期时间(年份)
                            jiaoxian = name;
                            if (!name.equals("过保")) {
                                tv_carjiaomonth.setVisibility(View.VISIBLE);
                            } else {
                                tv_carjiaomonth.setVisibility(View.GONE);
                            }
                        } else if (type.equals("insuranceMonth")) jiaoxianmonth = name;//交强到期时间(月份)
                        else if (type.equals("car_type")) pinpai_v(showid, name);
                    }
                })
                .build();
        pickerView.setPicker(list);
        pickerView.show();
    }

    /**
     * Applies a brand choice from the popup or a picker. The else branch clears models, series and
     * their labels, stores the new brand id and requests its models: with flag "model" in edit
     * mode (which chains into series through the handler) and with an empty flag in publish mode,
     * where the emptied model list makes the response become the models.
     */
    public void pinpai_v(String showid, String name) {
        // Right after a model tap (flag true), stale series are dropped before the brand changes.
        if (flag && carxiList.size() > 0) {
            carxiList.clear();
        }
        if (showid.equals("0") && showid.equals("")) {
            if (carxingList.size() > 0 && brandList.size() > 0 && carxiList.size() <= 0) {
                tv_carxilie.setText("");
                modelid = showid;
                if (in == 1) {
                    ShowCarOtherMessage("car_type", "" + modelid, "cars");
                } else {
                    ShowCarOtherMessage("car_type", "" + modelid, "");
                }
            } else {
                carsid = showid;
            }
        } else {
            carxingList.clear();
            carxiList.clear();
            et_cartype.setText("");
            tv_carxilie.setText("");
            et_carpinpaifenlei.setText(name); //品牌
            brandid = showid;

            if (in == 1) {
                ShowCarOtherMessage("car_type", "" + brandid, "model");
            } else {
                ShowCarOtherMessage("car_type", "" + brandid, "");
            }
        }
    }

    /**
     * One-column picker for models and series. Picking a model stores modelid, clears any earlier
     * series and requests series for it: edit mode uses flag "cars", publish mode uses an empty
     * flag, which appends to carxiList because carxingList is not empty. Picking a series only
     * stores carsid.
     */
    public void showCarBottomDialog(final List<CarTypeBean.CarMessage> list, final TextView et_text, final String type) {
        OptionsPickerView pickerView = new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {

                    @Override
                    public void onOptionsSelect(int option1, int option2, int options3, View v) {
                        String name = list.get(option1).getPickerViewText();
                        et_text.setText(name);
                        et_text.setTextColor(Color.BLACK);
                        String showid = list.get(option1).getId();
                        if (type.equals("cartype")) {
                            modelid = showid;
                            if (carxiList.size() > 0) {
                                tv_carxilie.setText("");
                                carxiList.clear();
                            }
                            if (in == 1) {
                                ShowCarOtherMessage("car_type", "" + modelid, "cars");
                            } else {
                                ShowCarOtherMessage("car_type", "" + modelid, "");
                            }
                        } else if (type.equals("carxi")) {
                            carsid = showid;
                        }

                    }
                }).build();
        pickerView.setPicker(list);
        pickerView.show();
    }


    /**
     * Routes clicks from every injected view with click = "onClick" to its picker, popup, activity
     * or video action.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cartype://点击选择类型
                showBottomDialog(typesList, tv_cartype, "types");
                break;
            case R.id.et_cararea://点击选择所属区域
                showBottomDialog(areaType, et_cararea, "area");
                break;
            case R.id.et_carpinpaifenlei://点击选择品牌分类
                // In publish mode, opening the brand popup counts as having chosen a brand, which
                // unlocks the model field.
                if (in != 1) {
                    checkpinpai = true;
                }
                if (pop.isShowing()) {
                    pop.dismiss();
                } else {
                    pop.showAsDropDown(popView);
                }

                break;
            case R.id.et_cartype://点击选择车型
                // Publish mode needs a brand first; in edit mode, models that are not loaded yet
                // are requested instead of showing an empty picker.
                if (in != 1) {
                    checktype = true;
                    if (checkpinpai) {
                        if (carxingList.size() <= 0) {
                            showCarBottomDialog(carxingList, et_cararea, "cartype");
                        } else {
                            showCarBottomDialog(carxingList, et_cartype, "cartype");
                        }
                    } else {
                        WinToast.makeText(mcontext, "请先选择爱车的品牌哟").show();
                        break;
                    }
                } else {
                    if (carxingList.size() <= 0) {
                        ShowCarOtherMessage("car_type", brandid, "model");
                    } else {
                        showCarBottomDialog(carxingList, et_cartype, "cartype");
                    }
                }
                flag = true;
                break;
            case R.id.tv_carxilie://点击选择车系
                if (in != 1) {
                    // Publish mode needs both brand and model taps before series can be picked; an
                    // empty series list shows a "no series" toast.
                    if (checkpinpai && checktype) {
                        if (carxiList.size() <= 0) {
                            WinToast.makeText(mcontext, "此品牌下没有车系").show();
                        } else {
                            showCarBottomDialog(carxiList, tv_carxilie, "carxi");
                        }
                    } else {
                        WinToast.makeText(mcontext, "请先选择爱车的品牌和型号哟").show();
                        break;
                    }
                } else {
                    if (carxiList.size() <= 0) {
                        WinToast.makeText(mcontext, "此品牌下没有车系").show();
                    } else {
                        showCarBottomDialog(carxiList, tv_carxilie, "carxi");
                    }
                }
                flag = false;
                break;
            case R.id.tv_carcolor://点击选择颜色
                showBottomDialog(colorList, tv_carcolor, "color");
                break;
            case R.id.tv_caryear://点击选择首次上牌(年份)
                showBottomDialog(defaultSeltList, tv_caryear, "defaultyear");
                break;
            case R.id.tv_carmonth://点击选择首次上牌(月份)
                showBottomDialog(monthList, tv_carmonth, "defaultyue");
                break;
            case R.id.tv_carjiandaoqi://点击选择年检到期(年份)
                showBottomDialog(checkYearList, tv_carjiandaoqi, "checkYear");
                break;
            case R.id.tv_carjiaoxianmonth://点击选择年检到期(月份)
                showBottomDialog(monthList, tv_carjiaoxianmonth, "checkYearYue");
                break;
            case R.id.tv_carjiaoqiang://点击选择交强到期(年份)
                showBottomDialog(insuranceYearList, tv_carjiaoqiang, "insuranceYear");
                break;
            case R.id.tv_carjiaomonth://点击选择交强到期(月份)
                showBottomDialog(monthList, tv_carjiaomonth, "insuranceMonth");
                break;
            case R.id.et_carphone://手机号码
                // Opens the phone chooser with the loaded phone options and the current
                // comma-joined value; the picked names return under Code_Phone.
                Bundle bundle = new Bundle();
                bundle.putString("title", "联系电话");
                bundle.putSerializable("list", (Serializable) phoneType);
                bundle.putString("codes", phone);
                bundle.putString("type", "name");
                bundle.putBoolean("isphone", true);
                gotoActivityForResult(ConditionActivity.class, bundle, CodeNum.Code_Phone);
                break;
            case R.id.tv_addphone://新增电话
                Intent intent = new Intent(mcontext, PhoneEditActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_carsubmit:
                postImg();
                break;
            case R.id.tv_replay:
                videoView.start();
                break;
            // Recording needs audio, camera and storage permissions. With them, an agreed user and
            // an open switch record at once; otherwise the tap marks agreement, sets isDianjiPay
            // and refreshes the switch and balance, and initOpen then records or offers recharge.
            // Without permissions it asks for them.
            case R.id.frame_video:
                if (AndPermission.hasPermission(this,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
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
                // Re-record: marks agreement and opens the camera if permissions were already
                // confirmed.
                agreeToVide = true;
                if (canPublic) {
                    bottomDialog();
                } else {
                    requestPermiss();
                }
                break;
            case R.id.iv_videoplaystate:
                // Hides the replay button and starts playback; the thumbnail is hidden only for a
                // new local recording, not for a stored video.
                tv_replay.setVisibility(View.GONE);
                if (videoUrl.equals("")) {
                    iv_videoimg.setVisibility(View.GONE);
                }
                videoView.start();
                break;
        }
    }

    /**
     * Posts uid and class "fang" to read the video switch, reminder texts, price and balance. With
     * the switch on, the record frame appears unless a video already exists. If the user already
     * agreed, a balance strictly above the price opens the camera (only for the tap flagged by
     * isDianjiPay) and anything else withdraws agreement and shows the recharge dialog; with
     * balance 5 and price 5 the dialog appears.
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
        http.send(HttpRequest.HttpMethod.POST, "https://www.server.example/App/User/VideoSwitch", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("open", responseInfo.result);
                dismissProgress();
                OpenBean bean = new Gson().fromJson(responseInfo.result, OpenBean.class);
                OpenBean.ResultBean resultBean = bean.getResult();
                if (bean.getStatus() == 200) {
                    shipinTitle = resultBean.getRemind();
                    shipinTitle2 = resultBean.getDirection();
                    videoOpen = resultBean.getSwitchX();
                    videoPrice = resultBean.getPrice();
                    balance = resultBean.getBalance();
                    if (videoOpen == 1) {
                        if (videoUrl.equals("")) {
                            frame_video.setVisibility(View.VISIBLE);
                        }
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
     * Low-balance prompt: the left button does nothing and the right one opens the recharge screen
     * with the current balance and signType "1".
     */
    public void dialogPay() {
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
     * True only between a video frame tap and the initOpen response it triggers, so the response
     * to the onCreate call does not open the camera by itself.
     */
    boolean isDianjiPay = false;

    /**
     * Starts the system video capture into a new file from getOutputMediaFileUri(3), at quality 0
     * with a 10-second limit; the result arrives in onActivityResult under
     * CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE.
     */
    public void bottomDialog() {
        Intent captureVideoIntent = new Intent("android.media.action.VIDEO_CAPTURE");
        Uri fileUri = getOutputMediaFileUri(3);
        captureVideoIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        captureVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
        captureVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10);
        startActivityForResult(captureVideoIntent,
                CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);


    }

    /**
     * Request code for video capture; it shares the number 101 with a handler message, but the two
     * never meet because one is a request code and the other a message code.
     */
    private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 101;

    /**
     * From API 24 (Build.VERSION_CODES.N) a content URI from the app's FileProvider authority is
     * passed, because exposing file URIs to another app throws there; older versions get a plain
     * file URI. Each call creates a new output name and sets allPath.
     */
    private Uri getOutputMediaFileUri(int type) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            uri = FileProvider.getUriForFile(this, "com.melledex.qizon.provider", getOutputMediaFile(type));
        else
            uri = Uri.fromFile(getOutputMediaFile(type));
        return uri;
    }

    /**
     * Builds a time-stamped file in the public Pictures folder under "Camera App", creating the
     * folder if needed and returning null if that fails. Type 1 gives "IMG_yyyyMMdd_HHmmss.jpg",
     * type 3 gives "VID_yyyyMMdd_HHmmss.mp4" and records it in allPath, and any other type returns
     * null.
     */
    public File getOutputMediaFile(int type) {
        File mediaFile = null;
        File mediaStorageDir = new File(Environment
                .getExternalStoragePublicDirectory
                        (Environment.DIRECTORY_PICTURES),
                "Camera App");
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("linc", "failed to create directory");
                return null;
            }
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
                .format(new Date());
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + ".jpg");
        } else if (type == 3) {
            //视频
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
            allPath = mediaFile.toString();
        }
        return mediaFile;
    }


    /**
     * Registers a listener on the player screen that stores a non-empty picked path as the current
     * recording; the log line shows the previous path before it is replaced.
     */
    public void initVideoFinish() {
        PlayVideoActiviy.setOnPickFinishListener(new PlayVideoActiviy.PickFinishListener() {

            @Override
            public void onPickFinish(String path) {
                final String videoPath = path;
                if (!TextUtils.isEmpty(videoPath)) {
                    Log.e("currentpath", currentInputVideoPath);
                    currentInputVideoPath = videoPath;
                }
            }
        });
    }

    /**
     * Switches the video area to the new recording: clears files queued in the uploader, resets
     * uploadSucc so this recording will be uploaded, loads it into the player, shows its
     * first-frame thumbnail and keeps its file name for toLoad.
     */
    public void videoFinish(final Uri uri) {
        uploader.clearFiles();
        uploadSucc = false;
        Log.e("-------path-------", currentInputVideoPath);
        frame_video.setVisibility(View.GONE);
        frame_hasvideo.setVisibility(View.VISIBLE);
        videoView.setVideoURI(uri);

        iv_videoimg.setVisibility(View.VISIBLE);
        iv_videoimg.setImageBitmap(getVideoBitmap(uri));
        fileName = currentInputVideoPath.substring(
                currentInputVideoPath.lastIndexOf("/") + 1, currentInputVideoPath.length());

    }

    /**
     * Requests upload credentials for the recording, titled with the brand, model and series text
     * and named by filename. On status 200 it stores the upload address, auth and video id and
     * starts VodUpload; any other status shows the server's error.
     */
    public void toLoad(String title, String filename) {
        OSSLog.enableLog();
        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        params.addBodyParameter("title", pinpai + model + cars);
        params.addBodyParameter("filename", filename);
        params.addBodyParameter("description", "描述");
        params.addBodyParameter("ip", "ip");
        http.send(HttpRequest.HttpMethod.POST, "https://www.server.example/App/Video/create_upload_video"
                , params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("uploadvideo", responseInfo.result);
                try {
                    VideoBean bean = new Gson().fromJson(responseInfo.result, VideoBean.class);
                    VideoBean.ResultBean result = bean.getResult();
                    if (bean.getStatus() == 200) {
                        uploadAddress = result.getUploadAddress() == null ? "" : result.getUploadAddress();
                        uploadAuth = result.getUploadAuth() == null ? "" : result.getUploadAuth();
                        videoId = result.getVideoId() == null ? "" : result.getVideoId();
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
     * Upload metadata: title, description, category id and processing on; when
     * isVodMode(uploadAuth) holds, the watermark is off and priority is 7.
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

    /**
     * Sets up the uploader with a callback and queues currentInputVideoPath, both only when
     * isVodMode(uploadAuth) holds, then always posts message 100 to handler1 to start uploading. A
     * successful upload marks uploadSucc and continues the submit chain with uploadImage; a
     * failure only shows a toast, so the listing is not submitted.
     */
    public void VodUpload(final String filename) {

        VODUploadCallback callback = new VODUploadCallback() {
            @Override
            public void onUploadSucceed(UploadFileInfo info) {
                OSSLog.logE("onsucceed----" + info.getFilePath() + "----" + info.getObject());
                uploadSucc = true;
                dismissProgress();
                uploadImage();
                Tmsg("上传成功");
            }

            @Override
            public void onUploadFailed(UploadFileInfo info, String code, String message) {
                OSSLog.logE("onfailed ----" + info.getFilePath() + " " + code + " " + message);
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

            // Each file gets the auth and address from toLoad as it starts, so both must be set
            // before the upload begins.
            @Override
            public void onUploadStarted(UploadFileInfo uploadFileInfo) {
                OSSLog.logE("onUploadStarted ------------ ");
                if (isVodMode(uploadAuth))
                    uploader.setUploadAuthAndAddress(uploadFileInfo, uploadAuth, uploadAddress);
                Log.e("file path:", uploadFileInfo.getFilePath() + ", endpoint: " + uploadFileInfo.getEndpoint() + ", bucket:" + uploadFileInfo.getBucket() + ", object:" + uploadFileInfo.getObject() + ", status:" + uploadFileInfo.getStatus());
            }
        };
        if (isVodMode(uploadAuth)) {
            uploader.init(callback);
            uploader.addFile(currentInputVideoPath, getVodInfo(1, filename, "车辆视频发布"));
        }

        handler1.sendEmptyMessage(100);
    }

    /**
     * Starts the queued upload on the main thread with a progress indicator; its message 100 is
     * unrelated to the model-loading 100 in the other handler.
     */
    private Handler handler1 = new Handler() {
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
     * Full-screen brand popup created once in showPopUp and toggled by the brand field.
     */
    Solve7PopupWindow pop = null;

    boolean hot = false;

    //开始请求权限
    public void requestPermiss() {
        // Asks for the four recording permissions with one request code, explaining through
        // mRationaleListener and reporting to listener, which updates canPublic.
        AndPermission.with(this)
                .requestCode(CodeNum.RECORD_AUDIO)
                .permission(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(listener)
                .rationale(mRationaleListener)
                .start();
    }

    /**
     * 权限申请说明弹窗
     */
    private RationaleListener mRationaleListener = new RationaleListener() {
        // Explains why recording needs the permissions; "好，给你" continues the system request and
        // "我拒绝" cancels it.
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            new AlertDialog.Builder(CarMessageActivity.this)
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
                    }).show();
        }
    };

    /**
     * 接收权限
     */
    public PermissionListener listener = new PermissionListener() {
        // On success canPublic is set only if every granted permission checks out, otherwise
        // refuse is shown. On failure recording is disabled with a toast, and refuse is shown only
        // when some permission is permanently denied.
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            if (AndPermission.hasPermission(CarMessageActivity.this, grantPermissions)) {
                canPublic = true;
            } else {
                refuse(CarMessageActivity.this);
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            canPublic = false;
            Tmsg("您拒绝了录像权限，求设置开启录像权限");
            // 用户否勾选了不再提示并且拒绝了权限，才提示用户去设置界面打开相应权限。
            if (AndPermission.hasAlwaysDeniedPermission(CarMessageActivity.this, deniedPermissions)) {
                refuse(CarMessageActivity.this);
            }
        }
    };


    /**
     * Handles results from the settings, phone chooser, recorder, album and camera screens. Cases
     * that read extras run only when data is not null; the camera case is checked outside that
     * guard because camera apps may return no data, in which case allPath is used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CodeNum.Permission) {
            requestPermiss();
        }
        if (data != null) {
            switch (requestCode) {
                case CodeNum.Code_Phone:
                    String names = data.getStringExtra("names");
                    et_carphone.setText(names);
                    break;
                // A recording returned under code 109 is renamed in its own folder to the current
                // milliseconds plus ".mp4", so "/d/v.mp4" becomes "/d/<millis>.mp4", and that new
                // path becomes the upload source.
                case 109:
                    //获取录像回来的地址
                    String path = data.getStringExtra("videopath");
                    String qian = path.substring(0, path.lastIndexOf("/") + 1);
                    //获取拼接前地址，文件自带地址 + 1 ，，多于1出现/ mp4/.mp4

                    File file = new File(path);
                    String newPath = qian + System.currentTimeMillis() + ".mp4";
                    file.renameTo(new File(newPath));
                    currentInputVideoPath = newPath;

                    break;
                case CodeNum.Request_Photo:
                    // The album returns the full selection, so the list is rebuilt from scratch
                    // with the add-tile placeholder restored at index 0 and empty entries dropped.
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
            }
        }
        if (requestCode == CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                String videoPath = allPath;
                if (!TextUtils.isEmpty(videoPath)) {
                    currentInputVideoPath = videoPath;
                    // The URI from the result is preferred; without one, the file written to
                    // allPath is played.
                    Uri uri = data != null && data.getData() != null ? data.getData() : Uri.fromFile(new File(videoPath));
                    videoFinish(uri);
                }

            }
        }
    }


    /**
     * Reads every form view, converts the price to whole units (12.5 becomes "125000.0") and
     * validates in a fixed order, showing the first problem as a toast. Months may stay empty only
     * when the year is "未检" or "过保", and the description is limited to 300 characters. If a video
     * is wanted (switch on, user agreed) and not yet uploaded, the video goes first and its
     * success continues with uploadImage; otherwise images are sent at once.
     */
    public void postImg() {
        des = et_carscription.getText().toString();                 //描述
        pinpai = et_carpinpaifenlei.getText().toString();           //品牌
        defaultSelt = tv_caryear.getText().toString();              //首次上牌（年份）
        defaultmonth = tv_carmonth.getText().toString();
        model = et_cartype.getText().toString();                    //型号
        cars = tv_carxilie.getText().toString();                    //车系
        checkYear = tv_carjiandaoqi.getText().toString();           //年检到期年份
        checkmonth = tv_carjiaoxianmonth.getText().toString();      //年检到期
        jiaoxian = tv_carjiaoqiang.getText().toString();            //交强到期年份
        jiaoxianmonth = tv_carjiaomonth.getText().toString();       //交强到期月份
        price = et_carprice.getText().toString(); //价格
        if (!price.equals("")) {
            price = (Double.parseDouble(price) * 10000) + "";
        }
        gongli = et_cargongli.getText().toString();    //公里数
        constant = et_carmaster.getText().toString();  //联系人
        phone = et_carphone.getText().toString();      //联系电话
        qq = et_carqq.getText().toString();            //qq
        weixin = et_carweixin.getText().toString();    //微信
        if (typeid.equals("")) {
            WinToast.makeText(mcontext, "请选择类型").show();
        } else if (areaid.equals("")) {
            WinToast.makeText(mcontext, "请选择所属区域").show();
        } else if (pinpai.equals("")) {
            WinToast.makeText(mcontext, "请选择品牌分类").show();
        } else if (model.equals("")) {
            WinToast.makeText(mcontext, "请选择车型").show();
        } else if (price.equals("")) {
            WinToast.makeText(mcontext, "价格不能为空").show();
        } else if (defaultSelt.equals("")) {
            WinToast.makeText(mcontext, "请选择首次上牌年份").show();

        } else if (defaultmonth.equals("")) {
            WinToast.makeText(mcontext, "请选择首次上牌月份").show();

        } else if (checkYear.equals("")) {
            WinToast.makeText(mcontext, "请选择年检到期年份").show();
        } else if (checkmonth.equals("") && !checkYear.equals("未检")) {
            WinToast.makeText(mcontext, "请选择年检到期月份").show();
        } else if (jiaoxian.equals("")) {
            WinToast.makeText(mcontext, "请选择交险到期年份").show();
        } else if (jiaoxianmonth.equals("") && !jiaoxian.equals("过保")) {
            WinToast.makeText(mcontext, "请选择交险到期月份").show();
        } else if (des.equals("")) {
            WinToast.makeText(mcontext, "请填写描述").show();
        } else if (des.length() > 300) {
            WinToast.makeText(mcontext, "信息描述不能超过300字").show();
        } else if (constant.equals("")) {
            WinToast.makeText(mcontext, "请输入联系人").show();
        } else if (phone.equals("")) {
            WinToast.makeText(mcontext, "请输入联系电话").show();
        } else if (uploadSucc || videoOpen != 1 || !agreeToVide) {
            uploadImage();
        } else {
            toLoad("" + System.currentTimeMillis(), fileName);
        }
    }

    /**
     * When only the placeholder is left, the listing is submitted with no images. Otherwise each
     * non-empty path is added as "Pic" plus its list index, so the first photo is Pic1 because
     * index 0 is the placeholder; the server returns an img_val string that goes to toSubmitOffer,
     * and a failure stops the submit chain.
     */
    public void uploadImage() {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        if (pathList.size() == 1 && pathList.get(0).equals("")) {
            toSubmitOffer("");
        } else {
            for (int i = 0; i < pathList.size(); i++) {
                if (!pathList.get(i).equals("")) {
                    params.addBodyParameter("Pic" + i, ToImg.scal(pathList.get(i)));
                }
            }
            http.send(HttpRequest.HttpMethod.POST, "https://www.server.example/App/User/uploadImg", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    dismissProgress();
                    Log.e("-----img-----", responseInfo.result);
                    PicMessBean bean = new Gson().fromJson(responseInfo.result, PicMessBean.class);
                    if (bean.getStatus() == 200) {
                        PicMessBean.ResultBean resultBean = bean.getResult();
                        String s = resultBean.getImg_val() == null ? "" : resultBean.getImg_val();
                        toSubmitOffer(s);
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
     * Sends the whole form: edit mode posts to User/esauto with auto_id, publish mode to
     * User/sauto. video_id and video_price are added only after a successful upload with a known
     * id. Status 200 shows the server's message, returns result code 111 with flag "ok" and closes
     * the screen; otherwise the server's error message is shown.
     */
    public void toSubmitOffer(String result) {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        String url = "";
        if (in == 1) {
            url = "User/esauto";
            params.addBodyParameter("auto_id", carId);//车辆id
        } else {
            url = "User/sauto";
        }
        params.addBodyParameter("types", "" + typeid); //type
        params.addBodyParameter("brand", brandid);//品牌
        params.addBodyParameter("models", modelid);  //车型id
        params.addBodyParameter("cars", carsid);  //车系id

        params.addBodyParameter("color", "" + colorid);
        params.addBodyParameter("gls", gongli);
        params.addBodyParameter("jg", price);
        params.addBodyParameter("defaultSelt", defaultSelt);
        params.addBodyParameter("defaultMonth", defaultmonth);

        params.addBodyParameter("qy", areaid);
        params.addBodyParameter("checkYear", checkYear);
        params.addBodyParameter("checkMonth", checkmonth);

        params.addBodyParameter("insuranceYear", jiaoxian);
        params.addBodyParameter("insuranceMonth", jiaoxianmonth);
        params.addBodyParameter("content", des);
        params.addBodyParameter("photo_val", "");
        params.addBodyParameter("img_val", result);

        if (!videoId.equals("") && uploadSucc) {
            params.addBodyParameter("video_id", videoId);
            params.addBodyParameter("video_price", videoPrice + "");
        }
        params.addBodyParameter("ContactMan", constant);
        params.addBodyParameter("Tel", phone);

        params.addBodyParameter("qq", qq);
        params.addBodyParameter("WeiXin", weixin);

        http.send(HttpRequest.HttpMethod.POST, "https://www.server.example/App/" + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("-car", responseInfo.result);
                MessageBean bean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                if (bean.getStatus() == 200) {
                    WinToast.makeText(mcontext, bean.getResult()).show();
                    Intent intent = new Intent();
                    intent.putExtra("flag", "ok");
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
     * Balances the registration in onStart so the destroyed screen no longer receives zoom events.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Builds the brand popup once: a full-screen, focusable window whose back button dismisses it,
     * a vertical list backed by mDatas through the City1Adapter and the index bar with its hint
     * text. The background drawable is set together with outside touch so taps outside the content
     * can close it.
     */
    private void showPopUp() {
        View view = View.inflate(this, R.layout.pop_chexing2, null);
        pop = new Solve7PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //给popupwindow设置动画
        pop.setAnimationStyle(R.style.popwin_anim_style2);
        //popupWindow自身可以点击
        pop.setFocusable(true);
        //对外部可以点击
        pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        mRv = (RecyclerView) view.findViewById(R.id.rv);
        mIndexBar = (IndexBar) view.findViewById(R.id.indexBar);
        mManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRv.setLayoutManager(mManager);
        ImageButton viewQ = (ImageButton) view.findViewById(R.id.common_back);
        viewQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        mRv.setAdapter(mAdapter = new City1Adapter(this, mDatas, this));
        mTvSideBarHint = (TextView) view.findViewById(R.id.tvSideBarHint);//HintTextView
        mIndexBar = (IndexBar) view.findViewById(R.id.indexBar);//IndexBar


    }

    @Override
    public void onLocationCityClick(View view) {
    }

    /**
     * Hot brand rows map straight onto brandRList by position; the choice is applied by pinpai_v
     * and the popup closes.
     */
    @Override
    public void onHotCityClick(View view, int position) {
        Log.e("post", "-----------------热门-----------------");
        pinpai_v(brandRList.get(position).getId(), brandRList.get(position).getName());
        pop.dismiss();
    }

    /**
     * List positions are one ahead of brandList, so position 1 selects brandList[0]; the choice is
     * applied by pinpai_v and the popup closes.
     */
    @Override
    public void onCityItemClick(View view, int position) {
        Log.e("post", "-----------------全部-----------------" + (position));
        pinpai_v(brandList.get(position - 1).getId(), brandList.get(position - 1).getName());
        pop.dismiss();
    }

    /**
     * Turns each brand into a popup row whose index letter comes from alphabet, which the index
     * bar uses to group rows, then refreshes the adapter; rows are appended, never replaced.
     */
    private void setCityData(List<ItemExpBean> allCity) {
        for (int i = 0; i < allCity.size(); i++) {
            CityBean cityBean = new CityBean();
            cityBean.setCityPin(allCity.get(i).getAlphabet());
            cityBean.setName(allCity.get(i).getName());
            cityBean.setImg(allCity.get(i).getImg());
            mDatas.add(cityBean);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Layout manager of the brand list, created in showPopUp and passed to the index bar so a
     * letter tap can scroll the list.
     */
    private LinearLayoutManager mManager;

    /**
     * RecyclerView 位置
     */
    RecyclerView mRv;
    /**
     * 显示指示器 TextView
     */
    private TextView mTvSideBarHint;
    /**
     * Char 列表指示
     */
    IndexBar mIndexBar;

    /**
     * Connects the index bar to the hint text, the brand list's layout manager and the same mDatas
     * rows, so it must run after setCityData has filled them.
     */
    private void setIndexBar(LinearLayoutManager mManager) {
        mIndexBar.//
                setmPressedShowTextView(mTvSideBarHint)//设置HintTextView
                .setNeedRealIndex(true)//设置需要真实的索引
                .setmLayoutManager(mManager)//设置RecyclerView的LayoutManager
                .setmSourceDatas(mDatas);//设置数据
    }


    /**
     * Shows the replay button when playback ends; it is attached only to a stored video loaded in
     * edit mode.
     */
    class MyPlayerOnCompletionListener implements MediaPlayer.OnCompletionListener {

        @Override
        public void onCompletion(MediaPlayer mp) {
            tv_replay.setVisibility(View.VISIBLE);
        }

    }


}
