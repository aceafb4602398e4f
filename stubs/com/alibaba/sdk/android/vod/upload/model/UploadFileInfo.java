/*
 * Small working replacement of Aliyun VOD upload's UploadFileInfo (see VODUploadClientImpl): one file
 * of an upload, the address and auth it goes to, and its status (INIT, UPLOADING, SUCCESS, FAILURE).
 */
package com.alibaba.sdk.android.vod.upload.model;

import java.io.File;

public class UploadFileInfo {

	private final String filePath;
	private String uploadAuth = "";
	private String uploadAddress = "";
	private String status = "INIT";

	public UploadFileInfo(String filePath) {
		this.filePath = filePath;
	}

	public String getFilePath() {
		return filePath;
	}

	/** The address the file goes to (the stand-in backend's upload path). */
	public String getEndpoint() {
		return uploadAddress;
	}

	public String getBucket() {
		return "";
	}

	public String getObject() {
		return new File(filePath).getName();
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setAuthAndAddress(String uploadAuth, String uploadAddress) {
		this.uploadAuth = uploadAuth;
		this.uploadAddress = uploadAddress;
	}

	public String getUploadAuth() {
		return uploadAuth;
	}

	public String getUploadAddress() {
		return uploadAddress;
	}

	public long size() {
		return new File(filePath).length();
	}
}
