/*
 * Lets the user either edit an existing post or write a reply, with text and up to six photos, and
 * sends it to the server in two steps. The "flag" extra picks the mode. With "0" (edit), the
 * current text and image URLs are fetched first, the images are downloaded into the disk cache and
 * added to the inherited photo grid. With any other value it is a reply. On submit, the non-empty
 * grid paths are uploaded first, and the string that upload returns is passed as Pic to either the
 * edit request or the reply request. The post, upload, edit and reply requests each carry a
 * PersistentCookieStore built from the application context.
 */
package com.melledex.qizon.sylba;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.melledex.qizon.R;
import com.melledex.qizon.base.UpphotobaseActivity;
import com.melledex.qizon.bean.LiaoMessBean;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.tool.StaticUtil;
import com.melledex.qizon.ui.WinToast;
import com.sizhiyuan.zydroid.util.ZyInjector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LiaoBaReplyActivity extends UpphotobaseActivity implements View.OnClickListener{
    @ZyInjector(id = R.id.et_sycontent)
    private EditText et_sycontent;
    @ZyInjector(id = R.id.btn_sysubmit, click = "onClick")
    private Button btn_othersubmit;
    /**
     * content is read from the text box in toPostPic and reused by the edit or reply request. id
     * is the "id" extra: the post being edited, and also the value handed back to the caller after
     * a reply. liaoId is the "lid" extra, sent as LID when replying.
     */
    private String content, id, liaoId;
    private String flag;
    /**
     * Counts finished image downloads, failures as well as successes, so the grid is filled only
     * once every download has ended.
     */
    private int photonum = 0;
    /**
     * One entry per image, in URL order; an entry whose download failed is removed before the grid
     * is filled.
     */
    private List<PhotoPath> photopathList = new ArrayList<PhotoPath>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liaobareply);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        flag = getIntent().getStringExtra("flag");
        liaoId = getIntent().getStringExtra("lid");
        id = getIntent().getStringExtra("id");
        // Edit mode: the title changes and the existing text and pictures for this id are loaded
        // from the server.
        if (flag.equals("0")){
            setTitle("修改评论");
            selPaperById(id);
        }else{
            setTitle("回复");
        }
        // The limit is set before the inherited grid is set up, and the fill step in selPaperById
        // compares against it.
        setLimitPhotoNum(6);
        super.InitPhotoGridview();
    }
    /**
     * Fetches the post by id, puts its text into the box and starts one download per image URL.
     * Each file goes into the disk cache under a name built from the current time and the index,
     * e.g. index 2 at time T gives T_2.jpg, so images of one call never share a file.
     */
    public void selPaperById(String Id){
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("liao_id",Id);
        http.send(HttpRequest.HttpMethod.POST, "https://www.app-service.example/App/User/eLiao", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> response) {
                dismissProgress();
                Log.e("class", response.result);
                try {
                    final LiaoMessBean commonbean = new Gson().fromJson(response.result, LiaoMessBean.class);
                    et_sycontent.setText(commonbean.getResult().getLcontent());
                    final String []images = commonbean.getResult().getLimages();
                    // With no images the loop below never runs and done() is never reached, so the
                    // second progress indicator is shown only when there are downloads to wait
                    // for.
                    if ( images.length > 0) {
                        showProgress();
                    }
                    // Reset before the downloads start, because done() compares it with
                    // images.length to detect the last one.
                    photonum = 0;
                    for (int k=0;k<images.length;k++){
                        final PhotoPath mpath = new PhotoPath();
                        mpath.position = k;
                        String photopathcathe = StaticUtil.getDiskCacheDir(mcontext)+"/"+System.currentTimeMillis()+"_"+k+".jpg";
                        mpath.path = photopathcathe;
                        photopathList.add(mpath);
                        HttpUtils http = new HttpUtils();
                        http.download(images[k], photopathcathe, true, false, new RequestCallBack<File>() {
                            @Override
                            public void onStart() {

                            }
                            @Override
                            public void onLoading(long total, long current, boolean isUploading) {
                            }
                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                Log.e("aaaaaaaa",responseInfo.result.getPath());
                                done();
                            }
                            @Override
                            public void onFailure(HttpException error, String msg) {
                                // a picture that failed is left out; the others still go in the grid
                                photopathList.remove(mpath);
                                done();
                            }
                            // once every image is downloaded or has failed, insert them before the last grid entry
                            private void done() {
                                photonum = photonum+1;
                                if (photonum==images.length){
                                    dismissProgress();
                                    // Paths go in photopathList order, which is URL order rather
                                    // than completion order, each just before the grid's last
                                    // entry. Example with limit 6, a grid holding one entry and
                                    // six images: after the sixth insert the size is 7, 7-1 equals
                                    // 6, so the last entry is dropped and the grid holds the six
                                    // pictures.
                                    for (int j=0;j<photopathList.size();j++){
                                        mphotoList.add(mphotoList.size()-1,photopathList.get(j).path);
                                        if(mphotoList.size()-1 == getLimitPhotoNum()){
                                            mphotoList.remove(mphotoList.size()-1);
                                        }
                                        photoadapter.notifyDataSetChanged();
                                    };
                                }
                            }
                        });
                    }
                }catch (Exception e){
                    // A parse error or a missing field in the reply ends up here and shows a
                    // load-failed toast.
                    e.printStackTrace();
                    WinToast.makeText(mcontext, "加载失败").show();
                }
            }
            @Override
            public void onFailure(HttpException e, String s) {
                // Only the indicator is cleared; the box stays empty and no message is shown.
                dismissProgress();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_sysubmit:
                toPostPic();
                break;
            default:
                break;
        }
    }

