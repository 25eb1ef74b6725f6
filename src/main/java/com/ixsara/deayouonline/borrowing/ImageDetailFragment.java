package com.ixsara.deayouonline.borrowing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.a.a.b.f_2;
import com.ixsara.xinjinsuo.R;

/**
 * Shows the image whose address is passed as the "url" argument; tapping the
 * image finishes the hosting activity.
 */
public class ImageDetailFragment extends android.support.v4.a.l {
	private String imageUrl;
	private ImageView imageView;
	ProgressBar progressBar;
	a.d mAttacher;

	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();
		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.b(args);
		return f;
	}

	@Override
	public void d(Bundle savedInstanceState) {
		super.d(savedInstanceState);
		imageUrl = b() != null ? b().getString("url") : null;
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		imageView = (ImageView) v.findViewById(R.id.image);
		mAttacher = new a.d(imageView);
		mAttacher.a(new FinishOnTapListener(this));
		progressBar = (ProgressBar) v.findViewById(R.id.loading);
		return v;
	}

	@Override
	public void e(Bundle savedInstanceState) {
		super.e(savedInstanceState);
		f_2.a().a(imageUrl, imageView, new ImageDetailLoadingListener(this));
	}
}
