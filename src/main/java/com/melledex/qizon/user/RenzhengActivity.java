/*
 * Shows and submits one kind of verification image, chosen by the "flag" extra. In onCreate,
 * selMessage fetches the review status, fills the state, reason and description texts for that
 * kind, and passes the returned image paths to toBasePic. toBasePic downloads each image into the
 * disk cache and appends the local files to pathList once every download has reported back.
 * pathList backs a horizontal RecyclerView whose first entry is an empty placeholder; through the
 * TwoCallBack left() it opens an album picker or a full-size viewer. The picker's result replaces
 * pathList, and onActivityResult immediately uploads it through loadPhoto2, sending the kind as
 * "rz".
 */
package com.melledex.qizon.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.adapter.PhotoRecycleAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.base.ToImg;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.PhotoPath;
import com.melledex.qizon.bean.RenzhengBean;
import com.melledex.qizon.intface.TwoCallBack;
import com.melledex.qizon.message.AlbumPhotoBaseActivity;
import com.melledex.qizon.tool.CodeNum;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.tool.StaticUtil;
import com.melledex.qizon.ui.MyZoomImageView;
import com.melledex.qizon.ui.PopLookPic;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @ClassName: RenzhengActivity
 * @Description: 上传资质证件、身份证和营业执照
 */
public class RenzhengActivity extends BaseActivity implements View.OnClickListener, TwoCallBack {

	@ZyInjector(id = R.id.photo_recyclerView)
	private RecyclerView photo_recyclerView;
	@ZyInjector(id = R.id.tv_state)
	private TextView tv_state;
	@ZyInjector(id = R.id.tv_reason)
	private TextView tv_reason;
	@ZyInjector(id = R.id.tv_des)
	private TextView tv_des;
	/**
	 * Clicks are routed to onClick by the injector; this view is hidden when flag is "1".
	 */
	@ZyInjector(id = R.id.shiliImg, click = "onClick")
	private TextView shiliImg;

	private PhotoRecycleAdapter photoAdapter;//图片adapter
	/**
	 * Index 0 holds an empty placeholder that left() treats as the add button; local file paths
	 * follow it.
	 */
	private ArrayList<String> pathList = new ArrayList<String>();    //添加的图片集合
	private ArrayList<String> pathList2 = new ArrayList<String>();    //所有传回来的图片集合
	private ArrayList<PhotoPath> photoPathList = new ArrayList<>();    //下载图片的Path集合

	private PopLookPic popLookPic;//查看大图
	/**
	 * Counts both successful and failed downloads, so it can be compared with photoPathList.size()
	 * to detect the last callback.
	 */
	private int photonum = 0;//已下载完成的图片数

	private String flag;//1为从业资格证件，2为手持身份证，3为营业执照

