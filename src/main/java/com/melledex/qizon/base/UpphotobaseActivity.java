/*
 * Screens extend this class to collect up to limitPhotoNum photos. After setContentView they call
 * InitPhotoGridview, which binds UpPhotoAdapter to mphotoList. Tapping the add cell runs
 * selectImage, whose choice starts an ImageChooserManager; onActivityResult passes the answer to
 * that manager, whose listener, onImageChosen, inserts the path and redraws the grid. DeleteClick
 * removes a photo and brings the add cell back. The save and restore methods carry the list, the
 * limit and the chooser state across recreation.
 */
package com.melledex.qizon.base;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.kbeanie.imagechooser.api.ChosenImage;
import com.kbeanie.imagechooser.api.ImageChooserListener;
import com.kbeanie.imagechooser.api.ImageChooserManager;
import com.melledex.qizon.R;
import com.melledex.qizon.ui.MyGridView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen base with a photo grid (gv_up_photo) for uploads. mphotoList holds the chosen file paths
 * followed by "" for the add cell, which is dropped once limitPhotoNum photos are chosen. Tapping
 * the add cell takes or picks a photo; tapping a photo removes it.
 */
public class UpphotobaseActivity extends BaseActivity implements ImageChooserListener
{
    private static final String TAG = "UpphotobaseActivity";
    private ImageChooserManager imageChooserManager;
    public ArrayList<String> mphotoList = new ArrayList<>();
    public UpPhotoAdapter photoadapter = null;
    /**
     * Defaults to six. onImageChosen drops the add cell when the photo count reaches this value,
     * so set it before any photos are added.
     */
    private int limitPhotoNum = 6;
    private MyGridView photoGridview;
    public int getLimitPhotoNum() {
        return limitPhotoNum;
    }
    public void setLimitPhotoNum(int limitPhotoNum) {
        this.limitPhotoNum = limitPhotoNum;
    }
    /**
     * filePath is the path returned by the chooser and chooserType is the chosen request type.
     * Both are kept so that a manager rebuilt after recreation can finish the same request.
     */
    private String filePath;
    private int chooserType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the keyboard starts hidden on these screens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
    }
    public void InitPhotoGridview(){
        // 初始化照片适配器
        mphotoList.clear();
        // Resetting the list to just the add cell means a second call discards the chosen photos.
        // photoadapter stays null until this runs, and onImageChosen and DeleteClick both use it.
        mphotoList.add("");
        photoGridview = (MyGridView) findViewById(R.id.gv_up_photo);
        photoadapter = new UpPhotoAdapter(this, mphotoList);
        photoGridview.setAdapter(photoadapter);
        photoGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The empty string marks the add cell; any other entry is a photo path, and
                // tapping it deletes that photo.
                if ("".equals(mphotoList.get(position))) {
                    selectImage();
                } else {
                    DeleteClick(position);
                }
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK) {
            if (requestCode == UpphotoBaseFragment.REQUEST_PICK || requestCode == UpphotoBaseFragment.REQUEST_CAPTURE) {
                // The manager field is not saved in the bundle, so if the screen was recreated
                // while the camera or album was open, it is null here and is rebuilt from the
                // saved type and path.
                if (imageChooserManager == null) {
                    reinitializeImageChooser();
                }
                imageChooserManager.submit(requestCode, data);
            }
        }
    }
    private void reinitializeImageChooser() {
        imageChooserManager = new ImageChooserManager(this,
                chooserType, true);
        imageChooserManager.setImageChooserListener(this);
        imageChooserManager.reinitialize(filePath);
    }
    private void selectImage() {
        final CharSequence[] items = {"拍照", "从相册里选择"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("添加照片");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("拍照")) {
                    choose(UpphotoBaseFragment.REQUEST_CAPTURE);
                } else if (items[item].equals("从相册里选择")) {
                    choose(UpphotoBaseFragment.REQUEST_PICK);
                }
            }
        });
        builder.show();
    }
    private void choose(int type) {
        // The type is stored before choose so that onSaveInstanceState can keep it while the other
        // app is open.
        chooserType = type;
        imageChooserManager = new ImageChooserManager(this, type, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            filePath = imageChooserManager.choose();
        } catch (Exception e) {
            e.printStackTrace();
            // If the camera or album cannot be started, filePath is left null and a toast tells
            // the user.
            filePath = null;
            Toast.makeText(this, "无法打开相机或相册", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onSaveInstanceState (Bundle outState){
        outState.putInt("limitPhotoNum", limitPhotoNum);
        // Saved as an ArrayList of paths, with the add-cell empty string included, so the grid
        // comes back in the same order.
        outState.putStringArrayList("mphotoList", mphotoList);
        outState.putString("media_path", filePath);
        outState.putInt("chooser_type", this.chooserType);
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        if (savedInstanceState.containsKey("chooser_type")) {
            chooserType = savedInstanceState.getInt("chooser_type");
        }
        if (savedInstanceState.containsKey("limitPhotoNum")) {
            limitPhotoNum = savedInstanceState.getInt("limitPhotoNum", 1);
        }
        if (savedInstanceState.containsKey("media_path")) {
            filePath = savedInstanceState.getString("media_path");
        }
        if (savedInstanceState.containsKey("mphotoList")) {
            // The adapter keeps the list object, so the saved paths are copied into it.
            mphotoList.clear();
            mphotoList.addAll(savedInstanceState.getStringArrayList("mphotoList"));
            // onRestoreInstanceState runs after onCreate, so a grid set up there already holds
            // this list and only needs redrawing.
            if (photoadapter != null) {
                photoadapter.notifyDataSetChanged();
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
    @Override
    public void onError(String reason) {
        // Errors from the chooser are only logged; the grid is left unchanged.
        Log.i(TAG, "onError------------" + reason);
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // The list and the adapter are changed on the UI thread, whatever thread the chooser
        // reports from.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (image != null) {
                    // The new photo goes before the add cell, which is dropped once the limit is
                    // reached.
                    mphotoList.add(
                            mphotoList.size() - 1, image.getFileThumbnail());
                    // Example with a limit of 6: [p1..p5, ""] becomes [p1..p6, ""], of size 7.
                    // Since 7 - 1 equals 6, the trailing add cell is removed and six photos
                    // remain.
                    if (mphotoList.size() - 1 == limitPhotoNum) {
                        mphotoList.remove(mphotoList.size() - 1);
                    }
                    photoadapter.notifyDataSetChanged();
                } else {
                    Log.i(TAG, "Chosen Image: Is null");
                }
            }
        });

    }
    public void DeleteClick(int pos) {
        // A full grid has no add cell; it comes back when a photo is removed.
        if (mphotoList.size() == limitPhotoNum) {
            // With five photos plus the add cell, size 6 also equals a limit of 6, but the last
            // entry is already empty, so nothing is added.
            if (!"".equals(mphotoList
                    .get(mphotoList.size() - 1))) {
                mphotoList.add(
                        mphotoList.size(), "");
            }
        }
        // Example with a limit of 6 and six photos: the added empty entry makes seven, and
        // removing pos leaves five photos followed by the add cell.
        mphotoList.remove(pos);
        photoadapter.notifyDataSetChanged();
    }

    // 上传照片适配器=======================================
    public class UpPhotoAdapter extends BaseAdapter {
        /**
         * This is the same list object as mphotoList, so the activity's changes show after
         * notifyDataSetChanged.
         */
        private List<String> mList;

        private Context context;

        public UpPhotoAdapter( Context context,List<String> shangjiaList) {
            this.context = context;
            mList = shangjiaList;
        }

        @Override
        public int getCount() {
            // The add cell is counted too, so three photos below the limit make four cells.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each call inflates a fresh cell rather than reusing convertView, so nothing from an
            // earlier position carries over.
            View view1 = LayoutInflater.from(context).inflate(
                    R.layout.item_uploadphotoshow, null);

            ImageView iv_image_photo = (ImageView) view1
                    .findViewById(R.id.iv_photo);
            String path = mList.get(position);
            // The empty entry shows the add drawable; a path is loaded by Picasso from the local
            // file and scaled to fit inside the cell.
            if ("".equals(path)) {
                iv_image_photo.setImageResource(R.drawable.upphoto_add);
            } else {
                Picasso.with(context)
                        .load(Uri.fromFile(new File(path)))
                        .fit().centerInside()
                        .into(iv_image_photo);
            }

            return view1;
        }}
}
