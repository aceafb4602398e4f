/*
 * Plain stand-in for RongCloud IM's RongIM (the chat service is not rebuilt): there is no user
 * cache to refresh, and startPrivateChat only tells the user, in a toast, that chat is not
 * available.
 */
package io.rong.imkit;

import android.content.Context;
import android.widget.Toast;

import io.rong.imlib.model.UserInfo;

public class RongIM {

	private static final RongIM INSTANCE = new RongIM();

	private RongIM() {
	}

	public static RongIM getInstance() {
		return INSTANCE;
	}

	/** No chat service holds user information in the stand-in. */
	public void refreshUserInfoCache(UserInfo userInfo) {
	}

	public void startPrivateChat(Context context, String targetUserId, String title) {
		Toast.makeText(context, "聊天服务暂不可用", Toast.LENGTH_SHORT).show();
	}
}
