/*
 * Shows one image loaded from the "fileurl" intent extra through the shared ImageLoader instance,
 * with a back control that closes the screen.
 */
package com.ixsara.deayouonline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixsara.xinjinsuo.R;

public class RelatedDocumentsDetalisActivity extends LockAwareActivity implements
		View.OnClickListener {
	private ImageView imageView;
	private String fileUrl;
	/**
	 * The Universal Image Loader singleton must be initialised with a configuration before
	 * displayImage is called, or that call throws.
	 */
	ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_related_documents_detalis);
		fileUrl = getIntent().getStringExtra("fileurl");
		initViews();
	}

	private void initViews() {
		findViewById(R.id.related_documents_details_img_menu)
				.setOnClickListener(this);
		imageView = (ImageView) findViewById(R.id.related_documents_details_imageview);
		imageLoader.displayImage(fileUrl, imageView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.related_documents_details_img_menu:
			finish();
			break;

		default:
			break;
		}
	}
}
