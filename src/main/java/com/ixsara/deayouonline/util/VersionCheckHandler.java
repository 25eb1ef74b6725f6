/*
 * Handles the version-check HTTP response by copying the JSON fields (version, download URL, size
 * in KB, description) into the shared UpdateChecker. It then compares the remote version with the
 * installed one, one numeric segment at a time. If the remote version is newer, it opens the
 * update dialog. onStart and onFinish show and dismiss a loading dialog only for manual checks, so
 * both must see the same manualCheck value.
 */
package com.ixsara.deayouonline.util;

import com.ixsara.deayouonline.http.BaseHttpHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理版本检查接口的返回结果
 */
class VersionCheckHandler extends BaseHttpHandler {

    final UpdateChecker updateChecker;

    VersionCheckHandler(UpdateChecker updateChecker) {
        this.updateChecker = updateChecker;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String result) {
        try {
            JSONObject json = new JSONObject(result);
            // A missing key or wrong type throws JSONException here, which skips the comparison.
            updateChecker.versionName = json.getString("app_version");
            updateChecker.downloadUrl = json.getString("fileurl");
            updateChecker.fileSizeKb = json.getInt("filesize_kb");
            updateChecker.description = json.getString("description");

            String localVerName = UpdateChecker.getLocalVersionName(updateChecker.context);
            // 逐段按数字比较版本号（缺少的段按 0 计），比到第一个不同的段为止
            String[] latest = updateChecker.versionName.split("\\."), local = localVerName.split("\\.");
            // The loop runs only while the two stored parts are equal, so they must start equal.
            // For "1.10" against "1.9", segment 0 gives 1 and 1, and segment 1 gives 10 and 9, so
            // the loop stops and 10 > 9 means an update.
            for (int i = 0; i < Math.max(latest.length, local.length)
                    && updateChecker.latestVersionPart == updateChecker.localVersionPart; i++) {
                // A missing segment counts as 0, so "1.2" against "1.2.0" compares equal and gives
                // no update.
                updateChecker.latestVersionPart = i < latest.length ? Integer.parseInt(latest[i]) : 0;
                updateChecker.localVersionPart = i < local.length ? Integer.parseInt(local[i]) : 0;
            }
            if (updateChecker.latestVersionPart > updateChecker.localVersionPart) {
                updateChecker.showUpdateDialog();

            } else {
                // Automatic checks stay silent when no update exists; only a manual check tells
                // the user.
                if (updateChecker.manualCheck) {
                    ToastUtil.show("当前已是最新版本！");
                }
            }

        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        // The base handler runs even after a parse or number error.
        super.onSuccess(statusCode, headers, result);
    }

    @Override
    public void onFailure(Throwable error, String content) {
        ToastUtil.show(content);
        super.onFailure(error, content);
    }

    @Override
    public void onStart(String url) {
        if (updateChecker.manualCheck) {
            // The loading dialog is created on first use and reused afterwards.
            if (updateChecker.loadingDialog == null) {
                updateChecker.loadingDialog = LoadingDialog.create(updateChecker.context);
            }
            updateChecker.loadingDialog.show();
        }
    }

    @Override
    public void onFinish(String url) {
        if (updateChecker.manualCheck) {
            // Dismisses the dialog that onStart showed under the same manualCheck condition.
            updateChecker.loadingDialog.dismiss();
        }
        super.onFinish(url);
    }
}
