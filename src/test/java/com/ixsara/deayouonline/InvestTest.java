/*
 * Drives the app's investing screens end to end under Robolectric against the shared server
 * object, which also keeps loan amounts, balances and recorded orders that the tests assert on.
 * The helpers chain screens together: open runs an action, checks which activity it started,
 * builds that activity and keeps its intent in opened, and returnTo feeds a finished screen's
 * result back to its caller. Each test walks list, details, invest form, escrow page and back in
 * the app's own order. Tests that invest log in first and call server.setPaying(true) before an
 * escrow step that should succeed.
 */
package com.ixsara.deayouonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsara.deayouonline.activity.CreditoRrightStransferActivity;
import com.ixsara.deayouonline.activity.CreditorRightsTransferDetailsActivity;
import com.ixsara.deayouonline.activity.ImagePagerActivity;
import com.ixsara.deayouonline.activity.InvestmentActivity;
import com.ixsara.deayouonline.activity.InvestmentCurrentDetailsActivity;
import com.ixsara.deayouonline.activity.InvestmentDetailsActivity;
import com.ixsara.deayouonline.activity.InvestmentProfileActivity;
import com.ixsara.deayouonline.activity.LiuInvestmentActivity;
import com.ixsara.deayouonline.activity.MainActivity;
import com.ixsara.deayouonline.activity.MarkIntroduceActivity;
import com.ixsara.deayouonline.activity.PersonalInformationActivity;
import com.ixsara.deayouonline.activity.RelatedDocumentsActivity;
import com.ixsara.deayouonline.activity.ReturnsDetailedActivity;
import com.ixsara.deayouonline.activity.RiskControlActivity;
import com.ixsara.deayouonline.activity.TransactionRecordsActivity;
import com.ixsara.deayouonline.activity.TransferRecordActivity;
import com.ixsara.deayouonline.borrowing.CreditorRightsTransferFragment;
import com.ixsara.deayouonline.borrowing.InvestmentFragment;
import com.ixsara.deayouonline.huifu.EscrowRegisteredActivity;
import com.ixsara.deayouonline.huifu.HuiFuPayActivity;
import com.ixsara.deayouonline.huifu.HuiFuTransferPayActivity;
import com.ixsara.deayouonline.view.DialogHolder;
import com.ixsara.xinjinsuo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Investing: the investment list, a loan's details, the returns preview, the transfer market, and investing through the escrow. */
public class InvestTest extends AppTest {

	/** The intent of the last screen opened by {@link #open}. */
	private Intent opened;

	/** Does the action, then runs the screen the app starts from that (which must be of the given type). */
	private <T extends Activity> T open(Activity from, Class<T> type, Runnable action) throws Exception {
		// The action runs first because the started intent only exists once it has run.
		action.run();
		// Kept in the field so tests can read its extras or pass it to returnTo; the next open
		// overwrites it, which is why tests copy it into locals such as investIntent before
		// opening another screen.
		opened = started(from, type);
		return start(type, opened);
	}

	/**
	 * Shortcut for the common case where the action is a click on the view with this id in the
	 * calling screen.
	 */
	private <T extends Activity> T open(Activity from, Class<T> type, int id) throws Exception {
		return open(from, type, () -> from.findViewById(id).performClick());
	}

	/** Runs the screen and waits until the text view shows something. */
	private static <T extends Activity> T loaded(T activity, int id) throws Exception {
		// An empty text means the screen's data has not arrived yet, so any text at all is taken
		// as the sign that the screen is filled.
		await(() -> text(activity, id).length() > 0);
		return activity;
	}

