/*
 * Checks each finished gesture on the unlock screen against the stored password. A match marks the
 * pattern correct and clears the app-wide unlock flag. It then, by the activity's mode strings,
 * opens pattern creation, deletes the stored pattern, or just closes, opening the main screen
 * first on a first start. A mismatch counts a failure and shows the attempts left. After two
 * seconds it either clears the pattern through resetTask or, at five failures, runs the lockout.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.graphics.Color;

import com.ixsara.deayouonline.util.MyApplication;
import com.ixsara.deayouonline.view.LockPatternListener;
import com.ixsara.deayouonline.view.PatternStatus;

import java.util.List;

class PatternCheckListener implements LockPatternListener {
  final UnlockGesturePasswordActivity activity;

  PatternCheckListener(UnlockGesturePasswordActivity activity) {
    this.activity = activity;
  }

  private void onPatternReset() {
  }

  @Override
  public void onPatternStart() {
    // Cancels any pending clear so that it cannot wipe the pattern now being drawn.
    this.activity.lockPatternView.removeCallbacks(this.activity.resetTask);
    onPatternReset();
  }

  @Override
  public void onPatternDetected(List pattern) {
    if (pattern != null) {
      if (this.activity.gesturePrefs.checkPassword(pattern)) {
        this.activity.lockPatternView.setDisplayMode(PatternStatus.Correct);
        MyApplication.needUnlock = false;
        // The modify mode is checked first; the delete mode is considered only when modifyPassword
        // is null.
        if (this.activity.modifyPassword != null) {
          if (this.activity.modifyPassword.equals("modifypassword")) {
            Intent intent = new Intent(this.activity, CreateGesturePasswordActivity.class);
            this.activity.startActivity(intent);
          }
        } else if ((this.activity.delPassword != null) && (this.activity.delPassword.equals("delpassword"))) {
          this.activity.gesturePrefs.clearPassword();
          this.activity.showToast("手势密码删除成功！");
          Intent intent = new Intent(this.activity, GuideGesturePasswordActivity.class);
          this.activity.startActivity(intent);
        }
        if (this.activity.isFirstStart)
          this.activity.startActivity(new Intent(this.activity, MainActivity.class));
        this.activity.finish();
        return;
      }
      this.activity.lockPatternView.setDisplayMode(PatternStatus.Wrong);
      this.activity.failCount++;
      // Example: the third failure gives 5 - 3 = 2 attempts left. The fifth gives 0 and adds the
      // wait toast. Later failures give negative values and skip the message.
      int attemptsLeft = 5 - this.activity.failCount;
      if (attemptsLeft >= 0) {
        if (attemptsLeft == 0)
          this.activity.showToast("您已5次输错密码，请30秒后再试");
        this.activity.messageText.setText("密码错误，还可以再输入" + attemptsLeft + "次");
        this.activity.messageText.setTextColor(Color.RED);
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
  public void onPatternCellAdded(List pattern) {
  }
}
