/*
 * After a phone binding, fetches the user's profile with a signed get_users request and shows a
 * success screen whose ok button moves on to UpDataMobilePhoneActivity. The request is sent in
 * onCreate before the layout is set, and BindCompleteHandler receives the reply.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

public class MobilePhoneBindingCompleteActivity extends LockAwareActivity
		implements View.OnClickListener {
	LoadingDialog loadingDialog;
	/**
	 * Not assigned in this class; the ok button forwards whatever value it holds, which is null if
	 * nothing set it.
	 */
	String phone;
	TextView successText;

	private void initViews() {
		findViewById(R.id.mobilephonebindingbomplete_back_iv)
				.setOnClickListener(this);
		findViewById(R.id.mobilephonebindingbomplete_btn_ok)
				.setOnClickListener(this);
		successText = ((TextView) findViewById(R.id.mobilephonebindingbomplete_success_tv));
	}

	private void requestUserInfo() {
		TreeMap parameters = new TreeMap();
		parameters.put("module", "dyp2p");
		parameters.put("q", "get_users");
		parameters.put("method", "get");
		parameters.put("user_id", UserInfoCache.getInstance().getUserId(this));
		HttpClient.send(RequestSigner.sign(parameters), new BindCompleteHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mobilephonebindingbomplete_back_iv:
			finish();
			break;

		case R.id.mobilephonebindingbomplete_btn_ok:
			Intent intent = new Intent(this, UpDataMobilePhoneActivity.class);
			intent.putExtra("phone", phone);
			startActivity(intent);
			// Finishing right after starting the next screen removes this one from the back stack.
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestUserInfo();
		setContentView(R.layout.activity_mobile_phone_binding_complete);
		initViews();
	}
}
