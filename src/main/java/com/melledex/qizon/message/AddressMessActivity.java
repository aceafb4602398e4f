/*
 * Lets the user fill in a delivery address and save it, either as a new record or over an existing
 * one. onCreate starts two independent requests: one for the area list, and one for the user info
 * whose uid then drives loading the saved address into the fields. Either response can arrive
 * first, so each matches areaId against the area list, and the area name is shown by whichever
 * finishes later. The area field opens a picker dialog that sets areaId. Submit validates the
 * fields, then posts them with the record id, or with an empty id for a new address.
 */
package com.melledex.qizon.message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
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
import com.melledex.qizon.bean.AddressBean;
import com.melledex.qizon.bean.AreaBean;
import com.melledex.qizon.bean.ItemExpBean;
import com.melledex.qizon.bean.LoginBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/*新增和编辑收货地址*/
public class AddressMessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Views are bound by ZyInjector from the layout, and only the area field and the submit button
     * get the click handler.
     */
    private @ZyInjector(id = R.id.et_receivename)
    EditText et_receivename;
    private @ZyInjector(id = R.id.et_receiveaddress)
    EditText et_receiveaddress;
    private @ZyInjector(id = R.id.et_receivephone)
    EditText et_receivephone;
    private @ZyInjector(id = R.id.et_normalphone)   EditText et_normalphone;
    private @ZyInjector(click = "onClick",id = R.id.et_receivearea)
    TextView et_receivearea;
    private @ZyInjector(click = "onClick",id = R.id.btn_submit) Button btn_submit;


    /**
     * These hold the field text captured in submitAddress, the uid from the user-info response and
     * the raw "id" extra; a non-empty editId marks edit mode when a save succeeds.
     */
    private String address,name,phone,area,normalphone,editId,uid;
    /**
     * The region id sent as "region" starts empty and is set by the saved address or by a picker
     * choice; while it is empty the area callback has nothing to match.
     */
    private String areaId="";
    /**
     * The area entries, each with a server id and a display name, are filled by ShowAreaMessage
     * and offered by the picker dialog.
     */
    private List<ItemExpBean> areaType = new ArrayList<ItemExpBean>();
    /**
     * This is true while an area request is in flight, so selAddress does not start a second one.
     */
    private boolean areaLoading;
    /**
     * The dialog is kept as a field so the item-click listener can dismiss the dialog it belongs
     * to.
     */
    private AlertDialog alertDialog;
    private AlertDialog.Builder builder;
    /**
     * The address record id, where 0 means none and submitAddress then sends an empty id.
     */
    private int id;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        //始终隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // The "id" extra must be present because equals is called on it; an empty string means a
        // new address.
        editId=getIntent().getStringExtra("id");
        if(!editId.equals("")){
            // A numeric extra sets the record id early, and selAddress later replaces it with the
            // id the server returns.
            id=Integer.valueOf(editId);
        }
        setTitle("地址管理");

        // The area list and user info are requested in parallel; the guard skips the area request
        // when entries are already held.
        if (areaType.size()<=0){
            ShowAreaMessage();
        }
        // The user info yields uid, and its callback then starts selAddress, which needs that uid.
        selUserInfo();

    }

    /*获取登录用户的相关信息*/
    public void selUserInfo() {
        // The persistent cookie store sends the session cookies so the server can tell which user
        // is logged in; the body is empty.
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore=new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);
        final RequestParams params=new RequestParams();
        final String urlPath="User/info";
        http.send(HttpRequest.HttpMethod.POST,"https://www.app-host.example/App/" + urlPath,params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String arg1) {
                Log.e("userInfo",arg1);
                WinToast.makeText(mcontext,"网络异常，请刷新重试！").show();
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.v("userInfo",arg0.result);
                try {
                    LoginBean bean= new Gson().fromJson(arg0.result,LoginBean.class);
                    // Status 200 stores uid and chains into selAddress. Any other status shows the
                    // server message and opens the login screen while this screen stays
                    // underneath.
                    if(bean.getStatus()==200){
                        uid=bean.getResult().getUid();
                        selAddress();
                    }else {
                        WinToast.makeText(mcontext,bean.getErrmessage()).show();
                        //重新登录
                        Intent intent_home = new Intent(mcontext, LoginActivity.class);
                        startActivity(intent_home);
                    }
                } catch (Exception e) {
                    // Malformed JSON or a missing result lands here and is only printed, so the
                    // form stays empty.
                    e.printStackTrace();
                }
            }
        });
    }

    /*获取区域列表*/
    public void ShowAreaMessage(){
        // The flag is set before sending, so a selAddress response that arrives meanwhile relies
        // on this load instead of starting another.
        areaLoading=true;
        showProgress();
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.app-host.example/App/Pub/getArea",
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        // Both outcomes clear the flag and hide the progress indicator.
                        areaLoading=false;
                        dismissProgress();
                        Log.e("area",arg0.result);
                        try {
                        AreaBean bean= new Gson().fromJson(arg0.result,AreaBean.class);
                            if(bean.getStatus()==200){
                                // Each result entry becomes an ItemExpBean, with its id from getId
                                // and its name from getQy, appended in server order.
                                for (int i=0;i<bean.getResult().size();i++){
                                    ItemExpBean zp=new ItemExpBean();
                                    zp.setId(bean.getResult().get(i).getId());
                                    zp.setName(bean.getResult().get(i).getQy());
                                    areaType.add(zp);
                                    // When selAddress has already stored a region, the entry with
                                    // the same id names the area field; for example, areaId "3"
                                    // shows the name of the entry whose id is "3". While areaId is
                                    // empty, selAddress does the matching instead.
                                    if(!(areaId.equals("")) && areaId.equals(bean.getResult().get(i).getId())){
                                        et_receivearea.setText(areaType.get(i).getName());
                                    }
                                }
                            }else {
                                // A non-200 status shows the server's error string and leaves
                                // areaType empty, so the picker opens with no entries.
                                Tmsg(bean.getErrstring());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Clearing the flag on failure lets a later selAddress response start a
                        // fresh load.
                        areaLoading=false;
                        dismissProgress();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.et_receivearea:
                // The dialog lists whatever areaType holds at this moment, which is nothing until
                // the area request succeeds.
                ShowTypeDialog(areaType);
                break;
            case R.id.btn_submit:
                submitAddress();
                break;
        }
    }

    /**
     * This loads the user's saved address with the uid from selUserInfo, so it runs only after
     * that response.
     */
    private void selAddress() {
        showProgress();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore=new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        params.addBodyParameter("uid",uid);
        http.send(HttpRequest.HttpMethod.POST, "https://www.app-host.example/App/Shop/address", params,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> arg0) {
                        dismissProgress();
                        Log.e("myaddress",arg0.result);
                        try {
                        AddressBean bean= new Gson().fromJson(arg0.result,AddressBean.class);
                            // Status 200 fills the four text fields from the saved record; any
                            // other status leaves the form empty and shows no message.
                            if(bean.getStatus()==200){
                                et_receivename.setText(bean.getResult().getName());
                                et_receiveaddress.setText(bean.getResult().getAddress());
                                et_receivephone.setText(bean.getResult().getPhone());
                                et_normalphone.setText(bean.getResult().getTel());
                                // areaId and id come from the server, so a later submit updates
                                // this record and keeps its region unless the user picks another.
                                areaId=bean.getResult().getRegion();
                                id=Integer.valueOf(bean.getResult().getId());
                                // With the area list loaded, the region is matched here. Every
                                // matching entry sets the text, so the last match wins.
                                if(areaType.size()>0){
                                    for (int i=0;i<areaType.size();i++){
                                        if(bean.getResult().getRegion().equals(areaType.get(i).getId())){
                                            et_receivearea.setText(areaType.get(i).getName());
                                        }
                                    }
                                }else {
                                    // The area list is not loaded yet; a load already running, or
                                    // one started here, matches areaId in its callback.
                                    if(!areaLoading){
                                        // The area load started here sees the areaId just stored
                                        // and sets the area name itself.
                                        ShowAreaMessage();
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // A failure only hides the progress indicator; the form stays blank and id
                        // keeps the value from the extra.
                        dismissProgress();
                    }
                });
    }


    /*选择区域*/
    public void ShowTypeDialog(final List<ItemExpBean> list) {
        // A fresh list dialog is built over the given list on every call, with MyAdapter rendering
        // the rows.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.formcommonlist, null);
        ListView myListView = (ListView) layout.findViewById(R.id.formcustomspinner_list);
        MyAdapter adapter = new MyAdapter(this, list);
        myListView.setAdapter(adapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positon, long id) {
                // A choice shows the name in black and stores the entry id in areaId for submit,
                // then closes the dialog.
                String name = list.get(positon).getName();
                et_receivearea.setText(name);
                et_receivearea.setTextColor(Color.BLACK);
                areaId = list.get(positon).getId();
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        // Each call creates a new builder and dialog, and the field keeps only the latest one for
        // dismissal.
        builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        alertDialog = builder.create();
        alertDialog.show();
    }


    /**
     * The fields are read and checked in a fixed order: name, area text, address, phone, phone
     * length 11, then tel length 7 when tel is given. The first failing check shows its toast and
     * stops the submit. For example, a 10-digit phone fails the length check, while an empty tel
     * passes.
     */
    private void submitAddress() {
        name=et_receivename.getText().toString();
        address=et_receiveaddress.getText().toString();
        phone=et_receivephone.getText().toString();
        normalphone=et_normalphone.getText().toString();
        // The area check tests the text shown in the field, not areaId.
        area=et_receivearea.getText().toString();

        if (name.equals("")){
            Toast.makeText(getApplicationContext(),"收货人姓名不能为空",Toast.LENGTH_SHORT).show();
        }else if(area.equals("")){
            Toast.makeText(getApplicationContext(),"收货人区域不能为空",Toast.LENGTH_SHORT).show();
        }else if(address.equals("")){
            Toast.makeText(getApplicationContext(),"详细地址不能为空",Toast.LENGTH_SHORT).show();
        }else if(phone.equals("")){
            Toast.makeText(getApplicationContext(),"联系电话不能为空",Toast.LENGTH_SHORT).show();
        }else if(phone.length()!=11){
            Toast.makeText(mcontext,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
        }else if(!(normalphone.equals(""))&&(normalphone.length()!=7)){
            Toast.makeText(mcontext,"固话位数最高7位",Toast.LENGTH_SHORT).show();
        }else{
            showProgress();
            HttpUtils http = new HttpUtils();
            PersistentCookieStore cookieStore=new PersistentCookieStore(getApplicationContext());
            http.configCookieStore(cookieStore);
            RequestParams params = new RequestParams();
            // A positive id updates that record, and an empty id asks for a new one.
            if(id>0){
                params.addBodyParameter("id",""+id);
            }else {
                params.addBodyParameter("id","");
            }
            params.addBodyParameter("uid",uid);
            params.addBodyParameter("name",name);
            params.addBodyParameter("region",areaId);
            params.addBodyParameter("phone",phone);
            params.addBodyParameter("address",address);
            params.addBodyParameter("tel",normalphone);
            http.send(HttpRequest.HttpMethod.POST, "https://www.app-host.example/App/Shop/SAddress", params,
                    new RequestCallBack<String>() {
                        @Override
                        public void onSuccess(ResponseInfo<String> arg0) {
                            dismissProgress();
                            Log.e("address",arg0.result);
                            try {
                                final MessageBean bean= new Gson().fromJson(arg0.result,MessageBean.class);
                                // A save counts as done only when the status is 200 and the result
                                // text contains "成功". A 200 without that text shows the result and
                                // keeps the form open.
                                if(bean.getStatus()==200){
                                    if(bean.getResult().contains("成功")){
                                        // In edit mode the caller receives result code 1 with id,
                                        // address, phone and name; in add mode the message is
                                        // shown instead. Both paths then finish.
                                        if(!editId.equals("")){
                                            Intent data = new Intent();
                                            data.putExtra("id", id);
                                            data.putExtra("address", address);
                                            data.putExtra("phone", phone);
                                            data.putExtra("name", name);
                                            setResult(1, data);
                                        }else{
                                            WinToast.makeText(getApplicationContext(),bean.getResult()).show();
                                        }
                                        finish();
                                    }else{
                                        WinToast.makeText(getApplicationContext(),bean.getResult()).show();
                                    }
                                }else {
                                    //保存失败
                                    WinToast.makeText(mcontext,bean.getErrmessage()).show();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            // A network failure only hides the progress indicator, and the form
                            // stays filled so the user can retry.
                            dismissProgress();
                        }
                    });
        }
    }

}
