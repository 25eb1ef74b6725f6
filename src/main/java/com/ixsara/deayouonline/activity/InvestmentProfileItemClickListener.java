package com.ixsara.deayouonline.activity;

import android.view.View;
import android.widget.AdapterView;

class InvestmentProfileItemClickListener implements AdapterView.OnItemClickListener {
    final InvestmentProfileActivity activity;

    InvestmentProfileItemClickListener(InvestmentProfileActivity investmentprofileactivity) {
        activity = investmentprofileactivity;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
    }
}
