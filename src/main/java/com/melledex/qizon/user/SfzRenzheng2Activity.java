/*
 * Runs an image verification screen. On start it asks the server for the current review status.
 * For flag "3" it shows the stored image, its review state and any rejection reason, and locks the
 * screen once the image is approved or pending. A new image, from the base class's loadPhoto hook
 * or an activity result with request code 732, is previewed and uploaded at once by loadPhoto3,
 * which stores the server's returned path in url. The submit button sends that url through
 * loadPhoto2 and closes the screen on status 200. The fields headphoto1 (local file) and url
 * (uploaded path) carry state between these steps, and an empty url blocks submission.
 */
package com.melledex.qizon.user;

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
import com.melledex.qizon.base.ToImg;
import com.melledex.qizon.base.UpphotoBase2Fragment;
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

/**
 * Each network call builds its own HttpUtils configured with a PersistentCookieStore made from the
 * application context, and its callbacks update the views directly.
 */
public class SfzRenzheng2Activity extends UpphotoBase2Fragment implements View.OnClickListener {

    private Button rzBtn;

    @ZyInjector(id=R.id.title)
    private TextView title;
    @ZyInjector(id=R.id.tv_des)
    private TextView tv_des;
    @ZyInjector(id=R.id.tv_state)
    private TextView tv_state;
    @ZyInjector(id=R.id.tv_reason)
    private TextView tv_reason;

