/*
 * Shows the signed-in user's own posted messages in a pull-to-refresh, paged list and lets them
 * open, edit, refresh, top, bid on, resend, hide or share each one, or select several for a bulk
 * resend or delete. getList fills xdataList page by page, and the MessageManAdapter draws that
 * same list and reports row actions back through the MessageCallBack methods. Most row actions
 * open another screen with request code 1009, and onActivityResult reloads from page one when that
 * screen returns "ok". Selection mode is held in hasCheck and copied into every row, so rows
 * loaded later match the current mode. Every network call builds its own HttpUtils with a
 * PersistentCookieStore, so the stored session cookies go with each request.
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
import com.melledex.qizon.adapter.MessageManAdapter;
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
import com.melledex.qizon.user.SfzRenzheng2Activity;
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
 * Receives clicks from its own views and the adapter, the per-row action callbacks from the
 * adapter, and the result of the share panel that share opens.
 */
public class MessageManageActivity extends BaseActivity implements View.OnClickListener, MessageCallBack, UMShareListener {
    private MessageManAdapter adapter;
    /**
     * One-based page index sent to the list endpoint. Refresh and every reload after an action set
     * it back to 1, and load-more raises it by one.
     */
    private int page = 1;
    /**
     * Page size sent as "pagesize". A load-more asks for the next 10 rows.
     */
    private int pageNum = 10;
    /**
     * Numbers offered for topping a phone-type message. SelMessageByID clears and refills it
     * before it is passed to the next screen.
     */
    private List<ItemExpBean> phoneList = new ArrayList<>();

    /**
     * True while selection mode is on. The top-right button toggles it, and getList copies it into
     * each row as the row arrives.
     */
    private boolean hasCheck = false;   //判断item是否显示可操作
    /**
     * Set by top just before SelMessageByID runs, because the response handler reads the row at
     * this index. onActivityResult sets it back to -1 after a successful result.
     */
    private int operaPhonePosition = -1;   //置顶号码时记下点击的item
    /**
     * Shared by reference with the adapter. Every change here has to be followed by
     * notifyDataSetChanged for the list to show it.
     */
    private List<UserMessageInfoBean.MessageList> xdataList = new ArrayList<>();

    /**
     * Right-hand title button ("选择", select). It switches selection mode on and off.
     */
    @ZyInjector(click = "onClick", id = R.id.common_right)
    private TextView tv_right;
    /**
     * Second title button ("已隐藏", hidden). It opens the screen for hidden messages.
     */
    @ZyInjector(click = "onClick", id = R.id.common_right3)
    private TextView tv_right3;

    /**
     * Paged list that can be pulled down to refresh and pulled up to load more. Both gestures end
     * in getList.
     */
    @ZyInjector(id = R.id.aty_prd_list)
    private XListView listView;

    /**
     * Bottom-bar action that resends every checked row in one request.
     */
    @ZyInjector(click = "onClick", id = R.id.tv_allresend)
    private TextView tv_allresend;
    /**
     * Bottom-bar action that deletes every checked row after the user confirms.
     */
    @ZyInjector(click = "onClick", id = R.id.tv_alldelete)
    private TextView tv_alldelete;
    /**
     * Select-all box. checkBoxClick and getList keep it in step with the adapter's own
     * all-selected test.
     */
    @ZyInjector(id = R.id.allCheck)
    private CheckBox allCheck;
    /**
     * Bottom action bar. It is only visible while selection mode is on.
     */
    @ZyInjector(id = R.id.linear_bottom)
    private LinearLayout linear_bottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the list setup and the listener below use the injected
        // views.
        setContentView(R.layout.activity_man_list);
        setTitle("信息管理");
        showRight("选择");
        tv_right3.setText("已隐藏");
        // The adapter must exist before getList runs, because its callback calls
        // adapter.notifyDataSetChanged and adapter.isAllSelect.
        initXlistView();
        getList();
        // Select-all copies the box's new state into every loaded row. Rows loaded later still
        // come in unchecked.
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

