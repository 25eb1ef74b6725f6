/*
 * Reacts to each edit of the share-count field: it clamps the entry to the remaining shares,
 * stores the count and requests the matching interest, or resets the count and earnings to zero
 * when the field is emptied.
 */
package com.ixsara.deayouonline.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.ixsara.deayouonline.util.StringUtils;

class InvestShareWatcher implements TextWatcher {
	private final LiuInvestmentActivity activity;

	InvestShareWatcher(LiuInvestmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (!StringUtils.isEmpty(activity.shareEdit.getText().toString())) {
			// 份数不能超过剩余份数
			if (Integer.parseInt(activity.shareEdit.getText().toString()) > Integer.parseInt(activity.portionWait)) {
				// Calling setText here fires this watcher again with the clamped value. Typing 15
				// with 10 remaining rewrites the field to 10, and interest is then requested for
				// 10.
				activity.shareEdit.setText(activity.portionWait);
			}
			activity.count = Integer.valueOf(activity.shareEdit.getText().toString());
			activity.requestIncome();
		}
		// The field is read again here, after any clamping, to check whether it is now empty.
		if (StringUtils.isEmpty(activity.shareEdit.getText().toString())) {
			activity.count = 0;
			activity.earningsText.setText("0元");
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void afterTextChanged(Editable s) {
	}
}
