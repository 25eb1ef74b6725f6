package com.ixsara.deayouonline.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.a.a.b.d_2;
import com.a.a.b.e_2;
import com.a.a.b.f_2;
import com.a.a.b.g_2;
import com.ixsara.deayouonline.view.HackyViewPager;
import com.ixsara.xinjinsuo.R;

public class ImagePagerActivity extends android.support.v4.a.q {

	HackyViewPager pager;
	TextView indicator;
	private int currentPosition;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_detail_pager);

		//图片加载配置
		d_2 options = new e_2()
				.b(R.drawable.login_logo).c(R.drawable.login_logo)
				.a(true).b(true).c();
		g_2 config = new com.a.a.b.h(getApplicationContext()).a(options).a(52428800)
				.c(100).a().b();
		f_2.a().a(config);

		currentPosition = getIntent().getIntExtra("image_index", 0);
		String[] urls = getIntent().getStringArrayExtra("image_urls");

		pager = (HackyViewPager) findViewById(R.id.pager);

		ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this, f(),
				urls);
		pager.a(pagerAdapter);
		
		indicator = (TextView) findViewById(R.id.indicator);

		CharSequence text = getString(R.string.viewpager_indicator, 1,
				pager.b().b());
		indicator.setText(text);

		pager.a(new ImagePagerPageListener(this));
		
		if(savedInstanceState != null){
			currentPosition = savedInstanceState.getInt("STATE_POSITION");
		}
		pager.a(currentPosition);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("STATE_POSITION", pager.c());
	}
}