    /**
     * Wires the adapter to xdataList and turns pull-to-refresh and pull-to-load-more into changes
     * of page followed by getList.
     */
    private void initXlistView() {
        adapter = new MessageManAdapter(mcontext, xdataList, this, this);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);//能上拉
        listView.setPullRefreshEnable(true);//能下拉
        listView.setXListViewListener(new XListView.IXListViewListener() {

            @Override
            public void onRefresh() {
                // A refresh starts again from the first page. getList clears the old rows only
                // when page is 1.
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                // The page is raised before the request goes out. If the request fails, onFailure
                // lowers it again, so the next attempt asks for the same page.
                page++;
                getList();
            }
        });
    }

    /**
     * Joins the IDs of all checked rows with commas, keeping list order. With no row checked it
     * returns an empty string, and the bulk actions treat that as "nothing selected".
     */
    public String getAllId() {
        String id = "";
        for (int i = 0; i < xdataList.size(); i++) {
            if (xdataList.get(i).isCheck()) {
                String mid = xdataList.get(i).getID();
                // Each ID is followed by a comma. Checked rows with IDs 5 and 8 build "5,8,",
                // which the trim below turns into "5,8".
                id = id + mid + ",";
            }
        }
        // 去掉末尾的逗号
        if (id.length() > 0) {
            id = id.substring(0, id.length() - 1);
        }

        return id;
    }

    @Override
    public void onClick(View v) {
        // Handles the title buttons, the two bulk actions and the row checkboxes (cb_itemmess),
        // which send their clicks here as well.
        switch (v.getId()) {
            case R.id.common_right:
                // Flips selection mode and shows the bottom bar only while the mode is on.
                if (!hasCheck) {
                    hasCheck = true;
                    linear_bottom.setVisibility(View.VISIBLE);
                } else {
                    hasCheck = false;
                    linear_bottom.setVisibility(View.GONE);
                }
                // Every loaded row gets the new mode so the adapter can show or hide its checkbox.
                for (int i = 0; i < xdataList.size(); i++) {
                    UserMessageInfoBean.MessageList item = xdataList.get(i);
                    item.setHasCheck(hasCheck);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.common_right3:
                gotoActivity(MessageManage2Activity.class);
                break;
            case R.id.tv_alldelete:
                // Checks for an empty selection first, so no dialog or request is made when
                // nothing is checked.
                final String ids = getAllId();
                if ("".equals(ids)) {
                    Toast.makeText(this, "请选择要删除的信息", Toast.LENGTH_SHORT).show();
                } else {
                    WinDia.showCommenDialog(this, "确认删除选中信息？", null, null, "取消", "确定", new WinDia.OnCommonDiaClick() {
                        @Override
                        public void onleftClick() {
                        }

                        @Override
                        public void onRightClick() {
                            // The IDs are collected again when the user confirms, and "alldelete"
                            // makes onClickDel use the bulk endpoint and then reload from page
                            // one.
                            String ids = getAllId();
                            onClickDel(0, ids, "alldelete");
                        }
                    }, false);
                }
                break;
            case R.id.tv_allresend:
                // A bulk resend goes out at once with no confirmation. Any type other than "one"
                // makes onClickReSend add the user id and use the bulk endpoint.
                String ids1 = getAllId();
                if ("".equals(ids1)) {
                    Toast.makeText(this, "请选择要重发的信息", Toast.LENGTH_SHORT).show();
                } else {
                    onClickReSend(ids1, "allresend");
                }
                break;
            case R.id.cb_itemmess:
                checkBoxClick(v);
                break;
        }


    }

    /**
     * Toggles the checked state of the row whose index is stored in the view's tag. A view without
     * an Integer tag changes nothing but still resyncs the select-all box.
     */
    public void checkBoxClick(View view) {
        if (view.getTag() != null && view.getTag() instanceof Integer) {
            int position = (int) view.getTag();
            boolean state = xdataList.get(position).isCheck();
            xdataList.get(position).setIsCheck(!state);
            adapter.notifyDataSetChanged();
        }
        // Keeps the select-all box true only when the adapter reports every row selected, so
        // unchecking one row also clears it.
        allCheck.setChecked(adapter.isAllSelect());
    }

    /**
     * Loads one page of the user's messages for the current page value. On success it replaces the
     * rows (page 1) or appends to them (later pages).
     */
    public void getList() {
        HttpUtils http = new HttpUtils();
        // The cookie store makes the request carry the saved login session.
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        String urlPath = "User/scInfo";
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pagesize", pageNum + "");
        showProgress();
        http.send(HttpRequest.HttpMethod.POST, "https://www.infosite.example/App/" + urlPath, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String message) {
                Log.e("shopList", message);
                // Undoes the increment made by onLoadMore. Page 1 is never lowered.
                if (page > 1) {
                    page--;
                }
                // Both spinner states are stopped, because the request may have been started by
                // either a refresh or a load-more.
                listView.stopRefresh();
                listView.stopLoadMore();
                dismissProgress();
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("getdealList", responseInfo.result);
                listView.stopRefresh();
                listView.stopLoadMore();
                dismissProgress();
                try {
                    Gson gson = new Gson();
                    final UserMessageInfoBean bean = gson.fromJson(responseInfo.result, UserMessageInfoBean.class);
                    // Any status other than 200 is taken as an expired session: the server's error
                    // text is shown and the login screen is opened.
                    if (bean.getStatus() == 200) {
                        // The title shows the total message count from the server, not the number
                        // of rows loaded.
                        setTitle("信息管理(" + bean.getResult().getInfo_count() + ")");
                        // An empty first page offers to post a message. "取消" (cancel) closes this
                        // screen, and the other button opens the posting screen.
                        if (1 == page && bean.getResult().getList().size() == 0) {
                            WinDia.showCommenDialog(mcontext, "您还没发布信息，现在发布一条？", null,
                                    null, "取消", "发一条", new WinDia.OnCommonDiaClick() {
                                        @Override
                                        public void onleftClick() {
                                            finish();
                                        }

                                        @Override
                                        public void onRightClick() {
                                            Intent intent = new Intent(mcontext, MessPostMainActivity.class);
                                            startActivity(intent);
                                        }
                                    }, false);
                        }
                        // Only the first page replaces the list. Later pages are appended after
                        // the existing rows.
                        if (1 == page) {
                            xdataList.clear();
                        }

                        // Rows are added only while the requested page does not go past the
                        // server's total. With a total of 3, a request for page 4 adds nothing, so
                        // repeated load-more calls do not add rows.
                        if (bean.getResult().getPage().getTotal() >= page) {
                            for (int i = 0; i < bean.getResult().getList().size(); i++) {
                                UserMessageInfoBean.MessageList item = bean.getResult().getList().get(i);
                                // New rows take on the current selection mode, so rows loaded
                                // while selecting show their checkboxes as well.
                                item.setHasCheck(hasCheck);
                                xdataList.add(item);
                            }
                        }

                        adapter.notifyDataSetChanged();
                        // After new rows arrive, the select-all box is recomputed from the
                        // adapter.
                        allCheck.setChecked(adapter.isAllSelect());
                    } else {
                        WinToast.makeText(mcontext, "帐号过期，" + bean.getErrmessage()).show();
                        Intent intent_home11 = new Intent(MessageManageActivity.this, LoginActivity.class);
                        startActivity(intent_home11);
                    }
                } catch (Exception e) {
                    // A malformed response is only logged. The list stays as it was and the
                    // spinners have already been stopped.
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * Opens the detail screen for the tapped row. A null class or isNeed value is treated as an
     * empty string, so the string comparisons below can run on every row.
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
        // A row with isNeed "1" counts as a purchase request whatever its class, so this check has
        // to come before the class checks.
        if (isneed.equals("1")) {
            bundle.putString("id", id);
            bundle.putString("type", "tobuy");
            bundle.putString("title", "求购详情");
            gotoActivity(MessageDetailActivity.class, bundle);
        } else if (type.equals("109")) {//车辆
            bundle.putString("title", "车辆信息详情");
            bundle.putString("type", "car");
            bundle.putString("id", id);
            gotoActivity(MessageDetailActivity.class, bundle);
        } else if (type.equals("104")) {//招聘
            bundle.putString("id", id);
            bundle.putString("type", "zhaopin");
            bundle.putString("title", "招聘信息详情");
            gotoActivity(ZhaoPinOrPhoneDetailActivity.class, bundle);
        } else if (type.equals("117")) {
            bundle.putString("id", id);
            bundle.putString("type", "house");
            bundle.putString("title", "房屋信息详情");
            gotoActivity(MessageDetailActivity.class, bundle);
        } else if (type.equals("116")) {
            // Phone-number rows (class 116) first ask the server how many numbers are held, and
            // only then may open the detail screen.
            selPhoneList2(id);
        } else {
            bundle.putString("id", id);
            bundle.putString("title", "其他信息详情");
            bundle.putString("type", "other");
            gotoActivity(MessageDetailActivity.class, bundle);
        }
    }

    /**
     * Asks the server for the user's phone-number count. The detail screen opens only when the
     * count is below 3: a count of 2 opens it, and 3 or more shows the limit toast.
     */
    public void selPhoneList2(final String id) {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        final RequestParams params = new RequestParams();
        showProgress();
        //查询号码条数，未达上限才进入详情
        http.send(HttpRequest.HttpMethod.POST, "https://www.infosite.example/App/" + "User/getPhoneNum", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("phonelist", responseInfo.result);
                try {
                    dismissProgress();
                    Gson gson = new Gson();
                    final CountBean typeBean = gson.fromJson(responseInfo.result, CountBean.class);
                    if (typeBean.getStatus() == 200) {
                        // The count comes back as a string and is parsed here. A non-numeric value
                        // throws, which the catch below only logs.
                        if ((Integer.parseInt(typeBean.getResult())) >= 3) {
                            WinToast.makeText(mcontext, "号码条数已达上限").show();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("id", id);
                            bundle.putString("type", "phone");
                            bundle.putString("title", "号码详情");
                            gotoActivity(ZhaoPinOrPhoneDetailActivity.class, bundle);


                        }
                    } else {
                        // A status other than 200 also shows the limit message, not the server's
                        // error.
                        WinToast.makeText(mcontext, "号码条数已达上限").show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On failure only the spinner is dismissed, and nothing is shown to the user.
                dismissProgress();
            }
        });
    }

    /**
     * Opens the shared top/refresh screen in "refresh" mode and passes it the whole row. A result
     * of "ok" reloads the list.
     */
    @Override
    public void refush(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("operatype", "refresh");
        bundle.putSerializable("message", xdataList.get(position));
        gotoActivityForResult(MessTopOrRefushActivity.class, bundle, 1009);

    }

    /**
     * Phone-type rows (class 116) first fetch their numbers so the user can choose which one to
     * top, and every other row opens the top/refresh screen in "top" mode.
     */
    @Override
    public void top(int position) {
        String type = xdataList.get(position).getClass1();
        String id = xdataList.get(position).getID();
        if (type.equals("116")) {
            // Records the row before the async lookup, because the lookup's response handler needs
            // to read this row.
            operaPhonePosition = position;
            SelMessageByID(id);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("operatype", "top");
            bundle.putSerializable("message", xdataList.get(position));
            gotoActivityForResult(MessTopOrRefushActivity.class, bundle, 1009);

        }

    }

    /**
     * Opens the bidding screen with the whole row, and the result is handled like every other
     * request-code-1009 screen.
     */
    @Override
    public void jingjia(int position) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("message", xdataList.get(position));
        gotoActivityForResult(MessJingjiaActivity.class, bundle, 1009);
    }

    /**
     * Resends a single row right away through the single-item endpoint.
     */
    @Override
    public void resend(int position) {
        String id = xdataList.get(position).getID();
        onClickReSend(id, "one");
    }

    /**
     * Resend with checks. Recruitment rows ("招聘") use their own send_sign: "1" resends at once,
     * and any other value opens the second top/refresh screen. Rows of every other class ask the
     * server first through onClickReSend2.
     */
    @Override
    public void resend2(int position) {
        String id = xdataList.get(position).getID();
        String type = xdataList.get(position).getClass1_name();
        if ("招聘".equals(type)) {
            if ("1".equals(xdataList.get(position).getSend_sign())) {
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
     * Opens the edit screen that fits the row, passing its id under a key specific to that screen
     * and flag 1. isNeed "1" is checked before the class, as in onItem.
     */
    @Override
    public void update(final int position) {
        Bundle bundle = new Bundle();
        String type = xdataList.get(position).getClass1();
        if (type == null) {
            type = "";
        }
        String isneed = xdataList.get(position).getIsNeed();
        final String id = xdataList.get(position).getID();
        // Flag 1 is put in the shared bundle for every branch. The recruitment branch builds its
        // own bundles instead.
        bundle.putInt("flag", 1);
        if ("1".equals(isneed)) { //求购
            bundle.putString("buyid", id);
            gotoActivityForResult(QiuBuyMessageActivity.class, bundle, 1009);
        } else if (type.equals("109")) {//车辆
            bundle.putString("carid", id);
            gotoActivityForResult(CarMessageActivity.class, bundle, 1009);
        } else if (type.equals("104")) {//招聘
            // Recruitment rows first ask whether the post is an enterprise or a personal one. Each
            // choice is then gated by a verification status stored in shared preferences.
            new ActionSheetDialog(this).builder().setTitle("取消").setCancelable(false).setCanceledOnTouchOutside(false).
                    addSheetItem("企业招聘", ActionSheetDialog.SheetItemColor.Black,
                            new ActionSheetDialog.OnSheetItemClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // "rz3" holds the business-licence status, per the dialog
                                    // texts. "1" opens the enterprise editor, "2" shows an
                                    // under-review notice, and anything else, including a missing
                                    // value, offers the licence verification screen.
                                    String rz3 = SharePreferenceUtil.getSharedStringData(MessageManageActivity.this, "rz3");
                                    if (rz3 != null && "1".equals(rz3)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("type", "1");
                                        bundle.putInt("flag", 1);
                                        bundle.putString("zhaoid", id);
                                        gotoActivityForResult(ZhaoPinActivity.class, bundle, 1009);

                                    } else if (rz3 != null && "2".equals(rz3)) {
                                        WinDia.showCommenDialog2(MessageManageActivity.this, "营业执照正在审核中...", null, null, "取消", "确认", new WinDia.OnCommonDiaClick() {
                                            @Override
                                            public void onleftClick() {
                                            }

                                            @Override
                                            public void onRightClick() {

                                            }
                                        }, false);
                                    } else {
                                        WinDia.showCommenDialog2(MessageManageActivity.this, "发布企业招聘请先进行营业执照认证", null, null, "取消", "去认证", new WinDia.OnCommonDiaClick() {
                                            @Override
                                            public void onleftClick() {
                                            }

                                            @Override
                                            public void onRightClick() {
                                                Intent myIntent2 = new Intent(MessageManageActivity.this, SfzRenzheng2Activity.class);
                                                myIntent2.putExtra("title", "营业执照认证");
                                                myIntent2.putExtra("flag", "3");
                                                startActivity(myIntent2);
                                            }
                                        }, false);
                                    }
                                }
                            }).addSheetItem("个人招聘", ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            // "rz2" holds the ID-card status, with the same three outcomes as
                            // "rz3" above, leading to the personal recruitment editor or the ID
                            // verification screen.
                            String rz2 = SharePreferenceUtil.getSharedStringData(MessageManageActivity.this, "rz2");
                            if (rz2 != null && "1".equals(rz2)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("type", "2");
                                bundle.putInt("flag", 1);
                                bundle.putString("zhaoid", id);
                                gotoActivityForResult(ZhaoPin2Activity.class, bundle, 1009);
                            } else if (rz2 != null && "2".equals(rz2)) {
                                WinDia.showCommenDialog2(MessageManageActivity.this, "身份证正在审核中...", null, null, "取消", "确认", new WinDia.OnCommonDiaClick() {
                                    @Override
                                    public void onleftClick() {
                                    }

                                    @Override
                                    public void onRightClick() {

                                    }
                                }, false);
                            } else {
                                WinDia.showCommenDialog2(MessageManageActivity.this, "发布个人招聘请先进行身份证认证", null, null, "取消", "去认证", new WinDia.OnCommonDiaClick() {
                                    @Override
                                    public void onleftClick() {
                                    }

                                    @Override
                                    public void onRightClick() {
                                        Intent myIntent1 = new Intent(MessageManageActivity.this, SfzRenzhengActivity.class);
                                        myIntent1.putExtra("title", "身份证认证");
                                        myIntent1.putExtra("flag", "2");
                                        startActivity(myIntent1);
                                    }
                                }, false);
                            }
                        }
                    }).show();
        } else if (type.equals("117")) {//房屋
            bundle.putString("houseid", id);
            gotoActivityForResult(HouseMessageActivity.class, bundle, 1009);
        } else if (type.equals("116")) {//号码
            bundle.putString("phoneid", id);
            gotoActivityForResult(PhoneActivity.class, bundle, 1009);
        } else if (type.equals("127")) {
            bundle.putString("otherid", id);
            bundle.putString("type", "1");
            gotoActivityForResult(OtherMessageActivity.class, bundle, 1009);
        } else if (type.equals("111")) {
            bundle.putString("otherid", id);
            bundle.putString("type", "3");
            gotoActivityForResult(OtherMessageActivity.class, bundle, 1009);
        } else {//others
            bundle.putString("otherid", id);
            bundle.putString("type", "2");
            gotoActivityForResult(OtherMessageActivity.class, bundle, 1009);
        }
    }

    /**
     * Every edit, top, refresh and bid screen returns here with request code 1009. Only a result
     * carrying flag "ok" triggers a reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 1009:
                    if (data.getStringExtra("flag").equals("ok")) {
                        page = 1;
                        // Clears the remembered phone row, because after the reload indices may
                        // point at different rows.
                        operaPhonePosition = -1;
                        getList();
                    }
                    break;
            }
        }
    }

    /**
     * Hides a single row after the user confirms. Only rows whose can_delete is 0 show the prompt,
     * and for other rows a tap does nothing.
     */
    @Override
    public void delete(final int position) {
        final String id = xdataList.get(position).getID();
        if (xdataList.get(position).getCan_delete() == 0) {
            String tishi = "确定隐藏此条信息吗？";
            WinDia.showCommenDialog(mcontext, tishi, null, null, "取消", "确定", new WinDia.OnCommonDiaClick() {
                @Override
                public void onleftClick() {
                }

                @Override
                public void onRightClick() {
                    // Passes the row index so the success handler can remove that row locally
                    // instead of reloading.
                    onClickDel(position, id, "one");
                }
            }, false);
        }
    }

    /**
     * Opens a share panel for WeChat friends and WeChat Moments, using the row's topic as title
     * and text and its first image as the picture.
     */
    @Override
    public void share(int position) {
        List<String> imgList = new ArrayList<>();
        // img_val is a comma-separated list in which empty entries are skipped. "a.jpg,,b.jpg"
        // yields ["a.jpg", "b.jpg"], and the first entry becomes the picture.
        String[] imgVals = xdataList.get(position).getImg_val().split(",");
        for (int i = 0; i < imgVals.length; i++) {
            System.out.println("--" + imgVals[i]);
            if (!"".equals(imgVals[i])) {
                imgList.add(imgVals[i]);
            }
        }
        UMImage image;
        // With no usable image the app launcher icon is shared instead, so a picture is always
        // set.
        if (imgList.size() > 0) {
            if (!imgList.get(0).equals("")) {
                String pic = "https://www.infosite.example/" + imgList.get(0);
                image = new UMImage(this, pic);
            } else {
                image = new UMImage(this, R.mipmap.ic_launcher);
            }
        } else {
            image = new UMImage(this, R.mipmap.ic_launcher);
        }
        // The shared link is built from the row ID, and the outcome comes back through onResult,
        // onError or onCancel below.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(xdataList.get(position).getTopic())
                .withTitle(xdataList.get(position).getTopic())
                .withMedia(image)
                .withTargetUrl("https://m.infosite.example/pview/" + xdataList.get(position).getID())
                .setCallback(this).open();
    }

    /**
     * Plain row taps come through itemViewClick instead, so this callback does nothing.
     */
    @Override
    public void itemClick(int position) {
    }

    /**
     * A row tap opens the detail screen normally, but in selection mode it toggles the row's
     * checkbox.
     */
    @Override
    public void itemViewClick(View view, int position) {
        if (!hasCheck) {
            onItem(position);
        } else {
            checkBoxClick(view);
        }
    }

    /**
     * Fetches the numbers attached to a phone-type message and opens the chooser for topping one
     * of them. It depends on operaPhonePosition having been set by top beforehand.
     */
    public void SelMessageByID(String id) {
        // Cleared before the request, so numbers from an earlier lookup are not offered again.
        phoneList.clear();
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        final RequestParams params = new RequestParams();
        showProgress();
        params.addBodyParameter("id", id);
        http.send(HttpRequest.HttpMethod.POST, "https://www.infosite.example/App/" + "Haoma/info_detail", params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("data", responseInfo.result);
                try {
                    Gson gson = new Gson();
                    ZhaoPinPhoneBean zhaopinBean = gson.fromJson(responseInfo.result, ZhaoPinPhoneBean.class);
                    ZhaoPinPhoneBean.ResultBean result = zhaopinBean.getResult();
                    if (zhaopinBean.getStatus() == 200) {

                        // Each returned number becomes a chooser entry with an empty id, code and
                        // sx, and the number as its name.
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
                            // The row being topped goes along with the chosen number, read from
                            // the position saved by top.
                            bundle.putSerializable("message", xdataList.get(operaPhonePosition));//缓存item对象
                            gotoActivityForResult(ConditionActivity.class, bundle, 1009);
                        } else {
                            // No numbers means there is nothing to top, so the user is only told
                            // and no screen opens.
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
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });
    }

    /**
     * Adds one choice to the given list, holding only an id and a display name. The code and sx
     * fields are set to empty strings.
     */
    public void topTitle(String id, String name, List<ItemExpBean> list) {
        //添加一个可选号码项
        ItemExpBean itemExpBean = new ItemExpBean();
        itemExpBean.setId(id);
        itemExpBean.setName(name);
        itemExpBean.setCode("");
        itemExpBean.setSx("");
        list.add(itemExpBean);
    }

    /**
     * Deletes or hides messages. Type "one" uses the single-item endpoint with info_id, and any
     * other type uses the bulk endpoint with the comma-joined id list.
     */
    public void onClickDel(final int position, String id, final String type) {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);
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
                // On status 200 the server's result text is shown as the message. Otherwise its
                // error text is shown.
                MessageBean bean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                if (bean.getStatus() == 200) {
                    Tmsg(bean.getResult());
                    // A single removal drops the row locally at the saved index, without a reload.
                    // A bulk delete reloads from page one, because several rows may be gone.
                    if (type.equals("one")) {
                        xdataList.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        page = 1;
                        getList();
                    }

                } else {
                    Tmsg(bean.getErrmessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });
    }

    /**
     * Resends one message or a comma-joined set. Both forms send info_id, and the bulk form also
     * sends the stored user id and uses a different endpoint.
     */
    public void onClickReSend(final String id, final String type) {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        String url;
        // Type "one" means the single-item endpoint. Every other value, such as "allresend", takes
        // the bulk path.
        if (type.equals("one")) {
            url = "User/upInfo";
        } else {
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
                    // A successful resend reloads from the first page, so resent rows show their
                    // new state and order.
                    page = 1;
                    getList();
                } else {
                    Tmsg(bean.getErrmessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });
    }

    /**
     * Asks the server whether this message may be resent now. If so, it calls onClickReSend for
     * that one id, and if not it shows how many resends were made and how long remains.
     */
    public void onClickReSend2(final String id) {
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(mcontext);
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        String url = "User/resendRemind";
        params.addBodyParameter("ID", id);
        http.send(HttpRequest.HttpMethod.POST, "https://www.infosite.example/App/" + url, params, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                ChongfaBean bean = new Gson().fromJson(responseInfo.result, ChongfaBean.class);
                if (bean.getStatus() == 200) {
                    int send_sign = bean.getResult().getSend_sign();
                    // send_sign 1 means a resend is allowed now, and the resend request starts
                    // only after this check.
                    if (send_sign == 1) {

                        onClickReSend(id, "one");
                    } else {
                        // The dialog only informs the user, and both of its buttons simply close
                        // it.
                        WinDia.showCommenDialog(MessageManageActivity.this, "您已重发" + bean.getResult().getSend_count() + "次，剩余" + bean.getResult().getSend_time() + "可以重发", null, null, "取消", "确定", new WinDia.OnCommonDiaClick() {
                            @Override
                            public void onleftClick() {
                            }

                            @Override
                            public void onRightClick() {
                            }
                        }, false);

                    }
                } else {
                    Tmsg("操作失败，请稍后重试");
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });
    }


    /**
     * The three share-outcome callbacks only show a short message: success, failure or cancelled.
     */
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
