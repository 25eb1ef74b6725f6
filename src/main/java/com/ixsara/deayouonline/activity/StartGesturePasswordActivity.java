/*
 * Shows the screen for an existing gesture password, with a back button and a modify button that
 * hands off to the unlock screen in modify mode.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsara.xinjinsuo.R;

/**
 * 修改手势密码
 */
public class StartGesturePasswordActivity extends LockAwareActivity implements
	View.OnClickListener {
    private void initViews() {
	findViewById(R.id.startGesturePwd_actionbar_back).setOnClickListener(
		this);
	findViewById(R.id.startGesturePwd_btn_modify).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.startGesturePwd_actionbar_back:
	    finish();
	    break;

	case R.id.startGesturePwd_btn_modify:
	    //传递一个修改的参数
	    Intent intent = new Intent(StartGesturePasswordActivity.this,
		    UnlockGesturePasswordActivity.class);
	    // UnlockGesturePasswordActivity only tests this extra for null. Finishing here means
	    // leaving the unlock screen does not come back to this one.
	    intent.putExtra("modifypassword", "modifypassword");
	    startActivity(intent);
	    finish();
	    break;
	default:
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_start_gesture_password);
	initViews();
    }
}
