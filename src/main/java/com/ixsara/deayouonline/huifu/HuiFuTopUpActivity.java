/*
 * Starts a recharge (top-up) for the amount in the launching Intent's "topUpAmount" extra. After
 * binding the views, a non-empty amount is posted as a signed trust/recharge request with the
 * cached user id and handled by TopUpCallback, while an empty one only shows a toast. onDestroy
 * clears the WebView and the cookies.
 */
package com.ixsara.deayouonline.huifu;

import android.app.Activity;
import android.os.Bundle;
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
 * 充值跳转
 * 
 * 
 */
public class HuiFuTopUpActivity extends Activity implements View.OnClickListener {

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
	 * 检查充值金额
	 */
	private void checkAmount() {
		// An empty or missing amount stops here: nothing is sent and the screen stays open showing
		// the toast.
		if (!StringUtils.isEmpty(getIntent().getStringExtra(
				"topUpAmount"))) {
			submitTopUp(getIntent()
					.getStringExtra("topUpAmount"));
		} else {
			ToastUtil.show("充值金额不得为空");
		}
	}
	/**
	 * 提交充值
	 * 
	 * @param topUpAmount
	 *            充值金额
	 */
	private void submitTopUp(String topUpAmount) {
		// The sorted TreeMap keys give the signer a fixed order: method, module, money, q,
		// user_id.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("module", "trust");
		params.put("q", "recharge");
		params.put("method", "post");
		params.put("money", topUpAmount);
		params.put("user_id", UserInfoCache.getInstance().getUserId(this));
		HttpClient.send(RequestSigner.sign(params), new TopUpCallback(this));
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
		/** 退出时清理并销毁webview */
		webView.clearCache(true);
		webView.clearHistory();
		// Removing the WebView from rootLayout first means destroy() runs on a detached view.
		rootLayout.removeView(webView);
		webView.destroy();
		// 清除Cookies缓存
		CookieSyncManager.createInstance(HuiFuTopUpActivity.this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().startSync();
		// 清除session缓存
		cookieManager.removeSessionCookie();
		super.onDestroy();
	}

}
