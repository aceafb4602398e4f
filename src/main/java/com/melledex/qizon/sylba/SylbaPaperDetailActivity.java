/*
 * Shows the replies of one discussion thread in a paginated pull-to-refresh list, and lets the
 * user post a quick reply or open a fuller reply screen. selPaperById posts the thread id with the
 * page number and page size. Page 1 replaces the shared reply list and later pages append to it,
 * and the adapter is then notified. The right title button first checks the login session with a
 * user-info request before launching the reply screen, and that screen's result triggers a reload.
 * The inner adapters draw each reply with avatar, text and an image grid whose cells open a
 * full-screen viewer.
 */
package com.melledex.qizon.sylba;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.melledex.qizon.ViewHolder.PaperDetailHolder;
import com.melledex.qizon.base.ShowphotobaseActivity;
import com.melledex.qizon.bean.LiaoBaDetailBean;
import com.melledex.qizon.bean.LoginBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.MyGridView;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the list, the quick-reply input and the network calls, and keeps the paging state that the
 * load callbacks update.
 */
public class SylbaPaperDetailActivity extends ShowphotobaseActivity implements View.OnClickListener {

	private XListView listView;
	@ZyInjector(id = R.id.common_right)
	private TextView common_right;
	private SylbaPaperDetailAdapter adapter;

	/**
	 * Holds the most recently parsed response; selUserInfo takes the first reply's LID from it, so
	 * it is only filled after a load has succeeded.
	 */
	private LiaoBaDetailBean commonbean;
	@ZyInjector(click = "onClick", id = R.id.tv_huifu)
	private TextView tv_huifu;
	@ZyInjector(id = R.id.et_content)
	private EditText et_content;

