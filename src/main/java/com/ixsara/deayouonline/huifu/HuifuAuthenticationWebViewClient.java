/*
 * Watches page starts during authentication. A URL containing success toasts a registration
 * message, starts BankCardAuthenticationActivity and finishes this screen. A URL containing
 * trust/resultresult carries an error message after that marker; the message is URL-decoded and
 * shown in a modal dialog. Other URLs load normally.
 */
package com.ixsara.deayouonline.huifu;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixsara.deayouonline.activity.BankCardAuthenticationActivity;
import com.ixsara.deayouonline.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 认证界面WebView设置
 * 
 * @Package com.ixsara.deayouonline.huifu
 * @ClassName: HuifuAuthenticationWebViewClient
 *
 */
class HuifuAuthenticationWebViewClient extends WebViewClient {
	
	final HuifuAuthenticationActivity activity;

	HuifuAuthenticationWebViewClient(HuifuAuthenticationActivity owner) {
		this.activity = owner;
	}

	/**
	 * 显示结果对话框
	 * 
	 * @param msg
	 *            信息
	 */
	private void showMessageDialog(String msg) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("");
		builder.setMessage(msg);
		builder.setPositiveButton(android.R.string.ok,
				new HuifuAuthenticationDialogListener(this));
		// The dialog is not cancelable; only the OK button's listener closes it.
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

		// This is checked first, so a URL containing both markers counts as success.
		if (url.contains("success")) {
			activity.webView.setVisibility(View.GONE);
			ToastUtil.show("恭喜您注册成功");
			// 跳转到绑定银行卡界面
			activity.startActivity(new Intent(activity,
					BankCardAuthenticationActivity.class));
			activity.finish();
		} else if (url.contains("trust/resultresult")) { // 错误信息
			// 12 is the length of resultresult. For example, .../trust/resultresultcard%20invalid
			// yields card%20invalid.
			String errorMsg = url.substring(
					url.indexOf("resultresult") + 12, url.length());
			activity.webView.setVisibility(View.GONE);
			// 对中文进行解码
			try {
				// Decodes %XX sequences and + as UTF-8, so card%20invalid becomes card invalid. If
				// decoding fails, the raw tail is shown.
				errorMsg = URLDecoder.decode(errorMsg, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			showMessageDialog(errorMsg);
		} else {
			super.onPageStarted(view, url, favicon);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		return super.shouldOverrideUrlLoading(view, url);
	}

}
