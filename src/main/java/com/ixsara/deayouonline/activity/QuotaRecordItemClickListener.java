/*
 * Toggles the expanded state of the tapped quota record and redraws the list so the adapter shows
 * the change.
 */
package com.ixsara.deayouonline.activity;

import android.view.View;
import android.widget.AdapterView;

import com.ixsara.deayouonline.model.ItemInfo;

class QuotaRecordItemClickListener implements AdapterView.OnItemClickListener {

    final QuotaRecordActivity  activity;

    QuotaRecordItemClickListener(QuotaRecordActivity quotaRecordActivity) {
        this.activity = quotaRecordActivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long iD) {
        ((ItemInfo) activity.records.get(position - 1)).setExpanded(!((ItemInfo) activity.records.get(position - 1)).isExpanded());

        activity.adapter.notifyDataSetChanged();
    }

}