	/**
	 * One-based page to request. Refresh resets it to 1 and load-more increments it before the
	 * request; failures step it back when it is above 1.
	 */
	private int page = 1;
	/**
	 * Sent as the pagesize parameter on every load.
	 */
	private int pageNum = 5;
	/** 待发表图片集合对象 */
	private List<PhotoPath> photopathList = new ArrayList<PhotoPath>();
	/**
	 * Shared by reference with the list adapter, so changing it and calling notifyDataSetChanged
	 * redraws the rows.
	 */
	private List<LiaoBaDetailBean.LiaoReply> xdataDetailList = new ArrayList<LiaoBaDetailBean.LiaoReply>();
	private int photonum = 0;
	private LiaoBaDetailBean.LiaoReply[] replyList;
	private String id;
	private List<String> img;
	/**
	 * LID of the first reply in the latest response that had replies, sent by toSubmit; an empty
	 * page leaves the previous value.
	 */
	private String liaoId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paper_list);
		String title = getIntent().getStringExtra("title");
		// The thread id from the launching intent is used for every load and is passed on to the
		// reply screen.
		id = getIntent().getStringExtra("id");
		setTitle(title);
		common_right.setVisibility(View.VISIBLE);
		common_right.setOnClickListener(this);
		common_right.setText("回复");
		// The list and adapter must exist before the first load, because its callbacks stop the
		// list's spinners and notify the adapter.
		initXlistView();
		selPaperById(id);
	}

	private void initXlistView() {
		listView = (XListView) findViewById(R.id.aty_prd_list);
		adapter = new SylbaPaperDetailAdapter(mcontext, xdataDetailList);
		listView.setAdapter(adapter);
		listView.setPullLoadEnable(true);
		// 设置xlistview可以下拉
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {
			// 刷新时执行加载最新数据
			public void onRefresh() {
				page = 1;
				selPaperById(id);
			}

			// 加载任务执行加载更多信息
			public void onLoadMore() {
				// The page is advanced before the request; if the request or parsing fails, the
				// callbacks undo this so the next attempt asks for the same page.
				page++;
				selPaperById(id);
			}
		});

	}

	/***
	 * 查询某个报纸
	 */
	public void selPaperById(String Id) {
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", Id);
		params.addBodyParameter("page", page + "");
		params.addBodyParameter("pagesize", pageNum + "");
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/Liao/read", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissProgress();
				listView.stopRefresh();
				listView.stopLoadMore();
				Log.e("class", response.result);
				try {
					commonbean = new Gson().fromJson(response.result, LiaoBaDetailBean.class);
					// The LID is read only when the page has replies, which avoids indexing an
					// empty array.
					if (commonbean.getResult().getReply().length > 0) {
						liaoId = commonbean.getResult().getReply()[0].getLID();
					}
					// Clearing on page 1 makes a refresh replace rows instead of duplicating them.
					if (page == 1) {
						xdataDetailList.clear();
					}
					// Rows are appended only while the reported total is at least the requested
					// page; for example, a total of 3 with page 4 adds nothing, and the list keeps
					// its rows.
					if (commonbean.getResult().getPage().getTotal() >= page) {
						for (int i = 0; i < commonbean.getResult().getReply().length; i++) {
							xdataDetailList.add(commonbean.getResult().getReply()[i]);
						}
					}
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
					if (page > 1) {
						page--;
					}
					WinToast.makeText(getApplicationContext(), "数据加载失败，请刷新重试！").show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				// Failure handling mirrors the parse-error path: roll back the page, stop both
				// spinners, hide progress and show a toast.
				if (page > 1) {
					page--;
				}
				listView.stopRefresh();
				listView.stopLoadMore();

				dismissProgress();
				WinToast.makeText(getApplicationContext(), "网络异常，请刷新重试！").show();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_right:
			selUserInfo();
			break;
		case R.id.tv_huifu:
			toSubmit();
			break;
		default:
			break;
		}
	}

	/***
	 * 查询当前用户信息以便回复回字若未登录则跳转登录界面
	 */
	public void selUserInfo() {
		HttpUtils http = new HttpUtils();

		// The persistent cookie store sends the saved session cookie, so the server can tell
		// whether the user is logged in.
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
		http.configCookieStore(cookieStore);
		RequestParams params = new RequestParams();

		String urlPath = "User/info";
		showProgress();
		// 发送请求
		http.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/" + urlPath, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException exception, String msg) {
				// 请求失败
				Log.e("userInfo", msg);
				dismissProgress();

			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				Log.v("userInfo", response.result);
				dismissProgress();
				try {
					LoginBean bean = new Gson().fromJson(response.result, LoginBean.class);
					// Status 200 means the session is valid, so the reply screen opens; any other
					// status shows the server message and opens the login screen.
					if (bean.getStatus() == 200) {
						Intent intent = new Intent();
						intent.setClass(SylbaPaperDetailActivity.this, LiaoBaReplyActivity.class);
						intent.putExtra("id", id);
						intent.putExtra("lid", commonbean.getResult().getReply()[0].getLID());
						// Request code 1 pairs with the check in onActivityResult, which reloads
						// the thread when the reply screen answers with result 1.
						intent.putExtra("flag", "1");
						startActivityForResult(intent, 1);
					} else {
						WinToast.makeText(getApplicationContext(), "帐号过期，" + bean.getErrmessage()).show();
						Intent intent_home11 = new Intent(getApplicationContext(), LoginActivity.class);
						startActivity(intent_home11);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/***
	 * 进行最新回复
	 */
	public void toSubmit() {
		showProgress();
		RequestParams params = new RequestParams();
		// Posts the text field together with liaoId under the session cookie. On status 200 it
		// clears the input and reloads with whatever page value is current.
		params.addBodyParameter("LID", liaoId);
		params.addBodyParameter("content", et_content.getText().toString());
		HttpUtils http = new HttpUtils();
		http.configCookieStore(new PersistentCookieStore(getApplicationContext()));
		http.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/Liao/quickReplay", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissProgress();
				Log.e("-quickreply", response.result);
				MessageBean bean = new Gson().fromJson(response.result, MessageBean.class);
				if (bean.getStatus() == 200) {
					WinToast.makeText(mcontext, bean.getResult()).show();
					et_content.setText("");
					selPaperById(id);
				} else {
					WinToast.makeText(mcontext, bean.getErrmessage()).show();
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				dismissProgress();
			}
		});
	}

	/***
	 * 重新回复留言后刷新数据
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result 1 from request 1 refreshes. The thread id is replaced by the one the reply
		// screen returns, so data must carry an "id" extra.
		if (requestCode == 1 && resultCode == 1) {
			id = data.getStringExtra("id");
			selPaperById(id);
		}
	}

	/**
	 * View holder for one grid cell; it is kept in the cell's tag so a recycled cell skips
	 * findViewById.
	 */
	class PicHolder {
		ImageView iv_photo;
	}

	/**
	 * Adapts a list of image paths to grid cells, one image per position.
	 */
	class GridViewAdapter extends BaseAdapter {
		private Context context;
		private List<String> imgPath;

		public GridViewAdapter(Context context, List<String> imgpath) {
			this.context = context;
			this.imgPath = imgpath;
		}

		@Override
		public int getCount() {
			return imgPath.size();
		}

		@Override
		public Object getItem(int position) {
			return imgPath.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			PicHolder holder;
			// A new cell is inflated only when nothing is recycled; otherwise the holder is taken
			// back from the view tag.
			if (convertView == null) {
				holder = new PicHolder();
				// 铺涨list显示的布局
				convertView = LayoutInflater.from(context).inflate(R.layout.item_uploadphotoshow, null);
				holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);

				convertView.setTag(holder);
			} else {
				holder = (PicHolder) convertView.getTag();
			}

			// The image is loaded again on every bind, because a recycled cell may still show an
			// earlier path.
			ImageUtils.showImage(context, imgPath.get(position), holder.iv_photo);
			return convertView;

		}
	}

	/**
	 * Opens the full-screen viewer at the tapped index. The list travels as a Serializable in a
	 * bundle, which works for the ArrayList built in the reply adapter.
	 */
	private void startImagePagerActivity(int position, List<String> imageUrls) {
		Intent intent = new Intent(this, BigPicActivity.class);
		Bundle b = new Bundle();
		b.putSerializable("list", (Serializable) imageUrls);
		intent.putExtras(b);
		intent.putExtra("com.nostra13.example.universalimageloader.IMAGE_POSITION", position);
		startActivity(intent);
	}

	/**
	 * Renders each reply row from the activity's shared list; the constructor replaces the field's
	 * initial empty list with that shared list.
	 */
	class SylbaPaperDetailAdapter extends BaseAdapter {
		private Context context;

		private List<LiaoBaDetailBean.LiaoReply> jyzhanList = new ArrayList<LiaoBaDetailBean.LiaoReply>();

		public SylbaPaperDetailAdapter(Context context, List<LiaoBaDetailBean.LiaoReply> shangjiaList) {
			this.context = context;
			this.jyzhanList = shangjiaList;
		}

		@Override
		public int getCount() {
			return jyzhanList.size();
		}

		@Override
		public Object getItem(int position) {
			return jyzhanList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@SuppressLint("ResourceAsColor")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			PaperDetailHolder holder;
			// Same recycling pattern as the grid: inflate and look up the views once, then reuse
			// the holder stored in the tag.
			if (convertView == null) {
				holder = new PaperDetailHolder();
				// 铺涨list显示的布局
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_paperdetail, null);
				holder.iv_photo = (CircleImageView) convertView.findViewById(R.id.iv_photo);
				holder.tv_papername = (TextView) convertView.findViewById(R.id.tv_papername);
				holder.tv_papertime = (TextView) convertView.findViewById(R.id.tv_papertime);
				holder.tv_papercontent = (TextView) convertView.findViewById(R.id.tv_papercontent);
				holder.gridView = (MyGridView) convertView.findViewById(R.id.gv_photo);
				convertView.setTag(holder);
			} else {
				holder = (PaperDetailHolder) convertView.getTag();
			}
			holder.tv_papername.setText(jyzhanList.get(position).getLuser());
			holder.tv_papertime.setText(jyzhanList.get(position).getLtime());
			holder.tv_papercontent.setText(jyzhanList.get(position).getLcontent());
			// The avatar path from the server is relative, so the server base URL is put in front
			// of it.
			ImageUtils.showImageNoCropSmall(context, "https://www.app-server.example/" + jyzhanList.get(position).getLuser_img(),
					holder.iv_photo);

			// A fresh list is built on each bind so the click listener below captures only this
			// row's images, even when the row view is reused.
			final List<String> img = new ArrayList<String>();
			for (int i = 0; i < jyzhanList.get(position).getLimages().length; i++) {
				img.add(jyzhanList.get(position).getLimages()[i]);
			}
			// Both branches install a new grid adapter, so a recycled row never shows the previous
			// row's images. Rows without images get an empty grid and no click listener.
			if (jyzhanList.get(position).getLimages().length > 0) {
				holder.gridView.setAdapter(new GridViewAdapter(context, img));
				holder.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						startImagePagerActivity(position, img);
					}
				});
			} else {
				holder.gridView.setAdapter(new GridViewAdapter(context, img));
				holder.gridView.setOnItemClickListener(null);
			}
			return convertView;

		}
	}

	/** 图片实体类 */
	private class PhotoPath {
		/** 顺序 */
		public int position;
		/** 路径 */
		private String path;
	}
}
