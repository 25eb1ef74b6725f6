/*
 * Handles the reply to a withdrawal request for HuiFuCashActivity. On start it shows the
 * activity's loading dialog, which it shares with the activity and creates on first use. On
 * success it reads data.url from the JSON reply, passes it through RequestSigner.buildUrl,
 * configures the activity's web view and loads that address. On failure it toasts the reply text
 * and closes the activity, and onFinish dismisses the dialog.
 */
package com.ixsara.deayouonline.huifu;

import android.annotation.SuppressLint;
import android.webkit.WebSettings;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提现返回处理
 */
class CashCallback extends BaseHttpHandler {

	final HuiFuCashActivity activity;

	CashCallback(HuiFuCashActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onSuccess(int statusCode, Header[] headers, String content) {
		try {
			JSONObject response = new JSONObject(content);
			// Expects a reply shaped like {"data":{"url":...}}. A missing key throws
			// JSONException, which shows the parse-failure toast and leaves the page unloaded.
			String url = RequestSigner.buildUrl(response.getJSONObject("data").getString("url"));
			activity.webView.setWebViewClient(new CashWebViewClient(activity));
			WebSettings settings = activity.webView.getSettings();
			settings.setAllowFileAccess(true);
			settings.setSupportZoom(true);
			settings.setJavaScriptEnabled(true);
			settings.setJavaScriptCanOpenWindowsAutomatically(true);

			settings.setUseWideViewPort(true);
			settings.setLoadWithOverviewMode(true);
			activity.webView
					.setWebChromeClient(new CashWebChromeClient(activity));
			activity.webView.loadUrl(url);
		} catch (final JSONException e) {
			e.printStackTrace();
			ToastUtil.show("数据解析失败");
		}
		super.onSuccess(statusCode, headers, content);
	}

	@Override
	public void onFinish(String url) {
		// Relies on onStart having run first, because that is where the dialog is created when the
		// activity has none.
		activity.loadingDialog.dismiss();
		super.onFinish(url);
	}

	@Override
	public void onFailure(Throwable error, String content) {
		ToastUtil.show(content);
		activity.finish();
		super.onFailure(error, content);
	}

	@Override
	public void onStart(String url) {
		if (activity.loadingDialog == null) {
			activity.loadingDialog = LoadingDialog
					.create(activity);
		}
		activity.loadingDialog.setCanceledOnTouchOutside(true);
		activity.loadingDialog.show();
		super.onStart(url);
	}
}
