/*
 * Touch interceptor that cancels edit mode on the home fragment when a press starts outside the
 * grid view.
 */
package com.ixsara.deayouonline.borrowing;

import android.view.MotionEvent;

import com.ixsara.deayouonline.activity.TouchInterceptor;

class HomeTouchListener implements TouchInterceptor {

    final HomeFragment home;

    HomeTouchListener(HomeFragment home) {
        this.home = home;
    }

    @Override
    public boolean interceptTouch(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The bounds test is strict, so a press exactly on an edge of the grid also cancels
            // editing.
            if (!(ev.getX() > home.gridView.getLeft() && ev.getX() < home.gridView.getRight() && ev.getY() > home.gridView.getTop() && ev.getY() < home.gridView.getBottom())) {
                home.cancelEdit();
            }
        }
        // Returns false for every event.
        return false;
    }
}
