/*
 * Shows a paged list of personnel entries fetched by POST, with a keyword search and five filters
 * (area, yx, education, experience, sex) held in a header view above the list. Each filter tap
 * loads that filter's options once, caches them in a field list, and shows them in a dialog.
 * Picking an option stores its id, resets page to 1 and calls getList, which sends every filter
 * and replaces the list. Scrolling to the end increments page and appends the next batch.
 * requestSeq lets getList drop responses that a newer request has already superseded.
 */
package com.melledex.qizon.message;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.melledex.qizon.adapter.ComAdapter;
import com.melledex.qizon.adapter.MyAdapter;
import com.melledex.qizon.adapter.PersonnelAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.Area;
import com.melledex.qizon.bean.AreaBean;
import com.melledex.qizon.bean.ItemExpBean;
import com.melledex.qizon.bean.RencaiBean;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

public class PersonMessActivity extends BaseActivity implements View.OnClickListener {
    @ZyInjector(click = "onClick", id = R.id.common_right)
    private TextView tv_right;
    @ZyInjector(id = R.id.aty_prd_list)
    private XListView listView;

    private TextView tv_all1, tv_all2, tv_all3, tv_all4, tv_all5;
    private PersonnelAdapter adapter;
    private AlertDialog.Builder builder;
    private AlertDialog alertDialog;
    private EditText et_search;
    /**
     * One-based page number sent to the server. It is reset to 1 by every new search or filter
     * change and incremented by load-more.
     */
    private int page = 1;
    /**
     * Counts getList calls. Each request captures its own value so callbacks can tell whether they
     * still belong to the newest request.
     */
    private int requestSeq;
    private int pageNum = 20;
    /**
     * Selected filter ids sent by getList. They stay null until the user picks an option, and each
     * pick overwrites the previous one.
     */
    private String yx, xl, diqu, jy, sex;
    private String title;
    private List<RencaiBean.Rencai> beans = new ArrayList<>();

