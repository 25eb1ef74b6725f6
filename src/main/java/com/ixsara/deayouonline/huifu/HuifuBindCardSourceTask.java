/*
 * Decides the bind-card outcome from captured page source. The background step does nothing.
 * onPostExecute runs handleResult on the UI thread, which sets result 5004 with a success dialog
 * unless the source contains result error; in that case it sets 5005 with a failure dialog.
 */
package com.ixsara.deayouonline.huifu;

import android.os.AsyncTask;

/**
 * 绑卡处理任务
 * 
 * @Package com.ixsara.deayouonline.huifu
 * @ClassName: HuifuBindCardSourceTask
 *
 */
class HuifuBindCardSourceTask extends AsyncTask<Object, Object, Void>{

	String source = null;
	
	final HuifuBindCardActivity activity;
	
	public HuifuBindCardSourceTask(HuifuBindCardActivity owner,String html) {
		this.activity = owner;
		this.source = html;
	}
	
	protected Void runInBackground(Object... params) {
		return null;
	}

	protected void handleResult(Void result) {
		// source must be non-null.
		if(!source.contains("result error")){
			activity.setResult(5004);
			activity.showMessageDialog("恭喜,银行卡新增成功！");
		}else{
			activity.setResult(5005);
			activity.showMessageDialog("出错啦~验卡失败！");
		}
	}

	@Override
	protected Void doInBackground(Object... params) {
		return runInBackground(params);
	}

	@Override
	protected void onPostExecute(Void result) {
		handleResult(result);
	}
}
