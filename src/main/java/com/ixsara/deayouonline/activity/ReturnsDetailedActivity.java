/*
 * Lists the returns for one investment using the borrow id, amount, date and two flags passed as
 * intent extras. onCreate sets moneyFormat, sends the signed get_income query whose reply goes to
 * ReturnsDetailedLoadHandler, and then binds the views and attaches ReturnsDetailedAdapter to the
 * list.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 投资详情中的回款 情况
 *
 */
public class ReturnsDetailedActivity extends LockAwareActivity implements
		View.OnClickListener {
	/**
	 * Package-visible, like the other fields here, so other classes in this package can reach
	 * them.
	 */
	BaseAdapter adapter;
	TextView interestTv, rewardTv;
	LoadingDialog loadingDialog;
	private String borrowNid;
	private String account;
	boolean accountFlag, scaleFlag;
	private String borrowDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Always two decimals and at least one integer digit: 5 becomes "5.00" and 1234.567
		// becomes "1234.57".
		moneyFormat = new DecimalFormat("######0.00");
		Intent intent = getIntent();
		borrowNid = intent.getStringExtra("borrow_nid");
		account = intent.getStringExtra("account");
		borrowDate = intent.getStringExtra("date");
		// Both flags are false when their extras are missing.
		scaleFlag = intent.getBooleanExtra("scale", false);
		accountFlag = intent.getBooleanExtra("mAccount", false);
		// The request is sent before setContentView and initViews run.
		requestIncome();
		setContentView(R.layout.activity_return_on_investment);
		initViews();
	}

	private void initViews() {
		interestTv = (TextView) findViewById(R.id.returnsDetailedActivity_interest);
		rewardTv = (TextView) findViewById(R.id.returnsDetailedActivity_reward);
		TextView borrowTimelimitTv = (TextView) findViewById(R.id.returnsDetailedActivity_borrow_timelimit);
		borrowTimelimitTv.setText(borrowDate);
		findViewById(R.id.investmentActivity_img_back).setOnClickListener(this);
		ListView listView = (ListView) findViewById(R.id.returnsDetailedActivity_xListView);
		adapter = new ReturnsDetailedAdapter(this);
		listView.setAdapter(adapter);
	}

	private void requestIncome() {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("module", "borrow");
		params.put("q", "get_income");
		params.put("borrow_nid", borrowNid);
		params.put("user_id", UserInfoCache.getInstance().getUserId(this));
		params.put("account", account);
		params.put("method", "post");
		HttpClient.request(RequestSigner.sign(params),
				new ReturnsDetailedLoadHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.investmentActivity_img_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Package-visible raw list; nothing in this class adds to it.
	 */
	ArrayList items = new ArrayList();

	DecimalFormat moneyFormat;
}
