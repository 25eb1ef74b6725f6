/*
 * Exercises the money screens end to end: the repayment calculator, the account's real-time
 * figures, top-up and withdrawal through the escrow web page, and the paged record lists.
 * payElsewhere creates paid top-ups or withdrawals directly against the server, outside the app,
 * so the screens have data to show. count and loadMore read and page those lists past their header
 * and footer. Escrow round trips are chained by hand: a click, nextStarted for the intent, start
 * the page, browse it, answer its dialog, then receiveResult on the caller.
 */
package com.ixsara.deayouonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.TreeMap;

/** Money: the repayment calculator, real-time finances, top up, withdraw, their records, the fund flow. */
public class MoneyTest extends AppTest {

	/** A top-up (or withdrawal) of user 1 made elsewhere (on the site): the escrow order, then its paid page. */
	private void payElsewhere(String q, String money) throws Exception {
		// A TreeMap keeps the parameters in key order when they are handed to RequestSigner.sign.
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("module", "trust");
		params.put("q", q);
		params.put("money", money);
		params.put("user_id", "1");
		// The server's reply is JSON whose data.url is the escrow page for this order.
		String order = new String(fetch(RequestSigner.sign(params)), "UTF-8");
		// Paying is switched on before the page is visited so the order completes; it stays on for
		// the rest of the test.
		server.setPaying(true);
		// Visiting the signed page URL completes the payment, as the app's escrow page would.
		redirect(RequestSigner.sign(new JSONObject(order).getJSONObject("data").getString("url")));
	}

