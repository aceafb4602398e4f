/*
 * Small working replacement of xUtils 2's RequestCallBack: the callbacks of HttpUtils.send and
 * HttpUtils.download, all called on the main thread.
 */
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	/** Called before the request goes out. */
	public void onStart() {
	}

	/** Called while a download is being written: total is -1 when the server gives no length. */
	public void onLoading(long total, long current, boolean isUploading) {
	}

	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
