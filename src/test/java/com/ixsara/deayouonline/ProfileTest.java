/*
 * Robolectric tests that drive the personal centre, the avatar picker and the real-name
 * verification screens, then check views, toasts and the server's "users" and "uploads" records.
 * Each test logs a user in, starts an activity and acts on views and dialogs through shadows.
 * Because answers arrive asynchronously, each test waits with await before it asserts.
 * personalCentre reaches the settings fragment through the sliding menu and waits for the profile
 * to load. startedForResult skips past unrelated started-for-result intents. Photo flows follow a
 * fixed order: click the view, choose an item in the latest alert, find the intent, write a photo
 * file, then deliver the result.
 */
package com.ixsara.deayouonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsara.deayouonline.activity.MainActivity;
import com.ixsara.deayouonline.activity.MyBorrowingActivity;
import com.ixsara.deayouonline.activity.MyInvestmentActivity;
import com.ixsara.deayouonline.activity.MyPromotionActivity;
import com.ixsara.deayouonline.activity.PromotionOfRecordActivity;
import com.ixsara.deayouonline.activity.RealnameAuthenticationActivity;
import com.ixsara.deayouonline.activity.RealnameCompleteActivity;
import com.ixsara.deayouonline.activity.RealtimeFinancialActivity;
import com.ixsara.deayouonline.activity.SecurityDetailsActivity;
import com.ixsara.deayouonline.borrowing.SettingFragment;
import com.ixsara.xinjinsuo.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

/** The personal centre: profile, badges and menu, the avatar, real-name verification with ID photos and its status. */
public class ProfileTest extends AppTest {

	/** Opens "个人中心" from the sliding menu and waits for the user's profile. */
	private static View personalCentre(MainActivity main, String userName) throws Exception {
		// Switching to menu entry 4 comes first, so that screen() looks up the SettingFragment
		// this entry puts on screen.
		menu(main, 4);
		View centre = screen(main, SettingFragment.class);
		// The username is filled in only when the profile answer arrives. Waiting on it means
		// later reads of badges, grade and menu see loaded data rather than layout defaults.
		await(() -> userName.equals(((TextView) centre.findViewById(R.id.settingfragment_username)).getText().toString()));
		return centre;
	}

	/** The next activity started for a result with this action (earlier ones, like the first-launch guide, skipped). */
	private static IntentForResult startedForResult(Activity activity, String action) {
		// Each getNextStartedActivityForResult call consumes one queued intent, so skipped intents
		// are gone for later calls. The loop returns null if the queue runs out without a match.
		IntentForResult next;
		do {
			next = shadowOf(activity).getNextStartedActivityForResult();
		} while (next != null && !action.equals(next.intent.getAction()));
		return next;
	}

	@Test
	public void personalCentreShowsProfileBadgesGradeAndOpensEachRow() throws Exception {
		// User 1 is the fully verified account, which the badge, grade and row-4 checks below
		// depend on.
		logIn("1", "xjs_abcd1234");
		MainActivity main = start(MainActivity.class);
		View centre = personalCentre(main, "xjs_abcd1234");
		ListView rows = (ListView) centre.findViewById(R.id.setting_listview);
		String menu = shown(rows);
		// The message argument prints the whole menu on failure. The menu text must open with the
		// real-time finance row and its balance line, directly before the investments row.
		assertTrue(menu, menu.startsWith("实时财务\n余20000.00元\n我的投资\n"));
		for (int id : new int[] { R.id.settingframent_realNameAuthentication, R.id.settingframent_phoneAuthentication,
				R.id.settingframent_emailAuthentication }) {
			assertEquals("已认证", ((TextView) centre.findViewById(id)).getText().toString());
		}
		// the white badges stand on the header's dark background
		View header = (View) centre.findViewById(R.id.settingframent_realNameAuthentication_layout).getParent();
		// Color.luminance runs from 0 for black to 1 for white, so below 0.2 means a dark header.
		// The cast also requires the background to be a plain ColorDrawable.
		assertTrue(Color.luminance(((ColorDrawable) header.getBackground()).getColor()) < 0.2f);
		ImageView grade = (ImageView) centre.findViewById(R.id.settingfragment_creditRating);
		// Robolectric records the resource id each drawable was created from, so this pins the
		// grade image to R.drawable.aa rather than only checking that some image is set.
		assertEquals(R.drawable.aa, shadowOf(grade.getDrawable()).getCreatedFromResId());
		ImageView vip = (ImageView) centre.findViewById(R.id.settingfragment_vip);
		assertEquals(R.drawable.vip, shadowOf(vip.getDrawable()).getCreatedFromResId());
		View refresh = centre.findViewById(R.id.setting_refresh);
		refresh.performClick();
		// Each poll advances the main looper by one second so that posts delayed by the refresh
		// can run. The refresh counts as finished once the view's animation is cleared.
		await(() -> { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); return refresh.getAnimation() == null; });

