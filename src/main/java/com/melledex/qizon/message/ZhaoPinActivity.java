/*
 * Drives a form that creates or edits a job posting: one main position block, optional extra
 * position rows, photos, lookup pickers and contact fields. When the flag extra is 1, selMesById
 * loads an existing posting; otherwise initZhunbei loads only the lookup lists. Both fill the
 * shared ItemExpBean lists that the pickers and the id-to-name lookups read. A selected id or code
 * is kept in the target TextView's hint while its text shows the name, and getGangweiList reads
 * those hints back at submit. postImg then validates, uploads photos when there are any, and hands
 * off to toSub, which posts the posting and finishes with result 111.
 */
package com.melledex.qizon.message;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.melledex.qizon.bean.GangweiTwoBean;
import com.melledex.qizon.bean.HouseBean;
import com.melledex.qizon.bean.ItemExpBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.MyPhoneBean;
import com.melledex.qizon.bean.PhotoPath;
import com.melledex.qizon.bean.PicMessBean;
import com.melledex.qizon.bean.ZhaoPinEditBean;
import com.melledex.qizon.bean.ZhaoPinJsonBean;
import com.melledex.qizon.bean.ZhaopinReadyBean;
import com.melledex.qizon.intface.TwoCallBack;
import com.melledex.qizon.tool.CodeNum;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.tool.StaticUtil;
import com.melledex.qizon.ui.MyZoomImageView;
import com.melledex.qizon.ui.PopLookPic;
import com.melledex.qizon.ui.WinDia;
import com.melledex.qizon.ui.WinToast;
import com.melledex.qizon.user.FeedBackActivity;
import com.melledex.qizon.user.PhoneEditActivity;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements TwoCallBack so the photo adapter can report taps: left opens the album or previews a
 * photo, and right removes an entry. The view-injected click handlers and the per-row listeners
 * built in addView all end up in the same pickers and result codes.
 */
public class ZhaoPinActivity extends BaseActivity implements View.OnClickListener, TwoCallBack {

    @ZyInjector(id = R.id.photo_recyclerView)
    private RecyclerView photo_recyclerView;
    @ZyInjector(id = R.id.et_zhaopintitle, click = "onClick")
    private EditText et_title;
    @ZyInjector(id = R.id.et_zhaopincompany, click = "onClick")
    private EditText et_company;

    @ZyInjector(id = R.id.tv_gangweitype, click = "onClick")
    private TextView tv_gangweitype;
    @ZyInjector(id = R.id.et_zhaopingangwei)
    EditText et_zhaopingangwei;
    @ZyInjector(id = R.id.tv_xinzi, click = "onClick")
    private TextView tv_xinzi;
    @ZyInjector(id = R.id.tv_worktype, click = "onClick")
    private TextView tv_worktype;
    @ZyInjector(id = R.id.et_description)
    private EditText et_description;
    @ZyInjector(id = R.id.et_buchong)
    private EditText et_buchong;
    @ZyInjector(id = R.id.tv_istuijian, click = "onClick")
    private TextView tv_istuijian;
    @ZyInjector(id = R.id.tv_addphone, click = "onClick")
    private TextView tv_add;
    @ZyInjector(id = R.id.tv_addgangwei, click = "onClick")
    private TextView tv_addgangwei;
    @ZyInjector(id = R.id.tv_phone, click = "onClick")
    private TextView tv_phone;
    @ZyInjector(id = R.id.et_companyaddress)
    private EditText et_companyaddress;
    @ZyInjector(id = R.id.et_contact)
    private EditText et_conast;
    @ZyInjector(id = R.id.et_qq)
    private EditText et_qq;
    @ZyInjector(id = R.id.et_weixin)
    private EditText et_weixin;
    @ZyInjector(id = R.id.btn_zhaopinsubmit, click = "onClick")
    private Button btn_submit;
    /**
     * Holds only the extra position rows inflated by addView, not the main block. Its size drives
     * the free-posting limit, and getGangweiList walks it in insertion order.
     */
    private ArrayList<View> views = new ArrayList<View>();
    /**
     * Rebuilt on every submit by getGangweiList: the main block first, then one entry per row in
     * views. toSub serializes it with Gson as the recruit parameter.
     */
    private List<ZhaoPinJsonBean> jsonBean = new ArrayList<ZhaoPinJsonBean>();
    @ZyInjector(id = R.id.et_area, click = "onClick")//地区
    private TextView tv_area;
    @ZyInjector(id = R.id.tv_gangweiTwo, click = "onClick")//二级岗位
    private TextView tv_gangweitypeTwo;
    @ZyInjector(id = R.id.tv_zhaopinleibie, click = "onClick")//行业
    private TextView tv_zhaopinleibie;
    @ZyInjector(id = R.id.linear_zhaopin)
    LinearLayout linear_zhaopin;
    @ZyInjector(id = R.id.tv_zhaopinfuli, click = "onClick")//福利待遇
    private TextView tv_zhaopinfuli;
    @ZyInjector(id = R.id.common_right, click = "onClick")
    private TextView common_right;
    @ZyInjector(id = R.id.tv_location, click = "onClick")
    TextView tv_location;

    //地区
    private List<ItemExpBean> areaType = new ArrayList<>();
    //行业
    private List<ItemExpBean> hangyeTypeList = new ArrayList<>();
    //福利
    private List<ItemExpBean> fuliList = new ArrayList<>();
    //岗位
    private List<ItemExpBean> categreyList = new ArrayList<>();
    //岗位二级
    private List<ItemExpBean> categreyTwoList = new ArrayList<>();
    //薪资
    private List<ItemExpBean> xinziList = new ArrayList<>();
    //工作性质
    private List<ItemExpBean> workTypeList = new ArrayList<>();
    //推荐
    private List<ItemExpBean> tuijianList = new ArrayList<>();
    //电话
    private List<ItemExpBean> phoneList = new ArrayList<>();
    //邻近
    private List<ItemExpBean> linjinList = new ArrayList<>();

    private ZhaoPinEditBean editBean;
    /**
     * Photo paths for the adapter. Index 0 is always the empty placeholder string that left(0)
     * treats as the add-photo entry, and real local file paths follow it.
     */
    private ArrayList<String> pathList = new ArrayList<String>();
    /**
     * One entry per remote image toBasePic downloads, in request order. photoDone copies the
     * non-empty paths from here into pathList once every download has reported back.
     */
    private ArrayList<PhotoPath> photoPathList = new ArrayList<PhotoPath>();
    private PhotoRecycleAdapter photoAdapter;
    /**
     * Counts finished downloads, successful or failed, and is compared against
     * photoPathList.size() in photoDone. It is never reset, so the count is cumulative for the
     * life of the activity.
     */
    private int photonum = 0;
    private int gangweiCount = 0;
    /**
     * The fields from here to workTypeCode hold the current selection for the main block and the
     * posting-wide pickers. showBottomDialog and onActivityResult write them, and getGangweiList
     * overwrites the main-block ones from the view hints before postImg validates them.
     */
    private String fuliId = "";
    private String xinziCode = "";
    private String hangyeCode = "";
    private String gangweitypeId = "";
    private String gangweitypeTwoId = "";
    private String linjinId = "";
    private String areaId = "";
    private String tuijianId = "";
    private String workTypeCode = "";
    private String zhaopinDes = "";
    /**
     * Comma-joined phone numbers. In edit mode it is built from tel and tel2, and it can be
     * replaced by the names returned from the phone picker. It is sent as Tel and is required
     * before submit.
     */
    private String phone = "";
    /**
     * Copied from the flag extra, where 1 means edit mode. It chooses the title, the data loader,
     * the album type, addView's prefill and the submit endpoint.
     */
    private int in = 0;
    /**
     * Server id of the main position when editing. It stays empty for new postings, so
     * getGangweiList leaves the id unset and the entry is treated as new.
     */
    private String gangweiEditId = "";
    /**
     * Replaced in onCreate by the type extra. Only "1" allows extra position rows. Comparisons use
     * "1".equals(type), so an absent extra counts as any other value.
     */
    private String type = "1";
    /**
     * Read from shared preferences in onCreate. When type is "1", a value of "1" lifts the limit
     * on extra rows.
     */
    private String is_pay = "0";


