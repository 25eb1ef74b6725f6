/*
 * Drives the account and gesture-lock screens end to end under Robolectric. The tests start
 * activities, click and type into views, synthesize finger strokes on LockPatternView, and check
 * toasts, dialogs, the next started activity, stored preferences and records kept by a test
 * server. Helpers such as start, follow, type, text, toast, await, nextStarted, menu, logIn and
 * server do the plumbing. Pattern cells are numbered row * 3 + column, 0 to 8, both when drawing
 * and when building the expected pattern.
 */
package com.ixsara.deayouonline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;

import com.ixsara.deayouonline.activity.AgreeMentActivity;
import com.ixsara.deayouonline.activity.CreateGesturePasswordActivity;
import com.ixsara.deayouonline.activity.LoginActivity;
import com.ixsara.deayouonline.activity.MainActivity;
import com.ixsara.deayouonline.activity.MoreActivity;
import com.ixsara.deayouonline.activity.RegisterActivity;
import com.ixsara.deayouonline.activity.SecurityDetailsActivity;
import com.ixsara.deayouonline.activity.StartGesturePasswordActivity;
import com.ixsara.deayouonline.activity.UnlockGesturePasswordActivity;
import com.ixsara.deayouonline.signing.AesCrypto;
import com.ixsara.deayouonline.util.GestureLockChecker;
import com.ixsara.deayouonline.util.GuesturePwdUtils;
import com.ixsara.deayouonline.util.MyApplication;
import com.ixsara.deayouonline.util.PreferenceUtil;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.deayouonline.view.LockPatternView;
import com.ixsara.xinjinsuo.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Accounts and the gesture lock: register, log in, set / unlock / change the gesture password, log out. */
public class AccountsTest extends AppTest {

	/** Draws a pattern with the finger: cells numbered row * 3 + column. */
	private static void draw(LockPatternView view, int... cells) {
		// Runs pending main-looper work first so the view is laid out before its size is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The area inside the padding is split into three equal columns and rows. For example,
		// width 300 with 30 padding on each side gives cells 80 wide.
		float width = (view.getWidth() - view.getPaddingLeft() - view.getPaddingRight()) / 3f;
		float height = (view.getHeight() - view.getPaddingTop() - view.getPaddingBottom()) / 3f;
		assertTrue("pattern view not laid out", width > 0 && height > 0);
		float x = 0, y = 0;
		for (int i = 0; i < cells.length; i++) {
			// Touches the centre of each cell. Cell 5 is row 1, column 2, so x = paddingLeft + 2.5
			// * cell width.
			x = view.getPaddingLeft() + (cells[i] % 3 + 0.5f) * width;
			y = view.getPaddingTop() + (cells[i] / 3 + 0.5f) * height;
			// The first cell gets DOWN and the rest get MOVE, so the view sees one continuous
			// stroke through all the cells.
			touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
		}
		// UP is sent where the last cell was touched, ending the stroke there.
		touch(view, MotionEvent.ACTION_UP, x, y);
	}

	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Down time and event time are both the current uptime. The event is recycled after
		// dispatch because it was taken from the pool.
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static List<LockPatternView.Cell> pattern(int... cells) {
		List<LockPatternView.Cell> pattern = new ArrayList<LockPatternView.Cell>();
		for (int cell : cells) {
			// Cell.of takes row then column, so cell 5 becomes (1, 2), matching draw's numbering.
			pattern.add(LockPatternView.Cell.of(cell / 3, cell % 3));
		}
		return pattern;
	}

	private static void confirm(String title) {
		// Takes the most recently shown AlertDialog, so it must be called right after the action
		// that opens the expected dialog.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idles the looper so the button's effects, such as starting an activity or clearing
		// stored data, are finished before the assertions.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean gestureIs(int... cells) {
		// Compares against the stored gesture through the same GuesturePwdUtils the app uses, via
		// the application instance.
		return new GuesturePwdUtils(MyApplication.getInstance()).checkPassword(pattern(cells));
	}

	/** J2: LoginActivity -> RegisterActivity (agreement page), phone code, register -> the gesture screen. */
	@Test
	public void register() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		login.findViewById(R.id.login_newUserRegistration_tv).performClick();
		final RegisterActivity register = follow(login, RegisterActivity.class);

		register.findViewById(R.id.registeractivity_agreement_tv).performClick();
		AgreeMentActivity agreement = follow(register, AgreeMentActivity.class);
		final WebView page = (WebView) agreement.findViewById(R.id.agreement_wv);
		// The agreement HTML is loaded asynchronously, so the test waits until a
		// loadDataWithBaseURL call has been recorded.
		await(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("鑫金所注册协议"));

