/*
 * Plain stand-in for RongCloud's UserInfo: a chat user's id, name and picture, which have nowhere
 * to go in the stand-in.
 */
package io.rong.imlib.model;

import android.net.Uri;

public class UserInfo {

	public UserInfo(String userId, String name, Uri portraitUri) {
	}
}
