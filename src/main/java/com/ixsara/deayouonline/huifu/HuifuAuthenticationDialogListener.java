/*
 * Handles OK on the fund-custody error dialog by dismissing it and finishing the activity held by
 * the owning authentication web view client.
 */
package com.ixsara.deayouonline.huifu;

import android.content.DialogInterface;

/**
 * 资金托管界面对话框（错误提示）
 * 
 * @Package com.ixsara.deayouonline.huifu
 * @ClassName: HuifuAuthenticationDialogListener
 *
 */
class HuifuAuthenticationDialogListener implements android.content.DialogInterface.OnClickListener {
    
    final HuifuAuthenticationWebViewClient client;
    
    HuifuAuthenticationDialogListener(HuifuAuthenticationWebViewClient owner) {
        this.client = owner;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		client.activity.finish();
	}

}
