/*
 * Watches page loads in the transfer payment web view for result URLs. When a starting URL
 * contains trust/success or trust/error, it sets the activity result to 2048 or 4096, hides the
 * web view and shows a dialog whose OK button finishes the activity. Any other URL goes to the
 * default handling.
 */
package com.ixsara.deayouonline.huifu;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 显示转让状态信息
 * 
 * @Package com.ixsara.deayouonline.huifu
 * @ClassName: HuiFuTransferPayWebViewClient
 *
 */
class HuiFuTransferPayWebViewClient extends WebViewClient {

	final HuiFuTransferPayActivity activity;

	HuiFuTransferPayWebViewClient(HuiFuTransferPayActivity owner) {
		this.activity = owner;
	}

	/**
	 * 显示转让结果对话框
	 * 
	 * @param msg
	 *            信息
	 */
	private void showMessageDialog(String msg) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("");
		builder.setMessage(msg);
		builder.setPositiveButton(android.R.string.ok,
				new HuiFuTransferPayDialogListener(this));
		// Not cancelable, so back or an outside tap cannot close the dialog; only OK closes it,
		// and that path always finishes the activity.
		builder.setCancelable(false);
		builder.create();
		builder.show();
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(final WebView view, final String url,
			final Bitmap favicon) {
		// A URL containing both markers counts as success, because this branch is tested first.
		if (url.contains("trust/success")) { // 投资成功
			activity.setResult(2048);
			activity.webView.setVisibility(View.GONE);
			showMessageDialog("恭喜您投资成功！");
		} else if (url.contains("trust/error")) { // 投资失败
			activity.setResult(4096);
			activity.webView.setVisibility(View.GONE);
			showMessageDialog("投资失败！");
		} else {
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}

}
