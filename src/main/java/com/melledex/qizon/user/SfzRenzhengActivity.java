/*
 * Runs an identity-photo verification screen in three steps. On start it asks the server for the
 * current status and may lock the form or prefill the three photo slots. Each photo the user picks
 * is uploaded at once, and the server path it returns is kept for its slot. Pressing the button
 * then sends the three server paths, joined by commas, for review. Each slot has two fields:
 * headphotoN holds a local image path and urlN holds the uploaded path, and the submit check needs
 * both to be non-empty.
 */
package com.melledex.qizon.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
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
import com.melledex.qizon.R;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.base.ToImg;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.PhotoPath;
import com.melledex.qizon.bean.RenzhengBean;
import com.melledex.qizon.tool.ImageUtils;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.tool.StaticUtil;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;

public class SfzRenzhengActivity extends BaseActivity implements View.OnClickListener{
	
	@ZyInjector(id = R.id.title)
	private TextView title;
	
	@ZyInjector(id = R.id.tv_des)
	private TextView tv_des;
	
	@ZyInjector(id=R.id.tv_state)
	private TextView tv_state;
	
	@ZyInjector(id=R.id.tv_reason)
	private TextView tv_reason;
	
	private ImageView sfzImg1,sfzImg2,sfzImg3;
	private Button rzBtn;
	
