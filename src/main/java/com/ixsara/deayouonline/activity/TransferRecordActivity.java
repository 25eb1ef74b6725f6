/*
 * Shows a borrower's roam statistics in a plain ListView. onCreate reads borrow_userid, builds the
 * list, then requests get_user_roam_count for that user. TransferRecordResponseHandler is given
 * this activity. labels and keys are parallel arrays, with label i paired with key i.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.xinjinsuo.R;

import java.util.ArrayList;
import java.util.TreeMap;

public class TransferRecordActivity extends LockAwareActivity implements
	View.OnClickListener {
    private ListView listView;
    LoadingDialog loadingDialog;
    ArrayList records;
    BaseAdapter adapter;
    /**
     * Five display labels whose order must match keys entry for entry; for example, index 3 pairs
     * 累计利息成本 with success_interest.
     */
    String[] labels = { "成功流转", "成功回购", "逾期违约", "累计利息成本",
	    "逾期还款率" };
    String[] keys = { "success_account", "recover_account", "late_account",
	    "success_interest", "late_apr" };
    private String borrowUserId;

    private void initViews() {
	// records is created here rather than at its declaration, so initViews must run before
	// requestRoamCount, as onCreate does.
	records = new ArrayList<>();
	findViewById(R.id.transferRecordActivity_actionbar_back)
		.setOnClickListener(this);
	listView = (ListView) findViewById(R.id.transferRecordActivity_listView);
	adapter = new TransferRecordAdapter(this);
	listView.setAdapter(adapter);
    }

    // 用户流转统计接口
    private void requestRoamCount() {
	TreeMap<String, String> args = new TreeMap<String, String>();
	args.put("module", "borrow");
	args.put("q", "get_user_roam_count");
	args.put("user_id", borrowUserId);
	args.put("method", "get");
	String data = RequestSigner.sign(args);
	HttpClient.send(data, new TransferRecordResponseHandler(this));
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.transferRecordActivity_actionbar_back:
	    finish();
	    break;

	default:
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_transfer_record);
	Intent it = getIntent();
	borrowUserId = it.getStringExtra("borrow_userid");
	initViews();
	requestRoamCount();
    }
}