	/** A loan's details, opened from its row in the investment list. */
	private InvestmentDetailsActivity details(String name) throws Exception {
		MainActivity main = start(MainActivity.class);
		// Switches to menu position 1, whose screen is the InvestmentFragment read on the next
		// line.
		menu(main, 1);
		ListView list = (ListView) screen(main, InvestmentFragment.class).findViewById(R.id.investment_listview);
		// The trailing line break ties the match to the end of a row's line, so the wait ends only
		// when that loan's row has loaded.
		await(() -> shown(list).contains(name + "\n"));
		// Waits on the project title so callers get a details screen whose figures are already
		// shown.
		return loaded(open(main, InvestmentDetailsActivity.class, () -> tap(list, name)), R.id.investmentdetails_tv_projectTitle);
	}

	/** The escrow page (the browser's part), then OK on the result dialog, which closes the page: the dialog's message. */
	private static String escrow(Activity pay) throws Exception {
		// browse drives the escrow page's WebView, and confirm answers the result dialog and hands
		// back its message.
		browse((WebView) pay.findViewById(R.id.huifupay_wv));
		String message = confirm();
		// Checked here so every escrow round trip proves the page closed itself after the dialog,
		// before callers hand its result on.
		assertTrue(pay.isFinishing());
		return message;
	}

