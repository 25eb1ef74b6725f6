/*
 * Lets the user repay a borrowing ahead of schedule. onCreate reads borrow_nid from the Intent and
 * sends two signed requests, one for the available balance and one for the prepayment details,
 * then binds the views and the submit button. Pressing submit posts the user id, the borrow id and
 * the typed trade password to repay_advance, and PrepaymentRepayHandler receives the answer. The
 * three requests share the borrowNid field and the cached user id.
 */
package com.ixsara.deayouonline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.deayouonline.view.MyListView;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * 提前还款
 */
public class PrepaymentActivity extends LockAwareActivity implements View.OnClickListener {

	TextView titleTv; // 标题
	TextView borrowNumberTv; // 借款金额
	TextView reimbursementAmountTv; // 还款总额
	TextView availableBalanceTv; // 可用余额

	/**
	 * Created at declaration, so it exists before the views and adapter are set up.
	 */
	ArrayList itemList = new ArrayList();
	private MyListView listView; // 提前还款信息ListView
	BaseAdapter adapter;

	private EditText passwordEt; // 交易密码
	private String borrowNid; // id

	LoadingDialog loadingDialog;

	// initViews方法作用:初始化控件,设置监听事件
	private void initViews() {
		titleTv = (TextView) findViewById(R.id.prepaymentActivity_title_tv);
		borrowNumberTv = (TextView) findViewById(R.id.prepaymentActivity_borrowing_number_tv);
		reimbursementAmountTv = (TextView) findViewById(R.id.prepaymentActivity_borrowing_periods_tv);
		passwordEt = (EditText) findViewById(R.id.prepaymentActivity_playpassword);
		availableBalanceTv = (TextView) findViewById(R.id.prepaymentActivity_borrowing_time_tv);

		findViewById(R.id.prepaymentActivity_back_iv).setOnClickListener(this);
		listView = (MyListView) findViewById(R.id.prepaymentActivity_lv);
		// The adapter receives the activity, not a list.
		adapter = new PrepaymentAdapter(this);
		listView.setAdapter(adapter);
		findViewById(R.id.prepaymentActivity_btn_submit).setOnClickListener(
				this);

		passwordEt = (EditText) findViewById(R.id.prepaymentActivity_playpassword);
	}

	// loadRepayInfo方法作用:加载提前还款信息
	private void loadRepayInfo() {
		// Asks for the repay_advance details of the borrowing given by borrowNid.
		TreeMap map = new TreeMap();
		map.put("module", "borrow"); // 模块
		map.put("q", "get_repay_advance"); // 类
		map.put("method", "get"); // 方法
		map.put("borrow_nid", this.borrowNid); // 标id
		map.put("user_id", UserInfoCache.getInstance().getUserId(this));

		HttpClient.send(RequestSigner.sign(map),
				new PrepaymentResponseHandler(this));
	}

	/**
	 * loadUserInfo方法作用:获取可用余额
	 */
	private void loadUserInfo() {
		// Fetches the user's account data for the available balance, keyed only by user id.
		TreeMap map = new TreeMap();
		map.put("module", "users");
		map.put("q", "mobile_get_user_result");
		map.put("method", "get");
		map.put("user_id", UserInfoCache.getInstance().getUserId(this)); // 用户编号
		
		HttpClient.send(RequestSigner.sign(map),
				new PrepaymentBalanceHandler(this));
	}

	/**
	 * submitRepay方法作用:提前还款
	 * 
	 */
	private void submitRepay() {
		TreeMap map = new TreeMap();
		map.put("module", "borrow"); // 模块
		map.put("q", "repay_advance"); // 类
		// This request uses post, while the two loading requests use get.
		map.put("method", "post"); // 方法
		map.put("user_id", UserInfoCache.getInstance().getUserId(this)); // 用户编号
		map.put("borrow_nid", this.borrowNid); // 标id
		// Whatever text the field holds is put into the map, including an empty string.
		map.put("paypassword", passwordEt.getText().toString()); // 交易密码

		HttpClient.send(RequestSigner.sign(map),
				new PrepaymentRepayHandler(this));
	}

	// -------------------事件监听-------------------

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.prepaymentActivity_back_iv:
			finish();
			break;
		case R.id.prepaymentActivity_btn_submit: // 提交
			// Each click sends a new repay request.
			submitRepay(); // 提前还款
			break;
		default:
			break;
		}
	}

	/**
	 * onCreate方法作用:页面加载后立即调用此方法
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prepayment);
		// 业务ID
		borrowNid = getIntent().getStringExtra("borrow_nid");
		// Both requests are sent before initViews binds the text views and the list.
		loadUserInfo(); // 获取可用余额
		loadRepayInfo(); // 加载提前还款信息
		initViews(); // 页面加载后 设置监听

	}
}
