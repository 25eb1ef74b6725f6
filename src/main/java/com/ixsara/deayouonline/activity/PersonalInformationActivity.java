/*
 * Opens a WebView page describing a borrowing item, chosen by the borrow_nid extra of the
 * launching Intent. onCreate enables JavaScript and zoom and attaches chrome and page clients that
 * both receive the activity. It then loads a URL built from RequestSigner.server() and fixed query
 * parameters. The back button finishes the activity.
 */
package com.ixsara.deayouonline.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.xinjinsuo.R;

/**
 * 个人信息介绍
 */

public class PersonalInformationActivity extends LockAwareActivity implements
		View.OnClickListener {

	private TextView titleTv;
	LoadingDialog loadingDialog;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personalInformationActivity_back:
			finish();
			break;
		default:
			break;
		}

	}

	/**
	 * The annotation only silences the lint warning for the setJavaScriptEnabled call below.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_information);
		findViewById(R.id.personalInformationActivity_back).setOnClickListener(
				this);
		titleTv = (TextView) findViewById(R.id.personalInformationActivity_titile);

		WebView personalInformationActivity_webView = (WebView) this
				.findViewById(R.id.personalInformationActivity_webView);
		personalInformationActivity_webView.getSettings().setJavaScriptEnabled(
				true);
		personalInformationActivity_webView.getSettings().setSupportZoom(true);
		WebSettings ws = personalInformationActivity_webView.getSettings();
		// Built-in zoom controls are added on top of the zoom support enabled above.
		ws.setBuiltInZoomControls(true); // 显示缩放按钮
		personalInformationActivity_webView
				.setWebChromeClient(new PersonalInformationChromeClient(this));
		personalInformationActivity_webView
				.setWebViewClient(new PersonalInformationWebViewClient(this));

		// The extra is appended by plain string concatenation. When the Intent has no borrow_nid,
		// Java turns the missing value into the text null in the query.
		personalInformationActivity_webView.loadUrl(RequestSigner.server() + "?ajax&t=mobile_borrow_basic_info&article_id="
				+ getIntent().getStringExtra("borrow_nid"));
	}

}
