/*
 * Asks for the gesture password on a LockPatternView and handles the forget, back and no-password
 * cases. Intent extras select modify and delete modes. In modify mode back closes the screen at
 * once; otherwise two presses are needed, and the second broadcasts an exit action. Pattern
 * checks, pattern clearing, lockout and the dialog buttons are handled by helper objects built
 * with this activity. Package-visible fields such as failCount, countDownTimer and messageText are
 * within their reach. onResume sends the user to the guide screen when no gesture password is
 * stored.
 */
package com.ixsara.deayouonline.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsara.deayouonline.util.GuesturePwdUtils;
import com.ixsara.deayouonline.view.LockPatternListener;
import com.ixsara.deayouonline.view.LockPatternView;
import com.ixsara.xinjinsuo.R;

/**
 * 这是手势密码的主界面
 */
public class UnlockGesturePasswordActivity extends Activity implements
	View.OnClickListener {

    String modifyPassword;
    String delPassword;
    GuesturePwdUtils gesturePrefs;
    TextView messageText; // 提示信息
    LockPatternView lockPatternView; // 手势密码
    // 抖动动画
    Animation shakeAnimation;
    private TextView forgetView;
    int failCount = 0;
    CountDownTimer countDownTimer = null;
    Handler handler = new Handler();
    /**
     * Read from the isFirstStart extra in onCreate; false when the extra is absent.
     */
    boolean isFirstStart = false;
    // 用户点击返回键的次数，两次则正常退出
    int backPressCount = 0;

    /**
     * The first press shows a toast and posts a ResetBackPressRunnable on messageText to run 2000
     * ms later. A second press before then sends the broadcast and finishes. Only the counts 1 and
     * 2 trigger anything.
     */
    private void handleBackPress() { // 用户处理返回按钮事件
	backPressCount++;
	// 两次返回，退出程序
	if (backPressCount == 1) {
	    Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
	    // 两秒后重置
	    messageText.postDelayed(new ResetBackPressRunnable(
		    UnlockGesturePasswordActivity.this), 2000);
	}
	if (backPressCount == 2) {
	    Intent intent = new Intent(
		    "com.ixsara.deayouonline.activity.BaseActivity");
	    sendBroadcast(intent);
	    finish();
	}
    }

    /**
     * Field initializers run when the object is built, before onCreate. These helpers therefore
     * receive this activity before any view has been found.
     */
    Runnable resetTask = new ClearPatternRunnable(this);
    // 手势密码监听
    protected LockPatternListener patternListener = new PatternCheckListener(
	    this);
    private Toast toast;

    /**
     * Reuses one Toast, so quick successive messages replace the text instead of stacking; the
     * first call also centers it.
     */
    final void showToast(CharSequence charSequence) {
	if (toast == null) {
	    toast = Toast.makeText(this, charSequence, Toast.LENGTH_SHORT);
	    toast.setGravity(Gravity.CENTER, 0, 0);
	} else {
	    toast.setText(charSequence);
	}
	toast.show();
    }

    @Override
    public void onBackPressed() {
	// modifypassword is only tested for null, so any value in that extra selects this path.
	if (modifyPassword != null) {
	    // 修改密码时直接关闭
	    finish();
	} else {
	    handleBackPress();
	}
    }

    Runnable lockoutRunnable = new LockoutRunnable(this);

    @Override
    public void onClick(View v) {
	switch (v.getId()) {

	case R.id.gesturepwd_unlock_forget:
	    new AlertDialog.Builder(UnlockGesturePasswordActivity.this)
		    .setTitle("忘记手势密码，需重新登录")
		    .setPositiveButton("确定", new ResetPasswordDialogListener(this))
		    .setNegativeButton("取消", new CancelDialogListener(
			    this)).show();
	    break;
	default:
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_un_lock);
	Intent it = getIntent();
	// 获取是否修改密码的标记
	modifyPassword = it.getStringExtra("modifypassword");
	// 获取删除密码的标记
	delPassword = it.getStringExtra("delpassword");
	isFirstStart = it.getBooleanExtra("isFirstStart", false);
	gesturePrefs = new GuesturePwdUtils(this);
	lockPatternView = (LockPatternView) findViewById(R.id.gesturepwd_unlock_lockview);
	lockPatternView.setOnPatternListener(this.patternListener);
	lockPatternView.setInputEnabled(true);
	messageText = (TextView) this.findViewById(R.id.gesturepwd_unlock_text);
	forgetView = (TextView) this.findViewById(R.id.gesturepwd_unlock_forget);
	forgetView.setOnClickListener(this);
	// 初始化动画资源
	shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_x);
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// The timer stays null unless a countdown was started. Cancelling it keeps it from firing
	// after the screen is gone.
	if (countDownTimer != null) {
	    countDownTimer.cancel();
	}

    }

    @Override
    protected void onResume() {
	super.onResume();
	// Checked on every resume, not only in onCreate. If the password is cleared while this screen
	// is paused, it still redirects to the guide and closes itself.
	if (!gesturePrefs.isGesturePasswordSet()) {
	    Intent it = new Intent(UnlockGesturePasswordActivity.this,
		    GuideGesturePasswordActivity.class);
	    startActivity(it);
	    finish();
	}
    }
}
