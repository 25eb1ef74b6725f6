/*
 * Shows the details of one borrowing record and its repayment schedule. onCreate reads borrow_nid
 * and id from the launching Intent, then binds the header text views and the schedule list. If
 * borrow_nid is present, it sends a signed details request answered by PaymentDetailsInfoHandler.
 * requestRecoverList is package-visible and sends the schedule request, answered by
 * PaymentDetailsRecordHandler. Both requests read the same borrowNid and recordId fields, so those
 * must be set before either is sent.
 */
package com.ixsara.deayouonline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsara.deayouonline.adapter.PaymentDetailAdapter;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.deayouonline.view.MyListView;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 回款详情Activity
 */

public class PaymentDetailsActivity extends LockAwareActivity implements
		View.OnClickListener {

	private MyListView listView;
	/**
	 * Set from the borrow_nid Intent extra in onCreate. If it is null, nothing is requested.
	 */
	private String borrowNid;
	/**
	 * Set from the id Intent extra. It decides which q value the details request uses.
	 */
	private String recordId;

	ArrayList detailList; // 回款详情信息集合
	PaymentDetailAdapter adapter; // 适配器
	TextView titleTv;
	TextView borrowNumberTv; // 借款数标题
	TextView annualRateTv; // 年利率
	TextView earningsTv; // 已获得收益
	TextView reimbursementTv; // 还款方式
	TextView periodsTv; // 期数
	TextView principalTv; // 已还本金
	TextView shouldPrincipalTv; // 应还本金
	TextView shouldInterestTv; // 应还利息
	TextView borrowSuccessTimeTv;// 借款成功时间

	TextView repayLastTimeTv;// 最后还款时间
	LoadingDialog loadingDialog;

	private void loadData() {
		// Without a borrow_nid no request is sent, and the screen keeps its empty views.
		if (borrowNid != null) {
			requestPaymentDetails();
		}
	}

	private void requestPaymentDetails() {
		TreeMap map = new TreeMap();
		map.put("module", "borrow"); // 模块
		map.put("q", "get_view_one"); // 类
		map.put("method", "get"); // 方法
		map.put("borrow_nid", this.borrowNid); // id
		map.put("fields", "receive");
		// The q put above is only a default, because a second put with the same key replaces it. q
		// ends as get_view_one when recordId is not empty and as get_borrow_view otherwise,
		// including when the Intent has no id.
		if (!StringUtils.isEmpty(recordId)) {
			map.put("id", recordId);
			map.put("q", "get_view_one");
		} else {
			map.put("q", "get_borrow_view");
		}

		map.put("user_id", UserInfoCache.getInstance().getUserId(this));

		HttpClient.send(RequestSigner.sign(map),
				new PaymentDetailsInfoHandler(this));

	}

	/**
	 * Unlike the details request, this one puts borrowNid and recordId without any empty check. It
	 * asks for the rows ordered by recover_period.
	 */
	final void requestRecoverList() {

		TreeMap map = new TreeMap();
		map.put("module", "borrow"); // 模块
		map.put("q", "get_recover_list"); // 类
		map.put("method", "get"); // 方法
		map.put("fields", "recover");
		map.put("borrow_nid", borrowNid); // id
		map.put("user_id", UserInfoCache.getInstance().getUserId(this));
		map.put("id", recordId);
		map.put("order", "recover_period");

		HttpClient.send(RequestSigner.sign(map),
				new PaymentDetailsRecordHandler(this));
	}

	/**
	 * initViews方法作用:此方法初始化各控件
	 */
	private void initViews() {
		// 返回按钮
		findViewById(R.id.alsomoneydetails_back_iv).setOnClickListener(this);

		// 标题
		titleTv = (TextView) findViewById(R.id.alsomoneydetails_the_title_tv);
		// 借款数
		borrowNumberTv = (TextView) findViewById(R.id.alsomoneydetails_borrowing_number_tv);
		// 年利率
		annualRateTv = (TextView) findViewById(R.id.alsomoneydetails_annual_interest_rate_tv);
		// 已获得收益
		earningsTv = (TextView) findViewById(R.id.alsomoneydetails_earnings_tv);
		// 还款方式
		reimbursementTv = (TextView) findViewById((R.id.alsomoneydetails_reimbursement_means_tv));
		// 期数
		periodsTv = (TextView) findViewById(R.id.alsomoneydetails_borrowing_periods_tv);
		// 已还本金
		principalTv = (TextView) findViewById(R.id.alsomoneydetails_investment_principal_tv);
		// 本期待还本息
		borrowSuccessTimeTv = (TextView) findViewById(R.id.alsomoneytime_investment_principal_tv);
		// 本期待还本息
		repayLastTimeTv = (TextView) findViewById(R.id.alsomoneylasttime_investment_principal_tv);

		// 应还本金
		shouldPrincipalTv = (TextView) findViewById(R.id.alsomoneydetails_should_also_principal_tv);
		// 应还利息
		shouldInterestTv = (TextView) findViewById(R.id.alsomoneydetails_should_also_interest_tv); // 应还利息

		// 初始化列表
		listView = (MyListView) findViewById(R.id.alsomoneydetails_lv);

		listView.setDividerHeight(0);
		listView.setDivider(null);

		// This list starts empty, and the adapter below is created around it.
		detailList = new ArrayList(); // 回款详情信息集合

		// The adapter is built only once.
		if (adapter == null) {
			adapter = new PaymentDetailAdapter(detailList, getLayoutInflater(),
					1, this, "");
		}

		listView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.alsomoneydetails_back_iv:
			finish();
			break;
		default:
			break;

		}

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paymentdetail_money_details);
		// 业务id
		borrowNid = getIntent().getStringExtra("borrow_nid");

		// This is null when the Intent carries no id extra, and requestPaymentDetails then takes
		// the get_borrow_view branch.
		recordId = getIntent().getStringExtra("id");
		// Both extras are read and the layout is inflated before the views are looked up and the
		// first request is sent.
		initViews();
		loadData();
	}

}
