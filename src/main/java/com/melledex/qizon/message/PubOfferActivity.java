/*
 * Lets a user fill in and submit a job-seeker resume form, either as a new resume or as an edit of
 * an existing one picked by the "rid" intent extra. onCreate chooses initDate (new) or initDate2
 * (edit). Each asks the resume endpoint for the picker option lists, and initDate2 also copies the
 * stored record into the views. Taps on picker fields go through showBottomDialog, which writes
 * the chosen id, code or text into the matching String field. The submit button runs checkNull,
 * then postImg uploads photos, then handler message 100 triggers toSubmitOffer. That last step
 * posts every field and finishes the activity with result 111. pathList is shared by the photo
 * strip adapter, the album picker result, the download helpers and the upload; its index 0 is
 * always the empty "add" entry.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.melledex.qizon.bean.Offer2Bean;
import com.melledex.qizon.bean.OfferBean;
import com.melledex.qizon.bean.PhotoPath;
import com.melledex.qizon.bean.PicMessageBean;
import com.melledex.qizon.intface.TwoCallBack;
import com.melledex.qizon.tool.CodeNum;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.tool.StaticUtil;
import com.melledex.qizon.ui.MyZoomImageView;
import com.melledex.qizon.ui.PopLookPic;
import com.melledex.qizon.ui.WinToast;
import com.melledex.qizon.user.PhoneEditActivity;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.squareup.picasso.Picasso;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener for the form's clickable views, and TwoCallBack for the photo
 * strip. left opens the picker or a preview, and right removes an entry.
 */
public class PubOfferActivity extends BaseActivity implements View.OnClickListener, TwoCallBack {
    /**
     * Each field below is injected from the layout by its ZyInjector id. Those with click set to
     * "onClick" are exactly the views whose ids appear as cases in the onClick switch.
     */
    @ZyInjector(id = R.id.et_offername)
    private EditText et_offername;
    @ZyInjector(id = R.id.et_offersex, click = "onClick")
    private TextView et_offersex;
    @ZyInjector(id = R.id.et_offerbirthday, click = "onClick")
    private TextView et_offerbirthday;
    @ZyInjector(id = R.id.et_offerzhiwei)
    private EditText et_offerzhiwei;
    @ZyInjector(id = R.id.et_offerjieshao)
    private EditText et_offerjieshao;
    @ZyInjector(id = R.id.et_offerphone, click = "onClick")
    private TextView et_offerphone;
    @ZyInjector(id = R.id.tv_offerjuzhudi, click = "onClick")
    private TextView tv_offerjuzhudi;
    @ZyInjector(id = R.id.et_offermaxxueli, click = "onClick")
    private TextView et_offermaxxueli;
    @ZyInjector(id = R.id.et_offerexperience, click = "onClick")
    private TextView tv_offerexperience;
    @ZyInjector(id = R.id.tv_offerhangye, click = "onClick")
    private TextView tv_offerhangye;
    @ZyInjector(id = R.id.tv_worktype, click = "onClick")
    private TextView tv_worktype;
    @ZyInjector(id = R.id.et_offeryqzhiwei)
    private EditText et_offeryqzhiwei;
    @ZyInjector(id = R.id.tv_offerqwmoney, click = "onClick")
    private TextView tv_offerqwmoney;
    @ZyInjector(id = R.id.tv_offeronoff, click = "onClick")
    private TextView tv_offeronoff;
    @ZyInjector(id = R.id.iv_pic, click = "onClick")
    private ImageView iv_offerpic;
    @ZyInjector(id = R.id.btn_offersubmit, click = "onClick")
    private Button btn_offersubmit;
    @ZyInjector(id = R.id.tv_addphone, click = "onClick")
    private TextView tv_add;
    @ZyInjector(id = R.id.tv_mess1, click = "onClick")
    private TextView tv_mess1;
    @ZyInjector(id = R.id.tv_mess2, click = "onClick")
    private TextView tv_mess2;
    @ZyInjector(id = R.id.tv_mess3, click = "onClick")
    private TextView tv_mess3;
    @ZyInjector(id = R.id.rt_my, click = "onClick")
    private RelativeLayout rt_my;
    @ZyInjector(id = R.id.iv_close, click = "onClick")
    private ImageView iv_close;
    @ZyInjector(id = R.id.et_workjingli)
    private EditText et_workjingli;
    @ZyInjector(id = R.id.et_edujingli)
    private EditText et_edujingli;
    @ZyInjector(id = R.id.et_overschool)
    private EditText et_overschool;  //毕业院校
    @ZyInjector(id = R.id.linear_basemess)
    LinearLayout linear_basemess;
    @ZyInjector(id = R.id.linear_fengcai)
    LinearLayout linear_fengcai;
    @ZyInjector(id = R.id.linear_yinsi)
    LinearLayout linear_yinsi;
    /**
     * The checked state mirrors isauto: checked means "1", unchecked means "0". initDate2 sets it
     * from the stored record, and the onClick case keeps isauto in step when the user toggles it.
     */
    @ZyInjector(id = R.id.cb_jianli, click = "onClick")
    private CheckBox cb_jianli;
    @ZyInjector(id = R.id.photo_recyclerView)
    private RecyclerView photo_recyclerView;
    @ZyInjector(id = R.id.tv_gangweitype, click = "onClick")
    private TextView tv_gangweitype;
    @ZyInjector(id = R.id.tv_hunfou, click = "onClick")
    private TextView tv_hunfou;
    @ZyInjector(id = R.id.tv_phonestate, click = "onClick")
    private TextView tv_phonestate;
    @ZyInjector(id = R.id.tv_novisphonestate, click = "onClick")
    private TextView tv_novisphonestate;
    @ZyInjector(id = R.id.tv_offerphotostate, click = "onClick")
    private TextView tv_offerphotostate;
    /**
     * The row for choosing the industry that may not see the phone number. initDate hides it,
     * initDate2 shows it only when jlkg is "2" and the deny industry matches, and the "yinsi"
     * picker shows it for any choice other than "1".
     */
    @ZyInjector(id = R.id.hangyeLinear)
    private LinearLayout hangyeLinear;

    /**
     * Preview pop-ups for strip photos and for the head photo. Each is created and initialised on
     * first use, then reused, and both are dismissed when a ZoomEvent arrives.
     */
    private PopLookPic popLookPic;
    private PopLookPic popLookPicHead;

    /**
     * Picker option lists, each holding ItemExpBean id/name/code triples built by topTitle. Null
     * ids, names and codes from the server are stored as "", so the equals calls made on them
     * later during matching cannot throw.
     */
    private List<ItemExpBean> phoneType = new ArrayList<>();
    private List<ItemExpBean> areaType = new ArrayList<>();
    private List<ItemExpBean> sexList = new ArrayList<>();
    private List<ItemExpBean> hangyeList = new ArrayList<>();
    private List<ItemExpBean> xueliList = new ArrayList<>();
    private List<ItemExpBean> nianxianList = new ArrayList<>();
    private List<ItemExpBean> xinziList = new ArrayList<>();
    private List<ItemExpBean> zhaopianStateList = new ArrayList<>();
    /**
     * yearList is built locally by initYear and phoneType by initPhone. The other lists come from
     * the resume response, guarded by size checks so a list is filled only while it is empty.
     */
    private List<ItemExpBean> yearList = new ArrayList<>();
    private List<ItemExpBean> gangweiTypeList = new ArrayList<>();
    /**
     * Second-level job categories, filled only in edit mode from gw_second. They are used to turn
     * the stored comma-separated category ids back into display names.
     */
    private List<ItemExpBean> gangweiType2List = new ArrayList<>();
    private List<ItemExpBean> workTypeList = new ArrayList<>();
    private List<ItemExpBean> isHunList = new ArrayList<>();
    private List<ItemExpBean> jlOpenList = new ArrayList<>();
    /**
     * Cache targets created by toBasePic, in request order rather than completion order. A failed
     * download blanks its path so onPicDone leaves it out of pathList.
     */
    private ArrayList<PhotoPath> photoPathList = new ArrayList<>();
    /**
     * Empty means no head photo. It holds a server-relative path after initDate2, a local file
     * path after a download or album pick, and the server's returned value after a successful
     * upload in postImg.
     */
    private String headphoto = "";
    /**
     * Counts gallery entries that have finished, whether downloaded, failed or empty. onPicDone
     * publishes the photos once this equals the number of split entries.
     */
    private int photonum = 0;
    /**
     * Never reassigned, so the head photo's PhotoPath always gets position 0.
     */
    int headPicPosition = 0;

