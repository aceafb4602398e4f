package com.melledex.qizon.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * The app's short toast messages.
 */
public class WinToast {

	/** 生成一个短提示，由调用者 show() */
	public static Toast makeText(Context context, String text) {
		return Toast.makeText(context, text, Toast.LENGTH_SHORT);
	}

	/** 直接显示短提示 */
	public static void toast(Context context, String text) {
		makeText(context, text).show();
	}
}
