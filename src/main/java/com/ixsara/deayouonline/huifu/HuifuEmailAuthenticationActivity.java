/*
 * Screen for verifying the user's email. The user types an address, and either submit or resend
 * sends a signed users/send_email_reg request carrying it and the cached user id. EmailSendHandler
 * receives the reply and on success hides the editing layout and shows the success layout, the OK
 * button and the message. That is why those views are package-visible rather than private. OK and
 * back both just finish the screen.
 */
package com.ixsara.deayouonline.huifu;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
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
 * 汇付邮箱验证
 * 
 */
public class HuifuEmailAuthenticationActivity extends LockAwareActivity
		implements OnClickListener {

	private EditText emailEditText;
	TextView successTextView;
	private TextView resendTextView;
	Button submitButton, okButton;
	LinearLayout editingLayout, successLayout;
	FrameLayout frameLayout;
	private ImageView backImageView;
	/**
	 * Created on first use by EmailSendHandler.onStart and reused for later requests from this
	 * screen.
	 */
	LoadingDialog loadingDialog;

	/**
	 * 发送邮箱验证接口
	 * 
	 * @param emailString
	 *            邮箱地址
	 */
	private void sendEmailVerification(final String emailString) {
		// Only an empty address is rejected here, with a toast and no request; this method does
		// not check the address format.
		if (StringUtils.isEmpty(emailString)) {
			ToastUtil.show(R.string.emailactivation_email_wrong);
			return;
		}
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("module", "users");
		map.put("q", "send_email_reg");
		map.put("method", "get");
		map.put("email", emailString);
		map.put("user_id", UserInfoCache.getInstance().getUserId(this));
		HttpClient.request(RequestSigner.sign(map), new EmailSendHandler(this,
				emailString));
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		emailEditText = (EditText) findViewById(R.id.emailactivation_et_address);
		successTextView = (TextView) findViewById(R.id.emailactivation_success_tv);
		resendTextView = (TextView) findViewById(R.id.emailactivation_resend_tv);
		submitButton = (Button) findViewById(R.id.emailactivation_btn_submit);
		okButton = (Button) findViewById(R.id.emailactivation_btn_ok);

		// Submit starts disabled. Nothing in this class enables it, so that is left to code
		// outside it, such as the EmailInputWatcher attached below.
		submitButton.setEnabled(false);

		successLayout = (LinearLayout) findViewById(R.id.emailactivation_success_ll);
		editingLayout = (LinearLayout) findViewById(R.id.emailactivation_Editing_ll);
		frameLayout = (FrameLayout) findViewById(R.id.emailactivation_fl);
		backImageView = (ImageView) findViewById(R.id.emailactivation_back_iv);

		submitButton.setOnClickListener(this);
		resendTextView.setOnClickListener(this);
		okButton.setOnClickListener(this);
		backImageView.setOnClickListener(this);

		emailEditText.addTextChangedListener(new EmailInputWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.emailactivation_btn_submit:
			sendEmailVerification(emailEditText.getText().toString());
			break;
		// Resend repeats exactly the same request with whatever address is in the field at that
		// moment.
		case R.id.emailactivation_resend_tv:
			sendEmailVerification(emailEditText.getText().toString());
			break;
		case R.id.emailactivation_btn_ok:
			finish();
			break;
		case R.id.emailactivation_back_iv:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huifuemailauthentication);
		initViews();
	}
}