    /**
     * Scratch reference reused by getGangweiList for each ZhaoPinJsonBean it builds. Only the
     * copies added to jsonBean matter afterwards.
     */
    private ZhaoPinJsonBean bean;
    /**
     * Created lazily on the first preview tap in left, and dismissed by onMessageEvent.
     */
    private PopLookPic popLookPic;
    /**
     * Set only in edit mode from the zhaoid extra. It is sent as zhaopin_id by selMesById, toSub
     * and toMap, so in add mode it is still null when toMap passes it.
     */
    private String zpid;
    /**
     * Comma-separated image paths from the server in edit mode. toBasePic downloads each non-empty
     * segment.
     */
    private String img_val;
    /**
     * These text fields are captured from the form in postImg just before validation and are read
     * later by toSub.
     */
    private String title;
    private String company;

    private String conast;
    private String address;
    private String qq;
    private String weixin;
    private String buchong;
    private String video;
    /**
     * Main position name. initFirstGangwei sets it in edit mode, and getGangweiList and postImg
     * refresh it from et_zhaopingangwei.
     */
    private String gangwei;

    /**
     * Registration here is paired with unregister in onStop, so ZoomEvent deliveries only reach
     * the activity while it is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhao_pin);
        // Keeps the keyboard closed on entry even though the form opens with editable fields.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Read once. A later change to the stored value does not affect an activity that is
        // already open.
        is_pay = SharePreferenceUtil.getSharedStringData(this, "is_pay");
        in = getIntent().getIntExtra("flag", 0);
        // May be null when the caller does not supply it. Every check compares "1".equals(type),
        // so null simply blocks extra rows.
        type = getIntent().getStringExtra("type");
        // initLayout clears pathList before initGridView adds the placeholder. Swapping these two
        // calls would drop the placeholder, and left(0) would no longer map to the add entry.
        initLayout();
        initGridView();
        showRightYijian("意见反馈");
    }

    /**
     * Chooses the loader by mode: edit mode fetches the posting, which also brings the lookup
     * lists, while add mode fetches only the lookup lists. The two synchronous fills below run in
     * both modes while the request is still in flight.
     */
    private void initLayout() {
        pathList.clear();
        // selMesById runs asynchronously, so the title is set and the remaining setup continues
        // before any posting data arrives.
        if (in == 1) {
            zpid = getIntent().getStringExtra("zhaoid");
            setTitle("招聘信息修改");
            selMesById(zpid);
        } else {
            setTitle("招聘信息发布");
            initView();
        }
        // initReady is synchronous, so tuijianList is already filled when selMesById's response
        // later looks up recommendation names.
        initReady();
        initPhone();


        // Clears the main second-level selection, both its text and its hint id, whenever the
        // first-level name is about to change.
        tv_gangweitype.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // The non-empty check matters in edit mode. initFirstGangwei sets the second-level
                // hint before it sets the first-level text from empty, and because the old text is
                // empty that stored id is not wiped.
                if (!"".equals(tv_gangweitype.getText().toString())) {
                    tv_gangweitypeTwo.setText("");
                    tv_gangweitypeTwo.setHint("");
                }
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }

        });
    }

    /**
     * Add mode only; it just triggers the lookup-list request.
     */
    private void initView() {
        initZhunbei();
    }

    /**
     * Seeds pathList with the placeholder and shows it in a horizontal RecyclerView. The adapter
     * keeps the same list reference, so later edits to pathList only need notifyDataSetChanged.
     */
    public void initGridView() {
        pathList.add("");
        photoAdapter = new PhotoRecycleAdapter(mcontext, pathList, "mess", this);
        photo_recyclerView.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));
        photo_recyclerView.setAdapter(photoAdapter);
    }

    /**
     * Called by the adapter when an entry is tapped. The position indexes pathList, where 0 is the
     * placeholder.
     */
    @Override
    public void left(int position) {
        // Tapping the placeholder opens the album with the current paths, placeholder included.
        // The result returns under CodeNum.Request_Photo and rebuilds pathList in
        // onActivityResult.
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("albums", pathList);
            // Tells the album screen whether this is an edit or an add, following the in flag.
            if (in == 1) {
                bundle.putString("type", "edit");
            } else {
                bundle.putString("type", "add");
            }
            // Any other position opens a full-screen preview at that index. The preview object is
            // built once and reused for later taps.
            gotoActivityForResult(AlbumPhotoBaseActivity.class, bundle, CodeNum.Request_Photo);
        } else {
            if (popLookPic == null) {
                popLookPic = new PopLookPic(ZhaoPinActivity.this);
                popLookPic.init();
            }
            // A freshly inflated copy of this screen's layout is passed as the view the popup is
            // shown against. The save callback is left empty.
            popLookPic.showPop(LayoutInflater.from(ZhaoPinActivity.this).inflate(R.layout.activity_zhao_pin, null), pathList, position, new PopLookPic.MySaveOnClickListener() {

                @Override
                public void onSaveClick(int position) {

                }
            });
        }
    }

    /**
     * Runs on the main thread because the popup is a UI object. It closes the preview when the
     * zoom view posts a ZoomEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyZoomImageView.ZoomEvent event) {
        popLookPic.dismiss();
    }

    /**
     * Removes the tapped path and redraws the list. The adapter decides which positions report a
     * removal.
     */
    @Override
    public void right(int position) {
        pathList.remove(position);
        photoAdapter.notifyDataSetChanged();
    }


    /**
     * Fixed two-entry list with ids "1" and "2". The recommendation picker and the id-to-name
     * lookups in edit mode both read it.
     */
    public void initReady() {
        topTitle("1", "推荐", "", tuijianList);
        topTitle("2", "不推荐", "", tuijianList);
    }

    /**
     * Loads all lookup lists for add mode in a single POST with no parameters, keeping the
     * progress dialog up until the reply or a failure.
     */
    public void initZhunbei() {

        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(
                getApplicationContext());
        // Configures the cookie store built from the application context. selMesById, toSub and
        // postImg do the same, while initPhone and the second-level category calls send without
        // one.
        http.configCookieStore(cookieStore);
        http.send(HttpRequest.HttpMethod.POST, "https://www.jobs-portal.example/App/User/czhaopin",
                new RequestParams(), new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Log.e("zhunbei", arg0.result);
                        dismissProgress();
                        // Gson parses the whole body at once. A body that is not valid JSON throws
                        // here, outside any try block.
                        ZhaopinReadyBean bean = new Gson().fromJson(arg0.result, ZhaopinReadyBean.class);
                        if (bean.getStatus() == 200) {
                            ZhaopinReadyBean.ResultBean resultBean = bean.getResult();
                            // Each list is filled only while it is still empty, so a repeated load
                            // cannot duplicate entries. The same guard appears in selMesById.
                            if (areaType.size() <= 0) {
                                ZhaopinReadyBean.ResultBean.AreaBean areaBean;
                                for (int i = 0; i < resultBean.getArea().size(); i++) {
                                    areaBean = resultBean.getArea().get(i);

                                    // Null ids and names become empty strings, so later equals
                                    // calls on them cannot throw.
                                    String id = areaBean.getID() == null ? "" : areaBean.getID();
                                    String qy = areaBean.getQy() == null ? "" : areaBean.getQy();

                                    topTitle(id, qy, "", areaType);
                                }
                            }
                            if (fuliList.size() <= 0) {
                                ZhaopinReadyBean.ResultBean.FuliBean fuliBean;
                                for (int i = 0; i < resultBean.getFuli().size(); i++) {
                                    fuliBean = resultBean.getFuli().get(i);

                                    String id = fuliBean.getId() == null ? "" : fuliBean.getId();
                                    String qy = fuliBean.getName() == null ? "" : fuliBean.getName();

                                    topTitle(id, qy, "", fuliList);
                                }
                            }
                            // The linjin entries reuse HouseBean's community type, with the build
                            // field used as the display name.
                            if (linjinList.size() <= 0) {
                                HouseBean.ResultBean.LjBean community;
                                for (int i = 0; i < resultBean.getLj().size(); i++) {
                                    community = resultBean.getLj().get(i);

                                    String id = community.getId() == null ? "" : community.getId();
                                    String qy = community.getBuild() == null ? "" : community.getBuild();

                                    topTitle(id, qy, "", linjinList);
                                }
                            }
                            if (categreyList.size() <= 0) {
                                ZhaopinReadyBean.ResultBean.GangweiBean gangweiBean;
                                for (int i = 0; i < resultBean.getGangwei().size(); i++) {
                                    gangweiBean = resultBean.getGangwei().get(i);

                                    String id = gangweiBean.getId() == null ? "" : gangweiBean.getId();
                                    String qy = gangweiBean.getName() == null ? "" : gangweiBean.getName();

                                    topTitle(id, qy, "", categreyList);
                                }
                            }
                            // Industry entries carry a code in the third field. showBottomDialog
                            // stores that code, not the id, as hangyeCode.
                            if (hangyeTypeList.size() <= 0) {
                                ZhaopinReadyBean.ResultBean.HyBean hyBean;
                                for (int i = 0; i < resultBean.getHy().size(); i++) {
                                    hyBean = resultBean.getHy().get(i);

                                    String id = hyBean.getId() == null ? "" : hyBean.getId();
                                    String code = hyBean.getCode() == null ? "" : hyBean.getCode();
                                    String qy = hyBean.getName() == null ? "" : hyBean.getName();

                                    topTitle(id, qy, code, hangyeTypeList);
                                }
                            }
                            // Salary entries are matched and submitted by code. For example,
                            // picking an entry with code "c2" sets xinziCode to "c2" and writes
                            // "c2" into the tapped view's hint.
                            if (xinziList.size() <= 0) {
                                ZhaopinReadyBean.ResultBean.XzdyBean xzBean;
                                for (int i = 0; i < resultBean.getXzdy().size(); i++) {
                                    xzBean = resultBean.getXzdy().get(i);

                                    String id = xzBean.getId() == null ? "" : xzBean.getId();
                                    String name = xzBean.getName() == null ? "" : xzBean.getName();
                                    String code = xzBean.getCode() == null ? "" : xzBean.getCode();

                                    topTitle(id, name, code, xinziList);
                                }
                            }
                            // Work-type entries are matched by code, and the stored code can be a
                            // comma list because Condition3Activity may return several codes.
                            if (workTypeList.size() <= 0) {

                                ZhaopinReadyBean.ResultBean.GzxzBean workTypeBean;
                                for (int i = 0; i < resultBean.getGzxz().size(); i++) {
                                    workTypeBean = resultBean.getGzxz().get(i);

                                    String id = workTypeBean.getId() == null ? "" : workTypeBean.getId();
                                    String name = workTypeBean.getName() == null ? "" : workTypeBean.getName();
                                    String code = workTypeBean.getCode() == null ? "" : workTypeBean.getCode();

                                    topTitle(id, name, code, workTypeList);
                                }
                            }
                        } else {
                            // On a non-200 status the server error text is shown in a dialog.
                            // Either button finishes this screen, and the left one also opens
                            // MessageManageActivity.
                            WinDia.showCommenDialog2(ZhaoPinActivity.this, bean.getErrmessage(), null, null, "更新", "退出", new WinDia.OnCommonDiaClick() {
                                @Override
                                public void onleftClick() {
                                    finish();
                                    gotoActivity(MessageManageActivity.class);
                                }

                                @Override
                                public void onRightClick() {
                                    finish();
                                }
                            }, false);
                        }
                    }

                    // Only hides the progress dialog. The lookup lists stay empty, so the pickers
                    // open with nothing to choose from.
                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        dismissProgress();
                    }
                });
    }

    /**
     * Builds one ItemExpBean from id, name and code and appends it to the given list. Every lookup
     * list in this screen is filled through this method.
     */
    public void topTitle(String id, String name, String code, List<ItemExpBean> list) {
        ItemExpBean expbean = new ItemExpBean();
        expbean.setId(id);
        expbean.setName(name);
        expbean.setCode(code);
        list.add(expbean);
    }

    /**
     * Fetches the user's saved phone numbers for the phone picker, sending type=mobile and the
     * stored uid as lx.
     */
    private void initPhone() {
        showProgress();
        String uid = SharePreferenceUtil.getSharedStringData(getApplicationContext(), "uid");
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "mobile");
        params.addBodyParameter("lx", uid);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.jobs-portal.example/App/Pub/getTypes", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("phoneList", arg0.result);
                dismissProgress();
                MyPhoneBean bean = new Gson().fromJson(arg0.result, MyPhoneBean.class);
                // A response whose result array is missing throws on length inside this try, which
                // leaves phoneList empty. Entries get an empty id because only the number string
                // is used.
                try {
                    for (int i = 0; i < bean.getResult().length; i++) {
                        topTitle("", bean.getResult()[i], "", phoneList);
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
     * Inflates one extra position row and wires its own pickers. In edit mode the arguments
     * prefill it; in add mode every argument is empty. Each row keeps its ids in its own views'
     * hints, and getGangweiList reads them from there.
     */
    private void addView(final String editId, final String gangwei, final String gangweiType, final String gangweiTypeId, final String gangweiTypeTwoType, final String gangweitypeTwoId, final String xinzi, final String xinziCode, final String istuijian, final String tuijianId, final String workType, final String workTypeCode, final String des) {
        final LinearLayout ltitem = (LinearLayout) LayoutInflater.from(mcontext).inflate(R.layout.item_zhaopin, null);
        final TextView tv_gangweitype = (TextView) ltitem.findViewById(R.id.tv_gangweitype);
        EditText et_gangwei = (EditText) ltitem.findViewById(R.id.et_zhaopingangwei);
        final TextView tv_xinzi = (TextView) ltitem.findViewById(R.id.tv_xinzi);
        final TextView tv_worktype = (TextView) ltitem.findViewById(R.id.tv_worktype);
        EditText et_description = (EditText) ltitem.findViewById(R.id.et_description);
        final TextView tv_istuijian = (TextView) ltitem.findViewById(R.id.tv_istuijian);
        TextView tv_delete = (TextView) ltitem.findViewById(R.id.tv_delete);
        TextView tv_add = (TextView) ltitem.findViewById(R.id.tv_addgangwei);
        final TextView tv_gangweiTwo = (TextView) ltitem.findViewById(R.id.tv_gangweiTwo);
        // Extra rows always show a delete button, unlike the main block.
        tv_delete.setVisibility(View.VISIBLE);
        if (in == 1) {
            // The EditText hint carries the server id of this position, and getGangweiList reads
            // it back as the entry id. An empty hint means a new position.
            et_gangwei.setHint(editId);
            et_gangwei.setText(gangwei);
            tv_gangweitype.setText(gangweiType);
            tv_gangweitype.setHint(gangweiTypeId);
            tv_gangweiTwo.setText(gangweiTypeTwoType);
            tv_gangweiTwo.setHint(gangweitypeTwoId);
            tv_xinzi.setText(xinzi);
            tv_xinzi.setHint(xinziCode);
            tv_worktype.setText(workType);
            tv_worktype.setHint(workTypeCode);
            et_description.setText(des);
            tv_istuijian.setText(istuijian);
            tv_istuijian.setHint(tuijianId);
        }
        // Removes the row from the container and from views, so getGangweiList no longer submits
        // it.
        tv_delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                linear_zhaopin.removeView(ltitem);
                for (int i = 0; i < views.size(); i++) {
                    if (views.get(i).equals(ltitem)) {
                        views.remove(i);
                    }
                }
            }
        });
        // Same limit logic as the main add button: type "1" with is_pay "1" is unlimited, other
        // type-"1" users get up to two extra rows, and any other type gets a toast and no row.
        tv_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if ("1".equals(type)) {
                    if ("1".equals(is_pay)) {
                        addView("", "", "", "", "", "", "", "", "", "", "", "", "");
                    } else {
                        // Example: with two rows already in views the main block plus those rows
                        // make three positions, so the size of 2 triggers the toast and no third
                        // extra row is added.
                        if (views.size() >= 2) {
                            Toast.makeText(ZhaoPinActivity.this, "免费信息只能发布3个岗位，详询0000-0000000", Toast.LENGTH_LONG).show();
                        } else {
                            addView("", "", "", "", "", "", "", "", "", "", "", "", "");
                        }
                    }
                } else {
                    Toast.makeText(ZhaoPinActivity.this, "个人招聘只能发布一个岗位", Toast.LENGTH_LONG).show();
                }
            }
        });
        tv_xinzi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passing this row's TextView together with "add" makes the picked salary code
                // land in this row's hint. The shared xinziCode field is also overwritten, but
                // getGangweiList re-reads it from the main block before validation.
                showBottomDialog(xinziList, tv_xinzi, "xinzi", "add");
            }
        });
        tv_worktype.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Remembers which row launched the work-type screen, because onActivityResult has
                // only the request code to go on. Only one such request can be pending at a time.
                tv_worktypeP = tv_worktype;
                Bundle bundle = new Bundle();
                bundle.putString("title", "工作性质");
                bundle.putSerializable("list", (Serializable) workTypeList);
                // The current hint codes are sent as codes, presumably so the multi-select screen
                // can show what is already chosen. An empty hint sends an empty string.
                bundle.putString("codes", tv_worktype.getHint().toString());
                gotoActivityForResult(Condition3Activity.class, bundle, CodeNum.Code_Gongzuoxingzhi);
            }
        });
        tv_gangweitype.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showBottomDialog(categreyList, tv_gangweitype, "gangweitype", "add");
            }
        });
        // Unlike the main block's watcher, this one clears unconditionally. It is attached after
        // the prefill above, so the edit-mode values set earlier are not wiped.
        tv_gangweitype.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                tv_gangweiTwo.setText("");
                tv_gangweiTwo.setHint("");
            }

            @Override
            public void afterTextChanged(Editable arg0) {
            }

        });
        // The second-level list depends on the chosen first level, so it is fetched fresh on each
        // tap rather than cached.
        tv_gangweiTwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if ("".equals(tv_gangweitype.getText().toString())) {
                    WinToast.makeText(mcontext, "请先选择信息大类").show();
                } else {
                    tv_gangweiTwoP = tv_gangweiTwo;
                    // The first-level id comes from the hint set by the picker or the prefill.
                    // Mode 2 opens the picker on tv_gangweiTwoP once the list arrives.
                    getSecondCate(tv_gangweitype.getHint().toString(), "", 2);
                }
            }
        });
        tv_istuijian.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showBottomDialog(tuijianList, tv_istuijian, "tuijian", "add");
            }
        });

        // Recorded in views before it appears on screen. gangweiCount only ever grows and is not
        // decremented on delete.
        views.add(ltitem);
        gangweiCount++;
        linear_zhaopin.addView(ltitem);
    }

    /**
     * 底部弹框
     *
     */
    public void showBottomDialog(final List<ItemExpBean> list, final TextView et_text, final String type, final String smallType) {
        // Opens a single-column picker over list and writes the chosen name into et_text, turning
        // it black. The type string decides which selection field receives the id or code, and
        // smallType "add" also copies that value into the view's hint.
        OptionsPickerView pickerView = new OptionsPickerView.Builder(ZhaoPinActivity.this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String name = list.get(options1).getPickerViewText();
                // options1 is the index into list. The other two indexes are ignored because only
                // one column is set.
                et_text.setText(name);
                et_text.setTextColor(Color.BLACK);
                String showid = list.get(options1).getId();
                String code = list.get(options1).getCode();
                // Only the branches that pass smallType "add" update a hint. The industry and area
                // pickers are opened with "", so they keep their value in fields alone.
                if (type.equals("xinzi")) {
                    xinziCode = code;
                    if (smallType.equals("add")) {
                        et_text.setHint(code);
                    }
                } else if (type.equals("worktype")) {
                    workTypeCode = code;
                    if (smallType.equals("add")) {
                        et_text.setHint(code);
                    }
                } else if (type.equals("gangweitype")) {
                    // Picking a first level also preloads categreyTwoList with mode 3, which
                    // changes no views. The watcher on the target view clears any previously
                    // chosen second level.
                    gangweitypeId = showid;
                    if (smallType.equals("add")) {
                        et_text.setHint(showid);
                    }
                    getSecondCate(showid, "yongbudao", 3);
                } else if (type.equals("gangweitypeTwo")) {
                    gangweitypeTwoId = showid;
                    if (smallType.equals("add")) {
                        et_text.setHint(showid);
                    }
                } else if (type.equals("hangyetype")) {
                    // Industry is stored by code. For example, an entry with id "7" and code "ab"
                    // sets hangyeCode to "ab".
                    hangyeCode = code;
                } else if (type.equals("area")) {
                    // Area is stored by id, with no hint on tv_area.
                    areaId = showid;
                } else if (type.equals("tuijian")) {
                    tuijianId = showid;
                    if (smallType.equals("add")) {
                        et_text.setHint(showid);
                    }
                }
            }
        }).build();
        // The ItemExpBean list is passed directly, so the picker labels come from its
        // getPickerViewText.
        pickerView.setPicker(list);
        pickerView.show();
    }

    /**
     * @param cate_id
     * @param pos
     * @Description: 获取二级岗位
     */
    private String getSecondCate(String cate_id, final String twoId, final int pos) {
        // A one-element array so the anonymous callback can assign it. The request is
        // asynchronous, so the value returned at the end is read before any reply, and every
        // caller ignores it.
        final String[] twoName = {""};
        RequestParams params = new RequestParams();
        // The first-level id is the only parameter. Modes: 1 fills the main second-level name for
        // edit mode, 2 opens the picker on tv_gangweiTwoP, and 3 only refreshes categreyTwoList.
        params.addBodyParameter("cate_id", cate_id);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.jobs-portal.example/App/zhaopin/getSecondCate",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Log.e("zhaopin", arg0.result);
                        try {
                            GangweiTwoBean bean = new Gson().fromJson(arg0.result, GangweiTwoBean.class);
                            if (bean.getStatus() == 200) {

                                List<GangweiTwoBean.ResultBean> cates = bean.getResult();

                                // Cleared on every reply, so the list always reflects the most
                                // recent first level. The emptiness check that follows is
                                // therefore always true.
                                categreyTwoList.clear();
                                if (categreyTwoList.size() <= 0) {
                                    GangweiTwoBean.ResultBean cate;
                                    for (int i = 0; i < cates.size(); i++) {
                                        cate = cates.get(i);
                                        String id = cate.getId() == null ? "" : cate.getId();
                                        String name = cate.getName() == null ? "" : cate.getName();

                                        topTitle(id, name, "", categreyTwoList);
                                        // twoId is the stored second-level id to resolve to a
                                        // name. Callers using modes 2 and 3 pass values that
                                        // select nothing in particular.
                                        if (id.equals(twoId)) {
                                            twoName[0] = name;
                                            if (pos == 1) {
                                                tv_gangweitypeTwo.setText(name);
                                            }
                                        }
                                    }
                                }
                                // The picker opens only after the list is refilled. The
                                // "gangweitypeTwo" type stores the chosen id in gangweitypeTwoId
                                // and in the target view's hint.
                                if (pos == 2) {
                                    showBottomDialog(categreyTwoList, tv_gangweiTwoP, "gangweitypeTwo", "add");
                                }
                            } else {
                                // A non-200 reply shows errstring, while other handlers here read
                                // errmessage. A parse error is caught below and only logged.
                                WinToast.makeText(mcontext, bean.getErrstring()).show();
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
        // Logs and returns whatever twoName[0] holds at this moment; the callback fills it later.
        Log.e("post", twoName[0] + "---1有么");
        return twoName[0];
    }

    /**
     * The edit-mode variant of getSecondCate used for each extra position. It resolves the stored
     * second-level id to a name and then builds that row through addView with all the passed-in
     * values.
     */
    private void getSecondCate2(String cate_id, final String twoId, final String jobId, final String jobName, final String gwTypeName, final String gwTypeId, final String xinziName, final String xinziCode, final String tuijianName, final String tuijianId, final String workTypeName, final String workTypeCode, final String zhaopinDes) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("cate_id", cate_id);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.jobs-portal.example/App/zhaopin/getSecondCate",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        Log.e("zhaopin", arg0.result);

                        try {
                            GangweiTwoBean bean = new Gson().fromJson(arg0.result, GangweiTwoBean.class);
                            if (bean.getStatus() == 200) {

                                List<GangweiTwoBean.ResultBean> cates = bean.getResult();

                                // A local list is used, so loading rows here never disturbs
                                // categreyTwoList, which the main block's picker relies on.
                                List<ItemExpBean> cateList = new ArrayList<>();
                                String twoName = "";
                                if (cateList.size() <= 0) {
                                    GangweiTwoBean.ResultBean cate;
                                    for (int i = 0; i < cates.size(); i++) {
                                        cate = cates.get(i);
                                        String id = cate.getId() == null ? "" : cate.getId();
                                        String name = cate.getName() == null ? "" : cate.getName();

                                        topTitle(id, name, "", cateList);
                                        if (id.equals(twoId)) {
                                            twoName = name;
                                        }
                                    }
                                }
                                // The row is added inside the reply. With several extra positions
                                // the rows therefore appear in the order the replies arrive, which
                                // can differ from the server's order.
                                addView(jobId, jobName, gwTypeName, gwTypeId, twoName, twoId, xinziName, xinziCode, tuijianName, tuijianId, workTypeName, workTypeCode, zhaopinDes);
                            } else {
                                WinToast.makeText(mcontext, bean.getErrstring()).show();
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
     * Loads an existing posting by id. It fills the lookup lists from the same reply, writes names
     * into the posting-wide fields, fills the main block and extra rows, and starts the photo
     * downloads.
     */
    public void selMesById(String id) {
        HttpUtils http = new HttpUtils();
        final PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("zhaopin_id", id);
        http.send(HttpRequest.HttpMethod.POST, "https://www.jobs-portal.example/App/User/eczhaopin", params
                , new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        dismissProgress();
                        Log.e("other", arg0.result);

                        try {
                            // Kept in a field, although only this callback reads it. Any exception
                            // from a missing nested object is caught below and only logged.
                            editBean = new Gson().fromJson(arg0.result, ZhaoPinEditBean.class);
                            if (editBean.getStatus() == 200) {
                                ZhaoPinEditBean.ResultBean resultBean = editBean.getResult();
                                ZhaoPinEditBean.ResultBean.DataBean dataBean = resultBean.getData();
                                ZhaoPinEditBean.ResultBean.CompanyBean companyBean = resultBean.getCompany();
                                List<ZhaoPinEditBean.ResultBean.DataBean.RecruitBean> recruitBeans = dataBean.getRecruit();
                                String topic = dataBean.getTopic() == null ? "" : dataBean.getTopic();
                                String contactMan = dataBean.getContactman() == null ? "" : dataBean.getContactman();
                                String meetAddress = dataBean.getMeet_address() == null ? "" : dataBean.getMeet_address();
                                String content = dataBean.getContent() == null ? "" : dataBean.getContent();
                                String companyName = companyBean.getName() == null ? "" : companyBean.getName();
                                String tel1 = dataBean.getTel() == null ? "" : dataBean.getTel();
                                String tel2 = dataBean.getTel2() == null ? "" : dataBean.getTel2();
                                String qq = dataBean.getQq() == null ? "" : dataBean.getQq();
                                String wx = dataBean.getWeixin() == null ? "" : dataBean.getWeixin();
                                // Seeds the selection fields with the stored values, so a resubmit
                                // without new picks sends them unchanged.
                                img_val = dataBean.getImg_val() == null ? "" : dataBean.getImg_val();
                                linjinId = dataBean.getLj() == null ? "" : dataBean.getLj();
                                areaId = dataBean.getQy();
                                fuliId = dataBean.getFuli();
                                hangyeCode = dataBean.getIndustry();
                                ZhaoPinEditBean.ResultBean.AreaBean areaBean;
                                // Fills areaType and shows the stored area's name in the same
                                // pass, so the name appears only when the list was still empty.
                                if (areaType.size() <= 0) {
                                    for (int i = 0; i < resultBean.getArea().size(); i++) {
                                        areaBean = resultBean.getArea().get(i);

                                        String id = areaBean.getId() == null ? "" : areaBean.getId();
                                        String qy = areaBean.getQy() == null ? "" : areaBean.getQy();

                                        topTitle(id, qy, "", areaType);
                                        if (id.equals(areaId)) {
                                            tv_area.setText(qy);
                                        }
                                    }
                                }

                                String fuliname = "";
                                // The stored fuli value is a comma list of ids. The matching
                                // against fuliList is done below, after all lists are filled.
                                String[] fulis = fuliId.split(",");
                                ZhaoPinEditBean.ResultBean.FuliBean fuliBean;
                                if (fuliList.size() <= 0) {
                                    for (int i = 0; i < resultBean.getFuli().size(); i++) {
                                        fuliBean = resultBean.getFuli().get(i);

                                        String id = fuliBean.getId() == null ? "" : fuliBean.getId();
                                        String name = fuliBean.getName() == null ? "" : fuliBean.getName();

                                        topTitle(id, name, "", fuliList);

                                    }
                                }

                                ZhaoPinEditBean.ResultBean.GangweiBean gangweiBean;
                                // Filled before initFirstGangwei runs, because that method looks
                                // up the first-level name in this list.
                                if (categreyList.size() <= 0) {
                                    for (int i = 0; i < resultBean.getGangwei().size(); i++) {
                                        gangweiBean = resultBean.getGangwei().get(i);

                                        String id = gangweiBean.getId() == null ? "" : gangweiBean.getId();
                                        String name = gangweiBean.getName() == null ? "" : gangweiBean.getName();

                                        topTitle(id, name, "", categreyList);
                                    }
                                }
                                if (hangyeTypeList.size() <= 0) {
                                    ZhaoPinEditBean.ResultBean.HyBean hyBean;
                                    for (int i = 0; i < resultBean.getHy().size(); i++) {
                                        hyBean = resultBean.getHy().get(i);

                                        String id = hyBean.getId() == null ? "" : hyBean.getId();
                                        String code = hyBean.getCode() == null ? "" : hyBean.getCode();
                                        String qy = hyBean.getName() == null ? "" : hyBean.getName();

                                        topTitle(id, qy, code, hangyeTypeList);

                                        // Industry is matched by code, mirroring how
                                        // showBottomDialog stores it.
                                        if (code.equals(hangyeCode)) {
                                            tv_zhaopinleibie.setText(qy);
                                        }
                                    }
                                }
                                if (xinziList.size() <= 0) {

                                    ZhaoPinEditBean.ResultBean.XzdyBean xzBean;
                                    for (int i = 0; i < resultBean.getXzdy().size(); i++) {
                                        xzBean = resultBean.getXzdy().get(i);

                                        String id = xzBean.getId() == null ? "" : xzBean.getId();
                                        String name = xzBean.getName() == null ? "" : xzBean.getName();
                                        String code = xzBean.getCode() == null ? "" : xzBean.getCode();

                                        topTitle(id, name, code, xinziList);
                                    }
                                }
                                if (workTypeList.size() <= 0) {
                                    ZhaoPinEditBean.ResultBean.GzxzBean workTypeBean;
                                    for (int i = 0; i < resultBean.getGzxz().size(); i++) {

                                        workTypeBean = resultBean.getGzxz().get(i);

                                        String id = workTypeBean.getId() == null ? "" : workTypeBean.getId();
                                        String name = workTypeBean.getName() == null ? "" : workTypeBean.getName();
                                        String code = workTypeBean.getCode() == null ? "" : workTypeBean.getCode();

                                        topTitle(id, name, code, workTypeList);
                                    }
                                }
                                // Unlike the other lists, this one is always cleared and refilled,
                                // and the stored community name is shown.
                                linjinList.clear();
                                HouseBean.ResultBean.LjBean community;
                                for (int i = 0; i < resultBean.getLj().size(); i++) {
                                    community = resultBean.getLj().get(i);

                                    String id = community.getId();
                                    String name = community.getBuild();

                                    topTitle(id, name, "", linjinList);

                                    if (id.equals(linjinId)) {
                                        tv_location.setText(name);
                                    }
                                }
                                // For each stored id, finds matching names and appends each with a
                                // comma. Example: fuliId "3,5" with names X for 3 and Y for 5
                                // builds "X,Y,", which the trim below turns into "X,Y". Empty
                                // segments are skipped.
                                for (int i = 0; i < fulis.length; i++) {
                                    for (int j = 0; j < fuliList.size(); j++) {
                                        if (!fulis[i].equals("") && fulis[i].equals(fuliList.get(j).getId())) {
                                            fuliname += fuliList.get(j).getName() + ",";
                                        }
                                    }
                                }

                                if (fuliname.length() > 0) {
                                    fuliname = fuliname.substring(0, fuliname.length() - 1);
                                }

                                // The first position always goes into the main block. Only the
                                // positions after it become extra rows, which is why the loop
                                // starts at 1.
                                if (recruitBeans.size() >= 2) {
                                    initFirstGangwei(recruitBeans);//走第一个岗位信息


                                    for (int i = 1; i < recruitBeans.size(); i++) {
                                        ZhaoPinEditBean.ResultBean.DataBean.RecruitBean recruit = recruitBeans.get(i);

                                        String gangweiName = "";//大类
                                        String xziName = "";//薪资
                                        String workName = "";//工作性质
                                        String tuiName = "";//推荐

                                        // Each stored field is null-guarded, because every value
                                        // is later matched with equals or split.
                                        String id = recruit.getId() == null ? "" : recruit.getId();
                                        String name = recruit.getJob_name() == null ? "" : recruit.getJob_name();
                                        String gangweiTypeCode = recruit.getJob_category() == null ? "" : recruit.getJob_category();
                                        String gangweiTypeId = recruit.getJob_first_cate() == null ? "" : recruit.getJob_first_cate();
                                        String workTypeCode = recruit.getJob_nature() == null ? "" : recruit.getJob_nature();
                                        String salaryCode = recruit.getJob_salary() == null ? "" : recruit.getJob_salary();
                                        String zhaopinDes = recruit.getJob_require() == null ? "" : recruit.getJob_require();
                                        String tuijianId = recruit.getRecommend() == null ? "" : recruit.getRecommend();


                                        //大类
                                        for (int j = 0; j < categreyList.size(); j++) {
                                            // Resolves the first-level id to its display name; it
                                            // stays empty when there is no match.
                                            if (gangweiTypeId.equals(categreyList.get(j).getId())) {
                                                gangweiName = categreyList.get(j).getName();
                                                break;
                                            }
                                        }
                                        //薪资
                                        for (int j = 0; j < xinziList.size(); j++) {
                                            if (salaryCode.equals(xinziList.get(j).getCode())) {
                                                xziName = xinziList.get(j).getName();
                                                break;
                                            }
                                        }
                                        //工作性质
                                        String[] idxz = workTypeCode.split(",");
                                        for (int ij = 0; ij < idxz.length; ij++) {
                                            for (int j = 0; j < workTypeList.size(); j++) {
                                                if (idxz[ij].equals(workTypeList.get(j).getCode())) {
                                                    workName += ("".equals(workName) ? "" : ",") + workTypeList.get(j).getName();
                                                }
                                            }
                                        }

                                        //推荐
                                        for (int j = 0; j < tuijianList.size(); j++) {
                                            if (tuijianId.equals(tuijianList.get(j).getId())) {
                                                tuiName = tuijianList.get(j).getName();
                                                break;
                                            }
                                        }

                                        // The stored job_category value is passed as the
                                        // second-level id to resolve, and job_first_cate serves
                                        // both as the id to query and as the row's first-level id.
                                        getSecondCate2(gangweiTypeId, gangweiTypeCode, id, name, gangweiName, gangweiTypeId, xziName, salaryCode, tuiName, tuijianId, workName, workTypeCode, zhaopinDes);

                                    }

                                } else if (recruitBeans.size() == 1) {
                                    // With exactly one position there are no extra rows. With an
                                    // empty list neither branch runs and the main block stays
                                    // blank.
                                    initFirstGangwei(recruitBeans);
                                }
                                // Example: tel "111" and tel2 "222" give "111,222"; with an empty
                                // tel2 only "111" is used.
                                if (tel2.equals("")) {
                                    phone = tel1;
                                } else {
                                    phone = tel1 + "," + tel2;
                                }
                                tv_zhaopinfuli.setText(fuliname);
                                et_title.setText(topic);
                                et_conast.setText(contactMan);
                                et_buchong.setText(content);
                                et_companyaddress.setText(meetAddress);
                                et_company.setText(companyName);
                                tv_phone.setText(phone);
                                et_qq.setText(qq);
                                et_weixin.setText(wx);

                                // Only a value that contains a comma starts the downloads. The
                                // progress dialog is closed again by photoDone or by a failed
                                // download.
                                if (img_val.contains(",")) {
                                    String[] images = img_val.split(",");
                                    if (images.length > 0) {
                                        showProgress();
                                    }
                                    toBasePic(images);
                                }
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
     * Starts one download per non-empty path into the disk cache and records a PhotoPath for each.
     * pathList is filled later by photoDone, once every download has reported back.
     */
    public void toBasePic(final String[] images) {
        for (int i = 0; i < images.length; i++) {
            if (!images[i].equals("")) {
                final PhotoPath mpath = new PhotoPath();
                // Stores the index in the split array; empty segments are skipped, so these
                // positions can have gaps.
                mpath.setPosition(i);
                // The timestamp plus the index keep the cache file names apart within one batch
                // and across batches.
                String photopathcathe = StaticUtil.getDiskCacheDir(mcontext) + "/" + System.currentTimeMillis() + "_" + i + ".jpg";
                mpath.setPath(photopathcathe);
                photoPathList.add(mpath);
                HttpUtils http = new HttpUtils();
                http.download("https://www.jobs-portal.example/" + images[i], photopathcathe, true, false, new RequestCallBack<File>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {

                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        Log.e("download", responseInfo.result.getPath());
                        // Passes the size of the list at callback time as the expected total, so
                        // the final photoDone call fires only when every recorded download has
                        // reported.
                        photoDone(photoPathList.size());
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        dismissProgress();
                        // A failed download keeps its slot but clears its path, so photoDone still
                        // counts it and then skips it when copying paths.
                        mpath.setPath("");
                        photoDone(photoPathList.size());
                    }
                });
            }
        }

        // Runs immediately after the downloads are queued, before any have finished, so it only
        // redraws the current list.
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * Called once per finished download. On the last one it closes the progress dialog and appends
     * each successful path to pathList, in request order, after the placeholder.
     */
    private void photoDone(int total) {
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
     * Writes the first position into the main block. Ids go into the shared fields and the view
     * hints, and names are looked up from lookup lists that selMesById filled just before.
     */
    public void initFirstGangwei(List<ZhaoPinEditBean.ResultBean.DataBean.RecruitBean> recruitBeans) {
        ZhaoPinEditBean.ResultBean.DataBean.RecruitBean recruit1 = recruitBeans.get(0);
        gangweiEditId = recruit1.getId();
        gangwei = recruit1.getJob_name();
        gangweitypeTwoId = recruit1.getJob_category();
        gangweitypeId = recruit1.getJob_first_cate();
        // Mode 1 sets the second-level text when the reply arrives. The second-level hint set
        // below already holds the id, so getGangweiList can read it even before that.
        getSecondCate(gangweitypeId, gangweitypeTwoId, 1);
        workTypeCode = recruit1.getJob_nature();
        xinziCode = recruit1.getJob_salary();
        zhaopinDes = recruit1.getJob_require();
        tuijianId = recruit1.getRecommend();

        et_zhaopingangwei.setText(gangwei);
        // The hints must hold ids and codes because getGangweiList submits hints, not the visible
        // names.
        tv_gangweitype.setHint(gangweitypeId);
        tv_gangweitypeTwo.setHint(gangweitypeTwoId);
        tv_xinzi.setHint(xinziCode);
        tv_worktype.setHint(workTypeCode);
        tv_istuijian.setHint(tuijianId);

        for (int i = 0; i < categreyList.size(); i++) {
            if (gangweitypeId.equals(categreyList.get(i).getId())) {
                tv_gangweitype.setText(categreyList.get(i).getName());
                break;
            }
        }
        for (int i = 0; i < xinziList.size(); i++) {
            if (xinziCode.equals(xinziList.get(i).getCode())) {
                tv_xinzi.setText(xinziList.get(i).getName());
                break;
            }
        }

        String workTypeName = "";
        // The same comma-list resolution used for extra rows. Example: "a" resolves to one name
        // with no separator.
        String[] idxz = workTypeCode.split(",");
        for (int ij = 0; ij < idxz.length; ij++) {
            for (int j = 0; j < workTypeList.size(); j++) {
                if (idxz[ij].equals(workTypeList.get(j).getCode())) {
                    workTypeName += ("".equals(workTypeName) ? "" : ",") + workTypeList.get(j).getName();
                }
            }
        }
        tv_worktype.setText(workTypeName);

        for (int i = 0; i < tuijianList.size(); i++) {
            if (tuijianId.equals(tuijianList.get(i).getId())) {
                tv_istuijian.setText(tuijianList.get(i).getName());
                break;
            }
        }
        et_description.setText(zhaopinDes);
    }

    /**
     * These remember which TextView, the main block's or a row's, launched a picker that returns
     * asynchronously, so the result goes back to that same view.
     */
    TextView tv_worktypeP = null;
    TextView tv_gangweiTwoP = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled child screen returns no Intent, so nothing is changed.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            // Request code 200 comes from toMap. The first string in selectAddress is parsed as an
            // index into linjinList; for example "2" selects the third community.
            case 200:
                ArrayList<String> selectAddress = data.getStringArrayListExtra("selectAddress");
                int pos = Integer.parseInt(selectAddress.get(0));
                tv_location.setText(linjinList.get(pos).getName());
                linjinId = linjinList.get(pos).getId();
                break;
            // Rebuilds pathList from the album result: placeholder first, then each non-empty path
            // the album returned.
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
            // The fuli screen returns comma lists of ids and names. Only the ids are submitted,
            // and the names are shown.
            case CodeNum.Code_Fuli:
                fuliId = data.getStringExtra("ids");
                String fuli = data.getStringExtra("names");

                tv_zhaopinfuli.setText(fuli);
                break;
            case CodeNum.Code_Gongzuoxingzhi:
                String worktype = data.getStringExtra("names");
                workTypeCode = data.getStringExtra("ids");

                // Updates whichever view was recorded when the screen opened, writing the codes
                // into its hint so getGangweiList picks them up.
                tv_worktypeP.setText(worktype);
                tv_worktypeP.setHint(workTypeCode);
                break;
            // The phone picker returns the chosen numbers as names, and the same string is shown
            // and submitted.
            case CodeNum.Code_Phone:
                phone = data.getStringExtra("names");
                tv_phone.setText(phone);
                break;

        }
    }

    /**
     * Handles taps on the injected views of the main form. Row views have their own listeners set
     * in addView.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            // Opens the map only when both location permissions are granted; otherwise the request
            // result arrives in listener.
            case R.id.tv_location:
                if (AndPermission.hasPermission(mcontext, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    // 有权限，直接do anything.
                    toMap();
                } else {
                    // 申请权限。
                    requestPermission(CodeNum.Request_Location, listener);
                }

                break;
            case R.id.tv_addphone:
                Intent intent = new Intent(mcontext, PhoneEditActivity.class);
                startActivity(intent);
                break;
            case R.id.common_right:
                gotoActivity(FeedBackActivity.class);
                break;
            // Sends the current phone string as codes with type "name", so the picker can match by
            // number text rather than by id.
            case R.id.tv_phone:
                bundle.putString("title", "联系电话");
                bundle.putSerializable("list", (Serializable) phoneList);
                bundle.putString("codes", phone);
                bundle.putString("type", "name");
                bundle.putBoolean("isphone",true);
                gotoActivityForResult(ConditionActivity.class, bundle, CodeNum.Code_Phone);
                break;
            case R.id.tv_gangweitype:
                showBottomDialog(categreyList, tv_gangweitype, "gangweitype", "add");
                break;
            case R.id.tv_worktype:
                tv_worktypeP = tv_worktype;
                Bundle bundle2 = new Bundle();
                bundle2.putString("title", "工作性质");
                bundle2.putSerializable("list", (Serializable) workTypeList);
                bundle2.putString("codes", tv_worktype.getHint().toString());
                gotoActivityForResult(Condition3Activity.class, bundle2, CodeNum.Code_Gongzuoxingzhi);
                break;
            case R.id.tv_xinzi:
                showBottomDialog(xinziList, tv_xinzi, "xinzi", "add");
                break;
            // Passes the current ids for preselection only when there are any.
            case R.id.tv_zhaopinfuli:
                bundle.putString("title", "福利待遇");
                bundle.putSerializable("list", (Serializable) fuliList);
                if (!fuliId.equals("")) {
                    bundle.putString("codes", fuliId);
                    bundle.putString("type", "id");
                }
                gotoActivityForResult(ConditionActivity.class, bundle, CodeNum.Code_Fuli);
                break;
            // smallType "" means only hangyeCode changes; no hint is written.
            case R.id.tv_zhaopinleibie:
                showBottomDialog(hangyeTypeList, tv_zhaopinleibie, "hangyetype", "");
                break;
            case R.id.et_area:
                showBottomDialog(areaType, tv_area, "area", "");
                break;
            // The whole submit flow starts here; see postImg.
            case R.id.btn_zhaopinsubmit:
                postImg();
                break;
            // Same limit as the row add buttons, counted on views: a free type-"1" posting stops
            // once two extra rows exist.
            case R.id.tv_addgangwei:
                if ("1".equals(type)) {
                    //判断是否付费
                    if ("1".equals(is_pay)) {
                        addView("", "", "", "", "", "", "", "", "", "", "", "", "");
                    } else {
                        //限定3个岗位
                        if (views.size() >= 2) {
                            Toast.makeText(ZhaoPinActivity.this, "免费信息只能发布3个岗位，详询0000-0000000", Toast.LENGTH_LONG).show();
                        } else {
                            addView("", "", "", "", "", "", "", "", "", "", "", "", "");
                        }
                    }
                } else {
                    Toast.makeText(ZhaoPinActivity.this, "个人招聘只能发布一个岗位", Toast.LENGTH_LONG).show();
                }
                break;
            // The second-level picker needs a chosen first level, so an empty first-level text
            // gets a toast instead of a request.
            case R.id.tv_gangweiTwo:
                if ("".equals(tv_gangweitype.getText().toString())) {
                    WinToast.makeText(mcontext, "请先选择信息大类").show();
                } else {
                    tv_gangweiTwoP = tv_gangweitypeTwo;
                    getSecondCate(tv_gangweitype.getHint().toString(), "", 2);
                }
                break;
            case R.id.tv_istuijian:
                showBottomDialog(tuijianList, tv_istuijian, "tuijian", "add");
                break;
        }
    }

    /**
     * Opens the community map and expects a result under request code 200 in onActivityResult.
     */
    public void toMap() {
        Intent intent = new Intent(this, HouseMap4Activity.class);
        intent.putExtra("zhaopin_id", zpid);
        startActivityForResult(intent, 200);
    }

    /**
     * 权限提示回调
     */
    private PermissionListener listener = new PermissionListener() {
        // Checks the grant again before opening the map. If it is still missing, the settings
        // dialog is shown.
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。

            if (AndPermission.hasPermission(mcontext, grantPermissions)) {
                // 有权限，直接do anything.
                if (requestCode == CodeNum.Request_Location) {
                    toMap();
                }

            } else {
                // Offers the system settings screen using the location request code.
                AndPermission.defaultSettingDialog(ZhaoPinActivity.this, CodeNum.Request_Location)
                        .setTitle("权限申请失败")
                        .setMessage("您拒绝了定位权限，已经没法愉快的玩耍了，请在设置中授权！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // The settings dialog is shown only when the user chose never to be asked again. A
            // plain denial just does nothing.
            if (AndPermission.hasAlwaysDeniedPermission(mcontext, deniedPermissions)) {
                AndPermission.defaultSettingDialog(ZhaoPinActivity.this, CodeNum.Request_Location)
                        .setTitle("权限申请失败")
                        .setMessage("您拒绝了定位权限，已经没法愉快的玩耍了，请在设置中授权！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    /**
     * Posts the whole posting with result as img_val and reads the fields that postImg captured.
     * On status 200 it shows the server message, returns flag=ok under result 111 and finishes.
     */
    public void toSub(String result) {
        // jsonBean must already be rebuilt by getGangweiList, which postImg calls first.
        String jsonZhaopin = new Gson().toJson(jsonBean);
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        String url = "";
        // Edit mode posts to the edit endpoint and includes zhaopin_id; add mode posts to the
        // create endpoint without it.
        if (in == 1) {
            url = "User/esczhaopin";
            params.addBodyParameter("zhaopin_id", zpid);
        } else {
            url = "User/sczhaopin";
        }
        params.addBodyParameter("Topic", title);
        params.addBodyParameter("unit", company);
        // fuli is left out entirely when nothing was chosen.
        if (!fuliId.equals("")){
            params.addBodyParameter("fuli", fuliId);
        }
        params.addBodyParameter("industry", hangyeCode);
        params.addBodyParameter("qy", areaId);
        params.addBodyParameter("recruit", jsonZhaopin);
        params.addBodyParameter("Content", buchong);
        params.addBodyParameter("meet_address", address);
        params.addBodyParameter("ContactMan", conast);
        // phone may hold several numbers joined by commas.
        params.addBodyParameter("Tel", phone);
        params.addBodyParameter("video_url", video);
        params.addBodyParameter("qq", qq);
        params.addBodyParameter("WeiXin", weixin);
        // Either the image value returned by the upload, or an empty string when only the
        // placeholder was in pathList.
        params.addBodyParameter("img_val", result);
        params.addBodyParameter("lj", linjinId);
        http.send(HttpRequest.HttpMethod.POST, "https://www.jobs-portal.example/App/" + url, params
                , new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        dismissProgress();
                        Log.e("insert", arg0.result);
                        MessageBean bean = new Gson().fromJson(arg0.result, MessageBean.class);
                        // Only status 200 finishes the screen; any other status leaves the form
                        // open with the server message shown.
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
     * Rebuilds jsonBean from the views. It first refreshes the main-block fields from their hints
     * and text, then adds one entry per extra row, reading each row's ids from its own hints.
     */
    public void getGangweiList() {
        jsonBean.clear();
        gangwei = et_zhaopingangwei.getText().toString();
        // getHint on views that never had a hint set would return null and throw here. Every hint
        // this method reads is given a value before use, through the prefill, the picker or an
        // empty-string reset.
        gangweitypeId = tv_gangweitype.getHint().toString();
        gangweitypeTwoId = tv_gangweitypeTwo.getHint().toString();
        workTypeCode = tv_worktype.getHint().toString();
        xinziCode = tv_xinzi.getHint().toString();
        zhaopinDes = et_description.getText().toString();
        tuijianId = tv_istuijian.getHint().toString();

        bean = new ZhaoPinJsonBean();
        // The id is set only for a position that already exists on the server.
        if (!gangweiEditId.equals("")) {
            bean.setId(gangweiEditId);
        }
        bean.setJob_name(gangwei);
        bean.setJob_category(gangweitypeTwoId);
        bean.setJob_first_cate(gangweitypeId);
        bean.setJob_nature(workTypeCode);
        bean.setJob_salary(xinziCode);
        bean.setJob_require(zhaopinDes);
        bean.setRecommend(tuijianId);
        jsonBean.add(bean);
        for (int i = 0; i < views.size(); i++) {

            LinearLayout item = (LinearLayout) views.get(i);
            TextView tv_gangweitype = (TextView) item.findViewById(R.id.tv_gangweitype);
            TextView tv_gangweitypeTwo = (TextView) item.findViewById(R.id.tv_gangweiTwo);
            EditText et_gangwei = (EditText) item.findViewById(R.id.et_zhaopingangwei);
            TextView tv_xinzi = (TextView) item.findViewById(R.id.tv_xinzi);
            TextView tv_worktype = (TextView) item.findViewById(R.id.tv_worktype);
            EditText et_description = (EditText) item.findViewById(R.id.et_description);
            TextView tv_istuijian = (TextView) item.findViewById(R.id.tv_istuijian);

            String gangweiType = tv_gangweitype.getHint().toString();
            String gangweiTypeTwo = tv_gangweitypeTwo.getHint().toString();
            // The row's EditText hint carries its server id; see addView.
            String gangweiEditId = et_gangwei.getHint().toString();
            String gangwei = et_gangwei.getText().toString();
            String xinzi = tv_xinzi.getHint().toString();
            String worktype = tv_worktype.getHint().toString();
            String des = et_description.getText().toString();
            String tuijian = tv_istuijian.getHint().toString();

            bean = new ZhaoPinJsonBean();
            if (!gangweiEditId.equals("")) {
                bean.setId(gangweiEditId);
            }
            bean.setJob_name(gangwei);
            bean.setJob_category(gangweiTypeTwo);
            bean.setJob_first_cate(gangweiType);
            bean.setJob_nature(worktype);
            bean.setJob_salary(xinzi);
            bean.setJob_require(des);
            bean.setRecommend(tuijian);
            jsonBean.add(bean);
        }
    }

    /**
     * Captures the form, validates in a fixed order and stops at the first failure with a toast.
     * With no photos it goes straight to toSub; otherwise it uploads them first and passes the
     * returned img_val to toSub.
     */
    public void postImg() {
        // Must run first, because the main-block checks below read the fields it refreshes from
        // the hints.
        getGangweiList();
        title = et_title.getText().toString();
        gangwei = et_zhaopingangwei.getText().toString();
        zhaopinDes = et_description.getText().toString();
        address = et_companyaddress.getText().toString();
        company = et_company.getText().toString();
        conast = et_conast.getText().toString();
        buchong = et_buchong.getText().toString();
        qq = et_qq.getText().toString();
        weixin = et_weixin.getText().toString();
        if (title.equals("")) {
            WinToast.makeText(mcontext, "请输入信息主题").show();
            return;
        }
        // Accepts 2 to 20 characters inclusive; for example a title of 21 characters is rejected.
        if (title.length() < 2 || title.length() > 20) {
            WinToast.makeText(mcontext, "请正确填写主题,字数2-20之间！").show();
            return;
        }
        // The company name must be present and at most 20 characters.
        if (company.equals("") || company.length() > 20) {
            WinToast.makeText(mcontext, "请按照要求填写公司名称").show();
            return;
        }
        if (hangyeCode.equals("")) {
            WinToast.makeText(mcontext, "请选择行业类别").show();
            return;
        }
        if (areaId.equals("")) {
            WinToast.makeText(mcontext, "请选择招聘地区").show();
            return;
        }
        // Only the main block is checked; extra rows are submitted as they stand. The
        // recommendation is not required.
        if (gangwei.equals("") || gangweitypeId.equals("") || gangweitypeTwoId.equals("") || workTypeCode.equals("") || xinziCode.equals("") || zhaopinDes.equals("")) {
            WinToast.makeText(mcontext, "请将岗位信息填写完整").show();
            return;
        }
        if (address.equals("")) {
            WinToast.makeText(mcontext, "请输入公司地址").show();
            return;
        }
        if (conast.equals("")) {
            WinToast.makeText(mcontext, "请输入联系人").show();
            return;
        }
        if (conast.equals("")) {
            WinToast.makeText(mcontext, "请输入联系人姓名").show();
            return;
        }
        // phone is set only by edit-mode loading or by the phone picker, so a new posting needs a
        // pick first.
        if (phone.equals("")) {
            WinToast.makeText(mcontext, "请输入联系人电话").show();
            return;
        }

        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        // Only the placeholder means no photos, so the upload is skipped. The progress dialog
        // shown above stays up until toSub's reply.
        if (pathList.size() == 1 && pathList.get(0).equals("")) {
            toSub("");
        } else {
            // Field names follow the list index, so with pathList ["", a, b] the parts are Pic1
            // and Pic2; there is never a Pic0.
            for (int i = 0; i < pathList.size(); i++) {
                if (!pathList.get(i).equals("")) {
                    params.addBodyParameter("Pic" + i, ToImg.scal(pathList.get(i)));
                }
            }
            http.send(HttpRequest.HttpMethod.POST, "https://www.jobs-portal.example/App/User/uploadImg", params,
                    new RequestCallBack<String>() {

                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            dismissProgress();
                            Log.e("-----img-----", arg0.result);
                            PicMessBean bean = new Gson().fromJson(arg0.result, PicMessBean.class);
                            if (bean.getStatus() == 200) {

                                PicMessBean.ResultBean resultBean = bean.getResult();

                                String img_val = resultBean.getImg_val() == null ? "" : resultBean.getImg_val();
                                // A missing img_val becomes an empty string before it is passed
                                // on.
                                toSub(img_val);

                            } else {
                                // A failed upload stops here, and toSub is not called.
                                Tmsg(bean.getErrmessage());
                            }
                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            // A network failure only hides the progress dialog and logs; the form
                            // stays filled in for another try.
                            dismissProgress();
                            Log.e("========", arg1);
                        }
                    });
        }
    }

    /**
     * Balances the registration in onStart.
     */
    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
