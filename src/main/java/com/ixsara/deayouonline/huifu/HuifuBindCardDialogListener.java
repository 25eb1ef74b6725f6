/*
 * Handles OK on the card-binding result dialog by dismissing it and finishing the bind-card
 * activity, which this listener holds directly instead of reaching it through a web view client.
 */
package com.ixsara.deayouonline.huifu;

import android.content.DialogInterface;

/**
 * 绑卡结果对话框点击“确定”事件
 * 
 * @Package com.ixsara.deayouonline.huifu
 * @ClassName: HuifuBindCardDialogListener
 *
 */
class HuifuBindCardDialogListener implements android.content.DialogInterface.OnClickListener{
    
    final HuifuBindCardActivity activity;
    
    HuifuBindCardDialogListener(HuifuBindCardActivity owner) {
        this.activity = owner;
    }
    
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
