/*
 * Small working replacement of Aliyun VOD upload's VODUploadClientImpl (the video cloud as a storage
 * server). The app gets an upload address, an upload auth and a video id from the backend's
 * Video/create_upload_video and hands the first two over in onUploadStarted through
 * setUploadAuthAndAddress. start() then sends each added file, one after the other, as a multipart
 * POST (part "file", with "UploadAuth") to that address; the backend keeps it under the video id it
 * gave. The exchange's answer (status 200, or the refusal's errstring, or an HTTP/I-O failure) is
 * reported as onUploadSucceed or onUploadFailed, on the main thread (HttpUtils calls back there).
 */
package com.alibaba.sdk.android.vod.upload;

import android.content.Context;

import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo;
import com.alibaba.sdk.android.vod.upload.model.VodInfo;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VODUploadClientImpl implements VODUploadClient {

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

	@Override
	public void setUploadAuthAndAddress(UploadFileInfo info, String uploadAuth, String uploadAddress) {
		info.setAuthAndAddress(uploadAuth, uploadAddress);
	}

	@Override
	public void start() {
		next(new ArrayList<UploadFileInfo>(files), 0);
	}

	/** Uploads file i of the list, then the next one when its exchange has ended. */
	private void next(final List<UploadFileInfo> list, final int i) {
		final VODUploadCallback cb = callback;
		if (cb == null || i >= list.size()) {
			return;
		}
		final UploadFileInfo info = list.get(i);
		cb.onUploadStarted(info);
		File file = new File(info.getFilePath());
		if (info.getUploadAddress() == null || info.getUploadAddress().length() == 0 || !file.isFile()) {
			info.setStatus("FAILURE");
			cb.onUploadFailed(info, "InvalidArgument", "no upload address or no file");
			next(list, i + 1);
			return;
		}
		info.setStatus("UPLOADING");
		RequestParams params = new RequestParams();
		params.addBodyParameter("UploadAuth", info.getUploadAuth());
		params.addBodyParameter("file", file);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, info.getUploadAddress(), params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				String error;
				try {
					JsonObject o = JsonParser.parseString(response.result).getAsJsonObject();
					error = o.has("status") && o.get("status").getAsInt() == 200 ? null
							: (o.has("errstring") ? o.get("errstring").getAsString() : response.result);
				} catch (RuntimeException e) {
					error = "bad answer: " + response.result;
				}
				if (error == null) {
					info.setStatus("SUCCESS");
					cb.onUploadProgress(info, info.size(), info.size());
					cb.onUploadSucceed(info);
				} else {
					info.setStatus("FAILURE");
					cb.onUploadFailed(info, "UploadFailed", error);
				}
				next(list, i + 1);
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				info.setStatus("FAILURE");
				cb.onUploadFailed(info, "UploadFailed", msg);
				next(list, i + 1);
			}
		});
	}
}
