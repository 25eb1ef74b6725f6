package com.ixsara.deayouonline.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixsara.xinjinsuo.R;
import com.ixsara.deayouonline.util.ViewUtil;

/**
 * List adapter that draws the activity's itemList of PrepaymentForm entries as one text line each,
 * giving the period and the principal due. The count and rows come from the activity's list, so
 * the adapter must be notified after that list changes.
 */
class PrepaymentAdapter extends BaseAdapter {
	final PrepaymentActivity activity;

	PrepaymentAdapter(PrepaymentActivity activity) {
		this.activity = activity;
	}
	@Override
	public int getCount() { return activity.itemList.size(); }

	@Override
	public Object getItem(int position) { return null; }

	@Override
	public long getItemId(int position) { return 0; }

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		if(v == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			v = inflater.inflate(R.layout.prepayment_item, null);
		}
		TextView text = ViewUtil.find(v, R.id.prepayment_item_content);
		PrepaymentForm bean=(PrepaymentForm) activity.itemList.get(position);
		// For example, period "2" and capital "500.00" produce 第2期【应还本金：¥500.00】.
		text.setText("第"+bean.period+"期" + "【" + "应还本金：¥"+ bean.capital + "】");
		return v;
	}
}
