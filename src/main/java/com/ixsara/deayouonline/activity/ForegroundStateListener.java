/*
 * Passes app foreground and background events to LockAwareActivity: coming to the foreground
 * clears the shared unlock-showing flag, and going to the background asks the activity to open the
 * gesture unlock screen if it is due.
 */
package com.ixsara.deayouonline.activity;

import com.ixsara.deayouonline.util.AppLifecycleListener;

class ForegroundStateListener implements AppLifecycleListener {
	
	ForegroundStateListener(final LockAwareActivity activity) {
		this.activity = activity;
	}

	private final LockAwareActivity activity;

	@Override
	public void onAppForeground() {
		activity.clearUnlockShowing();
	}

	@Override
	public void onAppBackground() {
		activity.showUnlockIfNeeded();
	}
}
