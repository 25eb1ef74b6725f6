/*
 * Dialog key listener that exits the app when back is released twice within two seconds, and shows
 * a toast after a single release.
 */
package com.ixsara.deayouonline.activity;

import android.content.DialogInterface;
import android.os.Process;
import android.view.KeyEvent;

import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.xinjinsuo.R;

class LoginKeyListener implements DialogInterface.OnKeyListener {
	private final LoginResponseHandler owner;

	LoginKeyListener(LoginResponseHandler owner) {
		this.owner = owner;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) {// 获取按键事件
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				// Example: a release at t=0 stores the time; a release at 1500 ms exits; one at
				// 2500 ms starts a new window instead.
				if (System.currentTimeMillis() - owner.activity.lastClickTime > 2000) {
					owner.activity.lastClickTime = System.currentTimeMillis();
					ToastUtil.show(R.string.app_pressagain_exit);
				} else {
					owner.activity.finish();
					Process.killProcess(Process.myPid());
				}
			}
		}
		// Returning true consumes every key event the dialog receives.
		return true;
	}
}
