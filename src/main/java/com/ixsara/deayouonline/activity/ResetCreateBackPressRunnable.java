/*
 * Runnable that sets CreateGesturePasswordActivity's back-press counter to zero, so counting of
 * back presses starts over.
 */
package com.ixsara.deayouonline.activity;

class ResetCreateBackPressRunnable implements Runnable {
    final CreateGesturePasswordActivity activity;

    ResetCreateBackPressRunnable(CreateGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressCount = 0;
    }

}
