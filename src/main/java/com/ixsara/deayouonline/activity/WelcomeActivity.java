/*
 * Shows the welcome layout, creates a gesture lock checker for this activity and starts a
 * background thread that runs WelcomeDelayRunnable with this activity.
 */
package com.ixsara.deayouonline.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixsara.deayouonline.util.GestureLockChecker;
import com.ixsara.xinjinsuo.R;

// 欢迎界面
public class WelcomeActivity extends Activity
{
	private GestureLockChecker gestureLockChecker;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome);
		gestureLockChecker = new GestureLockChecker(this);
		new Thread(new WelcomeDelayRunnable(this)).start();
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (keyCode != KeyEvent.KEYCODE_BACK)
		{
			return super.onKeyUp(keyCode, event);
		}
		// Returning true consumes the back key release, so the default handling never sees it.
		return true;
	}
}
