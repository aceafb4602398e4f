/*
 * Publishes a phone-number listing, or edits one when started with flag 1. The form takes a title,
 * an area, extra text, contact details and one or more number rows, each with a number, a type and
 * a price. onCreate starts asynchronous POST requests that fill the area, contact-phone and
 * number-type option lists, and in edit mode it also loads the existing listing into the form. The
 * layout's fixed row holds the first number. addView inflates further rows, which are kept in
 * views and counted in ipos for the limit check. Submitting runs checkValidate and then
 * submitPhoneInfo, which joins every row into comma-separated fields, posts them and closes the
 * screen on success.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.base.MyListView;
import com.melledex.qizon.bean.AreaBean;
import com.melledex.qizon.bean.CountBean;
import com.melledex.qizon.bean.ItemExpBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.MyPhoneBean;
import com.melledex.qizon.bean.PhoneEditBean;
import com.melledex.qizon.bean.PhoneTypeBean;
import com.melledex.qizon.bean.Phoneitem;
import com.melledex.qizon.tool.CodeNum;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.melledex.qizon.user.PhoneEditActivity;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布号码
 */

public class PhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tapping opens the area picker. checkValidate tests this view's text for an empty area, while
     * the chosen id is stored in areaId.
     */
    @ZyInjector(id = R.id.tv_phonearea, click = "onClick")
    private TextView tv_phonearea;
    @ZyInjector(id = R.id.btn_phonesubmit, click = "onClick")
    private Button btn_phonesubmit;
    @ZyInjector(id = R.id.et_phonetitle)
    private EditText et_phonetitle;
    @ZyInjector(id = R.id.et_phonebuchong)
    private EditText et_phonebuchong;
    @ZyInjector(id = R.id.et_constact)
    private EditText et_constact;
    /**
     * Shows the contact phone chosen in ConditionActivity or loaded in edit mode. checkValidate
     * reads its text into phone, which is sent as Tel.
     */
    @ZyInjector(id = R.id.tv_phone, click = "onClick")
    private TextView tv_phone;
    @ZyInjector(id = R.id.et_phoneqq)
    private EditText et_phoneqq;
    @ZyInjector(id = R.id.et_phoneweixin)
    private EditText et_phoneweixin;
    @ZyInjector(id = R.id.listview_phone)
    private MyListView listView;
    //号码信息编辑
    private PhoneEditBean commonBean;

    /**
     * Id of the chosen area, set by the area picker or loaded in edit mode. It is posted as qy,
     * and both area loaders compare it with the list ids to show the area name.
     */
    private String areaId;
    /**
     * Type id of the fixed row, copied from tv_typeId by checkValidate and posted as the first
     * entry of lx.
     */
    private String lxid;
    private String area;
    /**
     * Contact phone. Edit mode first sets it to tel, or to tel and tel2 joined by a comma, but
     * checkValidate overwrites it from tv_phone before submitting.
     */
    private String phone;
    private String qq;
    private String weixin;
    private String title;
    private String buchong;
    private String constact;
    /**
     * Holds the type id picked for the fixed row. The picker writes the id here while tv_chosetype
     * shows the name.
     */
    @ZyInjector(id = R.id.tv_typeId)
    private TextView tv_typeId;
    @ZyInjector(id = R.id.tv_chosetype, click = "onClick")
    private TextView tv_chosetype;
    @ZyInjector(id = R.id.et_phone)
    private EditText et_phone;
    /**
     * phone1, type1 and price1 hold the fixed row's values, read by checkValidate.
     */
    private String phone1;
    private String type1;
    @ZyInjector(id = R.id.et_price)
    private EditText et_price;
    private String price1;
    @ZyInjector(id = R.id.tv_addphone, click = "onClick")
    private TextView tv_add;
    //区域
    private List<ItemExpBean> areaType = new ArrayList<>();
    /**
     * Contact-phone choices from initPhone, handed to ConditionActivity.
     */
    private ArrayList<ItemExpBean> phoneList = new ArrayList<>();
    /**
     * Number-type choices from initHaoduan, shared by the fixed row and every added row.
     */
    private ArrayList<ItemExpBean> cellList = new ArrayList<>();
    private ArrayList<ItemExpBean> yunyingList = new ArrayList<>();

    /**
     * Id of the listing being edited, taken from the phoneid extra and sent as tid when saving.
     */
    private String phoneid;
    /**
     * Number rows of the edited listing, cleared and refilled on each load.
     */
    private ArrayList<PhoneTypeBean.ResultBean> phonetypeList = new ArrayList<>();
    /**
     * Value of the flag extra. A value of 1 loads the listing and prefills added rows. Any nonzero
     * value makes submitPhoneInfo post to the edit endpoint.
     */
    private int in;
    private String class2;
    /**
     * Container that added rows are inserted into and removed from.
     */
    @ZyInjector(id = R.id.linear_phone)
    private LinearLayout linear_phone;
    /**
     * Plus icon of the fixed row. Tapping it asks the server for the published count before adding
     * a row.
     */
    @ZyInjector(id = R.id.iv_choose)
    private ImageView iv_jia;
    /**
     * Rows gathered by submitPhoneInfo, rebuilt on each submit.
     */
    private List<Phoneitem> items = new ArrayList<>();

    /**
     * Added row layouts in insertion order, read back by submitPhoneInfo. The fixed row is not in
     * this list.
     */
    private ArrayList<View> views = new ArrayList<>();
    /**
     * Number of added rows on screen. addView raises it and the remove icon lowers it, and
     * selPhoneList2 weighs it against the limit of three.
     */
    private int ipos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publicphone);
        showRightYijian("意见反馈");
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        in = getIntent().getIntExtra("flag", 0);
        // In edit mode the two loads run in parallel with the option-list requests below, so their
        // responses may arrive in any order.
        if (in == 1) {//编辑
            phoneid = getIntent().getStringExtra("phoneid");
            setTitle("号码信息修改");
            selPhoneList(phoneid);
            selOtherMesById(phoneid);
            btn_phonesubmit.setText("编辑保存");
        } else {
            setTitle("号码信息发布");
        }
        // Runs in both modes. In edit mode both this method and selOtherMesById match areaId
        // against areaType, so the area name appears whichever response comes last.
        ShowAreaMessage();
        initPhone();
        initHaoduan();
        initView();
    }

    /**
     * Wires the fixed row's plus icon. A view keeps only the listener set last, so a tap runs
     * selPhoneList2.
     */
    public void initView() {
        iv_jia.setOnClickListener(this);
        iv_jia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selPhoneList2();
            }
        });
    }

    //发布号码获取号码数量
    public void selPhoneList2() {
        // Asks the server how many numbers the user has already published, and adds an empty row
        // only if the limit check passes.
        HttpUtils http = new HttpUtils();
        // Attaches the app's PersistentCookieStore so the request carries the stored cookies.
        PersistentCookieStore cookieStore = new PersistentCookieStore(
                getApplicationContext());// 指定cookieStore实例
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        http.send(HttpRequest.HttpMethod.POST, "https://www.cityinfo.example/App/User/getPhoneNum", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("phonelist", arg0.result);
                try {
                    dismissProgress();
                    CountBean typeBean = new Gson().fromJson(arg0.result,CountBean.class);
                    // A non-200 status also shows the limit toast, so a failed count check never
                    // adds a row.
                    if (typeBean.getStatus()==200){
                        if (Integer.parseInt(typeBean.getResult())>=3){
                            WinToast.makeText(mcontext,"号码条数已达上限").show();
                        }else{
                            // Edit mode example: with a server count of 1 and one added row, 1+1
                            // >= 3-1 holds, so the toast shows and no row is added.
                            if (in==1){
                                if (ipos+1>=3-Integer.parseInt(typeBean.getResult())){
                                    WinToast.makeText(mcontext,"号码条数已达上限").show();
                                }else{
                                    addView("","","","");
                                }
                            }else{
                                // Publish mode example: with a count of 1 and one added row, 1+1 =
                                // 2 < 3, so a row is added. With two added rows the check fails.
                                if (ipos+Integer.parseInt(typeBean.getResult())>=3){
                                    WinToast.makeText(mcontext,"号码条数已达上限").show();
                                }else{
                                    addView("","","","");
                                }
                            }

                        }

                    }else{
                        WinToast.makeText(mcontext,"号码条数已达上限").show();
                    }

                } catch (Exception e1) {
                    // Bad JSON or a non-numeric count is only printed. The progress indicator was
                    // already dismissed before parsing.
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // A network failure only hides the progress indicator, with no message.
                dismissProgress();
            }
        });
    }

    //编辑时获取已发布的号码列表
    public void selPhoneList(String id) {
        // Loads the number rows of listing id, sent as tid. Entry 0 fills the fixed row and each
        // later entry becomes an added row.
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(
                getApplicationContext());// 指定cookieStore实例
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("tid", id);
        http.send(HttpRequest.HttpMethod.POST, "https://www.cityinfo.example/App/User/tel_num", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("phonelist", arg0.result);
                try {
                    dismissProgress();
                    PhoneTypeBean typeBean = PhoneTypeBean.objectFromData(arg0.result);
                    if (typeBean.getStatus() == 200) {
                        phonetypeList.clear();
                        phonetypeList.addAll(typeBean.getResult());
                        // The guard leaves the fixed row blank when the listing has no rows.
                        if (phonetypeList.size() >= 1) {
                            et_phone.setText(phonetypeList.get(0).getNum());
                            et_price.setText(phonetypeList.get(0).getJg());
                            tv_chosetype.setText(phonetypeList.get(0).getName());
                            tv_typeId.setText(phonetypeList.get(0).getLx());
                        }
                        // Starts at 1 because entry 0 already went to the fixed row. addView
                        // prefills each row because in is 1, and raises ipos, so three entries
                        // give two added rows and ipos 2.
                        for (int i = 1; i < phonetypeList.size(); i++) {
                            String phone=phonetypeList.get(i).getNum();
                            String price=phonetypeList.get(i).getJg();
                            String id=phonetypeList.get(i).getLx();
                            String name=phonetypeList.get(i).getName();
                            addView(phone,price,id,name);
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });
    }

    //编辑号码信息
    public void selOtherMesById(String id) {
        // Loads the listing's text fields by tid into the form. Each null field becomes an empty
        // string, so the setText and equals calls below never see null.
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(
                getApplicationContext());// 指定cookieStore实例
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("tid", id);
        http.send(HttpRequest.HttpMethod.POST, "https://www.cityinfo.example/App/User/Etel", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("phone", arg0.result);
                try {
                    commonBean = PhoneEditBean.objectFromData(arg0.result);

                    if (commonBean.getStatus() == 200) {
                        PhoneEditBean.ResultBean resultBean = commonBean.getResult();
                        areaId = resultBean.getQy() == null ? "" : resultBean.getQy();
                        String title = resultBean.getTopic() == null ? "" : resultBean.getTopic();
                        String content = resultBean.getContent() == null ? "" : resultBean.getContent();
                        String constans = resultBean.getContactMan() == null ? "" : resultBean.getContactMan();
                        String tel = resultBean.getTel() == null ? "" : resultBean.getTel();
                        String tel2 = resultBean.getTel2() == null ? "" : resultBean.getTel2();
                        String qq = resultBean.getQq() == null ? "" : resultBean.getQq();
                        String wx = resultBean.getWeiXin() == null ? "" : resultBean.getWeiXin();
                        // tel2 is appended after a comma only when present, so tel A and tel2 B
                        // give "A,B". tv_phone still shows only tel.
                        if (!tel2.equals("")) {
                            phone = tel + "," + tel2;
                        } else {
                            phone = tel;
                        }

                        et_phonetitle.setText(title);
                        et_phonebuchong.setText(content);
                        et_constact.setText(constans);
                        tv_phone.setText(tel);
                        tv_phone.setTextColor(Color.BLACK);
                        et_phoneqq.setText(qq);
                        et_phoneweixin.setText(wx);
                        dismissProgress();
                        // areaType may still be empty if the area list hasn't arrived. In that
                        // case ShowAreaMessage sets the name when its response comes.
                        if (areaType.size() > 0) {
                            // The loop doesn't stop at a match, so the last entry with a matching
                            // id sets the label.
                            for (int i = 0; i < areaType.size(); i++) {
                                if (areaType.get(i).getId().equals(areaId)) {
                                    tv_phonearea.setText(areaType.get(i).getName());
                                    tv_phonearea.setTextColor(Color.BLACK);
                                }
                            }
                        }

                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });
    }

    /**
     * Inflates one extra number row, prefills it in edit mode only, and appends it to linear_phone
     * and views. The local widgets shadow the fields of the same names, so each row's listeners
     * act only on that row.
     */
    private void addView(String phone,String price,String id,String name) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(mcontext).inflate(
                R.layout.item_phone_edit, null);
        final TextView tv_chosetype = (TextView) layout.findViewById(R.id.tv_chosetype);
        final EditText et_phone = (EditText) layout.findViewById(R.id.et_phone);
        final EditText et_price = (EditText) layout.findViewById(R.id.et_price);
        final TextView tv_id = (TextView) layout.findViewById(R.id.tv_typeId);
        final ImageView iv_choose = (ImageView) layout.findViewById(R.id.iv_choose);
        final LinearLayout ltitem=layout;
        // Added rows show a minus icon, which removes the row instead of adding one.
        iv_choose.setImageResource(R.drawable.icon_jian);
        if (in==1){
            et_phone.setText(phone);
            et_price.setText(price);
            tv_id.setText(id);
            tv_chosetype.setText(name);
        }
        iv_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Detaches the row, drops it from views and lowers ipos, which frees a slot for
                // the limit check in selPhoneList2.
                linear_phone.removeView(ltitem);
                for (int i=0;i<views.size();i++){
                    if (views.get(i).equals(ltitem)){
                        views.remove(i);
                        ipos-=1;
                    }
                }
            }
        });
        tv_chosetype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker shows the type name in this row and writes the type id into this
                // row's tv_typeId, which submitPhoneInfo reads back.
                showBottomDialog(cellList, tv_chosetype, "type",tv_id);
            }
        });

        // ipos and views are updated together, so the count matches the rows that submitPhoneInfo
        // reads.
        ipos+=1;
        views.add(layout);
        linear_phone.addView(layout);
    }

    /**
     * 号段类型
     */
    private void initHaoduan() {
        // Requests the number-type options with type 0 and lx hdlx, and fills cellList with id and
        // name pairs. The empty check stops a repeated response from adding duplicates.
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "0");
        params.addBodyParameter("lx", "hdlx");
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.cityinfo.example/App/Pub/getTypes", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("hdlx", arg0.result);
                dismissProgress();
                try {
                    AreaBean bean = new Gson().fromJson(arg0.result, AreaBean.class);
                    if (bean.getStatus() == 200) {
                        if (cellList.size() <= 0) {
                            for (int i = 0; i < bean.getResult().size(); i++) {
                                AreaBean.Area bcAreaBean = bean.getResult().get(i);
                                String topId = bcAreaBean.getId() == null ? "" : bcAreaBean.getId();
                                String topName = bcAreaBean.getName() == null ? "" : bcAreaBean.getName();
                                topTitle(topId, topName, "", cellList);
                            }
                        }
                    } else {
                        // A non-200 status shows the server's errstring.
                        Tmsg(bean.getErrstring());
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });
    }

    //向选项列表添加一项
    public void topTitle(String id, String name, String code, List<ItemExpBean> list) {
        // Builds one option item and appends it to the list passed in, which may be any of the
        // option lists. The code is empty in every call here.
        ItemExpBean itemExpBean = new ItemExpBean();
        itemExpBean.setId(id);
        itemExpBean.setName(name);
        itemExpBean.setCode(code);
        list.add(itemExpBean);
    }

    //获取区域信息
    public void ShowAreaMessage() {
        // Loads areas into areaType. The display name comes from getQy rather than getName, and
        // this request sends no parameters and no cookie store.
        showProgress();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.cityinfo.example/App/Pub/getArea", new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                dismissProgress();
                Log.e("area", arg0.result);
                try {
                    AreaBean bean = new Gson().fromJson(arg0.result, AreaBean.class);
                    if (bean.getStatus() == 200) {
                        if (areaType.size() <= 0) {
                            for (int i = 0; i < bean.getResult().size(); i++) {
                                AreaBean.Area areaBean = bean.getResult().get(i);
                                String topId = areaBean.getId() == null ? "" : areaBean.getId();
                                String topName = areaBean.getQy() == null ? "" : areaBean.getQy();
                                topTitle(topId, topName, "", areaType);
                            }
                        }
                        // Runs on each successful response, so the area label is set even if
                        // selOtherMesById answered first. In publish mode areaId is null and
                        // nothing matches, since equals(null) is false.
                        for (int i = 0; i < areaType.size(); i++) {
                            if (areaType.get(i).getId().equals(areaId)) {
                                tv_phonearea.setText(areaType.get(i).getName());
                                tv_phonearea.setTextColor(Color.BLACK);
                            }
                        }
                    } else {
                        // A non-200 status shows the server's errstring.
                        Tmsg(bean.getErrstring());
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });
    }

    //获取当前用户的联系电话
    private void initPhone() {
        // Requests the user's contact phones, with type mobile and the stored uid as lx. It fills
        // phoneList with names only and leaves the ids empty.
        showProgress();
        String uid= SharePreferenceUtil.getSharedStringData(getApplicationContext(),"uid");
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", "mobile");
        params.addBodyParameter("lx", uid);
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.cityinfo.example/App/Pub/getTypes", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("phoneList", arg0.result);
                dismissProgress();
                try {
                    MyPhoneBean bean = new Gson().fromJson(arg0.result, MyPhoneBean.class);
                    if (bean.getStatus() == 200) {
                        if (phoneList.size() <= 0) {
                            // The result is a plain string array, which is why length is used
                            // instead of size.
                            for (int i = 0; i < bean.getResult().length; i++) {
                                topTitle("", bean.getResult()[i], "", phoneList);
                            }
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });
    }

    //区域和号码类型选择
    public void showBottomDialog(final List<ItemExpBean> list, final TextView et_text, final String type, final TextView tv_text2) {
        // Opens a single-column picker over list. A selection shows the item's picker text in
        // et_text in black, then stores a value according to type.
        OptionsPickerView pickerView = new OptionsPickerView.Builder(PhoneActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                String name = list.get(option1).getPickerViewText();
                et_text.setText(name);
                et_text.setTextColor(Color.BLACK);
                String showid = list.get(option1).getId();
                // phone stores the name, area stores the id in areaId, and type writes the id into
                // tv_text2. Any other type value only updates the text, and tv_text2 is not
                // touched for area.
                if (type.equals("phone")) {
                    phone = name;
                } else if (type.equals("area")) {
                    areaId = showid;
                } else if (type.equals("type")) {
                    tv_text2.setText(showid);
                }
            }
        }).build();
        // The options must be set before show so the picker has items to display.
        pickerView.setPicker(list);
        pickerView.show();
    }

    //验证数据
    public void checkValidate() {
        // Reads every form field into the instance fields that submitPhoneInfo posts, then checks
        // them in a fixed order. The first failing check shows its toast and nothing is submitted.
        lxid=tv_typeId.getText().toString();
        phone1=et_phone.getText().toString();
        type1=tv_chosetype.getText().toString();
        price1=et_price.getText().toString();
        title = et_phonetitle.getText().toString();
        area = tv_phonearea.getText().toString();
        buchong = et_phonebuchong.getText().toString();
        constact = et_constact.getText().toString();
        // phone is reread here from tv_phone, replacing any comma-joined value set by
        // selOtherMesById.
        phone = tv_phone.getText().toString();
        qq = et_phoneqq.getText().toString();
        weixin = et_phoneweixin.getText().toString();
        if (title.equals("")) {
            WinToast.makeText(mcontext, "信息主题不能为空").show();
        }else if (area.equals("")) {
            WinToast.makeText(mcontext, "请选择区域").show();
        } else if (phone1.equals("")) {
            WinToast.makeText(mcontext,"号码不能为空").show();
        } else if (phone1.length()!=11) {
            WinToast.makeText(mcontext,"请输入正确的号码").show();
        }else if (type1.equals("")) {
            WinToast.makeText(mcontext,"号码类型不能为空").show();
        }else if (price1.equals("")) {
            WinToast.makeText(mcontext,"号码价格不能为空").show();
        }else if(buchong.equals("")){
            WinToast.makeText(mcontext,"请填写补充内容").show();
        }else if(buchong.length()>300){
            WinToast.makeText(mcontext,"补充内容不能超过300字").show();
        }else if(constact.equals("")){
            WinToast.makeText(mcontext,"请填写联系人").show();
        }else if(phone.equals("")){
            WinToast.makeText(mcontext,"请选择联系电话").show();
        }else{
            // Added rows are not checked here. submitPhoneInfo validates them before sending.
            submitPhoneInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_phonearea:
                // tv_phonearea is also passed as the second view, which the area branch of the
                // picker does not use.
                showBottomDialog(areaType, tv_phonearea, "area",tv_phonearea);
                break;
            case R.id.tv_chosetype:
                showBottomDialog(cellList, tv_chosetype, "type",tv_typeId);
                break;
            case R.id.btn_phonesubmit:
                checkValidate();
                break;
            case R.id.tv_phone:
                // Opens ConditionActivity with the contact-phone options and the current
                // selection. The choice returns through onActivityResult under CodeNum.Code_Phone.
                Bundle bundle = new Bundle();
                bundle.putString("title", "联系电话");
                bundle.putSerializable("list", phoneList);
                bundle.putString("codes", phone);
                bundle.putString("type", "name");
                bundle.putBoolean("isphone",true);
                gotoActivityForResult(ConditionActivity.class, bundle, CodeNum.Code_Phone);
                break;
            case R.id.tv_addphone:
                // Starts PhoneEditActivity without requesting a result.
                Intent intent = new Intent(mcontext, PhoneEditActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null data is handled regardless of resultCode. Only Code_Phone is used, and it
        // writes the names extra into tv_phone, which checkValidate later reads as phone.
        if (data != null) {
            switch (requestCode) {
                case CodeNum.Code_Phone://联系电话
                    String names = data.getStringExtra("names");
                    tv_phone.setText(names);
                    break;
            }
        }

    }

    /**
     * 汇总号码信息并提交
     */
    public void submitPhoneInfo(){
        // items is cleared so that submitting again after a failed row check doesn't duplicate
        // entries.
        items.clear();
        String tels = "";
        String types = "";
        String prices = "";
        // The fixed row goes first, using the values checkValidate already validated.
        Phoneitem phoneItem = new Phoneitem();
        phoneItem.setPhone(phone1);
        phoneItem.setType(type1);
        phoneItem.setId(lxid);
        phoneItem.setPrice(price1);
        items.add(phoneItem);
        // Each added row is checked in order. The first invalid row shows its toast and returns
        // before any request is sent.
        for (int i = 0; i < views.size(); i++) {
            Phoneitem phoneItem1 = new Phoneitem();
            LinearLayout ll_item = (LinearLayout) views.get(i);
            TextView tv_chosetype = (TextView) ll_item.findViewById(R.id.tv_chosetype);
            EditText et_phone = (EditText) ll_item.findViewById(R.id.et_phone);
            EditText et_price = (EditText) ll_item.findViewById(R.id.et_price);
            TextView tv_lx = (TextView) ll_item.findViewById(R.id.tv_typeId);
            String type = tv_chosetype.getText().toString();
            String phone = et_phone.getText().toString();
            String price = et_price.getText().toString();
            String lxid = tv_lx.getText().toString();
            if (type.equals("")) {
                WinToast.makeText(mcontext, "号码类型不能为空").show();
                return;
            } else if (phone.equals("")) {
                WinToast.makeText(mcontext, "号码不能为空").show();
                return;
            } else if (phone.length() != 11) {
                WinToast.makeText(mcontext, "请输入正确的号码").show();
                return;
            }else if(price.equals("")){
                WinToast.makeText(mcontext,"号码价格不能为空").show();
                return;
            }else {
                phoneItem1.setPhone(phone);
                phoneItem1.setType(type);
                phoneItem1.setPrice(price);
                phoneItem1.setId(lxid);
                items.add(phoneItem1);
            }
        }
        // Each value is followed by a comma, so numbers A and B give "A,B,". types holds the type
        // ids from each row's tv_typeId, not the names.
        for (int j = 0; j < items.size(); j++) {
            tels += items.get(j).getPhone() + ",";
            types += items.get(j).getId() + ",";
            prices += items.get(j).getPrice() + ",";
        }
        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(
                getApplicationContext());// 指定cookieStore实例
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        // Sends a fixed class1 value with every submit.
        params.addBodyParameter("class1", "116");
        params.addBodyParameter("topic", title);
        params.addBodyParameter("Content", buchong);
        params.addBodyParameter("ContactMan", constact);
        params.addBodyParameter("Tel", phone);
        params.addBodyParameter("qq", qq);
        params.addBodyParameter("qy", areaId);
        params.addBodyParameter("WeiXin", weixin);
        params.addBodyParameter("tels", tels);
        params.addBodyParameter("lx", types);
        params.addBodyParameter("jg", prices);
        Log.e("tels", tels);
        Log.e("lx", types);
        Log.e("jg", prices);
        String url;
        // A flag of 0 publishes a new listing. Any other value posts to the edit endpoint and adds
        // tid.
        if (in == 0) {
            url = "User/Stel";
        } else {
            url = "User/Setel";
            params.addBodyParameter("tid", phoneid);
        }
        http.send(HttpRequest.HttpMethod.POST, "https://www.cityinfo.example/App/" + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("publicPhone", arg0.result);
                try {
                    dismissProgress();
                    MessageBean bean = new Gson().fromJson(arg0.result, MessageBean.class);
                    if (bean.getStatus() == 200) {
                        WinToast.makeText(mcontext, bean.getResult()).show();
                        Intent intent = new Intent();
                        intent.putExtra("flag", "ok");
                        // Returns result code 111 with flag "ok" to the caller, then closes the
                        // screen.
                        setResult(111, intent);
                        finish();
                    } else {
                        // A non-200 status shows the server's errmessage and keeps the form open
                        // for another try.
                        WinToast.makeText(mcontext, bean.getErrmessage()).show();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });
    }
}
