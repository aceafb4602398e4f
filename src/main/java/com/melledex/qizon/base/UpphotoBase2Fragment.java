package com.melledex.qizon.base;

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
 * Despite its name a screen base (BaseActivity): selectImage() lets the user take or pick one
 * photo; the picture ends up as a file whose path getMphotofilePath() returns, and loadPhoto()
 * is then called for the subclass to use it.
 */
public class UpphotoBase2Fragment extends BaseActivity {
	// 291: pick from gallery, 294: capture with camera
	private static final int REQUEST_PICK = 291;
	private static final int REQUEST_CAPTURE = 294;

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
		final CharSequence[] items = {"拍照", "从相册里选择"};
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("添加照片");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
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
		File file = new File(StaticUtil.getDiskCacheDir(this), System.currentTimeMillis() + ".jpg");
		cameraPath = file.getPath();
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
			uri = FileProvider.getUriForFile(this, "com.melledex.qizon.provider", file);
		else
			uri = Uri.fromFile(file);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		startActivityForResult(intent, REQUEST_CAPTURE);
	}

	private void chooseImage() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_PICK);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == REQUEST_CAPTURE) {
			mphotofilePath = cameraPath;
			loadPhoto();
		} else if (requestCode == REQUEST_PICK && data != null && data.getData() != null) {
			String path = copyToCache(data.getData());
			if (path != null) {
				mphotofilePath = path;
				loadPhoto();
			}
		}
	}

	/**
	 * The album answers with a content Uri; its bytes are copied into the cache directory so the
	 * subclass gets a plain file path.
	 */
	private String copyToCache(Uri uri) {
		File file = new File(StaticUtil.getDiskCacheDir(this), System.currentTimeMillis() + ".jpg");
		try {
			InputStream in = getContentResolver().openInputStream(uri);
			OutputStream out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			out.close();
			in.close();
			return file.getPath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
