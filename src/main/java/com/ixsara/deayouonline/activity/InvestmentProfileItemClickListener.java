/*
 * Item click listener for InvestmentProfileActivity's list; onItemClick has no body, so tapping a
 * record does nothing.
 */
package com.ixsara.deayouonline.activity;

import android.view.View;
import android.widget.AdapterView;

class InvestmentProfileItemClickListener implements AdapterView.OnItemClickListener {
    final InvestmentProfileActivity activity;

    InvestmentProfileItemClickListener(InvestmentProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
    }
}
