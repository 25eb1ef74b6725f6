/*
 * Exposes a method to page JavaScript that takes an HTML string and passes it, together with the
 * bind-card activity, to a newly created source task.
 */
package com.ixsara.deayouonline.huifu;

import android.webkit.JavascriptInterface;

/**
 * JS接口
 * 
 * @Package com.ixsara.deayouonline.huifu
 * @ClassName: HuifuBindCardJsBridge
 *
 */
final class HuifuBindCardJsBridge {

	final HuifuBindCardActivity activity;

	HuifuBindCardJsBridge(HuifuBindCardActivity owner) {
		this.activity = owner;
	}

	// 一定要加,并且此处要与HTML JS调用一致
	@JavascriptInterface
	public void showSource(String html) {
		new HuifuBindCardSourceTask(activity, html).execute();
	}
}
