/*
 * Shows the signed-in user's hidden posts as a paged, pull-to-refresh list loaded from the
 * User/hideInfo endpoint, and handles both bulk and per-row actions on them. xdataList is the one
 * backing list shared with the adapter: every server call changes it in place and then calls
 * notifyDataSetChanged. The adapter reports row actions (refresh, top, bid, resend, edit, restore,
 * share) through the MessageCallBack methods. hasCheck switches a multi-select mode for bulk
 * delete and resend. Child screens are started with request code 1009, and returning "flag"="ok"
 * reloads the list from page 1.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dawan.mobileshop.ui.XListView;
import com.dawan.mobileshop.util.SharePreferenceUtil;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.MessageMan2Adapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.ChongfaBean;
import com.melledex.qizon.bean.CountBean;
import com.melledex.qizon.bean.ItemExpBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.UserMessageInfoBean;
import com.melledex.qizon.bean.ZhaoPinPhoneBean;
import com.melledex.qizon.callback.MessageCallBack;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.tool.ActionSheetDialog;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinDia;
import com.melledex.qizon.ui.WinToast;
import com.melledex.qizon.user.RenzhengActivity;
import com.melledex.qizon.user.SfzRenzhengActivity;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity is also the UMShareListener, so the outcome of the share panel opened in share()
 * comes back to onResult, onError or onCancel.
 */
public class MessageManage2Activity extends BaseActivity implements View.OnClickListener, MessageCallBack, UMShareListener {
    /**
     * Each element also carries two UI flags: isCheck (whether the row is selected) and hasCheck
     * (whether selection mode is on). The adapter receives this same list instance, so it must be
     * changed in place and never reassigned.
     */
    private List<UserMessageInfoBean.MessageList> xdataList = new ArrayList<UserMessageInfoBean.MessageList>();
    private MessageMan2Adapter adapter;


    /**
     * The list view supports pull-to-refresh and load-more; both are wired in initXlistView.
     */
    @ZyInjector(id = R.id.aty_prd_list)
    private XListView listView;
    /**
     * ZyInjector binds the view by id and routes its clicks to onClick, where common_right toggles
     * selection mode.
     */
    @ZyInjector(click = "onClick", id = R.id.common_right)
    private TextView tv_right;
    @ZyInjector(click = "onClick", id = R.id.common_right3)
    private TextView tv_right3;

    /**
     * page is 1-based and is sent as "page". pageNum is sent as "pagesize". onLoadMore increments
     * page before the request, and onFailure steps it back.
     */
    private int page = 1, pageNum = 10;
    /**
     * Holds the numbers offered for topping a phone-number post; SelMessageByID clears it and
     * refills it before opening ConditionActivity.
     */
    private List<ItemExpBean> phoneList = new ArrayList<>();
    /**
     * hasCheck is copied into every item, including newly loaded ones, so each row knows whether
     * to show its checkbox.
     */
    private boolean hasCheck = false;//是否处于可选择状态
    /**
     * Its checked state is recomputed from adapter.isAllSelect() after each single toggle and
     * after each load.
     */
    @ZyInjector(id = R.id.allCheck)
    private CheckBox allCheck;

    /**
     * The bottom bar holds the bulk resend and delete buttons and is visible only while hasCheck
     * is true.
     */
    @ZyInjector(id = R.id.linear_bottom)
    private LinearLayout linear_bottom;
    @ZyInjector(click = "onClick", id = R.id.tv_allresend)
    private TextView tv_allresend;
    @ZyInjector(click = "onClick", id = R.id.tv_alldelete)
    private TextView tv_alldelete;

