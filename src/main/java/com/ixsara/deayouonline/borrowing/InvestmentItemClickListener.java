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
		BorrowRecord bd2 = fragment.items.get(position - 1);
		if (bd2.getBorrowType().contains("huoqi")) {
			Intent intent3 = new Intent(fragment.mainActivity,
					InvestmentCurrentDetailsActivity.class);
			intent3.putExtra("borrow_nid", bd2.getBorrowNid());
			intent3.putExtra("typeName", bd2.getBorrowType());
			intent3.putExtra("borrow_type", bd2.getBorrowType());
			intent3.putExtra("scale", bd2.getScale());
			intent3.putExtra("type", "huoqi");
			fragment.startActivity(intent3);
		} else {
			if (bd2.getStatusTypeName().equals("马上认购") || bd2.getStatusTypeName().equals("马上投标")) {
				fragment.isBuy = true;
			} else {
				fragment.isBuy = false;
			}
			Intent intent = new Intent(fragment.mainActivity,
					InvestmentDetailsActivity.class);
			intent.putExtra("borrow_password", bd2.getBorrowPassword());
			intent.putExtra("borrow_nid", bd2.getBorrowNid());
			intent.putExtra("typeName", bd2.getBorrowType());
			intent.putExtra("isbuy", fragment.isBuy);
			intent.putExtra("scale", bd2.getScale());
			intent.putExtra("account", bd2.getAccount());
			intent.putExtra("borrow_type", bd2.getBorrowType());
			intent.putExtra("New_users_apr", bd2.getNewUsersApr());
			fragment.mainActivity.startActivityForResult(intent, 0);
		}
	}
}
