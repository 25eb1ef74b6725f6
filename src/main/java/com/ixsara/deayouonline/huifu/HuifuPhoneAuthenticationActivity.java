/*
 * Screen for binding a mobile number in two steps. First a signed phone/approve_code request sends
 * a verification code, then phone/approve_send submits the number and the code. PhoneCodeHandler
 * starts a countdown on the send-code button once a code is sent. PhoneBindHandler swaps the
 * editing layout for the success layout after binding, so those views and the shared loading
 * dialog are package-visible. Both requests carry type add and the cached user id.
 */
package com.ixsara.deayouonline.huifu;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsara.deayouonline.activity.LockAwareActivity;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

/**
 * 手机绑定
 * 
 */
public class HuifuPhoneAuthenticationActivity extends LockAwareActivity
		implements OnClickListener {

	private EditText phoneEditText;
	private EditText codeEditText;
	TextView successTextView;
	Button sendCodeButton, submitButton, okButton;
	LinearLayout editingLayout, successLayout;
	private ImageView backImageView;
	LoadingDialog loadingDialog;

	/**
	 * 手机绑定接口
	 */
	private void submitPhoneBinding(final String phonenumString,
			final String verificationCodeString) {

		// The number must be exactly 11 characters and the code exactly 6. A 10-digit number shows
		// the phone toast, and a valid number with a 5-digit code shows the code toast. Only the
		// length is checked, not that the characters are digits.
		if (StringUtils.isEmpty(phonenumString) || phonenumString.length() != 11) {
			ToastUtil.show(R.string.phonebinding_phonenum_wrong);
		} else if (StringUtils.isEmpty(verificationCodeString)
				|| verificationCodeString.length() != 6) {
			ToastUtil.show(R.string.phonebinding_vcode_wrong);
		} else {
			TreeMap<String, String> map = new TreeMap<String, String>();
			map.put("module", "phone");
			map.put("q", "approve_send");
			map.put("method", "post");
			map.put("type", "add");
			map.put("phone", phonenumString);
			map.put("code", verificationCodeString);
			map.put("user_id", UserInfoCache.getInstance().getUserId(this));
			HttpClient.request(RequestSigner.sign(map), new PhoneBindHandler(this,
					phonenumString));

		}
	}

	/**
	 * 发送手机验证码
	 * 
	 * @param mobileNumber
	 *            手机号
	 */
	private void sendVerificationCode(final String mobileNumber) {
		// Only the length is checked here. onClick has already rejected an empty number and given
		// separate toasts for an empty or wrong-length number before calling this.
		if (mobileNumber.length() != 11) {
			ToastUtil.show(R.string.phonebinding_phonenum_wrong);
			return;
		}
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("module", "phone");
		map.put("q", "approve_code");
		map.put("method", "post");
		map.put("type", "add");
		map.put("phone", mobileNumber);
		map.put("user_id", UserInfoCache.getInstance().getUserId(this));
		HttpClient
				.request(RequestSigner.sign(map), new PhoneCodeHandler(this));
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		phoneEditText = (EditText) findViewById(R.id.phonebinding_et_phonenum);
		codeEditText = (EditText) findViewById(R.id.phonebinding_et_verificationCode);
		successTextView = (TextView) findViewById(R.id.phonebinding_success_tv);
		sendCodeButton = (Button) findViewById(R.id.phonebinding_btn_sendverificationcode);
		submitButton = (Button) findViewById(R.id.phonebinding_btn_submit);
		okButton = (Button) findViewById(R.id.phonebinding_btn_ok);

		// Submit starts disabled. Nothing in this class enables it, so that is left to the
		// PhoneInputWatcher instances attached below.
		submitButton.setEnabled(false);

		editingLayout = (LinearLayout) findViewById(R.id.phonebinding_Editing_ll);
		successLayout = (LinearLayout) findViewById(R.id.phonebinding_success_ll);
		backImageView = (ImageView) findViewById(R.id.phonebinding_back_iv);

		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		okButton.setOnClickListener(this);
		backImageView.setOnClickListener(this);

		// Separate watcher instances watch the number field and the code field, and each is given
		// this activity.
		phoneEditText.addTextChangedListener(new PhoneInputWatcher(this));
		codeEditText.addTextChangedListener(new PhoneInputWatcher(this));
	}

	/**
	 * 手机号与验证码是否都已输入
	 */
	public boolean isInputComplete() {
		return phoneEditText.length() > 0 && codeEditText.length() > 0;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phonebinding_btn_sendverificationcode:
			// A number of exactly 11 characters sends the code. Otherwise the toast tells an empty
			// field apart from one of the wrong length.
			if (!StringUtils.isEmpty(phoneEditText.getText().toString())
					&& phoneEditText.getText().toString().length() == 11) {
				sendVerificationCode(phoneEditText.getText().toString());
			} else if (StringUtils.isEmpty(phoneEditText.getText().toString())) {
				ToastUtil.show("手机号码不得为空");
			} else {
				ToastUtil.show("手机号码不正确");
			}
			break;
		case R.id.phonebinding_btn_submit:
			submitPhoneBinding(phoneEditText.getText().toString(), codeEditText
					.getText().toString());
			break;
		case R.id.phonebinding_btn_ok:
			finish();
			break;
		case R.id.phonebinding_back_iv:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huifu_phone_authentication);
		initViews();
	}
}
