/*
 * Makes the refresh button spin repeatedly: each time the animation ends it starts again, until
 * refreshDone is true, when the animation is cleared.
 */
package com.ixsara.deayouonline.borrowing;

import android.view.animation.Animation;

class HomeRefreshAnimationListener implements Animation.AnimationListener {

    final HomeFragment home;

    HomeRefreshAnimationListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // As a result, a fast request still lets the current spin finish before the spinner stops.
        if (home.refreshDone) {
            home.refreshButton.clearAnimation();
        } else {
            home.refreshButton.startAnimation(animation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
