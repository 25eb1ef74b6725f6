/*
 * Handles OK on the top-up dialog by dismissing the dialog, then finishing the activity reached
 * through the owning top-up web view client's activity field.
 */
package com.ixsara.deayouonline.huifu;

import android.content.DialogInterface;

/**
 * 充值对话框点击“确定”事件
 * 
 * @Package com.ixsara.deayouonline.huifu
 * @ClassName: HuiFuTopUpDialogListener
 * 
 */
class HuiFuTopUpDialogListener implements android.content.DialogInterface.OnClickListener{
    
    final HuiFuTopUpWebViewClient client;
    
    HuiFuTopUpDialogListener(HuiFuTopUpWebViewClient owner) {
        this.client = owner;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		client.activity.finish();
	}

}
