/*
 * Shows a paged list of local merchants fetched by POST from the Card endpoints, with a two-level
 * category panel and a keyword search that feed the same list. onCreate wires the views, seeds
 * both category lists with a "全部" entry, loads the top-level categories and then the first page.
 * The fields type, page, class1 and class2 are shared state: category picks, search taps and
 * load-more all change them and then call getList, whose callback either replaces beans on page 1
 * or appends to it. CityAdapter renders beans, and tapping a row opens TongCityDetailMessActivity
 * with that merchant's fields as extras.
 */
package com.melledex.qizon.cityinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dawan.mobileshop.ui.XListView;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.ViewHolder.TongCityHolder;
import com.melledex.qizon.adapter.ClassifyMainAdapter;
import com.melledex.qizon.adapter.ClassifyMoreAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.LiaoBaBean;
import com.melledex.qizon.bean.TongCityShangBean;
import com.melledex.qizon.tool.FatherCateInfo;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.ProcateInfo;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class TongCityListActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Backing list for CityAdapter and the row-tap handler; it is cleared when a page-1 response
     * arrives and extended by later pages.
     */
    private List<TongCityShangBean.ResultBean.ListBean> beans=new ArrayList<>();

    private CityAdapter adapter;
    private ClassifyMainAdapter mainAdapter;
    private ClassifyMoreAdapter moreAdapter;
    /**
     * Left and right category lists; index 0 of each is the "全部" entry added by init, and fetched
     * categories are appended after it.
     */
    private List<FatherCateInfo> classList1=new ArrayList<>();
    private List<ProcateInfo> classList2=new ArrayList<>();

    private XListView listView;
    /**
     * 1-based page number sent with every list request; load-more raises it, a failed request
     * lowers it again, and each new query resets it to 1.
     */
    private int page=1;
    private int pageSize=20;
    /**
     * Selects the request in getList: "all" browses by class1/class2, and "search" uses the text
     * in et_search. It stays "search" after a search until a subcategory is picked.
     */
    private String type="all";
    /**
     * Category codes taken from the tapped entries; empty until a category is picked, and sent as
     * they are in both kinds of request.
     */
    private String class1="";
    private String class2="";
    /**
     * Tracks whether the category panel is visible, so the right button can toggle it and swap
     * icon_1 and icon_2.
     */
    private boolean isClassifyShown=false;
    @ZyInjector(click = "onClick",id = R.id.tv_search)
    private TextView tv_search;
    @ZyInjector(id = R.id.classify_mainlist)
    private ListView classify_mainlist;
    @ZyInjector(id = R.id.classify_morelist)
    private ListView classify_morelist;
    @ZyInjector(id = R.id.common_right)
    private  TextView tv_right;
    @ZyInjector(id = R.id.linear_mainlist)
    private LinearLayout linear_mainlist;
    @ZyInjector(id = R.id.et_search)
    private EditText et_search;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shang_list);
        setTitle("同城商家");
        // Keeps the keyboard from opening for et_search when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run before initClass and getList, because it creates mainAdapter, moreAdapter,
        // listView and adapter, which their response callbacks use.
        initXlistView();
        clearDate();
        initClass("big","0");
        getList(type);
    }
    /**
     * Resets both category lists so that each holds only the "全部" entry added by init.
     */
    public void clearDate(){

        classList1.clear();

        classList2.clear();
        init();
    }
    private void init(){
        // Id 0 marks the "全部" entry; no code is set on it.
        FatherCateInfo f1=new FatherCateInfo();
        f1.setId(0);
        f1.setName("全部");
        classList1.add(f1);

        ProcateInfo p=new ProcateInfo();
        p.setId(0);
        p.setName("全部");
        classList2.add(p);
    }

    /**
     * Fetches categories and appends them to classList1 for "big" or to classList2 for "small",
     * then refreshes both adapters. Existing entries are not removed here, so callers clear the
     * list first. Only the "small" request sends parentno, as the code parameter.
     */
    private void initClass(final String type,String parentno){
        RequestParams params=new RequestParams();
        String urlPath="Card/smallClass";
        if(type.equals("small")){
            urlPath="Card/smallClass";
            params.addBodyParameter("code",""+parentno);

        }else{
            urlPath="Card/bigClass";
        }


        // The request is asynchronous, so the callback runs after the caller has returned.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.cityinfo.example/App/" + urlPath, params,
                new RequestCallBack<String>() {


                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("class",responseInfo.result);
                        try {
                            Gson gson=new Gson();
                            LiaoBaBean bean=gson.fromJson(responseInfo.result,LiaoBaBean.class);
                            // Only status 200 fills the lists. Other statuses and failures leave
                            // them unchanged, and a non-numeric id throws inside the try, which
                            // stops the loop and keeps the entries added so far without notifying
                            // the adapters.
                            if(bean.getStatus()==200){
                                for(int i=0;i<bean.getResult().size();i++){
                                    // This tests the method's type parameter, not the activity's
                                    // type field.
                                    if(type.equals("big")) {
                                        FatherCateInfo f = new FatherCateInfo();
                                        f.setId(Integer.valueOf(bean.getResult().get(i).getId()));
                                        f.setName(bean.getResult().get(i).getName());
                                        f.setCode(bean.getResult().get(i).getCode());
                                        classList1.add(f);
                                    }else {
                                        ProcateInfo p=new ProcateInfo();
                                        p.setId(Integer.valueOf(bean.getResult().get(i).getId()));
                                        p.setName(bean.getResult().get(i).getName());
                                        p.setCode(bean.getResult().get(i).getCode());
                                        classList2.add(p);
                                    }
                                }

                                mainAdapter.notifyDataSetChanged();
                                moreAdapter.notifyDataSetChanged();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {

                    }
                });
    }

    private void initXlistView(){
        // The right title button doubles as the category toggle; it starts with icon_1 and the
        // panel hidden.
        tv_right.setVisibility(View.VISIBLE);
        Drawable drawable=getResources().getDrawable(R.drawable.icon_1);
        linear_mainlist.setVisibility(View.GONE);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so they are set to
        // its minimum size first.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        tv_right.setCompoundDrawables(null,null,drawable,null);
        tv_right.setText("分类");
        tv_right.setOnClickListener(this);
        //左边类别列表初始化
        mainAdapter=new ClassifyMainAdapter(TongCityListActivity.this, classList1);
        // Highlights row 0, the "全部" entry, as the initial selection.
        mainAdapter.setSelectItem(0);
        classify_mainlist.setAdapter(mainAdapter);
        //右边类别列表初始化
        moreAdapter=new ClassifyMoreAdapter(TongCityListActivity.this, classList2);
        classify_morelist.setAdapter(moreAdapter);
        classify_mainlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing first and adding "全部" after starting the request keeps "全部" at index 0,
                // because the subcategory response is handled only after this handler returns.
                classList2.clear();
                mainAdapter.setSelectItem(position);
                FatherCateInfo info=classList1.get(position);
                // class2 keeps its old value until a subcategory is tapped, so a left-hand pick
                // alone does not reload the list.
                class1=""+info.getCode();
                initClass("small",""+class1);
                ProcateInfo p=new ProcateInfo();
                p.setId(0);
                p.setName("全部");
                classList2.add(p);
                moreAdapter.notifyDataSetChanged();
            }
        });
        classify_morelist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ProcateInfo info=classList2.get(position);
                class2=""+info.getCode();

                // Picking a subcategory collapses the panel and shows its name on the right
                // button, then reloads that class's list, also after a search.
                Drawable drawable=getResources().getDrawable(R.drawable.icon_1);
                linear_mainlist.setVisibility(View.GONE);
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                tv_right.setCompoundDrawables(null,null,drawable,null);
                tv_right.setText(info.getName());
                isClassifyShown=false;
                // Page 1 makes the response clear beans before adding, so the chosen category's
                // items replace the earlier results.
                type="all";
                page = 1;
                getList(type);

            }
        });
        listView=(XListView)findViewById(R.id.aty_prd_list);
        adapter=new CityAdapter(mcontext);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        // Only load-more is enabled; onRefresh is left empty because pull-to-refresh is off.
        listView.setPullRefreshEnable(false);

        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {

                // Asks for the next page in the current mode; onFailure steps page back so that a
                // retry requests the same page.
                page++;
                getList(type);

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getApplicationContext(), TongCityDetailMessActivity.class);
                // Row positions run one ahead of the beans indexes, so position-1 picks the tapped
                // merchant; each extra is read from that same entry.
                intent.putExtra("title",beans.get(position-1).getName());
                intent.putExtra("img",beans.get(position-1).getPhotos());
                intent.putExtra("phone",beans.get(position-1).getPhone());
                intent.putExtra("address",beans.get(position-1).getAddress());
                intent.putExtra("content",beans.get(position-1).getDescription());
                intent.putExtra("longitude",beans.get(position-1).getLongitude());
                intent.putExtra("latitude",beans.get(position-1).getLatitude());
                intent.putExtra("type",beans.get(position-1).getArea());
                intent.putExtra("renjun",beans.get(position-1).getAvg_price());
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_search:
                // A blank or whitespace-only keyword is rejected with a toast and no request is
                // sent.
                if(et_search.getText().toString().trim().equals("")){
                    WinToast.makeText(mcontext,"搜索关键字不能为空").show();
                    return ;
                }
                // The search starts at page 1, so its response replaces the items shown.
                type="search";
                page = 1;
                getList(type);


                break;
            case R.id.common_right:
                Drawable drawable;
                // Each tap flips the panel: when hidden it is shown with icon_2, and when shown it
                // is hidden with icon_1.
                if(!isClassifyShown){
                    drawable=getResources().getDrawable(R.drawable.icon_2);
                    linear_mainlist.setVisibility(View.VISIBLE);
                    isClassifyShown=true;
                }else{
                    drawable=getResources().getDrawable(R.drawable.icon_1);
                    linear_mainlist.setVisibility(View.GONE);
                    isClassifyShown=false;
                }

                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                tv_right.setCompoundDrawables(null,null,drawable,null);
                break;
        }
    }

    /**
     * Builds a POST to Card/index (browse by big_code and small_code) when type is "all", and to
     * Card/SearchCard (key, plus cls from class1) otherwise; page and pagesize go with both. The
     * parameter shadows the type field.
     */
    public void getList(String type) {
        // Read on every call but sent only in search mode.
        String con=et_search.getText().toString().trim();
        RequestParams params=new RequestParams();
        String urlPath="Card/index";
        if(type.equals("all")){
            urlPath="Card/index";
            params.addBodyParameter("big_code",""+class1);
            params.addBodyParameter("small_code",""+class2);
        }else{
            urlPath="Card/SearchCard";
            params.addBodyParameter("key",""+con);
            params.addBodyParameter("cls",""+class1);
        }


        params.addBodyParameter("page",""+page);
        params.addBodyParameter("pagesize",""+pageSize);

        // Both callback paths call dismissProgress, so the spinner closes on success and on
        // failure.
        showProgress();
        new HttpUtils().send(HttpRequest.HttpMethod.POST, "https://www.cityinfo.example/App/" + urlPath, params,
                new RequestCallBack<String>() {


                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("shopList", s);
                        // Undoes the load-more increment: a failed page 3 sets page back to 2, so
                        // the next load-more asks for page 3 again. Page 1 is never lowered.
                        if(page>1){
                            page--;
                        }
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("getdealList", responseInfo.result);
                        // The list's loading states are stopped before parsing, so they reset even
                        // if the body cannot be parsed.
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        dismissProgress();
                        try {
                            Gson gson = new Gson();
                            TongCityShangBean msgBean = gson.fromJson(responseInfo.result, TongCityShangBean.class);
                            if (msgBean.getStatus() == 200) {

                                // A page-1 response replaces the list; later pages append to it.
                                if(page==1){
                                    beans.clear();
                                }
                                // Items are added only while page does not exceed the returned
                                // total: with total "3", page 3 adds items and page 4 adds
                                // nothing. A non-numeric total throws and is caught below.
                                if(Integer.valueOf(msgBean.getResult().getPage().getTotal())>=page) {
                                    beans.addAll(msgBean.getResult().getList());
                                }
                                adapter.notifyDataSetChanged();
                            }else{
                                // Other statuses show the server's errmessage as a toast and keep
                                // the current items.
                                Toast.makeText(mcontext,msgBean.getErrmessage(),Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Reads the activity's beans directly, so the count and rows follow that list after each
     * notifyDataSetChanged.
     */
    class CityAdapter extends BaseAdapter {

        private Context context;
        public CityAdapter(Context mcontext) {
            this.context=mcontext;
        }
        @Override
        public int getCount() {
            return beans.size();
        }

        @Override
        public Object getItem(int position) {
            return beans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TongCityHolder holder=null;
            // On first use it inflates the row and caches the view lookups in a TongCityHolder
            // tag; recycled views reuse that tag.
            if(convertView==null){
                holder=new TongCityHolder();
                convertView= LayoutInflater.from(context).inflate(R.layout.item_tongcitymssage,null);
                holder.iv_message=(ImageView)convertView.findViewById(R.id.iv_photo);
                holder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
                holder.tv_area=(TextView)convertView.findViewById(R.id.tv_area);
                holder.tv_time=(TextView)convertView.findViewById(R.id.tv_time);
                holder.tv_price=(TextView)convertView.findViewById(R.id.tv_privce);
                convertView.setTag(holder);
            }else{
                holder=(TongCityHolder) convertView.getTag();
            }
            String img=beans.get(position).getPhotos();
            // A null photo is treated like an empty one, which loads the bundled
            // camera_no_pictures image instead of a URL, so a recycled row never keeps the
            // previous picture.
            img=img == null ? "":img;
            if(!img.equals("")){
                ImageUtils.showImageNoCropSmall(context, img, holder.iv_message);
            }else{
                Picasso.with(context).load(R.drawable.camera_no_pictures).fit().into(holder.iv_message);
            }
            // Rows show name, description, phone and address in tv_title, tv_area, tv_price and
            // tv_time respectively.
            holder.tv_title.setText(beans.get(position).getName());
            holder.tv_area.setText(beans.get(position).getDescription());
            holder.tv_price.setText(beans.get(position).getPhone());
            holder.tv_time.setText(beans.get(position).getAddress());
            return convertView;
        }
    }

}
