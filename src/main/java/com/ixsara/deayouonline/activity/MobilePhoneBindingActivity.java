/*
 * Binds a phone number to the cached user with two signed requests: one asks for a verification
 * code to be sent to the phone, and the other submits the phone and code together. The send
 * button's handler and sendVerificationCode both require exactly 11 characters before the code
 * request, and submitBinding checks lengths again before the bind request. The submit button
 * starts disabled, and each text field gets its own InputWatcher built with this activity, which
 * can query isInputComplete. Replies go to SendCodeHandler and MobileBindHandler, and the latter
 * also receives the phone.
 */
package com.ixsara.deayouonline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

public class MobilePhoneBindingActivity extends LockAwareActivity implements
		View.OnClickListener {
	LoadingDialog loadingDialog;
	TextView successText;
	private EditText phoneEdit;
	private EditText codeEdit;
	LinearLayout editingLayout;
	LinearLayout successLayout;
	Button sendCodeButton;
	Button submitButton;
	Button okButton;
	private ImageView backImage;

	/**
	 * Only non-empty values are length-checked: a phone must be 11 characters and a code 6.
	 * Example: a 10-digit phone shows the wrong-number toast and nothing is sent, and an 11-digit
	 * phone with a 4-digit code shows the code toast.
	 */
	private void submitBinding(String phone, String code) {
		if (StringUtils.isNotEmpty(phone) && phone.length() != 11) {
			ToastUtil.show(R.string.phonebinding_phonenum_wrong);
		} else if (StringUtils.isNotEmpty(code) && code.length() != 6) {
			ToastUtil.show(R.string.phonebinding_vcode_wrong);
		} else {
			TreeMap parameters = new TreeMap();
			parameters.put("module", "phone");
			parameters.put("q", "approve_send");
			parameters.put("method", "post");
			parameters.put("type", "add");
			parameters.put("phone", phone);
			parameters.put("code", code);
			parameters.put("user_id", UserInfoCache.getInstance().getUserId(
					this));
			HttpClient.send(RequestSigner.sign(parameters), new MobileBindHandler(this, phone));
		}
	}

	/**
	 * Sends type add with the phone and user id only; the code is submitted later by
	 * submitBinding.
	 */
	private void sendVerificationCode(String phone) {
		if (phone.length() != 11) {
			ToastUtil.show(R.string.phonebinding_phonenum_wrong);
		} else {
			TreeMap parameters = new TreeMap();
			parameters.put("module", "phone");
			parameters.put("q", "approve_code");
			parameters.put("method", "post");
			parameters.put("type", "add");
			parameters.put("phone", phone);
			parameters.put("user_id", UserInfoCache.getInstance().getUserId(
					this));
			HttpClient.send(RequestSigner.sign(parameters), new SendCodeHandler(this));
		}
	}

	private void initViews() {
		phoneEdit = ((EditText) findViewById(R.id.phonebinding_et_phonenum));
		codeEdit = ((EditText) findViewById(R.id.phonebinding_et_verificationCode));
		successText = ((TextView) findViewById(R.id.phonebinding_success_tv));
		sendCodeButton = ((Button) findViewById(R.id.phonebinding_btn_sendverificationcode));
		submitButton = ((Button) findViewById(R.id.phonebinding_btn_submit));
		okButton = ((Button) findViewById(R.id.phonebinding_btn_ok));
		// Starts disabled; nothing in this class enables it directly.
		submitButton.setEnabled(false);
		editingLayout = ((LinearLayout) findViewById(R.id.phonebinding_Editing_ll));
		successLayout = ((LinearLayout) findViewById(R.id.phonebinding_success_ll));
		backImage = ((ImageView) findViewById(R.id.phonebinding_back_iv));

		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		backImage.setOnClickListener(this);

		phoneEdit.addTextChangedListener(new InputWatcher(this));
		codeEdit.addTextChangedListener(new InputWatcher(this));
	}

	/**
	 * True once both fields hold at least one character; the length is counted without trimming,
	 * so a single space counts.
	 */
	public boolean isInputComplete() {
		return (phoneEdit.length() > 0) && (codeEdit.length() > 0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phonebinding_back_iv:
			finish();
			break;
		case R.id.phonebinding_btn_sendverificationcode:
			if (StringUtils.isNotEmpty(phoneEdit.getText().toString())
					&& phoneEdit.getText().toString().length() == 11) {
				sendVerificationCode(phoneEdit.getText().toString());
			} else if (phoneEdit.getText().toString().length() <= 0
					|| phoneEdit.getText().toString().length() >= 11) {
				ToastUtil.show("手机不能为空！");
			} else {
				ToastUtil.show("您填写的手机号不正确！");
			}
			break;

		case R.id.phonebinding_btn_submit:
			// Passes the raw field text; validation happens inside submitBinding.
			submitBinding(phoneEdit.getText().toString(), codeEdit.getText()
					.toString());
			break;
		case R.id.phonebinding_btn_ok:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobile_phone_binding);

		initViews();
	}
}