//取网路图片
    private class PhotoPath{
        private String path;
        public int position;
    }



    /**
     * Sends the pictures first and the text afterwards; an empty text box or an empty grid list
     * stops here with a toast and sends nothing. Each non-empty path becomes a file part named
     * "pic1" plus its 1-based index, so the first two are pic11 and pic12.
     */
    public void toPostPic(){
        content = et_sycontent.getText().toString();
        if(content.equals("")){
            WinToast.makeText(mcontext, "请填写信息内容").show();
        }else if (mphotoList.size()>0){
            HttpUtils http = new HttpUtils();
            PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
            http.configCookieStore(cookieStore);
            showProgress();
            RequestParams params = new RequestParams();
            for (int i=0;i<mphotoList.size();i++){
                if(!mphotoList.get(i).equals("")){
                    params.addBodyParameter("pic1"+(i+1) , new File(mphotoList.get(i)));
                }
            }
            http.send(HttpRequest.HttpMethod.POST, "https://www.app-service.example/App/Liao/upimg", params, new RequestCallBack<String>() {
                @Override
                public void onSuccess(ResponseInfo<String> response) {
                    dismissProgress();
                    Log.e("-----img-----", response.result);
                    // The upload's result string becomes the Pic value, and flag again decides
                    // between updating the post and posting a reply.
                    MessageBean bean = new Gson().fromJson(response.result, MessageBean.class);
                    if (flag.equals("0")){
                        toEditReoly(bean.getResult());
                    }else{
                        toSubmitOtherMessage(bean.getResult());
                    }
                }

                @Override
                public void onFailure(HttpException e, String s) {
                    dismissProgress();
                    Log.e("========", s);
                }
            });
        }else {
            WinToast.makeText(mcontext, "请上传图片").show();
        }

    }
    //修改回复
    public void toEditReoly(String imgpath){
        // Updates post id with the saved content and picture value. The activity closes only when
        // the server result contains "成功"; any other result text is shown as a toast.
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        params.addBodyParameter("liao_id", id);
        String url = "User/esLiao";
        params.addBodyParameter("lcontent", content);
        params.addBodyParameter("Pic", imgpath);
        http.send(HttpRequest.HttpMethod.POST, "https://www.app-service.example/App/"+url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("-other", responseInfo.result);
                MessageBean bean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                if (bean.getResult().contains("成功")){
                    finish();
                }else{
                    WinToast.makeText(mcontext,bean.getResult()).show();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                dismissProgress();
            }
        });
    }

    //回复
    public void toSubmitOtherMessage(String imgpath){
        HttpUtils http = new HttpUtils();
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        // Posts the reply under liaoId. On success the caller receives result code 1 with the "id"
        // extra passed back, and the activity closes; any other result text is shown as a toast.
        params.addBodyParameter("LID", liaoId);
        params.addBodyParameter("content", content);
        params.addBodyParameter("Pic", imgpath);
        http.send(HttpRequest.HttpMethod.POST, "https://www.app-service.example/App/Liao/Reply", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("-reply", responseInfo.result);
                MessageBean bean = new Gson().fromJson(responseInfo.result, MessageBean.class);
                if (bean.getResult().contains("成功")){
                    Intent data = new Intent();
                    data.putExtra("id", id);
                    LiaoBaReplyActivity.this.setResult(1, data);
                    finish();
                }else{
                    WinToast.makeText(mcontext,bean.getResult()).show();
                }
            }
            @Override
            public void onFailure(HttpException error, String msg) {
                dismissProgress();
            }
        });
    }
}
