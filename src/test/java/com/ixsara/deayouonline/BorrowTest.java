/*
 * Drives the borrowing screens against the server that AppTest starts anew for each test, then
 * checks both what the screens show and what the server stored. Expected amounts come from the
 * server's own "repays" and "loans" records rather than from fixed numbers, so a test follows the
 * same data the app fetched. Each test logs in user "1" and either starts a screen directly or
 * follows the Intent another screen started. It waits with await for background answers, acts
 * through clicks, dialog items and typed text, and asserts on toasts, finishing state and records.
 */
package com.ixsara.deayouonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixsara.deayouonline.activity.AlsoMoneyDetailsActivity;
import com.ixsara.deayouonline.activity.MainActivity;
import com.ixsara.deayouonline.activity.MyBorrowingActivity;
import com.ixsara.deayouonline.activity.PrepaymentActivity;
import com.ixsara.deayouonline.activity.QuotaActivity;
import com.ixsara.deayouonline.activity.QuotaRecordActivity;
import com.ixsara.deayouonline.activity.ReimbursementActivity;
import com.ixsara.deayouonline.borrowing.MyBorrowingFragment;
import com.ixsara.xinjinsuo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Borrowing: credit lines and loan types, my borrowings, the repayment plan, repaying, applying for a credit line. */
public class BorrowTest extends AppTest {

	/**
	 * Locale.US makes the decimal separator a dot on any default locale, so 37500 gives
	 * "37500.00", the form the screens show before "元".
	 */
	private static String money(double value) {
		return String.format(Locale.US, "%.2f", value);
	}

	/** The borrower's periods of a loan as the stand-in holds them, in order. */
	private List<JSONObject> repays(String borrowNid) {
		// The server's record order is kept, so the tests read index 2 as the third period.
		List<JSONObject> periods = new ArrayList<JSONObject>();
		for (JSONObject repay : server.records("repays")) {
			if (borrowNid.equals(repay.optString("borrow_nid"))) {
				periods.add(repay);
			}
		}
		return periods;
	}

	/**
	 * Only periods with repay_status 0 add their capital; paid ones add 0. For six periods of 2000
	 * with two paid, the sum is 8000.
	 */
	private double unpaidCapital(String borrowNid) {
		double sum = 0;
		for (JSONObject repay : repays(borrowNid)) {
			sum += repay.optInt("repay_status") == 0 ? repay.optDouble("repay_capital") : 0;
		}
		return sum;
	}

	/**
	 * Idling the main looper runs the work the click posted, so the label or state it changes is
	 * set before the next assertion.
	 */
	private static void chooseItem(int which) {
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void creditLinesAndLoanTypes() throws Exception {
		logIn("1", "xjs_abcd1234");
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.home_fragment_borrowbig).performClick();
		View view = screen(main, MyBorrowingFragment.class);
		AbsListView grid = (AbsListView) view.findViewById(R.id.myborrowing_gv);
		// The grid is filled from a server answer, so it is empty until that answer has been
		// handled.
		await(() -> grid.getAdapter().getCount() > 0);

		// 信用额度 50000 (approved), less the pending loan 10000 and the unpaid capital of the loan being repaid
		double credit = 50000 - 10000 - unpaidCapital("20150008");
		// If the unpaid capital were 8000, credit is 50000 - 10000 - 8000 = 32000, shown as
		// "32000.00元".
		assertEquals(money(credit) + "元", text(main, R.id.Available_credit_limit_tv));
		assertEquals("0.00元", text(main, R.id.Available_for_warranties_tv));
		String types = shown(grid);
		assertTrue(types, types.contains("信用标") && types.contains("净值标") && types.contains("担保标")
				&& types.contains("抵押标") && types.contains("流转标"));
		assertFalse(types, types.contains("秒标"));

		// The app answers this loan type with a toast instead of starting a screen.
		tap(grid, "担保标");
		assertEquals("手机端暂不支持借款标发布，请登录网站发布借款", toast());
	}

