/*
 * Covers the start and the home screen: welcome to MainActivity, the first-start guide, the
 * sliding menu over five fragments, the editable home grid kept across restarts, back twice to
 * exit, the update check and download, banners with the featured loan, and a refused request.
 * Delayed work and animations run through wait, which moves Robolectric's clock, while server
 * answers are awaited with AppTest's await. Most tests begin with startMain, which discards the
 * guide Intent so that later started and nextStarted calls see only what the test itself triggers.
 */
package com.ixsara.deayouonline;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.RadioGroup;

import com.ixsara.deayouonline.activity.AddMoreFunctionActivity;
import com.ixsara.deayouonline.activity.AdvertisingActivity;
import com.ixsara.deayouonline.activity.GuideActivity;
import com.ixsara.deayouonline.activity.MainActivity;
import com.ixsara.deayouonline.activity.MoreActivity;
import com.ixsara.deayouonline.activity.WelcomeActivity;
import com.ixsara.deayouonline.borrowing.CreditorRightsTransferFragment;
import com.ixsara.deayouonline.borrowing.HomeFragment;
import com.ixsara.deayouonline.borrowing.InvestmentFragment;
import com.ixsara.deayouonline.borrowing.MyBorrowingFragment;
import com.ixsara.deayouonline.borrowing.SettingFragment;
import com.ixsara.xinjinsuo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

/** Issues 3 and 4: the start, the guide, the sliding menu, the home grid, back to exit, the update check, the home content. */
public class HomeTest extends AppTest {

	/** Lets the fake clock run (delayed posts, animations, the banner's auto scroll). */
	private static void wait(int millis) {
		// idleFor moves the main looper's clock forward and runs whatever falls due in that span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** The first start opens the guide over MainActivity: the person leaves it aside. */
	private static MainActivity startMain() {
		MainActivity main = start(MainActivity.class);
		// The guide Intent is taken off the queue and never started.
		nextStarted(main);
		return main;
	}

	private static void tap(AbsListView list, int position) {
		// The position doubles as the item id; the child index equals the position only while all
		// items are laid out from the top.
		list.performItemClick(list.getChildAt(position), position, position);
	}

	@Test
	public void startShowsHomeWithTheMenuBehind() throws Exception {
		MainActivity main = follow(start(WelcomeActivity.class), MainActivity.class);
		ViewGroup content = main.findViewById(R.id.center_frame);
		assertTrue(main.getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName()).isVisible());
		assertTrue(content.findViewById(R.id.homepage_gridView) != null);
		// The menu's texts must appear in this order, one per line.
		assertTrue(texts(main.findViewById(R.id.left_frame)).contains("首页\n投资理财\n债权转让\n我的借款\n个人中心"));
		assertFalse(main.getMenu().isMenuShowing());
	}

