/*
 * Static wrappers around Picasso, so each screen picks a display style by method instead of
 * building the request chain itself. Every call loads asynchronously into the given view.
 */
package com.melledex.qizon.tool;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.melledex.qizon.CircleImageView;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * 图片显示工具(Picasso):
 * showImage / showImageRegual 按控件大小裁切铺满, showImage2 按控件大小完整显示,
 * showImageNoCrop 原图交给控件的 scaleType, showImageNoCropSmall 缩小后完整显示,
 * showHeadImg 头像; 本地文件/Uri 的几个方法带占位图(加载中和失败时显示)。
 */
public class ImageUtils {

    /** 小图(头像、列表小图)的解码边长, dp */
    private static final int SMALL_SIZE = 100;

    /**
     * Rounds to the nearest pixel: 100dp at density 1.5 gives 150.5, which the cast truncates to
     * 150.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static void showImage(Context context, String url, ImageView imageView) {
        // fit() waits until the view is measured and resizes to its bounds; centerCrop then fills
        // those bounds and cuts off the overflow.
        Picasso.with(context).load(url).fit().centerCrop().into(imageView);
    }

    public static void showImage2(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(url).fit().centerInside().into(imageView);
    }

    /**
     * Builds the same request as showImage.
     */
    public static void showImageRegual(Context context, String url, ImageView imageView) {
        Picasso.with(context).load(url).fit().centerCrop().into(imageView);
    }

    public static void showImageNoCrop(Context context, String url, ImageView imageView) {
        // No resize: the full decoded image goes to the view, and the view's scaleType decides how
        // it fits.
        Picasso.with(context).load(url).into(imageView);
    }

    public static void showImageNoCropSmall(Context context, String url, ImageView imageView) {
        int size = dip2px(context, SMALL_SIZE);
        // onlyScaleDown leaves images already under the target size untouched. At density 2.0 the
        // target is 200x200, so a 150x150 image stays 150x150 while an 800x600 one becomes
        // 200x150.
        Picasso.with(context).load(url).resize(size, size).centerInside().onlyScaleDown().into(imageView);
    }

    public static void showHeadImg(Context context, String url, CircleImageView imageView) {
        int size = dip2px(context, SMALL_SIZE);
        // Crops to a full square of the same size, so the round view receives a filled square.
        Picasso.with(context).load(url).resize(size, size).centerCrop().into(imageView);
    }

    public static void showImageFile(Context context, File file, ImageView imageView, int placeholder) {
        Picasso.with(context).load(file).placeholder(placeholder).error(placeholder)
                .fit().centerCrop().into(imageView);
    }

    public static void showNoCropFile(Context context, File file, ImageView imageView, int placeholder) {
        // The same placeholder is shown while loading and when loading fails.
        Picasso.with(context).load(file).placeholder(placeholder).error(placeholder).into(imageView);
    }

    public static void showUri(Context context, Uri uri, ImageView imageView, int placeholder) {
        Picasso.with(context).load(uri).placeholder(placeholder).error(placeholder)
                .fit().centerCrop().into(imageView);
    }
}
