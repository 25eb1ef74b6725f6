/*
 * Screen for submitting the user's real name and ID card number. When both fields are non-empty,
 * submit sends a signed approve/add_realname_cardid request with the cached user id.
 * RealNameHandler handles the reply and the shared loading dialog.
 */
package com.ixsara.deayouonline.huifu;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;

import com.ixsara.deayouonline.activity.LockAwareActivity;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

/**
 * 汇付实名认证
 * 
 */
public class HuifuRealNameActivity extends LockAwareActivity implements
		OnClickListener {

	private EditText nameEditText;
	private EditText idEditText;
	/**
	 * Created on first use by RealNameHandler.onStart.
	 */
	LoadingDialog loadingDialog;
	Button submitButton;

	/**
	 * 初始化控件
	 */
	private void initViews() {

		nameEditText = (EditText) findViewById(R.id.hfrealname_et_name);
		idEditText = (EditText) findViewById(R.id.hfrealname_et_idnumber);
		submitButton = (Button) findViewById(R.id.hfrealname_btn_submit);

		findViewById(R.id.hfrealname_back_iv).setOnClickListener(this);
		submitButton.setOnClickListener(this);

		// Submit starts disabled. Nothing here enables it, so that is left to the
		// RealNameInputWatcher instances given this activity, one per field.
		submitButton.setEnabled(false);
		nameEditText.addTextChangedListener(new RealNameInputWatcher(this));
		idEditText.addTextChangedListener(new RealNameInputWatcher(this));
	}

	/**
	 * 判断表单是否合法
	 */
	final boolean isInputValid() {
		if (StringUtils.isEmpty(nameEditText.getText().toString())
				|| StringUtils.isEmpty(idEditText.getText().toString())) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * 输入真实姓名与身份证验证
	 */
	private void submitRealName() {

		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("module", "approve");
		map.put("q", "add_realname_cardid");
		map.put("method", "post");
		map.put("user_id", UserInfoCache.getInstance().getUserId(this));
		map.put("realname", nameEditText.getText().toString());
		map.put("card_id", idEditText.getText().toString());

		HttpClient.request(RequestSigner.sign(map),
				new RealNameHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hfrealname_back_iv:
			finish();
			break;
		case R.id.hfrealname_btn_submit:
			// The check is repeated on click, so even an enabled button sends nothing while either
			// field is empty.
			if (isInputValid()) {
				submitRealName();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huifu_real_name);
		initViews();
	}
}
