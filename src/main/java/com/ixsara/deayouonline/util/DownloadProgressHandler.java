/*
 * Runs on the main looper, so messages posted from any thread are handled where the UI may be
 * touched. Message 1 copies UpdateChecker.progress into its progress bar, and message 2 starts the
 * APK install.
 */
package com.ixsara.deayouonline.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程更新下载进度：1 为进度更新，2 为下载完成
 */
class DownloadProgressHandler extends Handler {

    final UpdateChecker updateChecker;

    DownloadProgressHandler(UpdateChecker updateChecker) {
        super(Looper.getMainLooper());
        this.updateChecker = updateChecker;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                updateChecker.progressBar.setProgress(updateChecker.progress);
                break;
            case 2:
                updateChecker.installApk();
                break;
        }
    }

}
