/*
 * Starts a new PhotoUploadTask for the photo activity each time the upload view is clicked.
 */
package com.ixsara.deayouonline.activity;

import android.view.View;

class PhotoUploadClickListener implements View.OnClickListener {
	final PhontoActivity activity;

	PhotoUploadClickListener(PhontoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		new PhotoUploadTask(activity).execute();
	}
}
