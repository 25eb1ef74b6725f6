/*
 * Loads one image into a zoomable view. newInstance stores the address in the arguments, onCreate
 * reads it back, onCreateView attaches PhotoViewAttacher and finds the progress bar, and
 * onActivityCreated starts the load, after the view exists, with a listener that receives this
 * fragment. onDestroyView releases the attacher.
 */
package com.ixsara.deayouonline.borrowing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixsara.xinjinsuo.R;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Shows the image whose address is passed as the "url" argument; tapping the
 * image finishes the hosting activity.
 */
public class ImageDetailFragment extends android.support.v4.app.Fragment {
	private String imageUrl;
	private ImageView imageView;
	ProgressBar progressBar;
	PhotoViewAttacher mAttacher;

	/**
	 * Passing the address through arguments lets the fragment rebuild it after the system
	 * recreates it.
	 */
	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();
		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments imageUrl stays null and that null is passed on to the image loader.
		imageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		imageView = (ImageView) v.findViewById(R.id.image);
		mAttacher = new PhotoViewAttacher(imageView);
		mAttacher.setOnPhotoTapListener(new FinishOnTapListener(this));
		progressBar = (ProgressBar) v.findViewById(R.id.loading);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The load runs through the shared ImageLoader instance and reports progress and
		// completion to ImageDetailLoadingListener.
		ImageLoader.getInstance().displayImage(imageUrl, imageView, new ImageDetailLoadingListener(this));
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleanup is tied to each view created in onCreateView, which made a new attacher.
		mAttacher.cleanup();
	}
}
