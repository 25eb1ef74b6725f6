/*
 * Passes the position tapped in the repayment style dialog on to the calculator, the same kind of
 * index that CalculatorLoadHandler passes as 0 for the first style.
 */
package com.ixsara.deayouonline.activity;

import android.content.DialogInterface;

class RepayStyleSelectListener implements DialogInterface.OnClickListener {
	
	RepayStyleSelectListener(final CalculatorActivity activity) {
		this.activity = activity;
	}
	
	private final CalculatorActivity activity;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.choseRepaymentMeans(which);
	}
}
