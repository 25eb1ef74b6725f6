package com.ixsara.deayouonline.activity;

import android.content.Intent;

import com.ixsara.deayouonline.util.MyApplication;
import com.ixsara.deayouonline.view.LockPatternListener;
import com.ixsara.deayouonline.view.PatternStatus;

import java.util.List;

class PatternCheckListener implements LockPatternListener {
  final UnlockGesturePasswordActivity activity;

  PatternCheckListener(UnlockGesturePasswordActivity paramUnlockGesturePasswordActivity) {
    this.activity = paramUnlockGesturePasswordActivity;
  }

  private void onPatternReset() {
  }

  @Override
  public void onPatternStart() {
    this.activity.lockPatternView.removeCallbacks(this.activity.resetTask);
    onPatternReset();
  }

  @Override
  public void onPatternDetected(List paramList) {
    if (paramList != null) {
      if (this.activity.gesturePrefs.checkPassword(paramList)) {
        this.activity.lockPatternView.setDisplayMode(PatternStatus.Correct);
        MyApplication.needUnlock = false;
        if (this.activity.modifyPassword != null) {
          if (this.activity.modifyPassword.equals("modifypassword")) {
            Intent localIntent2 = new Intent(this.activity, CreateGesturePasswordActivity.class);
            this.activity.startActivity(localIntent2);
          }
        } else if ((this.activity.delPassword != null) && (this.activity.delPassword.equals("delpassword"))) {
          this.activity.gesturePrefs.clearPassword();
          this.activity.showToast("手势密码删除成功！");
          Intent localIntent1 = new Intent(this.activity, GuideGesturePasswordActivity.class);
          this.activity.startActivity(localIntent1);
        }
        if (this.activity.isFirstStart)
          this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.finish();
        return;
      }
      this.activity.lockPatternView.setDisplayMode(PatternStatus.Wrong);
      this.activity.failCount = (1 + this.activity.failCount);
      int i = 5 - this.activity.failCount;
      if (i >= 0) {
        if (i == 0)
          this.activity.showToast("您已5次输错密码，请30秒后再试");
        this.activity.messageText.setText("密码错误，还可以再输入" + i + "次");
        this.activity.messageText.setTextColor(-65536);
        this.activity.messageText.startAnimation(this.activity.shakeAnimation);
      }
      // after five failures the input is locked, otherwise the pattern is cleared
      if (this.activity.failCount >= 5) {
        this.activity.handler.postDelayed(this.activity.lockoutRunnable, 2000);
        return;
      }
      this.activity.lockPatternView.postDelayed(this.activity.resetTask, 2000);
    }
  }

  @Override
  public void onPatternCleared() {
    this.activity.lockPatternView.removeCallbacks(this.activity.resetTask);
  }

  @Override
  public void onPatternCellAdded(List paramList) {
  }
}
