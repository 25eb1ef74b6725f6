package com.ixsara.deayouonline.activity;

class ResetAttemptsRunnable implements Runnable {
    final CreateGesturePasswordActivity activity;

    ResetAttemptsRunnable(CreateGesturePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.backPressCount = 0;
    }

}
