/*
 * Chrome client for the transfer payment page. It updates the activity's progress bar while pages
 * load and intercepts JavaScript alerts that report a failed transfer. Such an alert becomes a
 * toast and closes the screen instead of showing a browser dialog.
 */
package com.ixsara.deayouonline.huifu;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.xinjinsuo.R;

/**
 * 转让页面事件监听
 * 
 * @Package com.ixsara.deayouonline.huifu
 * @ClassName: HuiFuTransferPayChromeClient
 *
 */
class HuiFuTransferPayChromeClient extends WebChromeClient {

	final HuiFuTransferPayActivity activity;

	// Progress条Animation
	private Animation progressAnimation;

	HuiFuTransferPayChromeClient(HuiFuTransferPayActivity owner) {

		this.activity = owner;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		// message must be non-null. Alerts without this text keep the default handling.
		if (message.contains("转让失败，失败原因")) {
			ToastUtil.show(message);
			activity.finish();
			// Confirming the JsResult lets the page's alert() call return. Returning true tells
			// WebView that no default dialog is needed.
			result.confirm();
			return true;
		}
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setMax(100);
		if (newProgress < 100) {
			// Below 100 the bar is shown again, so later loads reuse it after it was hidden.
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(newProgress);
		} else {
			activity.progressBar.setProgress(100);
			progressAnimation = AnimationUtils.loadAnimation(activity,
					R.anim.web_animation);
			activity.progressBar.startAnimation(progressAnimation);
			activity.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, newProgress);
	}

}
