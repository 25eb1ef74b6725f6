/*
 * Keeps the set of currently started activities and tells AppForegroundWatcher when it goes from
 * empty to non-empty (foreground) or back to empty (background). A stop caused by a configuration
 * change sets a flag. That flag suppresses both the background report on that stop and the
 * foreground report on the next start, so recreating a screen isn't counted as leaving the app.
 */
package com.ixsara.deayouonline.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

/**
 * 统计已启动（可见）的界面，供 AppForegroundWatcher 判断前后台切换
 */
class StartedActivityCounter implements Application.ActivityLifecycleCallbacks {

    private final Set<Activity> startedActivities = new HashSet<Activity>();
    // 最后停止的界面是否因旋转屏幕等配置变化而重建（重建不算前后台切换）
    private boolean changingConfigurations;

    @Override
    public void onActivityStarted(Activity activity) {
        // Example: rotating the only visible screen stops it with the flag true, so the set
        // empties silently. The recreated screen then starts, sees the flag, and reports nothing.
        if (startedActivities.isEmpty() && !changingConfigurations) {
            AppForegroundWatcher.dispatchForeground();
        }
        // Cleared on every start, so only the stop just before a start can suppress its report.
        changingConfigurations = false;
        startedActivities.add(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        changingConfigurations = activity.isChangingConfigurations();
        // 只统计注册之后启动过的界面
        if (startedActivities.remove(activity) && startedActivities.isEmpty()
                && !changingConfigurations) {
            AppForegroundWatcher.dispatchBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

}
