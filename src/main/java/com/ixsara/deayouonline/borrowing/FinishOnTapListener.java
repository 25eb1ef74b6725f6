package com.ixsara.deayouonline.borrowing;

import android.view.View;

class FinishOnTapListener implements a.j {
	
	final ImageDetailFragment owner;
	
	FinishOnTapListener(ImageDetailFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void a(View view, float x, float y) {
		owner.c().finish();
	}
}
