/*
 * Queries the user's bound bank card and leads to the Huifu card-binding screen. The query is
 * signed by RequestSigner and answered to BankCardBindHandler, from onCreate and again on every
 * onResume. Submit launches HuifuBindCardActivity only while canBind is true, and onActivityResult
 * turns its result into a toast.
 */
package com.ixsara.deayouonline.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixsara.deayouonline.huifu.HuifuBindCardActivity;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

/**
 * 银行卡认证
 */
public class BankCardAuthenticationActivity extends Activity implements
		View.OnClickListener {

	TextView bankNumberTv;
	TextView bankNameTv;
	Button submitBtn;
	LoadingDialog progressHelper;

	/**
	 * Gates the submit button: while false, a tap starts nothing.
	 */
	boolean canBind;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bank_card_authentication);
		initViews();
		// 请求网络数据
		requestBankCard();
	}

	private void initViews() {

		// 返回
		findViewById(R.id.bankCardAuthenticationActivity_back)
				.setOnClickListener(this);
		// 银行卡号
		bankNumberTv = (TextView) findViewById(R.id.bankCardAuthenticationActivity_banknum);
		// 银行名称
		bankNameTv = (TextView) findViewById(R.id.bankCardAuthenticationActivity_bank);
		// 确认按钮
		submitBtn = (Button) findViewById(R.id.bankCardAuthenticationActivity_btn_submit);
		submitBtn.setOnClickListener(this);

	}

	/**
	 * 请求用户绑定的银行卡信息
	 */
	private void requestBankCard() {
		// TreeMap hands the parameters to RequestSigner.sign with keys in sorted order.
		TreeMap params = new TreeMap();
		params.put("module", "account");
		params.put("q", "get_users_bank_one");
		params.put("method", "get");
		params.put("fields", "get_bank");
		params.put("user_id", UserInfoCache.getInstance().getUserId(this));

		HttpClient.request(RequestSigner.sign(params),
				new BankCardBindHandler(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 5003 matches the code used in onClick; 5004 shows success and closes this screen, 5005
		// only shows a failure toast, and any other pair is ignored.
		if (requestCode == 5003 && resultCode == 5004) {
			ToastUtil.show("恭喜您绑定成功！");
			finish();
		}

		if (requestCode == 5003 && resultCode == 5005) {
			ToastUtil.show("绑定失败！");
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 确认按钮
		case R.id.bankCardAuthenticationActivity_btn_submit:

			if (this.canBind) {
				Intent intent = new Intent(this, HuifuBindCardActivity.class);
				startActivityForResult(intent, 5003);
			}
			break;
		// 返回
		case R.id.bankCardAuthenticationActivity_back:
			finish();
			break;

		}
	}

	@Override
	protected void onResume() {
		// 请求网络数据
		requestBankCard();
		super.onResume();
	}

}
