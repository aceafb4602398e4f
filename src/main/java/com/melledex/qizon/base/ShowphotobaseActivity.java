/*
 * An activity base class that lets the user add photos to a grid through the image chooser library
 * and shows their thumbnails. selectImage offers camera or gallery. takePicture and chooseImage
 * record the chooser type and the path that choose returns, and onActivityResult passes the result
 * to the manager, rebuilding it from the saved type and path if needed. onImageChosen inserts each
 * thumbnail before the trailing empty slot. The list, the limit, the path and the chooser type are
 * saved with the instance state, so a pick can still finish after the activity is recreated.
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

public class ShowphotobaseActivity extends BaseActivity implements ImageChooserListener
{
    private static final String TAG = "UpphotobaseActivity";
    /**
     * Null after recreation until onActivityResult rebuilds it from chooserType and filePath.
     */
    private ImageChooserManager imageChooserManager;
    private boolean isActivityResultOver = false;
    /**
     * Thumbnail paths of the chosen photos, followed by one empty-string slot while fewer than
     * limitPhotoNum photos are held.
     */
    public ArrayList<String> mphotoList = new ArrayList<>();
    public UpPhotoAdapter photoadapter = null;
    /**
     * Maximum number of photos; when it is reached, onImageChosen drops the trailing empty slot.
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
     * The path from choose and the request type in use. Both are saved with the state because the
     * manager needs them to finish a pick after the activity is rebuilt.
     */
    private String filePath;
    private int chooserType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
    }
    /**
     * Must run after setContentView so that gv_up_photo exists.
     */
    public void InitPhotoGridview(){
        // 初始化照片适配器
        mphotoList.clear();
        mphotoList.add("");
        reinitializeAdapter();
    }
    private void reinitializeAdapter() {
        photoGridview = (com.melledex.qizon.ui.MyGridView) findViewById(R.id.gv_up_photo);
        photoadapter = new UpPhotoAdapter(this, mphotoList);
        photoGridview.setAdapter(photoadapter);

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful pick or capture results reach the chooser; a cancelled pick leaves the
        // list unchanged.
        if(resultCode == RESULT_OK) {
            if (requestCode == UpphotoBaseFragment.REQUEST_PICK || requestCode == UpphotoBaseFragment.REQUEST_CAPTURE) {
                // If the activity was recreated while the camera or gallery was open, the manager
                // field is null. It is rebuilt here from the restored type and path before submit.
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
        // Passes the restored path back to the manager so it can find the file it asked for.
        imageChooserManager.reinitialize(filePath);
    }
    private void selectImage() {
        final CharSequence[] items = {"拍照", "从相册里选择"};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("添加照片");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Matches on the label text, so these strings must stay the same as the ones in
                // items.
                if (items[item].equals("拍照")) {
                    takePicture();
                } else if (items[item].equals("从相册里选择")) {
                    chooseImage();
                }
            }
        });
        builder.show();
    }
    private void takePicture() {
        // The type is recorded before choose, so a recreated activity builds a manager of the same
        // kind.
        chooserType = UpphotoBaseFragment.REQUEST_CAPTURE;
        imageChooserManager = new ImageChooserManager(this,
                UpphotoBaseFragment.REQUEST_CAPTURE, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            // choose opens the camera and returns the path the library will use. If it throws, a
            // toast is shown and filePath keeps its previous value.
            filePath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }
    private void chooseImage() {
        chooserType = UpphotoBaseFragment.REQUEST_PICK;
        imageChooserManager = new ImageChooserManager(this,
                UpphotoBaseFragment.REQUEST_PICK, true);
        imageChooserManager.setImageChooserListener(this);
        try {
            // Same flow as takePicture, but for the gallery; a failed choose leaves filePath
            // unchanged.
            filePath = imageChooserManager.choose();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            Toast.makeText(this, "无法打开相册", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "无法打开相册", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    protected void onSaveInstanceState (Bundle outState){
        outState.putBoolean("activity_result_over", isActivityResultOver);
        outState.putInt("limitPhotoNum", limitPhotoNum);
        outState.putStringArrayList("mphotoList", mphotoList);
        outState.putString("media_path", filePath);
        outState.putInt("chooser_type", this.chooserType);
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("chooser_type")) {
                chooserType = savedInstanceState.getInt("chooser_type");
            }
            if (savedInstanceState.containsKey("limitPhotoNum")) {
                // The default of 1 applies only if the stored value is not an int; a saved 6 comes
                // back as 6.
                limitPhotoNum = savedInstanceState.getInt("limitPhotoNum",1);
            }
            if (savedInstanceState.containsKey("media_path")) {
                filePath = savedInstanceState.getString("media_path");
            }
            if (savedInstanceState.containsKey("activity_result_over")) {
                isActivityResultOver = savedInstanceState
                        .getBoolean("activity_result_over");
                // The field now points to a new list while the existing adapter still holds the
                // old one, so reinitializeAdapter builds a new adapter over it. The log line
                // requires the list to be non-empty.
                mphotoList = savedInstanceState.getStringArrayList("mphotoList");
                Log.i("dsss","mphotoList------------"+mphotoList.get(0));
                if (photoadapter != null) {
                    reinitializeAdapter();
                }
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
    }
    @Override
    public void onError(String reason) {
        Log.i("dsss", "onError------------"+reason );
    }

    @Override
    public void onImageChosen(final ChosenImage image) {
        // The library may call back off the main thread, so the list and adapter are changed on
        // the UI thread.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Log.i("dsss", "onImageChosen-------run-----");
                isActivityResultOver = true;
                if (image != null) {
                    Log.i("dsss", "onImageChosen------------"+image.getFileThumbnail() );
                    // Inserts before the last entry so the empty slot stays at the end. With a
                    // limit of 6, five photos plus the slot (size 6) become six photos plus the
                    // slot (size 7). Since 7 - 1 == 6, the slot is removed.
                    mphotoList.add(
                            mphotoList.size() - 1, image.getFileThumbnail());
                    if (mphotoList.size() - 1 == limitPhotoNum) {
                        mphotoList.remove(mphotoList.size() - 1);
                    }
                    for (int i = 0; i < mphotoList.size(); i++) {
                        Log.i("dsss", "mphotoList------------"+i+"---"+mphotoList.get(i) );
                    }

                    // Builds a new adapter over the current list before notifying it.
                    reinitializeAdapter();
                    photoadapter.notifyDataSetChanged();
                } else {
                    Log.i("dsss", "Chosen Image: Is null");
                }
            }
        });

    }
    /**
     * When the list holds the full number of photos, it has size equal to the limit and its last
     * entry is not empty. An empty slot is then appended first, so one is back at the end after
     * the removal. With a limit of 6: six photos, append the slot (size 7), remove pos, leaving
     * five photos plus the slot. pos must be a valid index.
     */
    public void DeleteClick(int pos) {
        if (mphotoList.size() == limitPhotoNum) {
            if (!"".equals(mphotoList
                    .get(mphotoList.size() - 1))) {
                mphotoList.add(
                        mphotoList.size(), "");
            }
        }
        mphotoList.remove(pos);
        // The adapter holds this same list object, so notifying it is enough and no rebuild is
        // needed.
        photoadapter.notifyDataSetChanged();
    }

    // 查看照片适配器=======================================
    public class UpPhotoAdapter extends BaseAdapter {
        private List<String> mList;

        private Context context;

        public UpPhotoAdapter( Context context,List<String> shangjiaList) {
            this.context = context;
            mList = shangjiaList;
        }

        @Override
        public int getCount() {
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
        private void loadImage(ImageView iv, final String path) {
            Picasso.with(context)
                    .load(Uri.fromFile(new File(path)))
                    .fit().centerInside()
                    .into(iv, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            Log.i("loadImage", "Picasso Success Loading Thumbnail - "+path);
                        }

                        @Override
                        public void onError() {
                            Log.i("loadImage", "Picasso Error Loading Thumbnail Small - "+path);

                        }
                    });
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated for every position; only null entries skip image loading.
            View view1 = LayoutInflater.from(context).inflate(
                    R.layout.item_uploadphotoshow, null);

            ImageView iv_image_photo = (ImageView) view1
                    .findViewById(R.id.iv_photo);
            if (mList.get(position)!= null) {
                // Entries containing "Public" are passed to Picasso unchanged, while the others
                // are loaded as local file paths.
                if (mList.get(position).contains("Public")){
                    Picasso.with(context).load(mList.get(position)).into(iv_image_photo);
                }else {
                    loadImage(iv_image_photo,mList.get(position));
                }

            }

            return view1;
        }}
}
