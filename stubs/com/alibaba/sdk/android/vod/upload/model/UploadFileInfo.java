/*
 * Plain stand-in for Aliyun VOD upload's UploadFileInfo: one file of an upload, where it would go
 * (endpoint, bucket, object, all empty in the stand-in) and its status.
 */
package com.alibaba.sdk.android.vod.upload.model;

public class UploadFileInfo {

	private final String filePath;

	public UploadFileInfo(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	public String getEndpoint() {
		return "";
	}

	public String getBucket() {
		return "";
	}

	public String getObject() {
		return "";
	}

	/** The stand-in never uploads, so a file stays in its first status. */
	public String getStatus() {
		return "INIT";
	}
}
