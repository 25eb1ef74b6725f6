package com.ixsara.deayouonline.util;

/**
 * 应用前后台切换监听
 */
public interface AppLifecycleListener {

    /**
     * 应用回到前台
     */
    void onAppForeground();

    /**
     * 应用切到后台
     */
    void onAppBackground();

}
