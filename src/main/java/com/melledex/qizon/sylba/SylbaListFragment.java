/*
 * Shows the same Liao/index posts inside a fragment, but builds them by hand into a header rather
 * than through the adapter. initXlistView wires the XListView, then calls initTop to add a header
 * whose ltctylife LinearLayout receives rows, and then triggers the first gethomeCityLife request.
 * That method inflates one item_sychat2 row plus a thin divider per post into the header. It also
 * lays out zero to three thumbnails by image count and gives each row a click listener that opens
 * the detail screen. Refresh and load-more share the page field with gethomeCityLife, which clears
 * the header rows on page 1 and appends on later pages. getList fills the adapter-backed xdataList
 * in the same way as the activity.
 */
package com.melledex.qizon.sylba;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.melledex.qizon.CircleImageView;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.SylbaAdapter;
import com.melledex.qizon.base.BaseFragment;
import com.melledex.qizon.bean.Banner2Bean;
import com.melledex.qizon.bean.LoginBean;
import com.melledex.qizon.bean.SylbaListBean;
import com.melledex.qizon.bean.SylbaListBean2;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SylbaListFragment extends BaseFragment implements
		View.OnClickListener {


    private  XListView listView;
    private SylbaAdapter adapter;
    /**
     * Root view inflated in onCreateView; initXlistView looks the list up from it, so it must be
     * set first.
     */
    private View view;
    private int page = 1;
    private int pageNum = 20;

    /**
     * Backing list shared by reference with SylbaAdapter and filled by getList; the header rows
     * built by gethomeCityLife are not stored here.
     */
    private List<SylbaListBean.SylbaoListResult> xdataList = new ArrayList<SylbaListBean.SylbaoListResult>();

    /**
     * Row container inside the header view, assigned in initTop; gethomeCityLife adds rows and
     * dividers to it, so initTop must run before any response arrives.
     */
    LinearLayout ltctylife;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment returns the view for the framework to attach.
        view = inflater.inflate(R.layout.activity_common_list3,container,false);
        initXlistView();
        selUserInfo();
        return view;
    }

    /**
     * Inflates the header with a null parent, so layout params on the XML root are not applied,
     * then adds it to the list; listView must already be assigned.
     */
    public void initTop(){
        View mview= LayoutInflater.from(mcontext).inflate(R.layout.activity_shequ_top,null);
        ltctylife=(LinearLayout)mview.findViewById(R.id.ltctylife);

        listView.addHeaderView(mview);
    }




    /**
     * Sends a User/info POST with persistent cookies under the progress dialog; the parsed status
     * does not change any view in this class.
     */
    public void selUserInfo(){

        HttpUtils http = new HttpUtils();

        // 持久化cookie
        PersistentCookieStore cookieStore = new PersistentCookieStore(getActivity().getApplicationContext());
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        String urlPath = "User/info";
        showProgress();
        http.send(HttpRequest.HttpMethod.POST,"https://www.portal.example/App/"+urlPath,params,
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
                            bean.getStatus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void initXlistView(){
        listView = (XListView) view.findViewById(R.id.aty_prd_list);
        adapter = new SylbaAdapter(mcontext, xdataList);
        listView.setAdapter(adapter);
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);

        // Refresh resets page to 1 so gethomeCityLife clears the header rows; load-more advances
        // page first, and a failed request steps it back.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                page = 1;
                gethomeCityLife();
            }

            @Override
            public void onLoadMore() {
                page ++;
                gethomeCityLife();

            }
        });
        // The header is added before the first request so ltctylife exists when the asynchronous
        // response is handled.
        initTop();
        gethomeCityLife();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Position 0 belongs to the header, and anything past xdataList has no entry, so
                // both are ignored; position 1 maps to element 0. The hand-built header rows
                // handle their own taps.
                if (position < 1 || position > xdataList.size()) {
                    return;
                }
                Intent intent=new Intent(getActivity(),LiaoDetailActivity.class);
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
	 * Posts page and pagesize to Liao/index and merges results into xdataList for the adapter:
	 * page 1 clears the list first, later pages append while page is within the server total.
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
                        listView.stopRefresh();
                        listView.stopLoadMore();
						dismissProgress();
						WinToast.makeText(getActivity(), "网络异常，请刷新重试！").show();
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
                                // Appends only while page is within the parsed total; e.g. total
                                // "2" with page 3 adds nothing, and a non-numeric total throws
                                // into the catch below.
                                if (Integer.valueOf(bean.getResult().getPage().getTotal())>=page) {
                                    xdataList.addAll(bean.getResult().getList());
                                }
                                adapter.notifyDataSetChanged();

							} else {
								Toast.makeText(mcontext, bean.getErrstring(),Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

    /**
     * Requests the same endpoint without a progress dialog and parses into SylbaListBean2, then
     * renders each post as a row in ltctylife instead of adding it to xdataList.
     */
    public void gethomeCityLife(){
        RequestParams params = new RequestParams();
        params.addBodyParameter("page", ""+ page);
        params.addBodyParameter("pagesize", "" + pageNum);
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, "https://www.portal.example/App/Liao/index", params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Log.e("newsShopListTopN", msg);
                        // Steps page back after a failed load-more so the next attempt asks for
                        // the same page; page 1 is kept.
                        if (page > 1) {
                            page--;
                        }
                        WinToast.makeText(getContext(), "网络异常，请刷新重试！").show();
                        listView.stopRefresh();
                        listView.stopLoadMore();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Log.v("gethomeTieba-----", responseInfo.result);
                        listView.stopRefresh();
                        listView.stopLoadMore();
                        try {
                            Gson gson=new Gson();
                            final SylbaListBean2 bean=gson.fromJson(responseInfo.result, SylbaListBean2.class);
                            if(bean.getStatus()==200){
                                // On a refresh the old header rows are removed, so page 1 replaces
                                // rather than duplicates them.
                                if (page==1){
                                    ltctylife.removeAllViews();
                                }
                                // Rows are built only while page does not exceed the parsed total;
                                // e.g. total "2" with page 3 adds nothing.
                                if (Integer.valueOf(bean.getResult().getPage().getTotal())>=page){
                                    for (int i = 0; i < bean.getResult().getList().size(); i++) {
                                        // Final copy of the loop index so the click listener below
                                        // can read this row's post from bean.
                                        final  int positon=i;
                                        View mview=LayoutInflater.from(getContext()).inflate(R.layout.item_sychat2,null);
                                        // Divider is a full-width TextView 2 pixels high with the
                                        // viewlinebg background, added after each row.
                                        LinearLayout.LayoutParams layoutParams_view_line = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                                        TextView view_line = new TextView(getContext());
                                        view_line.setLayoutParams(layoutParams_view_line);
                                        view_line.setBackgroundResource(R.color.viewlinebg);

                                        final   TextView tv_content=(TextView)mview.findViewById(R.id.tv_conetnt);
                                        final   TextView tv_title=(TextView)mview.findViewById(R.id.tv_title);
                                          final TextView tv_count=(TextView)mview.findViewById(R.id.tv_count);
                                        final    TextView tv_lifetime=(TextView)mview.findViewById(R.id.tv_time);
                                        final   TextView tv_name=(TextView)mview.findViewById(R.id.tv_name);
                                        final ImageView img1View=(ImageView) mview.findViewById(R.id.img1);
                                        final ImageView img2View=(ImageView) mview.findViewById(R.id.img2);
                                        final ImageView img3View=(ImageView) mview.findViewById(R.id.img3);
                                        final ImageView img4View=(ImageView) mview.findViewById(R.id.img4);
                                        final CircleImageView circleImageView=(CircleImageView) mview.findViewById(R.id.iv_photo);
                                        final LinearLayout imglinear=(LinearLayout) mview.findViewById(R.id.imglinear);


                                        // TextView.setTextSize(float) takes scaled pixels, so
                                        // these sizes follow the user's font scale.
                                        tv_content.setTextSize(14);
                                        tv_count.setTextSize(14);
                                        tv_lifetime.setTextSize(14);

                                        tv_content.setText(bean.getResult().getList().get(i).getLcontent());
                                        tv_title.setText(bean.getResult().getList().get(i).getLname());
                                        tv_count.setText(bean.getResult().getList().get(i).getLviews()+"");
                                        tv_lifetime.setText(bean.getResult().getList().get(i).getLtime());

                                        String name=bean.getResult().getList().get(i).getLuser();
                                        tv_name.setText(name);
                                        String img= bean.getResult().getList().get(i).getLuser_img();
                                        // A null avatar path is treated as empty, so the equals
                                        // check cannot throw. An empty path loads the user_nopic
                                        // placeholder, and any other path is appended to the site
                                        // root.
                                        if (img==null){img="";}
                                        if (!img.equals("")){
                                            ImageUtils.showImageNoCropSmall(getContext(),"https://www.portal.example/"+bean.getResult().getList().get(i).getLuser_img(),circleImageView);
                                        }else{
                                            Picasso.with(getContext()).load(R.drawable.user_nopic).fit().into(circleImageView);
                                        }

                                        // The layout depends on image count. With null or no
                                        // images, both image areas are hidden and the time shows.
                                        // With exactly one, the large img1 shows and the time is
                                        // hidden. With two or more, img2 and img3 fill imglinear
                                        // beside the time, and img4 is filled only when a third
                                        // image exists. img4 otherwise stays INVISIBLE, which
                                        // still reserves its space. Images past the third are not
                                        // shown.
                                        if(!(bean.getResult().getList().get(i).getImage()==null)){
                                            if (bean.getResult().getList().get(i).getImage().size()<=0){

                                                img1View.setVisibility(View.GONE);
                                                tv_lifetime.setVisibility(View.VISIBLE);
                                                    imglinear.setVisibility(View.GONE);
                                            }
                                            else if(bean.getResult().getList().get(i).getImage().size()==1){

                                                img1View.setVisibility(View.VISIBLE);

                                                tv_lifetime.setVisibility(View.GONE);
                                                imglinear.setVisibility(View.GONE);
                                                String img1 = bean.getResult().getList().get(i).getImage().get(0);
                                                // Empty image strings fall back to the house_noimg
                                                // drawable; unlike the avatar, these URLs are used
                                                // as given, with no site prefix.
                                                if (!img1.equals("")) {
                                                    ImageUtils.showImageNoCropSmall(getContext(),img1, img1View);
                                                } else {
                                                    Picasso.with(getContext()).load(R.drawable.house_noimg).fit().into(img1View);
                                                }
                                            }else if (bean.getResult().getList().get(i).getImage().size()>1){
                                                img1View.setVisibility(View.GONE);
                                                img4View.setVisibility(View.INVISIBLE);
                                                tv_lifetime.setVisibility(View.VISIBLE);
                                                imglinear.setVisibility(View.VISIBLE);

                                                String img1 = bean.getResult().getList().get(i).getImage().get(0);
                                                if (!img1.equals("")) {
                                                    ImageUtils.showImageNoCropSmall(getContext(),img1, img2View);
                                                } else {
                                                    Picasso.with(getContext()).load(R.drawable.house_noimg).fit().into(img2View);
                                                }
                                                String img2 = bean.getResult().getList().get(i).getImage().get(1);
                                                if (!img2.equals("")) {
                                                    ImageUtils.showImageNoCropSmall(getContext(),img2, img3View);
                                                } else {
                                                    Picasso.with(getContext()).load(R.drawable.house_noimg).fit().into(img3View);
                                                }
                                                if (bean.getResult().getList().get(i).getImage().size()>2){
                                                    img4View.setVisibility(View.VISIBLE);
                                                    String img3 = bean.getResult().getList().get(i).getImage().get(2);
                                                    if (!img3.equals("")) {
                                                        ImageUtils.showImageNoCropSmall(getContext(),img3, img4View);
                                                    } else {
                                                        Picasso.with(getContext()).load(R.drawable.house_noimg).fit().into(img4View);
                                                    }
                                                }

                                            }
                                        }else{
                                            img1View.setVisibility(View.GONE);
                                            tv_lifetime.setVisibility(View.VISIBLE);
                                            imglinear.setVisibility(View.GONE);
                                        }
                                        // Opens LiaoDetailActivity with the same extras as the
                                        // list-item path, read from this response's bean at the
                                        // captured index.
                                        mview.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent=new Intent(getContext(), LiaoDetailActivity.class);
                                                intent.putExtra("id",bean.getResult().getList().get(positon).getID() );
                                                intent.putExtra("title",bean.getResult().getList().get(positon).getLname() );
                                                intent.putExtra("content",bean.getResult().getList().get(positon).getLcontent() );
                                                intent.putExtra("ltype",bean.getResult().getList().get(positon).getLtype() );
                                                intent.putExtra("lid",bean.getResult().getList().get(positon).getLID() );
                                                startActivity(intent);
                                            }
                                        });
                                        // Each post adds two children, the row and then its
                                        // divider, so the container holds twice as many views as
                                        // rows.
                                        ltctylife.addView(mview);
                                        ltctylife.addView(view_line);
                                    }
                                }
                            }else{
                                // A non-200 status leaves existing header rows in place and shows
                                // no message.
                                listView.stopRefresh();
                                listView.stopLoadMore();
                            }
                        } catch (Exception e) {
                            // Parse errors are only printed; any rows added before the exception
                            // remain in the header.
                            e.printStackTrace();
                        }

                    }
                });
    }






}