    /**
     * top() sets this for class 116 because the SelMessageByID callback only receives the id and
     * needs the whole item. It returns to -1 when a 1009 result reloads the list.
     */
    private int operaPhonePosition =-1;//当前操作的电话位置



    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_man_list);

        setTitle("隐藏信息列表");



        // The adapter must exist before getList's response arrives, because the success callback
        // notifies it and reads isAllSelect.
        initXlistView();
        getList();
        // Select-all copies the checkbox state into isCheck of every loaded item; pages not yet
        // loaded are not affected.
        allCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allCheck.isChecked()) {
                    for (int i = 0; i < xdataList.size(); i++) {
                        xdataList.get(i).setIsCheck(true);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < xdataList.size(); i++) {
                        xdataList.get(i).setIsCheck(false);
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });

    }



    private void initXlistView() {
        // The adapter gets the activity twice along with xdataList, so row events come back to the
        // callback methods and to onClick here.
        adapter = new MessageMan2Adapter(mcontext, xdataList, this, this);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Resetting page to 1 makes getList's success branch clear the list, so a refresh
                // replaces the content instead of appending to it.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // The page is advanced before the request. onFailure decrements it again, so a
                // failed load-more retries the same page.
                page++;
                getList();

            }
        });
    }

    /**
     * Joins the IDs of checked items with commas. Checked IDs 5 and 9 give "5,9," and then "5,9"
     * after the trailing comma is trimmed. With nothing checked the result is "", which callers
     * test for to show a "select first" toast.
     */
    public String getAllId() {
        String id = "";
        for (int i = 0; i < xdataList.size(); i++) {
            if (xdataList.get(i).isCheck()) {
                String mid = xdataList.get(i).getID();
                id = id + mid + ",";
            }
        }
        //去最后一个逗号
        if (id.length() > 0) {
            id = id.substring(0, id.length() - 1);
        }
        return id;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Toggles selection mode, shows or hides the bulk bar and pushes the new flag into
            // every row. Leaving the mode does not clear isCheck, so re-entering it shows the
            // previous selection.
            case R.id.common_right:
                if (!hasCheck) {
                    hasCheck = true;
                    linear_bottom.setVisibility(View.VISIBLE);
                } else {
                    hasCheck = false;
                    linear_bottom.setVisibility(View.GONE);
                }
                for(int i=0;i<xdataList.size();i++){
                    UserMessageInfoBean.MessageList item = xdataList.get(i);
                    item.setHasCheck(hasCheck);
                }
                adapter.notifyDataSetChanged();
                break;
            // Bulk delete asks for confirmation first. The IDs are read again inside onRightClick,
            // so they reflect the selection at the moment of confirming. The "alldelete" type
            // sends onClickDel to User/delInfo followed by a full reload, so the position 0 passed
            // along is not used there.
            case R.id.tv_alldelete:
                final String ids = getAllId();
                if ("".equals(ids)) {
                    Toast.makeText(this,"请选择要删除的信息",Toast.LENGTH_SHORT).show();
                } else {
                    WinDia.showCommenDialog(this, "确认删除选中信息？", null, null, "取消", "确定", new WinDia.OnCommonDiaClick() {
                        @Override
                        public void onleftClick() {

                        }

                        @Override
                        public void onRightClick() {
                            String ids = getAllId();
                            onClickDel(0, ids, "alldelete");
                        }
                    }, false);
                }

                break;
            // Any type other than "one" makes onClickReSend call User/AllResend and add the stored
            // uid.
            case R.id.tv_allresend:
                String ids2 = getAllId();
                if ("".equals(ids2)) {
                    Toast.makeText(this,"请选择要重发的信息",Toast.LENGTH_SHORT).show();
                } else {
                    onClickReSend(ids2, "allresend");
                }
                break;
            // The row checkbox identifies its row through its view tag, which checkBoxClick reads.
            case R.id.cb_itemmess:
                checkBoxClick(v);
                break;
        }
    }


    /**
     * Flips isCheck of the row whose index is stored as an Integer in the view tag. If the tag is
     * missing or is not an Integer, no row changes, but the select-all box is still resynced.
     */
    public void checkBoxClick(View view) {
        if (view.getTag() != null && view.getTag() instanceof Integer) {
            int position = (int) view.getTag();
            boolean state = xdataList.get(position).isCheck();
            xdataList.get(position).setIsCheck(!state);
            adapter.notifyDataSetChanged();
        }
        allCheck.setChecked(adapter.isAllSelect());

    }
    public void getList() {
        // Each request builds a new HttpUtils with a PersistentCookieStore, so the stored session
        // cookie goes with it; every endpoint in this activity is called this way.
        HttpUtils http = new HttpUtils();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(myCookieStore);
        RequestParams params = new RequestParams();

        String urlPath = "User/hideInfo";

        params.addBodyParameter("page", "" + page);
        params.addBodyParameter("pagesize", "" + pageNum);

        // The progress dialog is dismissed in both onFailure and onSuccess.
        showProgress();
        http.send(HttpRequest.HttpMethod.POST, "https://www.infosite.example/App/" + urlPath, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String message) {
                Log.e("shopList", message);
                // Undoes the increment made by onLoadMore. Page 1 is never decremented, so page
                // stays at 1 or above.
                if (page > 1) {
                    page--;
                }
                listView.stopRefresh();
                listView.stopLoadMore();
                dismissProgress();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("getdealList", responseInfo.result);
                // The refresh and load-more indicators are stopped before parsing, so they also
                // stop when the parse throws.
                listView.stopRefresh();
                listView.stopLoadMore();
                dismissProgress();
                try {
                    UserMessageInfoBean qiuBean = new Gson().fromJson(responseInfo.result, UserMessageInfoBean.class);

                    if (qiuBean.getStatus() == 200) {
                        // Page 1 replaces the list; any later page appends to it.
                        if (1 == page)
                            xdataList.clear();
                        // Items are appended only while the reported total is at least the
                        // requested page. With a total of 3, a request for page 4 adds nothing,
                        // but page stays 4, so the next load-more asks for page 5.
                        if ( qiuBean.getResult().getPage().getTotal()>=page) {
                            for (int i = 0; i < qiuBean.getResult().getList().size(); i++) {
                                UserMessageInfoBean.MessageList item = qiuBean.getResult().getList().get(i);
                                // New rows take the current mode, so rows loaded during selection
                                // mode show checkboxes too.
                                item.setHasCheck(hasCheck);
                                xdataList.add(item);
                            }

                        }
                        adapter.notifyDataSetChanged();
                        // Unchecked new rows make isAllSelect false, which clears the select-all
                        // box after a load-more.
                        allCheck.setChecked(adapter.isAllSelect());
                    } else {
                        // Any status other than 200 is treated as an expired login: a toast is
                        // shown and LoginActivity is started on top of this screen.
                        WinToast.makeText(mcontext, "帐号过期，" + qiuBean.getErrmessage()).show();
                        Intent intent_home11 = new Intent(MessageManage2Activity.this, LoginActivity.class);
                        startActivity(intent_home11);
                    }
                } catch (Exception e) {
                    // A parse failure is only printed; the list keeps its earlier contents.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Left empty; row taps arrive through itemViewClick instead.
     */
    @Override
    public void itemClick(int position) {
    }

    /**
     * Opens the detail screen that matches the row. Null class or isNeed values become "" so the
     * equals checks cannot throw. isNeed "1" (a purchase request) is checked first, so it wins
     * over any class code.
     */
    public void onItem(int position) {
        String type = xdataList.get(position).getClass1();
        String isneed = xdataList.get(position).getIsNeed();
        String id = xdataList.get(position).getID();
        if (type == null) {
            type = "";
        }
        if (isneed == null) {
            isneed = "";
        }

        Bundle bundle = new Bundle();
        if (isneed.equals("1")) {// 求购
            bundle.putString("id", id);
            bundle.putString("type", "tobuy");
            bundle.putString("title", "求购详情");
            gotoActivity(MessageDetailActivity.class, bundle);
        } else if (type.equals("109")) {
            bundle.putString("title", "车辆信息详情");
            bundle.putString("type", "car");
            bundle.putString("id", id);
            gotoActivity(MessageDetailActivity.class, bundle);
        } else if (type.equals("104")) {// 招聘人才
            bundle.putString("id", id);
            bundle.putString("type", "zhaopin");
            bundle.putString("title", "招聘信息详情");
            gotoActivity(ZhaoPinOrPhoneDetailActivity.class, bundle);
        } else if (type.equals("117")) {
            bundle.putString("id", id);
            bundle.putString("type", "house");
            bundle.putString("title", "房屋信息详情");
            gotoActivity(MessageDetailActivity.class, bundle);
        }
        // 号码详情
        else if (type.equals("116")) {
            // Class 116 does not navigate directly; selPhoneList2 first checks how many numbers
            // the user already has.
            selPhoneList2(id);
        }
        // 其他信息详情
        else {
            bundle.putString("id", id);
            bundle.putString("title", "其他信息详情");
            bundle.putString("type", "other");
            gotoActivity(MessageDetailActivity.class, bundle);
        }

    }

    /**
     * Posts to User/getPhoneNum with no parameters, so the session cookie alone identifies the
     * user. The result is parsed as an int: "2" opens the phone detail screen, while "3" or more
     * shows the limit toast. A status other than 200 shows the same toast.
     */
    public void selPhoneList2(final String id) {
        HttpUtils http;
        PersistentCookieStore myCookieStore;

        http = new HttpUtils();
        myCookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(myCookieStore);

        showProgress();
        RequestParams params = new RequestParams();

        String url = "User/getPhoneNum";
        http.send(HttpRequest.HttpMethod.POST, "https://www.infosite.example/App/" + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("phonelist", responseInfo.result);
                try {
                    // The dialog is dismissed before parsing, so a NumberFormatException from
                    // parseInt, caught below, still leaves no dialog open.
                    dismissProgress();
                    CountBean typeBean = new Gson().fromJson(responseInfo.result, CountBean.class);
                    if (typeBean.getStatus() == 200) {
                        if (Integer.parseInt(typeBean.getResult()) >= 3) {
                            WinToast.makeText(mcontext, "号码条数已达上限").show();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", id);
                            bundle.putString("type", "phone");
                            bundle.putString("title", "号码详情");
                            gotoActivity(ZhaoPinOrPhoneDetailActivity.class, bundle);
                        }
                    } else {
                        WinToast.makeText(mcontext, "号码条数已达上限").show();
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
    public void refush(int position) {
        // The whole item goes into the bundle as a Serializable. The 1009 request code ties the
        // result to the reload in onActivityResult.
        Bundle bundle = new Bundle();
        bundle.putString("operatype", "refresh");
        bundle.putSerializable("message", xdataList.get(position));
        gotoActivityForResult(MessTopOrRefushActivity.class, bundle, 1009);

    }

    @Override
    public void top(int position) {
        String type = xdataList.get(position).getClass1();
        String id = xdataList.get(position).getID();

        // Class 116 (phone number) posts are topped by picking one of their numbers in
        // ConditionActivity. Every other class goes straight to MessTopOrRefushActivity with
        // operatype "top".
        if (type.equals("116")) {
            //号码置顶
            operaPhonePosition =position;
            SelMessageByID(id);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("operatype", "top");
            bundle.putSerializable("message", xdataList.get(position));
            gotoActivityForResult(MessTopOrRefushActivity.class, bundle, 1009);

        }


    }

    @Override
    public void jingjia(int position) {
        // The bidding screen receives the whole item and reports back under the same 1009 code.
        Bundle bundle = new Bundle();
        bundle.putSerializable("message", xdataList.get(position));
        gotoActivityForResult(MessJingjiaActivity.class, bundle, 1009);
    }

    @Override
    public void resend(int position) {// 重发
        String id = xdataList.get(position).getID();
        // The "one" type makes onClickReSend post this single id to User/upInfo.
        onClickReSend(id, "one");
    }

    /**
     * Recruitment posts, matched by the class name "招聘", resend directly when send_sign is "1";
     * otherwise the refresh screen opens first. All other classes ask the server for permission
     * through onClickReSend2.
     */
    @Override
    public void resend2(int position) {
        String id = xdataList.get(position).getID();
        String type = xdataList.get(position).getClass1_name();
        if("招聘".equals(type)) {
            if("1".equals(xdataList.get(position).getSend_sign())) {//可以不用置顶直接重发
                onClickReSend(id, "one");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("operatype", "refresh");
                bundle.putSerializable("message", xdataList.get(position));
                gotoActivityForResult(MessTopOrRefush2Activity.class, bundle, 1009);
            }

        } else {
            onClickReSend2(id);
        }

    }

    /**
     * Opens the matching editor in edit mode; every bundle carries flag 1. isNeed "1" is tested
     * before the class code, and each target reads the id under its own key (buyid, carid, zhaoid,
     * houseid, phoneid, otherid).
     */
    @Override
    public void update(int position) {
        Bundle bundle = new Bundle();
        String type = xdataList.get(position).getClass1();
        if (type == null) {
            type = "";
        }
        final String isneed = xdataList.get(position).getIsNeed();
        String id = xdataList.get(position).getID();
        bundle.putInt("flag", 1);
        if ("1".equals(isneed)) {// 求购
            bundle.putString("buyid", id);
            gotoActivityForResult(QiuBuyMessageActivity.class, bundle, 1009);
        } else if (type.equals("109")) {// 车辆信息
            bundle.putString("carid", id);
            gotoActivityForResult(CarMessageActivity.class, bundle, 1009);
        } else if (type.equals("104")) {// 招聘人才
            // Recruitment edits first ask whether the post is an enterprise or a personal one.
            // Each choice needs its own verification flag in shared preferences before the editor
            // opens.
            new ActionSheetDialog(this)
                    .builder()
                    .setTitle("取消")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addSheetItem("企业招聘", ActionSheetDialog.SheetItemColor.Black,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // Enterprise recruitment requires "rz3" to equal "1".
                                    // Otherwise a dialog offers the business-license verification
                                    // screen.
                                    String rz3 = SharePreferenceUtil.getSharedStringData(MessageManage2Activity.this, "rz3");
                                    if (rz3 != null && "1".equals(rz3)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("type", "1");
                                        bundle.putInt("flag", 1);
                                        bundle.putString("zhaoid", id);
                                        gotoActivityForResult(ZhaoPinActivity.class, bundle, 1009);
                                    } else {
                                        WinDia.showCommenDialog2(MessageManage2Activity.this, "发布企业招聘请先进行营业执照认证", null, null, "取消", "去认证", new WinDia.OnCommonDiaClick() {
                                            @Override
                                            public void onleftClick() {

                                            }

                                            @Override
                                            public void onRightClick() {
                                                // The verification screen is started without a
                                                // request code, so returning from it does not reload
                                                // the list.
                                                Intent myIntent = new Intent(MessageManage2Activity.this, RenzhengActivity.class);
                                                myIntent.putExtra("title", "证件认证");
                                                myIntent.putExtra("flag", "1");
                                                startActivity(myIntent);
                                            }
                                        }, false);
                                    }
                                }
                            }).addSheetItem("个人招聘", ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // Personal recruitment requires "rz2" to equal "1". Otherwise a dialog
                            // offers ID-card verification.
                            String rz2 = SharePreferenceUtil.getSharedStringData
                                    (MessageManage2Activity.this, "rz2");
                            if (rz2 != null && "1".equals(rz2)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "2");
                                bundle.putInt("flag", 1);
                                bundle.putString("zhaoid", id);
                                gotoActivityForResult(ZhaoPin2Activity.class, bundle, 1009);
                            } else {
                                WinDia.showCommenDialog2(
                                        MessageManage2Activity.this, "发布个人招聘请先进行身份证认证", null, null,
                                        "取消", "去认证", new WinDia.OnCommonDiaClick() {
                                            @Override
                                            public void onleftClick() {
                                            }

                                            @Override
                                            public void onRightClick() {
                                                Intent myIntent = new Intent(
                                                        MessageManage2Activity.this, SfzRenzhengActivity.class);
                                                myIntent.putExtra("title", "身份证认证");
                                                myIntent.putExtra("flag", "2");
                                                startActivity(myIntent);
                                            }
                                        }, false);
                            }

                        }

                    }).show();
        }
        // 房屋发布信息
        else if (type.equals("117")) {
            bundle.putString("houseid", id);
            gotoActivityForResult(HouseMessageActivity.class, bundle, 1009);
        }
        // 号码
        else if (type.equals("116")) {
            bundle.putString("phoneid", id);
            gotoActivityForResult(PhoneActivity.class, bundle, 1009);
        }
        else if (type.equals("127")) {
            bundle.putString("otherid", id);
            bundle.putString("type", "1");
            gotoActivityForResult(OtherMessageActivity.class, bundle, 1009);
        }
        else if (type.equals("111")) {
            bundle.putString("otherid", id);
            bundle.putString("type", "3");
            gotoActivityForResult(OtherMessageActivity.class, bundle, 1009);
        }
        // 其他信息
        else {
            bundle.putString("otherid", id);
            bundle.putString("type", "2");
            gotoActivityForResult(OtherMessageActivity.class, bundle, 1009);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 1009:
                    if (data.getStringExtra("flag").equals("ok")) {
                        page = 1;
                        operaPhonePosition = -1;
                        getList();
                    }
                    break;
            }
        }

    }

    @Override
    public void delete(int position) {
        String id = xdataList.get(position).getID();
        if (xdataList.get(position).getCan_delete() == 0) {
            String tishi = "确定还原此条信息吗？";
            WinDia.showCommenDialog(mcontext, tishi, null, null, "取消", "确定", new WinDia.OnCommonDiaClick() {
                @Override
                public void onleftClick() {
                }
                @Override
                public void onRightClick() {
                    onClickRecover(position, id, "one");
                }
            }, false);
        }



    }

    @Override
    public void share(int position) {
        List<String> imgList = new ArrayList<>();
        String[] imgVals = xdataList.get(position).getImg_val().split(",");
        for (int i = 0; i < imgVals.length; i++) {
            System.out.println("--" + imgVals[i]);
            if (!"".equals(imgVals[i])) {
                imgList.add(imgVals[i]);
            }
        }

        UMImage image;
        if (imgList.size()>0) {
            if (!imgList.get(0).equals("")) {
                String pic = "https://www.infosite.example/" + imgList.get(0);
                image = new UMImage(this, pic);
            } else {
                image = new UMImage(this, R.mipmap.ic_launcher);
            }
        } else {
            image = new UMImage(this, R.mipmap.ic_launcher);
        }

        // The share panel offers WeChat and WeChat Moments. The topic is used as both text and
        // title, the link is the mobile page for the item ID, and the outcome goes to this
        // activity's UMShareListener methods.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(xdataList.get(position).getTopic())
                .withTitle(xdataList.get(position).getTopic())//标题
                .withMedia(image)//缩略图
                .withTargetUrl("https://m.infosite.example/pview/" + xdataList.get(position).getID())//内容链接地址
                .setCallback(this)
                .open();

    }

    @Override
    public void itemViewClick(View v, int position) {
        if (!hasCheck)
            onItem(position);
        else {
            checkBoxClick(v);
        }
    }



    /**
     * Posts the id to Haoma/info_detail, turns each returned number into an ItemExpBean and opens
     * ConditionActivity so the user can pick which number to top. The item is read at
     * operaPhonePosition, which top() sets before calling this method.
     */
    public void SelMessageByID(final String id) {
        phoneList.clear();
        HttpUtils http;
        PersistentCookieStore myCookieStore;

        http = new HttpUtils();
        myCookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(myCookieStore);

        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        http.send(HttpRequest.HttpMethod.POST, "https://www.infosite.example/App/Haoma/info_detail", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("data", responseInfo.result);
                try {
                    ZhaoPinPhoneBean zhaopinBean = new Gson().fromJson(responseInfo.result, ZhaoPinPhoneBean.class);
                    // result is read before the status check; it is used only on the 200 path.
                    ZhaoPinPhoneBean.ResultBean result = zhaopinBean.getResult();
                    if (zhaopinBean.getStatus() == 200) {
                        for (int i = 0; i < result.getNum().size(); i++) {
                            String phone = result.getNum().get(i).getNum();
                            topTitle("", phone, phoneList);
                        }

                        if (phoneList.size() > 0) {
                            Bundle bundle = new Bundle();
                            bundle.putString("title", "选择置顶号码");
                            bundle.putSerializable("list", (Serializable) phoneList);
                            bundle.putString("codes", "");
                            bundle.putString("type", "");
                            bundle.putString("operamess", "true");
                            bundle.putString("operatype", "top");
                            bundle.putSerializable("message", (Serializable) xdataList.get(operaPhonePosition));
                            gotoActivityForResult(ConditionActivity.class, bundle, 1009);

                        } else {
                            // With no numbers returned, nothing opens and only the toast explains
                            // why.
                            Tmsg("信息号码不足一条，不能操作");
                        }
                    } else {
                        WinToast.makeText(mcontext, zhaopinBean.getErrstring()).show();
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
     * Appends one selectable entry whose display name is the number. Code and sx are left empty,
     * and the caller passes "" as the id.
     */
    public void topTitle(final String id, final String name, List<ItemExpBean> list) {
        ItemExpBean itemExpBean = new ItemExpBean();
        itemExpBean.setId(id);
        itemExpBean.setName(name);
        itemExpBean.setCode("");
        itemExpBean.setSx("");
        list.add(itemExpBean);
    }


    /**
     * The "one" type posts info_id to User/scInfodel and removes the row at position locally
     * without a reload. Any other type posts the comma-joined ids to User/delInfo and reloads from
     * page 1.
     */
    public void onClickDel(final int position, final String id, final String type) {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(myCookieStore);

        showProgress();
        RequestParams params = new RequestParams();
        String url;
        if (type.equals("one")) {
            url = "User/scInfodel";
            params.addBodyParameter("info_id", id);
        } else {
            url = "User/delInfo";
            params.addBodyParameter("id", id);
        }

        http.send(HttpRequest.HttpMethod.POST, "https://www.infosite.example/App/" + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                // The JSON is parsed outside any try block, unlike in getList.
                MessageBean bean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                if (bean.getStatus() == 200) {
                    Tmsg(bean.getResult());
                    if (type.equals("one")) {
                        xdataList.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        page = 1;
                        MessageManage2Activity.this.getList();
                    }

                } else {
                    Tmsg(bean.getErrmessage());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissProgress();
            }
        });
    }


    /**
     * Always posts info_id to User/recover. With "one", the restored post leaves the hidden list,
     * so its row is removed locally; any other type reloads from page 1.
     */
    public void onClickRecover(final int position, final String id, final String type) {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(myCookieStore);

        showProgress();
        RequestParams params = new RequestParams();
        String url;
            url = "User/recover";
            params.addBodyParameter("info_id", id);

        http.send(HttpRequest.HttpMethod.POST, "https://www.infosite.example/App/" + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                MessageBean bean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                if (bean.getStatus() == 200) {
                    Tmsg(bean.getResult());
                    if (type.equals("one")) {
                        xdataList.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        page = 1;
                        MessageManage2Activity.this.getList();
                    }

                } else {
                    Tmsg(bean.getErrmessage());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissProgress();
            }
        });
    }



    /**
     * The "one" type posts to User/upInfo. Any other type posts to User/AllResend together with
     * the uid from shared preferences. info_id carries a single id or a comma-joined list, and
     * success always reloads from page 1 so the list shows the new state.
     */
    public void onClickReSend(final String id, final String type) {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(myCookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        String url;
        if (type.equals("one")) {
            url = "User/upInfo";
        } else {
            // 重发
            String uid = SharePreferenceUtil.getSharedStringData(mcontext, "uid");
            url = "User/AllResend";
            params.addBodyParameter("uid", uid);
        }
        params.addBodyParameter("info_id", id);
        http.send(HttpRequest.HttpMethod.POST, "https://www.infosite.example/App/" + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                MessageBean bean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                if (bean.getStatus() == 200) {
                    Tmsg(bean.getResult());
                    page = 1;
                    MessageManage2Activity.this.getList();
                } else {
                    Tmsg(bean.getErrmessage());
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissProgress();
            }
        });
    }



    /**
     * Asks User/resendRemind, sending the id under the key "ID", whether this post may be resent
     * now.
     */
    public void onClickReSend2(final String id) {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore myCookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(myCookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        String url;
            url = "User/resendRemind";
        params.addBodyParameter("ID", id);
        http.send(HttpRequest.HttpMethod.POST, "https://www.infosite.example/App/" + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                ChongfaBean bean = new Gson().fromJson(responseInfo.result, ChongfaBean.class);
                if (bean.getStatus() == 200) {
                    // send_sign 1 continues with the normal single resend. Any other value shows
                    // the resend count and the remaining wait, and both dialog buttons only close
                    // it.
                    if (bean.getResult().getSend_sign() == 1) {
                        onClickReSend(id, "one");
                    } else {
                        WinDia.showCommenDialog(MessageManage2Activity.this, "您已重发" + bean.getResult().getSend_count() + "次，剩余" + bean.getResult().getSend_time() + "可以重发", null, null, "取消", "确定", new WinDia.OnCommonDiaClick() {
                            @Override
                            public void onleftClick() {

                            }

                            @Override
                            public void onRightClick() {

                            }
                        }, false);
                    }
                } else {
                    // A status other than 200 shows a generic "try again later" toast rather than
                    // the server message.
                    Tmsg("操作失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                dismissProgress();
            }
        });
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        Tmsg("分享成功");
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Tmsg("分享失败");
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        Tmsg("取消分享");
    }


}