    /**
     * Local path of the current image, where empty means none; set from the picker, the result
     * intent or the downloaded copy, and cleared when an upload fails.
     */
    private String headphoto1 = "";
    /**
     * Value of the "flag" intent extra; "2" and "3" choose the description text, and only "3"
     * shows the stored review state.
     */
    private String flag;
    private ImageView  sfzImg1;
    /**
     * Set to 1 once the server reports a non-empty review state.
     */
    int in = 0;//默认0 有值显示 1
    /**
     * Server-side path returned by the last successful upload; cleared at the start of every
     * upload, so submitting only proceeds after the latest upload succeeded.
     */
    String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sfz_renzheng2);

        setTitle("身份证认证");
        sfzImg1 = (ImageView)findViewById(R.id.sfzImg1);
        rzBtn = (Button)findViewById(R.id.btn_outlogin);

        sfzImg1.setOnClickListener(this);

        rzBtn.setOnClickListener(this);

        // The "title" extra replaces the fixed title set above, both as the window title and in
        // the title view.
        setTitle(getIntent().getStringExtra("title"));

        title.setText(getIntent().getStringExtra("title"));

        flag = getIntent().getStringExtra("flag");
        // Flags other than "2" and "3" keep the description text from the layout.
        if("2".equals(flag)){
            tv_des.setText("请上传手持身份证照片，要求照片清晰,能辨别身份证上的文字和您本人。照片上传后，请等待管理员24小时内审核！");
        }else if("3".equals(flag)){
            tv_des.setText("请上传营业执照清晰的扫描件或数码照片，17:00前提交的申请将在当天完成审核，审核电话:0400-1234567！");
        }

        // Runs after all views are wired, because the response callback writes to them.
        selMessage();
    }

    public void selMessage(){
        HttpUtils http = new HttpUtils();
        //设置cookie
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        http.send(HttpRequest.HttpMethod.POST, "https://www.api.example/App/User/attestationStatus", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("result", responseInfo.result);
                try {
                    Gson gson = new Gson();
                    RenzhengBean resultJson= gson.fromJson(responseInfo.result, RenzhengBean.class);

                    // A status other than 200, or a parse failure caught below, leaves the screen
                    // as laid out.
                    if (resultJson.getStatus() ==200) {
                        // Only flag "3" with at least one stored image shows a state; for example
                        // flag "2" skips this whole block, including the image preview below.
                        if(flag.equals("3") && resultJson.getResult().getRz03img().size()>0){
                            tv_state.setVisibility(View.VISIBLE);
                            String state = resultJson.getResult().getRz03();

                            // An empty state means no review yet, so the state view becomes
                            // visible but keeps its layout text.
                            if(!state.equals("")) {
                                in = 1;
                                // "0" (rejected) leaves the button active so a new image can be
                                // sent, while "1" (approved) and "2" (pending) lock the screen
                                // through sfz_v.
                                if (state.equals("0")) {
                                    tv_state.setText("审核状态：不通过");
                                    tv_reason.setVisibility(View.VISIBLE);
                                    tv_reason.setText("拒绝原因：" + resultJson.getResult().getCause3());
                                    tv_des.setText("支持2M以内的jpg文件,请上传营业执照副本的数码照片或者扫描件，非新成立的，需要盖年检章。上传后请等待管理员24小时内审核！");

                                } else if (state.equals("1")) {
                                    tv_state.setText("审核状态：通过");
                                    sfz_v();
                                } else if (state.equals("2")) {
                                    tv_state.setText("审核状态：等待审核");
                                    tv_des.setVisibility(View.GONE);
                                    sfz_v();
                                }
                            }

                        // The enclosing check already guarantees a non-empty list, so this shows
                        // the first stored image, addressed from the server root, and downloads a
                        // local copy.
                        if(resultJson.getResult().getRz03img().size()>0) {
                            ImageUtils.showImage(mcontext, "https://www.api.example/" + resultJson.getResult().getRz03img().get(0), sfzImg1);
                            toBaseHeadPic(resultJson.getResult().getRz03img().get(0));
                        }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
            }
        });
    }

    /**
     * Makes the screen read-only by hiding the submit button and disabling taps on the image that
     * would open the picker.
     */
    public void sfz_v(){
        rzBtn.setVisibility(View.GONE);
        sfzImg1.setEnabled(false);
    }

    /**
     * Downloads the stored image into the disk cache under a name made from the current time in
     * milliseconds. On success headphoto1 points at that file, but url is not set, so submitting
     * still needs a fresh upload.
     */
    public void toBaseHeadPic(String images) {
        final PhotoPath mpath = new PhotoPath();
        mpath.setPosition(0);
        String photopathcathe = StaticUtil.getDiskCacheDir(mcontext) + "/"
                + System.currentTimeMillis() + ".jpg";
        mpath.setPath(photopathcathe);
        HttpUtils http = new HttpUtils();
        http.download("https://www.api.example/"+images,
                photopathcathe, true, false,
                new RequestCallBack<File>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                    }

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        Log.e("download", responseInfo.result.getPath());
                        dismissProgress();

                        // Only a successful download updates headphoto1; on failure it keeps its
                        // previous value.
                        headphoto1 = mpath.getPath();
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismissProgress();
                    }
                });


    }


    @Override
    public void onClick(View view){
        switch(view.getId()) {

            // selectImage is inherited from the base class.
            case R.id.sfzImg1:
                selectImage();
                break;
            // These ids open the album picker with request codes 1002 and 999; onActivityResult
            // acts only on 732.
            case R.id.sfzImg2:
                Album.album(this)
                        .camera(true) // Whether the camera function is supported.
                        .columnCount(3)
                        .selectCount(1) // Number of pictures that can be selected.
                        .start(1002);

                break;
            case R.id.sfzImg3:
                Album.album(this)
                        .camera(true) // Whether the camera function is supported.
                        .columnCount(3)
                        .selectCount(1) // Number of pictures that can be selected.
                        .start(999);

                break;
            case R.id.btn_outlogin:
                // An empty url means no upload has succeeded since the last one started, so the
                // user is asked for an image instead of submitting.
                if("".equals(url)){
                    Toast.makeText(SfzRenzheng2Activity.this,"请上传营业执照照片",Toast.LENGTH_SHORT).show();
                }else{
                    loadPhoto2();
                }
                break;
            default:break;
        }
    }

    @Override
    public void loadPhoto() {
        showProgress();
        headphoto1 = getMphotofilePath();
        ImageUtils.showImageFile(mcontext,ToImg.scal(headphoto1),
                sfzImg1, R.drawable.yingyezhizhao_img);

        loadPhoto3();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without a choice can return null data, and returning here keeps the code
        // below from reading it.
        if (null ==data) {
            return;
        }
        switch (requestCode) {
            case 732:
                if (resultCode == RESULT_OK) {
                    ArrayList<String> takeSuss = data.getStringArrayListExtra("selector_results");
                    assert takeSuss != null;
                    // With an empty list headphoto1 keeps its previous path, which is then
                    // previewed and uploaded again.
                    if (takeSuss.size() > 0){
                        headphoto1 = takeSuss.get(0);
                    }
                    ImageUtils.showImageFile(mcontext,ToImg.scal(headphoto1),
                            sfzImg1, R.drawable.yingyezhizhao_img);

                    loadPhoto3();
                } else if (resultCode == RESULT_CANCELED) {
                    Log.e("album", "取消了操作~");
                }
                break;
        }
    }

    /**
     * Submits the uploaded path as "picture" with flag "rz03". Status 200 shows the server's
     * message and closes the screen; any other status shows its error message and stays.
     */
    public void loadPhoto2() {
        HttpUtils http = new HttpUtils();
        //设置cookie
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();

        params.addBodyParameter("picture",url);
        params.addBodyParameter("flag","rz03");

        http.send(HttpRequest.HttpMethod.POST, "https://www.api.example/App/User/photo_authentication", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("result", responseInfo.result);
                try {
                    Gson gson = new Gson();
                    MessageBean resultJson= gson.fromJson(responseInfo.result, MessageBean.class);
                    if (resultJson.getStatus() ==200) {
                        WinToast.makeText(mcontext, resultJson.getResult()).show();

                       finish();

                    } else {
                        WinToast.makeText(mcontext, resultJson.getErrmessage()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

                dismissProgress();
            }
        });
    }

    /**
     * Uploads the file at headphoto1 as the multipart field "file", tagged with "rz" = "rz03img".
     */
    public void loadPhoto3() {

        HttpUtils http = new HttpUtils();
        //设置cookie
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        showProgress();
        RequestParams params = new RequestParams();
        // Clearing url first means that until this request succeeds, the submit button reports a
        // missing image instead of sending an older path.
        url = "";
        params.addBodyParameter("file", new File(headphoto1));
        params.addBodyParameter("rz","rz03img");
        http.send(HttpRequest.HttpMethod.POST, "https://www.api.example/App/User/uploadAttestation", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                dismissProgress();
                Log.e("result", responseInfo.result);
                try {
                    Gson gson = new Gson();
                    MessageBean resultJson= gson.fromJson(responseInfo.result, MessageBean.class);
                    if (resultJson.getStatus() ==200) {
                        // The server's result string is the stored path that loadPhoto2 later
                        // submits.
                        url = resultJson.getResult();

                    } else {
                        // A rejected upload resets both the local path and the preview to the
                        // placeholder, and url stays empty from the start of the call.
                        headphoto1 = "";
                        sfzImg1.setImageResource(R.drawable.yingyezhizhao_img);
                        WinToast.makeText(mcontext, resultJson.getErrmessage()).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
                // A failed request is handled like a rejected one: the local path and preview are
                // reset and a fixed upload-failed message is shown.
                headphoto1 = "";
                sfzImg1.setImageResource(R.drawable.yingyezhizhao_img);
                WinToast.makeText(mcontext, "图片上传失败").show();
            }
        });

    }
}
