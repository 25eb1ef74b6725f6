/*
 * Buys a transferred investment. The launching Intent supplies the project id (borrow_nid) and the
 * investment record id (tender_id). When both are non-empty, onCreate posts a signed
 * trust/change_buy request that names the cached user as buyer, and TransferCallback handles the
 * response; otherwise nothing is sent. onDestroy destroys the WebView and clears the cookies.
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
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

/**
 * 转让跳转
 * 
 * 
 */
public class HuiFuTransferPayActivity extends Activity implements View.OnClickListener {
	LoadingDialog loadingDialog;
	WebView webView;
	
	ProgressBar progressBar;
	
	 private RelativeLayout rootLayout;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hui_fu_pay);
		initViews();
		String borrowNid = getIntent().getStringExtra("borrow_nid");
		String tenderId = getIntent().getStringExtra("tender_id");
		// Both ids are required, and if either is empty the page only shows its views and sends no
		// request.
		if (!StringUtils.isEmpty(borrowNid) && !StringUtils.isEmpty(tenderId)) {
			startTransfer(borrowNid,tenderId);
		}
	}
	private void initViews() {
		webView = (WebView) findViewById(R.id.huifupay_wv);
		progressBar = (ProgressBar) findViewById(R.id.huifupay_pb);
		rootLayout = (RelativeLayout) findViewById(R.id.huifupay_rl);
		findViewById(R.id.huifupay_back_iv).setOnClickListener(this);

	}

	/**
	 * 第一步 根据项目ID和投资记录ID
	 * 
	 * @param borrowNid
	 *            项目ID
	 * @param tenderId
	 *            投资记录ID
	 */
	private void startTransfer(String borrowNid, String tenderId) {
		
		submitTransfer(borrowNid, tenderId);

	}
	/**
	 * 
	 * @param borrowNid
	 *            标的id
	 * @param tenderId
	 *            投资记录ID
	 */
	private void submitTransfer(String borrowNid, String tenderId) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("module", "trust");
		params.put("q", "change_buy");
		params.put("method", "post");
		// Unlike the other trust requests, the cached user id is sent under buy_userid, marking
		// this user as the buyer of the record.
		params.put("buy_userid", UserInfoCache.getInstance().getUserId(this));
		params.put("borrow_nid", borrowNid);
		params.put("tender_id", tenderId);

		HttpClient.send(RequestSigner.sign(params), new TransferCallback(this));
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
		rootLayout.removeView(webView);
		// The view is detached from rootLayout before destroy() so it is not destroyed while still
		// in the hierarchy.
		webView.destroy();
		// 清除Cookies缓存
		CookieSyncManager.createInstance(HuiFuTransferPayActivity.this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().startSync();
		// 清除session缓存
		cookieManager.removeSessionCookie();
		super.onDestroy();
	}
}
