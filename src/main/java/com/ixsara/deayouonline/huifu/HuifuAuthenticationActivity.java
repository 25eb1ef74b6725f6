/*
 * Screen for opening a hosted account with the Huifu payment service. onCreate binds the views and
 * sends a signed registration request, whose response HuifuAuthenticationResponseHandler handles
 * with this activity passed in. onDestroy tears down the web view and clears all cookies, so no
 * session from this screen outlives it.
 */
package com.ixsara.deayouonline.huifu;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ixsara.deayouonline.activity.LockAwareActivity;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

/**
 * 汇付天下托管开户（注册）界面
 * 
 */
public class HuifuAuthenticationActivity extends LockAwareActivity implements
		OnClickListener {

	/**
	 * Package-visible so the response handler in this package can reach them.
	 */
	WebView webView;
	LoadingDialog loadingDialog;
	ProgressBar progressBar;
	private RelativeLayout rootLayout;

	/**
	 * 发起汇付开户请求
	 */
	private void requestRegister() {
		// A TreeMap keeps the parameters sorted by key, so RequestSigner always receives them in
		// the same order.
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("module", "trust");
		map.put("q", "reg");
		map.put("method", "post");
		// The user id comes from the cached user info for this context.
		map.put("user_id", UserInfoCache.getInstance().getUserId(this));
		HttpClient.send(RequestSigner.sign(map),
				new HuifuAuthenticationResponseHandler(this));
	}

	/**
	 * 初始化控件
	 */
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hui_fu_pay);
		initViews();
		// Views are bound before the request is sent, so they exist before any response arrives.
		requestRegister();
	}

	@Override
	protected void onDestroy() {
		// The web view is cleared and detached from rootLayout before destroy is called.
		webView.clearCache(true);
		webView.clearHistory();
		rootLayout.removeView(webView);
		webView.destroy();
		// createInstance must come before CookieSyncManager.getInstance, which throws otherwise;
		// startSync then syncs the cookie removal.
		CookieSyncManager.createInstance(this);
		CookieManager.getInstance().removeAllCookie();
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeSessionCookie();
		super.onDestroy();
	}

}
