/*
 * Finishes its activity when a matching broadcast arrives, unregistering itself first so it gets
 * nothing after the activity ends.
 */
package com.ixsara.deayouonline.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class FinishOnBroadcastReceiver extends BroadcastReceiver {
	
	FinishOnBroadcastReceiver(final LockAwareActivity activity) {
		this.activity = activity;
	}

	private final LockAwareActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		// The later unregister call in onDestroy then throws, and that method swallows the error.
		activity.unregisterReceiver(this);
		activity.finish();
	}
}
