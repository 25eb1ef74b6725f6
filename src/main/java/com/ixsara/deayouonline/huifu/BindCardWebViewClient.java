/*
 * Keeps every link inside the WebView, hides the activity's WebView when a page whose URL contains
 * "bankcard/addCard" starts, and once it finishes injects script passing that page's HTML to
 * window.local_obj.showSource.
 */
package com.ixsara.deayouonline.huifu;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * webview解析处理
 */
class BindCardWebViewClient extends WebViewClient {
	final HuifuBindCardActivity activity;

	BindCardWebViewClient(HuifuBindCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Reloading in the same view and returning true stops links from opening an external
		// browser.
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (url.contains("bankcard/addCard")) {
			view.loadUrl("javascript:window.local_obj.showSource('<head>'+"
					+ "document.getElementsByTagName('html')[0].innerHTML);");
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if (url.contains("bankcard/addCard")) {
			activity.webView.setVisibility(View.GONE);
		}
		super.onPageStarted(view, url, favicon);
	}

}
