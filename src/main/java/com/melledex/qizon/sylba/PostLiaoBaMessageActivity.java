/*
 * Provides the screen for writing a new post or editing an existing one, with a title, body text,
 * a two-level category and up to twelve pictures. With the intent extra flag set to 1,
 * selPaperById loads the post, fills the form and downloads its pictures into the disk cache for
 * the inherited photo grid. Otherwise only the top-level categories are loaded. Picking a top
 * category in ShowTypeDialog loads its subcategories through ShowLiaoTypeMessage. Submitting first
 * uploads the pictures through toPostPic, then toSubmitOtherMessage sends the post with the image
 * path the upload returned.
 */
package com.melledex.qizon.sylba;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.base.ToImg;
import com.melledex.qizon.base.UpphotobaseActivity;
import com.melledex.qizon.bean.LiaoBaBean;
import com.melledex.qizon.bean.LiaoMessBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.tool.StaticUtil;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PostLiaoBaMessageActivity extends UpphotobaseActivity implements
		View.OnClickListener {

	/**
	 * L_URL and POST_URL are full addresses, while EDIT_URL, TO_POST and LIAO_URL are relative and
	 * get BASEURL prepended when their requests are sent.
	 */
	private static final String BASEURL = "https://www.portal.example/App/";
	private static final String L_URL = BASEURL + "User/eLiao";
	private static final String POST_URL = BASEURL + "Liao/upimg";
	private static final String EDIT_URL = "User/esLiao";
	private static final String TO_POST = "Liao/postInfo";
	private static final String LIAO_URL = "Pub/ltype";

	@ZyInjector(id = R.id.et_sycontent)
	private EditText et_sycontent;
	@ZyInjector(id = R.id.et_sytitle)
	private EditText et_sytitle;
	@ZyInjector(id = R.id.tv_syfenleismall, click = "onClick")
	private TextView tv_syfenleismall;
	@ZyInjector(id = R.id.tv_syfenlei, click = "onClick")
	private TextView tv_syfenlei;
	@ZyInjector(id = R.id.btn_sysubmit, click = "onClick")
	private Button btn_othersubmit;

	/**
	 * Filled from the form in toPostPic just before validation, then read by toSubmitOtherMessage.
	 */
	private String img_val;
	private String title, fenlei, fenlei2, content;
	private AlertDialog alertDialog;
	private AlertDialog.Builder builder;
	/**
	 * Top-level categories come from pid 0, and the subcategories belong to the currently chosen
	 * top category; ShowTypeDialog shows one of these lists.
	 */
	private List<LiaoBaBean.LiaoBa> liaobaList = new ArrayList<LiaoBaBean.LiaoBa>();
	private List<LiaoBaBean.LiaoBa> liaobasmallList = new ArrayList<LiaoBaBean.LiaoBa>();
	/**
	 * classId is sent as ltype and starts null until a top category is chosen or matched. class2Id
	 * is sent as ltype2; it starts at "0" and is reset to "" whenever a top category is picked.
	 */
	private String classId, class2Id = "0";
	/**
	 * 1 means edit mode; any other value, including a missing extra, means a new post.
	 */
	private int flag;
	private String liaoId// 如果是修改就需要ID
	;
	/**
	 * Holds the post loaded in edit mode; ShowLiaoTypeMessage reads it to preselect the
	 * categories, so it must be set before that method runs with flag 1.
	 */
	private LiaoMessBean commonbean;
	/**
	 * Edit mode only: one entry per picture being downloaded, dropped again if its download fails.
	 */
	private List<PhotoPath> photopathList = new ArrayList<PhotoPath>();
	/**
	 * Counts downloads that have finished, whether they succeeded or failed.
	 */
	private int photonum = 0;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_liaobapost);
		// Keeps the keyboard hidden when the screen opens, even though the form starts with text
		// fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		flag = getIntent().getIntExtra("flag", 0);
		if (flag == 1) {// 修改
			liaoId = getIntent().getStringExtra("id");
			setTitle("修改帖子");
			// In edit mode the top categories are requested only after the post arrives, because
			// preselecting them needs commonbean.
			selPaperById(liaoId);
		} else {
			setTitle("发帖");
			ShowLiaoTypeMessage("big", "0");
		}
		// The limit of 12 is read back through getLimitPhotoNum when downloaded pictures are
		// merged into the grid.
		setLimitPhotoNum(12);
		super.InitPhotoGridview();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_syfenlei:
			ShowTypeDialog(liaobaList, "big");
			break;
		case R.id.tv_syfenleismall:
			ShowTypeDialog(liaobasmallList, "small");
			break;
		case R.id.btn_sysubmit:
			toPostPic();
			break;
		}
	}

	//通过liaoid请求相关信息
	public void selPaperById(String Id) {
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
		http.configCookieStore(cookieStore);
		showProgress();
		RequestParams params = new RequestParams();
		params.addBodyParameter("liao_id", Id);
		http.send(HttpRequest.HttpMethod.POST, L_URL, params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						dismissProgress();
						Log.e("class", arg0.result);
						try {
							// A parse failure or missing result field throws into the catch below,
							// which only prints the trace and leaves the form empty.
							commonbean = new Gson().fromJson(arg0.result,
									LiaoMessBean.class);
							et_sytitle.setText(commonbean.getResult().getLname());
							et_sycontent.setText(commonbean.getResult()
									.getLcontent());
							ShowLiaoTypeMessage("big", "0");
							final String[] images=commonbean.getResult().getLimages();
							// The progress shown here stays up until the last download finishes;
							// with no pictures no download starts, and done never runs.
							if(images.length>0){
								showProgress();
							}
							photonum=0;
							for (int i = 0; i < images.length; i++) {
								PhotoPath mpath=new PhotoPath();
								mpath.position=i;
								// Each picture gets a unique cache file, for example the third
								// picture becomes <cache dir>/<current millis>_2.jpg.
								String photopathcathe=StaticUtil.getDiskCacheDir(mcontext)+"/"+System.currentTimeMillis()+"_"+i+".jpg";
								mpath.path=photopathcathe;
								photopathList.add(mpath);
								HttpUtils http = new HttpUtils();
								http.download(images[i], photopathcathe, true,
										false, new RequestCallBack<File>() {

											@Override
											public void onStart() {
											}

											@Override
											public void onLoading(long total,
													long current, boolean isUploading) {
											}

											@Override
											public void onSuccess(
													ResponseInfo<File> responseInfo) {
												Log.e("aaaaaaaa", responseInfo.result.getPath());
												done();
											}

											@Override
											public void onFailure(
													HttpException error, String msg) {
												// A picture that failed is left out; the others still go in the grid.
												photopathList.remove(mpath);
												done();
											}

											private void done() {
												photonum++;
												// The merge runs once every download has succeeded or failed. photonum counts
												// both, and photopathList holds only the pictures that arrived.
												if(photonum==images.length){
													dismissProgress();
													for (int i = 0; i < photopathList.size(); i++) {
														// Each path is inserted just before the last entry
														// of mphotoList. For example, with the limit at 12,
														// one existing entry and 12 downloaded pictures, the
														// size reaches 13, size minus one equals 12, and the
														// last entry is removed.
														mphotoList.add(mphotoList.size()-1,photopathList.get(i).path);
														if(mphotoList.size()-1==getLimitPhotoNum()){
															mphotoList.remove(mphotoList.size()-1);
														}
														photoadapter.notifyDataSetChanged();
													}
												}
											}
										});
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissProgress();
					}
				});
	}

	//发帖及其图片上传
	public void toPostPic() {
		title = et_sytitle.getText().toString();
		fenlei = tv_syfenlei.getText().toString();
		fenlei2 = tv_syfenleismall.getText().toString();
		content = et_sycontent.getText().toString();
		// Counts characters: "A" (1) and a 21-character title are rejected, while 2 to 20
		// characters pass.
		if (title.length() < 2 || title.length() > 20) {
			WinToast.makeText(mcontext, "信息主题为2-20字").show();
			return;
		}
		if (content.equals("")) {
			WinToast.makeText(mcontext, "请填写信息内容").show();
			return;
		}
		if (fenlei.equals("")) {
			WinToast.makeText(mcontext, "请选择发帖分类").show();
			return;
		}
		// A subcategory is required only when the chosen top category actually has subcategories.
		if (liaobasmallList.size() > 0 && fenlei2.equals("")) {
			WinToast.makeText(mcontext, "请选择二级分类").show();
			return;
		}
		if (mphotoList.size() > 0) {
			HttpUtils http = new HttpUtils();
			PersistentCookieStore cookieStore = new PersistentCookieStore(
					getApplicationContext());
			http.configCookieStore(cookieStore);
			showProgress();
			RequestParams params = new RequestParams();
			// Each non-empty entry is sent under "pic1" plus its 1-based index, so index 0 becomes
			// pic11 and index 1 becomes pic12; a skipped empty entry leaves a gap in the
			// numbering.
			for (int i = 0; i < mphotoList.size(); i++) {
				if (!mphotoList.get(i).equals("")) {
					params.addBodyParameter("pic1" + (i + 1),ToImg.scal(mphotoList.get(i)));
				}
			}
			http.send(HttpRequest.HttpMethod.POST, POST_URL, params,
					new RequestCallBack<String>() {

						@Override
						public void onSuccess(ResponseInfo<String> arg0) {
							dismissProgress();
							Log.e("-----img-----", arg0.result);
							MessageBean bean = new Gson().fromJson(arg0.result,
									MessageBean.class);
							// A null upload result is sent on as an empty image path instead of
							// null.
							if (bean.getResult() == null) {
								toSubmitOtherMessage("");
							} else {
								toSubmitOtherMessage(bean.getResult());
							}
						}

						@Override
						public void onFailure(HttpException arg0, String arg1) {
							dismissProgress();
							Log.e("========", arg1);
						}
					});
		} else {
			WinToast.makeText(mcontext, "请上传图片").show();
		}
	}

	//提交
	public void toSubmitOtherMessage(String imgpath) {
		HttpUtils http = new HttpUtils();
		PersistentCookieStore cookieStore = new PersistentCookieStore(
				getApplicationContext());
		http.configCookieStore(cookieStore);
		showProgress();
		RequestParams params = new RequestParams();
		String url;
		// Editing also sends the post id and posts to the edit endpoint; a new post posts to
		// TO_POST.
		if (flag == 1) {// 修改
			params.addBodyParameter("liao_id", liaoId);
			url = EDIT_URL;
		} else {
			url = TO_POST;
		}
		params.addBodyParameter("lname", title);
		params.addBodyParameter("lcontent", content);
		params.addBodyParameter("Pic", imgpath);
		params.addBodyParameter("ltype", classId);
		params.addBodyParameter("ltype2", class2Id);
		http.send(HttpRequest.HttpMethod.POST, BASEURL + url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						dismissProgress();
						Log.e("-other", arg0.result);
						MessageBean bean = new Gson().fromJson(arg0.result,
								MessageBean.class);
						// With status 200 the screen closes only when the message contains the
						// success word; any other status shows the server's error message.
						if (bean.getStatus() == 200) {
							if (bean.getResult().contains("成功")) {
								WinToast.makeText(mcontext, bean.getResult())
										.show();
								finish();
							}
						} else {
							WinToast.makeText(mcontext, bean.getErrmessage())
									.show();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissProgress();
					}
				});
	}

	//获取分类信息
	public void ShowLiaoTypeMessage(final String type, String id) {
		// No cookie store is configured for this request, unlike the other requests here.
		showProgress();
		HttpUtils http = new HttpUtils();
		RequestParams params = new RequestParams();
		params.addBodyParameter("pid", id);
		http.send(HttpRequest.HttpMethod.POST, BASEURL + LIAO_URL, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						dismissProgress();
						Log.e("liao", arg0.result);
						try {
							// Clearing the subcategory list before parsing means a previous top
							// category's subcategories are dropped even if this reply fails to
							// parse.
							if (type.equals("small")) {
								tv_syfenleismall.setVisibility(View.GONE);
								liaobasmallList.clear();
							}
							LiaoBaBean bean = new Gson().fromJson(arg0.result,
									LiaoBaBean.class);
							if (type.equals("small")) {
								if (bean.getResult().size() > 0) {
									tv_syfenleismall.setVisibility(View.VISIBLE);
									liaobasmallList.addAll(bean.getResult());
								} else {
									tv_syfenleismall.setVisibility(View.GONE);
									liaobasmallList.clear();
								}
							} else {
								// Top categories are appended without clearing; each mode requests
								// them once.
								liaobaList.addAll(bean.getResult());
							}
							// In edit mode the saved post stores category names, so the matching
							// entry is found by comparing names and its id is taken from this
							// reply.
							if (flag == 1) {
								for (int i = 0; i < bean.getResult().size(); i++) {
									if (type.equals("small")) {
										if (commonbean.getResult().getLtype2()
												.equals(bean.getResult()
														.get(i).getStaname())) {
											tv_syfenleismall
													.setVisibility(View.VISIBLE);
											tv_syfenleismall.setText(bean
													.getResult().get(i)
													.getStaname());
											class2Id = bean.getResult().get(i)
													.getId();
										}
									} else {
										if (commonbean
												.getResult()
												.getLtype()
												.equals(bean.getResult().get(i)
														.getStaname())) {
											tv_syfenlei
													.setText(bean.getResult()
															.get(i).getStaname());
											classId = bean.getResult().get(i)
													.getId();

											// When the post has a subcategory name, the matching
											// top category's subcategories are requested in turn,
											// and that second reply selects class2Id the same way.
											if (!commonbean.getResult()
													.getLtype2().equals("")) {
												tv_syfenleismall
														.setVisibility(View.VISIBLE);
												ShowLiaoTypeMessage("small",
														classId);
											}
										}
									}
								}
							}
							// Final visibility depends only on whether subcategories are loaded,
							// overriding the earlier settings in this callback.
							if (liaobasmallList.size() <= 0) {
								tv_syfenleismall.setVisibility(View.GONE);
							} else {
								tv_syfenleismall.setVisibility(View.VISIBLE);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						dismissProgress();
					}
				});
	}

	public void ShowTypeDialog(final List<LiaoBaBean.LiaoBa> list,
			final String type) {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 引入窗口配置文件
		View layout = inflater.inflate(R.layout.formcommonlist, null);
		final ListView myListView = (ListView) layout
				.findViewById(R.id.formcustomspinner_list);
		MyAdapter adapter = new MyAdapter(this, list);
		myListView.setAdapter(adapter);
		myListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int positon, long id) {
				String name = list.get(positon).getStaname();
				// Picking a top category clears the old subcategory choice before requesting the
				// new list, so a stale ltype2 is not submitted with the new ltype.
				if (type.equals("big")) {
					classId = list.get(positon).getId();
					tv_syfenleismall.setText("");
					class2Id = "";
					ShowLiaoTypeMessage("small", classId);
					tv_syfenlei.setText(name);
				} else {
					tv_syfenleismall.setText(name);
					class2Id = list.get(positon).getId();
				}
				// alertDialog is assigned below before the dialog is shown, so a click on a shown
				// dialog finds it set.
				if (alertDialog != null) {
					alertDialog.dismiss();
				}
			}
		});
		// Builder and dialog are kept in fields so that the click listener above can dismiss the
		// dialog.
		builder = new AlertDialog.Builder(this);
		builder.setView(layout);
		alertDialog = builder.create();
		alertDialog.show();
	}

	// 自定义一个适配器
	class MyAdapter extends BaseAdapter {
		private Context mContext;
		private List<LiaoBaBean.LiaoBa> list;

		/**
		 * Keeps the list it is given, not a copy, so the dialog shows that list's current
		 * contents.
		 */
		public MyAdapter(Context context, List<LiaoBaBean.LiaoBa> mylist) {
			this.mContext = context;
			list = mylist;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses recycled rows: a new row stores its name view in a Person tag, and a recycled row
		 * reads it back instead of searching again.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Person person;
			if (convertView == null) {
				// 获得容器
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.rtu_item, null);
				// 获得容器中的控件
				person = new Person();
				person.name = (TextView) convertView.findViewById(R.id.tv_name);
				convertView.setTag(person);
			} else {
				// 如果容器不为空 获得容器中的控件
				person = (Person) convertView.getTag();
			}
			// 获得数据设置给控件
			person.name.setText(list.get(position).getStaname().toString());
			return convertView;
		}

		class Person {
			TextView name;
		}
	}

	/**
	 * Links a downloaded picture's cache file path to its index in the post's image array.
	 */
	private class PhotoPath{
		private String path;
		public int position;
	}
}