	private static int count(ListView list) {
		// Counts only the data rows, because the wrapped adapter leaves out the list's header and
		// footer views.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Taps the list's footer "查看更多". */
	private static void loadMore(ListView list) {
		// The footer is the adapter's last position; a freshly built view for it is clicked
		// directly, without scrolling to it.
		list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
	}

	private static String yuan(double amount) {
		// Locale.US fixes the decimal point so the text matches the app's amounts whatever the
		// default locale is.
		return String.format(Locale.US, "%.2f元", amount);
	}

	@Test
	public void calculatorShowsTheRepaymentAndEveryPeriod() throws Exception {
		CalculatorActivity calculator = start(CalculatorActivity.class);
		// Waits until the repayment-method label is filled, the first data the screen loads.
		await(() -> text(calculator, R.id.calculator_reimbursement_means_tv).equals("等额本息"));
		View submit = calculator.findViewById(R.id.calculator_btn_submit);
		type(calculator, R.id.calculator_borrowing_amount_et, "10000");
		type(calculator, R.id.calculator_annual_interest_rate_et, "12");
		// With no term entered the button stays disabled, yet performClick still reaches its
		// handler, which toasts.
		assertFalse(submit.isEnabled());
		submit.performClick();
		assertEquals("请输入正确的金额", toast());

		calculator.findViewById(R.id.calculator_reimbursement_means_tv).performClick();
		// Item 0 of the method dialog is chosen before the term is typed.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		type(calculator, R.id.calculator_to_borrow_et, "12");
		assertTrue(submit.isEnabled());
		submit.performClick();
		await(() -> calculator.findViewById(R.id.calculator_calculation_results_rl).getVisibility() == View.VISIBLE);
		// Worked example: 10000 at 12% a year over 12 months at equal payments gives 888.49 a
		// month, and the rate shown is 12 / 12 = 1.00% a month; the total of 10661.86 is two cents
		// under 12 × 888.49 = 10661.88 because of rounding.
		assertEquals("888.49元", text(calculator, R.id.calculator_receivable_amount_tv));
		assertEquals("1.00%", text(calculator, R.id.calculator_paid_interest_tv));
		assertEquals("10661.86元", text(calculator, R.id.calculator_overdue_days_tv));

		calculator.findViewById(R.id.calculator_details_every_tv).performClick();
		EveryMonthsActivity months = follow(calculator, EveryMonthsActivity.class);
		ListView list = (ListView) months.findViewById(R.id.every_months_lv);
		// One row for each month of the 12-month term.
		assertEquals(12, list.getAdapter().getCount());
		String first = texts(list.getAdapter().getView(0, null, list));
		// Period 1: interest is 1% of 10000 = 100.00, principal is 888.49 − 100.00 = 788.49,
		// leaving 10000 − 788.49 = 9211.51.
		assertTrue(first, first.contains("第1期") && first.contains("￥788.49") && first.contains("￥100.00")
				&& first.contains("￥888.49") && first.contains("￥9211.51"));
		String last = texts(list.getAdapter().getView(11, null, list));
		// Period 12 repays the last principal of 879.67 and leaves 0.00.
		assertTrue(last, last.contains("第12期") && last.contains("￥879.67") && last.contains("￥0.00"));
	}

	@Test
	public void calculatorClosesItsLoadingDialogWhenTheNetworkFails() throws Exception {
		// With the server stopped, the calculator's first request fails; the test checks the toast
		// and that the loading dialog has closed.
		server.stop();
		start(CalculatorActivity.class);
		await(() -> "网络连接失败".equals(toast()));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void realtimeFinancesShowTheAccountAndRefresh() throws Exception {
		logIn("1", "xjs_abcd1234");
		RealtimeFinancialActivity finances = start(RealtimeFinancialActivity.class);
		// Waits until the available amount equals the server's balance as formatted by yuan.
		await(() -> text(finances, R.id.realtimefinancial_amount_available_tv).equals(yuan(server.balance("1"))));
		assertEquals(yuan(server.frost("1")), text(finances, R.id.realtimefinancial_amount_frozen_tv));
		// The total is rebuilt as available + frozen + amount to collect + interest to collect,
		// with the last two read off the screen after removing 元.
		double total = server.balance("1") + server.frost("1")
				+ Double.parseDouble(text(finances, R.id.realtimefinancial_to_be_collected_tv).replace("元", ""))
				+ Double.parseDouble(text(finances, R.id.realtimefinancial_collecting_interes_tv).replace("元", ""));
		assertEquals(yuan(total), text(finances, R.id.realtimefinancial_total_amount_account_tv));

		// A 300 top-up made outside the app; a pull to refresh should then show 20000 + 300 =
		// 20300.
		payElsewhere("recharge", "300");
		pull(finances.findViewById(R.id.realtimefinancial_pull_refresh_view));
		await(() -> text(finances, R.id.realtimefinancial_amount_available_tv).equals("20300.00元"));
		assertEquals(20300, server.balance("1"), 0.001);
	}

	@Test
	public void topUpPaysThroughTheEscrow() throws Exception {
		logIn("1", "xjs_abcd1234");
		RealtimeFinancialActivity finances = start(RealtimeFinancialActivity.class);
		finances.findViewById(R.id.realtimefinancial_top_up_tv).performClick();
		TopUpActivity topUp = follow(finances, TopUpActivity.class);
		View submit = topUp.findViewById(R.id.topup_btn_submit);
		// Submit stays disabled until an amount is typed.
		assertFalse(submit.isEnabled());
		type(topUp, R.id.topup_topUpAmount, "500");
		assertTrue(submit.isEnabled());

		// 未支付
		submit.performClick();
		// nextStarted takes the intent of the escrow page that the click launched.
		Intent unpaid = nextStarted(topUp);
		HuiFuTopUpActivity page = start(HuiFuTopUpActivity.class, unpaid);
		browse(page.findViewById(R.id.huifupay_wv));
		assertEquals("充值失败！", confirm());
		// The page's result code is delivered with no data intent, so the top-up screen reacts to
		// the code alone.
		shadowOf(topUp).receiveResult(unpaid, shadowOf(page).getResultCode(), null);
		assertEquals("充值失败", toast());
		// A failed top-up leaves the balance at 20000.
		assertEquals(20000, server.balance("1"), 0.001);

		// 支付
		server.setPaying(true);
		submit.performClick();
		Intent paid = nextStarted(topUp);
		page = start(HuiFuTopUpActivity.class, paid);
		browse(page.findViewById(R.id.huifupay_wv));
		assertEquals("恭喜您充值成功！", confirm());
		assertTrue(page.isFinishing());
		shadowOf(topUp).receiveResult(paid, shadowOf(page).getResultCode(), null);
		assertEquals("恭喜您充值成功", toast());
		assertTrue(topUp.isFinishing());
		// 20500 is 20000 plus the 500 paid, and the recharge row with id 2 records the 500.
		assertEquals(20500, server.balance("1"), 0.001);
		assertEquals(500, server.record("recharges", "id", "2").getDouble("money"), 0.001);
	}

	@Test
	public void withdrawWithABoundCard() throws Exception {
		logIn("1", "xjs_abcd1234");
		RealtimeFinancialActivity finances = start(RealtimeFinancialActivity.class);
		finances.findViewById(R.id.realtimefinancial_withdrawal_tv).performClick();
		CashActivity cash = follow(finances, CashActivity.class);
		// The bank name appears once the bound card's details have loaded.
		await(() -> text(cash, R.id.cash_bankname_tv).length() > 0);
		// The real name comes back masked, with only its last character shown.
		assertEquals("*三", text(cash, R.id.cash_realname_tv));
		View submit = cash.findViewById(R.id.cash_btn_submit);
		type(cash, R.id.cash_withdrawal_amount_et, "100");
		// a tap beside the amount field takes its focus and hides the keyboard
		cash.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertTrue(submit.isEnabled());

		// 未支付：汇付返回错误信息
		submit.performClick();
		Intent unpaid = nextStarted(cash);
		HuiFuCashActivity page = start(HuiFuCashActivity.class, unpaid);
		browse(page.findViewById(R.id.huifupay_wv));
		// Here the dialog's message is the escrow's own error text rather than the app's failure
		// message.
		assertEquals("用户未完成支付", confirm());
		shadowOf(cash).receiveResult(unpaid, shadowOf(page).getResultCode(), null);
		assertEquals("提现失败", toast());
		assertEquals(20000, server.balance("1"), 0.001);

		// 支付
		server.setPaying(true);
		submit.performClick();
		Intent paid = nextStarted(cash);
		page = start(HuiFuCashActivity.class, paid);
		browse(page.findViewById(R.id.huifupay_wv));
		// No dialog is answered on the paid path; the page finishes by itself once it has been
		// browsed.
		assertTrue(page.isFinishing());
		shadowOf(cash).receiveResult(paid, shadowOf(page).getResultCode(), null);
		assertEquals("恭喜您提现成功", toast());
		assertTrue(cash.isFinishing());
		// 19900 is 20000 less the 100 withdrawn, and the cashes row for user 1 holds 100 as
		// account.
		assertEquals(19900, server.balance("1"), 0.001);
		assertEquals(100, server.record("cashes", "user_id", "1").getDouble("account"), 0.001);
	}

	@Test
	public void withdrawWithoutACardLeadsToBindingOne() throws Exception {
		// User 4 has no bound card, so the home screen's withdrawal button leads to card binding
		// with a toast.
		logIn("4", "xjs_wxyz0004");
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.home_fragment_withdrawalsbig).performClick();
		started(main, BankCardAuthenticationActivity.class);
		assertEquals("用户还未绑定银行卡，请绑定先绑定银行卡再执行提现", toast());
	}

	@Test
	public void withdrawWithoutARealNameOrACardLeadsToBindingOne() throws Exception {
		logIn("2", "xjs_efgh5678");
		// User 2 has neither a real name nor a card, so opening the withdrawal screen directly
		// starts card binding and leaves the name blank.
		CashActivity cash = start(CashActivity.class);
		started(cash, BankCardAuthenticationActivity.class);
		assertEquals("", text(cash, R.id.cash_realname_tv));
	}

	@Test
	public void topUpAndWithdrawalRecordsPageByPage() throws Exception {
		logIn("1", "xjs_abcd1234");
		// Twelve top-ups of 101 to 112 and one withdrawal of 100 are all completed on the server
		// before any screen opens.
		for (int i = 1; i <= 12; i++) {
			payElsewhere("recharge", String.valueOf(100 + i));
		}
		payElsewhere("cash", "100");

		TopUpActivity topUp = start(TopUpActivity.class);
		topUp.findViewById(R.id.investmentdetails_tv_topUp_withdrawal).performClick();
		TopUp_WithdrawalActivity recharges = follow(topUp, TopUp_WithdrawalActivity.class);
		assertEquals("充值记录", text(recharges, R.id.topUp_withdrawal_tv_title));
		ListView list = (ListView) recharges.findViewById(R.id.topUp_withdrawal_xListView);
		// The first page holds 12 rows, including the 112.00 top-up, while the older 50000.00 row
		// waits for the next page.
		await(() -> count(list) == 12);
		assertTrue(shown(list), shown(list).contains("112.00元") && shown(list).contains("成功") && !shown(list).contains("50000.00元"));
		loadMore(list);
		// One more row makes 13 in all, so the second page holds only that row and a further
		// request gets the last-page toast.
		await(() -> count(list) == 13);
		assertTrue(shown(list), shown(list).contains("50000.00元"));
		loadMore(list);
		assertEquals("已经是最后一页", toast());

		CashActivity cash = start(CashActivity.class);
		cash.findViewById(R.id.cash_tv_topUp_withdrawal).performClick();
		TopUp_WithdrawalActivity cashes = follow(cash, TopUp_WithdrawalActivity.class);
		assertEquals("提现记录", text(cashes, R.id.topUp_withdrawal_tv_title));
		ListView cashList = (ListView) cashes.findViewById(R.id.topUp_withdrawal_xListView);
		// The withdrawal list holds just the one 100.00 withdrawal.
		await(() -> count(cashList) == 1);
		assertTrue(shown(cashList), shown(cashList).contains("100.00元\n成功"));
	}

	@Test
	public void fundFlowListsIncomeAndSpendingAndExpandsTheRemark() throws Exception {
		logIn("1", "xjs_abcd1234");
		// Seven top-ups of 100 raise the balance from 20000 to 20700, the balance shown on the
		// newest row.
		for (int i = 0; i < 7; i++) {
			payElsewhere("recharge", "100");
		}
		RealtimeFinancialActivity finances = start(RealtimeFinancialActivity.class);
		finances.findViewById(R.id.realtimefinancial_record_tv).performClick();
		MoneyRecordActivity records = follow(finances, MoneyRecordActivity.class);
		ListView list = (ListView) records.findViewById(R.id.moneyrecord_listView);
		// This list pages by 10: the seven top-ups and three older rows, among them the 30000.00
		// spending that left 20000.00.
		await(() -> count(list) == 10);
		String shown = shown(list);
		assertTrue(shown, shown.contains(" + 100.00 元\n余额 ：20700.00 元") && shown.contains(" - 30000.00 元\n余额 ：20000.00 元")
				&& !shown.contains("汇付天下充值") && !shown.contains(" + 50000.00 元"));
		loadMore(list);
		await(() -> count(list) == 11);
		// The 11th row is the earliest, the 50000.00 income that set the balance to 50000.00.
		assertTrue(shown(list), shown(list).contains(" + 50000.00 元\n余额 ：50000.00 元"));
		loadMore(list);
		assertEquals("已经是最后一页", toast());

		// Tapping the item at position 1 expands it, and the view rebuilt for that position then
		// includes the remark that the first page hid.
		list.performItemClick(list.getChildAt(1), 1, 1);
		View first = list.getAdapter().getView(1, null, list);
		assertTrue(texts(first), texts(first).contains("汇付天下充值"));
	}
}
