/*
 * Lets the user build and reorder a list of photo paths for the caller, capped at the "count"
 * extra or at 28. mphotoList holds the paths plus an empty string that marks the grid's add slot.
 * Tapping the slot opens the Album picker, and tapping a photo opens a full-screen preview. Picker
 * results replace or extend the list depending on the "type" extra, deletions arrive through
 * oneOpera, and save returns the list under result code 111. The EventBus subscription lasts from
 * onStart to onStop and closes the preview on a zoom event.
 */
package com.melledex.qizon.message;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melledex.qizon.R;
import com.melledex.qizon.adapter.PicGridViewAdapter;
import com.melledex.qizon.base.BaseActivity;
import com.melledex.qizon.callback.OneCallBack;
import com.melledex.qizon.tool.CodeNum;
import com.melledex.qizon.ui.DragSortGridView;
import com.melledex.qizon.ui.MyZoomImageView;
import com.melledex.qizon.ui.PopLookPic;
import com.sizhiyuan.zydroid.util.ZyInjector;
import com.yanzhenjie.album.Album;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 多图选择
 */

public class AlbumPhotoBaseActivity extends BaseActivity implements  OneCallBack, View.OnClickListener {

    private @ZyInjector(id = R.id.common_back)
    ImageButton back;
    private @ZyInjector(id = R.id.common_title)
    TextView tv_title;
    private @ZyInjector(id = R.id.common_right) TextView tv_right;

    private @ZyInjector(id = R.id.drag_girdview) DragSortGridView photoGridview;
    /**
     * The adapter shares this list, so in-place edits followed by notifyDataSetChanged redraw the
     * grid.
     */
    public ArrayList<String> mphotoList = new ArrayList<String>();
    public ArrayList<String> newPathList = new ArrayList<String>();
    public PicGridViewAdapter photoadapter = null;
    /**
     * -1 means the caller gave no limit, and fromAlbum and oneOpera then use 28.
     */
    private int offerCount = -1;
    public String type;
    /**
     * The index of the photo placed first on save; with the default 0 the order is unchanged.
     */
    public int pos=0;
    private PopLookPic popLookPic;

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with the unregister in onStop, so zoom events arrive only while
        // the screen is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_albumpic);
        tv_title.setText("选择照片");
        showRight("保存");
        back.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        // type is later compared with equals against "add" and "edit", so the extra has to be
        // supplied.
        type=getIntent().getStringExtra("type");//add,edit
        if (getIntent().hasExtra("count")) {
            // 照片最多数量
            offerCount = getIntent().getIntExtra("count", -1);
        }
        if (getIntent().hasExtra("albums")) {
            // The caller's list replaces the default one before the adapter is built on it.
            mphotoList = getIntent().getStringArrayListExtra("albums");
        }
        reinitializeAdapter();
    }

    private void reinitializeAdapter() {
        // This activity is passed in as the deletion callback and as the click listener.
        photoadapter = new PicGridViewAdapter(this,mphotoList,this,this);
        photoGridview.setDragModel(1);
        photoGridview.setAdapter(photoadapter);

        photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty path is the add slot, not a photo.
                if (mphotoList.get(position).equals("")) {
                    //去相册选择
                    fromAlbum();
                } else {
                    //点击图片查看大图
                    if (popLookPic==null) {
                        // The preview is created on the first photo tap and reused after that.
                        popLookPic = new PopLookPic(AlbumPhotoBaseActivity.this);
                        popLookPic.init();
                    }
                    popLookPic.showPop(LayoutInflater.from(AlbumPhotoBaseActivity.this).inflate(R.layout.activity_albumpic, null), mphotoList, position, new PopLookPic.MySaveOnClickListener() {
                        @Override
                        public void onSaveClick(int position) {
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CodeNum.Request_Album) {
            if (resultCode == RESULT_OK) {
                ArrayList<String> takeSuss = Album.parseResult(data);
                // Add mode rebuilds the list as the add slot followed by the picked paths; for
                // example, a result of [a, b] gives ["", a, b]. Edit mode appends the picked paths
                // after the existing entries.
                if (type.equals("add")){
                    mphotoList.clear();
                    mphotoList.add("");
                    mphotoList.addAll(takeSuss);
                }else if(type.equals("edit")){
                    mphotoList.addAll(takeSuss);
                }
            } else if (resultCode == RESULT_CANCELED) {
                // 用户取消了操作。
                Log.e("album","取消了操作~");
            }
            // This also runs on cancel, when the list has not changed.
            photoadapter.notifyDataSetChanged();
        }
    }


    /**
     * 相册选择
     */
    public void fromAlbum() {
        // size counts the add slot, hence the +1. With a limit of 9, the slot plus 4 photos gives
        // 9 + 1 - 5 = 5 more; the slot plus 9 photos gives 0, which shows the message and returns.
        int size = mphotoList.size();
        int selectableCount = 0;
        if (offerCount != -1) {
            selectableCount = offerCount + 1 - size;
            if (selectableCount <= 0) {
                Tmsg("最多选择" + offerCount + "张图片");
                return;
            }
        } else {
            selectableCount = 28 + 1 - size;
            if (selectableCount <= 0) {
                Tmsg("最多选择" + 28 + "张图片");
                return;
            }
        }
        // Add mode passes the current list as checked because the result replaces the list; edit
        // mode starts unchecked and its result is appended.
        if(type.equals("add")){
            Album.album(this)
                    .selectCount(selectableCount)
                    .columnCount(3)
                    .camera(true)
                    .checkedList(mphotoList)
                    .start(CodeNum.Request_Album);
        }else{
            Album.album(this)
                    .selectCount(selectableCount)
                    .columnCount(3)
                    .camera(true)
                    .start(CodeNum.Request_Album);
        }
    }



    /*删除图片*/
    @Override
    public void oneOpera(int position) {
        //删除照片
       if (mphotoList.size()==(offerCount != -1 ? offerCount : 28) &&  !mphotoList.contains("")) {
           // When the list is full and holds no add slot, a slot is appended before the removal so
           // the grid can add again. For example, with a limit of 9 and 9 photos, the list grows
           // to 10 entries and then drops back to 8 photos plus the slot.
           mphotoList.add(mphotoList.size(),"");
        }
        mphotoList.remove(position);
        photoadapter.notifyDataSetChanged();
    }

    //放大后不再放大，触摸可以返回上一页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MyZoomImageView.ZoomEvent event) {
        // popLookPic exists once a photo has been tapped, and the event comes from the zoom view
        // inside that preview.
        popLookPic.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_back:
                finish();
                break;

            case R.id.common_right:
                //确认保存编辑
                ArrayList<String> mphotoList2=new ArrayList<>();
                // Save builds a copy whose first entry is the item at pos, followed by the whole
                // list, then removes the older copy at pos+1. For example, pos 2 with [x, y, z]
                // gives [z, x, y, z] and then [z, x, y]. With pos -1 the list is copied unchanged.
                for (int i=0;i<mphotoList.size();i++){
                    if (i==pos){
                        mphotoList2.add(mphotoList.get(i));
                    }
                }
                mphotoList2.addAll(mphotoList);
                if(pos!=-1){
                   mphotoList2.remove(pos+1);
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("list", mphotoList2);
                    // The caller reads the list under the "list" key with result code 111.
                    setResult(111, intent);
                    finish();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }
}
