/*
 * Screen for binding a bank card through HuiFu. onCreate inflates the layout, looks up the web
 * view, progress bar and root layout, and at once sends a signed trust/bindbank request whose
 * reply goes to HuifuBindCardResponseHandler. The web view, progress bar and loading dialog are
 * package-visible so that handler can reach them. On destroy the screen tears down the web view
 * and clears cookies.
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
 * 汇付绑卡界面
 * 
 */
public class HuifuBindCardActivity extends LockAwareActivity implements
		OnClickListener {

	WebView webView;
	LoadingDialog loadingDialog;
	ProgressBar progressBar;
	private RelativeLayout rootLayout;

	/**
	 * 显示对话框信息
	 * 
	 * @param message
	 *            对话框信息
	 */
	final void showMessageDialog(String message) {
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				this);
		builder.setTitle("");
		builder.setMessage(message);
		builder.setPositiveButton(android.R.string.ok,
				new HuifuBindCardDialogListener(this));
		builder.setCancelable(false);
		builder.create();
		builder.show();
	}

	private void bindCard() {
		requestBindCard();
	}

	/**
	 * 发起汇付绑卡请求
	 */
	private void requestBindCard() {
		// A TreeMap keeps the parameters sorted by key, and that is the order in which
		// RequestSigner.sign receives them.
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("module", "trust");
		map.put("q", "bindbank");
		map.put("method", "post");
		map.put("user_id", UserInfoCache.getInstance().getUserId(this));
		HttpClient.request(RequestSigner.sign(map),
				new HuifuBindCardResponseHandler(this));
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		webView = (WebView) findViewById(R.id.huifubindcard_wv);
		progressBar = (ProgressBar) findViewById(R.id.huifubindcard_pb);
		rootLayout = (RelativeLayout) findViewById(R.id.huifubindcard_rl);
		findViewById(R.id.huifubindcard_back_iv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.huifubindcard_back_iv:
			finish();
			break;
		default:
			break;

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huifu_bind_card);
		initViews();
		bindCard();
	}

	@Override
	protected void onDestroy() {
		webView.clearCache(true);
		webView.clearHistory();
		// The web view is detached from its parent before destroy(). Persistent and session
		// cookies are then removed.
		rootLayout.removeView(webView);
		webView.destroy();
		CookieSyncManager.createInstance(this);  
		CookieManager.getInstance().removeAllCookie();  
		CookieSyncManager.getInstance().startSync(); 
        CookieManager.getInstance().removeSessionCookie();   
		super.onDestroy();
	}

}
