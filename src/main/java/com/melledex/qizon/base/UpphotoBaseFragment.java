package com.melledex.qizon.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;

import com.melledex.qizon.tool.StaticUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * BaseFragment that lets the user take or pick one photo. selectImage() offers camera or album;
 * the chosen picture ends up as a file whose path getMphotofilePath() returns, and loadPhoto()
 * is then called for the subclass to use it. The dialog, requests and file handling are shared
 * with the screen base UpphotoBase2Fragment.
 */
public class UpphotoBaseFragment extends BaseFragment {
    // 291: pick from gallery, 294: capture with camera
    static final int REQUEST_PICK = 291;
    static final int REQUEST_CAPTURE = 294;

    private String mphotofilePath;
    private String cameraPath;

    public String getMphotofilePath() {
        return mphotofilePath;
    }

    /**
     * Called once a picture has been taken or picked; getMphotofilePath() then names its file.
     */
    public void loadPhoto() {
    }

    public void selectImage() {
        showChooser(getActivity(), new Runnable() {
            @Override
            public void run() {
                takePicture();
            }
        }, new Runnable() {
            @Override
            public void run() {
                startActivityForResult(pickIntent(), REQUEST_PICK);
            }
        });
    }

    private void takePicture() {
        File file = newPhotoFile(mcontext);
        cameraPath = file.getPath();
        startActivityForResult(captureIntent(mcontext, file), REQUEST_CAPTURE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAPTURE) {
            mphotofilePath = cameraPath;
            loadPhoto();
        } else if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
            String path = copyToCache(mcontext, data.getData());
            if (path != null) {
                mphotofilePath = path;
                loadPhoto();
            }
        }
    }

    /**
     * The "添加照片" dialog: 拍照 runs takePicture, 从相册里选择 runs chooseImage.
     */
    static void showChooser(Context context, final Runnable takePicture, final Runnable chooseImage) {
        final CharSequence[] items = {"拍照", "从相册里选择"};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("添加照片");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals("拍照")) {
                    takePicture.run();
                } else if (items[item].equals("从相册里选择")) {
                    chooseImage.run();
                }
            }
        });
        builder.show();
    }

    static File newPhotoFile(Context context) {
        return new File(StaticUtil.getDiskCacheDir(context), System.currentTimeMillis() + ".jpg");
    }

    /**
     * The camera request that writes the picture into file.
     */
    static Intent captureIntent(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            uri = FileProvider.getUriForFile(context, "com.melledex.qizon.provider", file);
        else
            uri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    static Intent pickIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        return intent;
    }

    /**
     * The album answers with a content Uri; its bytes are copied into the cache directory so the
     * subclass gets a plain file path.
     */
    static String copyToCache(Context context, Uri uri) {
        File file = newPhotoFile(context);
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            try {
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
