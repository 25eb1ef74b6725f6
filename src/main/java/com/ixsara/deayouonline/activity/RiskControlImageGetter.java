/*
 * Supplies images for Html rendering on RiskControlActivity. For an http URL it draws
 * activity.imageFile if that file exists, sized to the full screen width and one fourteenth of the
 * screen height. Otherwise it starts an ImageDownloadTask and returns null, so no image is shown
 * on that pass. Non-http URLs always return null.
 */
package com.ixsara.deayouonline.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.WindowManager;

class RiskControlImageGetter implements Html.ImageGetter {
	final RiskControlActivity activity;

	RiskControlImageGetter(RiskControlActivity riskControlActivity) {
		this.activity = riskControlActivity;
	}

	@Override
	public Drawable getDrawable(String url) {

		WindowManager wm = (WindowManager) activity.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		// Integer division, so a 1920-pixel-high display gives a height of 137.
		int height = wm.getDefaultDisplay().getHeight() / 14;
		Drawable drawable = null;
		if (url.startsWith("http")) {
			// The same local file is used for every http URL, whatever the URL's value.
			if (activity.imageFile.exists()) {
				drawable = Drawable.createFromPath(activity.imageFile
						.getAbsolutePath());
				if (drawable != null) {
					drawable.setBounds(0, 0, width, height);
				}
				return drawable;
			}
			// 异步获取图片
			new ImageDownloadTask(activity)
					.execute(url);
		}
		return drawable;
	}
}
