/*
 * Renders a borrow's risk-control text, passed as HTML in the "borrow_risk_management" extra, into
 * a TextView. RiskControlImageGetter handles images and HtmlTagHandler handles tags. A fixed image
 * file on external storage is deleted both when the screen is created and when it is destroyed.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.ixsara.deayouonline.util.HtmlTagHandler;
import com.ixsara.xinjinsuo.R;

import java.io.File;

/*
 * 风险 控制活动
 */
public class RiskControlActivity extends LockAwareActivity implements
		View.OnClickListener {
	TextView contentTextView;
	private String imageFileName = "networkPic.jpg";
	/**
	 * The path is resolved once, when the activity object is constructed.
	 */
	File imageFile = new File(Environment.getExternalStorageDirectory(),
			imageFileName);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_risk_control);
		if (imageFile.exists()) {
			imageFile.delete();
		}
		initViews();
	}

	private void initViews() {
		findViewById(R.id.risk_control_back).setOnClickListener(this);
		contentTextView = (TextView) findViewById(R.id.risk_control_textView);
		Intent intent = getIntent();
		// imageGetter is declared below this method, but it is a field initializer, so it is set
		// at construction before onCreate runs.
		contentTextView.setText(Html.fromHtml(
				intent.getStringExtra("borrow_risk_management"), imageGetter,
				new HtmlTagHandler(this)));

	}

	// html做图片
	final Html.ImageGetter imageGetter = new RiskControlImageGetter(this);

	@Override
	protected void onDestroy() {
		// Deleted again before super.onDestroy, so no file from this screen is left behind when it
		// closes.
		if (imageFile.exists()) {
			imageFile.delete();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.risk_control_back:
			finish();
			break;

		default:
			break;
		}
	}

}
