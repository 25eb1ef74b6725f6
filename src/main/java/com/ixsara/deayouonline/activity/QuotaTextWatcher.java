/*
 * Enables the quota application submit button only when the application type, loan purpose and
 * amount views all hold text.
 */
package com.ixsara.deayouonline.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.xinjinsuo.R;

/**
 * 申请额度输入监听：申请类型、借款用途、金额都填了才可以提交（金额范围在提交时检查）
 */
class QuotaTextWatcher implements TextWatcher {
	final QuotaActivity activity;

	QuotaTextWatcher(QuotaActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// All three views are read by id on each change, so an edit to any watched field rechecks
		// the whole form.
		activity.submitButton.setEnabled(!StringUtils.isEmpty(text(R.id.quota_amount_types_tv))
				&& !StringUtils.isEmpty(text(R.id.quota_linkages_tv))
				&& !StringUtils.isEmpty(text(R.id.quota_money_et)));
	}

	/**
	 * Finds the view by id in the activity and returns its current text as a String; the cast
	 * needs each id to name a TextView or a subclass such as EditText.
	 */
	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
