/*
 * Plain stand-in for Aliyun VOD upload's VODUploadClientImpl (the Aliyun video cloud is not
 * rebuilt): it keeps the files added, and start() reports, on the main thread, for each file
 * onUploadStarted and then onUploadFailed with code "StandIn": no file is ever uploaded.
 */
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;

import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<UploadFileInfo> files = new ArrayList<UploadFileInfo>();
	private VODUploadCallback callback;

	public VODUploadClientImpl(Context context) {
	}

	@Override
	public void init(VODUploadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void addFile(String filePath, VodInfo vodInfo) {
		files.add(new UploadFileInfo(filePath));
	}

	@Override
	public void clearFiles() {
		files.clear();
	}

	/** There is no upload address to use in the stand-in. */
	@Override
	public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
	}

	@Override
	public void start() {
		final VODUploadCallback cb = callback;
		if (cb == null) {
			return;
		}
		for (final UploadFileInfo info : new ArrayList<UploadFileInfo>(files)) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					cb.onUploadStarted(info);
					cb.onUploadFailed(info, "StandIn", "Aliyun VOD upload is not available");
				}
			});
		}
	}
}
