/*
 * Runnable that wipes whatever pattern is drawn on the activity's pattern view when it runs.
 */
package com.ixsara.deayouonline.activity;

class ClearCreatePatternRunnable implements Runnable {
    final CreateGesturePasswordActivity activity;

    ClearCreatePatternRunnable(CreateGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.patternView.clearPattern();
    }

}
