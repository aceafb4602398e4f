/*
 * Shows a paged list of posts from the Liao/index endpoint in an XListView with pull-to-refresh
 * and load-more, and reveals a title-bar post button once a User/info request returns status 200.
 * onCreate sets up the list and queries user info, and onResume resets to page 1 and reloads, so
 * the list is rebuilt each time the screen comes into view. The page field is shared by the
 * refresh and load-more handlers and the getList callbacks: handlers set or advance it before the
 * request, and the callbacks roll it back when a later page fails or lies past the server's total.
 * xdataList is the adapter's backing list, changed in place and followed by notifyDataSetChanged.
 */
package com.melledex.qizon.sylba;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.melledex.qizon.adapter.SylbaAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.bean.LoginBean;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.util.ArrayList;
import java.util.List;

/**
 * 松原广场
 *
 */
public class SylbaListActivity extends BaseActivity implements
		View.OnClickListener {

    /**
     * Bound by the ZyInjector annotation with its clicks routed to onClick; it is hidden during
     * list setup and shown only by a successful user-info response.
     */
    @ZyInjector(click = "onClick",id = R.id.common_right)
    private TextView common_right;
    private  XListView listView;
    private SylbaAdapter adapter;

    /**
     * One-based page index sent with each list request; pageNum is sent as the pagesize parameter.
     */
    private int page = 1;
    private int pageNum = 20;

    /**
     * The same list object is handed to SylbaAdapter, so getList clears and appends to it in place
     * rather than replacing it.
     */
    private List<SylbaListBean.SylbaoListResult> xdataList = new ArrayList<SylbaListBean.SylbaoListResult>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_list);
        setTitle("松原广场");

        initXlistView();

        selUserInfo();
    }
    /**
     * Sends a User/info POST with a PersistentCookieStore attached, so stored cookies go with the
     * request; a status of 200 shows the post button, while a failure or parse error leaves it
     * hidden.
     */
    public void selUserInfo(){

        HttpUtils http = new HttpUtils();

        // 持久化cookie
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext().getApplicationContext());
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        String urlPath = "User/info";
        showProgress();
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/"+urlPath,params,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("userInfo", msg);
                        dismissProgress();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.v("userInfo", responseInfo.result);
                        dismissProgress();
                        try {
                            Gson gson = new Gson();
                            LoginBean bean =gson.fromJson(responseInfo.result, LoginBean.class);
                            if (bean.getStatus()==200){
                                common_right.setVisibility(View.VISIBLE);
                                common_right.setText("发帖");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initXlistView(){
        // Starts hidden so the button appears only after selUserInfo sees status 200.
        common_right.setVisibility(View.GONE);
        common_right.setText("发帖");
        listView = (XListView) findViewById(R.id.aty_prd_list);
        adapter = new SylbaAdapter(mcontext, xdataList);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        // Refresh sets page to 1 so getList clears the list before adding; load-more advances page
        // first, and getList undoes that on failure or when the page exceeds the server total.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                getList();
            }

            @Override
            public void onLoadMore() {
                page ++;
                getList();

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent=new Intent(SylbaListActivity.this,LiaoDetailActivity.class);
                // Tapped positions are offset by one from xdataList indices, e.g. position 1 reads
                // element 0.
                intent.putExtra("id", xdataList.get(position-1).getID());
                intent.putExtra("title", xdataList.get(position-1).getLname());
                intent.putExtra("content", xdataList.get(position-1).getLcontent());
                intent.putExtra("ltype", xdataList.get(position-1).getLtype());
                intent.putExtra("lid", xdataList.get(position-1).getLID());
                startActivity(intent);
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first page load comes from here, and
        // later resumes reload page 1 and replace the list.
        page = 1;
        getList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
			case R.id.common_right:
                Intent intent=new Intent(mcontext,PostLiaoBaMessageActivity.class);
                startActivity(intent);
				break;

			default:
				break;
		}
    }
	/**
	 * Posts page and pagesize to Liao/index and merges the parsed SylbaListBean into xdataList:
	 * page 1 replaces the contents, later pages append.
	 */
	public void getList() {
		RequestParams params = new RequestParams();
		String urlPath = "Liao/index";
		
		params.addBodyParameter("page", ""+ page);
		params.addBodyParameter("pagesize", "" + pageNum);
		
		showProgress();
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST,
				"https://www.portal.example/App/" + urlPath, params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Log.e("shopList", msg);
                        // Undoes the increment made in onLoadMore so the next load-more asks for
                        // the same page again; page 1 stays as is.
                        if (page > 1) {
                            page--;
                        }
                        listView.stopRefresh();
                        listView.stopLoadMore();
						dismissProgress();
						WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！").show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.v("getdealList", responseInfo.result);
                        listView.stopRefresh();
                        listView.stopLoadMore();
						dismissProgress();
						try {
							Gson gson = new Gson();
							SylbaListBean bean = gson.fromJson(responseInfo.result,SylbaListBean.class);
							if (bean.getStatus() == 200) {
                                if (1==page){
                                    xdataList.clear();

                                }
                                // The total is a string parsed by Integer.valueOf and compared as
                                // a page count; e.g. total "3" with page 4 appends nothing and
                                // drops page back to 3, so the next load-more requests page 4
                                // again. A non-numeric total throws into the catch below.
                                if (Integer.valueOf(bean.getResult().getPage().getTotal())>=page) {
                                    xdataList.addAll(bean.getResult().getList());
                                } else if (page > 1) {
                                    page--;
                                }
                                adapter.notifyDataSetChanged();

							} else {
								// A non-200 status shows the server's errstring and leaves the
								// list unchanged.
								Toast.makeText(mcontext, bean.getErrstring(),Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
							WinToast.makeText(getApplicationContext(), "数据异常，请刷新重试！").show();
						}
					}
				});
	}
}
