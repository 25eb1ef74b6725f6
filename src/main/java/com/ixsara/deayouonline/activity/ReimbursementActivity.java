/*
 * Repays one instalment of a loan named by the "borrow_nid" and "id" intent extras. onCreate sends
 * two signed queries, the account balance to ReimbursementBalanceHandler and the repay detail to
 * ReimbursementDetailHandler, and then binds the views. Pressing submit posts a repay request with
 * the typed trade password, and RepayResultHandler receives the result.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

public class ReimbursementActivity extends LockAwareActivity implements
		View.OnClickListener {
	/**
	 * These views are package-visible for other classes in this package; this class binds them but
	 * never sets their text.
	 */
	TextView borrowingTitleTv, borrowingNperTv, principalAndInterestTv,
			reimbursementAmountTv, availableBalanceTv, paymentManagementTv,
			reimbursementTitleTv;
	private Button submitButton;
	private EditText payPasswordEditText; // 交易密码
	/**
	 * Sent as repay_period by submitRepayment; nothing in this class assigns it.
	 */
	String repayPeriod; // 期数
	private String repayId, borrowNid;
	LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reimbursement);
		Intent intent = getIntent();
		borrowNid = intent.getStringExtra("borrow_nid");
		repayId = intent.getStringExtra("id");

		// Both requests are sent before initViews binds the view fields.
		requestAccountInfo();
		requestRepayDetail();
		initViews();
	}

	private void initViews() {
		findViewById(R.id.reimbursementActivity_back_iv)
				.setOnClickListener(this);
		findViewById(R.id.updateBankCardAuthenticationActivity_btn_submit)
				.setOnClickListener(this);

		borrowingTitleTv = (TextView) findViewById(R.id.reimbursementActivity_borrowing_title);
		borrowingNperTv = (TextView) findViewById(R.id.reimbursementActivity_borrowing_nper);
		principalAndInterestTv = (TextView) findViewById(R.id.reimbursementActivity_reimbursement_of_principal_and_interest);
		reimbursementAmountTv = (TextView) findViewById(R.id.reimbursementActivity_reimbursement_amount);
		availableBalanceTv = (TextView) findViewById(R.id.reimbursementActivity_available_balance);
		paymentManagementTv = (TextView) findViewById(R.id.reimbursementActivity_payment_management);
		reimbursementTitleTv = (TextView) findViewById(R.id.reimbursementActivity_reimbursement_title);
		submitButton = (Button) findViewById(R.id.updateBankCardAuthenticationActivity_btn_submit);
		payPasswordEditText = (EditText) findViewById(R.id.reimbursementActivity_playpassword);
	}

	private void requestRepayDetail() {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("module", "borrow");
		params.put("q", "get_repay_view");
		params.put("method", "get");
		params.put("id", repayId);
		params.put("borrow_nid", borrowNid);
		params.put("user_id", UserInfoCache.getInstance().getUserId(this));
		HttpClient.request(RequestSigner.sign(params),
				new ReimbursementDetailHandler(this));
	}

	/**
	 * Same account query that RealtimeFinancialActivity sends, answered here by
	 * ReimbursementBalanceHandler.
	 */
	private void requestAccountInfo() {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("module", "account");
		params.put("q", "mobile_get_account_result");
		params.put("method", "get");
		params.put("user_id", UserInfoCache.getInstance().getUserId(this));
		HttpClient.request(RequestSigner.sign(params),
				new ReimbursementBalanceHandler(this));
	}

	/**
	 * Posts borrow/repay with repayPeriod, the two ids from the intent, the user id and the trade
	 * password exactly as typed.
	 */
	private void submitRepayment() {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("module", "borrow");
		params.put("q", "repay");
		params.put("method", "post");
		params.put("repay_period", repayPeriod);
		params.put("repay_id", repayId);
		params.put("borrow_nid", borrowNid);
		params.put("user_id", UserInfoCache.getInstance().getUserId(this));
		params.put("paypassword", payPasswordEditText.getText().toString());
		HttpClient.request(RequestSigner.sign(params),
				new RepayResultHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reimbursementActivity_back_iv:
			finish();
			break;
		case R.id.updateBankCardAuthenticationActivity_btn_submit:
			// Each tap sends a new repay request.
			submitRepayment();
			break;
		default:
			break;
		}
	}

}
