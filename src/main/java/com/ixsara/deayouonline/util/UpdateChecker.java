/*
 * Runs the update flow as a chain that the constructor starts. checkVersion sends a signed request
 * handled by VersionCheckHandler, and showUpdateDialog offers the update through
 * ConfirmClickListener and DismissClickListener. startDownload opens a progress dialog and runs
 * ApkDownloadTask on downloadUrl, and installApk hands apkFile to the system installer. Each
 * helper is given this instance, and the fields below are the state the steps share.
 */
package com.ixsara.deayouonline.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.widget.ProgressBar;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;

import java.io.File;
import java.util.TreeMap;

/**
 * 检查新版本，有新版本时提示更新并下载安装
 */
public class UpdateChecker {

    Context context;
    /**
     * 是否为用户手动检查（手动检查时显示加载框和“已是最新版本”提示）
     */
    boolean manualCheck;
    LoadingDialog loadingDialog;

    // 服务器上的最新版本
    String versionName;
    int latestVersionPart;
    int localVersionPart;
    String downloadUrl;
    int fileSizeKb;
    String description;

    // 下载
    File apkFile;
    int progress;
    boolean cancelled = false;
    ProgressBar progressBar;
    AlertDialog downloadDialog;
    final Handler handler = new DownloadProgressHandler(this);

    /**
     * Creating an instance immediately sends the version request. The context is also used later
     * to build dialogs and start the installer.
     */
    public UpdateChecker(Context context, boolean manualCheck) {
        this.context = context;
        this.manualCheck = manualCheck;
        checkVersion();
    }

    private void checkVersion() {
        // A TreeMap keeps the parameters sorted by key (method, module, q) when they reach
        // RequestSigner.sign.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("module", "version");
        params.put("q", "get_last");
        params.put("method", "get");
        HttpClient.send(RequestSigner.sign(params), new VersionCheckHandler(this));
    }

    /**
     * 获取本地的版本名
     */
    static String getLocalVersionName(Context context) {
        // Stays empty when the package lookup throws, so callers get "" rather than null.
        String localVersionName = "";
        try {
            localVersionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersionName;
    }

    /**
     * 提示有新版本
     */
    void showUpdateDialog() {
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + versionName)
                .setMessage(description)
                .setPositiveButton("立即更新", new ConfirmClickListener(this))
                .setNegativeButton("以后再说", new DismissClickListener(this))
                .show();
    }

    /**
     * 显示下载进度框并开始下载
     */
    void startDownload() {
        // The horizontal style draws a determinate bar. With max 100, progress values run from 0
        // to 100.
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        downloadDialog = new AlertDialog.Builder(context)
                .setTitle("正在下载新版本")
                .setView(progressBar)
                .setNegativeButton("取消", new CancelDownloadListener(this))
                .create();
        downloadDialog.show();
        // The download starts only after the dialog is showing, so progress updates always have a
        // visible bar to fill.
        new ApkDownloadTask(this).execute(downloadUrl);
    }

    /**
     * 下载完成，安装apk
     */
    void installApk() {
        // downloadDialog is created in startDownload, so this must only run after a download was
        // started that way.
        downloadDialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type lets the system offer the installer for the file. apkFile
        // must already point at the downloaded file.
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

}
