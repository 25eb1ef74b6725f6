package com.ixsara.deayouonline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsara.deayouonline.activity.MainActivity;
import com.ixsara.deayouonline.signing.AesCrypto;
import com.ixsara.deayouonline.util.MyApplication;
import com.ixsara.deayouonline.util.PreferenceUtil;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.deayouonline.view.DialogHolder;
import com.ixsara.stub.PlatformServer;
import com.ixsara.xinjinsuo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.Callable;

/** Runs each test against a fresh stand-in of the platform server on loopback (the app's server setting points at it). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected PlatformServer server;

	@Before
	public void startServer() {
		// Port 0 lets the server take a free port. The string start() returns becomes the app's
		// server setting.
		server = new PlatformServer(0);
		System.setProperty("xinjinsuo.server", server.start());
		// Static state outlives a test in the same JVM, so the cache, login flags and the shared
		// dialog holder are reset for each test.
		UserInfoCache.getInstance().clear();
		MyApplication.isLogin = false;
		MyApplication.unlockShowing = false;
		DialogHolder.instance = null;
		// the phone has its SD card (the camera, the gallery and downloads write there)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	@After
	public void stopServer() throws Exception {
		// the app's background work (requests, image loads) ends here, so that no late answer reaches the next test
		await(() -> {
			for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
				for (StackTraceElement frame : thread.getValue()) {
					// Any other thread with an app frame on its stack counts as work still
					// running.
					if (thread.getKey() != Thread.currentThread() && frame.getClassName().startsWith("com.ixsara.deayouonline.")) {
						return false;
					}
				}
			}
			return true;
		});
		server.stop();
	}

	/** Runs the main looper until the condition holds (background requests post their answers to it). */
	protected static void await(Callable<Boolean> condition) throws Exception {
		// This is a 30 s wall-clock limit, not looper time.
		long deadline = System.currentTimeMillis() + 30000;
		while (true) {
			// Answers posted to the main looper run here before each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(10);
		}
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// setup() drives the activity through create, start and resume, so its views exist when it
		// is returned.
		return controller.setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The user as the login handler stores it (LoginActivity.saveSession). */
	protected static void logIn(String userId, String userName) {
		MyApplication app = MyApplication.getInstance();
		// This must match how the app encrypts the stored session, including the key.
		PreferenceUtil.putString("userid", AesCrypto.encrypt("YOUR_AES_KEY", userId), app);
		PreferenceUtil.putString("username", AesCrypto.encrypt("YOUR_AES_KEY", userName), app);
		MyApplication.isLogin = true;
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Every text on the screen, in order. */
	protected static String texts(View view) {
		StringBuilder out = new StringBuilder();
		if (view.getVisibility() == View.VISIBLE) {
			// Empty texts are skipped. Each text ends with a newline, which find() relies on to
			// match whole lines.
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				out.append(((TextView) view).getText()).append('\n');
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					out.append(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return out.toString();
	}

	/** The texts of a view after a layout pass on a 480 x 6000 screen (a list makes its rows only when laid out). */
	protected static String shown(View view) {
		// List rows exist only after measure and layout. 6000 px of height lets all rows be made.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 6000);
		return texts(view);
	}

	/** Pulls the view down with the finger (a pull-to-refresh frame or list refreshes). */
	protected static void pull(View view) {
		// DOWN at y = 100, MOVE to 150 and then to 400, and UP at 400: a 300 px pull at x = 100.
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 100 }, { MotionEvent.ACTION_MOVE, 150 },
				{ MotionEvent.ACTION_MOVE, 400 }, { MotionEvent.ACTION_UP, 400 } }) {
			MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), step[0], 100, step[1], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	protected static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	/** Taps the list row (or the view) that shows the text, as a finger would. */
	protected static void tap(View root, String text) {
		String all = shown(root);
		View row = find(root, text);
		if (row == null) {
			throw new AssertionError("no " + text + " in\n" + all);
		}
		// A row with no click listener of its own is clicked through its list, so the list's item
		// listener gets the position.
		if (row.getParent() instanceof AbsListView && !row.hasOnClickListeners()) {
			AbsListView list = (AbsListView) row.getParent();
			int position = list.getPositionForView(row);
			list.performItemClick(row, position, list.getItemIdAtPosition(position));
		} else {
			row.performClick();
		}
	}

	private static View find(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view instanceof AbsListView) {
			// Inside a list the match is the row whose text lines include the text, not the inner
			// TextView.
			for (int i = 0; i < ((AbsListView) view).getChildCount(); i++) {
				View child = ((AbsListView) view).getChildAt(i);
				if (texts(child).contains(text + "\n")) {
					return child;
				}
			}
		}
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Waits until the activity has started a screen of the type (others it started before are passed over); its Intent. */
	protected static Intent started(Activity from, Class<?> type) throws Exception {
		Intent[] found = new Intent[1];
		await(() -> {
			// Drains the started intents in order. Intents of other types taken off the queue are
			// not seen again.
			for (Intent next; (next = nextStarted(from)) != null;) {
				if (next.getComponent() != null && type.getName().equals(next.getComponent().getClassName())) {
					found[0] = next;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	/** Runs the screen of the type that the activity started. */
	protected static <T extends Activity> T follow(Activity from, Class<T> type) throws Exception {
		return start(type, started(from, type));
	}

	/** Taps the sliding menu's item (0 首页, 1 投资理财, 2 债权转让, 3 我的借款, 4 个人中心). */
	protected static void menu(MainActivity main, int position) {
		ListView menu = (ListView) main.getLeftMenuFragment().getView().findViewById(R.id.left_menu_listview);
		// Position doubles as the item id.
		menu.performItemClick(menu.getChildAt(position), position, position);
	}

	/** Waits until MainActivity shows the fragment of the type in its content; returns the fragment's view. */
	protected static View screen(MainActivity main, Class<? extends Fragment> type) throws Exception {
		await(() -> main.getSupportFragmentManager().findFragmentByTag(type.getName()) != null
				&& main.getSupportFragmentManager().findFragmentByTag(type.getName()).isVisible());
		return main.getSupportFragmentManager().findFragmentByTag(type.getName()).getView();
	}

	/** The latest alert's message; presses its OK button. */
	protected static String confirm() {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// String.valueOf turns a missing message into "null" instead of throwing.
		String message = String.valueOf(shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	protected static byte[] fetch(String address) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = new URL(address).openStream()) {
			byte[] buffer = new byte[8192];
			for (int count; (count = in.read(buffer)) != -1;) {
				out.write(buffer, 0, count);
			}
		}
		return out.toByteArray();
	}

	/** Opens the address as a browser would and answers where the page sends it (no redirect followed). */
	protected static String redirect(String address) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		// Redirects are not followed, so Location can be read from this response.
		connection.setInstanceFollowRedirects(false);
		String location = connection.getHeaderField("Location");
		connection.disconnect();
		return location;
	}

	/**
	 * The browser's part on an escrow page (a WebView loads nothing under Robolectric): opens the address the app gave
	 * the WebView and hands the return address the page ends on to the app's WebViewClient, as the WebView would.
	 */
	protected static String browse(WebView webView) throws Exception {
		await(() -> shadowOf(webView).getLastLoadedUrl() != null);
		String location = redirect(shadowOf(webView).getLastLoadedUrl());
		WebViewClient client = shadowOf(webView).getWebViewClient();
		// The calls follow a WebView's order: override check, page start, then page finish.
		client.shouldOverrideUrlLoading(webView, location);
		client.onPageStarted(webView, location, null);
		client.onPageFinished(webView, location);
		return location;
	}

	/** The camera's or the gallery's part: a photo written to the file. */
	protected static File photo(File file) throws Exception {
		// The parent directories are created first because FileOutputStream does not create them.
		file.getParentFile().mkdirs();
		Bitmap bitmap = Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888);
		// A single solid colour, saved as a 640 x 400 JPEG at quality 90.
		bitmap.eraseColor(0xffb4783c);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file;
	}
}
