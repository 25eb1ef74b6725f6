/*
 * Adapts TopUp_WithdrawalActivity's items list, shared by the top-up and withdrawal views, to rows
 * of time, amount and status taken from DetailBean fields.
 */
package com.ixsara.deayouonline.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsara.deayouonline.model.DetailBean;
import com.ixsara.xinjinsuo.R;

/**
 * 充值/提现记录列表适配器：时间、金额、状态
 */
class WithdrawalListAdapter extends BaseAdapter {
	final TopUp_WithdrawalActivity activity;

	WithdrawalListAdapter(TopUp_WithdrawalActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.items.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// A recycled row is reused as is; all three text views are overwritten below.
		if (v == null) {
			v = activity.getLayoutInflater().inflate(R.layout.withdrawal_item, null);
		}
		// Every element of items must be a DetailBean; note holds the time, value the amount and
		// label the status.
		DetailBean bean = (DetailBean) activity.items.get(position);
		((TextView) v.findViewById(R.id.withdrawal_item_time)).setText(bean.getNote());
		((TextView) v.findViewById(R.id.withdrawal_item_money)).setText(bean.getValue() + "元");
		((TextView) v.findViewById(R.id.withdrawal_item_state)).setText(bean.getLabel());
		return v;
	}
}
