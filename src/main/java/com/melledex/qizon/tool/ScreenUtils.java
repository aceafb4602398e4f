/*
 * Reads display sizes in pixels from the context's resources.
 */
package com.melledex.qizon.tool;

import android.content.Context;

/**
 * 屏幕尺寸(像素)。
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 状态栏高度, 取系统的 status_bar_height, 没有时为 0 */
    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such resource, which gives a height of 0
        // instead of an exception.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
