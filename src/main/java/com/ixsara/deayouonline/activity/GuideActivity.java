/*
 * Runs a four-page swipe guide. Each page is a copy of the same item layout with a different
 * background image. Only the last page shows the start button, and its click is handled by
 * GuideFinishListener. The page views are collected in pages, in display order, before the pager
 * adapter is created.
 */
package com.ixsara.deayouonline.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;

public class GuideActivity extends LockAwareActivity {

	ViewPager viewPager;
	/**
	 * Holds the page views in the order they are swiped; index 0 is the first page.
	 */
	ArrayList<View> pages = new ArrayList<View>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		LayoutInflater inflater = getLayoutInflater();
		RelativeLayout page1 = (RelativeLayout) inflater.inflate(R.layout.fireststart_item, null);
		page1.setBackgroundResource(R.drawable.page1);
		RelativeLayout page2 = (RelativeLayout) inflater.inflate(R.layout.fireststart_item, null);
		page2.setBackgroundResource(R.drawable.page2);
		RelativeLayout page3 = (RelativeLayout) inflater.inflate(R.layout.fireststart_item, null);
		page3.setBackgroundResource(R.drawable.page3);
		RelativeLayout page4 = (RelativeLayout) inflater.inflate(R.layout.fireststart_item, null);
		page4.setBackgroundResource(R.drawable.page4);
		// The button exists in every copy of the layout, but only this copy is made visible, so
		// the guide can only be finished from the last page.
		ImageView btnStart = (ImageView)page4.findViewById(R.id.firest_start);
		btnStart.setVisibility(View.VISIBLE);
		btnStart.setOnClickListener(new GuideFinishListener(this));
		// Insertion order here sets page order, so pages must be complete before setAdapter below.
		pages.add(page1);
		pages.add(page2);
		pages.add(page3);
		pages.add(page4);
		viewPager = (ViewPager) findViewById(R.id.guide_pager);
		viewPager.setAdapter(new GuidePagerAdapter(this));
	}

}
