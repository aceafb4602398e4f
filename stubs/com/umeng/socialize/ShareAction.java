/*
 * Plain stand-in for Umeng share's ShareAction (the sharing service and WeChat are not rebuilt):
 * open() shows the share board, a dialog listing the platforms of setDisplayList; picking one
 * answers onError for it (no platform can be reached); closing the board answers nothing.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

	private final Activity activity;
	private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
	private UMShareListener callback;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setDisplayList(SHARE_MEDIA... list) {
		this.displayList = list;
		return this;
	}

	/** The text, title, picture and link have nowhere to go in the stand-in. */
	public ShareAction withText(String text) {
		return this;
	}

	public ShareAction withTitle(String title) {
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		return this;
	}

	public ShareAction withTargetUrl(String url) {
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public void open() {
		String[] names = new String[displayList.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = displayList[i] == SHARE_MEDIA.WEIXIN ? "微信" : "微信朋友圈";
		}
		new AlertDialog.Builder(activity)
				.setTitle("分享到")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) {
							callback.onError(displayList[which],
									new IllegalStateException("Umeng share stand-in: no sharing service"));
						}
					}
				})
				.show();
	}
}
