/*
 * Shows a guide screen for setting up a gesture password. The setup button gets its own
 * GesturePasswordSetupListener built with this activity, and the exit control only closes the
 * screen.
 */
package com.ixsara.deayouonline.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.ixsara.deayouonline.util.GestureLockChecker;
import com.ixsara.xinjinsuo.R;

public class GuideGesturePasswordActivity extends LockAwareActivity implements
		OnClickListener {
	
	GestureLockChecker gestureHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guidegesture_password);
		gestureHelper = new GestureLockChecker(this);
		findViewById(R.id.gesturepwd_guide_exit).setOnClickListener(this);
		findViewById(R.id.gesturepwd_guide_btn).setOnClickListener(new GesturePasswordSetupListener(this));
	}

	@Override
	public void onClick(View v) {
		// Only the exit view is routed here, because the setup button has a separate listener.
		switch (v.getId()) {
		case R.id.gesturepwd_guide_exit:
			finish();
			break;
		}
	}

}
