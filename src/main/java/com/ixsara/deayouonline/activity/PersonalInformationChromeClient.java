/*
 * WebView progress callback that shows a loading dialog for the first page load of the
 * personal-information screen and dismisses it when progress reaches 100.
 */
package com.ixsara.deayouonline.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixsara.deayouonline.util.LoadingDialog;

//重写WebChromeClient
class PersonalInformationChromeClient extends WebChromeClient {
	final PersonalInformationActivity activity;

	PersonalInformationChromeClient(PersonalInformationActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		// The dialog is shown only when it is first created; later loads, which find it already
		// set, do not show it again.
		if(activity.loadingDialog == null)
		{
			activity.loadingDialog = LoadingDialog.create(activity);
			activity.loadingDialog.show();
		}
		// For example, callbacks of 10, 60 and 100 create and show the dialog at 10 and dismiss it
		// at 100.
		if (newProgress == 100) {
			activity.loadingDialog.dismiss();
		}
			super.onProgressChanged(view, newProgress);
	}
}
