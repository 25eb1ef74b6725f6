/*
 * Item click handler that flips the expanded flag of the clicked money record and tells the
 * adapter to redraw.
 */
package com.ixsara.deayouonline.activity;

import android.view.View;
import android.widget.AdapterView;

class MoneyRecordItemClickListener implements AdapterView.OnItemClickListener {
	private final MoneyRecordActivity activity;

	MoneyRecordItemClickListener(MoneyRecordActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list position is one ahead of the records index, for example position 1 toggles
		// records.get(0).
		activity.records.get(position - 1).setExpanded(
				!activity.records.get(position - 1).isExpanded());
		activity.adapter.notifyDataSetChanged();
	}
}
