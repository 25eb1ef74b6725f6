/*
 * Opens a detail screen for a tapped list row and picks the screen from the record's borrow type.
 * Rows whose type contains huoqi go to the current-product details, started from the fragment. All
 * others go to the general details screen, started from the activity with request code 0 and
 * carrying a buy flag that is also stored in the fragment's isBuy.
 */
package com.ixsara.deayouonline.borrowing;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixsara.deayouonline.activity.InvestmentCurrentDetailsActivity;
import com.ixsara.deayouonline.activity.InvestmentDetailsActivity;
import com.ixsara.deayouonline.model.BorrowRecord;

class InvestmentItemClickListener implements AdapterView.OnItemClickListener {
	final InvestmentFragment fragment;

	InvestmentItemClickListener(InvestmentFragment f) {
		fragment = f;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position 0 is the list header
		BorrowRecord record = fragment.items.get(position - 1);
		// Substring match, so any type containing huoqi takes this path.
		if (record.getBorrowType().contains("huoqi")) {
			Intent intent = new Intent(fragment.mainActivity,
					InvestmentCurrentDetailsActivity.class);
			intent.putExtra("borrow_nid", record.getBorrowNid());
			intent.putExtra("typeName", record.getBorrowType());
			intent.putExtra("borrow_type", record.getBorrowType());
			intent.putExtra("scale", record.getScale());
			intent.putExtra("type", "huoqi");
			fragment.startActivity(intent);
		} else {
			// Only the two listed status names enable buying; every other status, including an
			// empty one, sets isBuy to false.
			if (record.getStatusTypeName().equals("马上认购") || record.getStatusTypeName().equals("马上投标")) {
				fragment.isBuy = true;
			} else {
				fragment.isBuy = false;
			}
			Intent intent = new Intent(fragment.mainActivity,
					InvestmentDetailsActivity.class);
			intent.putExtra("borrow_password", record.getBorrowPassword());
			intent.putExtra("borrow_nid", record.getBorrowNid());
			intent.putExtra("typeName", record.getBorrowType());
			intent.putExtra("isbuy", fragment.isBuy);
			intent.putExtra("scale", record.getScale());
			intent.putExtra("account", record.getAccount());
			intent.putExtra("borrow_type", record.getBorrowType());
			intent.putExtra("New_users_apr", record.getNewUsersApr());
			fragment.mainActivity.startActivityForResult(intent, 0);
		}
	}
}
