/*
 * Runs the second-level search screen, which reads keyword, class1 and class2 from the intent
 * extras and picks one of three loaders. A non-empty class2 runs initThreeClass. Only class1 runs
 * selList, and neither runs initGridView. Each loader posts the keyword, fills the same ListView
 * with its own adapter and installs a click listener that opens the next screen with a Bundle.
 * Some clicks reopen this activity with more class fields set, so one category is followed
 * downward level by level.
 */
package com.melledex.qizon.cityinfo;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.SearchList3Adapter;
import com.melledex.qizon.adapter.SearchList4Adapter;
import com.melledex.qizon.adapter.SearchListAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.LifeSmallBean;
import com.melledex.qizon.bean.OtherReadyBean;
import com.melledex.qizon.bean.SearchListBean;
import com.melledex.qizon.message.MessSearch2Activity;
import com.melledex.qizon.message.MessSearch3Activity;
import com.melledex.qizon.message.OfferClassListActivity;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索2级页面
 */
public class HomeSearch3Activity extends BaseActivity{
    /**
     * The one ListView shared by all three loaders; whichever response arrives sets its adapter
     * and item listener.
     */
    @ZyInjector(id = R.id.gridview_search)
    private ListView gridView;
    /**
     * Top-level types from initGridView, read by position in that loader's click listener.
     */
    private List<SearchListBean.ResultBean.TypeBean> list=new ArrayList<SearchListBean.ResultBean.TypeBean>();
    /**
     * Backs SearchList3Adapter in selList and holds only entries whose count is not "0".
     */
    private List<LifeSmallBean.ResultBean.InfoBean> infoList=new ArrayList<>();
    /**
     * Backs SearchList4Adapter in initThreeClass, filtered the same way as infoList.
     */
    private List<OtherReadyBean.ResultBean.Class2Bean> infoList2=new ArrayList<>();
    private SearchListAdapter adapter;
    private SearchList3Adapter adapter2;
    private SearchList4Adapter adapter3;
    /**
     * The empty string means "not supplied" in the branch tests in onCreate.
     */
    String keyword="";
    String class1="";
    String class2="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search3);
        setTitle("搜索分类");

