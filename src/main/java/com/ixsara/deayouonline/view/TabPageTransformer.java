/*
 * Pages more than one page from the centre are hidden; the rest shrink to no less than 85%, fade
 * linearly from full opacity to 50% as the scale falls, and shift slightly toward the centre.
 */
package com.ixsara.deayouonline.view;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 相关文件页切换动画：两侧页面缩小并变淡
 */
public class TabPageTransformer implements ViewPager.PageTransformer {
	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View page, float position) {
		if (position < -1 || position > 1) {
			page.setAlpha(0);
			return;
		}
		float scale = Math.max(MIN_SCALE, 1 - Math.abs(position));
		float vertMargin = page.getHeight() * (1 - scale) / 2;
		float horzMargin = page.getWidth() * (1 - scale) / 2;
		if (position < 0) {
			page.setTranslationX(horzMargin - vertMargin / 2);
		} else {
			page.setTranslationX(-horzMargin + vertMargin / 2);
		}
		page.setScaleX(scale);
		page.setScaleY(scale);
		// Example: position 0.1 gives scale 0.9 and alpha 0.5 + (0.05 / 0.15) * 0.5 ≈ 0.67.
		page.setAlpha(MIN_ALPHA + (scale - MIN_SCALE) / (1 - MIN_SCALE)
				* (1 - MIN_ALPHA));
	}
}