	/** Hands the finished screen's result back to the screen that started it. */
	private static void returnTo(Activity caller, Intent request, Activity finished) {
		// Reads the finished screen's result code and data through its shadow and delivers them to
		// caller as if the system had returned, matched by the request intent caller started.
		shadowOf(caller).receiveResult(request, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		// Idling the main looper runs what the caller posted in reaction, such as the toast or the
		// reload that tests check next.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the sort column of the screen and waits until the list has reloaded; the list's texts. */
	private static String sort(View screen, int id, ListView list) throws Exception {
		// Counted before the click so the wait below can tell a dialog shown for this reload from
		// earlier ones.
		int shows = ShadowDialog.getShownDialogs().size();
		screen.findViewById(id).performClick();
		// The reload is done once a new dialog has appeared and the latest one is closed again;
		// checking only isShowing could pass before the loading dialog even opened.
		await(() -> ShadowDialog.getShownDialogs().size() > shows && !ShadowDialog.getLatestDialog().isShowing());
		return shown(list);
	}

	/** Whether the text shows the row first before the other row. */
	private static boolean before(String rows, String first, String second) {
		// Both names are matched with their line break so that a name inside a longer row title is
		// not mistaken for the row.
		int at = rows.indexOf(first + "\n");
		// If first is missing, at is -1 and the result is false; if second is missing, indexOf
		// gives -1, at cannot be below it, and the result is also false, so a missing row never
		// counts as ordered.
		return at >= 0 && at < rows.indexOf(second + "\n");
	}

	// ---------------------------------------------------------------- J11, J12, J16, J17: browsing

	@Test
	public void investmentListShowsLoansPagesAndFilters() throws Exception {
		MainActivity main = start(MainActivity.class);
		menu(main, 1);
		View view = screen(main, InvestmentFragment.class);
		ListView list = (ListView) view.findViewById(R.id.investment_listview);
		// Waits for one known row so the first page has loaded before its rows are read.
		await(() -> shown(list).contains("个人信用周转借款\n"));
		String rows = shown(list);
		assertTrue(rows, rows.contains("房产抵押借款") && rows.contains("流转宝一号") && rows.contains("担保公司担保借款"));
		// This loan must be absent from the default list, so the checks cover which loans are left
		// out as well as which are in.
		assertFalse(rows, rows.contains("装修借款"));

		// a column keeps the direction its arrow shows when tapped again after another (金额 up, 利息, 金额),
		// and 期限 has its own direction (进度 down and up, then 期限 down and up)
		sort(view, R.id.investment_money, list);
		sort(view, R.id.investment_money, list);
		sort(view, R.id.investment_interest, list);
		rows = sort(view, R.id.investment_money, list);
		assertTrue(rows, before(rows, "有机农场众筹", "个人信用周转借款"));
		sort(view, R.id.investment_progress, list);
		sort(view, R.id.investment_progress, list);
		rows = sort(view, R.id.investment_timelimit, list);
		assertTrue(rows, before(rows, "个人信用周转借款", "有机农场众筹"));
		rows = sort(view, R.id.investment_timelimit, list);
		assertTrue(rows, before(rows, "有机农场众筹", "个人信用周转借款"));

		view.findViewById(R.id.investment_fragment_img_screening).performClick();
		// The filter popup's view is read from DialogHolder.instance after the click has opened
		// it.
		View popup = DialogHolder.instance.getContentView();
		ViewPager pager = (ViewPager) popup.findViewById(R.id.screening_viewPage);
		// The pager's adapter is set after the click, so pages are only switched once it exists.
		await(() -> pager.getAdapter() != null);
		// Page index 2 holds the rate ranges tapped next.
		pager.setCurrentItem(2);
		tap(popup, "10%-12%");
		tap(popup, "确定");
		// The filtered reload is done once 房产抵押借款, which the chosen range excludes, drops out.
		await(() -> !shown(list).contains("房产抵押借款"));
		rows = shown(list);
		assertTrue(rows, rows.contains("个人信用周转借款") && rows.contains("担保公司担保借款") && rows.contains("短期周转借款"));
		assertFalse(rows, rows.contains("流转宝一号") || rows.contains("有机农场众筹"));

		// The filtered result fits one page, so asking for more only toasts that this is the last
		// page.
		tap(list, "查看更多");
		assertEquals("已经是最后一页", toast());

		// the demand product's row shows no term, also in the row that showed another loan's
		view.findViewById(R.id.investment_fragment_img_screening).performClick();
		// The popup is still on page 2, so this taps another rate range; then page 1 adds an
		// amount range to the same filter.
		tap(popup, "10%以下");
		pager.setCurrentItem(1);
		tap(popup, "10万以上");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the popup's lists redraw their ticks
		tap(popup, "确定");
		await(() -> !shown(list).contains("个人信用周转借款"));
		// The whole list text pins the single row between the pull header and the footer: name,
		// rate and amount, with no term line between them.
		assertTrue(shown(list), shown(list).contains("下拉刷新\n活期宝\n4.5%\n¥100.00万\n查看更多"));
	}

	@Test
	public void loanDetailsShowFiguresRecordsIntroductionRiskAndDocuments() throws Exception {
		InvestmentDetailsActivity details = details("个人信用周转借款");
		assertEquals("个人信用周转借款", text(details, R.id.investmentdetails_tv_projectTitle));
		assertEquals("100000.00", text(details, R.id.investmentdetails_tv_money));
		assertEquals("12%", text(details, R.id.investmentdetails_tv_yearsInterestrate));
		assertEquals("6个月", text(details, R.id.investmentdetails_tv_timeLimit));
		assertEquals("40%", text(details, R.id.investmentdetails_tv_projectProgressNum));
		assertEquals("马上投标", text(details, R.id.investmentdetails_tv_state));
		// The number shown here, 20150001, is the id that the sub-pages below use.
		assertEquals("借款编号：20150001", text(details, R.id.investmentdetails_tv_borrow_nid));

		PersonalInformationActivity information = open(details, PersonalInformationActivity.class, R.id.investmentdetails_layout_information);
		String page = shadowOf((WebView) information.findViewById(R.id.personalInformationActivity_webView)).getLastLoadedUrl();
		// The basic-information page is a web page whose URL carries the loan number as
		// article_id.
		assertEquals(server.url() + "?ajax&t=mobile_borrow_basic_info&article_id=20150001", page);

		TransactionRecordsActivity records = open(details, TransactionRecordsActivity.class, R.id.investmentdetails_layout_transactionRecords);
		ListView recordList = (ListView) records.findViewById(R.id.transactionRecords_listview);
		// The two amounts and the participant count of 2 check that each investment record is one
		// row.
		await(() -> shown(recordList).contains("xjs_abcd1234\n"));
		assertTrue(shown(recordList), shown(recordList).contains("30000.00元") && shown(recordList).contains("10000.00元"));
		assertEquals("2", text(records, R.id.transactionRecords_joinTheNumber));

		MarkIntroduceActivity introduction = open(details, MarkIntroduceActivity.class, R.id.investmentdetails_layout_reimbursementPerformance);
		assertTrue(shown(introduction.findViewById(R.id.markIntroduceActivity_listView)).contains("借款标介绍:"));

		RiskControlActivity risk = open(details, RiskControlActivity.class, R.id.investmentdetails_layout_risk_control_page);
		TextView riskText = (TextView) risk.findViewById(R.id.risk_control_textView);
		assertTrue(riskText.getText().toString().contains("平台已对借款人进行实地考察。"));
		// The span at index 0 is read, so the text must hold at least one image; the wait ends
		// once its drawable has been replaced at full screen width.
		int width = risk.getWindowManager().getDefaultDisplay().getWidth();
		// the page's image, fetched from the stand-in, replaces the placeholder at the screen's width
		await(() -> ((Spanned) riskText.getText()).getSpans(0, riskText.length(), ImageSpan.class)[0].getDrawable().getBounds().width() == width);

		RelatedDocumentsActivity documents = open(details, RelatedDocumentsActivity.class, R.id.investmentdetails_layout_about_file);
		ListView files = (ListView) documents.findViewById(R.id.file_contract_agreement_listView);
		// The click below needs a row view, so the wait lasts until the list has at least one
		// child.
		await(() -> {
			shown(files);
			return files.getChildCount() > 0;
		});
		ImagePagerActivity image = open(documents, ImagePagerActivity.class,
				() -> files.performItemClick(files.getChildAt(0), 0, 0));
		// The image pager receives absolute URLs: the server base followed by the file's path.
		assertEquals(server.url() + "data/upfiles/file1.png", opened.getStringArrayExtra("image_urls")[0]);
		ImageView picture = (ImageView) image.findViewById(R.id.image);
		await(() -> picture.getDrawable() instanceof BitmapDrawable);
		// Checks the decoded bitmap itself, not only that some drawable has been set.
		assertEquals(96, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());

		// the collateral photos (third page) have addresses relative to the site
		RelatedDocumentsActivity collateral = open(details("房产抵押借款"), RelatedDocumentsActivity.class,
				R.id.investmentdetails_layout_about_file);
		ViewGroup pages = (ViewGroup) collateral.findViewById(R.id.related_documents_viewpager);
		// Three pages are expected, and the third page's list must have rows before its first
		// photo is tapped.
		await(() -> {
			shown(pages);
			return pages.getChildCount() == 3 && ((ViewGroup) pages.getChildAt(2).findViewById(R.id.file_contract_agreement_listView)).getChildCount() > 0;
		});
		ListView photos = (ListView) pages.getChildAt(2).findViewById(R.id.file_contract_agreement_listView);
		ImagePagerActivity photo = open(collateral, ImagePagerActivity.class, () -> photos.performItemClick(photos.getChildAt(0), 0, 0));
		// Site-relative addresses come out prefixed with the server URL, as on the first page.
		assertEquals(server.url() + "data/upfiles/diya1.png", opened.getStringArrayExtra("image_urls")[0]);
		await(() -> ((ImageView) photo.findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);

		// a roam loan also shows its borrower's roam record and the roam introduction
		InvestmentDetailsActivity roam = details("流转宝一号");
		TransferRecordActivity roamRecord = open(roam, TransferRecordActivity.class, R.id.investmentdetails_layout_liu_historical_record);
		ListView roamRows = (ListView) roamRecord.findViewById(R.id.transferRecordActivity_listView);
		await(() -> shown(roamRows).contains("成功流转\n10000.00\n"));
		MarkIntroduceActivity roamIntroduction = open(roam, MarkIntroduceActivity.class, R.id.investmentdetails_layout_reimbursementPerformance);
		ListView introductionRows = (ListView) roamIntroduction.findViewById(R.id.markIntroduceActivity_listView);
		await(() -> shown(introductionRows).contains("风险控制措施:"));
		assertTrue(shown(introductionRows).contains("借款方资产状况:"));

		// a volume key leaves the details open; back closes them, answering 20 (the investment list)
		roam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(roam.isFinishing());
		roam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(roam.isFinishing());
		assertEquals(20, shadowOf(roam).getResultCode());
	}

	@Test
	public void returnsPreviewShowsTheServersPerPeriodReturns() throws Exception {
		// Investing needs a logged-in user; user 1 reaches the invest form, while user 2 is sent
		// to register in the last test.
		logIn("1", "xjs_abcd1234");
		InvestmentActivity invest = open(details("个人信用周转借款"), InvestmentActivity.class, R.id.investmentdetails_btn_submit);
		// Typed first so the preview is built for an amount of 1000.
		type(invest, R.id.investmentActivity_investment_amount, "1000");
		ReturnsDetailedActivity returns = loaded(open(invest, ReturnsDetailedActivity.class, R.id.investmentactivity_check_the_details),
				R.id.returnsDetailedActivity_interest);
		// Interest 35.28 and reward 10.00 are checked as the server returns them; the test does
		// not compute them.
		assertEquals("35.28", text(returns, R.id.returnsDetailedActivity_interest));
		assertEquals("10.00", text(returns, R.id.returnsDetailedActivity_reward));
		String rows = shown(returns.findViewById(R.id.returnsDetailedActivity_xListView));
		assertTrue(rows, rows.contains("奖励\n¥10.00\n"));
		// Two different per-period interest figures, 8.37 and 1.71, show that the rows come per
		// period rather than as one repeated value.
		assertTrue(rows, rows.contains("利息\n¥8.37\n") && rows.contains("¥1.71\n"));
		// as the list scrolls, the reward row's view is reused for a period's interest
		ListView list = (ListView) returns.findViewById(R.id.returnsDetailedActivity_xListView);
		// Position 0 is the reward row; passing its view as the convertView for position 6 checks
		// that the adapter rewrites the label as well as the amount.
		View reused = list.getAdapter().getView(0, null, list);
		String row = texts(list.getAdapter().getView(6, reused, list));
		assertTrue(row, row.contains("\n利息\n¥1.71\n"));
	}

	@Test
	public void transferMarketListsAndFilters() throws Exception {
		MainActivity main = start(MainActivity.class);
		// Menu position 2 holds the transfer market.
		menu(main, 2);
		View view = screen(main, CreditorRightsTransferFragment.class);
		ListView list = (ListView) view.findViewById(R.id.creditorrightstransfer_listview);
		await(() -> shown(list).contains("房产抵押借款\n"));
		assertTrue(shown(list), shown(list).contains("¥19800.00") && shown(list).contains("短期周转借款"));
		// 金额 up, 利息, 金额 again: still up; 利息 up, 金额, 利息 again: still up
		sort(view, R.id.creditorrightstransfer_money, list);
		sort(view, R.id.creditorrightstransfer_money, list);
		sort(view, R.id.creditorrightstransfer_interest, list);
		String rows = sort(view, R.id.creditorrightstransfer_money, list);
		assertTrue(rows, before(rows, "短期周转借款", "房产抵押借款"));
		sort(view, R.id.creditorrightstransfer_interest, list);
		sort(view, R.id.creditorrightstransfer_interest, list);
		sort(view, R.id.creditorrightstransfer_money, list);
		rows = sort(view, R.id.creditorrightstransfer_interest, list);
		assertTrue(rows, before(rows, "房产抵押借款", "短期周转借款"));

		view.findViewById(R.id.creditorrightstransfer_fragment_img_screening).performClick();
		View popup = DialogHolder.instance.getContentView();
		ViewPager pager = (ViewPager) popup.findViewById(R.id.screening_viewPage);
		await(() -> pager.getAdapter() != null);
		// In this popup the rate ranges are on page 1 of the pager.
		pager.setCurrentItem(1);
		tap(popup, "10%以下");
		tap(popup, "确定");
		// After filtering to under 10%, 短期周转借款 is gone and 房产抵押借款 remains.
		await(() -> !shown(list).contains("短期周转借款"));
		assertTrue(shown(list), shown(list).contains("房产抵押借款"));
	}

	// ---------------------------------------------------------------- J13, J14, J15, J18: investing through the escrow

	@Test
	public void investInALoanPaidOnlyWhenTheEscrowPays() throws Exception {
		logIn("1", "xjs_abcd1234");
		InvestmentDetailsActivity details = details("个人信用周转借款");
		InvestmentActivity invest = open(details, InvestmentActivity.class, R.id.investmentdetails_btn_submit);
		// Copied now because the escrow screens opened below overwrite opened; it is needed later
		// to return the invest screen's result to the details.
		Intent investIntent = opened;
		// 60000 is the amount still open on loan 20150001, which server.remaining reads back
		// below.
		assertEquals("60000", text(invest, R.id.investmentactivity_amount_can_be_cast_tv));
		type(invest, R.id.investmentActivity_investment_amount, "200");
		// Expected earnings update after typing, so the test waits for 7.05元 instead of reading it
		// at once.
		await(() -> text(invest, R.id.investmentActivity_expected_earnings).equals("7.05元"));

		// unpaid: the escrow page ends on trust/error
		HuiFuPayActivity pay = open(invest, HuiFuPayActivity.class, R.id.investmentActivity_btn_submit_huifu);
		assertEquals("投资失败！", escrow(pay));
		returnTo(invest, opened, pay);
		assertEquals("投资失败！", toast());
		// The failed attempt leaves the loan's remaining amount at 60000.
		assertEquals(60000, server.remaining("20150001"), 0);

		// From here on the server completes payments.
		server.setPaying(true);
		pay = open(invest, HuiFuPayActivity.class, R.id.investmentActivity_btn_submit_huifu);
		assertEquals("恭喜您投资成功！", escrow(pay));
		returnTo(invest, opened, pay);
		assertEquals("投资成功！", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(invest).getResultCode());
		// 59800 is 60000 less the 200 invested, and the frozen 200 holds the invested sum.
		assertEquals(59800, server.remaining("20150001"), 0);
		assertEquals(19800, server.balance("1"), 0);
		assertEquals(200, server.frost("1"), 0);

		// the reloaded details offer the smaller remaining amount
		returnTo(details, investIntent, invest);
		Dialog reloading = ShadowDialog.getLatestDialog();
		await(() -> !reloading.isShowing());
		InvestmentActivity again = open(details, InvestmentActivity.class, R.id.investmentdetails_btn_submit);
		assertEquals("59800", text(again, R.id.investmentactivity_amount_can_be_cast_tv));
	}

	@Test
	public void buyThreeSharesOfARoamLoan() throws Exception {
		logIn("1", "xjs_abcd1234");
		InvestmentDetailsActivity details = details("流转宝一号");
		LiuInvestmentActivity shares = open(details, LiuInvestmentActivity.class, R.id.investmentdetails_btn_submit);
		// 500 shares are on offer before any are added.
		assertEquals("500", text(shares, R.id.liuInvestmentActivity_can_be_cast_number));
		// Each tap on add raises the share count by one, and the earnings grow by 9.00 per share
		// (9, 18, 27); each figure is awaited because it updates after the tap.
		for (String earnings : new String[] { "9.00元", "18.00元", "27.00元" }) {
			shares.findViewById(R.id.liuInvestmentActivity_add).performClick();
			await(() -> text(shares, R.id.liuInvestmentActivity_earnings).equals(earnings));
		}

		server.setPaying(true);
		HuiFuPayActivity pay = open(shares, HuiFuPayActivity.class, R.id.liuInvestmentActivity_btn_submit_huifu);
		assertEquals("恭喜您投资成功！", escrow(pay));
		returnTo(shares, opened, pay);
		assertEquals("投资成功！", toast());
		assertEquals(Activity.RESULT_OK, shadowOf(shares).getResultCode());
		// Both the loan's remaining amount and the user's balance are checked after paying for
		// three shares.
		assertEquals(49700, server.remaining("20150003"), 0);
		assertEquals(19700, server.balance("1"), 0);
	}

	@Test
	public void demandProductDetailsRecordsAndInvestingReachTheEscrow() throws Exception {
		logIn("1", "xjs_abcd1234");
		MainActivity main = start(MainActivity.class);
		menu(main, 1);
		ListView list = (ListView) screen(main, InvestmentFragment.class).findViewById(R.id.investment_listview);
		// The demand product's row sits in the same investment list, but tapping it opens a
		// different details screen.
		await(() -> shown(list).contains("活期宝\n"));
		InvestmentCurrentDetailsActivity current = loaded(open(main, InvestmentCurrentDetailsActivity.class,
				() -> tap(list, "活期宝")), R.id.investmentdetails_tv_projectTitle);
		assertEquals("4.5%", text(current, R.id.activity_investment_iurrent_annualized_rate));
		assertEquals("2", text(current, R.id.activity_investment_iurrent_number));
		assertEquals("993000.00元", text(current, R.id.activity_investment_iurrent_ceiling_open_amount));

		InvestmentProfileActivity profile = open(current, InvestmentProfileActivity.class, R.id.activity_investment_iurrent_investment_profile);
		ListView lending = (ListView) profile.findViewById(R.id.investment_profile_listview);
		await(() -> shown(lending).contains("5000.00元\n"));
		assertTrue(shown(lending), shown(lending).contains("2000.00元\n"));

		InvestmentActivity invest = open(current, InvestmentActivity.class, R.id.investmentdetails_btn_submit);
		type(invest, R.id.investmentActivity_investment_amount, "100");
		HuiFuPayActivity pay = open(invest, HuiFuPayActivity.class, R.id.investmentActivity_btn_submit_huifu);
		WebView web = (WebView) pay.findViewById(R.id.huifupay_wv);
		// This test stops at the escrow page: it waits for the page URL and checks the order the
		// server recorded, not a payment.
		await(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.url() + "trust/page?order="));
		// The tender order's params carry the demand product's number, so the order was placed for
		// that product.
		assertEquals("HQ20150001", server.record("orders", "kind", "tender").getJSONObject("params").getString("borrow_nid"));
	}

	@Test
	public void buyACreditorRight() throws Exception {
		logIn("1", "xjs_abcd1234");
		MainActivity main = start(MainActivity.class);
		menu(main, 2);
		ListView list = (ListView) screen(main, CreditorRightsTransferFragment.class).findViewById(R.id.creditorrightstransfer_listview);
		await(() -> shown(list).contains("房产抵押借款\n"));
		CreditorRightsTransferDetailsActivity details = loaded(open(main, CreditorRightsTransferDetailsActivity.class,
				() -> tap(list, "房产抵押借款")), R.id.creditorRightsTransferDetails_tv_projectTitle);
		// Kept for returning the details' result to the market at the end.
		Intent detailsIntent = opened;
		MarkIntroduceActivity introduction = open(details, MarkIntroduceActivity.class,
				R.id.creditorRightsTransferDetails_layout_reimbursementPerformance);
		assertTrue(shown(introduction.findViewById(R.id.markIntroduceActivity_listView)).contains("借款标介绍:"));
		CreditoRrightStransferActivity buy = loaded(open(details, CreditoRrightStransferActivity.class,
				R.id.creditorRightsTransferDetails_btn_submit), R.id.creditorrightstransferDetails_thePurchasePrice);
		// Kept for returning the purchase screen's result to the details.
		Intent buyIntent = opened;
		assertEquals("19800.00元", text(buy, R.id.creditorrightstransferDetails_thePurchasePrice));
		assertEquals("99.00元", text(buy, R.id.creditorrightstransferDetails_poundage));
		// The total cost of 19899.00 is the price of 19800.00 plus the 99.00 fee, and the 20000.00
		// available covers it.
		assertEquals("19899.00元", text(buy, R.id.creditorrightstransferDetails_totalCostOfTheCreditorRights));
		assertEquals("20000.00元", text(buy, R.id.creditorrightstransferDetails_theAmountAvailable));

		server.setPaying(true);
		HuiFuTransferPayActivity pay = open(buy, HuiFuTransferPayActivity.class, R.id.creditorrightstransferDetails_btn_submit_huifu);
		assertEquals("恭喜您投资成功！", escrow(pay));
		// change_status 1 on the transfer row for tender 4 marks the right as sold on the server.
		assertEquals(1, server.record("transfers", "tender_id", "4").getInt("change_status"));
		// 101 is the 20000 available less the 19899 total cost.
		assertEquals(101, server.balance("1"), 0);

		// back from the purchase screen: the details answer 30 and the market reloads with the right sold
		buy.findViewById(R.id.creditorrightstransferDetails_img_back).performClick();
		returnTo(details, buyIntent, buy);
		assertEquals(30, shadowOf(details).getResultCode());
		returnTo(main, detailsIntent, details);
		// After the market reloads, the row at child index 1 must show its full badge.
		await(() -> {
			shown(list);
			return list.getChildAt(1).findViewById(R.id.investment_fragment_item_img_full).getVisibility() == View.VISIBLE;
		});
	}

	// ---------------------------------------------------------------- checks before the escrow

	@Test
	public void amountAndSharesChecks() throws Exception {
		logIn("1", "xjs_abcd1234");
		InvestmentActivity invest = open(details("个人信用周转借款"), InvestmentActivity.class, R.id.investmentdetails_btn_submit);
		// Submitting with no amount is refused with a toast before any escrow screen opens.
		invest.findViewById(R.id.investmentActivity_btn_submit_huifu).performClick();
		assertEquals("请输入购买金额", toast());
		type(invest, R.id.investmentActivity_investment_amount, "250");
		// The check runs as soon as 250 is typed, not only on submit, and it leaves the submit
		// button unclickable.
		assertEquals("请输入100的倍数", toast());
		assertFalse(invest.findViewById(R.id.investmentActivity_btn_submit_huifu).isClickable());

		// a crowd-funding loan's reward is sent: each of the four delivery fields is needed
		InvestmentActivity crowd = open(details("有机农场众筹"), InvestmentActivity.class, R.id.investmentdetails_btn_submit);
		// 1000 is an accepted amount, so the delivery details are the only thing left incomplete,
		// and only the name is filled.
		type(crowd, R.id.investmentActivity_investment_amount, "1000");
		type(crowd, R.id.investmentactivity_recipient_name_tv, "张三");
		crowd.findViewById(R.id.investmentActivity_btn_submit_huifu).performClick();
		assertEquals("收件信息不完整", toast());

		LiuInvestmentActivity shares = open(details("流转宝一号"), LiuInvestmentActivity.class, R.id.investmentdetails_btn_submit);
		// No share has been added, so the count is still zero.
		shares.findViewById(R.id.liuInvestmentActivity_btn_submit_huifu).performClick();
		assertEquals("请选择购买份数", toast());
	}

	@Test
	public void userWithoutEscrowAccountIsSentToRegister() throws Exception {
		// User 2 has no escrow account, so the invest button opens escrow registration instead of
		// the invest form.
		logIn("2", "xjs_efgh5678");
		InvestmentDetailsActivity details = details("个人信用周转借款");
		open(details, EscrowRegisteredActivity.class, R.id.investmentdetails_btn_submit);
		assertEquals("您还没完成汇付天下注册！", toast());
	}
}
