/*
 * Loan repayment calculator. On create it asks the server for the list of repayment styles, which
 * a dialog later offers. Choosing a style shows its name and stores its code as the view's tag.
 * Submit checks that all four inputs are non-empty and then requests a calculation summary. That
 * request saves the inputs in fields, and the per-period detail request reuses those saved values.
 * Each response goes to a handler object that is given this activity.
 */
package com.ixsara.deayouonline.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.xinjinsuo.R;

import java.text.DecimalFormat;
import java.util.TreeMap;

/**
 * 资金使用计算器
 */
public class CalculatorActivity extends LockAwareActivity implements
		View.OnClickListener {

	/**
	 * 显示计算结果的父View
	 */
	RelativeLayout resultsLayout;
	/**
	 * 提交
	 */
	Button submitBtn;
	/**
	 * 可还款金额TextView
	 */
	TextView receivableAmountTv;
	/**
	 * 已付利息TextView
	 */
	TextView monthlyRateTv;
	/**
	 * 逾期天数TextView
	 */
	TextView totalAmountTv;

	/**
	 * 每期明细
	 */
	private TextView detailsEveryTv;

	private EditText amountEt;
	EditText annualRateEt;
	private EditText termEt;
	/**
	 * 还款方式
	 */
	private TextView reimbursementMeansTv;
	/**
	 * These are parallel arrays: the same index gives a style's display name and the code sent as
	 * "style". Until they are set, repayStyleNames is null and the style dialog does not open.
	 */
	String[] repayStyleNames;
	String[] repayStyleValues;
	/**
	 * 加载动画
	 */
	LoadingDialog progressHelper;
	/**
	 * 保留两位小数
	 */
	DecimalFormat decimalFormat;
	/**
	 * 本次计算的入参
	 */
	private String amount, annualRate, term, repayStyle;

	/**
	 * 设置还款方式
	 * 
	 * @param which
	 */
	void choseRepaymentMeans(int which) {
		// which is the index picked in the dialog. It must be valid for both arrays. Text is what
		// the user sees; the tag carries the code.
		reimbursementMeansTv.setText(repayStyleNames[which]);
		reimbursementMeansTv.setTag(repayStyleValues[which]);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_calculator);
		/**
		 * 保留两位小数
		 */
		decimalFormat = new DecimalFormat("######0.00");
		initViews();
		loadRepayStyles();
	}

	/**
	 * 加载还款方式
	 */
	private void loadRepayStyles() {
		requestRepayStyles();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {

		findViewById(R.id.calculator_back_iv).setOnClickListener(this);

		amountEt = (EditText) findViewById(R.id.calculator_borrowing_amount_et);
		annualRateEt = (EditText) findViewById(R.id.calculator_annual_interest_rate_et);
		termEt = (EditText) findViewById(R.id.calculator_to_borrow_et);
		reimbursementMeansTv = (TextView) findViewById(R.id.calculator_reimbursement_means_tv);
		submitBtn = (Button) findViewById(R.id.calculator_btn_submit);
		resultsLayout = (RelativeLayout) findViewById(R.id.calculator_calculation_results_rl);
		receivableAmountTv = (TextView) findViewById(R.id.calculator_receivable_amount_tv);
		monthlyRateTv = (TextView) findViewById(R.id.calculator_paid_interest_tv);
		totalAmountTv = (TextView) findViewById(R.id.calculator_overdue_days_tv);
		detailsEveryTv = (TextView) findViewById(R.id.calculator_details_every_tv);

		reimbursementMeansTv.setOnClickListener(this);
		submitBtn.setOnClickListener(this);
		detailsEveryTv.setOnClickListener(this);

		// Submit starts disabled. The three text watchers below are each given this activity.
		submitBtn.setEnabled(false);
		amountEt.addTextChangedListener(new CalculatorTextWatcher(this));
		annualRateEt.addTextChangedListener(new CalculatorTextWatcher(this));
		termEt.addTextChangedListener(new CalculatorTextWatcher(this));
	}

	/**
	 * 请求还款方式列表
	 */
	private void requestRepayStyles() {

		TreeMap params = new TreeMap();
		params.put("module", "borrow");
		params.put("q", "get_style_list");
		// limit "all" asks for every style in one response.
		params.put("limit", "all"); // 还款方式找到所有

		HttpClient.request(RequestSigner.sign(params),
				new CalculatorLoadHandler(this));

	}

	/**
	 * 请求返回回来，还款方式不为空的时候
	 */
	private void showRepayStyleDialog() {

		// The style list may not have arrived yet; in that case a tap does nothing.
		if (repayStyleNames != null) {
			new AlertDialog.Builder(this)
					.setTitle(
							getResources().getString(
									R.string.release_borrowing_reimbursement_means))
					.setItems(repayStyleNames, new RepayStyleSelectListener(this))
					.show();
		}

	}

	/**
	 * 请求计算结果
	 */
	private void requestCalculation() {
		// The inputs are saved so that a later detail request uses the same values as this
		// summary, even if the fields are edited afterwards.
		amount = amountEt.getText().toString();
		annualRate = annualRateEt.getText().toString();
		term = termEt.getText().toString();
		// The tag is the style code set by choseRepaymentMeans; before any choice it is null.
		repayStyle = (String) reimbursementMeansTv.getTag(); // 数字，区分不同的还款方式

		TreeMap params = new TreeMap();
		params.put("module", "borrow");
		params.put("q", "get_borrow_calculate_type");
		// Only the summary request sends type "all"; the detail request leaves it out.
		params.put("type", "all");
		// 借款金额
		params.put("account", amountEt.getText().toString());
		// 借款利率
		params.put("lilv", annualRateEt.getText().toString());
		// 借款期限
		params.put("times", termEt.getText().toString());
		// 还款方式
		params.put("style", (String) reimbursementMeansTv.getTag());
		params.put("method", "get");

		HttpClient.request(RequestSigner.sign(params),
				new CalculatorSummaryHandler(this));

	}

	// 请求每期详情
	private void requestDetailedCalculation() {

		// This uses the values saved by requestCalculation. If it is tapped before any
		// calculation, all four are still null.
		TreeMap params = new TreeMap();
		params.put("module", "borrow");
		params.put("q", "get_borrow_calculate_type");
		params.put("method", "get");
		params.put("account", amount);
		params.put("lilv", annualRate);
		params.put("times", term);
		params.put("style", repayStyle);

		HttpClient.request(RequestSigner.sign(params),
				new EveryMonthsHandler(this));
	}

	/**
	 * Input counts as valid when the three fields and the shown style name are all non-empty.
	 * Numbers are not checked, so "abc" passes.
	 */
	final boolean isInputValid() {
		String amount = amountEt.getText().toString();
		String rate = annualRateEt.getText().toString();
		String term = termEt.getText().toString();
		if (StringUtils.isEmpty(amount) || StringUtils.isEmpty(rate)
				|| StringUtils.isEmpty(term)
				|| StringUtils.isEmpty(reimbursementMeansTv.getText().toString())) {
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回
		case R.id.calculator_back_iv:
			finish();
			break;
		// 还款方式
		case R.id.calculator_reimbursement_means_tv:
			showRepayStyleDialog();
			break;
		// 按钮，确认
		case R.id.calculator_btn_submit:
			if (isInputValid()) {
				requestCalculation();
			} else {
				ToastUtil.show(getResources().getString(
						R.string.quota_input_the_wrong_amount));
			}
			break;
		case R.id.calculator_details_every_tv:
			requestDetailedCalculation();
			break;
		}

	}

}