		// The array order must match the menu rows from the top, because the loop clicks row i and
		// expects screens[i].
		Class<?>[] screens = { RealtimeFinancialActivity.class, MyInvestmentActivity.class, MyBorrowingActivity.class,
				MyPromotionActivity.class, SecurityDetailsActivity.class, PromotionOfRecordActivity.class };
		for (int row = 0; row < screens.length; row++) {
			// performItemClick takes the child view, its position and its id. getChildAt indexes
			// the visible children, so this works only while the rows are laid out from the top.
			rows.performItemClick(rows.getChildAt(row), row, row);
			Intent next = started(main, screens[row]);
			// Row 4 opens the security details screen, which is handed the user's real-name
			// status. For user 1 that status is 1, matching the verified badge.
			if (row == 4) {
				assertEquals(1, next.getIntExtra("realname_status", -1));
			}
		}
		// Row 6 starts no screen for a user whose escrow check is already done; it only shows a
		// toast.
		rows.performItemClick(rows.getChildAt(6), 6, 6);
		await(() -> "您已经汇付认证过了哦".equals(toast()));
	}

	@Test
	public void avatarFromTheGalleryIsUploadedAndShown() throws Exception {
		logIn("1", "xjs_abcd1234");
		MainActivity main = start(MainActivity.class);
		View centre = personalCentre(main, "xjs_abcd1234");
		// Tapping the avatar opens a chooser, and its item 1 is the gallery, as the ACTION_PICK
		// lookup confirms.
		centre.findViewById(R.id.settingfragment_usericon).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult pick = startedForResult(main, Intent.ACTION_PICK);

		// photo writes an image file at this path; the returned File is then passed back as the
		// picked content's URI.
		File picked = photo(new File(Environment.getExternalStorageDirectory(), "DCIM/me.jpg"));
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// The avatar field stays empty until the upload's address is saved, so a non-empty value
		// marks the end of the round trip.
		await(() -> server.record("users", "user_id", "1").getString("avatar").length() > 0);
		List<JSONObject> uploads = server.records("uploads");
		assertEquals(1, uploads.size());
		assertEquals("1", uploads.get(0).getString("user_id"));
		// Exactly one upload must exist, and the user's avatar must point at that stored file, not
		// at any other address.
		assertEquals(uploads.get(0).getString("address"), server.record("users", "user_id", "1").getString("avatar"));
		assertFalse(ShadowToast.showedToast("图片上传失败"));

		String avatar = server.url() + uploads.get(0).getString("address");
		ImageView icon = (ImageView) centre.findViewById(R.id.settingfragment_usericon);
		// Both conditions are needed: the bitmap must be in the image loader's memory cache under
		// the full URL, and the icon must actually show a BitmapDrawable.
		await(() -> !MemoryCacheUtils.findCachedBitmapsForImageUri(avatar, ImageLoader.getInstance().getMemoryCache()).isEmpty()
				&& icon.getDrawable() instanceof BitmapDrawable);

		// a picked photo that is gone since sends nothing (not the earlier picture again)
		centre.findViewById(R.id.settingfragment_usericon).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The file is deleted before the result is delivered, so the app finds the URI pointing at
		// nothing.
		picked.delete();
		shadowOf(main).receiveResult(startedForResult(main, Intent.ACTION_PICK).intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// No ProgressDialog appears, which shows that no upload was started for the missing file.
		assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
	}

	@Test
	public void realnameWithBothIdPhotosIsSubmittedForReview() throws Exception {
		// User 2 has no verified real name yet, so the server keeps the submitted name, ID number
		// and photos.
		logIn("2", "xjs_efgh5678");
		RealnameAuthenticationActivity screen = start(RealnameAuthenticationActivity.class);
		type(screen, R.id.realnameAuthentication_et_realname, "赵小明");
		type(screen, R.id.realnameAuthentication_et_idNum, "110101199203034321");

		// front: the camera writes where the app asked
		screen.findViewById(R.id.realnameAuthentication_positive).performClick();
		// Chooser item 0 is the camera. The app passes the file URI in EXTRA_OUTPUT, and the photo
		// is written there.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		IntentForResult camera = startedForResult(screen, MediaStore.ACTION_IMAGE_CAPTURE);
		photo(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// The result carries no data Intent, because the camera wrote to the URI the app supplied.
		shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null);
		// back: picked from the gallery
		screen.findViewById(R.id.realnameAuthentication_reverse).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult gallery = startedForResult(screen, Intent.ACTION_PICK);
		File picked = photo(new File(Environment.getExternalStorageDirectory(), "DCIM/id_back.jpg"));
		shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

		// Submitting only after both photos exist reaches the upload path, instead of the
		// missing-photo toast checked in the next test.
		screen.findViewById(R.id.realnameAuthentication_btn_submit).performClick();
		await(() -> "提交成功,等待审核！".equals(toast()));
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		// The screen finishes with RESULT_OK and a "success" extra set to true, which is what its
		// caller reads.
		assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("success", false));
		List<JSONObject> uploads = server.records("uploads");
		// Front and back go up in that order, so upload 0 becomes card_pic1 and upload 1 becomes
		// card_pic2.
		assertEquals(2, uploads.size());
		JSONObject user = server.record("users", "user_id", "2");
		assertEquals("赵小明", user.getString("realname"));
		assertEquals("110101199203034321", user.getString("card_id"));
		// Status 0 is the value that realnameStatusWithoutANameShowsNone displays as awaiting
		// review.
		assertEquals(0, user.getInt("realname_status"));
		assertEquals(uploads.get(0).getString("address"), user.getString("card_pic1"));
		assertEquals(uploads.get(1).getString("address"), user.getString("card_pic2"));
		assertFalse(ShadowToast.showedToast("图片上传失败"));
	}

	@Test
	public void realnameChecksIdNumberNameAndBothPhotos() throws Exception {
		logIn("2", "xjs_efgh5678");
		RealnameAuthenticationActivity screen = start(RealnameAuthenticationActivity.class);
		View submit = screen.findViewById(R.id.realnameAuthentication_btn_submit);
		type(screen, R.id.realnameAuthentication_et_realname, "赵小明");
		submit.performClick();
		// With the ID number empty, the ID check fires first, even though a name is typed.
		assertEquals("请输入身份证号码!", toast());
		type(screen, R.id.realnameAuthentication_et_idNum, "110101199203034321");
		// A one-character name is refused once the ID number is valid, so the name check runs
		// after the ID check.
		type(screen, R.id.realnameAuthentication_et_realname, "赵");
		submit.performClick();
		assertEquals("请输入真实名字!", toast());
		type(screen, R.id.realnameAuthentication_et_realname, "赵小明");
		submit.performClick();
		// The photo check comes last: both text fields are valid here, and submission still stops.
		assertEquals("请先拍摄身份证正反面照片", toast());
		assertFalse(screen.isFinishing());
		// A refused submission leaves no upload behind and keeps the user's realname at "".
		assertTrue(server.records("uploads").isEmpty());
		assertEquals("", server.record("users", "user_id", "2").getString("realname"));
	}

	@Test
	public void realnameStatusShowsTheMaskedNameAndIdNumber() throws Exception {
		logIn("1", "xjs_abcd1234");
		RealnameCompleteActivity screen = start(RealnameCompleteActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RealnameCompleteActivity.class).putExtra("realname_status", 1));
		// The ID text is filled from the server's answer, so waiting on it means the other labels
		// are set too.
		await(() -> text(screen, R.id.realnamecompleteactivity_userid_tv).length() > 0);
		assertEquals("已审核通过", text(screen, R.id.emailactivationcomplete_title));
		// Masking keeps the first character of the name and replaces the rest with one star here.
		assertEquals("张*", text(screen, R.id.realnamecompleteactivity_username_tv));
		// The 18-character ID keeps its first 4 and last 4 characters with 10 stars in between,
		// since 4 + 10 + 4 = 18.
		assertEquals("1101**********1234", text(screen, R.id.realnamecompleteactivity_userid_tv));
	}

	/** A user who has submitted no real name yet: the server gives none to mask. */
	@Test
	public void realnameStatusWithoutANameShowsNone() throws Exception {
		logIn("2", "xjs_efgh5678");
		RealnameCompleteActivity pending = start(RealnameCompleteActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), RealnameCompleteActivity.class).putExtra("realname_status", 0));
		// This relies on the screen having shown a loading dialog. The wait ends once that dialog
		// has closed.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals("待审核", text(pending, R.id.emailactivationcomplete_title));
		// A user with no submitted name gets an empty label, not a masked placeholder.
		assertEquals("", text(pending, R.id.realnamecompleteactivity_username_tv));
	}
}
