package com.ixsara.deayouonline;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixsara.deayouonline.signing.AesCrypto;
import com.ixsara.deayouonline.util.MyApplication;
import com.ixsara.deayouonline.util.PreferenceUtil;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.stub.PlatformServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Runs each test against a fresh stand-in of the platform server on loopback (the app's server setting points at it). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	protected PlatformServer server;

	@Before
	public void startServer() {
		server = new PlatformServer(0);
		System.setProperty("xinjinsuo.server", server.start());
		UserInfoCache.getInstance().clear();
		MyApplication.isLogin = false;
		MyApplication.unlockShowing = false;
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds (background requests post their answers to it). */
	protected static void await(Callable<Boolean> condition) throws Exception {
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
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
		return controller.setup().get();
	}

	protected static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** The user as the login handler stores it (LoginActivity.saveSession). */
	protected static void logIn(String userId, String userName) {
		MyApplication app = MyApplication.getInstance();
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
}
