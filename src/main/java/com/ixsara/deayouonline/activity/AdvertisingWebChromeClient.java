/*
 * Drives the owning activity's progress bar from WebView load progress: values below 100 are shown
 * as they come, and on reaching 100 the bar is filled, runs an animation loaded from resources and
 * is then hidden.
 */
package com.ixsara.deayouonline.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixsara.xinjinsuo.R;

class AdvertisingWebChromeClient extends WebChromeClient {
  private Animation animation;
  final AdvertisingActivity activity;

  AdvertisingWebChromeClient(AdvertisingActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    // The maximum is set to 100 on every callback, so each progress value maps one to one onto the
    // bar.
    this.activity.progressBar.setMax(100);
    if (newProgress < 100) {
        activity.progressBar.setProgress(newProgress);
      super.onProgressChanged(view, newProgress);
      return;
    }
    this.activity.progressBar.setProgress(100);
    this.animation = AnimationUtils.loadAnimation(this.activity, R.anim.web_animation);
    this.activity.progressBar.startAnimation(this.animation);
    this.activity.progressBar.setVisibility(View.GONE);
    super.onProgressChanged(view, newProgress);
  }
}