	@Test
	public void myBorrowingsFilteredByStatusAndCancellingAPendingOne() throws Exception {
		logIn("1", "xjs_abcd1234");
		MyBorrowingActivity activity = start(MyBorrowingActivity.class);
		ListView list = (ListView) activity.findViewById(R.id.myborrowing_fragment_listView);
		// Without a filter the list holds loans of both states; the repaying one appears once the
		// answer is in.
		await(() -> shown(list).contains("短期周转借款"));
		assertTrue(shown(list), shown(list).contains("装修借款") && shown(list).contains("还款中"));

		activity.findViewById(R.id.myborrowing_fragment_iv_screen).performClick();
		// The filter is a PopupWindow rather than an activity, so it is taken from the
		// application's shadow as the latest one shown.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View filter = popup.getContentView();
		filter.findViewById(R.id.myborrow_pop_status).performClick();
		chooseItem(1);
		assertEquals("待审核", ((TextView) filter.findViewById(R.id.myborrow_pop_status)).getText().toString());
		filter.findViewById(R.id.myborrow_btn_ok).performClick();
		assertFalse(popup.isShowing());
		// Waiting for the repaying loan to disappear proves the filtered reload has landed before
		// the rows are checked.
		await(() -> !shown(list).contains("短期周转借款"));
		assertTrue(shown(list), shown(list).contains("装修借款") && shown(list).contains("发标待审"));

		// The first withdraw button among the filtered rows is used; only a pending loan is
		// expected to show it.
		View withdraw = list.findViewById(R.id.borrowingInvestItem_btn_toWithdraw);
		assertEquals(View.VISIBLE, withdraw.getVisibility());
		withdraw.performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要撤回这笔借款吗", shadowOf(confirm).getMessage().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Success is checked three ways: the toast, the row gone from the list, and the loan's
		// status_nid on the server.
		await(() -> "撤销成功".equals(toast()));
		assertFalse(shown(list), shown(list).contains("装修借款"));
		assertEquals("cancel", server.record("loans", "borrow_nid", "20150007").getString("status_nid"));
	}

	@Test
	public void borrowingDetailsAndRepaymentPlan() throws Exception {
		logIn("1", "xjs_abcd1234");
		MyBorrowingActivity borrowings = start(MyBorrowingActivity.class);
		ListView list = (ListView) borrowings.findViewById(R.id.myborrowing_fragment_listView);
		await(() -> shown(list).contains("短期周转借款"));
		tap(list, "短期周转借款");
		AlsoMoneyDetailsActivity details = follow(borrowings, AlsoMoneyDetailsActivity.class);
		ListView plan = (ListView) details.findViewById(R.id.alsomoneydetails_lv);
		// The title and the six plan rows come from separate parts of the answer, so both are
		// awaited.
		await(() -> "短期周转借款".equals(text(details, R.id.alsomoneydetails_the_title_tv)) && plan.getAdapter().getCount() == 6);
		assertEquals("20150008", text(details, R.id.alsomoneydetails_borrowing_number_tv));
		assertEquals("12000.00元", text(details, R.id.alsomoneydetails_borrowing_amount_tv));
		double all = 0;
		for (JSONObject repay : repays("20150008")) {
			all += repay.getDouble("repay_account");
		}
		// The total due is every period's repay_account summed, paid or not, then formatted with
		// two decimals.
		assertEquals(money(all) + "元", text(details, R.id.alsomoneydetails_should_also_principal_tv));
		String rows = shown(plan);
		JSONObject third = repays("20150008").get(2);
		assertTrue(rows, rows.contains("第1期") && rows.contains("第6期")
				&& rows.contains("￥" + money(third.getDouble("repay_account"))));
		// With limit -1 trailing empty parts are kept, so the part count minus one is the number
		// of matches; "a已还b已还" splits into three parts, giving 2.
		assertEquals(rows, 2, rows.split("已还", -1).length - 1);
		assertEquals(rows, 4, rows.split("未还", -1).length - 1);
	}

