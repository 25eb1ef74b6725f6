/*
 * Runnable that sets MainActivity's backPressCount back to zero when run.
 */
package com.ixsara.deayouonline.activity;

class ResetCounterTask implements Runnable {
	private final MainActivity activity;

	ResetCounterTask(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.backPressCount = 0;
	}
}
