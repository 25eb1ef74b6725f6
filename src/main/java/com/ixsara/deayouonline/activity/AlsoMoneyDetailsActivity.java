/*
 * Shows the repayment details of one loan, whose id arrives as the "borrow_nid" intent extra.
 * onCreate reads that id, binds the views and the list adapter, and requests the loan details once
 * if the id is present. onResume requests the full repayment plan each time the page comes to the
 * foreground. Both requests put their parameters into a TreeMap, pass it through
 * RequestSigner.sign, and hand the response to a handler object that is given this activity. The
 * prepayment button only shows a toast.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsara.deayouonline.adapter.PaymentDetailAdapter;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.deayouonline.view.MyListView;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 还款明细
 */
public class AlsoMoneyDetailsActivity extends LockAwareActivity implements View.OnClickListener {

	TextView titleTv;
	private MyListView repayListView;

	TextView borrowingNumberTv;
	TextView annualInterestRateTv;
	TextView borrowingPeriodsTv;
	// 预还款
	TextView prepaymentTv;
	// 还款方式
	TextView reimbursementMeansTv;
//	应还本金
	TextView shouldAlsoPrincipalTv;
	
	PaymentDetailAdapter repayListAdapter;
	// 借款id
	private String borrowNid;
	/**
	 * 还款计划的数据源
	 */
	ArrayList repayList;
//	应还本息
	TextView shouldAlsoInterestTv;
	// 借款时间
	TextView borrowingTimeTv;
	// 借款金额
	TextView borrowingAmountTv;
	/**
	 * 加载动画
	 */
	LoadingDialog progressHelper;

	/**
	 * 有借款id时加载借款详情
	 */
	private void loadBorrowDetails() {
		if (borrowNid != null) { // 当加载信息不为空的时候
			requestBorrowDetails();
		}
	}

	/**
	 * 请求借款详情
	 */
	private void requestBorrowDetails() {
		// A TreeMap keeps the parameters in sorted key order when they are passed to
		// RequestSigner.sign.
		TreeMap params = new TreeMap();
		params.put("module", "borrow");
		params.put("q", "get_borrow_view");
		params.put("method", "get");
		params.put("fields", "receive");
		// 借款id
		params.put("borrow_nid", borrowNid);
		// The user id comes from the cached login info, so the server returns only this user's
		// view of the loan.
		params.put("user_id", UserInfoCache.getInstance().getUserId(this));
		HttpClient.request(RequestSigner.sign(params),
				new AlsoMoneyDetailsHandler(this));
	}

	/**
	 * 请求还款列表
	 */
	private void requestRepayList() {
		TreeMap params = new TreeMap();
		params.put("module", "borrow");
		params.put("q", "get_repay_list");
		params.put("method", "get");
		params.put("fields", "repay");
		// 借款id
		params.put("borrow_nid", borrowNid);
		params.put("user_id", UserInfoCache.getInstance().getUserId(this));
		// Sorting by repay_period with limit "all" fetches the whole plan, period by period, in
		// one request with no paging.
		params.put("order", "repay_period");
		params.put("limit", "all");

		HttpClient.request(RequestSigner.sign(params),
				new AlsoMoneyRepayPlanHandler(this));
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		findViewById(R.id.alsomoneydetails_back_iv).setOnClickListener(this);
		// 预还款
		prepaymentTv = (TextView) findViewById(R.id.alsomoneydetails_prepayment_tv);
		prepaymentTv.setOnClickListener(this);

		// 标题
		titleTv = (TextView) findViewById(R.id.alsomoneydetails_the_title_tv);
		// 借款编号
		borrowingNumberTv = (TextView) findViewById(R.id.alsomoneydetails_borrowing_number_tv);
		// 年化利率
		annualInterestRateTv = (TextView) findViewById(R.id.alsomoneydetails_annual_interest_rate_tv);
		// 还款方式
		reimbursementMeansTv = (TextView) findViewById(R.id.alsomoneydetails_reimbursement_means_tv);
		// 借款期数
		borrowingPeriodsTv = (TextView) findViewById(R.id.alsomoneydetails_borrowing_periods_tv);
		// 借款时间
		borrowingTimeTv = (TextView) findViewById(R.id.alsomoneydetails_borrowing_time_tv);
		// 借款金额
		borrowingAmountTv = (TextView) findViewById(R.id.alsomoneydetails_borrowing_amount_tv);
		// 应还本金
		shouldAlsoPrincipalTv = (TextView) findViewById(R.id.alsomoneydetails_should_also_principal_tv);
//		应还利息
		shouldAlsoInterestTv = (TextView) findViewById(R.id.alsomoneydetails_should_also_interest_tv);

		repayListView = (MyListView) findViewById(R.id.alsomoneydetails_lv);
		repayListView.setDividerHeight(0);
		repayListView.setDivider(null);
		// The adapter is built on this list object, so the list must be created before the
		// adapter.
		repayList = new ArrayList();
		// initViews runs once from onCreate, so this guard only ever sees null. borrowNid must
		// already be set here because the adapter constructor copies it.
		if (repayListAdapter == null) {
			repayListAdapter = new PaymentDetailAdapter(repayList,
					getLayoutInflater(),0,this,borrowNid);
			 
		}
		repayListView.setAdapter(repayListAdapter);

	}
	/**
	 * 结果码为12时关闭页面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result with code 12 closes this page, whatever the request code; super still runs
		// after finish.
		if(resultCode == 12){
			finish();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	/**
	 * 响应点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.alsomoneydetails_back_iv:
			finish();
			break;
		// 预还款
		case R.id.alsomoneydetails_prepayment_tv:
			// Repayment cannot be made in the app; the user is only told to repay on the website.
			ToastUtil.show("为了您的资金安全，请在网站进行还款");
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_also_money_details);
		// This is read before initViews because the adapter created there receives borrowNid.
		borrowNid = getIntent().getStringExtra("borrow_nid");
		initViews();
		loadBorrowDetails();
	}

	@Override
	protected void onResume() {
		// 请求网络数据
		requestRepayList();
		super.onResume();
	}
}
