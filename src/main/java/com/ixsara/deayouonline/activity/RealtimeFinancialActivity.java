/*
 * Shows the signed-in user's account figures on a pull-to-refresh screen and routes to the top-up,
 * withdrawal and money-record screens. Every server call builds a TreeMap of module, q, method and
 * user_id, signs it with RequestSigner and passes the reply to a handler built with this activity.
 * onCreate binds the views first and then sends the account query; pulling the header sends the
 * same query again. Top-up and withdrawal send identical get_users queries and differ only in
 * which handler receives the reply.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.deayouonline.view.HeaderRefreshListener;
import com.ixsara.deayouonline.view.PullToRefreshView;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

public class RealtimeFinancialActivity extends LockAwareActivity implements
		View.OnClickListener, HeaderRefreshListener {
	/**
	 * These fields are package-visible, so other classes in this package can reach them; nothing
	 * in this class sets their text.
	 */
	TextView netIncomeTv, amountAvailableTv, amountFrozenTv,
			totalAmountAccountTv, toBeCollectedTv, receivedInterestTv,
			collectingInterestTv;
	PullToRefreshView pullRefreshView;
	LoadingDialog loadingDialog;
	private TextView withdrawalTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_realtime_financial);
		initViews();
		loadAccountInfo();
	}

	/**
	 * Appends the yuan sign and passes only that last character's range to StringUtils.sizeSpan
	 * with 35. For "100.00" the text becomes "100.00元" with length 7, so the range is 6 to 7.
	 */
	final SpannableString formatYuanAmount(String amount) {
		amount += "元";
		return StringUtils.sizeSpan(amount,amount.length() - 1, amount.length(), 35);
	}
    private void loadAccountInfo() {
    	requestAccountInfo();
    }
    /**
     * Account summary query whose reply goes to FinancialDataHandler; the TreeMap hands the
     * parameters to RequestSigner.sign in sorted key order.
     */
    private void requestAccountInfo() {
    	TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("module", "account");
		params.put("q", "mobile_get_account_result");
		params.put("method", "get");
		params.put("user_id", UserInfoCache.getInstance().getUserId(this));
		HttpClient.request(RequestSigner.sign(params),
				new FinancialDataHandler(this));
	}
	private void initViews() {
		netIncomeTv = (TextView) findViewById(R.id.realtimefinancial_net_income_tv);
		amountAvailableTv = (TextView) findViewById(R.id.realtimefinancial_amount_available_tv);
		amountFrozenTv = (TextView) findViewById(R.id.realtimefinancial_amount_frozen_tv);
		totalAmountAccountTv = (TextView) findViewById(R.id.realtimefinancial_total_amount_account_tv);
		toBeCollectedTv = (TextView) findViewById(R.id.realtimefinancial_to_be_collected_tv);
		receivedInterestTv = (TextView) findViewById(R.id.realtimefinancial_received_interest_tv);
		collectingInterestTv = (TextView) findViewById(R.id.realtimefinancial_collecting_interes_tv);
		withdrawalTv = (TextView) findViewById(R.id.realtimefinancial_withdrawal_tv);
		pullRefreshView = (PullToRefreshView) findViewById(R.id.realtimefinancial_pull_refresh_view);
		pullRefreshView.setOnHeaderRefreshListener(this);
		withdrawalTv.setOnClickListener(this);
		findViewById(R.id.realtimefinancial_top_up_tv).setOnClickListener(this);
		findViewById(R.id.realtimefinancial_back_iv).setOnClickListener(this);
		findViewById(R.id.realtimefinancial_record_tv)
				.setOnClickListener(this);
	}

	/**
	 * Sends the same query as requestWithdrawalInfo; receiving the reply in TopUpRouteHandler is
	 * the only thing that separates the two flows.
	 */
	private void requestTopUpInfo() {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("module", "dyp2p");
		params.put("q", "get_users");
		params.put("method", "get");
		params.put("user_id", UserInfoCache.getInstance().getUserId(this));
		HttpClient
				.request(RequestSigner.sign(params),
						new TopUpRouteHandler(this));
	}

	private void requestWithdrawalInfo() {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("module", "dyp2p");
		params.put("q", "get_users");
		params.put("method", "get");
		params.put("user_id", UserInfoCache.getInstance().getUserId(this));
		HttpClient.request(RequestSigner.sign(params),
				new EscrowRouteHandler(this));
	}
	/**
	 * Package-visible and not called from this class. It asks for the user's bank card record and
	 * passes the reply to BankCardCashHandler.
	 */
	final void requestBankCardInfo() {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("module", "account");
		params.put("q", "get_users_bank_one");
		params.put("method", "get");
		params.put("user_id",  UserInfoCache.getInstance().getUserId(this));
		HttpClient
				.request(RequestSigner.sign(params),
					new BankCardCashHandler(this));
	}
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		requestAccountInfo();
	}
	
	@Override
	public void onClick(View v) {
		// Taps on the withdrawal, top-up, back and record views arrive here because initViews
		// registered this activity as their listener; any other id does nothing.
		switch (v.getId()) {
		case R.id.realtimefinancial_withdrawal_tv:
			requestWithdrawalInfo();
			break;
		case R.id.realtimefinancial_top_up_tv:
			requestTopUpInfo();
			break;
		case R.id.realtimefinancial_back_iv:
			finish();
			break;
		case R.id.realtimefinancial_record_tv:
			Intent toMoneyRecordActivity = new Intent(this,
					MoneyRecordActivity.class);
			startActivity(toMoneyRecordActivity);
			break;
		default:
			break;
		}
	}

}