	/**
	 * Read by left() to tell the picker whether it is editing a submission or adding a new one.
	 */
	int in = 0;//默认未提交。如果值为1.则表示已提交了，需要显示

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_idcard);

		setTitle(getIntent().getStringExtra("title"));
		flag = getIntent().getStringExtra("flag");
		// If the flag matches none of the three values, the description keeps its layout default
		// and the sample button stays visible.
		if("1".equals(flag)){
			shiliImg.setVisibility(View.GONE);
			tv_des.setText("请上传能证明您从业资格的证件照片或扫描件，要求图片清晰，证件在有效期内。提交后请等待管理员24小时内审核！");
		}else if("2".equals(flag)){
			tv_des.setText("请上传手持身份证照片，要求照片清晰,能辨别身份证上的文字和您本人。照片上传后，请等待管理员24小时内审核！");
		}else if("3".equals(flag)){
			tv_des.setText("请上传营业执照副本的数码照片或者扫描件，非新成立的，需要盖年检章。上传后请等待管理员24小时内审核！");
		}

		// The status request is asynchronous, so initGridView runs before its reply and the
		// adapter and placeholder exist when toBasePic appends to pathList.
		selMessage();
		initGridView();

	}

	/**
	 * 上传认证图片
	 */
	public void loadPhoto2() {
		HttpUtils httpUtils = new HttpUtils();
		PersistentCookieStore persistentCookieStore = new PersistentCookieStore(getApplicationContext());
		// Sends the app's stored cookies with the upload request.
		httpUtils.configCookieStore(persistentCookieStore);
		this.showProgress();

		RequestParams params = new RequestParams();
		// Empty entries are skipped, so the placeholder never uploads. For example, ["", a, b]
		// sends parts Pic1 and Pic2.
		for (int i = 0; i < pathList.size(); i++) {
			if (!pathList.get(i).equals("")) {
				params.addBodyParameter("Pic" + i, ToImg.scal(pathList.get(i)));
			}
		}
		params.addBodyParameter("rz", flag);
		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/User/uploadAttestation", params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						RenzhengActivity.this.dismissProgress();
						Log.e("result", arg0.result);
						// The server message is shown as a toast. Parse errors are only printed,
						// and the progress dialog has already been dismissed.
						try {
							Gson gson = new Gson();
							MessageBean bean = gson.fromJson(arg0.result, MessageBean.class);
							if (bean.getStatus() == 200) {
								WinToast.makeText(mcontext, bean.getResult()).show();
							} else {
								WinToast.makeText(mcontext, bean.getErrmessage()).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						RenzhengActivity.this.dismissProgress();
					}
				});
	}

	// 初始化图片
	public void initGridView() {
		// The placeholder goes in first so that position 0 is always the add button.
		pathList.add("");//先给一个空字符串占位置
		photoAdapter = new PhotoRecycleAdapter(mcontext, pathList, "mess", this);
		photo_recyclerView.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));
		photo_recyclerView.setAdapter(photoAdapter);

	}

	/**
	 * 获取审核信息
	 */
	public void selMessage() {
		HttpUtils httpUtils = new HttpUtils();
		PersistentCookieStore persistentCookieStore = new PersistentCookieStore(getApplicationContext());
		httpUtils.configCookieStore(persistentCookieStore);
		this.showProgress();

		RequestParams params = new RequestParams();

		httpUtils.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/User/attestationStatus", params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				RenzhengActivity.this.dismissProgress();
				Log.e("result", arg0.result);
				try {
					Gson gson = new Gson();
					RenzhengBean bean = gson.fromJson(arg0.result, RenzhengBean.class);
					if (bean.getStatus() == 200) {
						// Reads the rz01, rz02 or rz03 fields matching flag. Only the flag "1"
						// branch rewrites the description when the state is empty.
						if (flag.equals("1")) {//从业资格证件
							// Status and images are shown only when the server returned at least
							// one image for this kind. Otherwise pathList2 stays empty and
							// toBasePic downloads nothing.
							if (bean.getResult().getRz01img().size() > 0) {
								tv_state.setVisibility(View.VISIBLE);//审核状态，1通过，0为不通过，2为等待审核
								String state = bean.getResult().getRz01();
								// Any non-empty state counts as submitted and sets in to 1. A
								// value other than 0, 1 or 2 leaves the status label without text.
								if (!(state.equals(""))) {//为空表示未审核
									in = 1;//如果值为1.则表示已提交了，需要显示
									if (state.equals("0")) {
										tv_state.setText("审核状态：不通过");
										tv_reason.setVisibility(View.VISIBLE);
										tv_reason.setText("拒绝原因：" + bean.getResult().getCause1());
										tv_des.setText("支持2M以内的jpg文件,请上传能证明您从业资格的证件照片或扫描件，要求图片清晰，证件在有效期内。提交后请等待管理员24小时内审核！");
									} else if (state.equals("1")) {
										tv_state.setText("审核状态：通过");
									} else if (state.equals("2")) {
										tv_state.setText("审核状态：等待审核");
										tv_des.setVisibility(View.GONE);
									}
								} else {
									tv_des.setText("支持2M以内的jpg文件,请上传能证明您从业资格的证件照片或扫描件，要求图片清晰，证件在有效期内。提交后请等待管理员24小时内审核！");
								}

								for (int i = 0; i < bean.getResult().getRz01img().size(); i++) {
									pathList2.add(bean.getResult().getRz01img().get(i));
								}
							}

						} else if (flag.equals("2")) {
							if (bean.getResult().getRz02img().size() > 0) {
								tv_state.setVisibility(View.VISIBLE);
								String state = bean.getResult().getRz02();
								if (!(state.equals(""))) {//为空表示未审核
									in = 1;
									if (state.equals("0")) {
										tv_state.setText("审核状态：不通过");
										tv_reason.setVisibility(View.VISIBLE);
										tv_reason.setText("拒绝原因：" + bean.getResult().getCause2());
										tv_des.setText("支持2M以内的jpg文件,请上传一张手持身份证的上半身照片，要求照片清晰,能辨别身份证上的文字和您本人。照片上传后，请等待管理员24小时内审核！");
									} else if (state.equals("1")) {
										tv_state.setText("审核状态：通过");
									} else if (state.equals("2")) {
										tv_state.setText("审核状态：等待审核");
										tv_des.setVisibility(View.GONE);
									}
								}
								for (int i = 0; i < bean.getResult().getRz02img().size(); i++) {
									pathList2.add(bean.getResult().getRz02img().get(i));
								}
							}
						} else if (flag.equals("3")) {
							if (bean.getResult().getRz03img().size() > 0) {
								tv_state.setVisibility(View.VISIBLE);
								String state = bean.getResult().getRz03();
								if (!(state.equals(""))) {//为空表示未审核
									in = 1;
									if (state.equals("0")) {
										tv_state.setText("审核状态：不通过");
										tv_reason.setVisibility(View.VISIBLE);
										tv_reason.setText("拒绝原因：" + bean.getResult().getCause3());
										tv_des.setText("支持2M以内的jpg文件,请上传营业执照副本的数码照片或者扫描件，非新成立的，需要盖年检章。上传后请等待管理员24小时内审核！");
									} else if (state.equals("1")) {
										tv_state.setText("审核状态：通过");
									} else if (state.equals("2")) {
										tv_state.setText("审核状态：等待审核");
										tv_des.setVisibility(View.GONE);
									}
								}
								for (int i = 0; i < bean.getResult().getRz03img().size(); i++) {
									pathList2.add(bean.getResult().getRz03img().get(i));
								}
							}
						}
						// Runs for every status-200 reply, including the case where no image paths
						// were added.
						toBasePic(pathList2);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				RenzhengActivity.this.dismissProgress();
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
			case R.id.shiliImg:
				// Passes the kind along so the opened screen can pick its sample.
				Intent intent = new Intent(RenzhengActivity.this, Renzheng2Activity.class);
				intent.putExtra("type", flag);
				startActivity(intent);
				break;
		}
	}

	@Override
	public void left(int position) {
		// Position 0 is the empty placeholder from initGridView.
		if (position == 0) {// 按钮事件
			Bundle bu = new Bundle();
			// The picker receives the current list, placeholder included, and returns its
			// selection under "list" to onActivityResult.
			bu.putStringArrayList("albums", pathList);
			//如果值为1.则表示已提交了，需要显示
			if (in == 1) {
				bu.putString("type", "edit");
			} else {
				bu.putString("type", "add");
			}
			gotoActivityForResult(AlbumPhotoBaseActivity.class, bu, CodeNum.Request_Photo);
		} else {//查看大图
			// The viewer is created and initialised on first use, then reused.
			if (popLookPic == null) {
				popLookPic = new PopLookPic(RenzhengActivity.this);
				popLookPic.init();
			}
			popLookPic.showPop(LayoutInflater.from(RenzhengActivity.this).inflate(R.layout.activity_carmessage, null),
					pathList, position, new PopLookPic.MySaveOnClickListener() {

						@Override
						public void onSaveClick(int position) {
						}
					});
		}

	}

	@Override
	public void right(int position) {

	}

	/**
	 * 图片页面EventBus点击事件 关闭相应的view
	 *
	 * @param zoomEvent
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(MyZoomImageView.ZoomEvent zoomEvent) {
		// Closes the full-size viewer when the zoom view posts its event.
		popLookPic.dismiss();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A picker closed without result data leaves the list unchanged and uploads nothing.
		if (data != null) {
			switch (requestCode) {
				case CodeNum.Request_Photo:
					// The list is rebuilt from scratch, restoring the placeholder at index 0
					// before the returned paths.
					pathList.clear();
					pathList.add("");
					ArrayList<String> list = data.getStringArrayListExtra("list");
					for (int i = 0; i < list.size(); i++) {
						if (!list.get(i).equals("")) {
							pathList.add(list.get(i));
						}
					}
					photoAdapter.notifyDataSetChanged();
					// Each pick is uploaded at once, with no separate submit step.
					loadPhoto2();
					break;
			}
		}
	}


	public void toBasePic(final List<String> images) {
		for (int i = 0; i < images.size(); i++) {
			if(!images.get(i).equals("")){
				final PhotoPath mpath = new PhotoPath();
				// Records the image's index in the server list.
				mpath.setPosition(i);

				// The timestamp plus the index keeps file names distinct within one call, even
				// when several are built in the same millisecond.
				String photopathcathe = StaticUtil.getDiskCacheDir(mcontext) + "/" + System.currentTimeMillis() + "_" + i + ".jpg";
				mpath.setPath(photopathcathe);
				photoPathList.add(mpath);

				HttpUtils httpUtils = new HttpUtils();
				String requestUrl = "https://www.app-server.example/"+images.get(i);
				httpUtils.download(requestUrl, photopathcathe, true, false, new RequestCallBack<File>() {

					@Override
					public void onStart() {

					}

					@Override
					public void onLoading(long total, long current, boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						Log.e("download", responseInfo.result.getPath());

						// The callbacks run after the loop has finished, so photoPathList.size()
						// already equals the number of downloads started.
						photonum++;
						// 全部下载完成后再加入显示列表
						if (photonum == photoPathList.size()) {
							dismissProgress();
							for (int i = 0; i < photoPathList.size(); i++) {
								if (!(photoPathList.get(i).getPath().equals(""))) {
									pathList.add(photoPathList.get(i).getPath());
								}
							}
							photoAdapter.notifyDataSetChanged();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						dismissProgress();
						// Blanking the path keeps this image out of pathList when the batch
						// completes.
						mpath.setPath("");
						photonum++;
						// Uses the same completion check as onSuccess, so a failing last download
						// still publishes the images that did succeed.
						if (photonum == photoPathList.size()) {
							for (int i = 0; i < photoPathList.size(); i++) {
								if (!(photoPathList.get(i).getPath().equals(""))) {
									pathList.add(photoPathList.get(i).getPath());
								}
							}
							photoAdapter.notifyDataSetChanged();
						}
					}
				});
			}

		}

		// Refreshes right away, before any download finishes. The downloaded images appear only
		// through the completion callbacks.
		photoAdapter.notifyDataSetChanged();
	}
}
