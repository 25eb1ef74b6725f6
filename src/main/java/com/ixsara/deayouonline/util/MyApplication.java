/*
 * Keeps process-wide state: a static handle to the running Application, which static helpers use
 * as a context, and public static flags for login and the gesture-lock flow that other classes
 * read and write directly.
 */
package com.ixsara.deayouonline.util;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用程序，保存全局状态
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * 是否已登录
     */
    public static boolean isLogin = false;
    /**
     * 自动登录后是否已进入手势密码流程
     */
    public static boolean gestureLockStarted = false;
    /**
     * 是否需要手势解锁
     */
    public static boolean needUnlock = true;
    /**
     * 应用切到后台时是否启用手势锁
     */
    public static boolean lockEnabled = true;
    /**
     * 手势解锁界面是否已在显示
     */
    public static boolean unlockShowing = false;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set here, so getInstance returns null only until the framework has created the
        // application.
        instance = this;
        // 图片加载器（相关文件的图片列表在使用前需已初始化）
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * 供静态工具类（如ToastUtil）使用的应用上下文
     */
    public static MyApplication getInstance() {
        return instance;
    }

}
