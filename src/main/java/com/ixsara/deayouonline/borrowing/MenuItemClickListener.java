/*
 * Maps taps on the fragment's menu rows to actions by position alone. Rows 0 to 5 open screens
 * through the hosting MainActivity, and row 6 runs checkTrustAuth. Row 7 and any other position do
 * nothing.
 */
package com.ixsara.deayouonline.borrowing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixsara.deayouonline.activity.MyBorrowingActivity;
import com.ixsara.deayouonline.activity.MyInvestmentActivity;
import com.ixsara.deayouonline.activity.MyPromotionActivity;
import com.ixsara.deayouonline.activity.PromotionOfRecordActivity;
import com.ixsara.deayouonline.activity.RealtimeFinancialActivity;
import com.ixsara.deayouonline.activity.SecurityDetailsActivity;

class MenuItemClickListener implements AdapterView.OnItemClickListener{
	MenuItemClickListener(SettingFragment fragment) {
		owner = fragment;
	}

	final SettingFragment owner;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Positions follow the order of the fragment's menuTitles array, so reordering that array
		// changes which action each row triggers.
		switch (position) {
		case 2:
			owner.activity.startActivity(new Intent(owner.activity,
					MyBorrowingActivity.class));
			break;
		case 0:
			owner.activity.startActivity(new Intent(owner.activity,
					RealtimeFinancialActivity.class));
			break;
		case 1:
			owner.activity.startActivity(new Intent(owner.activity,
					MyInvestmentActivity.class));
			break;
		case 3:
			owner.activity.startActivity(new Intent(owner.activity,
					MyPromotionActivity.class));
			break;
		case 6:
			owner.checkTrustAuth();
			break;	
		case 4:
			Intent intent = new Intent(owner.activity,
					SecurityDetailsActivity.class);
			// The three statuses come from the last user-info reply and stay 0 until one has
			// arrived. The screen is started under request code 40.
			intent.putExtra("email_status", owner.emailStatus);
			intent.putExtra("phone_status", owner.phoneStatus);
			intent.putExtra("realname_status", owner.realNameStatus);
			owner.activity.startActivityForResult(intent, 40);
			break;
		case 5:
			owner.activity.startActivityForResult(new Intent(owner.activity,
					PromotionOfRecordActivity.class), 1);
			break;
		default:
			break;
		}
	}
}
