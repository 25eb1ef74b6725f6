/*
 * Base activity that adds slide transitions to every start and finish, closes itself on a shared
 * broadcast action, and launches the gesture unlock screen in response to app lifecycle events.
 * onCreate sets up a GestureLockChecker, the finish receiver and an AppForegroundWatcher before
 * calling super, and onDestroy takes the receiver and the watcher down.
 * MyApplication.unlockShowing is static and shared across activities, so only one unlock screen is
 * launched until the flag is cleared on return to the foreground.
 */
package com.ixsara.deayouonline.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.ixsara.deayouonline.util.AppForegroundWatcher;
import com.ixsara.deayouonline.util.GestureLockChecker;
import com.ixsara.deayouonline.util.MyApplication;
import com.ixsara.xinjinsuo.R;

public class LockAwareActivity extends android.support.v4.app.FragmentActivity {

	private GestureLockChecker gestureChecker;
	private AppForegroundWatcher foregroundWatcher;
	private BroadcastReceiver finishReceiver = new FinishOnBroadcastReceiver(this);

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		gestureChecker = new GestureLockChecker(this);

		IntentFilter filter = new IntentFilter();
		// Every live subclass instance registers this same action, so a single broadcast closes
		// all of them.
		filter.addAction("com.ixsara.deayouonline.activity.BaseActivity");
		registerReceiver(finishReceiver, filter);

		foregroundWatcher = new AppForegroundWatcher(this);
		foregroundWatcher.setListener(new ForegroundStateListener(this));
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		// Errors are ignored because the receiver may already have unregistered itself when the
		// broadcast arrived.
		try {
			unregisterReceiver(finishReceiver);
			foregroundWatcher.unregister();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
		// Called after super.startActivity so it applies to this transition; the animation is the
		// mirror of the one used in finish.
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	@Override
	public void startActivityForResult(Intent intent, int requestCode) {
		super.startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
	}

	void clearUnlockShowing() {
		MyApplication.unlockShowing = false;
	}

	void showUnlockIfNeeded() {
		// Setting unlockShowing before startActivity stops a second event, or another activity,
		// from launching a duplicate unlock screen.
		if (!MyApplication.unlockShowing && MyApplication.lockEnabled) {
			if (gestureChecker.isGestureSet()) {
				MyApplication.unlockShowing = true;
				startActivity(new Intent(this, UnlockGesturePasswordActivity.class));
			}
		}
	}
}
