/*
 * Shows the static company information layout; the back button closes it.
 */
package com.ixsara.deayouonline.activity;

import android.os.Bundle;
import android.view.View;

import com.ixsara.xinjinsuo.R;

/**
 * 企业信息
 */
public class CompanyInformationActivity extends LockAwareActivity implements
		View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_information);
		findViewById(R.id.personalInformationActivity_back)
				.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.personalInformationActivity_back:
			finish();
			break;
		}
	}
}
