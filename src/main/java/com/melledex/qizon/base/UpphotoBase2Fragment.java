package com.melledex.qizon.base;

import android.content.Intent;

import java.io.File;

/**
 * Despite its name a screen base (BaseActivity): selectImage() lets the user take or pick one
 * photo; the picture ends up as a file whose path getMphotofilePath() returns, and loadPhoto()
 * is then called for the subclass to use it. Dialog, requests and files as in UpphotoBaseFragment.
 */
public class UpphotoBase2Fragment extends BaseActivity {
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
		UpphotoBaseFragment.showChooser(this, new Runnable() {
			@Override
			public void run() {
				takePicture();
			}
		}, new Runnable() {
			@Override
			public void run() {
				startActivityForResult(UpphotoBaseFragment.pickIntent(), UpphotoBaseFragment.REQUEST_PICK);
			}
		});
	}

	private void takePicture() {
		File file = UpphotoBaseFragment.newPhotoFile(this);
		cameraPath = file.getPath();
		startActivityForResult(UpphotoBaseFragment.captureIntent(this, file), UpphotoBaseFragment.REQUEST_CAPTURE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			return;
		}
		if (requestCode == UpphotoBaseFragment.REQUEST_CAPTURE) {
			mphotofilePath = cameraPath;
			loadPhoto();
		} else if (requestCode == UpphotoBaseFragment.REQUEST_PICK && data != null && data.getData() != null) {
			String path = UpphotoBaseFragment.copyToCache(this, data.getData());
			if (path != null) {
				mphotofilePath = path;
				loadPhoto();
			}
		}
	}
}
