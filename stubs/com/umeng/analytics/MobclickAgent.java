/*
 * Plain stand-in for Umeng analytics' MobclickAgent (com.umeng.umsdk:analytics). The served 8.0.0 jar fails
 * bytecode verification under Robolectric's instrumentation, and page statistics go to Umeng's servers, which
 * can't be had: the app's page-visit calls are accepted and count nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
