/*
 * Submits an investment (tender) in a loan project using details passed by the launching Intent.
 * onCreate reads the project id, the amount and an optional directed-loan password, plus two
 * flags. isRoam switches the request type between tender_roam and tender, and isCrowd makes it
 * also read and send four reward-delivery fields along with borrow_type crowd. The request is sent
 * only when both project id and amount are non-empty; it is signed and handled by PayCallback.
 * onDestroy clears and destroys the WebView and removes the cookies.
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
 * 投标跳转
 * 
 * 
 */
public class HuiFuPayActivity extends Activity implements View.OnClickListener {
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
		String tenderAccount = getIntent().getStringExtra("tender_account");
		String borrowPassword = getIntent().getStringExtra("borrow_password");
		// Both flags must be set before startPay runs, because submitPayment branches on them;
		// getBooleanExtra gives false when an extra is absent.
		isRoam = getIntent().getBooleanExtra("isRoam", false);
		isCrowd = getIntent().getBooleanExtra("isCrowd", false);
		// The reward-delivery fields are read only for crowd projects, so for other projects they
		// stay unset and are never sent.
		if (isCrowd) {
			awardName = getIntent().getStringExtra("users_award_name");
			awardPostcode = getIntent().getStringExtra("users_award_postcode");
			awardAddress = getIntent().getStringExtra("users_award_address");
			awardPhone = getIntent().getStringExtra("users_award_phone");
		}
		// If the project id or amount is missing, nothing is sent and no message is shown; the
		// password alone may be empty.
		if (!StringUtils.isEmpty(borrowNid) && !StringUtils.isEmpty(tenderAccount)) {
			startPay(borrowNid, tenderAccount, borrowPassword);
		}
	}

	/**
	 * 标识是否为漫游标
	 */
	private Boolean isRoam;

	/**
	 * 是否为众筹标
	 */
	private boolean isCrowd;

	/**
	 * 收件人姓名
	 */
	private String awardName;

	/**
	 * 邮编
	 */
	private String awardPostcode;

	/**
	 * 收货地址
	 */
	private String awardAddress;

	/**
	 * 联系电话
	 */
	private String awardPhone;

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
		rootLayout.removeView(webView);
		// The view is detached from rootLayout before destroy(), so it is not destroyed while
		// still attached.
		webView.destroy();
		// 清除Cookies缓存
		CookieSyncManager.createInstance(HuiFuPayActivity.this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.removeAllCookie();
		CookieSyncManager.getInstance().startSync();
		// 清除session缓存
		cookieManager.removeSessionCookie();
		super.onDestroy();
	}
	
	/**
	 * 第一步 根据项目ID,和投资金额
	 * 
	 * @param borrowNid
	 *            项目ID
	 * @param tenderAccount
	 *            投资金额
	 * @param borrowPassword
	 *            定向标密码
	 */
	private void startPay(String borrowNid, String tenderAccount,
			String borrowPassword) {
		
		submitPayment(borrowNid, tenderAccount, borrowPassword);

	}
	/**
	 * 
	 * @param borrowNid
	 *            标的id
	 * @param tenderAccount
	 *            投资金额
	 * @param borrowPassword
	 *            访问密码,为空时不传
	 */
	private void submitPayment(String borrowNid, String tenderAccount,
			String borrowPassword) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("module", "trust");

		// The flag picks the trust request type: a roaming project posts q=tender_roam, and any
		// other posts q=tender.
		if (isRoam) {
			params.put("q", "tender_roam");
		} else {
			params.put("q", "tender");
		}

		// Crowd projects add the recipient name, postcode, address and phone read in onCreate,
		// plus borrow_type=crowd.
		if (isCrowd) {
			params.put("users_award_postcode", awardPostcode);
			params.put("users_award_phone", awardPhone);
			params.put("users_award_address", awardAddress);
			params.put("users_award_name", awardName);
			params.put("borrow_type", "crowd");
		}
		params.put("method", "post");
		params.put("user_id", UserInfoCache.getInstance().getUserId(this));
		params.put("borrow_nid", borrowNid);
		params.put("tender_account", tenderAccount);
		// The password key is left out entirely when it is empty, so an ordinary project signs and
		// sends no borrow_password field.
		if (!StringUtils.isEmpty(borrowPassword)) {
			params.put("borrow_password", borrowPassword);
		}
		HttpClient.send(RequestSigner.sign(params), new PayCallback(this));
	}

}
