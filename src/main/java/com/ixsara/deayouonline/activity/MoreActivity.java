/*
 * Shows the app's version and offers links to common problems, a manual update check, and a logout
 * confirmation dialog.
 */
package com.ixsara.deayouonline.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsara.deayouonline.util.UpdateChecker;
import com.ixsara.xinjinsuo.R;

public class MoreActivity extends LockAwareActivity implements View.OnClickListener {
	private TextView versionText;


	/**
	 * Reads versionName for this package from the package manager; if the lookup throws, the stack
	 * trace is printed and "1.0.1" is returned instead.
	 */
	private String getVersionName(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
			return packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "1.0.1";
	}

	private void initViews() {
		this.versionText = ((TextView) findViewById(R.id.more_versionNumber));
		this.versionText.setText("当前版本号v" + getVersionName(this));
		findViewById(R.id.more_actionbar_back).setOnClickListener(this);
		findViewById(R.id.more_commonproblem_ll).setOnClickListener(this);
		findViewById(R.id.more_exitUser_ll).setOnClickListener(this);
		findViewById(R.id.more_versionChecking).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.more_actionbar_back:
			finish();
			break;
		case R.id.more_commonproblem_ll:
			startActivity(
					new Intent(this, CommonProblemsActivity.class));
			break;
		case R.id.more_versionChecking:
			// Passes true, where the automatic check in MainActivity passes false.
			new UpdateChecker(this, true);
			break;
		case R.id.more_exitUser_ll:
			// The positive button goes to LogoutClickListener and the negative to
			// MoreDialogCancelListener, and each is given this activity.
			new AlertDialog.Builder(this).setTitle("你确定要离开吗？")
					.setPositiveButton("确定", new LogoutClickListener(this))
					.setNegativeButton("取消", new MoreDialogCancelListener(this)).show();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more);
		initViews();
	}
}