    /**
     * Option caches for the pickers. An empty list means its options have not been loaded yet, and
     * a filled list is reused on later taps.
     */
    private List<ItemExpBean> areaType = new ArrayList<>();
    private List<Area> zhiweiList = new ArrayList<>();
    private List<Area> xueliList = new ArrayList<>();
    private List<Area> jingyanList = new ArrayList<>();
    private List<ItemExpBean> sexList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        String title = getIntent().getStringExtra("title");
        this.setTitle(title);
        initView();
        getList();
    }

    public void initView() {
        // Keeps the keyboard hidden on entry even though the header contains the search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("发布");
        View view = getLayoutInflater().inflate(R.layout.activity_persontop, null);
        et_search = (EditText) view.findViewById(R.id.et_search);
        TextView tv_searchoffer = (TextView) view.findViewById(R.id.tv_searchoffer);
        TextView tv_puboffer = (TextView) view.findViewById(R.id.tv_puboffer);

        RelativeLayout rt_area = (RelativeLayout) view.findViewById(R.id.linear_quyu);
        RelativeLayout rt_yixiang = (RelativeLayout) view.findViewById(R.id.linear_yx);
        RelativeLayout rt_xueli = (RelativeLayout) view.findViewById(R.id.linear_xl);
        RelativeLayout rt_jingyan = (RelativeLayout) view.findViewById(R.id.linear_jy);
        RelativeLayout rt_sex = (RelativeLayout) view.findViewById(R.id.linear_sex);
        tv_all1 = (TextView) view.findViewById(R.id.tv_all1);
        tv_all2 = (TextView) view.findViewById(R.id.tv_all2);
        tv_all3 = (TextView) view.findViewById(R.id.tv_all3);
        tv_all4 = (TextView) view.findViewById(R.id.tv_all4);
        tv_all5 = (TextView) view.findViewById(R.id.tv_all5);

        rt_area.setOnClickListener(this);
        rt_yixiang.setOnClickListener(this);
        rt_xueli.setOnClickListener(this);
        rt_jingyan.setOnClickListener(this);
        rt_sex.setOnClickListener(this);
        tv_searchoffer.setOnClickListener(this);
        tv_puboffer.setOnClickListener(this);
        // The search box and filter bar are added as a list header, so they scroll with the
        // results and shift item positions.
        listView.addHeaderView(view);
        adapter = new PersonnelAdapter(mcontext, beans);
        listView.setAdapter(adapter);
        // Only load-more is used, so onRefresh is left empty. Paging forward is the only way to
        // get more rows.
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(new XListView.IXListViewListener() {

            public void onRefresh() {

            }

            public void onLoadMore() {
                // Advances page before fetching. If the request fails, onFailure rolls it back so
                // the same page is asked for again.
                page++;
                getList();
            }

        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(PersonMessActivity.this, PersonDetailActivity.class);
                // Data rows start at list position 2, so position minus 2 indexes beans. For
                // example, position 2 opens beans.get(0), and any position that falls outside
                // beans is ignored.
                if (position - 2 < 0 || position - 2 >= beans.size()) {
                    return;
                }
                String pid = beans.get(position - 2).getId();
                // Falls back to getID when getId is null. Either value is passed to the detail
                // screen under the same "id" extra.
                if (pid == null) {
                    intent.putExtra("id", beans.get(position - 2).getID());
                } else {
                    intent.putExtra("id", beans.get(position - 2).getId());
                }
                startActivity(intent);

            }
        });
    }

    // 列表
    private void getList() {
        // Builds the request from the current page, page size, filter ids and keyword, then
        // applies the response to beans.
        showProgress();
        // Records this call as the newest. A later call raises requestSeq, and that makes the
        // checks in the callbacks skip this one's results.
        final int seq = ++requestSeq;
        String work = et_search.getText().toString();
        RequestParams params = new RequestParams();
        params.addBodyParameter("yx", yx);
        params.addBodyParameter("xb", sex);
        params.addBodyParameter("jy", jy);
        params.addBodyParameter("xl", xl);
        params.addBodyParameter("qy", diqu);
        params.addBodyParameter("page", page + "");
        params.addBodyParameter("pagesize", pageNum + "");
        // The keyword is sent only when non-empty, so an empty search box leaves the "key"
        // parameter out entirely.
        if (!work.equals("")) {
            params.addBodyParameter("key", work);
        }
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Rencai/index",
                params, new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // A stale response returns before touching the progress indicator or the
                        // list. The newer request's callback handles both of those.
                        if (seq != requestSeq) {
                            return;
                        }
                        dismissProgress();
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        Log.e("commonmess", responseInfo.result);
                        try {
                            RencaiBean bean = new Gson().fromJson(responseInfo.result,
                                    RencaiBean.class);
                            if (bean.getStatus() == 200) {
                                // Page 1 means a fresh search or filter change, so earlier rows
                                // are discarded before the new ones are added.
                                if (1 == page) {
                                    beans.clear();

                                }
                                // Rows are appended only while page does not exceed the reported
                                // total. For example, with a total of 3 and page 4, beans stays
                                // unchanged and no duplicate rows appear.
                                if (bean.getResult().getPage().getTotal() >= page) {
                                    beans.addAll(bean.getResult().getList());
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(mcontext, bean.getErrstring(), Toast.LENGTH_SHORT)
                                        .show();
                            }
                        } catch (Exception e) {
                            // A response that cannot be parsed or read empties the list rather
                            // than leaving partial results.
                            beans.clear();
                            adapter.notifyDataSetChanged();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // Rolls back a load-more page so the next scroll retries it. Page 1 is
                        // never decremented below 1, and a stale failure leaves page alone.
                        if (seq == requestSeq && page > 1) {
                            page--;
                        }
                        listView.stopLoadMore();
                        listView.stopRefresh();
                        dismissProgress();
                    }
                });
    }

    /**
     * Shows a picker for ItemExpBean options, used for both area and sex. A type of "sex" sets the
     * sex filter, and any other type sets the area filter.
     */
    public void ShowAreaDialog(final List<ItemExpBean> list, final String type) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.formcommonlist, null);
        ListView myListView = (ListView) view.findViewById(R.id.formcustomspinner_list);
        MyAdapter adapter = new MyAdapter(this, list);
        myListView.setAdapter(adapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int positon, long id) {
                String name = list.get(positon).getName();
                String selid = list.get(positon).getId();
                // Whichever filter is chosen, page goes back to 1 so getList replaces the list
                // instead of appending to it.
                if (type.equals("sex")) {
                    tv_all5.setText(name);
                    sex = selid;
                    page = 1;
                    getList();
                } else {
                    tv_all1.setText(name);
                    diqu = selid;
                    page = 1;
                    getList();
                }
                // alertDialog always refers to the dialog most recently created by either picker
                // method, which is the one holding this list.
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }

            }
        });
        // builder and alertDialog are fields shared with ShowTypeDialog, so each call replaces the
        // previous dialog reference.
        builder = new AlertDialog.Builder(this);
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Shows a picker for Area options, using getZw_name as the label. The type selects which
     * filter field and header label change: "yx", "xl" or "jy". Any other type only closes the
     * dialog.
     */
    public void ShowTypeDialog(final List<Area> list, final String type) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.formcommonlist, null);
        ListView myListView = (ListView) view.findViewById(R.id.formcustomspinner_list);
        ComAdapter adapter = new ComAdapter(this, list);
        myListView.setAdapter(adapter);
        myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int positon, long id) {
                String name = list.get(positon).getZw_name();
                String selid = list.get(positon).getId();
                // Each branch stores the chosen id, shows its name in the matching header label,
                // and restarts at page 1 with a new request.
                if (type.equals("yx")) {
                    tv_all2.setText(name);
                    yx = selid;
                    page = 1;
                    getList();
                } else if (type.equals("xl")) {
                    tv_all3.setText(name);
                    xl = selid;
                    page = 1;
                    getList();
                } else if (type.equals("jy")) {
                    tv_all4.setText(name);
                    jy = selid;
                    page = 1;
                    getList();
                }
                if (alertDialog != null) {
                    alertDialog.dismiss();
                }
            }
        });
        builder = new AlertDialog.Builder(this);
        builder.setView(view);
        alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Handles taps on the header controls and the title-bar button. Each filter tap either shows
     * the cached options or loads them first.
     */
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_searchoffer:
                // An empty keyword shows a prompt and sends no request. Otherwise the keyboard is
                // closed and the search starts from page 1 with every current filter.
                if (et_search.getText().toString().equals("")) {
                    WinToast.makeText(getApplicationContext(), "请输入搜索关键字").show();
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(et_search.getWindowToken(), 0);
                    page = 1;
                    getList();
                }

                break;
            case R.id.common_right:
                selUserInfo("user");
                break;
            case R.id.tv_puboffer:
                // The publish screen opens only when a non-empty "uid" is stored in shared
                // preferences. Otherwise the login screen is opened instead.
                if (SharePreferenceUtil.getSharedStringData(getApplicationContext(), "uid") != null
                        && !"".equals(SharePreferenceUtil.getSharedStringData(getApplicationContext(),
                        "uid"))) {
                    intent = new Intent(this, PubOfferActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.linear_quyu:
                // On the first tap the option list is empty, so it is fetched and the fetch opens
                // the dialog itself. Later taps open the cached list directly.
                if (areaType.size() <= 0) {
                    ShowAreaMessage();
                } else {
                    ShowAreaDialog(areaType, "area");
                }
                break;
            case R.id.linear_yx:
                if (zhiweiList.size() <= 0) {
                    // The type codes "1", "2" and "3" select the category fetched for yx,
                    // education and experience. ShowMessage maps the same codes back to the
                    // matching list and dialog.
                    ShowMessage(zhiweiList, "1");
                } else {
                    ShowTypeDialog(zhiweiList, "yx");
                }
                break;
            case R.id.linear_xl:
                if (xueliList.size() <= 0) {
                    ShowMessage(xueliList, "2");
                } else {
                    ShowTypeDialog(xueliList, "xl");
                }

                break;
            case R.id.linear_jy:
                if (jingyanList.size() <= 0) {
                    ShowMessage(jingyanList, "3");
                } else {
                    ShowTypeDialog(jingyanList, "jy");
                }
                break;
            case R.id.linear_sex:
                if (sexList.size() <= 0) {
                    ShowSexMessage(sexList);
                } else {
                    ShowAreaDialog(sexList, "sex");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Fetches one category of options and appends them to list, placing an "all" entry with an
     * empty id at the top. It then opens the picker for the list matching type.
     */
    public void ShowMessage(final List<Area> list, final String type) {
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("type", type);
        String url = "Rencai/categories";

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/" + url, params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("zhiwei", responseInfo.result);
                        try {
                            AreaBean bean = new Gson().fromJson(responseInfo.result,
                                    AreaBean.class);
                            if (bean.getStatus() == 200) {
                                Area area = new Area();
                                area.setId("");
                                area.setZw_name("全部");
                                // The leading entry gives the dialog a choice that sets the filter
                                // id to an empty string rather than to a specific category.
                                list.add(area);
                                for (int i = 0; i < bean.getResult().size(); i++) {
                                    Area area1 = new Area();
                                    area1.setId(bean.getResult().get(i).getId());
                                    area1.setZw_name(bean.getResult().get(i).getZw_name());
                                    list.add(area1);
                                }
                                // The dialog is opened on the field list matching the type code.
                                // When called from onClick, that is the same object just filled
                                // through list.
                                if (type.equals("1")) {
                                    ShowTypeDialog(zhiweiList, "yx");
                                } else if (type.equals("2")) {
                                    ShowTypeDialog(xueliList, "xl");
                                } else if (type.equals("3")) {
                                    ShowTypeDialog(jingyanList, "jy");
                                }

                            } else {
                                // Only a non-200 status shows the server's error string. A parse
                                // failure just prints the stack trace, and no dialog opens.
                                Tmsg(bean.getErrstring());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // On network failure the list stays empty, so the next tap on the filter
                        // tries the fetch again.
                        dismissProgress();
                    }
                });
    }

    /**
     * Fills the sex options locally without a network call. There are three fixed entries, with
     * ids "", "1" and "2", and the picker opens on sexList.
     */
    public void ShowSexMessage(List<ItemExpBean> mlist) {
        ItemExpBean zp = new ItemExpBean();
        zp.setId("");
        zp.setName("不限");
        mlist.add(zp);
        ItemExpBean zp1 = new ItemExpBean();
        zp1.setId("1");
        zp1.setName("男");
        mlist.add(zp1);
        ItemExpBean zp2 = new ItemExpBean();
        zp2.setId("2");
        zp2.setName("女");
        mlist.add(zp2);
        ShowAreaDialog(sexList, "sex");
    }

    /**
     * Fetches the areas into areaType, placing an "all" entry with an empty id first and using
     * getQy as each label. It then opens the area picker.
     */
    public void ShowAreaMessage() {
        showProgress();
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Pub/getArea",
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("area", responseInfo.result);
                        try {
                            AreaBean bean = new Gson().fromJson(responseInfo.result,
                                    AreaBean.class);
                            if (bean.getStatus() == 200) {
                                ItemExpBean zp = new ItemExpBean();
                                zp.setId("");
                                zp.setName("全部");
                                areaType.add(zp);
                                for (int i = 0; i < bean.getResult().size(); i++) {
                                    ItemExpBean zp1 = new ItemExpBean();
                                    zp1.setId(bean.getResult().get(i).getId());
                                    zp1.setName(bean.getResult().get(i).getQy());
                                    areaType.add(zp1);
                                }
                                ShowAreaDialog(areaType, "area");
                            } else {
                                Tmsg(bean.getErrstring());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        // Only the progress indicator is cleared, so areaType stays empty and the
                        // next area tap fetches again.
                        dismissProgress();

                    }
                });

    }
}
