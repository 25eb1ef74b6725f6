/*
 * A list adapter that shows one row per entry in activity.items. Each row has a date, a type label
 * and an amount formatted with activity.moneyFormat. Recycled row views are reused, and a view is
 * inflated only when none is passed in.
 */
package com.ixsara.deayouonline.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsara.deayouonline.model.ReturnsDetail;
import com.ixsara.deayouonline.util.ViewUtil;
import com.ixsara.xinjinsuo.R;

class ReturnsDetailedAdapter extends BaseAdapter {

	final ReturnsDetailedActivity activity;

	ReturnsDetailedAdapter(ReturnsDetailedActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		// This adapter returns no item object and a constant id, so callers can read neither
		// through it.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = activity.getLayoutInflater().inflate(
					R.layout.returnsdetailed_item, null);
		}
		TextView receivePaymentDayTv = ViewUtil.find(view,
				R.id.returnsDetailed_item_receive_payment_day);
		TextView typeTv = ViewUtil.find(view,
				R.id.returnsDetailed_item_type);
		TextView paymentAmountTv=ViewUtil.find(view,
				R.id.returnsDetailed_item_payment_amount);
		// The label comes from the row position, not from the item's type. When scaleFlag or
		// accountFlag is set, row 0 gets the first label and every other row gets the second.
		// Otherwise every row gets the second label.
		if (activity.scaleFlag||activity.accountFlag) {
			if (position==0) {
				typeTv.setText("\u5956\u52b1");
			} else {
				typeTv.setText("\u5229\u606f");
			}
		}else {
			typeTv.setText("\u5229\u606f");
		}
		ReturnsDetail item = (ReturnsDetail) activity.items.get(position);
		receivePaymentDayTv.setText(item.getDateTime());
		// The amount is formatted by moneyFormat and given a fixed currency prefix.
		paymentAmountTv.setText("\u00a5"+activity.moneyFormat.format(item.getAccount()));
		return view;
	}

}
