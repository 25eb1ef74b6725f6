/*
 * Opens the repayment details screen when a row of the borrowing list is tapped, but only for
 * loans whose status name ends with one of six listed suffixes; other rows do nothing.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class MyBorrowingItemClickListener implements AdapterView.OnItemClickListener {
	final MyBorrowingActivity activity;
	MyBorrowingItemClickListener(MyBorrowingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter position is one ahead of the list index, so position 1 reads element 0.
		if(activity.borrowingList.get(position-1).getStatusName().endsWith("回购中")||activity.borrowingList.get(position-1).getStatusName().endsWith("马上认购")||activity.borrowingList.get(position-1).getStatusName().endsWith("回收完")||activity.borrowingList.get(position-1).getStatusName().endsWith("还款中")||activity.borrowingList.get(position-1).getStatusName().endsWith("提前还款")||activity.borrowingList.get(position-1).getStatusName().endsWith("已还完")){
			Intent intent = new Intent(activity, AlsoMoneyDetailsActivity.class);
			intent.putExtra("borrow_nid", activity.borrowingList.get(position-1).getBorrowNid());
			activity.startActivity(intent);
		}
	}
}
