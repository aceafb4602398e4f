/*
 * Plain stand-in for Aliyun OSS's OSSLog (the served OSS library has no logE): logE writes to
 * the Android log, under the tag "OSS-Android-SDK", once enableLog() was called.
 */
package com.alibaba.sdk.android.oss.common;

import android.util.Log;

public final class OSSLog {

	private static final String TAG = "OSS-Android-SDK";
	private static volatile boolean enabled;

	public static void enableLog() {
		enabled = true;
	}

	public static void logE(String msg) {
		if (enabled) {
			Log.e(TAG, msg);
		}
	}
}