    /**
     * Paths shown in the horizontal photo strip. Index 0 is always "" and acts as the "add" tile
     * (left with position 0). Real image paths follow, and postImg sends the entry at index i as
     * "Pic" + (i + 1).
     */
    private ArrayList<String> pathList = new ArrayList<>();
    private PhotoRecycleAdapter photoAdapter;
    /**
     * Empty for a new resume, otherwise the id of the resume being edited. It decides which loader
     * runs, the "type" passed to the photo picker, and which submit endpoint is used.
     */
    private String rid = "";


    private String name = "";  //姓名
    private String jieshao = "";  //自我介绍
    private String hiszhiwei = "";  //历史职位
    private String education = "";  //毕业院校
    private String jiaoyu = "";  //教育经历
    private String workjingli = "";  //工作经历
    private String gangwei = "";  //岗位
    private String year = ""; //出生年份
    /**
     * The selection fields below hold picker ids or codes, except qy, year and phone, which hold
     * the chosen display text. All start as "", and checkNull treats "" as not chosen.
     */
    private String sexId = "";
    private String qy = "";  //所在区域
    private String xueliId = "";  //学历
    private String nianxianId = "";  //工作年限
    private String zpStateId = "";  //照片状态
    private String workTypeCode = "";  //工作性质
    private String hangyeCode = "";  //行业
    private String phone = "";  //联系电话
    private String first_cate = "";  //岗位类型
    private String gangwTypeId = "";  //岗位类别
    private String xinziId = "";   //薪资状况
    private String ismarriageid = "";   //婚否Id
    /**
     * Phone visibility choice; "2" makes orderShangjiaCode required and sent as deny_hy, while
     * choosing "1" clears that code.
     */
    private String jlshowId = "";  //电话是否公开
    private String orderShangjiaCode = ""; //电话隐藏上交代码
    private String isauto = "1";   //是否自动刷新简历
    /**
     * Comma-separated server paths of the gallery photos. It is read from the stored record in
     * edit mode and replaced by the upload response when that response contains "Pic1".
     */
    private String pic1 = "";


    /**
     * Each flag tracks whether its section is expanded; the matching header tap flips both the
     * section's visibility and the flag.
     */
    private boolean baseShow = true;  //基本信息，默认展开
    private boolean fengcaiShow = true;  //风采展现, 默认展开
    private boolean yinsiShow = true;  //隐私设置



