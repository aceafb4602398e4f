/*
 * Plain stand-in for Aliyun VOD upload's VodInfo: it takes the title, description and settings
 * of a video to upload, which have nowhere to go in the stand-in.
 */
package com.alibaba.sdk.android.vod.upload.model;

public class VodInfo {

	public void setTitle(String title) {
	}

	public void setDesc(String desc) {
	}

	public void setCateId(Integer cateId) {
	}

	public void setIsProcess(Boolean isProcess) {
	}

	public void setIsShowWaterMark(Boolean isShowWaterMark) {
	}

	public void setPriority(Integer priority) {
	}
}
