/*
 * Opens the payment details screen for a tapped investment row, passing the borrow number and
 * record id as extras.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MyInvestmentItemClickListener implements AdapterView.OnItemClickListener {
	final MyInvestmentActivity activity;

	MyInvestmentItemClickListener(MyInvestmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(activity, PaymentDetailsActivity.class);
		// Rows are offset by one from investmentList, so position 1 reads element 0.
		intent.putExtra("borrow_nid", activity.investmentList.get(position - 1).getBorrowNid());
		intent.putExtra("id", activity.investmentList.get(position - 1).getId());
		activity.startActivity(intent);
	}
}