	@Test
	public void guideShowsOnTheFirstStartOnly() {
		MainActivity main = start(MainActivity.class);
		Intent guide = nextStarted(main);
		assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
		GuideActivity guideActivity = start(GuideActivity.class, guide);
		ViewPager pager = guideActivity.findViewById(R.id.guide_pager);
		assertEquals(4, pager.getAdapter().getCount());
		// The pager moves to its last page; the wait lets the scroll settle before looking for the
		// start button.
		pager.setCurrentItem(3);
		wait(1000);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View startImage = pager.getChildAt(i).findViewById(R.id.firest_start);
			// Pager children are not indexed by page, so the button is clicked on whichever child
			// shows it.
			if (startImage.getVisibility() == View.VISIBLE) {
				startImage.performClick();
			}
		}
		assertTrue(guideActivity.isFinishing());
		// A second start opens no guide, so finishing the guide has been remembered.
		assertNull(nextStarted(start(MainActivity.class)));
	}

	@Test
	public void menuSwitchesBetweenTheFiveScreens() throws Exception {
		logIn("1", "xjs_abcd1234");
		MainActivity main = startMain();
		// screens[i] is what menu item (i + 1) % 5 must show, and menuButtons[i] is the menu
		// button of the screen shown before it: i = 0 taps item 1 from home for
		// InvestmentFragment, and i = 4 taps item 0 back to HomeFragment.
		Class[] screens = { InvestmentFragment.class, CreditorRightsTransferFragment.class, MyBorrowingFragment.class,
				SettingFragment.class, HomeFragment.class };
		int[] menuButtons = { R.id.homepage_actionbar_menu, R.id.investment_fragment_img_menu,
				R.id.creditorrightstransfer_fragment_img_menu, R.id.myborrowing_fragment_img_menu, R.id.setting_actionbar_menu };
		for (int i = 0; i < screens.length; i++) {
			main.findViewById(menuButtons[i]).performClick();
			assertTrue(main.getMenu().isMenuShowing());
			menu(main, (i + 1) % screens.length);
			Class screen = screens[i];
			screen(main, screen);
			for (Class other : screens) {
				// Fragments never opened are not in the manager and are skipped.
				if (other != screen && main.getSupportFragmentManager().findFragmentByTag(other.getName()) != null) {
					assertFalse(main.getSupportFragmentManager().findFragmentByTag(other.getName()).isVisible());
				}
			}
			assertFalse(main.getMenu().isMenuShowing());
		}
	}

	@Test
	public void settingsResultShowsTheSettingsEvenBeforeTheyWereOpened() throws Exception {
		logIn("1", "xjs_abcd1234");
		MainActivity main = startMain();
		// The result for request code 1 arrives before the settings screen was ever opened; it
		// must still be shown.
		shadowOf(main).callOnActivityResult(1, Activity.RESULT_OK, null);
		screen(main, SettingFragment.class);
	}

	/**
	 * The fixed screen size gives the grid a known width in which to lay out its items.
	 */
	@Test
	@Config(qualifiers = "w480dp-h800dp")
	public void homeGridIsCustomisedAndKept() throws Exception {
		MainActivity main = startMain();
		AbsListView grid = main.findViewById(R.id.homepage_gridView);
		assertEquals("投资\n借款\n充值\n提现\n更多\n", texts(grid));
		// Position 4 is "更多", which opens the editor.
		tap(grid, 4);
		Intent more = started(main, AddMoreFunctionActivity.class);
		AddMoreFunctionActivity edit = start(AddMoreFunctionActivity.class, more);
		AbsListView mine = edit.findViewById(R.id.userGridView);
		AbsListView others = edit.findViewById(R.id.otherGridView);
		assertEquals("计算器\n实时财务\n", texts(others));
		// Tapping "计算器" moves it into the user's grid; tapping position 3 there moves "提现" out to
		// the end of the other grid, giving the lists checked below.
		tap(others, 0);
		wait(1000);
		tap(mine, 3);
		wait(1000);
		assertEquals("投资\n借款\n充值\n计算器\n", texts(mine));
		assertEquals("实时财务\n提现\n", texts(others));
		edit.onBackPressed();
		// The editor's result is handed back to MainActivity with the Intent that started it, as
		// the system would on return.
		shadowOf(main).receiveResult(more, shadowOf(edit).getResultCode(), null);
		wait(100);
		assertEquals("投资\n借款\n充值\n计算器\n更多\n", texts(grid));
		// A new MainActivity must read the saved grid, so the change outlives the activity.
		MainActivity restarted = start(MainActivity.class);
		assertEquals("投资\n借款\n充值\n计算器\n更多\n", texts(restarted.findViewById(R.id.homepage_gridView)));
	}

	@Test
	public void backTwiceExits() {
		MainActivity main = startMain();
		main.onBackPressed();
		assertEquals("再按一次退出", toast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
		// The second back also kills the process.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void updateCheckOffersAndDownloadsTheNewVersion() throws Exception {
		MainActivity main = startMain();
		AlertDialog[] offer = new AlertDialog[1];
		// Every shown dialog is scanned, since another dialog may have been shown after the offer.
		await(() -> {
			for (Dialog dialog : ShadowDialog.getShownDialogs()) {
				if (dialog instanceof AlertDialog && "发现新版本 1.0.2".equals(String.valueOf(shadowOf((AlertDialog) dialog).getTitle()))) {
					offer[0] = (AlertDialog) dialog;
				}
			}
			return offer[0] != null;
		});
		offer[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent[] install = new Intent[1];
		// The assignment inside the condition keeps the Intent once it appears.
		await(() -> (install[0] = nextStarted(main)) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		// The file the install Intent points at must match, byte for byte, what the server serves
		// for that download.
		assertArrayEquals(fetch(server.url() + "download/xinjinsuo_1.0.2.apk"),
				Files.readAllBytes(new File(install[0].getData().getPath()).toPath()));

		// without the SD card the download says so
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		MoreActivity more = start(MoreActivity.class);
		more.findViewById(R.id.more_versionChecking).performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& "发现新版本 1.0.2".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> "SDcard状态错误!".equals(toast()));

		// Version "1.0" is reported as not newer.
		server.setAppVersion("1.0");
		more.findViewById(R.id.more_versionChecking).performClick();
		await(() -> "当前已是最新版本！".equals(toast()));

		// the versions compare segment by segment, a missing one counting 0; one with a letter offers nothing
		int toasts = ShadowToast.shownToastCount();
		server.setAppVersion("1.0.0");
		more.findViewById(R.id.more_versionChecking).performClick();
		await(() -> ShadowToast.shownToastCount() > toasts);
		assertEquals("当前已是最新版本！", toast());
		server.setAppVersion("2");
		more.findViewById(R.id.more_versionChecking).performClick();
		await(() -> "发现新版本 2".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		int shows = ShadowDialog.getShownDialogs().size();
		server.setAppVersion("1.1-beta");
		more.findViewById(R.id.more_versionChecking).performClick();
		// A dialog shows and closes again, with no offer left open.
		await(() -> ShadowDialog.getShownDialogs().size() > shows && !ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void homeShowsBannersAndTheFeaturedLoanAndRefreshes() throws Exception {
		MainActivity main = startMain();
		JSONObject loan = server.record("loans", "status_nid", "preview");
		double account = loan.getDouble("account");
		// 50000 gives "¥5.00万" and 8000 gives "¥8000.00"; the 0.99999 bound sends values that fall
		// just short of 1 after division to the 万 form.
		String amount = account / 10000 > 0.99999 ? String.format("¥%.2f万", account / 10000) : String.format("¥%.2f", account);
		int banners = 0;
		// Each banner counts by its status value; the test expects one dot per counted banner.
		for (JSONObject banner : server.records("banners")) {
			banners += banner.getInt("status");
		}
		// A final copy, so the lambda can read it.
		int shown = banners;
		RadioGroup dots = main.findViewById(R.id.radioGroup);
		await(() -> dots.getChildCount() == shown && amount.equals(text(main, R.id.homepage_borrowingMoney)));
		assertEquals(loan.getString("name"), text(main, R.id.homepage_projectTitle));
		assertEquals(loan.get("borrow_apr") + "%", text(main, R.id.homepage_interesRate));
		assertEquals(loan.getInt("borrow_period") + "个月", text(main, R.id.homepage_timeLimit));

		// Three seconds of clock let the banner scroll and its pictures load before any listener
		// is looked for.
		wait(3000);
		ViewGroup pager = main.findViewById(R.id.viewPager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View picture = pager.getChildAt(i).findViewById(R.id.viewpage_item_img);
			if (picture.hasOnClickListeners()) {
				picture.performClick();
			}
		}
		Intent ad = started(main, AdvertisingActivity.class);
		// The advertising screen receives the url of banner "1".
		assertEquals(server.record("banners", "id", "1").getString("url"), ad.getStringExtra("url"));
		WebView page = start(AdvertisingActivity.class, ad).findViewById(R.id.advertsing_wv);
		assertEquals(ad.getStringExtra("url"), shadowOf(page).getLastLoadedUrl());

		int shows = ShadowDialog.getShownDialogs().size();
		main.findViewById(R.id.homepage_actionbar_refresh).performClick();
		// The refresh shows a dialog and closes it when done; the dots and the amount must come
		// back unchanged.
		await(() -> ShadowDialog.getShownDialogs().size() > shows && !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(shown, dots.getChildCount());
		assertEquals(amount, text(main, R.id.homepage_borrowingMoney));
		// the icon turns until the refresh is done, then stops
		View icon = main.findViewById(R.id.homepage_actionbar_refresh);
		// Each round moves the clock a second until the refresh icon's animation is cleared.
		await(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); return icon.getAnimation() == null; });
	}

	@Test
	public void refusedRequestShowsTheServersMessage() throws Exception {
		// User "99" is unknown to the server, so the recharge request is refused with the server's
		// message as a toast and no screen starts.
		logIn("99", "nobody");
		MainActivity main = startMain();
		main.findViewById(R.id.home_fragment_rechargebig).performClick();
		await(() -> "用户不存在".equals(toast()));
		assertNull(nextStarted(main));
	}
}
