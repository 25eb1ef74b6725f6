/*
 * Closes the activity that hosts an image detail fragment whenever the user taps the photo, by
 * asking the fragment held since construction for its activity.
 */
package com.ixsara.deayouonline.borrowing;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class FinishOnTapListener implements PhotoViewAttacher.OnPhotoTapListener {
	
	final ImageDetailFragment owner;
	
	FinishOnTapListener(ImageDetailFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		owner.getActivity().finish();
	}
}
