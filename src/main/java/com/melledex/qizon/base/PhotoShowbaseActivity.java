/*
 * An activity base class that shows a grid of photo paths for viewing. InitPhotoGridview resets
 * the list to one empty entry and binds a new UpPhotoAdapter to the gv_up_photo grid, so the
 * layout must already contain that grid. The adapter shares mphotoList by reference, so changes to
 * the list show after notifyDataSetChanged. The list, the limit, the file path and the chooser
 * type are saved with the instance state. On restore the list is refilled in place, so the
 * existing adapter keeps working.
 */
package com.melledex.qizon.base;

import android.app.Activity;
import android.content.Context;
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

import com.melledex.qizon.R;
import com.melledex.qizon.ui.MyGridView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoShowbaseActivity extends BaseActivity {

    private boolean isActivityResultOver = false;
    /**
     * Photo paths shown in the grid; an empty string marks a slot with no image.
     */
    public ArrayList<String> mphotoList = new ArrayList<>();
    public UpPhotoAdapter photoadapter = null;
    /**
     * Defaults to 1 here and is kept across recreation through the saved state.
     */
    private int limitPhotoNum = 1;
    public MyGridView photoGridview;
    public int getLimitPhotoNum() {
        return limitPhotoNum;
    }
    public void setLimitPhotoNum(int limitPhotoNum) {
        this.limitPhotoNum = limitPhotoNum;
    }
    private String filePath;
    private int chooserType;
    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        super.onCreate(savedInstanceState);
    }
    /**
     * The activity argument is only stored; the adapter is built with this activity as its
     * context.
     */
    public void InitPhotoGridview(Activity activity){
        // 初始化照片适配器
        this.activity = activity;
        mphotoList.clear();
        // Starts with a single empty entry, which getView draws with no image.
        mphotoList.add("");
        reinitializeAdapter();
    }
    private void reinitializeAdapter() {
        // Must run after setContentView, or findViewById returns null and setAdapter fails.
        photoGridview = (com.melledex.qizon.ui.MyGridView) findViewById(R.id.gv_up_photo);
        photoadapter = new UpPhotoAdapter(this, mphotoList);
        photoGridview.setAdapter(photoadapter);
    }

    @Override
    protected void onSaveInstanceState (Bundle outState){
        outState.putBoolean("activity_result_over", isActivityResultOver);
        outState.putInt("limitPhotoNum", limitPhotoNum);
        // Saving the list lets the restore step rebuild it after the activity is recreated.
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
                // The default of 1 applies only if the stored value is not an int; a saved value
                // comes back unchanged.
                limitPhotoNum = savedInstanceState.getInt("limitPhotoNum",1);
            }
            if (savedInstanceState.containsKey("media_path")) {
                filePath = savedInstanceState.getString("media_path");
            }
            if (savedInstanceState.containsKey("activity_result_over")) {
                isActivityResultOver = savedInstanceState
                        .getBoolean("activity_result_over");
                // Clears and refills the list rather than replacing it, so the adapter, which
                // holds this same list object, sees the restored entries. The log line reads index
                // 0, so the restored list must be non-empty.
                mphotoList.clear();
                mphotoList.addAll(savedInstanceState.getStringArrayList("mphotoList"));
                if (photoadapter != null) {
                    photoadapter.notifyDataSetChanged();
                }
                Log.i("dsss","mphotoList------------"+mphotoList.get(0));
            }
        }
        super.onRestoreInstanceState(savedInstanceState);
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
        /**
         * Local paths are loaded as file URIs and scaled to fit inside the view; success and
         * failure are only logged.
         */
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
            // A new row view is inflated for every position; convertView is not reused.
            View view1 = LayoutInflater.from(context).inflate(
                    R.layout.item_uploadphoto, null);

            ImageView iv_image_photo = (ImageView) view1
                    .findViewById(R.id.iv_photo);
            ImageView iv_image_colse = (ImageView) view1
                    .findViewById(R.id.iv_close);
            if (mList.get(position).equals("")) {
                iv_image_colse.setVisibility(View.GONE);

            } else {
                // Entries containing "Public" are passed to Picasso unchanged, while all other
                // non-empty entries are treated as local file paths.
                if (mList.get(position).contains("Public")){
                    Picasso.with(context).load(mList.get(position)).into(iv_image_photo);
                }else {
                    loadImage(iv_image_photo,mList.get(position));
                }

            }
            // The close icon is hidden for every entry, whatever its path.
            iv_image_colse.setVisibility(View.GONE);

            return view1;
        }}
}
