/*
 * Holds shared network state in static fields and lazily builds two values: a per-install device
 * id persisted through SharePreferenceUtil, and one DisplayImageOptions that BaseApplication
 * installs as the image loader's defaults.
 */
package com.dawan.mobileshop.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.apache.http.client.CookieStore;

import java.util.UUID;

/**
 * 公共地址与网络工具: 会话 cookie、设备标识、图片加载参数和后台的 H5 页面地址。
 */
public class UrlUtil {

    /** 登录/找回密码时记下的会话 cookie(取自第一次成功请求的 HttpClient) */
    public static CookieStore cookieStore;

    /** 付费价格信息页 */
    public static String fufeiPath = "https://www.cityportal.example/App/Page/fufei";
    /** 求助信息页 */
    public static String questPath = "https://www.cityportal.example/App/Page/quest";
    /** 发布规则页 */
    public static String rulePath = "https://www.cityportal.example/App/Page/rule";

    /**
     * Built on the first getImageOption call and reused after that.
     */
    private static DisplayImageOptions imageOption;

    /**
     * 本机标识: 第一次调用时生成, 存在配置里, 以后(包括重启后)都返回同一个值。
     */
    public static String getDeviceId(Context context) {
        String deviceId = SharePreferenceUtil.getSharedStringData(context, "deviceId");
        // An empty string means the id was never saved, because SharePreferenceUtil returns "" for
        // a missing key.
        if ("".equals(deviceId)) {
            // A random UUID with its hyphens removed, 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            SharePreferenceUtil.setSharedStringData(context, "deviceId", deviceId);
        }
        return deviceId;
    }

    /**
     * universal-image-loader 的显示参数: 内存和磁盘缓存, RGB_565 解码。
     */
    public static DisplayImageOptions getImageOption() {
        if (imageOption == null) {
            // RGB_565 takes 2 bytes per pixel against 4 for ARGB_8888, halving bitmap memory but
            // dropping transparency.
            imageOption = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return imageOption;
    }
}
