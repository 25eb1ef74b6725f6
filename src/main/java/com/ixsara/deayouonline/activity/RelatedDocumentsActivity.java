/*
 * Shows a borrow's documents as three swipeable tabs, each a fragment made with the borrow id from
 * the "mBorrow_nid" extra. initViews fills the fragment list, attaches
 * RelatedDocumentsPagerAdapter and only then links the tab strip to the pager.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ixsara.deayouonline.borrowing.ContractImagesFragment;
import com.ixsara.deayouonline.borrowing.FileImagesFragment;
import com.ixsara.deayouonline.borrowing.VoucherImagesFragment;
import com.astuetz.PagerSlidingTabStrip;
import com.ixsara.deayouonline.view.TabPageTransformer;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;

public class RelatedDocumentsActivity extends LockAwareActivity implements
		View.OnClickListener {

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private String borrowNid;
	/**
	 * Package-visible raw list of page fragments, filled in initViews in the order File, Voucher,
	 * Contract.
	 */
	ArrayList fragments = new ArrayList();
	// 协议、现场、抵押
	public int[] titleResIds = {
			R.string.activity_related_documents_aggrement,
			R.string.activity_related_documents_field_photos,
			R.string.activity_related_documents_collateral_photos };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_related_documents);
		Intent intent = getIntent();
		borrowNid = intent.getStringExtra("mBorrow_nid");
		initViews();
	}

	private void initViews() {
		initData();
		findViewById(R.id.related_documents_img_menu).setOnClickListener(this);
		tabStrip = (PagerSlidingTabStrip) findViewById(R.id.related_documents_indicator);
		viewPager = (ViewPager) findViewById(R.id.related_documents_viewpager);
		viewPager.setPageTransformer(true, new TabPageTransformer());
		// With three titles the limit is 2, so from any page both other pages stay loaded and all
		// three fragments are kept while swiping.
		viewPager.setOffscreenPageLimit(titleResIds.length - 1);
		fragments.add(FileImagesFragment.newInstance(borrowNid));
		fragments.add(VoucherImagesFragment.newInstance(borrowNid));
		fragments.add(ContractImagesFragment.newInstance(borrowNid));

		viewPager.setAdapter(new RelatedDocumentsPagerAdapter(
				RelatedDocumentsActivity.this, getSupportFragmentManager()));
		// PagerSlidingTabStrip needs the pager to already have an adapter at this point, so this
		// call must come after setAdapter.
		tabStrip.setViewPager(viewPager);
		tabStrip.setTextColorResource(R.color.gray);
		tabStrip.setIndicatorColor(getResources().getColor(R.color.hight_bule));
	}

	private void initData() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.related_documents_img_menu:
			finish();
			break;

		default:
			break;
		}
	}


}