	@Test
	public void repayOneInstalmentWithThePayPassword() throws Exception {
		logIn("1", "xjs_abcd1234");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlsoMoneyDetailsActivity.class).putExtra("borrow_nid", "20150008");
		// The controller is kept so that the screen can be paused and resumed after the repayment.
		ActivityController<AlsoMoneyDetailsActivity> controller = Robolectric.buildActivity(AlsoMoneyDetailsActivity.class, intent).setup();
		AlsoMoneyDetailsActivity details = controller.get();
		ListView plan = (ListView) details.findViewById(R.id.alsomoneydetails_lv);
		await(() -> plan.getAdapter().getCount() == 6);
		tap(plan, "第3期");
		ReimbursementActivity repay = follow(details, ReimbursementActivity.class);
		JSONObject third = repays("20150008").get(2);
		await(() -> "第3期".equals(text(repay, R.id.reimbursementActivity_borrowing_nper))
				&& text(repay, R.id.reimbursementActivity_available_balance).length() > 0);
		assertEquals("短期周转借款", text(repay, R.id.reimbursementActivity_borrowing_title));
		assertEquals("20000.00元", text(repay, R.id.reimbursementActivity_available_balance));
		// The due amount is read from the screen, so the balance check below follows whatever the
		// app computed.
		String due = text(repay, R.id.reimbursementActivity_reimbursement_amount);

		EditText password = (EditText) repay.findViewById(R.id.reimbursementActivity_playpassword);
		password.setText("wrong000");
		repay.findViewById(R.id.updateBankCardAuthenticationActivity_btn_submit).performClick();
		await(() -> "支付密码错误".equals(toast()));
		assertFalse(repay.isFinishing());
		// A wrong password must leave the period unpaid on the server and the screen open.
		assertEquals(0, server.record("repays", "id", third.getString("id")).getInt("repay_status"));

		password.setText("pay123456");
		repay.findViewById(R.id.updateBankCardAuthenticationActivity_btn_submit).performClick();
		await(() -> "还款成功！".equals(toast()));
		assertTrue(repay.isFinishing());
		assertEquals(1, server.record("repays", "id", third.getString("id")).getInt("repay_status"));
		// If the due were "2100.00元", the balance must drop to 17900.00; both sides go through
		// money to avoid floating-point noise.
		assertEquals(money(20000 - Double.parseDouble(due.replace("元", ""))), money(server.balance("1")));

