/*
 * Full-screen, swipeable image viewer. It is opened with an array of image URLs under "image_urls"
 * and a starting index under "image_index". Each start configures the ImageLoader singleton with
 * memory and disk caching, and a fallback logo for empty or failed URLs. A text indicator shows
 * the page number out of the total. The current page is saved across recreation and overrides the
 * intent's index.
 */
package com.ixsara.deayouonline.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.ixsara.deayouonline.view.HackyViewPager;
import com.ixsara.xinjinsuo.R;

public class ImagePagerActivity extends android.support.v4.app.FragmentActivity {

	HackyViewPager pager;
	TextView indicator;
	private int currentPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);

		//图片加载配置
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.login_logo).showImageOnFail(R.drawable.login_logo)
				.cacheInMemory(true).cacheOnDisk(true).build();
		// 52428800 bytes is 50 × 1024 × 1024, a 50 MiB disk cache capped at 100 files.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).defaultDisplayImageOptions(options).diskCacheSize(52428800)
				.diskCacheFileCount(100).writeDebugLogs().build();
		ImageLoader.getInstance().init(config);

		currentPosition = getIntent().getIntExtra("image_index", 0);
		String[] urls = getIntent().getStringArrayExtra("image_urls");

		pager = (HackyViewPager) findViewById(R.id.pager);

		ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, getSupportFragmentManager(),
				urls);
		pager.setAdapter(pagerAdapter);
		
		indicator = (TextView) findViewById(R.id.indicator);

		// The indicator starts at page 1 of the adapter's count, whatever the start position.
		CharSequence text = getString(R.string.viewpager_indicator, 1,
				pager.getAdapter().getCount());
		indicator.setText(text);

		// Registered before setCurrentItem below, so the jump to the start position happens with
		// the listener in place.
		pager.setOnPageChangeListener(new ImagePagerPageListener(this));
		
		// After recreation, the saved page wins over the intent's image_index.
		if(savedInstanceState != null){
			currentPosition = savedInstanceState.getInt("STATE_POSITION");
		}
		pager.setCurrentItem(currentPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saved under the same key that onCreate reads back, so a rotated viewer reopens on the
		// same image.
		outState.putInt("STATE_POSITION", pager.getCurrentItem());
	}
}
