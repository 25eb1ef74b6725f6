/*
 * Robolectric tests for an investor's records: filtered investments and a collection plan, the
 * referral summary, commission records narrowed by a search, the FAQ, a camera photo upload and a
 * remote document image. Tests start screens, wait with await until the server's answers fill
 * lists or labels, and then compare the text shown against server records. Filters and searches
 * open popups, and popup() reads whichever popup window was opened last.
 */
package com.ixsara.deayouonline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.ixsara.deayouonline.activity.CommonOtherProblemsActivity;
import com.ixsara.deayouonline.activity.CommonProblemsActivity;
import com.ixsara.deayouonline.activity.DetaileProblemActivity;
import com.ixsara.deayouonline.activity.MyInvestmentActivity;
import com.ixsara.deayouonline.activity.MyPromotionActivity;
import com.ixsara.deayouonline.activity.PaymentDetailsActivity;
import com.ixsara.deayouonline.activity.PhontoActivity;
import com.ixsara.deayouonline.activity.PromotionOfRecordActivity;
import com.ixsara.deayouonline.activity.RelatedDocumentsDetalisActivity;
import com.ixsara.xinjinsuo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** Investor records, referral, the FAQ, the test photo upload and a single document image. */
public class RecordsTest extends AppTest {

	private static View popup() {
		// Each call reads the latest popup window afresh, so after one popup opens a dialog or
		// another popup, the call finds the newest one.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	@Test
	public void myInvestmentsFilteredByStatusAndOneCollectionPlan() throws Exception {
		logIn("1", "xjs_abcd1234");
		MyInvestmentActivity screen = start(MyInvestmentActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.myinvestment_lv);
		// Waiting for the ongoing loan's title means the unfiltered list has loaded, before the
		// full text is read.
		await(() -> shown(list).contains("个人信用周转借款"));
		String all = shown(list);
		assertTrue(all, all.contains("房产抵押借款") && all.contains("担保公司担保借款") && all.contains("投资总额30000.00元"));

		screen.findViewById(R.id.myinvestment_actionbar_screen).performClick();
		popup().findViewById(R.id.myborrow_pop_status).performClick();
		// Item 3 of the status alert is the finished-collection status. The popup's OK button
		// applies it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3); // 回收完
		popup().findViewById(R.id.myborrow_btn_ok).performClick();
		// Filtering reloads the list, so the ongoing loan disappearing marks the new answer.
		await(() -> !shown(list).contains("个人信用周转借款"));
		String ended = shown(list);
		// In the filtered list, each investment shows its title, total and status on consecutive
		// lines.
		assertTrue(ended, ended.contains("担保公司担保借款\n投资总额30000.00元\n已回收\n"));
		assertFalse(ended, ended.contains("房产抵押借款"));

		tap(list, "担保公司担保借款");
		// Tapping the remaining loan leads to its payment plan, opened through follow.
		PaymentDetailsActivity details = follow(screen, PaymentDetailsActivity.class);
		ListView periods = (ListView) details.findViewById(R.id.alsomoneydetails_lv);
		// Period 3 is the last one checked, so waiting for it means all three rows have arrived.
		await(() -> shown(periods).contains("第3期"));
		assertEquals("担保公司担保借款", text(details, R.id.alsomoneydetails_the_title_tv));
		assertEquals("30000.00元", text(details, R.id.alsomoneydetails_investment_principal_tv));
		String rows = shown(periods);
		assertTrue(rows, rows.startsWith("第1期\n") && rows.contains("第2期\n"));
	}

	@Test
	public void referralSummaryAndInvitees() throws Exception {
		logIn("1", "xjs_abcd1234");
		MyPromotionActivity screen = start(MyPromotionActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.myPromotion_listview);
		// Both the invitee count and the last invitee are awaited, because the summary and the
		// list may arrive separately.
		await(() -> text(screen, R.id.myPromotion_inviteTheNumber).length() > 0 && shown(list).contains("xjs_wxyz0004"));
		assertEquals("3", text(screen, R.id.myPromotion_inviteTheNumber));
		// The total commission equals the borrowing cut plus the investment commission: 250.00 +
		// 90.00 = 340.00.
		assertEquals("340.00", text(screen, R.id.myPromotion_totalAmountOfCommission));
		assertEquals("250.00", text(screen, R.id.myPromotion_borrowingACut));
		assertEquals("90.00", text(screen, R.id.myPromotion_investmentCommission));
		String invitees = shown(list);
		// Each invitee shows the name followed by two amounts, and the test checks them in that
		// order.
		assertTrue(invitees, invitees.contains("xjs_efgh5678\n0.00\n0.00\n") && invitees.contains("dy_borrower\n12000.00\n80000.00\n")
				&& invitees.contains("xjs_wxyz0004\n42000.00\n0.00\n"));

		// a refresh that fails (no network) says so and stops refreshing
		server.stop();
		// With the server stopped, the pull-to-refresh request cannot connect.
		pull(list);
		await(() -> "网络连接失败".equals(toast()));
		// The refresh header text is gone, so a failed refresh still ends the refreshing state.
		assertFalse(shown(list), shown(list).contains("正在刷新"));
	}

	@Test
	public void commissionRecordsNarrowedByUserName() throws Exception {
		logIn("1", "xjs_abcd1234");
		PromotionOfRecordActivity screen = start(PromotionOfRecordActivity.class);
		ListView list = (ListView) screen.findViewById(R.id.promotionofrecord_xListView);
		await(() -> shown(list).contains("dy_borrower"));
		String all = shown(list);
		// The unfiltered list holds commissions from more than one user, which lets the search
		// below prove it narrows.
		assertTrue(all, all.contains("xjs_wxyz0004") && all.contains("￥250.00") && all.contains("￥60.00") && all.contains("￥30.00"));

		screen.findViewById(R.id.promotionofrecord_iv_more).performClick();
		View search = popup();
		((EditText) search.findViewById(R.id.promotionofrecord_pop_username)).setText("dy_borrower");
		// The search takes the user name typed into the popup and reloads the list with it.
		search.findViewById(R.id.promotionofrecord_pop_btn_search).performClick();
		await(() -> !shown(list).contains("xjs_wxyz0004"));
		String found = shown(list);
		assertTrue(found, found.contains("dy_borrower") && found.contains("借款提成") && found.contains("￥250.00"));

		// pulling the list down reloads it under the search's conditions
		int shows = ShadowDialog.getShownDialogs().size();
		pull(list);
		// The reload counts as done once a new dialog has been shown and the latest one has
		// closed.
		await(() -> ShadowDialog.getShownDialogs().size() > shows && !ShadowDialog.getLatestDialog().isShowing());
		// Reloading with the search's conditions must not report a bad date format.
		assertNotEquals("日期格式不正确", toast());
		// The pulled list must match the searched list exactly, showing the filter survived the
		// reload.
		assertEquals(found, shown(list));
	}

	@Test
	public void faqCategoriesQuestionsAndOneAnswer() throws Exception {
		// The FAQ opens without logging in.
		CommonProblemsActivity types = start(CommonProblemsActivity.class);
		ListView typeList = (ListView) types.findViewById(R.id.commonproblems_listView);
		await(() -> shown(typeList).contains("新手入门"));
		String categories = shown(typeList);
		// The platform-announcement category is excluded from the FAQ categories.
		assertTrue(categories, categories.contains("投资理财") && categories.contains("账户安全") && !categories.contains("平台公告"));

		tap(typeList, "新手入门");
		CommonOtherProblemsActivity questions = follow(types, CommonOtherProblemsActivity.class);
		ListView questionList = (ListView) questions.findViewById(R.id.commonproblems_listView);
		await(() -> shown(questionList).contains("如何注册成为平台用户？"));
		// Questions are scoped to the chosen category, so a question from another category is
		// absent.
		assertFalse(shown(questionList).contains("最低投资金额是多少？"));

		tap(questionList, "如何注册成为平台用户？");
		DetaileProblemActivity answer = follow(questions, DetaileProblemActivity.class);
		await(() -> text(answer, R.id.detaileproblem_title_tv).length() > 0);
		assertEquals("如何注册成为平台用户？", text(answer, R.id.detaileproblem_title_tv));
		WebView content = (WebView) answer.findViewById(R.id.detaileproblem_wv);
		String expected = server.record("articles", "id", "1").getString("contents");
		// The answer's HTML is loaded with loadDataWithBaseURL, and its data must equal the
		// article's contents on the server.
		assertEquals(expected, shadowOf(content).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void testPhotoTakenAndUploaded() throws Exception {
		PhontoActivity screen = start(PhontoActivity.class);
		screen.findViewById(R.id.bt_camera).performClick();
		// This screen starts the camera directly, with no chooser dialog first.
		IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		File taken = photo(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// The preview must show a drawable once the camera result arrives.
		assertTrue(((ImageView) screen.findViewById(R.id.iv_image)).getDrawable() != null);

		screen.findViewById(R.id.bt_up).performClick();
		await(() -> server.records("uploads").size() == 1);
		JSONObject kept = server.records("uploads").get(0);
		// The bytes the server serves at the stored address must match the file the camera wrote,
		// byte for byte.
		assertArrayEquals(Files.readAllBytes(taken.toPath()), fetch(server.url() + kept.getString("address")));
		// The upload's loading dialog must close, so the screen has finished handling the answer.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(ShadowToast.showedToast("图片上传失败"));
	}

	@Test
	public void photoUploadFailureIsShown() throws Exception {
		PhontoActivity screen = start(PhontoActivity.class);
		// 上传 before any photo, then after the camera was cancelled (an empty photo, which the stand-in refuses)
		screen.findViewById(R.id.bt_up).performClick();
		await(() -> "图片上传失败".equals(toast()));
		screen.findViewById(R.id.bt_camera).performClick();
		// The camera intent is answered with RESULT_CANCELED and no data, so no new photo file is
		// written.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		// Resetting toasts ensures the next wait sees a failure toast from the second upload, not
		// the earlier one.
		ShadowToast.reset();
		screen.findViewById(R.id.bt_up).performClick();
		await(() -> "图片上传失败".equals(toast()));
		// Neither attempt may leave a record in "uploads".
		assertTrue(server.records("uploads").isEmpty());
	}

	@Test
	public void documentImageShownFromItsAddress() throws Exception {
		// The screen gets the image's full URL through the "fileurl" extra.
		String address = server.url() + "data/upfiles/contract1.png";
		RelatedDocumentsDetalisActivity screen = start(RelatedDocumentsDetalisActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RelatedDocumentsDetalisActivity.class).putExtra("fileurl", address));
		ImageView image = (ImageView) screen.findViewById(R.id.related_documents_details_imageview);
		// The image loads asynchronously, and the view shows a BitmapDrawable once it has been
		// decoded.
		await(() -> image.getDrawable() instanceof BitmapDrawable);
		// the stand-in's contract1.png is 96 x 48
		Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
		assertEquals(96, shown.getWidth());
		assertEquals(48, shown.getHeight());
	}
}