		controller.pause().resume();
		// After the screen resumes, the plan is expected to show three paid periods.
		await(() -> shown(plan).split("已还", -1).length - 1 == 3);
	}

	@Test
	public void repayEarly() throws Exception {
		logIn("1", "xjs_abcd1234");
		// Read before paying, so it holds the capital of the periods that are still unpaid.
		double capital = unpaidCapital("20150008");
		PrepaymentActivity activity = start(PrepaymentActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PrepaymentActivity.class).putExtra("borrow_nid", "20150008"));
		ListView periods = (ListView) activity.findViewById(R.id.prepaymentActivity_lv);
		// Four rows are expected: the periods the plan shows as unpaid.
		await(() -> periods.getAdapter().getCount() == 4 && text(activity, R.id.prepaymentActivity_borrowing_time_tv).length() > 0);
		assertEquals("短期周转借款", text(activity, R.id.prepaymentActivity_title_tv));
		assertEquals("¥" + money(capital), text(activity, R.id.prepaymentActivity_borrowing_number_tv));
		assertEquals("¥20000.00", text(activity, R.id.prepaymentActivity_borrowing_time_tv));
		JSONObject third = repays("20150008").get(2);
		assertTrue(shown(periods), shown(periods).contains("第3期【应还本金：¥" + money(third.getDouble("repay_capital")) + "】"));
		// The amount charged is read from the screen and checked against the balance drop after
		// paying.
		String all = text(activity, R.id.prepaymentActivity_borrowing_periods_tv).replace("¥", "");

		type(activity, R.id.prepaymentActivity_playpassword, "pay123456");
		activity.findViewById(R.id.prepaymentActivity_btn_submit).performClick();
		await(() -> "还款成功！".equals(toast()));
		assertEquals(12, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());
		assertEquals("repay_yes", server.record("loans", "borrow_nid", "20150008").getString("status_nid"));
		// The tolerance absorbs rounding in the summed doubles.
		assertEquals(0, unpaidCapital("20150008"), 0.001);
		assertEquals(money(20000 - Double.parseDouble(all)), money(server.balance("1")));

		// 我的借款 counts the loan as settled: the waived interest is not owed
		MyBorrowingActivity borrowings = start(MyBorrowingActivity.class);
		ListView list = (ListView) borrowings.findViewById(R.id.myborrowing_fragment_listView);
		await(() -> shown(list).contains("短期周转借款"));
		// (?s) lets .* span lines; after the title two lines are skipped, then \1 requires the
		// next amount to equal the one before it, and the third amount must be zero.
		assertTrue(shown(list), shown(list).matches("(?s).*短期周转借款\n[^\n]*\n[^\n]*\n¥([0-9.]+)\n¥\\1\n¥0\\.00\n.*"));
	}

	@Test
	public void applyForACreditLineAndSeeItInTheRecords() throws Exception {
		logIn("1", "xjs_abcd1234");
		QuotaActivity activity = start(QuotaActivity.class);
		// The linkage label is filled from the server, so its text marks that the screen is ready.
		await(() -> text(activity, R.id.quota_linkages_tv).length() > 0);
		assertEquals("信用额度", text(activity, R.id.quota_amount_types_tv));
		assertEquals("短期周转", text(activity, R.id.quota_linkages_tv));
		activity.findViewById(R.id.quota_amount_types_tv).performClick();
		chooseItem(1);
		activity.findViewById(R.id.quota_linkages_tv).performClick();
		chooseItem(1);
		assertEquals("担保额度", text(activity, R.id.quota_amount_types_tv));
		assertEquals("生意周转", text(activity, R.id.quota_linkages_tv));
		View submit = activity.findViewById(R.id.quota_btn_confirmToSubmit);
		// With no amount typed, submit stays disabled.
		assertFalse(submit.isEnabled());

		type(activity, R.id.quota_borrowingthat_et, "店铺进货");
		EditText money = (EditText) activity.findViewById(R.id.quota_money_et);
		assertEquals("whole numbers, as the screen reads them", InputType.TYPE_CLASS_NUMBER, money.getInputType());
		// The count taken here lets the check after the loop prove that none of the wrong amounts
		// reached the server.
		int applies = server.records("amount_applies").size();
		for (String wrong : new String[] { "50", "200000", "99999999999" }) {
			money.setText(wrong);
			assertTrue(submit.isEnabled());
			submit.performClick();
			assertEquals("请输入正确的金额", toast());
		}
		assertEquals(applies, server.records("amount_applies").size());

		money.setText("5000");
		submit.performClick();
		await(() -> activity.isFinishing());
		// The newest apply is the last record; its fields reflect the two dialog choices and the
		// typed amount and remark.
		JSONObject apply = server.records("amount_applies").get(server.records("amount_applies").size() - 1);
		assertEquals("1", apply.getString("user_id"));
		assertEquals("vouch", apply.getString("amount_type"));
		assertEquals("2", apply.getString("borrow_use"));
		assertEquals(5000, apply.getDouble("amount_account"), 0.001);
		assertEquals("店铺进货", apply.getString("remark"));

		// Once the apply is sent, the screen finishes and starts the records screen, which lists
		// it as pending next to an approved credit line.
		QuotaRecordActivity records = follow(activity, QuotaRecordActivity.class);
		ListView list = (ListView) records.findViewById(R.id.quotarecord_listView);
		await(() -> shown(list).contains("5000.00"));
		String rows = shown(list);
		assertTrue(rows, rows.contains("担保额度") && rows.contains("审核中") && rows.contains("信用额度") && rows.contains("审核通过"));
	}
}