		type(register, R.id.register_et_phonenum, "13812345678");
		register.findViewById(R.id.register_btn_sendverificationcode).performClick();
		await(() -> "发送成功！".equals(toast()));
		// Reads the code the test server issued for this phone under the "reg" purpose.
		String code = server.code("reg", "13812345678");

		type(register, R.id.register_et_loginPassword, "abc12345");
		type(register, R.id.register_et_confirmPassword, "abc12345");
		type(register, R.id.register_et_verificationCode, code);
		// Every field is filled but the agreement box is unchecked, so the button must still be
		// disabled. Ticking the box is what enables it.
		assertFalse(register.findViewById(R.id.register_btn_register).isEnabled());
		((CheckBox) register.findViewById(R.id.register_check_agree)).setChecked(true);
		assertTrue(register.findViewById(R.id.register_btn_register).isEnabled());
		register.findViewById(R.id.register_btn_register).performClick();
		// Registration finishes asynchronously, and the activity finishing marks its end.
		await(() -> register.isFinishing());

		assertEquals("注册成功", toast());
		JSONObject user = server.record("users", "phone", "13812345678");
		// The server-made username is "xjs_", four lowercase letters, then the phone's last four
		// digits (5678 here).
		assertTrue(user.getString("username").matches("xjs_[a-z]{4}5678"));
		assertEquals("abc12345", user.getString("password"));
		// The cached user id must equal the server's id for the new user, which shows the app
		// stored the reply.
		assertEquals(user.getString("user_id"), UserInfoCache.getInstance().getUserId(register));
		Intent next = nextStarted(register);
		assertEquals(CreateGesturePasswordActivity.class.getName(), next.getComponent().getClassName());
		// A fresh registration opens gesture creation with isFirstStart true.
		assertTrue(next.getBooleanExtra("isFirstStart", false));
	}

	/** Register's checks: the phone number on "send code", the password's strength and its confirmation. */
	@Test
	public void registerChecks() throws Exception {
		RegisterActivity register = start(RegisterActivity.class);
		View send = register.findViewById(R.id.register_btn_sendverificationcode);
		send.performClick();
		assertEquals("手机号码不能为空", toast());
		// Ten digits fail the local format check before any request is sent.
		type(register, R.id.register_et_phonenum, "1381234567");
		send.performClick();
		assertEquals("手机号码格式不正确", toast());

		type(register, R.id.register_et_phonenum, "13812345678");
		type(register, R.id.register_et_verificationCode, "123456");
		((CheckBox) register.findViewById(R.id.register_check_agree)).setChecked(true);
		// An all-letter password is refused with the strength message, even though it matches its
		// confirmation.
		type(register, R.id.register_et_loginPassword, "abcdefgh");
		type(register, R.id.register_et_confirmPassword, "abcdefgh");
		register.findViewById(R.id.register_btn_register).performClick();
		assertEquals("密码必须包含数字或者大小写英文字母或特殊符号！", toast());
		type(register, R.id.register_et_confirmPassword, "abc12345");
		// The two passwords now differ only in the last digit, which triggers the mismatch toast.
		type(register, R.id.register_et_loginPassword, "abc12346");
		register.findViewById(R.id.register_btn_register).performClick();
		assertEquals("两次输入的密码不一致", toast());
		// a phone number of a few digits: the server refuses it
		type(register, R.id.register_et_loginPassword, "abc12345");
		type(register, R.id.register_et_phonenum, "138");
		register.findViewById(R.id.register_btn_register).performClick();
		// This refusal arrives from the server, so the test waits for the toast instead of
		// asserting at once.
		await(() -> "手机号码格式不正确".equals(toast()));

		// Across all these checks the server got no messages, no user was created, and the screen
		// stayed open.
		assertTrue(server.messages().isEmpty());
		assertNull(server.record("users", "phone", "13812345678"));
		assertFalse(register.isFinishing());
	}

	/** J3: the personal centre sends a logged-out user to LoginActivity; the login's checks; logging in. */
	@Test
	public void logIn() throws Exception {
		MainActivity main = start(MainActivity.class);
		// Index 4 is 个人中心 (SettingFragment), which opens LoginActivity while isLogin is false, as
		// LeftMenuFragment.onItemClick shows.
		menu(main, 4);
		final LoginActivity login = follow(main, LoginActivity.class);

		// An empty username is caught locally, before any request.
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("用户名不能为空", toast());
		type(login, R.id.login_et_uesrname, "xjs_abcd1234");
		type(login, R.id.login_et_pw, "abc12345");
		login.findViewById(R.id.login_btn).performClick();
		// The wrong password is reported by the server, so the test waits for the toast and the
		// screen stays open.
		await(() -> "密码错误".equals(toast()));
		assertFalse(login.isFinishing());

		// Remember-password is ticked so the restart later in this test can log in by itself.
		type(login, R.id.login_et_pw, "abc123456");
		((CheckBox) login.findViewById(R.id.login_loginactivity_Remember_password_cb)).setChecked(true);
		login.findViewById(R.id.login_btn).performClick();
		await(() -> login.isFinishing());
		Intent next = nextStarted(login);
		assertEquals(CreateGesturePasswordActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(next.getBooleanExtra("isFirstStart", false));
		assertTrue(MyApplication.isLogin);
		assertEquals("1", UserInfoCache.getInstance().getUserId(login));
		// The stored userkey is AES-encrypted. Decrypting it with the same key string must give
		// the server's login_key for user 1.
		assertEquals(server.record("users", "user_id", "1").getString("login_key"),
				AesCrypto.decrypt("YOUR_AES_KEY", PreferenceUtil.getString("userkey", login)));

		// the app started again: the remembered login holds the session and goes to the gesture screen
		MyApplication.isLogin = false;
		// With a remembered login, LoginActivity finishes as soon as it starts and sets isLogin
		// again.
		LoginActivity again = start(LoginActivity.class);
		assertTrue(again.isFinishing());
		assertTrue(MyApplication.isLogin);
	}

	/** J4: a 3-point pattern is refused; a 4-point one drawn twice is stored and MainActivity follows. */
	@Test
	public void setGesturePassword() throws Exception {
		// Starts from a logged-in state for user 1, without going through the login screen.
		logIn("1", "xjs_abcd1234");
		Intent intent = new Intent(MyApplication.getInstance(), CreateGesturePasswordActivity.class);
		intent.putExtra("isFirstStart", true);
		CreateGesturePasswordActivity create = start(CreateGesturePasswordActivity.class, intent);
		LockPatternView view = (LockPatternView) create.findViewById(R.id.gesturepwd_create_lockview);
		Button next = (Button) create.findViewById(R.id.gesturepwd_create_btn_continue);
		// The prompts are checked with startsWith, so only their leading text has to match.
		assertTrue(text(create, R.id.gesturepwd_create_text).startsWith("绘制解锁图案，至少连接4个点"));

		// Three cells fall short of the four-point minimum: the prompt asks for a redraw and
		// Continue stays disabled.
		draw(view, 0, 1, 2);
		assertTrue(text(create, R.id.gesturepwd_create_text).startsWith("至少连接4个点，请重新绘制"));
		assertFalse(next.isEnabled());
		// Four cells are accepted and recorded, and Continue moves on to the confirmation step.
		draw(view, 0, 1, 2, 5);
		assertTrue(text(create, R.id.gesturepwd_create_text).startsWith("图案已记录，点击继续"));
		next.performClick();
		assertTrue(text(create, R.id.gesturepwd_create_text).startsWith("再次绘制图案进行确认"));
		// The confirmation draw must repeat the same cells, after which the button text changes to
		// 确认.
		draw(view, 0, 1, 2, 5);
		assertTrue(text(create, R.id.gesturepwd_create_text).startsWith("您的新手势密码，点击确认保存"));
		assertEquals("确认", next.getText().toString());
		next.performClick();

		assertEquals("手势密码设置成功", toast());
		assertTrue(create.isFinishing());
		// With isFirstStart true, saving the gesture leads on to MainActivity.
		assertEquals(MainActivity.class.getName(), nextStarted(create).getComponent().getClassName());
		assertTrue(new GestureLockChecker(create).isGestureSet());
		assertTrue(gestureIs(0, 1, 2, 5));
	}

	/** J5: five wrong patterns lock the input for 30 s, then the right one unlocks; "忘记手势密码" logs out. */
	@Test
	public void unlock() throws Exception {
		logIn("1", "xjs_abcd1234");
		// Stores pattern 0,1,2,5 directly so the test exercises only the unlock screen.
		new GuesturePwdUtils(MyApplication.getInstance()).savePassword(pattern(0, 1, 2, 5));
		Intent intent = new Intent(MyApplication.getInstance(), UnlockGesturePasswordActivity.class);
		intent.putExtra("isFirstStart", true);
		UnlockGesturePasswordActivity unlock = start(UnlockGesturePasswordActivity.class, intent);
		LockPatternView view = (LockPatternView) unlock.findViewById(R.id.gesturepwd_unlock_lockview);

		// Each wrong try shows the remaining count, from 4 down to 1. The fifth try triggers the
		// lockout.
		for (int i = 1; i <= 4; i++) {
			draw(view, 6, 7, 8, 5);
			assertEquals("密码错误，还可以再输入" + (5 - i) + "次", text(unlock, R.id.gesturepwd_unlock_text));
		}
		draw(view, 6, 7, 8, 5);
		assertEquals("您已5次输错密码，请30秒后再试", toast());
		// Five of the 30 lockout seconds have passed, so the countdown must read a value in the
		// twenties.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertTrue(text(unlock, R.id.gesturepwd_unlock_text).matches("2\\d 秒后重试"));
		// Even the correct pattern is ignored during the lockout.
		draw(view, 0, 1, 2, 5);
		assertFalse(unlock.isFinishing());
		// 35 seconds in total have now passed, which ends the lockout and restores the normal
		// prompt.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("请绘制手势密码", text(unlock, R.id.gesturepwd_unlock_text));
		draw(view, 0, 1, 2, 5);
		assertTrue(unlock.isFinishing());
		assertEquals(MainActivity.class.getName(), nextStarted(unlock).getComponent().getClassName());

		// Sets remember-password so the test can check that 忘记手势密码 clears it together with the
		// gesture and the login.
		PreferenceUtil.putBoolean("isrememberpassword", true, unlock);
		UnlockGesturePasswordActivity again = start(UnlockGesturePasswordActivity.class, intent);
		again.findViewById(R.id.gesturepwd_unlock_forget).performClick();
		confirm("忘记手势密码，需重新登录");
		assertEquals(LoginActivity.class.getName(), nextStarted(again).getComponent().getClassName());
		assertFalse(new GestureLockChecker(again).isGestureSet());
		assertFalse(PreferenceUtil.getBoolean("isrememberpassword", again));
		assertFalse(MyApplication.isLogin);
	}

	/** J6: security centre -> 手势密码 -> 修改手势密码 -> the old pattern -> the new one twice. */
	@Test
	public void changeGesturePassword() throws Exception {
		logIn("1", "xjs_abcd1234");
		new GuesturePwdUtils(MyApplication.getInstance()).savePassword(pattern(0, 1, 2, 5));
		SecurityDetailsActivity security = start(SecurityDetailsActivity.class);
		security.findViewById(R.id.security_details_gestures_password).performClick();
		StartGesturePasswordActivity modify = follow(security, StartGesturePasswordActivity.class);
		modify.findViewById(R.id.startGesturePwd_btn_modify).performClick();
		UnlockGesturePasswordActivity unlock = follow(modify, UnlockGesturePasswordActivity.class);
		// The old pattern has to be drawn first, which opens the create screen.
		draw((LockPatternView) unlock.findViewById(R.id.gesturepwd_unlock_lockview), 0, 1, 2, 5);
		assertTrue(unlock.isFinishing());
		CreateGesturePasswordActivity create = follow(unlock, CreateGesturePasswordActivity.class);

		LockPatternView view = (LockPatternView) create.findViewById(R.id.gesturepwd_create_lockview);
		Button next = (Button) create.findViewById(R.id.gesturepwd_create_btn_continue);
		// The new pattern is drawn twice, with Continue then 确认 pressed after each draw.
		draw(view, 6, 3, 4, 1);
		next.performClick();
		draw(view, 6, 3, 4, 1);
		next.performClick();
		assertEquals("手势密码设置成功", toast());
		assertTrue(create.isFinishing());
		// Without isFirstStart, saving the new gesture finishes the screen and starts no other
		// activity.
		assertNull(nextStarted(create));
		assertTrue(gestureIs(6, 3, 4, 1));
		// The old pattern no longer matches once the new one is saved.
		assertFalse(gestureIs(0, 1, 2, 5));
	}

	/** J7: MoreActivity -> 退出 -> 确定: the stored login and the gesture are cleared, LoginActivity opens. */
	@Test
	public void logOut() throws Exception {
		logIn("1", "xjs_abcd1234");
		// Remember-password and a gesture are set first, so the test can see that logging out
		// clears both.
		PreferenceUtil.putBoolean("isrememberpassword", true, MyApplication.getInstance());
		new GuesturePwdUtils(MyApplication.getInstance()).savePassword(pattern(0, 1, 2, 5));
		MoreActivity more = start(MoreActivity.class);
		more.findViewById(R.id.more_exitUser_ll).performClick();
		confirm("你确定要离开吗？");

		assertEquals(LoginActivity.class.getName(), nextStarted(more).getComponent().getClassName());
		assertTrue(more.isFinishing());
		// After logging out, the stored user id and name read back as empty strings.
		assertEquals("", PreferenceUtil.getString("userid", more));
		assertEquals("", PreferenceUtil.getString("username", more));
		assertFalse(PreferenceUtil.getBoolean("isrememberpassword", more));
		assertFalse(new GestureLockChecker(more).isGestureSet());
		assertFalse(MyApplication.isLogin);
	}
}
