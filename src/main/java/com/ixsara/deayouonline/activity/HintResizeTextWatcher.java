/*
 * Switches an input field between a small hint-sized font and a larger typing font, and refreshes
 * the register button after each edit. The text size is chosen in onTextChanged and
 * afterTextChanged together.
 */
package com.ixsara.deayouonline.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.ixsara.deayouonline.util.DensityUtil;
import com.ixsara.deayouonline.util.StringUtils;

/**
 * 输入时候动态改变hint的字体大小
 * 
 */
class HintResizeTextWatcher implements TextWatcher {
	private EditText editText;
	private String hint;
	final RegisterActivity activity;

	public HintResizeTextWatcher(RegisterActivity registerActivity, EditText editText, String hint) {
		this.activity=registerActivity;
		this.editText = editText;
		this.hint = hint;
	}

	@Override
	public void afterTextChanged(Editable str) {
		// Only an empty field goes back to the small size and shows the hint again; non-empty text
		// keeps the 18dp size set in onTextChanged.
		if (StringUtils.isEmpty(editText.getText().toString())) {
			// 13dp is turned into pixels, then into sp, because setTextSize(float) takes sp.
			editText.setTextSize(DensityUtil.px2sp(activity,
					DensityUtil.dip2px(activity, 13.0F)));
			editText.setHint(hint);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override  
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		editText.setTextSize(DensityUtil.px2sp(activity,
				DensityUtil.dip2px(activity, 18.0F)));
		// Runs on every keystroke, so the button follows the form as it is typed.
		activity.registerButton.setEnabled(activity.isFormValid());
	}

}
