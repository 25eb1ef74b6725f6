/*
 * Screen with two controls: the back image closes it, and the next button opens
 * MobilePhoneBindingActivity.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsara.xinjinsuo.R;

public class MobilePhoneRebindActivity extends LockAwareActivity implements
		View.OnClickListener {
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mobilephonerebind_back_iv:
			finish();
			break;
		case R.id.mobilephonerebind_next_btn:
			Intent intent = new Intent(MobilePhoneRebindActivity.this, MobilePhoneBindingActivity.class);
			startActivity(intent);
			// Finishing after the start removes this screen from the back stack, so leaving the
			// binding screen does not return here.
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_phone_rebind);
		// Both views share this activity as listener, and onClick tells them apart by view id.
		findViewById(R.id.mobilephonerebind_back_iv).setOnClickListener(this);
		findViewById(R.id.mobilephonerebind_next_btn).setOnClickListener(this);


	}
}
