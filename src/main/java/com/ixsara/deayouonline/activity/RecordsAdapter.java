/*
 * Adapts TransactionRecordsActivity's records list to rows showing investor name, amount and time.
 * It keeps no copy of the data and reads activity.records on every call, so rows match the
 * activity's list once the list view is notified of a change.
 */
package com.ixsara.deayouonline.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsara.deayouonline.model.TransactionRecordBean;
import com.ixsara.deayouonline.util.DateUtil;
import com.ixsara.xinjinsuo.R;

/**
 * 投资记录列表适配器：投资人、投资金额、投资时间
 */
class RecordsAdapter extends BaseAdapter {
	final TransactionRecordsActivity activity;

	RecordsAdapter(TransactionRecordsActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.records.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		// Inflates a row only when no recycled one is passed in; a reused row has all three fields
		// overwritten below.
		if (v == null) {
			v = activity.getLayoutInflater().inflate(R.layout.transactionrecords_item, null);
		}
		// Each element of records must be a TransactionRecordBean, or this cast throws.
		TransactionRecordBean bean = (TransactionRecordBean) activity.records.get(position);
		((TextView) v.findViewById(R.id.transactionRecords_item_username)).setText(bean.getUsername());
		((TextView) v.findViewById(R.id.transactionRecords_item_money)).setText(bean.getAccount() + "元");
		((TextView) v.findViewById(R.id.transactionRecords_item_time)).setText(DateUtil.formatDate(String.valueOf(bean.getAddtime())));
		return v;
	}
}
