/*
 * Base class for the app's screens that adds shared setup and helpers on top of ZyActivity.
 * onCreate locks portrait, records the context and registers a receiver for the "HOMEBACK"
 * broadcast that finishes the screen unless canHomefinish(false) was called. onDestroy unregisters
 * that receiver and drops the loading dialog. Subclasses get title-bar wiring, location and
 * storage permission requests, toast and loading-dialog helpers, and navigation shortcuts.
 * selUserInfo combines several of these: it shows the loading dialog, posts a cookie-bearing
 * request for user info and, depending on the reply, opens a posting screen or the login screen.
 */
package com.melledex.qizon.base;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.melledex.qizon.R;
import com.melledex.qizon.bean.LoginBean;
import com.melledex.qizon.login.LoginActivity;
import com.melledex.qizon.message.MessPostMainActivity;
import com.melledex.qizon.message.PubOfferActivity;
import com.melledex.qizon.sylba.PostLiaoBaMessageActivity;
import com.melledex.qizon.tool.CodeNum;
import com.melledex.qizon.tool.LoadingDialog;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.WinToast;
import com.melledex.qizon.user.FeedBackActivity;
import com.sizhiyuan.zydroid.ZyActivity;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class BaseActivity extends ZyActivity {
	/**
	 * Set to this in onCreate, and used by dialogs, toasts and inner listeners, so it is null
	 * before onCreate runs.
	 */
	protected Context mcontext;
	protected BroadcastReceiver bcrHomeBack;
	/**
	 * Defaults to true, so every screen closes on a "HOMEBACK" broadcast unless it opts out
	 * through canHomefinish(false).
	 */
	private boolean canHomefinish = true;
	private ProgressDialog mProgressDialog;
	public Random random = new Random();
	protected ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		mcontext = this;
		mProgressDialog = new ProgressDialog(this);
		//加载中无法取消
		mProgressDialog.setCancelable(false);
		//点击外部不可消
		mProgressDialog.setCanceledOnTouchOutside(false);

		bcrHomeBack = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent arg1) {
				if (canHomefinish) {
					BaseActivity.this.finish();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("HOMEBACK");
		// Paired with unregisterReceiver in onDestroy, so the receiver is registered only while
		// the activity exists.
		registerReceiver(bcrHomeBack, filter);
	}

	public boolean isVodMode(String uploadAuth) {
		// True only for a non-null, non-empty string, so both null and "" give false.
		return uploadAuth != null && uploadAuth.length() > 0;
	}

	/**
	 * 生成指定字节大小的临时文件
	 * 
	 * @param filename
	 *            文件标识名称
	 * 
	 * @param length
	 *            文件的字节大小
	 */
	public void generateTempFile(String filename, long length) {
		String pad = "1";
		try {
			File folder = new File(filename);
			// Content is written only when the path does not exist yet. An existing file is left
			// untouched whatever its size.
			if (!folder.exists()) {
				folder.createNewFile();
				folder.mkdir();
				File file = new File(filename);
				file.createNewFile();
				FileOutputStream fos = new FileOutputStream(file);
				long fileLength = 0;
				// Writes the one-byte pad per pass until the count reaches length, e.g. length 3
				// produces "111", while length 0 or less gives an empty file. Any exception is
				// printed and swallowed, so callers get no failure signal.
				while (length > fileLength) {
					fos.write(pad.getBytes());
					fileLength = fileLength + pad.length();
				}
				fos.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Bitmap getVideoBitmap(Uri uri) {
		MediaMetadataRetriever retriever = null;
		Bitmap b = null;
		try {
			retriever = new MediaMetadataRetriever();
			retriever.setDataSource(this, uri);
			// On any failure the stack trace is printed and null is returned, so callers must
			// handle a null bitmap.
			b = retriever.getFrameAtTime();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try { retriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
		}
		return b;
	}

	/**
	 * Shown when AndPermission asks for an explanation before requesting again. "好，给你" resumes the
	 * pending request and "我拒绝" cancels it.
	 */
	private RationaleListener rationaleListener = new RationaleListener() {
		@Override
		public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
			new AlertDialog.Builder(mcontext)
					.setTitle("友好提醒")
					.setMessage("请您同意相关权限，否则无法获取周围岗位")
					.setPositiveButton("好，给你", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							rationale.resume();
						}
					})
					.setNegativeButton("我拒绝", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							rationale.cancel();
						}
					}).show();
		}
	};

	/**
	 * Asks for coarse and fine location plus external storage read and write in one batch. The
	 * outcome goes to listener under rquestCode, and rationaleListener handles the explain-first
	 * case.
	 */
	public void requestPermission(int rquestCode,PermissionListener listener){
		AndPermission.with(this)
				.requestCode(rquestCode)
				.permission(
						Manifest.permission.ACCESS_COARSE_LOCATION,
						Manifest.permission.ACCESS_FINE_LOCATION,
						Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE
				)
				.rationale(rationaleListener)
				.callback(listener).start();
	}


	//权限被拒绝后处理
	public void refuse(Activity activity){
		// CodeNum.Permission is passed as the request code for the settings screen this dialog can
		// open.
		AndPermission.defaultSettingDialog(activity, CodeNum.Permission)
				.setTitle("权限申请失败")
				.setMessage("您拒绝了我们必要的一些权限，已经没法愉快的玩耍了，请在设置中授权！")
				.setPositiveButton("好，去设置").show();
	}

	public void canHomefinish(boolean canfinish) {
		this.canHomefinish = canfinish;
	}


	/**
	 * A String argument picks this overload over Activity.setTitle(CharSequence). The layout must
	 * contain common_title and common_back, or findViewById returns null and the calls below
	 * throw.
	 */
	public void setTitle(String title) {
		TextView tvTitle = (TextView) findViewById(R.id.common_title);
		tvTitle.setText(title);
		ImageButton common_back = (ImageButton) findViewById(R.id.common_back);
		common_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	public  void setBack(){
		// Same back behaviour as setTitle, for layouts whose back button is common_back2.
		ImageButton common_back = (ImageButton) findViewById(R.id.common_back2);
		common_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}
	
	/**
	 * Sets text only and attaches no click handler, unlike showRightYijian.
	 */
	public void showRight(String text) {
		TextView tvRight = (TextView) findViewById(R.id.common_right);
		tvRight.setText(text);
	}

	public void showRightYijian(String text) {
		TextView tvRight = (TextView) findViewById(R.id.common_right);
		tvRight.setText(text);
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				gotoActivity(FeedBackActivity.class);
			}
		});
	}

	public void showRightIcon(int img){
		ImageView ivRight = (ImageView) findViewById(R.id.icon_search);
		ivRight.setImageResource(img);
	}

	public void selUserInfo(final String type) {
		HttpUtils http = new HttpUtils();
		// A new client is built on each call with the persistent cookie store attached, so saved
		// cookies are sent with the request.
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
		http.configCookieStore(cookieStore);
		RequestParams params = new RequestParams();
		String urlPath = "User/info";
		showProgress();
		http.send(HttpRequest.HttpMethod.POST, "https://www.sample-portal.example/App/"+urlPath, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Log.e("userInfo",arg1);
				// The loading dialog is dismissed first on both the failure and success paths.
				dismissProgress();
				WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				Log.v("userInfo",arg0.result);
				dismissProgress();
				try {
					Gson g = new Gson();
					LoginBean bean = g.fromJson(arg0.result, LoginBean.class);
					// Only status 200 opens a screen, chosen by type: "mess", "liao" or "user".
					// Any other type opens nothing.
					if(bean.getStatus()==200){
						if (type.equals("mess")) {
							gotoActivity(MessPostMainActivity.class);
						}else if(type.equals("liao")){
							gotoActivity(PostLiaoBaMessageActivity.class);
						}else if(type.equals("user")){
							gotoActivity(PubOfferActivity.class);
						}

					}else {
						// Any other status shows the server's errmessage and opens the login
						// screen.
						WinToast.makeText(mcontext, "您还未登录，"+bean.getErrmessage()).show();
						gotoActivity(LoginActivity.class);
					}
				}catch (Exception e){
					e.printStackTrace();
					WinToast.makeText(mcontext, "网络异常，请刷新重试！").show();
				}
			}
		});
	}
	public void Tmsg(String msg) {
		// Null and empty messages are ignored, so callers can pass server text without checking
		// it.
		if (msg !=null&& !"".equals(msg)) {
			Toast.makeText(mcontext, msg, Toast.LENGTH_SHORT).show();
		}
	}


	public void showProgress() {
		// The LoadingDialog is created on first use and reused by later calls.
		if (dialog == null) {
			dialog = new LoadingDialog(this, R.style.selectorDialog);
		}
		dialog.showDialog(null);
	}
	LoadingDialog dialog;
	public void dismissProgress() {
		// Does nothing if the dialog was never created or is already hidden, so it can be called
		// from every callback path.
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
		}
	}

	/**
	 * The type bound limits targets to FragmentActivity subclasses.
	 */
	public <T extends FragmentActivity> void gotoActivity(Class<T> clz) {
		Intent intent = new Intent(this, clz);
		startActivity(intent);
	}

	public <T extends FragmentActivity> void gotoActivity(Class<T> clz, Bundle data) {
		Intent intent = new Intent(this, clz);
		// The bundle's entries become intent extras for the target screen to read.
		intent.putExtras(data);
		startActivity(intent);
	}

	public <T extends FragmentActivity> void gotoActivityForResult(Class<T> clz, Bundle data, int requestcode){
		Intent intent = new Intent(this, clz);
		intent.putExtras(data);
		// The result returns through onActivityResult tagged with requestcode.
		startActivityForResult(intent, requestcode);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Each analytics onResume here is paired with onPause below.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver in onCreate. The loading dialog is then dismissed and
		// cleared so it does not outlive the window.
		unregisterReceiver(bcrHomeBack);
		if(dialog!=null){
			dialog.dismiss();
			dialog=null;
		}
	}
}
