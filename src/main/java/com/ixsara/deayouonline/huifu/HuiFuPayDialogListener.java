/*
 * Handles OK on the investment-result dialog by dismissing the dialog, then finishing the activity
 * reached through the owning web view client's activity field.
 */
package com.ixsara.deayouonline.huifu;

import android.content.DialogInterface;

/**
 * 投资结果对话框点击“确定”事件
 * 
 * @Package com.ixsara.deayouonline.huifu
 * @ClassName: HuiFuPayDialogListener
 * 
 */
class HuiFuPayDialogListener implements android.content.DialogInterface.OnClickListener {
    
    final HuiFuPayWebViewClient client;
    
    HuiFuPayDialogListener(HuiFuPayWebViewClient owner) {
        this.client = owner;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		client.activity.finish();
	}

}
