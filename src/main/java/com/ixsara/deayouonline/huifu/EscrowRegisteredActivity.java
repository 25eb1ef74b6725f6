/*
 * Shows the escrow account-opening checklist and sends each step to its own authentication screen.
 * On creation it binds the step rows, then sends a signed get_users request for the cached user
 * id, and EscrowCheckHandler, which is given this activity, handles the response. Each step screen
 * is started with request code 512. When one of them returns, onActivityResult hides the whole
 * layout and repeats the same user-info request, so the page is refreshed from the server rather
 * than from the returned Intent.
 */
package com.ixsara.deayouonline.huifu;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.ixsara.deayouonline.activity.LockAwareActivity;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.deayouonline.view.DyViewGroup;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

/**
 * 汇付天下托管开户认证页
 * 
 * 
 */
public class EscrowRegisteredActivity extends LockAwareActivity implements
		View.OnClickListener {

	/** 邮箱认证 */
	private LinearLayout emailAuthLayout;

	/** 实名认证 */
	private LinearLayout realNameLayout;

	/** 手机认证 */
	private LinearLayout phoneAuthLayout;

	/** 汇付认证开户 */
	private LinearLayout huifuAuthLayout;

	/** 开户成功 */
	private LinearLayout successLayout;

	/** 整体布局 */
	DyViewGroup allLayout;
	 LoadingDialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_escrow_registered);
		// initViews runs before loadUserInfo so the layout fields are already assigned when the
		// request goes out.
		initViews();
		loadUserInfo();

	}

	private void loadUserInfo() {
		requestUserInfo();
	}

	/**
	 * 获取用户信息
	 */
	private void requestUserInfo() {
		// A TreeMap keeps the parameters sorted by key, so RequestSigner.sign receives them in the
		// same order (method, module, q, user_id) on every call.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("module", "dyp2p");
		params.put("q", "get_users");
		params.put("method", "get");
		params.put("user_id", UserInfoCache.getInstance().getUserId(this));
		HttpClient.send(RequestSigner.sign(params), new EscrowCheckHandler(this));
	}

	/**
	 * 初始化View
	 */
	private void initViews() {

		emailAuthLayout = (LinearLayout) findViewById(R.id.escrowregistered_email_authentication_ll);
		realNameLayout = (LinearLayout) findViewById(R.id.escrowregistered_realname_authentication_ll);
		phoneAuthLayout = (LinearLayout) findViewById(R.id.escrowregistered_phone_authentication_ll);
		huifuAuthLayout = (LinearLayout) findViewById(R.id.escrowregistered_huifu_authentication_ll);
		successLayout = (LinearLayout) findViewById(R.id.escrowregistered_registered_successfully_ll);
		allLayout = (DyViewGroup) findViewById(R.id.escrowregistered_all_rl);

		emailAuthLayout.setOnClickListener(this);
		realNameLayout.setOnClickListener(this);
		phoneAuthLayout.setOnClickListener(this);
		huifuAuthLayout.setOnClickListener(this);
		successLayout.setOnClickListener(this);
		findViewById(R.id.escrowregistered_back_iv).setOnClickListener(this);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 512 is the code every step screen is started with in onClick, so any of the four
		// authentication screens returning triggers the refresh; resultCode and data are not
		// checked.
		if (requestCode == 512) {
			// 认证页返回后隐藏整体布局并重新获取用户信息
			allLayout.setVisibility(View.GONE);
			requestUserInfo();
		}

	}

	@Override
	public void onClick(View v) {

		// The back arrow closes the page, and each of the four step rows opens its screen for a
		// result with the shared code 512.
		switch (v.getId()) {
		case R.id.escrowregistered_back_iv:
			finish();
			break;
		case R.id.escrowregistered_email_authentication_ll:
			startActivityForResult(new Intent(this,
					HuifuEmailAuthenticationActivity.class),
					512);
			break;
		case R.id.escrowregistered_realname_authentication_ll:
			startActivityForResult(
					new Intent(this, HuifuRealNameActivity.class),
					512);
			break;
		case R.id.escrowregistered_phone_authentication_ll:
			startActivityForResult(new Intent(this,
					HuifuPhoneAuthenticationActivity.class),
					512);
			break;
		case R.id.escrowregistered_huifu_authentication_ll:
			startActivityForResult(new Intent(this,
					HuifuAuthenticationActivity.class),
					512);
			break;

		default:
			break;
		}

	}

}
