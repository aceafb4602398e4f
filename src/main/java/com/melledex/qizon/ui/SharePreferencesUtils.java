package com.melledex.qizon.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.dawan.mobileshop.base.BaseApplication;

/**
 * String values kept in the app's own preferences file, reached through the application object,
 * so callers need no Context.
 */
public class SharePreferencesUtils {

	/** 保存在手机里面的文件名 */
	private static final String FILE_NAME = "share_data";

	private static SharedPreferences getSp() {
		return BaseApplication.getMyApp().getSharedPreferences(FILE_NAME,
				Context.MODE_PRIVATE);
	}

	/** 保存数据 */
	public static void put(String key, String value) {
		getSp().edit().putString(key, value).apply();
	}

	/** 读取数据，没有时返回默认值 */
	public static String get(String key, String defaultValue) {
		return getSp().getString(key, defaultValue);
	}
}
