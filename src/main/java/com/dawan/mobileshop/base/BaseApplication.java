/*
 * Keeps the running Application in a static field and sets up the shared universal-image-loader
 * instance once at process start. getMyApp() returns null until onCreate has run.
 */
package com.dawan.mobileshop.base;

import android.app.Application;

import com.dawan.mobileshop.util.UrlUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用入口(清单里的 Application): 保存自身供 getMyApp() 取用, 初始化 universal-image-loader;
 * connect(token) 用登录得到的融云 token 连接聊天服务。
 */
public class BaseApplication extends Application {

    private static BaseApplication myApp;

    public static BaseApplication getMyApp() {
        return myApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static is set first, so any code reached later in startup can already get the
        // Application through getMyApp().
        myApp = this;
        // The loader is built with the app-wide default display options and a disk cache of 50 *
        // 1024 * 1024 = 52,428,800 bytes.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(UrlUtil.getImageOption())
                .diskCacheSize(50 * 1024 * 1024)
                .build();
        // Application.onCreate runs before any activity is created, so the loader is initialised
        // before any screen asks it for an image.
        ImageLoader.getInstance().init(config);
    }

    /**
     * 连接聊天服务。聊天服务没有重建: 融云的替身(stubs/io/rong)没有连接接口, 所以这里不建立连接,
     * 随后的 RongIM.startPrivateChat 由替身提示聊天不可用。
     */
    public void connect(String token) {
    }
}
