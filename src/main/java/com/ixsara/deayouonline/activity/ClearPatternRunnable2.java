package com.ixsara.deayouonline.activity;

class ClearPatternRunnable2 implements Runnable {
    final CreateGesturePasswordActivity activity;

    ClearPatternRunnable2(CreateGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.patternView.clearPattern();
    }

}