        // Without extras no loader runs and the list stays empty. keyword is read without a
        // default, so it is null when that extra is absent.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            keyword = bundle.getString("keyword");
            class1 = bundle.getString("class1","");
            class2 = bundle.getString("class2","");
            // Example: class1="5", class2="" runs selList; class1="", class2="7" and class1="5",
            // class2="7" both run initThreeClass; both empty runs initGridView.
            if(!"".equals(class1))
            {
                if(!"".equals(class2))
                {
                    initThreeClass();
                }else
                {
                    selList();
                }
            }else
            {
                if(!"".equals(class2))
                {
                    initThreeClass();
                }else
                {
                    initGridView();
                }

            }

        }



    }

    /**
     * Third-level loader. It shows no progress dialog and replaces the adapter on each status-200
     * response.
     */
    private void initThreeClass() {
        RequestParams params = new RequestParams();
        // Both callers in onCreate have already checked that class2 is non-empty.
        if(!class2.equals(""))
        params.addBodyParameter("class2", class2);
        params.addBodyParameter("key",keyword);

        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.cityinfo.example/App/info/LifeServiceThree",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("three",responseInfo.result);

                        try {
                            OtherReadyBean bean=new Gson().fromJson(responseInfo.result,OtherReadyBean.class);
                            if(bean.getStatus()==200)
                            {

                                infoList2.clear();
                                List<OtherReadyBean.ResultBean.Class2Bean> infoListH=new ArrayList<>();
                                // Skips entries whose count string equals "0". For counts "3",
                                // "0", "1" the list gets two rows; a null count is kept, because
                                // "0".equals(null) is false.
                                for(int i=0;i<bean.getResult().getInfo().size();i++)
                                {
                                    if("0".equals(bean.getResult().getInfo().get(i).getInfocount()))
                                    {
                                        continue;
                                    }else
                                    {
                                        infoListH.add(bean.getResult().getInfo().get(i));
                                    }
                                }
                                infoList2.addAll(infoListH);
                                // A new adapter is built on every response instead of notifying an
                                // existing one.
                                adapter3 = new SearchList4Adapter(mcontext,infoList2 );
                                gridView.setAdapter(adapter3);
                                // Positions match the adapter rows because both read the same
                                // filtered infoList2. class1 is "" when this screen was opened
                                // with only class2.
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("class1", class1+"");
                                        bundle.putString("class2",class2+"");
                                        bundle.putString("class3",infoList2.get(position).getID()+"");
                                        bundle.putString("keyword",keyword);
                                        bundle.putString("number",infoList2.get(position).getInfocount()+"");
                                        gotoActivity(MessSearch2Activity.class, bundle);
                                    }
                                });




                            }

                        }catch(Exception e)
                        {
                            e.printStackTrace();
                            WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
                        }

                    }

                    // Failure shows a toast here. This method shows no progress dialog, so there is
                    // nothing to dismiss.
                    @Override
                    public void onFailure(HttpException e, String s) {
                        WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();

                    }
                });

    }


    /**
     * Second-level loader for a chosen class1. It sends only the keyword and shows a progress
     * dialog that both callbacks dismiss.
     */
    public void selList() {


        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("key", keyword);


        String urlPath ="info/LifeServiceTwo";
        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.cityinfo.example/App/" + urlPath,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("infotwoclass",msg);
                        dismissProgress();
                        WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        Log.e("infotwoclass",responseInfo.result);
                        dismissProgress();

                        try {
                            LifeSmallBean bean = LifeSmallBean.objectFromData(responseInfo.result);
                            if (bean.getStatus() == 200) {
                                infoList.clear();
                                List<LifeSmallBean.ResultBean.InfoBean> infoListH=new ArrayList<>();
                                for(int i=0;i<bean.getResult().getInfo().size();i++)
                                {
                                    // Applies the same zero-count filter as initThreeClass.
                                    if("0".equals(bean.getResult().getInfo().get(i).getInfocount()))
                                    {
                                        continue;
                                    }else
                                    {
                                        infoListH.add(bean.getResult().getInfo().get(i));
                                    }
                                }
                                infoList.addAll(infoListH);
                                adapter2 = new SearchList3Adapter(mcontext, infoList);
                                gridView.setAdapter(adapter2);

                                // Reopens this activity with the current class1 and the tapped
                                // entry's ID as class2. Because class2 is then non-empty, the new
                                // instance runs initThreeClass.
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                        Bundle bundle = new Bundle();
                                        bundle.putString("title", "生活服务");
                                        bundle.putString("keyword", keyword);
                                        bundle.putString("class1", class1+"");
                                        bundle.putString("class2",infoList.get(position).getID()+"");
                                        bundle.putString("keyword",keyword);
                                        gotoActivity(HomeSearch3Activity.class, bundle);






                                    }
                                });

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
                        }

                    }
                });
    }



    /**
     * Top-level loader used when neither class field was supplied. It sends the keyword and lists
     * the matching categories.
     */
    public void initGridView() {
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("key",keyword);


        HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.cityinfo.example/App/Search/search",
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        // A network failure only dismisses the progress dialog and shows no
                        // message.
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.e("search--", responseInfo.result);
                        dismissProgress();

                        try {
                            SearchListBean bean = SearchListBean.objectFromData(responseInfo.result);
                            if (bean.getStatus() == 200) {


                                // A non-null jump opens MessSearch3Activity at once with number
                                // "0". The list below is still filled, so going back shows it. A
                                // null class id becomes the text "null" through the +""
                                // concatenation.
                                if(bean.getResult().getJump()!=null)
                                {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("class1", bean.getResult().getJump().getClass1()+"");
                                    bundle.putString("class2",bean.getResult().getJump().getClass2()+"");
                                    bundle.putString("class3",bean.getResult().getJump().getClass3()+"");
                                    bundle.putString("keyword",keyword);
                                    bundle.putString("number","0");
                                    gotoActivity(MessSearch3Activity.class, bundle);
                                }
                                list.clear();
                                list.addAll(bean.getResult().getType());

                                // The adapter reads the bean's list while the listener reads list,
                                // which holds the same elements in the same order, so positions
                                // line up.
                                adapter = new SearchListAdapter(mcontext, bean.getResult().getType());
                                gridView.setAdapter(adapter);
                                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // Routes by category name. "求职简历" opens
                                        // OfferClassListActivity. "生活服务" reopens this activity
                                        // with class1 set, so selList runs. Any other name opens
                                        // MessSearch2Activity with class1 and its count as
                                        // "number".
                                        if ("求职简历".equals(list.get(position).getClass1Name()+"")) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("title","求职简历");
                                            bundle.putString("keyword",keyword);
                                            gotoActivity(OfferClassListActivity.class, bundle);
                                        } else if("生活服务".equals(list.get(position).getClass1Name()+""))
                                        {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("title", "生活服务");
                                            bundle.putString("keyword", keyword);
                                            bundle.putString("class1", list.get(position).getID()+"");
                                            bundle.putString("keyword",keyword);
                                            gotoActivity(HomeSearch3Activity.class, bundle);
                                        }else
                                        {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("class1",list.get(position).getID()+"");
                                            bundle.putString("keyword",keyword);
                                            bundle.putString("number",list.get(position).getCount()+"");
                                            gotoActivity(MessSearch2Activity.class, bundle);
                                        }


                                    }
                                });
                            }
                        } catch (Exception e) {
                            // Parse failures are only logged here, unlike the two other loaders,
                            // which also show a toast.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