    /**
     * Registers for EventBus events while the activity is started, paired with the unregister in
     * onStop, so ZoomEvents reach onMessageEvent only between those two calls.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    /**
     * Sets up the form: the layout, title and feedback button first, then the mode-specific load,
     * then the locally built lists and the photo strip.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myoffer);
        showRightYijian("意见反馈");
        rid = getIntent().getStringExtra("rid");
        // A missing extra becomes "", so every later rid.equals call has a non-null receiver and
        // "" can stand for new-resume mode.
        rid = rid == null ? "" : rid;
        // Keeps the soft keyboard hidden when the form first opens, even though several edit texts
        // are present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTitle("我的简历");

        // With no rid the option lists are loaded with defaults; with a rid the lists and the
        // stored record are loaded and copied into the views.
        if ("".equals(rid)) {
            initDate();
        } else {
            initDate2();
        }
        // These run straight after the asynchronous load starts. initGridView creates photoAdapter
        // synchronously here, so it exists before initDate2's response can reach toBasePic, which
        // calls notifyDataSetChanged on it.
        initPhone();
        initYear();
        initGridView();
        // For a new resume the photo section starts open and the privacy section closed, and
        // automatic refresh defaults to checked, which matches isauto's initial "1".
        if (rid.equals("")) {

            linear_fengcai.setVisibility(View.VISIBLE);
            tv_mess2.setText("↓收起显示");
            linear_yinsi.setVisibility(View.GONE);
            tv_mess3.setText("↓展开显示");
            cb_jianli.setChecked(true);
        }

    }

    /**
     * Seeds pathList with the "" entry before creating the adapter, so the strip starts with just
     * the add tile. The activity is handed to the adapter as its TwoCallBack listener.
     */
    public void initGridView() {
        pathList.add("");
        photoAdapter = new PhotoRecycleAdapter(mcontext, pathList, "feedback", this);
            /*创建默认的线性LayoutManager*/
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mcontext);
           /*设置 recyclerview 布局方式为横向布局*/
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        // A horizontal LinearLayoutManager lays the photo tiles out in a single scrolling row.
        photo_recyclerView.setLayoutManager(mLayoutManager);
        photo_recyclerView.setAdapter(photoAdapter);
    }

    /**
     * Position 0 is the add tile and opens AlbumPhotoBaseActivity with the current paths, "edit"
     * or "add" depending on rid, and a count of 10. Its answer comes back in onActivityResult
     * under Request_Photo. Any other position opens a preview of the strip starting at that index.
     */
    @Override
    public void left(int position) {
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("albums", pathList);
            //添加图片
            if (!rid.equals("")) {
                bundle.putString("type", "edit");
            } else {
                bundle.putString("type", "add");
            }
            bundle.putInt("count", 10);
            gotoActivityForResult(AlbumPhotoBaseActivity.class, bundle, CodeNum.Request_Photo);
        } else {
            // The preview pop-up is built and initialised once, then reused for later taps.
            if (popLookPic == null) {
                popLookPic = new PopLookPic(PubOfferActivity.this);
                popLookPic.init();
            }
            // A fresh inflation of the activity layout is passed as the view for showPop. The save
            // listener does nothing here.
            popLookPic.showPop(LayoutInflater.from(PubOfferActivity.this).inflate(R.layout.activity_myoffer, null), pathList, position, new PopLookPic.MySaveOnClickListener() {
                @Override
                public void onSaveClick(int position) {
                }
            });
        }
    }

    /**
     * Removes the tapped entry and redraws the strip; onActivityResult and postImg read pathList
     * afterwards, so removal here also drops the photo from the next upload.
     */
    @Override
    public void right(int position) {
        pathList.remove(position);
        photoAdapter.notifyDataSetChanged();

    }

    //初始化出生日期
    public void initYear() {
        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        int chushengYear = currentYear - 18 - 40;
        int latestBirthYear = currentYear - 18;

        for (int i = chushengYear; i <= latestBirthYear; i++) {
            name = String.valueOf(i);
            topTitle("", name, "", yearList);
        }

    }

    /**
     * Fetches the user's phone numbers by posting type "mobile" and the stored uid as "lx". Each
     * returned string becomes a phoneType option with empty id and code, which is why the "phone"
     * picker branch stores the display text itself.
     */
    private void initPhone() {
        showProgress();
        String uid = SharePreferenceUtil.getSharedStringData(getApplicationContext(), "uid");
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "mobile");
        params.addBodyParameter("lx", uid);
        http.send(HttpRequest.HttpMethod.POST, "https://www.resume-portal.example/App/Pub/getTypes", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("phoneList", arg0.result);
                dismissProgress();
                MyPhoneBean bean = new Gson().fromJson(arg0.result, MyPhoneBean.class);
                // A null result array makes the loop throw; the catch only prints the trace, so
                // phoneType stays empty and the phone picker opens with no options.
                try {
                    for (int i = 0; i < bean.getResult().length; i++) {
                        String name = bean.getResult()[i];
                        topTitle("", name, "", phoneType);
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

    //初始化数据
    public void initDate() {
        showProgress();
        HttpUtils http = new HttpUtils();
        // The persistent cookie store sends the saved session cookies with the request. The resume
        // endpoints rely on them, whereas initPhone identifies the user by posting uid instead.
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        http.send(HttpRequest.HttpMethod.POST, "https://www.resume-portal.example/App/User/resume", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("offerdata", arg0.result);  //第一次进入简历
                try {
                    OfferBean bean = new Gson().fromJson(arg0.result, OfferBean.class);
                    OfferBean.ResultBean mr = bean.getResult();
                    //性别
                    if (sexList.size()<=0){
                        for (int i = 0; i < mr.getXb().size(); i++) {
                            OfferBean.ResultBean.XbBean xbBean = mr.getXb().get(i);
                            String id, name;
                            if (xbBean.getId() == null) {
                                id = "";
                            } else {
                                id = xbBean.getId();
                            }
                            if (xbBean.getName() == null) {
                                name = "";
                            } else {
                                name = xbBean.getName();
                            }

                            topTitle(id, name, "", sexList);
                        }
                    }


                    //照片状态
                    if (zhaopianStateList.size() <= 0) {
                        for (int i = 0; i < mr.getZpstate().size(); i++) {
                            OfferBean.ResultBean.ZpstateBean zpstateBean = mr.getZpstate().get(i);
                            String id, name;
                            if (zpstateBean.getId() == null) {
                                id = "";
                            } else {
                                id = zpstateBean.getId();
                            }
                            if (zpstateBean.getName() == null) {
                                name = "";
                            } else {
                                name = zpstateBean.getName();
                            }
                            topTitle(id, name, "", zhaopianStateList);
                            // Only the first photo-state option is shown and stored as the current
                            // choice. The deny-industry row is hidden at that point, since no
                            // phone-hiding choice has been made yet.
                            if (i == 0) {
                                tv_offerphotostate.setText(name);
                                zpStateId = id;
                                hangyeLinear.setVisibility(View.GONE);
                            }
                        }
                    }

                    //区域
                    if (areaType.size() <= 0) {
                        for (int i = 0; i < mr.getQy().size(); i++) {
                            OfferBean.ResultBean.QyBean qyBean = mr.getQy().get(i);
                            String id, name;
                            if (qyBean.getID() == null) {
                                id = "";
                            } else {
                                id = qyBean.getID();
                            }
                            if (qyBean.getQy() == null) {
                                name = "";
                            } else {
                                name = qyBean.getQy();
                            }
                            topTitle(id, name, "", areaType);
                        }
                    }

                    //学历
                    if (xueliList.size() <= 0) {
                        for (int i = 0; i < mr.getXl().size(); i++) {
                            OfferBean.ResultBean.XlBean xlBean = mr.getXl().get(i);
                            String id, name;
                            if (xlBean.getID() == null) {
                                id = "";
                            } else {
                                id = xlBean.getID();
                            }
                            if (xlBean.getZw_name() == null) {
                                name = "";
                            } else {
                                name = xlBean.getZw_name();
                            }

                            topTitle(id, name, "", xueliList);
                        }
                    }

                    //工作年限
                    if (nianxianList.size() <= 0) {
                        for (int i = 0; i < mr.getGznx().size(); i++) {
                            OfferBean.ResultBean.GznxBean nxBean = mr.getGznx().get(i);
                            String id, name;
                            if (nxBean.getID() == null) {
                                id = "";
                            } else {
                                id = nxBean.getID();
                            }
                            if (nxBean.getZw_name() == null) {
                                name = "";
                            } else {
                                name = nxBean.getZw_name();
                            }
                            topTitle(id, name, "", nianxianList);
                        }
                    }


                    //行业
                    if (hangyeList.size() <= 0) {
                        for (int i = 0; i < mr.getHy().size(); i++) {
                            OfferBean.ResultBean.HyBean hyBean = mr.getHy().get(i);
                            String id, name, code;
                            if (hyBean.getId() == null) {
                                id = "";
                            } else {
                                id = hyBean.getId();
                            }
                            if (hyBean.getName() == null) {
                                name = "";
                            } else {
                                name = hyBean.getName();
                            }
                            if (hyBean.getCode() == null) {
                                code = "";
                            } else {
                                code = hyBean.getCode();
                            }
                            topTitle(id, name, code, hangyeList);
                        }
                    }

                    //岗位类型
                    if (gangweiTypeList.size() <= 0) {
                        for (int i = 0; i < bean.getResult().getGw().size(); i++) {
                            OfferBean.ResultBean.GwBean gwBean = mr.getGw().get(i);
                            String id, name;
                            if (gwBean.getId() == null) {
                                id = "";
                            } else {
                                id = gwBean.getId();
                            }
                            if (gwBean.getName() == null) {
                                name = "";
                            } else {
                                name = gwBean.getName();
                            }
                            topTitle(id, name, "", gangweiTypeList);
                        }
                    }
                    //工作性质
                    if (workTypeList.size() <= 0) {
                        for (int i = 0; i < bean.getResult().getGzxz().size(); i++) {
                            OfferBean.ResultBean.GzxzBean gzxzBean = mr.getGzxz().get(i);
                            String id, name, code;
                            if (gzxzBean.getId() == null) {
                                id = "";
                            } else {
                                id = gzxzBean.getId();
                            }
                            if (gzxzBean.getName() == null) {
                                name = "";
                            } else {
                                name = gzxzBean.getName();
                            }
                            // The work-type code is what showBottomDialog stores in workTypeCode
                            // and what toSubmitOffer sends as "nature".
                            code = gzxzBean.getCode() == null ? "" : gzxzBean.getCode();
                            topTitle(id, name, code, workTypeList);
                        }
                    }
                    //薪资
                    if (xinziList.size() <= 0) {
                        for (int i = 0; i < bean.getResult().getXz().size(); i++) {
                            OfferBean.ResultBean.XzBean xzBean = mr.getXz().get(i);
                            String id, name;
                            if (xzBean.getID() == null) {
                                id = "";
                            } else {
                                id = xzBean.getID();
                            }
                            if (xzBean.getZw_name() == null) {
                                name = "";
                            } else {
                                name = xzBean.getZw_name();
                            }
                            topTitle(id, name, "", xinziList);
                        }
                    }


                    //婚否
                    if (isHunList.size() <= 0) {
                        for (int i = 0; i < bean.getResult().getMarriage().size(); i++) {
                            OfferBean.ResultBean.MarriageBean marryBean = mr.getMarriage().get(i);
                            String id, name;
                            if (marryBean.getId() == null) {
                                id = "";
                            } else {
                                id = marryBean.getId();
                            }
                            if (marryBean.getName() == null) {
                                name = "";
                            } else {
                                name = marryBean.getName();
                            }
                            topTitle(id, name, "", isHunList);
                        }
                    }

                    //简历开关
                    if (jlOpenList.size() <= 0) {
                        for (int i = 0; i < bean.getResult().getJlkg().size(); i++) {
                            OfferBean.ResultBean.JlkgBean jlOpenBean = mr.getJlkg().get(i);
                            String id, name;
                            if (jlOpenBean.getId() == null) {
                                id = "";
                            } else {
                                id = jlOpenBean.getId();
                            }
                            if (jlOpenBean.getName() == null) {
                                name = "";
                            } else {
                                name = jlOpenBean.getName();
                            }
                            topTitle(id, name, "", jlOpenList);
                            // The first phone-visibility option becomes the shown text and
                            // jlshowId. Later picks through the "yinsi" picker replace it.
                            if (i == 0) {
                                tv_phonestate.setText(name);
                                jlshowId = id;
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

    //编辑的时候获取数据
    public void initDate2() {
        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        params.addBodyParameter("rid", rid);
        http.send(HttpRequest.HttpMethod.POST, "https://www.resume-portal.example/App/User/resume", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("offerdata", arg0.result);
                try {
                    Offer2Bean bean = new Gson().fromJson(arg0.result, Offer2Bean.class);
                    Offer2Bean.ResultBean mr = bean.getResult();
                    //性别
                    if (sexList.size()<=0){
                        for (int i = 0; i < mr.getXb().size(); i++) {
                            Offer2Bean.ResultBean.XbBean xbBean = mr.getXb().get(i);
                            String id, name;
                            if (xbBean.getId() == null) {
                                id = "";
                            } else {
                                id = xbBean.getId();
                            }
                            if (xbBean.getName() == null) {
                                name = "";
                            } else {
                                name = xbBean.getName();
                            }
                            topTitle(id, name, "", sexList);
                        }
                    }


                    //照片状态

                    if (zhaopianStateList.size() <= 0) {
                        for (int i = 0; i < mr.getZpstate().size(); i++) {
                            Offer2Bean.ResultBean.ZpstateBean zpstateBean = mr.getZpstate().get(i);
                            String id, name;
                            if (zpstateBean.getId() == null) {
                                id = "";
                            } else {
                                id = zpstateBean.getId();
                            }
                            if (zpstateBean.getName() == null) {
                                name = "";
                            } else {
                                name = zpstateBean.getName();
                            }
                            topTitle(id, name, "", zhaopianStateList);

                        }
                    }

                    //区域
                    if (areaType.size() <= 0) {
                        for (int i = 0; i < mr.getQy().size(); i++) {
                            Offer2Bean.ResultBean.QyBean qyBean = mr.getQy().get(i);
                            String id, name;
                            if (qyBean.getID() == null) {
                                id = "";
                            } else {
                                id = qyBean.getID();
                            }
                            if (qyBean.getQy() == null) {
                                name = "";
                            } else {
                                name = qyBean.getQy();
                            }
                            topTitle(id, name, "", areaType);
                        }
                    }

                    //学历
                    if (xueliList.size() <= 0) {
                        for (int i = 0; i < mr.getXl().size(); i++) {
                            Offer2Bean.ResultBean.XlBean xlBean = mr.getXl().get(i);
                            String id, name;
                            if (xlBean.getID() == null) {
                                id = "";
                            } else {
                                id = xlBean.getID();
                            }
                            if (xlBean.getZw_name() == null) {
                                name = "";
                            } else {
                                name = xlBean.getZw_name();
                            }

                            topTitle(id, name, "", xueliList);
                        }
                    }

                    //工作年限
                    if (nianxianList.size() <= 0) {
                        for (int i = 0; i < mr.getGznx().size(); i++) {
                            Offer2Bean.ResultBean.GznxBean nxBean = mr.getGznx().get(i);
                            String id, name;
                            if (nxBean.getID() == null) {
                                id = "";
                            } else {
                                id = nxBean.getID();
                            }
                            if (nxBean.getZw_name() == null) {
                                name = "";
                            } else {
                                name = nxBean.getZw_name();
                            }
                            topTitle(id, name, "", nianxianList);
                        }
                    }

                    //行业
                    if (hangyeList.size() <= 0) {
                        for (int i = 0; i < mr.getHy().size(); i++) {
                            Offer2Bean.ResultBean.HyBean hyBean = mr.getHy().get(i);
                            String id, name, code;
                            if (hyBean.getId() == null) {
                                id = "";
                            } else {
                                id = hyBean.getId();
                            }
                            if (hyBean.getName() == null) {
                                name = "";
                            } else {
                                name = hyBean.getName();
                            }
                            if (hyBean.getCode() == null) {
                                code = "";
                            } else {
                                code = hyBean.getCode();
                            }
                            topTitle(id, name, code, hangyeList);
                        }
                    }


                    //岗位类型1
                    if (gangweiTypeList.size() <= 0) {
                        for (int i = 0; i < bean.getResult().getGw().size(); i++) {
                            Offer2Bean.ResultBean.GwBean gwBean = mr.getGw().get(i);
                            String id, name;
                            if (gwBean.getId() == null) {
                                id = "";
                            } else {
                                id = gwBean.getId();
                            }
                            if (gwBean.getName() == null) {
                                name = "";
                            } else {
                                name = gwBean.getName();
                            }
                            topTitle(id, name, "", gangweiTypeList);
                        }
                    }
                    //岗位类型2
                    if (gangweiType2List.size() <= 0) {
                        for (int i = 0; i < bean.getResult().getGw_second().size(); i++) {
                            Offer2Bean.ResultBean.GwSecondBean gwBean = mr.getGw_second().get(i);
                            String id, name;
                            if (gwBean.getId() == null) {
                                id = "";
                            } else {
                                id = gwBean.getId();
                            }
                            if (gwBean.getName() == null) {
                                name = "";
                            } else {
                                name = gwBean.getName();
                            }
                            topTitle(id, name, "", gangweiType2List);
                        }
                    }
                    //工作性质
                    if (workTypeList.size() <= 0) {
                        for (int i = 0; i < bean.getResult().getGzxz().size(); i++) {
                            Offer2Bean.ResultBean.GzxzBean gzxzBean = mr.getGzxz().get(i);
                            String id, name, code;
                            if (gzxzBean.getId() == null) {
                                id = "";
                            } else {
                                id = gzxzBean.getId();
                            }
                            if (gzxzBean.getName() == null) {
                                name = "";
                            } else {
                                name = gzxzBean.getName();
                            }
                            code = gzxzBean.getCode() == null ? "" : gzxzBean.getCode();
                            topTitle(id, name, code, workTypeList);
                        }
                    }
                    //工作薪资
                    if (xinziList.size() <= 0) {
                        for (int i = 0; i < bean.getResult().getXz().size(); i++) {
                            Offer2Bean.ResultBean.XzBean xzBean = mr.getXz().get(i);
                            String id, name;
                            if (xzBean.getID() == null) {
                                id = "";
                            } else {
                                id = xzBean.getID();
                            }
                            if (xzBean.getZw_name() == null) {
                                name = "";
                            } else {
                                name = xzBean.getZw_name();
                            }
                            topTitle(id, name, "", xinziList);
                        }
                    }


                    //婚否
                    if (isHunList.size() <= 0) {
                        for (int i = 0; i < bean.getResult().getMarriage().size(); i++) {
                            Offer2Bean.ResultBean.MarriageBean marryBean = mr.getMarriage().get(i);
                            String id, name;
                            if (marryBean.getId() == null) {
                                id = "";
                            } else {
                                id = marryBean.getId();
                            }
                            if (marryBean.getName() == null) {
                                name = "";
                            } else {
                                name = marryBean.getName();
                            }
                            topTitle(id, name, "", isHunList);
                        }
                    }
                    //简历开关
                    if (jlOpenList.size() <= 0) {
                        for (int i = 0; i < bean.getResult().getJlkg().size(); i++) {
                            Offer2Bean.ResultBean.JlkgBean jlOpenBean = mr.getJlkg().get(i);
                            String id, name;
                            if (jlOpenBean.getId() == null) {
                                id = "";
                            } else {
                                id = jlOpenBean.getId();
                            }
                            if (jlOpenBean.getName() == null) {
                                name = "";
                            } else {
                                name = jlOpenBean.getName();
                            }
                            topTitle(id, name, "", jlOpenList);

                        }
                    }


                        // When the response has no rc record, the fields stay at their "" defaults
                        // and the form looks like a new one, although submission still goes to the
                        // edit endpoint because rid is set.
                        Offer2Bean.ResultBean.RcBean rcBean = mr.getRc();

                        if (rcBean != null) {
                            name = rcBean.getName() == null ? "" : rcBean.getName();
                            String workJingli = rcBean.getGzjl() == null ? "" : rcBean.getGzjl(); // 工作经历
                            String eduJingli = rcBean.getJyjl() == null ? "" : rcBean.getJyjl(); //教育经历
                            String jyXueli = rcBean.getJyxl() == null ? "" : rcBean.getJyxl();  //教育学历
                            String zwJieshao = rcBean.getZwpj() == null ? "" : rcBean.getZwpj();  //自我介绍
                            String nianxian = rcBean.getGznx() == null ? "" : rcBean.getGznx();  //工作年限
                            education = rcBean.getByyx() == null ? "" : rcBean.getByyx();//毕业院校
                            // A missing is_auto becomes "", which the checkbox logic below treats
                            // like "0" (unchecked), since only "1" checks it.
                            isauto = rcBean.getIs_auto()==null?"":rcBean.getIs_auto();//判断是否自动刷新：0-->不自动刷新；1-->自动刷新
                            gangwei = rcBean.getYqzw() == null ? "" : rcBean.getYqzw();  //岗位
                            phone = rcBean.getTel() == null ? "" : rcBean.getTel();  //电话
                            String statePhone = rcBean.getState() == null ? "" : rcBean.getState(); //状态拨打电话
                            sexId = rcBean.getXb() == null ? "" : rcBean.getXb();  //性别
                            year = rcBean.getYear() == null ? "" : rcBean.getYear();  //出生年份
                            qy = rcBean.getXjzd() == null ? "" : rcBean.getXjzd();  //所在区域
                            headphoto = rcBean.getPic0() == null ? "" : rcBean.getPic0();  //头像
                            pic1 = rcBean.getPic1()==null?"":rcBean.getPic1();
                            String offerkaiguan = rcBean.getJlkg() == null ? "" : rcBean.getJlkg();  //简历开关
                            gangwTypeId = rcBean.getCategory() == null ? "" : rcBean.getCategory();  //岗位种类
                            first_cate = rcBean.getFirst_cate() == null ? "" : rcBean.getFirst_cate();  //岗位类型


                            //赋值view

                            //性别：1--男，其他--女
                            if (sexId.equals("1")) {
                                et_offersex.setText("男");
                            } else {
                                et_offersex.setText("女");
                            }
                            et_offername.setText(name);
                            et_overschool.setText(education);
                            et_offersex.setTextColor(Color.BLACK);
                            et_offerbirthday.setText(year);
                            tv_offerjuzhudi.setText(qy);
                            tv_offerjuzhudi.setTextColor(Color.BLACK);


                            //学历===要根据id比较
                            for (int i = 0; i < xueliList.size(); i++) {
                                if (xueliList.get(i).getId().equals(jyXueli)) {
                                    et_offermaxxueli.setText(xueliList.get(i).getName());
                                    xueliId = rcBean.getJyxl() == null ? "" : rcBean.getJyxl();
                                }
                            }

                            et_offermaxxueli.setTextColor(Color.BLACK);
                            //工作年限
                            for (int i = 0; i < nianxianList.size(); i++) {
                                if (nianxianList.get(i).getId().equals(nianxian)) {
                                    tv_offerexperience.setText(nianxianList.get(i).getName());
                                    nianxianId = rcBean.getGznx() == null ? "" : rcBean.getGznx();
                                }
                            }
                            tv_offerexperience.setTextColor(Color.BLACK);
                            et_offerzhiwei.setText(rcBean.getMqzw());
                            //行业
                            for (int i = 0; i < hangyeList.size(); i++) {
                                // Industry is matched by code rather than id, the same value that
                                // is submitted back as yqhy.
                                if (hangyeList.get(i).getCode().equals(rcBean.getYqhy())) {
                                    tv_offerhangye.setText(hangyeList.get(i).getName());
                                    hangyeCode = rcBean.getYqhy() == null ? "" : rcBean.getYqhy();
                                }
                            }
                            //工作性质
                            for (int i = 0; i < workTypeList.size(); i++) {
                                if (workTypeList.get(i).getCode().equals(rcBean.getNature())) {
                                    tv_worktype.setText(workTypeList.get(i).getName());
                                    workTypeCode = rcBean.getNature() == null ? "" : rcBean.getNature();
                                }
                            }
                            // The stored category is a comma-separated id list. For example, "3,7"
                            // yields the names of entries 3 and 7 from gangweiType2List joined
                            // with commas, and empty pieces from doubled commas are skipped.
                            String gangwei2[] = gangwTypeId.split(",");
                            String gw = "";
                            for (int j = 0; j < gangwei2.length; j++) {

                                for (int i = 0; i < gangweiType2List.size(); i++) {
                                    if (!gangwei2[j].equals("")) {
                                        if (gangweiType2List.get(i).getId().equals(gangwei2[j])) {
                                            gw += gangweiType2List.get(i).getName() + ",";
                                        }
                                    }


                                }
                            }
                            // Drops the trailing comma added after the last name; for example
                            // "Sales,Design," becomes "Sales,Design".
                            if (gw.length() > 2) {
                                gw = gw.substring(0, gw.length() - 1);
                            }
                            tv_gangweitype.setText(gw);
                            //岗位希望薪资
                            for (int i = 0; i < xinziList.size(); i++) {
                                if (xinziList.get(i).getId().equals(rcBean.getQwxz())) {
                                    tv_offerqwmoney.setText(xinziList.get(i).getName());
                                    xinziId = rcBean.getQwxz() == null ? "" : rcBean.getQwxz();
                                }
                            }
                            //婚姻状况
                            for (int i = 0; i < isHunList.size(); i++) {
                                if (isHunList.get(i).getId().equals(rcBean.getMarriage())) {
                                    tv_hunfou.setText(isHunList.get(i).getName());
                                    ismarriageid = rcBean.getMarriage() == null ? "" : rcBean.getMarriage();
                                }
                            }

                            //照片状态
                            for (int i = 0; i < zhaopianStateList.size(); i++) {
                                if (zhaopianStateList.get(i).getId().equals(rcBean.getZpstate())) {
                                    tv_offerphotostate.setText(zhaopianStateList.get(i).getName());
                                    zpStateId = rcBean.getZpstate() == null ? "" : rcBean.getZpstate();
                                }
                            }

                            // Matches the stored phone-visibility id to its option; jlshowId stays
                            // "" when nothing matches, which checkNull reports.
                            for (int i = 0; i < jlOpenList.size(); i++) {
                                if (jlOpenList.get(i).getId().equals(offerkaiguan)) {
                                    tv_phonestate.setText(jlOpenList.get(i).getName());
                                    jlshowId = rcBean.getJlkg() == null ? "" : rcBean.getJlkg();
                                }

                            }
                            // With visibility "2" the deny-industry row is shown and
                            // orderShangjiaCode is restored only when the stored deny_hy code
                            // matches an industry. Any other value hides the row and clears its
                            // text.
                            if (jlshowId.equals("2")) {
                                //不可见行业
                                for (int i = 0; i < hangyeList.size(); i++) {
                                    if (hangyeList.get(i).getCode().equals(rcBean.getDeny_hy())) {
                                        hangyeLinear.setVisibility(View.VISIBLE);
                                        tv_novisphonestate.setText(hangyeList.get(i).getName());
                                        orderShangjiaCode = rcBean.getDeny_hy() == null ? "" : rcBean.getDeny_hy();
                                    }
                                }
                            } else {
                                hangyeLinear.setVisibility(View.GONE);
                                tv_novisphonestate.setText("");
                            }

                            if (isauto.equals("1")){
                                cb_jianli.setChecked(true);
                            }else {
                                cb_jianli.setChecked(false);
                            }
                            tv_offerhangye.setTextColor(Color.BLACK);
                            et_offeryqzhiwei.setText(gangwei);
                            tv_offerqwmoney.setTextColor(Color.BLACK);
                            et_offerphone.setText(phone);
                            tv_offeronoff.setTextColor(Color.BLACK);
                            et_offerjieshao.setText(zwJieshao);
                            et_workjingli.setText(workJingli);
                            et_edujingli.setText(eduJingli);


                                //获取头像数据
                                if (!headphoto.equals("")) {
                                    ImageUtils.showImageNoCropSmall(mcontext, "https://www.resume-portal.example/"+headphoto, iv_offerpic);
                                    iv_close.setVisibility(View.VISIBLE);
                                    iv_close.setClickable(true);
                                    iv_offerpic.setClickable(false);
                                    toBaseHeadPic(headphoto);
                                }

                                //风采照片数据
                                if (!pic1.equals("")) {
                                    String[] images = pic1.split(",");
                                    if (images.length > 0) {
                                        showProgress();
                                    }
                                    toBasePic(images);
                                }

                            dismissProgress();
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
     * Downloads the head photo into the disk cache under a name made from the current
     * milliseconds. On success headphoto switches to that local path, so postImg uploads it again
     * through ToImg.scal. On failure headphoto keeps the server path.
     */
    public void toBaseHeadPic(String images) {
        PhotoPath mpath = new PhotoPath();
        mpath.setPosition(headPicPosition);
        String photopathcathe = StaticUtil.getDiskCacheDir(mcontext) + "/" + System.currentTimeMillis() + ".jpg";
        mpath.setPath(photopathcathe);
        HttpUtils http = new HttpUtils();
        http.download("https://www.resume-portal.example/"+images, photopathcathe, true, false, new RequestCallBack<File>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {

            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                Log.e("download", responseInfo.result.getPath());
                dismissProgress();
                headphoto = mpath.getPath();


            }

            @Override
            public void onFailure(HttpException error, String msg) {
                dismissProgress();
            }
        });
    }

    /**
     * Starts one download per non-empty gallery entry, recording each target in photoPathList with
     * its split index as position. For "a.jpg,,b.jpg", the empty middle entry bumps photonum to 1
     * at once, and the two downloads bring it to 3, the total, which triggers onPicDone's publish.
     */
    public void toBasePic(final String[] images) {
        for (int i = 0; i < images.length; i++) {
            if (!images[i].equals("")) {
                final PhotoPath mpath = new PhotoPath();
                mpath.setPosition(i);
                // The "_" + i suffix keeps the file names distinct when several downloads start
                // within the same millisecond.
                String photopathcathe = StaticUtil.getDiskCacheDir(mcontext) + "/" + System.currentTimeMillis() + "_" + i + ".jpg";
                mpath.setPath(photopathcathe);
                photoPathList.add(mpath);
                HttpUtils http = new HttpUtils();
                http.download("https://www.resume-portal.example/"+images[i], photopathcathe, true, false, new RequestCallBack<File>() {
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
                        // A failed download still counts toward the total so the publish step
                        // runs. Its blank path keeps it out of pathList.
                        mpath.setPath("");
                        onPicDone(images.length);
                    }
                });
            } else {
                // Empty split entries are counted immediately, because no callback will ever
                // arrive for them.
                photonum++;
            }
        }
        // Nothing has been added to pathList at this point; the strip is filled later by onPicDone
        // once every entry has finished.
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on each finished download. When the count reaches the total, it appends all non-blank
     * cached paths after the "" entry, in photoPathList order rather than completion order, and
     * redraws the strip.
     */
    private void onPicDone(int total) {
        photonum++;
        if (photonum == total) {
            dismissProgress();
            for (int i = 0; i < photoPathList.size(); i++) {
                if (!photoPathList.get(i).getPath().equals("")) {
                    pathList.add(photoPathList.get(i).getPath());
                }
            }
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Appends one picker option; every option list in this class is built through here.
     */
    public void topTitle(String id, String name, String code, List<ItemExpBean> list) {
        ItemExpBean bean = new ItemExpBean();
        bean.setId(id);
        bean.setName(name);
        bean.setCode(code);
        list.add(bean);
    }

    /**
     * Opens a single-column picker over the list. On selection it shows the name in the given view
     * and stores the id, code or name in the field chosen by the type key. For example, "hangye"
     * stores the code, "sex" the id, and "area", "year" and "phone" the display text.
     */
    public void showBottomDialog(final List<ItemExpBean> list, final TextView et_text, final String type) {
        //条件选择器
        OptionsPickerView pvNoLinkOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String name = list.get(options1).getPickerViewText();
                et_text.setText(name);
                et_text.setTextColor(Color.BLACK);
                String showid = list.get(options1).getId();
                String showCode = list.get(options1).getCode();
                if (type.equals("xinzi")) {
                    xinziId = showid;
                } else if (type.equals("worktype")) {
                    workTypeCode = showCode;
                } else if (type.equals("phone")) {
                    phone = name;
                } else if (type.equals("yinsi")) {
                    jlshowId = showid;
                    // Choosing "1" clears the deny-industry code and its text and hides that row.
                    // Any other choice shows the row so the user can pick the industry that
                    // checkNull then requires for "2".
                    if (jlshowId.equals("1")) {
                        orderShangjiaCode = "";
                        tv_novisphonestate.setText("");
                        hangyeLinear.setVisibility(View.GONE);
                    } else {
                        hangyeLinear.setVisibility(View.VISIBLE);
                    }
                } else if (type.equals("shangjiaopen")) {
                    // The deny-industry picker reuses hangyeList, so the stored value is an
                    // industry code, later sent as deny_hy.
                    orderShangjiaCode = showCode;
                } else if (type.equals("ismarriage")) {
                    ismarriageid = showid;
                } else if (type.equals("area")) {
                    qy = name;
                } else if (type.equals("sex")) {
                    sexId = showid;
                } else if (type.equals("xueli")) {
                    xueliId = showid;
                } else if (type.equals("nianxian")) {
                    nianxianId = showid;
                } else if (type.equals("hangye")) {
                    hangyeCode = showCode;
                } else if (type.equals("xinzi")) {
                    xinziId = showid;
                } else if (type.equals("year")) {
                    year = name;
                } else if (type.equals("offerstate")) {

                } else if (type.equals("photostate")) {
                    zpStateId = showid;

                }
            }
        }).build();
        pvNoLinkOptions.setPicker(list);
        pvNoLinkOptions.show();
    }

    /**
     * A zoom event from MyZoomImageView closes whichever preview pop-ups exist. The MAIN thread
     * mode makes the dismiss calls run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyZoomImageView.ZoomEvent event) {
        if (popLookPic != null) {
            popLookPic.dismiss();
        }
        if (popLookPicHead != null) {
            popLookPicHead.dismiss();
        }
    }

    /**
     * Results with no data intent are ignored entirely, so a picker that returns nothing leaves
     * the form unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case CodeNum.Request_Photo:
                        // Rebuilds the strip from the picker's returned list, restoring the ""
                        // entry at index 0 and skipping any empty paths the list carries.
                        pathList.clear();
                        pathList.add("");
                        ArrayList<String> list = data.getStringArrayListExtra("list");
                        for (int i =0;i<list.size();i++){
                            if (!list.get(i).equals("")){
                                pathList.add(list.get(i));
                            }
                        }
                    photoAdapter.notifyDataSetChanged();
                    break;
                //修改头像
                case CodeNum.Request_Album:
                    // Only an OK result replaces the head photo. If the parsed list is empty,
                    // headphoto keeps its previous value but is still displayed.
                    if (resultCode == RESULT_OK) {
                        ArrayList<String> takeSuss = Album.parseResult(data);
                        if (takeSuss.size()>0){
                            headphoto = takeSuss.get(0);
                        }
                        ImageUtils.showImageFile(mcontext, ToImg.scal(headphoto), iv_offerpic, R.drawable.pic_addpic);
                        iv_close.setVisibility(View.VISIBLE);
                        // Like the edit-mode load, the image stops accepting taps until iv_close
                        // removes the photo.
                        iv_offerpic.setClickable(false);
                    } else if (resultCode == RESULT_CANCELED) {
                        Log.e("album", "取消了操作~");
                    }

                    break;
                // The category chooser returns the comma-separated ids (sent as category), the
                // first-level id (sent as first_cate) and the names to display.
                case CodeNum.Code_GangweiType: //岗位类型2
                    gangwTypeId = data.getStringExtra("ids");
                    first_cate = data.getStringExtra("leiId");
                    String names = data.getStringExtra("names");
                    tv_gangweitype.setText(names);
                    break;

            }

        }


    }

    /**
     * Copies the typed fields into their String members, then checks all required values in a
     * fixed order. Only the first missing one gets a toast, and the method returns true only when
     * every check passes. For example, a filled name with no sex picked shows the sex prompt and
     * returns false.
     */
    public boolean checkNull() {
        boolean flag = false;
        name = et_offername.getText().toString();
        year = et_offerbirthday.getText().toString();
        hiszhiwei = et_offerzhiwei.getText().toString();
        education = et_overschool.getText().toString();
        phone = et_offerphone.getText().toString();
        jieshao = et_offerjieshao.getText().toString();
        jiaoyu = et_edujingli.getText().toString();
        workjingli = et_workjingli.getText().toString();
        gangwei = et_offeryqzhiwei.getText().toString();
        if (name.equals("")) {
            WinToast.makeText(mcontext, "姓名不能为空").show();
        } else if (sexId.equals("")) {
            WinToast.makeText(mcontext, "请选择性别").show();
        } else if (year.equals("")) {
            WinToast.makeText(mcontext, "出生年份不能为空").show();
        } else if (qy.equals("")) {
            WinToast.makeText(mcontext, "请选择居住地").show();
        } else if (xueliId.equals("")) {
            WinToast.makeText(mcontext, "请选择最高学历").show();
        } else if (nianxianId.equals("")) {
            WinToast.makeText(mcontext, "请选择工作年限").show();
        } else if (hangyeCode.equals("")) {
            WinToast.makeText(mcontext, "请选择欲求行业").show();
        } else if (gangwei.equals("")) {
            WinToast.makeText(mcontext, "欲求职位不能为空").show();
        } else if (gangwTypeId.equals("")) {
            WinToast.makeText(mcontext, "请选择岗位类别").show();
        } else if (workTypeCode.equals("")) {
            WinToast.makeText(mcontext, "请选择工作性质").show();
        } else if (jieshao.equals("")) {
            WinToast.makeText(mcontext, "自我介绍不能为空").show();
        } else if (xinziId.equals("")) {
            WinToast.makeText(mcontext, "请选择期望薪资").show();
        } else if (phone.equals("")) {
            WinToast.makeText(mcontext, "联系电话不能为空").show();
        } else if (hiszhiwei.equals("")) {
            WinToast.makeText(mcontext, "历史职位不能为空").show();
        } else if (zpStateId.equals("")) {
            WinToast.makeText(mcontext, "请选择照片状态").show();
        } else if (jlshowId.equals("")) {
            WinToast.makeText(mcontext, "请选择电话状态").show();
        } else if (jiaoyu.equals("")) {
            WinToast.makeText(mcontext, "请输入教育经历").show();
        } else if (workjingli.equals("")) {
            WinToast.makeText(mcontext, "请输入工作经历").show();
        } else if ("2".equals(jlshowId)&&"".equals(orderShangjiaCode)) {
            WinToast.makeText(mcontext, "请选择不可见电话行业").show();
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Uploads the head photo as Pic0 and each non-empty strip path as "Pic" + (index + 1). Because
     * index 0 is the "" entry, the first real photo goes out as Pic2. The submit step follows only
     * after a 200 response, or straight away when there is nothing to upload.
     */
    public void postImg() {
        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        if (!headphoto.equals("")) {
            params.addBodyParameter("Pic0", ToImg.scal(headphoto));
        } else {
            params.addBodyParameter("Pic0", "");
        }
        String imgString = "";
        for (int i = 0; i < pathList.size(); i++) {
            // The "" entry contributes nothing to imgString, so it stays "" exactly when the strip
            // holds no photos.
            imgString += pathList.get(i);
            if (!pathList.get(i).equals("")) {
                params.addBodyParameter("Pic" + (i + 1), ToImg.scal(pathList.get(i)));
            }
        }
        // With no strip photos and no head photo the upload is skipped and the handler triggers
        // the resume submit directly.
        if ("".equals(imgString) && "".equals(headphoto)) {
            handler.sendEmptyMessage(100);
        } else {
            http.send(HttpRequest.HttpMethod.POST, "https://www.resume-portal.example/App/User/rcUploads", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    dismissProgress();
                    Log.e("-----img-----", arg0.result);
                    PicMessageBean bean = new Gson().fromJson(arg0.result, PicMessageBean.class);
                    // On status 200, the raw response text is checked for "Pic0" and "Pic1" before
                    // taking those values. This way a response without them leaves the current
                    // headphoto and pic1 in place for toSubmitOffer.
                    if (bean.getStatus() == 200) {
                        if (arg0.result.contains("Pic0")) {
                            headphoto = bean.getResult().getPic0();
                        }
                        if (arg0.result.contains("Pic1")) {
                            pic1 = bean.getResult().getPic1();
                        }
                        handler.sendEmptyMessage(100);

                    } else {
                        WinToast.makeText(mcontext, bean.getErrmessage()).show();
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
     * Both paths in postImg send message 100 here, and the handler then calls toSubmitOffer. The
     * Handler is built during field initialisation, so it is tied to the thread that creates the
     * activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 100) {
                toSubmitOffer();
            }


        }
    };

    /**
     * Dispatches every clickable view: picker fields open showBottomDialog with their list and
     * type key, section headers toggle, and the photo, category and submit views start their own
     * flows.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_addphone:
                // Opens the phone number editor. phoneType was filled once in onCreate and is not
                // reloaded by this case.
                Intent intent = new Intent(mcontext, PhoneEditActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_mess1:
                // The header text shows the action the next tap will perform: collapse while open,
                // expand while closed.
                if (baseShow) {
                    linear_basemess.setVisibility(View.GONE);
                    tv_mess1.setText("↓展开显示");
                } else {
                    linear_basemess.setVisibility(View.VISIBLE);
                    tv_mess1.setText("↑收起显示");
                }
                baseShow = !baseShow;
                break;
            case R.id.et_offersex:  //性别选择

                showBottomDialog(sexList, et_offersex, "sex");

                break;
            case R.id.et_offerbirthday:  //出生年份
                showBottomDialog(yearList, et_offerbirthday, "year");
                break;
            case R.id.tv_offerjuzhudi:  //区域所在地
                showBottomDialog(areaType, tv_offerjuzhudi, "area");
                break;
            case R.id.et_offermaxxueli:  //最高学历
                showBottomDialog(xueliList, et_offermaxxueli, "xueli");
                break;
            case R.id.et_offerexperience:   //工作年限
                showBottomDialog(nianxianList, tv_offerexperience, "nianxian");
                break;
            case R.id.tv_offerhangye:  //意求行业
                showBottomDialog(hangyeList, tv_offerhangye, "hangye");
                break;
            //岗位类别
            case R.id.tv_gangweitype:
                // Category selection goes to Condition2Activity with the first-level list; the
                // chosen ids and names come back under Code_GangweiType.
                Bundle bundle =new Bundle();
                bundle.putString("title","岗位类别");
                bundle.putSerializable("list", (Serializable) gangweiTypeList);
                gotoActivityForResult(Condition2Activity.class,bundle,CodeNum.Code_GangweiType);
                break;
            case R.id.tv_worktype:   //意求工作性质
                showBottomDialog(workTypeList, tv_worktype, "worktype");
                break;

            case R.id.tv_offerqwmoney:  //期望薪资
                showBottomDialog(xinziList, tv_offerqwmoney, "xinzi");
                break;


            case R.id.et_offerphone:  //联系电话
                showBottomDialog(phoneType, et_offerphone, "phone");
                break;
            case R.id.tv_mess2:
                if (fengcaiShow) {
                    linear_fengcai.setVisibility(View.GONE);
                    tv_mess2.setText("↓展开显示");
                } else {
                    linear_fengcai.setVisibility(View.VISIBLE);
                    tv_mess2.setText("↑收起显示");
                }
                fengcaiShow = !fengcaiShow;
                break;
            case R.id.tv_hunfou:   //是否结婚
                showBottomDialog(isHunList, tv_hunfou, "ismarriage");
                break;


            case R.id.rt_my:   //我的照片
                if (popLookPicHead == null) {
                    popLookPicHead = new PopLookPic(PubOfferActivity.this);
                    popLookPicHead.init();
                }
                // Previews the current head photo value, which may be a server path, a cached file
                // or an album path depending on how it was last set.
                popLookPicHead.showPop(LayoutInflater.from(PubOfferActivity.this).inflate(R.layout.activity_myoffer, null), headphoto, 0, new PopLookPic.MySaveOnClickListener() {
                    @Override
                    public void onSaveClick(int position) {
                    }
                });
                break;
            case R.id.iv_pic:   //图片编辑
                // Opens the album with camera capture, three columns and a single selection; the
                // pick arrives in onActivityResult under Request_Album.
                Album.album(PubOfferActivity.this)
                        .camera(true) // 设置是否有拍照功能。
                        .columnCount(3) // 设置列数。
                        .selectCount(1) // 设置最多选择几张。
                        .start(CodeNum.Request_Album); // 设置请求码，返回时候用。
                break;
            case R.id.iv_close:  //删除头像
                // Restores the add placeholder image, hides the close button and makes the image
                // tappable again. Clearing headphoto makes postImg and toSubmitOffer send an empty
                // Pic0.
                Picasso.with(mcontext).load(R.drawable.pic_addpic).fit().into(iv_offerpic);
                iv_close.setVisibility(View.GONE);
                iv_offerpic.setClickable(true);
                headphoto = "";
                break;
            case R.id.tv_mess3:
                if (yinsiShow) {
                    linear_yinsi.setVisibility(View.GONE);
                    tv_mess3.setText("↓展开显示");
                } else {
                    linear_yinsi.setVisibility(View.VISIBLE);
                    tv_mess3.setText("↑收起显示");
                }
                yinsiShow = !yinsiShow;
                break;
            case R.id.tv_phonestate: //电话隐私设置
                showBottomDialog(jlOpenList, tv_phonestate, "yinsi");
                break;
            case R.id.tv_novisphonestate:  //不可见电话行业
                showBottomDialog(hangyeList, tv_novisphonestate, "shangjiaopen");
                break;
            case R.id.tv_offerphotostate:    //照片隐私设置
                showBottomDialog(zhaopianStateList, tv_offerphotostate, "photostate");
                break;
            case R.id.cb_jianli:
                // Reads the state after the tap has already toggled the box.
                if (cb_jianli.isChecked()){
                    isauto = "1";
                }else {
                    isauto = "0";
                }
                break;
            case R.id.btn_offersubmit://提交信息
                // Submission chain: validate, then upload images, then the handler's message 100
                // calls toSubmitOffer.
                boolean allFilled = checkNull();  //判空
                if (allFilled) {
                    postImg();
                }
                break;
        }
    }

    /**
     * Posts the whole resume to the edit endpoint with rid when editing, or to the create endpoint
     * without it. Required fields are always sent, while optional ones are added only when
     * non-empty.
     */
    public void toSubmitOffer() {

        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        String link = "";
        if (!rid.equals("")) {
            link = "User/seresume";
            params.addBodyParameter("rid", rid);
        } else {
            link = "User/sresume";
        }
        params.addBodyParameter("name", name);   //姓名
        params.addBodyParameter("xb", sexId);   //性别
        params.addBodyParameter("year", year);  //出生年份
        params.addBodyParameter("xjzd", qy);  //居住地
        params.addBodyParameter("jyxl", xueliId);  //学历
        params.addBodyParameter("gznx", nianxianId);  //工作年限
        params.addBodyParameter("nature", workTypeCode);  //工作性质
        params.addBodyParameter("yqhy", hangyeCode);  //行业编号
        params.addBodyParameter("yqzw", gangwei);  //欲求职位
        params.addBodyParameter("first_cate", first_cate);  //岗位类型
        params.addBodyParameter("category", gangwTypeId);  //岗位类别
        params.addBodyParameter("Tel", phone);   //联系电话
        params.addBodyParameter("zwpj", jieshao);  //自我介绍
        params.addBodyParameter("qwxz", xinziId);  //期望薪资
        if (!hiszhiwei.equals("")) {
            params.addBodyParameter("mqzw", hiszhiwei);  //历史职位
        }
        if (!education.equals("")) {
            params.addBodyParameter("byyx", education);  //毕业院校
        }
        if (!ismarriageid.equals("")) {
            params.addBodyParameter("marriage", ismarriageid);   //是否结婚
        }
        if (!jiaoyu.equals("")) {
            params.addBodyParameter("jyjl", jiaoyu);   //教育经历
        }
        if (!workjingli.equals("")) {
            params.addBodyParameter("gzjl", workjingli);  //工作经历
        }
        if (!zpStateId.equals("")) {
            params.addBodyParameter("zpstate", zpStateId);  //照片状态
        }
        params.addBodyParameter("jlkg", jlshowId); //简历开关
        // deny_hy is sent only for visibility "2", the one case where checkNull required it.
        if (jlshowId.equals("2")) {
            params.addBodyParameter("deny_hy", orderShangjiaCode); //上交代码
        }
        params.addBodyParameter("is_auto", isauto);  //是否自动刷新
        // Pic0 is always sent; an empty value goes out after the head photo has been removed,
        // while Pic1 is omitted when there are no gallery photos.
        if (!headphoto.equals("")) {
            params.addBodyParameter("Pic0", headphoto);
        } else {
            params.addBodyParameter("Pic0", "");
        }
        if (!pic1.equals("")){
            params.addBodyParameter("Pic1",pic1);
        }
        http.send(HttpRequest.HttpMethod.POST, "https://www.resume-portal.example/App/" + link, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dismissProgress();
                Log.e("-myoffer-", arg0.result);
                MessageBean bean = new Gson().fromJson(arg0.result, MessageBean.class);
                // On status 200 the server's message is shown, result code 111 with "flag" = "ok"
                // is returned to the caller, and the activity closes. Any other status shows the
                // error and keeps the form open.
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
            public void onFailure(HttpException arg0, String arg1) {
                dismissProgress();
            }
        });
    }

    /**
     * Unregisters from EventBus, balancing the registration in onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
