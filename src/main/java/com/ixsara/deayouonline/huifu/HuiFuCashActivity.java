/*
 * Starts a withdrawal for the amount passed in the launching Intent under the extra
 * "CashUpAmount". onCreate binds the views and then checks the amount. A non-empty amount is sent
 * as a signed trust/cash post with the cached user id and handled by CashCallback, while an empty
 * one only shows a toast. onDestroy tears down the WebView and clears the cookies, including
 * session cookies, as the page closes.
 */
package com.ixsara.deayouonline.huifu;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

/**
 * 提现跳转
 * 
 * 
 */
public class HuiFuCashActivity extends Activity implements View.OnClickListener {

	 LoadingDialog loadingDialog;
	WebView webView;
	
	ProgressBar progressBar;
	
	 private RelativeLayout rootLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hui_fu_pay);
		initViews();
		checkAmount();
	}

	/**
	 * 检查提现金额
	 */
	private void checkAmount() {
		// StringUtils.isEmpty gates the request, so a missing or empty extra never reaches the
		// server and the activity stays open showing only the toast.
		if (!StringUtils.isEmpty(getIntent().getStringExtra(
				"CashUpAmount"))) {
			submitCash(getIntent()
					.getStringExtra("CashUpAmount"));
		} else {
			ToastUtil.show("提现金额不得为空");
		}

	}

	/**
	 * 提交提现
	 * 
	 * @param cashAmount
	 *            提现金额
	 */
	private void submitCash(String cashAmount) {
		// The keys go into a TreeMap so the signer receives them sorted by key, and money is
		// passed as the raw string from the Intent without being parsed.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("module", "trust");
		params.put("q", "cash");
		params.put("method", "post");
		params.put("money", cashAmount);
		params.put("user_id", UserInfoCache.getInstance().getUserId(this));
		HttpClient.send(RequestSigner.sign(params), new CashCallback(this));
	}

	private void initViews() {
		webView = (WebView) findViewById(R.id.huifupay_wv);
		progressBar = (ProgressBar) findViewById(R.id.huifupay_pb);
		rootLayout = (RelativeLayout) findViewById(R.id.huifupay_rl);
		findViewById(R.id.huifupay_back_iv).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.huifupay_back_iv:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onDestroy() {
		Log.e("onDestroy", "onDestroy");
		/** 退出时清理并销毁webview */
		webView.clearCache(true);
		webView.clearHistory();
		// The WebView is removed from rootLayout before destroy() so it is no longer attached to
		// the view hierarchy when destroyed.
		rootLayout.removeView(webView);
		webView.destroy();
		// 清除Cookies缓存
		CookieSyncManager.createInstance(HuiFuCashActivity.this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().startSync();
		// 清除session缓存
		cookieManager.removeSessionCookie();
		super.onDestroy();
	}

}
