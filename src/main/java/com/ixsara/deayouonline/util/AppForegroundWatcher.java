/*
 * Lets several screens share one application-wide foreground and background signal. The first
 * watcher created for an Application registers a single StartedActivityCounter, and each watcher
 * joins a static list. dispatchForeground and dispatchBackground call the listener of every listed
 * watcher, so each watcher needs setListener before a dispatch; unregister removes it from the
 * list.
 */
package com.ixsara.deayouonline.util;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * 监视应用在前台/后台之间的切换：应用的最后一个可见界面停止时为切到后台，
 * 之后再有界面启动时为回到前台
 */
public class AppForegroundWatcher {

    private static final List<AppForegroundWatcher> watchers = new ArrayList<AppForegroundWatcher>();
    private static Application watchedApplication;

    private AppLifecycleListener listener;

    public AppForegroundWatcher(Activity activity) {
        Application application = activity.getApplication();
        if (watchedApplication != application) {
            // 每个应用只注册一次界面生命周期的统计
            application.registerActivityLifecycleCallbacks(new StartedActivityCounter());
            watchedApplication = application;
        }
        watchers.add(this);
    }

    public void setListener(AppLifecycleListener listener) {
        this.listener = listener;
    }

    public void unregister() {
        watchers.remove(this);
    }

    static void dispatchForeground() {
        // Iterates over a copy, so a listener can unregister during its callback without breaking
        // the loop.
        for (AppForegroundWatcher watcher : new ArrayList<AppForegroundWatcher>(watchers)) {
            watcher.listener.onAppForeground();
        }
    }

    static void dispatchBackground() {
        for (AppForegroundWatcher watcher : new ArrayList<AppForegroundWatcher>(watchers)) {
            watcher.listener.onAppBackground();
        }
    }

}
