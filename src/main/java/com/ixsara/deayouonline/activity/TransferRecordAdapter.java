/*
 * Shows transfer-record statistics, one row per DetailBean in TransferRecordActivity.records. The
 * bean's generic fields fill the columns: label gives the item name, and value, remark, note and
 * unit give the four period figures.
 */
package com.ixsara.deayouonline.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsara.deayouonline.model.DetailBean;
import com.ixsara.xinjinsuo.R;

/**
 * 流转记录统计适配器：项目、全部、最近一年、最近半年、最近一月
 */
class TransferRecordAdapter extends BaseAdapter {
	final TransferRecordActivity activity;

	TransferRecordAdapter(TransferRecordActivity activity) {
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
		// Inflates only when no recycled row is given; every column of a reused row is overwritten
		// below, so no stale text remains.
		if (v == null) {
			v = activity.getLayoutInflater().inflate(R.layout.transferrecord_item, null);
		}
		// Every element of records must be a DetailBean, or this cast throws.
		DetailBean bean = (DetailBean) activity.records.get(position);
		((TextView) v.findViewById(R.id.transferRecord_item_project)).setText(bean.getLabel());
		((TextView) v.findViewById(R.id.transferRecord_item_all)).setText(bean.getValue());	// 全部
		((TextView) v.findViewById(R.id.transferRecord_item_year)).setText(bean.getRemark());	// 最近一年
		((TextView) v.findViewById(R.id.transferRecord_item_halfyear)).setText(bean.getNote());	// 最近半年
		((TextView) v.findViewById(R.id.transferRecord_item_month)).setText(bean.getUnit());	// 最近一月
		return v;
	}
}
