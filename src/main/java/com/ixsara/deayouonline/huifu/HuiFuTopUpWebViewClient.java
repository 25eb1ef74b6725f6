/*
 * Watches page loads in the top-up web view. When a URL containing trust/success or trust/error
 * starts loading, it records a result code on the activity, hides the web view and shows a dialog
 * that cannot be cancelled. Any other URL goes on to the default handling.
 */
package com.ixsara.deayouonline.huifu;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示充值状态信息
 * 
 * @Package com.ixsara.deayouonline.huifu
 * @ClassName: HuiFuTopUpWebViewClient
 * 
 */
class HuiFuTopUpWebViewClient extends WebViewClient {

    final HuiFuTopUpActivity activity;

    HuiFuTopUpWebViewClient(HuiFuTopUpActivity owner) {
        this.activity = owner;
    }

    /**
     * 显示充值结果对话框
     * 
     * @param msg
     *            信息
     */
    private void showMessageDialog(String msg) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("");
        builder.setMessage(msg);
        builder.setPositiveButton(android.R.string.ok, new HuiFuTopUpDialogListener(this));
        // Cannot be dismissed by back or an outside tap, so the only way out is the OK button
        // handled by HuiFuTopUpDialogListener.
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        // Matching happens when the page starts loading, before it renders, and success is tested
        // first, so a URL that contains both substrings counts as success.
        if (url.contains("trust/success")) { // 充值成功
            // The result code, 5001 for success and 5002 for failure, reaches whatever started
            // HuiFuTopUpActivity for a result.
            activity.setResult(5001);
            activity.webView.setVisibility(View.GONE);
            showMessageDialog("恭喜您充值成功！");
        } else if (url.contains("trust/error")) { // 充值失败
            activity.setResult(5002);
            activity.webView.setVisibility(View.GONE);
            showMessageDialog("充值失败！");
        } else {
            super.onPageStarted(view, url, favicon);
        }
    }
}
