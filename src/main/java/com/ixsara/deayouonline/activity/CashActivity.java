/*
 * Withdrawal screen. On create it requests the user's info. requestBankCard is package-visible and
 * sends the bank-card query to CashBindCardHandler. The realName and bankName fields, together
 * with the name, card and amount text, must all be non-empty before submit opens HuiFuCashActivity
 * with the amount under request code 5006. The result codes that page returns are turned into a
 * success, failure or "check your account" toast; success also closes this screen. Touching
 * outside the amount box hides the keyboard.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsara.deayouonline.huifu.HuiFuCashActivity;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

/**
 * 提现
 */
public class CashActivity extends LockAwareActivity implements View.OnClickListener {
	/**
	 * 提现按钮
	 */
	Button submitBtn;
	/**
	 * 提现金额编辑框
	 */
	private EditText amountEt;

	/**
	 * 真实姓名TextView
	 */
	TextView realNameTv;
	/**
	 * 银行卡号TextView
	 */
	TextView bankNameTv;

	/**
	 * 真实姓名
	 */
	String realName;
	/**
	 * 银行卡号
	 */
	String bankName;

	LoadingDialog progressHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash);

		initViews();
		loadUserInfo();
	}

	/**
	 * 加载用户信息
	 */
	private void loadUserInfo() {
		requestUserInfo();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {

		findViewById(R.id.cash_tv_topUp_withdrawal).setOnClickListener(this); // 充值提现记录
		findViewById(R.id.cash_back_iv).setOnClickListener(this);
		// 按钮
		submitBtn = (Button) findViewById(R.id.cash_btn_submit);
		// Submit starts disabled. All three text views get a CashTextWatcher built with this
		// activity.
		submitBtn.setEnabled(false);
		submitBtn.setOnClickListener(this);

		// 真实姓名
		realNameTv = (TextView) findViewById(R.id.cash_realname_tv);
		// 银行卡号
		bankNameTv = (TextView) findViewById(R.id.cash_bankname_tv);
		// 提现金额
		amountEt = (EditText) findViewById(R.id.cash_withdrawal_amount_et);

		amountEt.addTextChangedListener(new CashTextWatcher(this));
		// Watchers are also on the name and card views, so filling them in from a response fires a
		// watcher just as typing an amount does.
		realNameTv.addTextChangedListener(new CashTextWatcher(this));
		bankNameTv.addTextChangedListener(new CashTextWatcher(this));

	}

	/**
	 * 打开提现页面
	 */
	private void startWithdraw() {

		Intent mIntent = new Intent(this, HuiFuCashActivity.class);
		mIntent.putExtra("CashUpAmount", amountEt.getText().toString());
		// 5006 is the request code that onActivityResult matches below.
		startActivityForResult(mIntent, 5006);

	}

	/**
	 * 请求用户信息
	 */
	private void requestUserInfo() {

		TreeMap params = new TreeMap();
		params.put("module", "dyp2p");
		params.put("q", "get_users");
		params.put("method", "get");
		params.put("user_id", UserInfoCache.getInstance().getUserId(this));

		HttpClient.request(RequestSigner.sign(params),
				new CashRealNameHandler(this));
	}

	final void requestBankCard() {
		TreeMap params = new TreeMap();
		params.put("module", "account");
		params.put("q", "get_users_bank_one");
		params.put("method", "get");
		params.put("user_id", UserInfoCache.getInstance().getUserId(this));

		HttpClient.request(RequestSigner.sign(params),
				new CashBindCardHandler(this));
	}

	// 判断是不是所有的信息都已经获取完整，完整了才能够可以提现
	final boolean isInputValid() {
		// The realName and bankName fields are checked separately from the text shown in their
		// views, so both the field and the view must be non-empty.
		if (StringUtils.isEmpty(realName) || StringUtils.isEmpty(bankName)
				|| StringUtils.isEmpty(amountEt.getText().toString())
				|| StringUtils.isEmpty(realNameTv.getText().toString())
				|| StringUtils.isEmpty(bankNameTv.getText().toString())) {
			return false;
		}
		return true;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// The touch point is compared with the amount box's left, right, top and bottom. A
			// touch inside the box does nothing extra.
			if (ev.getX() > amountEt.getLeft()
					&& ev.getX() < amountEt.getRight()
					&& ev.getY() > amountEt.getTop()
					&& ev.getY() < amountEt.getBottom()) {

			} else {
				amountEt.clearFocus();
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(amountEt.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

		// The event is always passed on, so hiding the keyboard never swallows the tap.
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 5007 means success, 5008 failure and 5009 an unknown outcome. Only success closes this
		// screen.
		if (requestCode == 5006 && resultCode == 5007) {
			finish();
			ToastUtil.show("恭喜您提现成功");
		}
		if (requestCode == 5006 && resultCode == 5008) {
			ToastUtil.show("提现失败");
		}
		if (requestCode == 5006 && resultCode == 5009) {
			ToastUtil.show("请查看金额是否到账");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cash_tv_topUp_withdrawal:
			Intent intent = new Intent(CashActivity.this, TopUp_WithdrawalActivity.class);
			// The "cash" extra set to true tells the record page that it was opened from
			// withdrawal.
			intent.putExtra("cash", true);
			startActivity(intent);
			break;
		// 提现按钮
		case R.id.cash_btn_submit:
			if (isInputValid()) {
				startWithdraw();
			} else {
				ToastUtil.show("输入有误");
			}
			break;
		// 返回
		case R.id.cash_back_iv:
			finish();
			break;
		}
	}

}
