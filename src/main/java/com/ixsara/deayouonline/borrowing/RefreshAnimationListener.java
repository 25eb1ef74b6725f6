/*
 * Keeps the fragment's refresh icon spinning until the fragment reports that the refresh is done.
 */
package com.ixsara.deayouonline.borrowing;

import android.view.animation.Animation;

class RefreshAnimationListener implements Animation.AnimationListener{
	

	RefreshAnimationListener(SettingFragment fragment) {
		owner = fragment;
	}

	final SettingFragment owner;

	@Override
	public void onAnimationEnd(Animation animation) {
		// This is checked only when a cycle ends, so setting refreshFinished stops the spin after
		// the current pass completes.
		if (owner.refreshFinished) {
			owner.refreshIcon.clearAnimation();
		} else {
			owner.refreshIcon.startAnimation(animation);
		}

	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

}
