/*
 * Collects a feedback message, a contact phone number and up to three photos, then sends them.
 * pathList index 0 holds an empty-string placeholder used as the add tile, and picked paths are
 * appended after it. On submit, input is validated and any photos are uploaded first; the returned
 * img_val is then passed to the feedback post. Without photos, the feedback is posted directly. A
 * successful post shows the server text and closes the screen. EventBus registration spans onStart
 * to onStop so a zoom event can close the preview.
 */
package com.melledex.qizon.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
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
import com.melledex.qizon.adapter.PhotoRecycleAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.base.ToImg;
import com.melledex.qizon.bean.MessageBean;
import com.melledex.qizon.bean.PicMessBean;
import com.melledex.qizon.intface.TwoCallBack;
import com.melledex.qizon.tool.CodeNum;
import com.melledex.qizon.tool.PersistentCookieStore;
import com.melledex.qizon.ui.MyZoomImageView;
import com.melledex.qizon.ui.PopLookPic;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumWrapper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedBackActivity extends BaseActivity implements TwoCallBack, View.OnClickListener {

    @ZyInjector(click = "onClick",id=R.id.btn_submit) Button btn_submit;
    @ZyInjector(id=R.id.et_tousucontent) EditText et_content;
    @ZyInjector(id=R.id.et_telephone) EditText et_telephone;

    @ZyInjector(id = R.id.photo_recyclerView)RecyclerView photo_recycleView;
    /**
     * The adapter is built on pathList itself, so each change to the list is followed by
     * notifyDataSetChanged.
     */
    private PhotoRecycleAdapter photoAdapter;

    private PopLookPic popLookPic;
    /**
     * Filled from the inputs in postImg and read later by toFeedBack, possibly after the image
     * upload round trip.
     */
    private String content="", phone="";
    private ArrayList<String> pathList=new ArrayList<>();

    @Override
    protected void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so events are received only while the
        // activity is started.
        EventBus.getDefault().register(this);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        setTitle("意见反馈");
        initGridView();
    }

    public void initGridView(){
        // 设置图片的默认添加小图标
        pathList.add("");
        // The placeholder must stay first: left() treats position 0 as the add action, and the
        // upload skips empty strings.
        photoAdapter = new PhotoRecycleAdapter(mcontext,pathList,"feedback",this);

        //LinearLayoutManager 不写的话  默认为纵向排列
        photo_recycleView.setLayoutManager(new LinearLayoutManager(mcontext,LinearLayoutManager.HORIZONTAL,false));
        photo_recycleView.setAdapter(photoAdapter);
    }

    /**
     * selectCount counts the placeholder: with only it present, 4 - 1 = 3 photos may be picked;
     * after two picks, 4 - 3 = 1.
     */
    public void fromAlbum(){
        ((AlbumWrapper) Album.album(this) // 传入Activity。
                .toolBarColor(Color.rgb(6, 6, 6)) // Toolbar 颜色。
                .statusBarColor(Color.rgb(6, 6, 6)) // 状态栏颜色。
                .navigationBarColor(Color.rgb(0, 0, 0)) // 虚拟键颜色。
                .title("图库") // 标题。
                .selectCount(4 - pathList.size()) // 总共最多三张图片。
                .columnCount(3) // 相册展示列数。
                .camera(true)) // 是否有拍照功能。
                .start(CodeNum.Request_Album);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For album requests the adapter is refreshed whatever the result code; only RESULT_OK
        // appends the returned paths.
        if (requestCode == CodeNum.Request_Album) {
            if (resultCode == RESULT_OK) {
                // 这里是存放选中的图片的地址集合。
                ArrayList<String> takeSuss = Album.parseResult(data);
                for(int i=0;i<takeSuss.size();i++){
                    pathList.add(takeSuss.get(i));
                }
            }
            photoAdapter.notifyDataSetChanged();
        } else if (resultCode == RESULT_CANCELED) {
            Log.e("album","取消了操作~");
        }
    }

    private void toFeedBack(String picresult) {
        showProgress();
        HttpUtils http=new HttpUtils();
        // The persistent cookie store sends saved cookies with this request.
        PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
        http.configCookieStore(cookieStore);
        RequestParams params = new RequestParams();
        params.addBodyParameter("content" , content);
        params.addBodyParameter("phone" , phone);
        // img_val is sent only when the upload returned a non-empty value.
        if(!"".equals(picresult)){
            params.addBodyParameter("img_val",picresult);
        }


        http.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/User/FeedBack", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("feedback",responseInfo.result);
                dismissProgress();
                Gson gson = new Gson();
                MessageBean messageBean = gson.fromJson(responseInfo.result, MessageBean.class);
                // Success shows the server's result text and finishes the activity; any other
                // status keeps the form open for another try.
                if (messageBean.status == 200) {
                    Tmsg(messageBean.getResult());
                    finish();
                } else {
                    Tmsg(messageBean.getErrmessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                dismissProgress();
                Tmsg("提交失败，请检查网络");
            }
        });

    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyZoomImageView.ZoomEvent event) {
        // A ZoomEvent from the image viewer closes the preview popup opened in left().
        popLookPic.dismiss();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_submit:
                postImg();
                break;
        }
    }

    public void postImg(){
        content = et_content.getText().toString();
        phone = et_telephone.getText().toString();
        // The checks run in order and stop at the first failure: empty content, then empty phone,
        // then phone format.
        if(content.equals("")){
            Tmsg("请输入您想说的话");
        }else if (phone.equals("")){
            Tmsg("请留下您的联系方式");
        }else if (!(phone.length() >= 11 && isMobile(phone))) {
            Tmsg("请输入正确的联系方式");
        }else{
            int photoCount=0;
            // Counts the real photos, skipping the empty placeholder.
            for(int i=0;i<pathList.size();i++){
                if(!pathList.get(i).equals("")){
                   photoCount++;
                }
            }
            if(photoCount<=0){
                toFeedBack("");
            }else {
                HttpUtils http=new HttpUtils();
                PersistentCookieStore cookieStore = new PersistentCookieStore(getApplicationContext());
                http.configCookieStore(cookieStore);
                showProgress();
                RequestParams params = new RequestParams();
                for(int i=0;i<pathList.size();i++){
                    if(!pathList.get(i).equals("")){
                        // Part names use the list index, so for ["", a, b] the parts are Pic1 and
                        // Pic2; each path is passed through ToImg.scal first.
                        params.addBodyParameter("Pic"+i , ToImg.scal(pathList.get(i)));
                    }
                }

                http.send(HttpRequest.HttpMethod.POST, "https://www.app-server.example/App/User/uploadBackImg", params, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        dismissProgress();
                        Log.e("-----img-----",responseInfo.result);
                        Gson gson = new Gson();
                        PicMessBean picMessBean = gson.fromJson(responseInfo.result, PicMessBean.class);
                        if (picMessBean.getStatus() == 200) {
                            PicMessBean.ResultBean resultBean=picMessBean.getResult();
                            // A null img_val becomes "", which toFeedBack treats as a post with no
                            // images.
                            String imgValue=resultBean.getImg_val()==null?"":resultBean.getImg_val();
                            toFeedBack(imgValue);
                        } else {
                            Tmsg(picMessBean.getErrmessage());
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        dismissProgress();
                    }
                });
            }
        }

    }

    @Override
    public void left(int position) {
        // Position 0 is the add tile. A size of 4 means the placeholder plus three photos, which
        // is the limit; any other position opens the preview at that index.
        if (position == 0) {
            // 跳转去选择图片
            if(pathList.size()>=4){
                Tmsg("最多传入三张图片");
                return;
            }
            fromAlbum();
        } else {
            // The popup is created and initialised once, then reused on later taps.
            if (popLookPic == null) {
                popLookPic = new PopLookPic(this);
                popLookPic.init();
            }
            popLookPic.showPop(LayoutInflater.from(this).inflate(R.layout.activity_feedback, null), pathList,position,new PopLookPic.MySaveOnClickListener() {
                @Override
                public void onSaveClick(int position1) {
                }
            });
        }
    }

    @Override
    public void right(int position) {
        // Removes the tapped entry from the shared list, then refreshes the adapter so the row
        // disappears.
        pathList.remove(position);
        photoAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
    /**
     * 验证手机格式
     */
    public static boolean isMobile(String number) {
        // matches() requires the whole string to fit, so only strings of exactly 11 digits
        // starting with 1 and then 3–9 pass.
        String num = "[1][3456789]\\d{9}";// "[1]"代表第1位为数字1，"[3456789]"代表第二位可以为3、4、5、6、7、8、9，"\\d{9}"代表后面是可以是0～9的数字，有9位。
        if (TextUtils.isEmpty(number)) {
            return false;
        } else {
            return number.matches(num);// matches()用整个字符串与regex匹配，匹配成功了返回true
        }
    }
}
