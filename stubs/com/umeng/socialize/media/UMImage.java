/*
 * Plain stand-in for Umeng share's UMImage: the picture of a share, a resource or a URL, which
 * has nowhere to go in the stand-in.
 */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	public UMImage(Context context, int resId) {
	}

	public UMImage(Context context, String url) {
	}
}
