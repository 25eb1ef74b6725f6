/*
 * Handles OK on the transfer-result dialog by dismissing it and finishing the client's activity;
 * the client calls setResult before showing the dialog, so finishing hands that code back to the
 * caller.
 */
package com.ixsara.deayouonline.huifu;

import android.content.DialogInterface;

/**
 * 转让结果对话框点击“确定”事件
 * 
 * @Package com.ixsara.deayouonline.huifu
 * @ClassName: HuiFuTransferPayDialogListener
 * 
 */
class HuiFuTransferPayDialogListener implements android.content.DialogInterface.OnClickListener {
    
    final HuiFuTransferPayWebViewClient client;
    
    HuiFuTransferPayDialogListener(HuiFuTransferPayWebViewClient owner) {
        this.client = owner;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		client.activity.finish();
	}

}
