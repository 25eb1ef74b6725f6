/*
 * Closes the cash-result dialog when OK is pressed, sets the activity result code from the
 * dialog's text, and then finishes the screen that owns the dialog.
 */
package com.ixsara.deayouonline.huifu;

import android.content.DialogInterface;

/**
 * 投资结果对话框点击“确定”事件
 * 
 * @Package com.ixsara.deayouonline.huifu
 * @ClassName: CashDialogListener
 *
 */
class CashDialogListener implements android.content.DialogInterface.OnClickListener{
    
    final CashWebViewClient owner;

	final String message;

    CashDialogListener(CashWebViewClient owner, String message) {
        this.owner = owner;
		this.message = message;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Only an exact match gives 5009, and any other text gives 5008. message must be non-null.
		if (message.equals("请求正在处理中")) {
			owner.activity.setResult(5009);
		} else {
			owner.activity.setResult(5008);
		}
		owner.activity.finish();
	}
}