	/**
	 * Local file path for each slot. It is set by an album pick or a cache download and cleared by
	 * resetPhoto. An empty string means the slot has no photo, and onClick tests for that.
	 */
	private String headphoto1="";
	private String headphoto2="";
	private String headphoto3="";
	int in = 0;//是否从服务器端获取了审核状态
	/**
	 * Read from the intent extra. Only "2" drives the status display in selMessage, while "3" only
	 * changes the description text.
	 */
	private String flag;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sfz_renzheng);
		setTitle("身份证认证");
		sfzImg1 = (ImageView) this.findViewById(R.id.sfzImg1);
		sfzImg2 = (ImageView) this.findViewById(R.id.sfzImg2);
		sfzImg3 = (ImageView) this.findViewById(R.id.sfzImg3);
		
		rzBtn = (Button) this.findViewById(R.id.btn_outlogin);
		
		sfzImg1.setOnClickListener(this);
		sfzImg2.setOnClickListener(this);
		sfzImg3.setOnClickListener(this);
		rzBtn.setOnClickListener(this);
		setTitle(getIntent().getStringExtra("title"));
		title.setText(getIntent().getStringExtra("title"));
		 flag = getIntent().getStringExtra("flag");
		if("2".equals(flag)){
			tv_des.setText("请上传手持身份证照片，要求照片清晰,能辨别身份证上的文字和您本人。照片上传后，请等待管理员24小时内审核！");
		}else if("3".equals(flag)){
			tv_des.setText("请上传营业执照副本的数码照片或者扫描件，非新成立的，需要盖年检章。上传后请等待管理员24小时内审核！");
		}
		selMessage();
	}
	/**
	 * Posts an empty body with the persisted cookie store, so the server knows the session's user,
	 * and parses the reply as RenzhengBean.
	 */
	public void selMessage() {
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
		http.configCookieStore(cookieStore);
		showProgress();
		RequestParams params = new RequestParams();
		String url="https://www.site.example/App/User/attestationStatus";
		http.send(HttpRequest.HttpMethod.POST, url,params,new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgress();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissProgress();
				Log.e("result", response.result);
				try {
					RenzhengBean dataBean=new Gson().fromJson(response.result, RenzhengBean.class);
					if(dataBean.getStatus()==200){
                       if(flag.equals("2")) {
						// State and images are handled only when the server already holds at least
						// one image for this check.
						if(dataBean.getResult().getRz02img().size() > 0) {
							tv_state.setVisibility(View.VISIBLE);
							String state = dataBean.getResult().getRz02();
							// An empty state string leaves tv_state visible but with its layout
							// text, and in stays 0.
							if(!state.equals("")) {
								in=1;
								if (state.equals("0")) {
									tv_state.setText("审核状态：不通过");
									tv_reason.setVisibility(View.VISIBLE);
									tv_reason.setText("拒绝原因：" + dataBean.getResult().getCause2());
									tv_des.setText("支持2M以内的jpg文件,请上传一张手持身份证的上半身照片，要求照片清晰,能辨别身份证上的文字和您本人。照片上传后，请等待管理员24小时内审核！");
								} else if (state.equals("1")) {
									tv_state.setText("审核状态：通过");
									// Both approved and pending call sfz_v, which stops photos
									// being replaced or resubmitted. A rejection leaves the form
									// editable so the user can try again.
									sfz_v();
								} else if (state.equals("2")) {
									tv_state.setText("审核状态：等待审核");
									tv_des.setVisibility(View.GONE);
									sfz_v();
								}
							}
							// Images are prefilled only when the list has three or more entries,
							// so one or two images show nothing. Entry 0 goes to slot 1, entry 1
							// to slot 2 and entry 2 to slot 3, each as a relative path appended to
							// the site root.
							if(dataBean.getResult().getRz02img().size()>2) {
									ImageUtils.showImage(mcontext,"https://www.site.example/"+dataBean.getResult().getRz02img().get(0),sfzImg1);
								    toBaseHeadPic(dataBean.getResult().getRz02img().get(0),1);
								ImageUtils.showImage(mcontext,"https://www.site.example/"+dataBean.getResult().getRz02img().get(1),sfzImg2);
								    toBaseHeadPic(dataBean.getResult().getRz02img().get(1),2);
								ImageUtils.showImage(mcontext,"https://www.site.example/"+dataBean.getResult().getRz02img().get(2),sfzImg3);
								    toBaseHeadPic(dataBean.getResult().getRz02img().get(2),3);

								}
						}

					}}
					} catch (Exception e) {
					// Any parse error or missing field, including a NullPointerException on a null
					// result, ends here with only a stack trace, and the screen keeps its layout
					// defaults.
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Hides the submit button and disables all three image views, so onClick can no longer open
	 * the album for them.
	 */
	public void sfz_v() {
		rzBtn.setVisibility(View.GONE);
		sfzImg1.setEnabled(false);
		sfzImg2.setEnabled(false);
		sfzImg3.setEnabled(false);
	}
	/**
	 * Downloads a server image into the disk cache and records the local path for slot pos. Only
	 * headphotoN is filled here, not urlN.
	 */
	public void toBaseHeadPic(String images,final int pos) {
		final PhotoPath mpath = new PhotoPath();
		mpath.setPosition(pos);
		// The file name is built from current milliseconds plus the slot, for example
		// "<millis>_2.jpg" for slot 2, so repeated downloads get distinct names.
		String photopathcathe = StaticUtil.getDiskCacheDir(mcontext) + "/"
				+ System.currentTimeMillis() + "_" + pos + ".jpg";
		mpath.setPath(photopathcathe);
		HttpUtils http = new HttpUtils();
		String url="https://www.site.example/"+images;
		http.download(url, photopathcathe, true,
				false, new RequestCallBack<File>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissProgress();
					}

					@Override
					public void onLoading(long total, long current,
										  boolean isUploading) {

					}

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(ResponseInfo<File> responseInfo) {
						Log.e("download", responseInfo.result.getPath());
						dismissProgress();
						// Positions other than 1 to 3 download the file but record nothing.
						if(pos==1) {
							headphoto1=mpath.getPath();
						}else if(pos==2){
							headphoto2=mpath.getPath();
						}else if(pos==3){
							headphoto3=mpath.getPath();
						}

					}
				});
	}
	
	@Override
	public void onClick(View v) {
		// The request codes 1001, 1002 and 999 are how onActivityResult tells which slot a picked
		// image belongs to.
		switch (v.getId()) {
		case R.id.sfzImg1:
			Album.album(this).camera(true).columnCount(3).selectCount(1).start(1001);
			break;
		case R.id.sfzImg2:
			Album.album(this).camera(true).columnCount(3).selectCount(1).start(1002);
			break;
		case R.id.sfzImg3:
			Album.album(this).camera(true).columnCount(3).selectCount(1).start(999);
			break;
		case R.id.btn_outlogin:
			// Slots are checked in order front, back, then handheld, and only the first missing
			// one is reported. A slot counts as missing if it lacks either a local path or an
			// upload result.
			if("".equals(headphoto1)||"".equals(url1)){
				Toast.makeText(this, "请上传身份证正面照片", Toast.LENGTH_SHORT).show();
			}else if("".equals(headphoto2)||"".equals(url2)){
				Toast.makeText(this, "请上传身份证反面照片", Toast.LENGTH_SHORT).show();
			}else if("".equals(headphoto3)||"".equals(url3)){
				Toast.makeText(this, "请上传手持身份证照片", Toast.LENGTH_SHORT).show();
			}else{
				loadPhoto2();
			}
			break;
		default:
			break;
		}
	}
	
	//requestCode区分选择的是哪一张照片。
	//resultCode为RESULT_OK时表示选择成功，RESULT_CANCELED表示取消。
	//Intent传回来的数据。
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A null Intent skips all handling, even for RESULT_OK.
		if(null!=data) {
			switch (requestCode) {
				case 1001:
					if (resultCode == Activity.RESULT_OK) {
						ArrayList<String> takeSuss = Album.parseResult(data);
						// If the album returns an empty list, headphoto1 keeps its old value,
						// which is still shown and uploaded again.
						if (takeSuss.size() > 0) {
							headphoto1 = takeSuss.get(0);
						}
						ImageUtils.showNoCropFile(mcontext, ToImg.scal(headphoto1), sfzImg1, R.drawable.sfz_t_img);
						// The upload starts as soon as a photo is picked. The type string tells
						// the server the slot and tells loadPhoto3 which urlN to fill.
						loadPhoto3(headphoto1, "rz02img0");

					} else if (resultCode == Activity.RESULT_CANCELED) {
						Log.e("album", "取消了操作~");
					}
					break;
				case 1002:
					if (resultCode == Activity.RESULT_OK) {
						ArrayList<String> takeSuss = Album.parseResult(data);
						if (takeSuss.size() > 0) {
							headphoto2 = takeSuss.get(0);
						}
						ImageUtils.showNoCropFile(mcontext, ToImg.scal(headphoto2), sfzImg2, R.drawable.sfz_f_img);
						loadPhoto3(headphoto2, "rz02img1");

					} else if (resultCode == Activity.RESULT_CANCELED) {
						Log.e("album", "取消了操作~");
					}
					break;
				case 999:
					if (resultCode == Activity.RESULT_OK) {
						ArrayList<String> takeSuss = Album.parseResult(data);
						if (takeSuss.size() > 0) {
							headphoto3 = takeSuss.get(0);
						}
						ImageUtils.showNoCropFile(mcontext, ToImg.scal(headphoto3), sfzImg3, R.drawable.sfz_tf_img);
						loadPhoto3(headphoto3, "rz02img2");

					} else if (resultCode == Activity.RESULT_CANCELED) {
						Log.e("album", "取消了操作~");
					}
					break;
				default:
					break;
			}
		}
	}

	// 提交已上传照片的地址进行认证
	public void loadPhoto2() {
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(
				getApplicationContext());
		http.configCookieStore(cookieStore);
		showProgress();
		RequestParams params = new RequestParams();
		// Slot order is fixed, for example "a.jpg,b.jpg,c.jpg". The flag is always "rz02",
		// whatever flag the intent carried.
		String picture=url1+","+url2+","+url3;
		params.addBodyParameter("picture",picture);
		params.addBodyParameter("flag","rz02");
		String url = "https://www.site.example/App/User/photo_authentication";
		http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				dismissProgress();
				WinToast.makeText(mcontext, "提交失败，请检查网络").show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {
				dismissProgress();
				Log.e("result", response.result);
				try {
					MessageBean dataBean = new Gson().fromJson(response.result,
							MessageBean.class);
					if(dataBean.getStatus()==200) {
						WinToast.makeText(mcontext, dataBean.getResult()).show();
                      // The screen closes only on status 200. Every other outcome leaves it open
                      // so the user can retry.
                      finish();
					}else{
						WinToast.makeText(mcontext, dataBean.getErrmessage()).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
					WinToast.makeText(mcontext, "提交失败，请重试").show();
				}
			}
		});
	}
	/**
	 * Server paths returned by loadPhoto3 for slots 1 to 3. Each stays empty until that slot's
	 * upload succeeds with status 200.
	 */
	String url1="",url2="",url3="";
	// The photo of this type is taken back, so that it is picked and sent again.
	private void resetPhoto(String type) {
		if("rz02img1".equals(type)){
			headphoto2="";
			sfzImg2.setImageResource(R.drawable.sfz_f_img);
		}else if("rz02img2".equals(type)){
			headphoto3="";
			sfzImg3.setImageResource(R.drawable.sfz_tf_img);
		}else{
			headphoto1="";
			sfzImg1.setImageResource(R.drawable.sfz_t_img);
		}
	}

	/**
	 * Posts one image with its slot type. On status 200, getResult() becomes that slot's urlN. A
	 * network failure or any other status calls resetPhoto, so the submit check will ask for the
	 * photo again.
	 */
	public void loadPhoto3(String url,final String type) {
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(
				getApplicationContext());
		http.configCookieStore(cookieStore);
		showProgress();

		RequestParams params = new RequestParams();
		params.addBodyParameter("file", ToImg.scal(url));
		params.addBodyParameter("rz", type);
		String uploadUrl = "https://www.site.example/App/User/uploadAttestation";
		http.send(HttpRequest.HttpMethod.POST, uploadUrl, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissProgress();
						resetPhoto(type);
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						dismissProgress();
						Log.e("result", response.result);
						try {
							MessageBean dataBean = new Gson().fromJson(response.result,
									MessageBean.class);
						     if(dataBean.getStatus()==200) {
								if("rz02img1".equals(type)){
									url2=dataBean.getResult();
								}else if("rz02img2".equals(type)){
									url3=dataBean.getResult();
								}else{
									url1=dataBean.getResult();
								}
							}else{
								resetPhoto(type);
								WinToast.makeText(mcontext, dataBean.getErrmessage()).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

}
