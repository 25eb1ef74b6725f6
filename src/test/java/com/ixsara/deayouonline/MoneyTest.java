package com.ixsara.deayouonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.ixsara.deayouonline.activity.BankCardAuthenticationActivity;
import com.ixsara.deayouonline.activity.CalculatorActivity;
import com.ixsara.deayouonline.activity.CashActivity;
import com.ixsara.deayouonline.activity.EveryMonthsActivity;
import com.ixsara.deayouonline.activity.MainActivity;
import com.ixsara.deayouonline.activity.MoneyRecordActivity;
import com.ixsara.deayouonline.activity.RealtimeFinancialActivity;
import com.ixsara.deayouonline.activity.TopUpActivity;
import com.ixsara.deayouonline.activity.TopUp_WithdrawalActivity;
import com.ixsara.deayouonline.huifu.HuiFuCashActivity;
import com.ixsara.deayouonline.huifu.HuiFuTopUpActivity;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.xinjinsuo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.TreeMap;

/** Money: the repayment calculator, real-time finances, top up, withdraw, their records, the fund flow. */
public class MoneyTest extends AppTest {

	/** Fetches an address as the browser would (no redirects followed) and answers the Location header. */
	private static String browse(String address) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		connection.setInstanceFollowRedirects(false);
		String location = connection.getHeaderField("Location");
		connection.disconnect();
		return location;
	}

	/** A top-up (or withdrawal) the user makes elsewhere (on the site): the escrow order, then its paid page. */
	private void payElsewhere(String q, String userId, String money) throws Exception {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("module", "trust");
		params.put("q", q);
		params.put("money", money);
		params.put("user_id", userId);
		HttpURLConnection connection = (HttpURLConnection) new URL(RequestSigner.sign(params)).openConnection();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = connection.getInputStream()) {
			for (int b; (b = in.read()) != -1;) {
				body.write(b);
			}
		}
		server.setPaying(true);
		browse(RequestSigner.sign(new JSONObject(body.toString("UTF-8")).getJSONObject("data").getString("url")));
	}

	/** The escrow page the HuiFu screen opened: the browser's part, then the app's WebViewClient sees the return address. */
	private static void escrowPage(Activity huifu) throws Exception {
		WebView webView = (WebView) huifu.findViewById(R.id.huifupay_wv);
		await(() -> shadowOf(webView).getLastLoadedUrl() != null);
		String location = browse(shadowOf(webView).getLastLoadedUrl());
		shadowOf(webView).getWebViewClient().onPageStarted(webView, location, null);
	}

	/** The result dialog's message; taps its OK button. */
	private static String confirmDialog() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String message = shadowOf(dialog).getMessage().toString();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	/** Rows of a list as the person sees them (after a layout pass). */
	private static String rows(ListView list) {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 6000);
		return texts(list);
	}

	private static int count(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Taps the list's footer "查看更多". */
	private static void loadMore(ListView list) {
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	private static String yuan(double amount) {
		return String.format(Locale.US, "%.2f元", amount);
	}

	private static void touch(View view, int action, float y) {
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 100, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void calculatorShowsTheRepaymentAndEveryPeriod() throws Exception {
		CalculatorActivity calculator = start(CalculatorActivity.class);
		await(() -> text(calculator, R.id.calculator_reimbursement_means_tv).equals("等额本息"));
		View submit = calculator.findViewById(R.id.calculator_btn_submit);
		((EditText) calculator.findViewById(R.id.calculator_borrowing_amount_et)).setText("10000");
		((EditText) calculator.findViewById(R.id.calculator_annual_interest_rate_et)).setText("12");
		assertFalse(submit.isEnabled());
		submit.performClick();
		assertEquals("请输入正确的金额", toast());

		calculator.findViewById(R.id.calculator_reimbursement_means_tv).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		((EditText) calculator.findViewById(R.id.calculator_to_borrow_et)).setText("12");
		assertTrue(submit.isEnabled());
		submit.performClick();
		await(() -> calculator.findViewById(R.id.calculator_calculation_results_rl).getVisibility() == View.VISIBLE);
		assertEquals("888.49元", text(calculator, R.id.calculator_receivable_amount_tv));
		assertEquals("1.00%", text(calculator, R.id.calculator_paid_interest_tv));
		assertEquals("10661.86元", text(calculator, R.id.calculator_overdue_days_tv));

		calculator.findViewById(R.id.calculator_details_every_tv).performClick();
		Intent[] next = new Intent[1];
		await(() -> (next[0] = nextStarted(calculator)) != null);
		EveryMonthsActivity months = start(EveryMonthsActivity.class, next[0]);
		ListView list = (ListView) months.findViewById(R.id.every_months_lv);
		assertEquals(12, list.getAdapter().getCount());
		String first = texts(list.getAdapter().getView(0, null, list));
		assertTrue(first, first.contains("第1期") && first.contains("￥788.49") && first.contains("￥100.00")
				&& first.contains("￥888.49") && first.contains("￥9211.51"));
		String last = texts(list.getAdapter().getView(11, null, list));
		assertTrue(last, last.contains("第12期") && last.contains("￥879.67") && last.contains("￥0.00"));
	}

	@Test
	public void realtimeFinancesShowTheAccountAndRefresh() throws Exception {
		logIn("1", "xjs_abcd1234");
		RealtimeFinancialActivity finances = start(RealtimeFinancialActivity.class);
		await(() -> text(finances, R.id.realtimefinancial_amount_available_tv).equals(yuan(server.balance("1"))));
		assertEquals(yuan(server.frost("1")), text(finances, R.id.realtimefinancial_amount_frozen_tv));
		double total = server.balance("1") + server.frost("1")
				+ Double.parseDouble(text(finances, R.id.realtimefinancial_to_be_collected_tv).replace("元", ""))
				+ Double.parseDouble(text(finances, R.id.realtimefinancial_collecting_interes_tv).replace("元", ""));
		assertEquals(yuan(total), text(finances, R.id.realtimefinancial_total_amount_account_tv));

		payElsewhere("recharge", "1", "300");
		View pull = finances.findViewById(R.id.realtimefinancial_pull_refresh_view);
		touch(pull, MotionEvent.ACTION_DOWN, 100);
		touch(pull, MotionEvent.ACTION_MOVE, 150);
		touch(pull, MotionEvent.ACTION_MOVE, 400);
		touch(pull, MotionEvent.ACTION_UP, 400);
		await(() -> text(finances, R.id.realtimefinancial_amount_available_tv).equals("20300.00元"));
		assertEquals(20300, server.balance("1"), 0.001);
	}

	@Test
	public void topUpPaysThroughTheEscrow() throws Exception {
		logIn("1", "xjs_abcd1234");
		RealtimeFinancialActivity finances = start(RealtimeFinancialActivity.class);
		finances.findViewById(R.id.realtimefinancial_top_up_tv).performClick();
		Intent[] next = new Intent[1];
		await(() -> (next[0] = nextStarted(finances)) != null);
		TopUpActivity topUp = start(TopUpActivity.class, next[0]);
		View submit = topUp.findViewById(R.id.topup_btn_submit);
		assertFalse(submit.isEnabled());
		((EditText) topUp.findViewById(R.id.topup_topUpAmount)).setText("500");
		assertTrue(submit.isEnabled());

		// 未支付
		submit.performClick();
		Intent unpaid = nextStarted(topUp);
		HuiFuTopUpActivity page = start(HuiFuTopUpActivity.class, unpaid);
		escrowPage(page);
		assertEquals("充值失败！", confirmDialog());
		shadowOf(topUp).receiveResult(unpaid, shadowOf(page).getResultCode(), null);
		assertEquals("充值失败", toast());
		assertEquals(20000, server.balance("1"), 0.001);

		// 支付
		server.setPaying(true);
		submit.performClick();
		Intent paid = nextStarted(topUp);
		assertEquals("500", paid.getStringExtra("topUpAmount"));
		page = start(HuiFuTopUpActivity.class, paid);
		escrowPage(page);
		assertEquals("恭喜您充值成功！", confirmDialog());
		assertTrue(page.isFinishing());
		shadowOf(topUp).receiveResult(paid, shadowOf(page).getResultCode(), null);
		assertEquals("恭喜您充值成功", toast());
		assertTrue(topUp.isFinishing());
		assertEquals(20500, server.balance("1"), 0.001);
		assertEquals(500, server.record("recharges", "id", "2").getDouble("money"), 0.001);
	}

	@Test
	public void withdrawWithABoundCard() throws Exception {
		logIn("1", "xjs_abcd1234");
		RealtimeFinancialActivity finances = start(RealtimeFinancialActivity.class);
		finances.findViewById(R.id.realtimefinancial_withdrawal_tv).performClick();
		Intent[] next = new Intent[1];
		await(() -> (next[0] = nextStarted(finances)) != null);
		assertEquals(CashActivity.class.getName(), next[0].getComponent().getClassName());
		CashActivity cash = start(CashActivity.class, next[0]);
		await(() -> text(cash, R.id.cash_bankname_tv).length() > 0);
		assertEquals("*三", text(cash, R.id.cash_realname_tv));
		View submit = cash.findViewById(R.id.cash_btn_submit);
		((EditText) cash.findViewById(R.id.cash_withdrawal_amount_et)).setText("100");
		assertTrue(submit.isEnabled());

		// 未支付：汇付返回错误信息
		submit.performClick();
		Intent unpaid = nextStarted(cash);
		HuiFuCashActivity page = start(HuiFuCashActivity.class, unpaid);
		escrowPage(page);
		assertEquals("用户未完成支付", confirmDialog());
		shadowOf(cash).receiveResult(unpaid, shadowOf(page).getResultCode(), null);
		assertEquals("提现失败", toast());
		assertEquals(20000, server.balance("1"), 0.001);

		// 支付
		server.setPaying(true);
		submit.performClick();
		Intent paid = nextStarted(cash);
		assertEquals("100", paid.getStringExtra("CashUpAmount"));
		page = start(HuiFuCashActivity.class, paid);
		escrowPage(page);
		assertTrue(page.isFinishing());
		shadowOf(cash).receiveResult(paid, shadowOf(page).getResultCode(), null);
		assertEquals("恭喜您提现成功", toast());
		assertTrue(cash.isFinishing());
		assertEquals(19900, server.balance("1"), 0.001);
		assertEquals(100, server.record("cashes", "user_id", "1").getDouble("account"), 0.001);
	}

	@Test
	public void withdrawWithoutACardLeadsToBindingOne() throws Exception {
		logIn("4", "xjs_wxyz0004");
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.home_fragment_withdrawalsbig).performClick();
		String wanted = BankCardAuthenticationActivity.class.getName();
		await(() -> {
			for (Intent i; (i = nextStarted(main)) != null;) {
				if (wanted.equals(i.getComponent().getClassName())) {
					return true;
				}
			}
			return false;
		});
		assertEquals("用户还未绑定银行卡，请绑定先绑定银行卡再执行提现", toast());
	}

	@Test
	public void topUpAndWithdrawalRecordsPageByPage() throws Exception {
		logIn("1", "xjs_abcd1234");
		for (int i = 1; i <= 12; i++) {
			payElsewhere("recharge", "1", String.valueOf(100 + i));
		}
		payElsewhere("cash", "1", "100");

		TopUpActivity topUp = start(TopUpActivity.class);
		topUp.findViewById(R.id.investmentdetails_tv_topUp_withdrawal).performClick();
		TopUp_WithdrawalActivity recharges = start(TopUp_WithdrawalActivity.class, nextStarted(topUp));
		assertEquals("充值记录", text(recharges, R.id.topUp_withdrawal_tv_title));
		ListView list = (ListView) recharges.findViewById(R.id.topUp_withdrawal_xListView);
		await(() -> count(list) == 12);
		assertTrue(rows(list), rows(list).contains("112.00元") && rows(list).contains("成功") && !rows(list).contains("50000.00元"));
		loadMore(list);
		await(() -> count(list) == 13);
		assertTrue(rows(list), rows(list).contains("50000.00元"));
		loadMore(list);
		assertEquals("已经是最后一页", toast());

		CashActivity cash = start(CashActivity.class);
		cash.findViewById(R.id.cash_tv_topUp_withdrawal).performClick();
		TopUp_WithdrawalActivity cashes = start(TopUp_WithdrawalActivity.class, nextStarted(cash));
		assertEquals("提现记录", text(cashes, R.id.topUp_withdrawal_tv_title));
		ListView cashList = (ListView) cashes.findViewById(R.id.topUp_withdrawal_xListView);
		await(() -> count(cashList) == 1);
		assertTrue(rows(cashList), rows(cashList).contains("100.00元\n成功"));
	}

	@Test
	public void fundFlowListsIncomeAndSpendingAndExpandsTheRemark() throws Exception {
		logIn("1", "xjs_abcd1234");
		for (int i = 0; i < 7; i++) {
			payElsewhere("recharge", "1", "100");
		}
		RealtimeFinancialActivity finances = start(RealtimeFinancialActivity.class);
		finances.findViewById(R.id.realtimefinancial_record_tv).performClick();
		MoneyRecordActivity records = start(MoneyRecordActivity.class, nextStarted(finances));
		ListView list = (ListView) records.findViewById(R.id.moneyrecord_listView);
		await(() -> count(list) == 10);
		String shown = rows(list);
		assertTrue(shown, shown.contains(" + 100.00 元\n余额 ：20700.00 元") && shown.contains(" - 30000.00 元\n余额 ：20000.00 元")
				&& !shown.contains("汇付天下充值") && !shown.contains(" + 50000.00 元"));
		loadMore(list);
		await(() -> count(list) == 11);
		assertTrue(rows(list), rows(list).contains(" + 50000.00 元\n余额 ：50000.00 元"));
		loadMore(list);
		assertEquals("已经是最后一页", toast());

		list.performItemClick(list.getChildAt(1), 1, 1);
		View first = list.getAdapter().getView(1, null, list);
		assertTrue(texts(first), texts(first).contains("汇付天下充值"));
	}
}
