/*
 * Keeps link navigation inside the personal information screen's WebView instead of handing URLs
 * to another app.
 */
package com.ixsara.deayouonline.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

//重写WebViewClient
class PersonalInformationWebViewClient extends WebViewClient {
	final PersonalInformationActivity activity;

	PersonalInformationWebViewClient(PersonalInformationActivity activity) {
		this.activity = activity;
	}

	// 重写这个方法 改变默认打开的浏览器为本应用的WebView
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 加载网页
		view.loadUrl(url);
		// Returning true marks the URL as handled here, after loadUrl was already called.
		return true;
	}
}
