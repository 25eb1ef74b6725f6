package com.ixsara.deayouonline.activity;

import android.content.DialogInterface;

class PeriodSelectListener implements DialogInterface.OnClickListener {
	
	PeriodSelectListener(final CalculatorActivity activity) {
		this.activity = activity;
	}
	
	private final CalculatorActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.choseRepaymentMeans(which);
	}
}
