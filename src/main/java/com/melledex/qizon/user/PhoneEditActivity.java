/*
 * Shows and edits the signed-in user's profile. On creation it fetches the area list and the
 * profile from the server, fills the form, and marks each of the five phone numbers as verified,
 * waiting for verification, or empty. Taps on the area, sex and birthday fields open pickers that
 * write the chosen value back into the form. A tap on a "去验证" label opens YanzhengAcitivity for
 * that phone slot. The submit button checks the form in a fixed order and posts every field to the
 * server, closing the screen on a 200 status.
 */
package com.melledex.qizon.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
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
import com.melledex.qizon.adapter.MyAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.AreaBean;
import com.melledex.qizon.bean.ItemExpBean;
import com.melledex.qizon.bean.LoginBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.tool.PhoneUtil;
import com.melledex.qizon.ui.WinToast;
import com.melledex.qizon.ui.wheeldialog.BirthDateDialog;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The fields marked with click "onClick" name this class's onClick, so one switch handles the taps
 * on area, sex, submit, the verification labels and the delete icons.
 */
public class PhoneEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The area picker and the sex picker share this builder and alertDialog. Each picker stores a
     * new dialog here, and its item click dismisses whichever dialog was stored last.
     */
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;

    @ZyInjector(id = R.id.et_yearmonth)
    private TextView et_yearmonth;//生日
    @ZyInjector(id = R.id.tv_area, click = "onClick")
    private TextView tv_area;//区域
    @ZyInjector(id = R.id.et_sex, click = "onClick")
    private TextView et_sex;//性别
    @ZyInjector(id = R.id.et_registtime)
    private EditText et_registtime;//注册时间
    @ZyInjector(id = R.id.et_zhanghao)
    private EditText et_zhanghao;//账号
    @ZyInjector(id = R.id.et_userno)
    private EditText et_userno;//用户编号
    @ZyInjector(id = R.id.tv_username)
    private EditText tv_username;//姓名
    @ZyInjector(id = R.id.tv_nicheng)
    private EditText tv_nicheng;//昵称
    @ZyInjector(id = R.id.et_email)
    private EditText et_email;//邮箱
    @ZyInjector(id = R.id.et_zhiye)
    private EditText et_zhiye;//行业职业
    @ZyInjector(id = R.id.et_phone1)
    private EditText et_phone1;//手机号码1
    @ZyInjector(id = R.id.et_phone2)
    private EditText et_phone2;//手机号码2
    @ZyInjector(id = R.id.et_phone3)
    private EditText et_phone3;//手机号码3
    @ZyInjector(id = R.id.et_phone4)
    private EditText et_phone4;//手机号码4
    @ZyInjector(id = R.id.et_phone5)
    private EditText et_phone5;//手机号码5
    @ZyInjector(id = R.id.tv_yanzheng1, click = "onClick")
    private TextView tv_yanzheng1;//手机验证信息1
    @ZyInjector(id = R.id.tv_yanzheng2, click = "onClick")
    private TextView tv_yanzheng2;//手机验证信息2
    @ZyInjector(id = R.id.tv_yanzheng3, click = "onClick")
    private TextView tv_yanzheng3;//手机验证信息3
    @ZyInjector(id = R.id.tv_yanzheng4, click = "onClick")
    private TextView tv_yanzheng4;//手机验证信息4
    @ZyInjector(id = R.id.tv_yanzheng5, click = "onClick")
    private TextView tv_yanzheng5;//手机验证信息5

    @ZyInjector(id = R.id.tv_delete2, click = "onClick")
    private ImageView tv_delete2;//删除手机号码2
    @ZyInjector(id = R.id.tv_delete3, click = "onClick")
    private ImageView tv_delete3;//删除手机号码3
    @ZyInjector(id = R.id.tv_delete4, click = "onClick")
    private ImageView tv_delete4;//删除手机号码4
    @ZyInjector(id = R.id.tv_delete5, click = "onClick")
    private ImageView tv_delete5;//删除手机号码5
    @ZyInjector(id = R.id.btn_submit, click = "onClick")
    private Button btn_submit;//提交

    /**
     * Snapshot of the form taken by subPhoneMessage just before it checks the input; no other
     * method reads these fields.
     */
    private String birthday;
    private String email;
    private String qy;
    private String tel;
    private String nicheng;
    private String name;
    private String xb;
    private String works;
    private String phone2;
    private String phone3;
    private String phone4;
    private String phone5;

    /**
     * Filled by ShowAreaMessage from the server response and shown by the area picker; it stays
     * empty until that request succeeds.
     */
    private List<ItemExpBean> areaType = new ArrayList<ItemExpBean>();//区域
    /**
     * Fixed two-entry list built by initSex; the sex picker only uses the names.
     */
    private List<ItemExpBean> sexType = new ArrayList<ItemExpBean>();//性别

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phoneedit);
        setTitle("资料/电话编辑");
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The area list and the profile are requested one after the other without waiting. Each
        // callback writes only to its own list or views, so the order in which they return does
        // not matter.
        ShowAreaMessage();//区域
        initSex();
        selPhoneMessage();


        // The birthday field has no click entry of its own in onClick, so it gets its own listener
        // that opens the date wheel.
        et_yearmonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDate();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Opens a date wheel at the bottom of the screen, preset to the date already in the birthday
     * field, and writes the picked date back unless it sorts after the current time.
     */
    public void getDate() {

        DisplayMetrics dm = new DisplayMetrics(); // 获取屏幕信息
        // The screen width and height are read here and passed to the BirthDateDialog constructor
        // along with the preset date and the title.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        final int width = dm.widthPixels;
        final int height = dm.heightPixels;

        // An empty birthday field gives {0,0,0,0,0}, so the wheel receives zeros for year, month
        // and day.
        int[] date = getYMDArray(et_yearmonth.getText().toString().trim(), "-");//转换为系统可以识别的日期格式
        final BirthDateDialog birthDiolog = new BirthDateDialog(this,new BirthDateDialog.PriorityListener() {
            public void refreshPriorityUI(String year, String month,String day) {
                String birthday = year + "-" + month + "-" + day;//选择的日期
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd    hh:mm:ss");
                String date = sDateFormat.format(new Date());//当前时间

                // This is a plain string comparison, decided by the first character that differs.
                // For two four-digit years, a chosen year greater than the current one differs
                // first in the year digits. cmp is then negative and the choice is rejected with a
                // toast; otherwise the field takes the picked date.
                int cmp = date.compareTo(birthday);
                if(cmp < 0)
                {
                    WinToast.makeText(getApplicationContext(),"请选择正确的日期").show();
                }
                else{
                    et_yearmonth.setText(year + "-" + month + "-" + day);
                }


            }

        },date[0],date[1],date[2], width, height,"出生日期");
        // The gravity and the animation style are set on the dialog's window before show() is
        // called.
        Window window = birthDiolog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialogstyle); // 添加动画
        birthDiolog.setCancelable(true);
        birthDiolog.show();
    }

    /**
     * Splits a date text on the separator (a regular expression, as String.split uses it) and
     * parses each part as an int into a five-slot array; unused slots stay 0. For "12-3-4" with
     * "-" it returns {12,3,4,0,0}, and null or empty input returns all zeros. More than five parts
     * throws ArrayIndexOutOfBoundsException and a non-numeric part throws NumberFormatException;
     * neither is caught here.
     */
    public static int[] getYMDArray(String datetime, String splite) { //将日期格式转换为系统可以识别的格式
        int[] date = new int[]{0, 0, 0, 0, 0};
        if (datetime != null && datetime.length() > 0) {
            String[] dates = datetime.split(splite);
            int position = 0;
            for (String temp : dates) {
                date[position] = Integer.valueOf(temp);
                position++;
            }
        }

        return date;
    }

    /**
     * Loads the profile and fills the form. The request sends no body parameters; the only
     * user-specific data it carries comes from the PersistentCookieStore configured on the client.
     */
    public void selPhoneMessage() {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();

        http.send(HttpRequest.HttpMethod.POST,
                "https://www.app-server.example/App/User/info",
                params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        dismissProgress();
                        String result = arg0.result.toString();
                        Log.e("result", result);
                        try {
                            LoginBean bean = new Gson().fromJson(result,
                                    LoginBean.class);
                            // Only status 200 fills the form; any other status is ignored without
                            // a message.
                            int code = bean.getStatus();
                            if (code == 200) {
                                et_userno.setText(bean.getResult().getID());
                                et_zhanghao.setText(bean.getResult().getUid());
                                et_registtime.setText(bean.getResult().getRq());
                                tv_username.setText(bean.getResult().getName());
                                tv_nicheng.setText(bean.getResult().getNicheng());
                                tv_area.setText(bean.getResult().getQy());
                                et_yearmonth.setText(bean.getResult().getBirthday());
                                et_zhiye.setText(bean.getResult().getWorks());
                                // Any value other than "1" shows "女", including an empty string. A
                                // null value throws, the catch below takes over, and the fields
                                // after this point stay unfilled.
                                if (bean.getResult().getXb().equals("1")) {
                                    et_sex.setText("男");
                                } else {
                                    et_sex.setText("女");
                                }


                                et_email.setText(bean.getResult().getEmail());
                                et_phone1.setText(bean.getResult().getTel());
                                et_phone2.setText(bean.getResult().getMOBILE2());
                                et_phone3.setText(bean.getResult().getMOBILE3());
                                et_phone4.setText(bean.getResult().getMOBILE4());
                                et_phone5.setText(bean.getResult().getMOBILE5());

                                // Verification flags for the five slots; "1" means the number is
                                // verified.
                                String yz1 = bean.getResult().getYz(); //yz1
                                String yz2 = bean.getResult().getYZ2();//yz2
                                String yz3 = bean.getResult().getYZ3();//yz3
                                String yz4 = bean.getResult().getYZ4();//yz4
                                String yz5 = bean.getResult().getYZ5();//yz5

                                // Each slot ends in one of three states. "1" shows the green
                                // verified mark. Otherwise an empty number shows "？未验证" and a
                                // filled one shows "去验证", which is the exact text onClick checks
                                // before it opens verification. Slot 1 has no delete icon.
                                if (yz1.equals("1")) {
                                    tv_yanzheng1.setText("√ 已验证");
                                    tv_yanzheng1.setTextColor(Color.rgb(140, 174, 83));
                                } else {
                                    if (et_phone1.getText().toString().equals("")) {
                                        tv_yanzheng1.setText("？未验证");
                                        tv_yanzheng1.setTextColor(Color.BLACK);
                                    } else {
                                        tv_yanzheng1.setText("去验证");
                                        tv_yanzheng1.setTextColor(Color.BLACK);
                                    }

                                }


                                // For slots 2 to 5, the delete icon is shown when the slot is
                                // verified or filled. It is hidden only when the number is empty
                                // and unverified.
                                if (yz2.equals("1")) {
                                    tv_yanzheng2.setText("√ 已验证");
                                    tv_yanzheng2.setTextColor(Color.rgb(140, 174, 83));
                                    tv_delete2.setVisibility(View.VISIBLE);
                                } else {
                                    if (et_phone2.getText().toString().equals("")) {
                                        tv_yanzheng2.setText("？未验证");
                                        tv_yanzheng2.setTextColor(Color.BLACK);
                                        tv_delete2.setVisibility(View.GONE);
                                    } else {
                                        tv_yanzheng2.setText("去验证");
                                        tv_yanzheng2.setTextColor(Color.BLACK);
                                        tv_delete2.setVisibility(View.VISIBLE);
                                    }

                                }

                                if (yz3.equals("1")) {
                                    tv_yanzheng3.setText("√ 已验证");
                                    tv_yanzheng3.setTextColor(Color.rgb(140, 174, 83));
                                    tv_delete3.setVisibility(View.VISIBLE);
                                } else {
                                    if (et_phone3.getText().toString().equals("")) {
                                        tv_yanzheng3.setText("？未验证");
                                        tv_yanzheng3.setTextColor(Color.BLACK);
                                        tv_delete3.setVisibility(View.GONE);
                                    } else {
                                        tv_yanzheng3.setText("去验证");
                                        tv_yanzheng3.setTextColor(Color.BLACK);
                                        tv_delete3.setVisibility(View.VISIBLE);
                                    }
                                }

                                if (yz4.equals("1")) {
                                    tv_yanzheng4.setText("√ 已验证");
                                    tv_yanzheng4.setTextColor(Color.rgb(140, 174, 83));
                                    tv_delete4.setVisibility(View.VISIBLE);
                                } else {
                                    if (et_phone4.getText().toString().equals("")) {
                                        tv_yanzheng4.setText("？未验证");
                                        tv_yanzheng4.setTextColor(Color.BLACK);
                                        tv_delete4.setVisibility(View.GONE);
                                    } else {
                                        tv_yanzheng4.setText("去验证");
                                        tv_yanzheng4.setTextColor(Color.BLACK);
                                        tv_delete4.setVisibility(View.VISIBLE);
                                    }

                                }


                                if (yz5.equals("1")) {
                                    tv_yanzheng5.setText("√ 已验证");
                                    tv_yanzheng5.setTextColor(Color.rgb(140, 174, 83));
                                    tv_delete5.setVisibility(View.VISIBLE);
                                } else {
                                    if (et_phone5.getText().toString().equals("")) {
                                        tv_yanzheng5.setText("？未验证");
                                        tv_yanzheng5.setTextColor(Color.BLACK);
                                        tv_delete5.setVisibility(View.GONE);
                                    } else {
                                        tv_yanzheng5.setText("去验证");
                                        tv_yanzheng5.setTextColor(Color.BLACK);
                                        tv_delete5.setVisibility(View.VISIBLE);
                                    }

                                }
                            }

                        } catch (Exception e) {
                            // A parse error or a null field ends the filling at the field that
                            // failed; views set before it keep their new values.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // The spinner is closed on failure as well as on success, before the
                        // network error toast is shown.
                        dismissProgress();//取消加载圈

                        WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！")
                                .show();
                    }
                });
    }

    /**
     * 初始化性别
     */
    private void initSex() {
        // Clearing first keeps the list at exactly two entries even if this method is called
        // again.
        sexType.clear();

        // The ids match the "1" code that selPhoneMessage shows as 男, with "0" for 女, although the
        // picker itself only reads the names.
        ItemExpBean item1 = new ItemExpBean();
        item1.setId("1");
        item1.setName("男");

        ItemExpBean item2 = new ItemExpBean();
        item2.setId("0");
        item2.setName("女");

        sexType.add(item1);
        sexType.add(item2);

    }

    /**
     * Opens a list dialog built from sexType and writes the tapped name into the sex field.
     */
    public void ShowSexDialog() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.formcommonlist, null);
        final ListView myListView = (ListView) layout.findViewById(R.id.formcustomspinner_list);
        MyAdapter adapter = new MyAdapter(this, sexType);
        myListView.setAdapter(adapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int positon, long id) {

                // Stores the display label, so subPhoneMessage later reads "男" or "女" from this
                // field, not an id.
                et_sex.setText(sexType.get(positon).getName().toString());

                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        // A new builder and dialog are created on every call and kept in the shared fields, so the
        // item click above can dismiss this dialog.
        builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Reads the form, checks it in a fixed order and posts it to infoSave. The first failing check
     * shows a toast and stops, so nothing is sent.
     */
    public void subPhoneMessage() {

        nicheng = tv_nicheng.getText().toString().trim();
        name = tv_username.getText().toString().trim();
        birthday = et_yearmonth.getText().toString().trim();
        email = et_email.getText().toString().trim();
        qy = tv_area.getText().toString().trim();
        works = et_zhiye.getText().toString().trim();
        xb = et_sex.getText().toString().trim();

        tel = et_phone1.getText().toString().trim();
        phone2 = et_phone2.getText().toString().trim();
        phone3 = et_phone3.getText().toString().trim();
        phone4 = et_phone4.getText().toString().trim();
        phone5 = et_phone5.getText().toString().trim();

        if (nicheng.equals("")) {
            Toast.makeText(mcontext, "昵称不能为空", Toast.LENGTH_SHORT).show();
        } else if (name.equals("")) {
            Toast.makeText(mcontext, "姓名不能为空", Toast.LENGTH_SHORT).show();
        } else if (birthday.equals("")) {
            Toast.makeText(mcontext, "请输入您的出生日期", Toast.LENGTH_SHORT).show();
        } else if (email.equals("")) {
            Toast.makeText(mcontext, "请输入您的email", Toast.LENGTH_SHORT).show();
        } else if (!PhoneUtil.emailValidation(email)) {
            Toast.makeText(mcontext, "请输入正确的email", Toast.LENGTH_SHORT).show();
        } else if (qy.equals("")) {
            Toast.makeText(mcontext, "区域不能为空", Toast.LENGTH_SHORT).show();
        } else if (works.equals("")) {
            Toast.makeText(mcontext, "工作职位不能为空", Toast.LENGTH_SHORT).show();
        } else if (xb.equals("")) {
            Toast.makeText(mcontext, "请输入您的性别", Toast.LENGTH_SHORT).show();
        } else if (tel.equals("")) {
            Toast.makeText(mcontext, "请输入联系电话", Toast.LENGTH_SHORT).show();
        }else if (tel.length()!=11){
            WinToast.makeText(mcontext, "请输入正确的号码").show();
        } else if (!phone2.equals("")&&phone2.length()!=11){
            WinToast.makeText(mcontext, "请输入正确的号码").show();
        } else if (!phone3.equals("")&&phone3.length()!=11){
            WinToast.makeText(mcontext, "请输入正确的号码").show();
        } else if (!phone4.equals("")&&phone4.length()!=11){
            WinToast.makeText(mcontext, "请输入正确的号码").show();
        } else if (!phone5.equals("")&&phone5.length()!=11){
            WinToast.makeText(mcontext, "请输入正确的号码").show();
        } else {
            // the sex field shows "男"/"女", the server value may also come as "1"
            if (xb.equals("1") || xb.equals("男")) {
                // Any other text, such as "女" or an unexpected value, is sent as "女".
                xb = "男";
            } else {
                xb = "女";
            }
            HttpUtils http = new HttpUtils();
            PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
            // The HTTP client is set up here the same way as in selPhoneMessage, with a new
            // PersistentCookieStore.
            http.configCookieStore(cookieStore);
            showProgress();
            RequestParams params = new RequestParams();
            params.addBodyParameter("nicheng", nicheng);
            params.addBodyParameter("name", name);
            params.addBodyParameter("birthday", birthday);
            params.addBodyParameter("email", email);
            params.addBodyParameter("qy", qy);
            params.addBodyParameter("works", works);
            params.addBodyParameter("xb", xb);
            params.addBodyParameter("tel", tel);
            // The extra numbers are read again from the views. They equal phone2 to phone5,
            // because nothing changes the fields between the two reads.
            params.addBodyParameter("MOBILE2", et_phone2.getText().toString().trim());
            params.addBodyParameter("MOBILE3", et_phone3.getText().toString().trim());
            params.addBodyParameter("MOBILE4", et_phone4.getText().toString().trim());
            params.addBodyParameter("MOBILE5", et_phone5.getText().toString().trim());


            http.send(HttpRequest.HttpMethod.POST,
                    "https://www.app-server.example/App/User/infoSave",
                    params, new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            dismissProgress();
                            String result = arg0.result.toString();
                            Log.e("result", result);
                            try {
                                MessageBean bean = new Gson().fromJson(result,
                                        MessageBean.class);
                                int code = bean.getStatus();
                                // On 200 the server's result text is shown and the screen closes.
                                // Otherwise the server's error message is shown and the form stays
                                // open for another try.
                                if (code == 200) {
                                    Toast.makeText(mcontext, bean.getResult(), Toast.LENGTH_SHORT).show();
                                    finish();

                                } else {
                                    Toast.makeText(mcontext, bean.getErrmessage(), Toast.LENGTH_SHORT).show();

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            dismissProgress();//取消加载圈

                            // A network failure only shows a toast; the form keeps its input, so
                            // the user can submit again.
                            WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！")
                                    .show();
                        }
                    });
        }

    }


    @Override
    public void onClick(View v) {
        // The intent is built on every tap but is started only by the verification labels, which
        // add the slot extras first.
        Intent intent = new Intent(mcontext, YanzhengAcitivity.class);
        switch (v.getId()) {
            case R.id.btn_submit:
                subPhoneMessage();
                break;
            // Builds the area picker inline, in the same way as ShowSexDialog. If getArea has not
            // returned yet or has failed, areaType is empty and the dialog shows an empty list.
            case R.id.tv_area:
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.formcommonlist, null);
                final ListView myListView = (ListView) layout.findViewById(R.id.formcustomspinner_list);
                MyAdapter adapter = new MyAdapter(this, areaType);
                myListView.setAdapter(adapter);
                myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int positon, long id) {

                        String name = areaType.get(positon).getName();
                        tv_area.setText(name);
                        // The chosen area text is also set to black when it is written into the
                        // field.
                        tv_area.setTextColor(Color.BLACK);
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                        }
                    }
                });
                builder = new AlertDialog.Builder(this);
                builder.setView(layout);
                alertDialog = builder.create();
                alertDialog.show();
                break;
            case R.id.et_sex:
                ShowSexDialog();
                break;

            case R.id.tv_yanzheng1:
                // Only the "去验证" state opens verification; taps on verified or empty slots do
                // nothing.
                if (tv_yanzheng1.getText().equals("去验证")) {
                    // num is the slot index from 1 to 5, and phone is the number as typed, without
                    // trimming.
                    intent.putExtra("num", "1");
                    intent.putExtra("phone", et_phone1.getText().toString());
                    startActivity(intent);

                }
                break;
            case R.id.tv_delete2:
                // Clears only the number and hides the icon. The label keeps its old state until
                // the profile is loaded again, and the cleared slot passes the checks and is sent
                // as empty on submit.
                et_phone2.setText("");
                tv_delete2.setVisibility(View.GONE);
                break;
            case R.id.tv_yanzheng2:
                if (tv_yanzheng2.getText().equals("去验证")) {
                    intent.putExtra("num", "2");
                    intent.putExtra("phone", et_phone2.getText().toString());
                    startActivity(intent);

                }
                break;
            case R.id.tv_delete3:
                et_phone3.setText("");
                tv_delete3.setVisibility(View.GONE);
                break;
            case R.id.tv_yanzheng3:
                if (tv_yanzheng3.getText().equals("去验证")) {
                    intent.putExtra("num", "3");
                    intent.putExtra("phone", et_phone3.getText().toString());
                    startActivity(intent);
                }
                break;
            case R.id.tv_delete4:
                et_phone4.setText("");
                tv_delete4.setVisibility(View.GONE);
                break;
            case R.id.tv_yanzheng4:
                if (tv_yanzheng4.getText().equals("去验证")) {
                    intent.putExtra("num", "4");
                    intent.putExtra("phone", et_phone4.getText().toString());
                    startActivity(intent);
                }
                break;
            case R.id.tv_delete5:
                et_phone5.setText("");
                tv_delete5.setVisibility(View.GONE);
                break;
            case R.id.tv_yanzheng5:
                if (tv_yanzheng5.getText().equals("去验证")) {
                    intent.putExtra("num", "5");
                    intent.putExtra("phone", et_phone5.getText().toString());
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * Fetches the area list with no parameters and no cookie store, and adds the id and qy name of
     * each entry to areaType.
     */
    public void ShowAreaMessage() {

        showProgress();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST,
                "https://www.app-server.example/App/Pub/getArea",
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {

                        dismissProgress();//取消加载圈

                        String result = arg0.result.toString();
                        Log.e("area", result);
                        try {

                            AreaBean bean = new Gson().fromJson(result,
                                    AreaBean.class);
                            int code = bean.getStatus();
                            if (code == 200) {
                                // Entries are added without clearing the list, so a second call
                                // would list each area twice; only onCreate calls this method.
                                for(int i =0;i<bean.getResult().size();i++){
                                    ItemExpBean zp = new ItemExpBean();
                                    zp.setId(bean.getResult().get(i).getId());
                                    zp.setName(bean.getResult().get(i).getQy());
                                    areaType.add(zp);
                                }
                            } else {
                                // Any status other than 200 shows the server's errstring through
                                // Tmsg and leaves areaType empty.
                                Tmsg(bean.getErrstring());

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {

                        // On failure the spinner closes and nothing else happens; the area picker
                        // then shows no entries.
                        dismissProgress();//取消加载圈

                    }

                });
    }


}
