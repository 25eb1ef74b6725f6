/*
 * Intercepts page loads in the withdrawal WebView of HuiFuCashActivity. A URL containing
 * "trust/success" hides the WebView, sets result 5007 and finishes the activity. A URL containing
 * "trust/resultresult" hides it and shows the URL-decoded text after that marker in a dialog whose
 * OK button goes to CashDialogListener. Every other URL loads normally.
 */
package com.ixsara.deayouonline.huifu;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 显示提现状态信息
 * 
 * @Package com.ixsara.deayouonline.huifu
 * @ClassName: CashWebViewClient
 * 
 */
class CashWebViewClient extends WebViewClient {

	final HuiFuCashActivity activity;

	CashWebViewClient(HuiFuCashActivity owner) {
		this.activity = owner;
	}

	/**
	 * 显示提现结果对话框，点击“确定”按信息设置结果并关闭
	 * 
	 * @param msg
	 *            信息
	 */
	private void showMessageDialog(String msg) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("");
		builder.setMessage(msg);
		builder.setPositiveButton(android.R.string.ok,
				new CashDialogListener(this, msg));
		// The dialog can't be dismissed with Back or an outside tap, so it only closes through OK
		// and CashDialogListener.
		builder.setCancelable(false);
		builder.show();
	}

	@Override
	public void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		if (url.contains("trust/success")) { // 提现成功
			activity.webView.setVisibility(View.GONE);
			activity.setResult(5007);
			activity.finish();
		} else if (url.contains("trust/resultresult")) { // 错误信息
			// The offset 12 is the length of "resultresult", so the message is everything after
			// the first occurrence of that marker. For example, ".../trust/resultresult%E5%A4%B1"
			// yields "%E5%A4%B1" before decoding.
			String errorMsg = url.substring(
					url.indexOf("resultresult") + 12, url.length());
			activity.webView.setVisibility(View.GONE);
			// 对中文进行解码
			try {
				// If decoding throws, errorMsg keeps the undecoded text and that text is what the
				// dialog shows.
				errorMsg = URLDecoder.decode(errorMsg, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			showMessageDialog(errorMsg);
		} else {
			super.onPageStarted(view, url, favicon);
		}
	}
}
