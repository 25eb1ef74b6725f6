/*
 * Counts down 60 seconds in one-second ticks, showing the seconds left on a bound button that
 * stays disabled until the end. bind must precede start, since the callbacks use the button.
 */
package com.ixsara.deayouonline.view;

import android.app.Activity;
import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 发送验证码后的60秒倒计时，期间按钮不可点击
 */
public class SmsCountdownTimer extends CountDownTimer {
	private Button button;

	public SmsCountdownTimer() {
		super(60000, 1000);
	}

	public void bind(Activity activity, Button button) {
		this.button = button;
		button.setEnabled(false);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates: 42,500 ms remaining shows 42.
		button.setText(millisUntilFinished / 1000 + "秒后重新发送");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText("重新发送");
	}
}
