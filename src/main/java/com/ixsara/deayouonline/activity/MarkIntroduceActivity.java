/*
 * Shows the introduction for one loan listing in a list whose adapter is a MarkIntroduceAdapter.
 * onCreate reads the listing id, contents and type from the intent and then picks a source. It
 * sends a crowdfunding request when borrow_type is set, a roam request when isRoam is true, and
 * otherwise builds a single local item from borrow_contents.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;
import java.util.TreeMap;

public class MarkIntroduceActivity extends LockAwareActivity implements
		View.OnClickListener {
	LoadingDialog loadingDialog;
	private boolean isRoam;
	private String borrowNid;
	/**
	 * Raw list of MarkIntroItem entries; the local branch of onCreate clears it and adds exactly
	 * one.
	 */
	ArrayList introItems = new ArrayList();

	BaseAdapter adapter;

	private void initListView() {
		ListView listView = (ListView) findViewById(R.id.markIntroduceActivity_listView);
		listView.setDividerHeight(0);
		adapter = new MarkIntroduceAdapter(this);
		listView.setAdapter(adapter);
	}

	String borrowContents;

	/**
	 * Relies on titleView, so it may run only after onCreate has looked it up; unlike the roam
	 * request, it is sent as a post.
	 */
	private void loadCrowdIntro() {
		titleView.setText("众筹介绍");

		TreeMap parameters = new TreeMap();
		parameters.put("module", "borrow");
		parameters.put("q", "get_zc_one");
		parameters.put("borrow_nid", borrowNid);
		parameters.put("method", "post");
		HttpClient.send(RequestSigner.sign(parameters), new CrowdIntroHandler(this));
	}

	private TextView titleView;

	private void loadRoamIntro() {
		TreeMap parameters = new TreeMap();

		parameters.put("module", "borrow");

		parameters.put("q", "get_roam_one");

		parameters.put("borrow_nid", borrowNid);

		parameters.put("method", "get");

		HttpClient.send(RequestSigner.sign(parameters), new BorrowIntroHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.markIntroduceActivity_back:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mark_introduce);

		Intent intent = getIntent();
		// isRoam defaults to true, so an intent without this extra takes the roam request path.
		isRoam = intent.getBooleanExtra("isRoam", true);
		borrowNid = intent.getStringExtra("borrow_nid");
		borrowContents = intent.getStringExtra("borrow_contents");
		findViewById(R.id.markIntroduceActivity_back).setOnClickListener(this);
		titleView = ((TextView) findViewById(R.id.title_name));

		initListView();

		String borrowType = intent.getStringExtra("borrow_type");
		// Example: with borrow_type absent and isRoam false, one item titled 借款标介绍 is built from
		// borrow_contents, and no request is sent.
		if (StringUtils.isEmpty(borrowType)) {
			if (isRoam) {
				loadRoamIntro();
			} else {
				introItems.clear();
				MarkIntroItem item = new MarkIntroItem(this);
				item.content = borrowContents;
				item.title = "借款标介绍";
				introItems.add(item);
			}
		} else {
			loadCrowdIntro();
		}
	}
}
