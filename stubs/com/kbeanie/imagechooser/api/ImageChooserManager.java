/*
 * Small working replacement of kbeanie ImageChooser's ImageChooserManager. choose() starts the
 * system image picker (type 291) or the camera (type 294, writing to a new file under the public
 * Pictures/ImageChooser folder, shared through the FileProvider "<package>.provider"; the path
 * is returned and handed back through reinitialize after a restart), with the type as request
 * code. submit(requestCode, data) then, on a worker thread, copies a picked picture into that
 * folder, makes a thumbnail of at most 480px a side when asked to, and calls the listener.
 */
package com.kbeanie.imagechooser.api;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageChooserManager {

	private static final int CHOOSE_IMAGE = 291;
	private static final int CAPTURE_IMAGE = 294;
	private static final int THUMBNAIL_SIZE = 480;

	private final Activity activity;
	private final int type;
	private final boolean shouldCreateThumbnails;
	private ImageChooserListener listener;
	private String filePath;

	public ImageChooserManager(Activity activity, int type, boolean shouldCreateThumbnails) {
		this.activity = activity;
		this.type = type;
		this.shouldCreateThumbnails = shouldCreateThumbnails;
	}

	public void setImageChooserListener(ImageChooserListener listener) {
		this.listener = listener;
	}

	/** The camera's output file of an earlier choose(), after the activity was recreated. */
	public void reinitialize(String path) {
		this.filePath = path;
	}

	public String choose() throws Exception {
		if (type == CHOOSE_IMAGE) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.addCategory(Intent.CATEGORY_OPENABLE);
			activity.startActivityForResult(intent, CHOOSE_IMAGE);
			return null;
		}
		if (type == CAPTURE_IMAGE) {
			File file = newFile();
			filePath = file.getPath();
			Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
					? FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file)
					: Uri.fromFile(file);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
			activity.startActivityForResult(intent, CAPTURE_IMAGE);
			return filePath;
		}
		throw new IllegalArgumentException("Cannot choose with type " + type);
	}

	public void submit(final int requestCode, final Intent data) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					File picture;
					if (requestCode == CAPTURE_IMAGE) {
						picture = new File(filePath);
					} else {
						picture = copy(data.getData());
					}
					if (!picture.exists() || picture.length() == 0) {
						listener.onError("No picture at " + picture.getPath());
						return;
					}
					String thumbnail = shouldCreateThumbnails ? thumbnailOf(picture) : picture.getPath();
					listener.onImageChosen(new ChosenImage(thumbnail));
				} catch (Exception e) {
					listener.onError(e.getMessage() != null ? e.getMessage() : e.toString());
				}
			}
		}, "ImageChooser").start();
	}

	private static File newFile() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"ImageChooser");
		dir.mkdirs();
		return new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
	}

	private File copy(Uri uri) throws IOException {
		File file = newFile();
		InputStream in = activity.getContentResolver().openInputStream(uri);
		if (in == null) {
			throw new IOException("Cannot read " + uri);
		}
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
		return file;
	}

	/** A smaller copy of the picture beside it, or the picture itself when it cannot be decoded. */
	private static String thumbnailOf(File picture) throws IOException {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(picture.getPath(), bounds);
		int sample = 1;
		while (Math.max(bounds.outWidth, bounds.outHeight) / sample > THUMBNAIL_SIZE) {
			sample *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(picture.getPath(), options);
		if (bitmap == null) {
			return picture.getPath();
		}
		String name = picture.getName();
		int dot = name.lastIndexOf('.');
		File thumbnail = new File(picture.getParentFile(), (dot > 0 ? name.substring(0, dot) : name) + "_thumbnail.jpg");
		OutputStream out = new FileOutputStream(thumbnail);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		} finally {
			out.close();
			bitmap.recycle();
		}
		return thumbnail.getPath();
	}
}
