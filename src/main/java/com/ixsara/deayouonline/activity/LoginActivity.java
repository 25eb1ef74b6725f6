/*
 * Handles sign-in. onCreate binds the fields and then calls restoreSavedLogin. When the remember
 * flag is stored, that method marks the app as logged in and jumps to the gesture unlock or
 * gesture creation screen, closing this one. Otherwise login sends the signed credentials to
 * LoginResponseHandler, which also gets the typed username and password. saveSession and
 * saveCredentials store AES-encrypted values in preferences. Registration is started with request
 * code 128, and a result of 256 fills in the returned credentials.
 */
package com.ixsara.deayouonline.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.AesCrypto;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.GestureLockChecker;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.MyApplication;
import com.ixsara.deayouonline.util.PreferenceUtil;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

public class LoginActivity extends Activity implements View.OnClickListener {
	private EditText usernameEdit;		// 用户名输入框
	EditText passwordEdit;
	private Button loginButton;			// 登陆按钮
	private TextView registerText;
	CheckBox rememberPasswordBox;
	LoadingDialog loadingDialog;
	boolean passwordRemembered;

	private void restoreSavedLogin() {
		if(PreferenceUtil.getBoolean("isrememberpassword",this)) {
			GestureLockChecker helper = new GestureLockChecker(this);
			// The static flags on MyApplication are set before the next screen starts.
			MyApplication.gestureLockStarted=true;
			MyApplication.isLogin=true;
			// An existing gesture leads to the unlock screen. Without one, the user must create a
			// gesture first.
			if (helper.isGestureSet()) {
				Intent intent = new Intent(this, UnlockGesturePasswordActivity.class);
				intent.putExtra("isFirstStart",true);
				startActivity(intent);
			} else {
				Intent intent = new Intent(this, CreateGesturePasswordActivity.class);
				intent.putExtra("isFirstStart",true);
				startActivity(intent);
			}
			// finish only schedules closing. The rest of this block still runs and fills the
			// fields with the decrypted stored username and password, but only when both stored
			// values are non-empty.
			finish();

			rememberPasswordBox.setChecked(true);
			String enusername = PreferenceUtil.getString("username",this);
			String enpassword = PreferenceUtil.getString("password",this);
			if(!StringUtils.isEmpty(enusername)&&!StringUtils.isEmpty(enpassword)) {
				String username = AesCrypto.decrypt("YOUR_AES_KEY",enusername);
				String password = AesCrypto.decrypt("YOUR_AES_KEY",enpassword);
				usernameEdit.setText(username);
				passwordEdit.setText(password);
			}



		}
		// Both text watchers are attached whether or not a saved login was found.
		usernameEdit.addTextChangedListener(new LoginUsernameWatcher(this));
		passwordEdit.addTextChangedListener(new LoginPasswordWatcher(this));
	}

	long lastClickTime = 0;

	private void login(final String username, final String password) {
		TreeMap<String, String> params = new TreeMap<String, String>();
		params.put("method", "post");
		params.put("q", "login");
		params.put("module", "users");
		params.put("loginname", username);
		params.put("password", password);
		HttpClient.send(RequestSigner.sign(params), new LoginResponseHandler(this, username, password));
	}

	private void initViews() {
		usernameEdit = (EditText) findViewById(R.id.login_et_uesrname);
		passwordEdit = (EditText) findViewById(R.id.login_et_pw);
		loginButton = (Button) findViewById(R.id.login_btn);
		registerText = (TextView) findViewById(R.id.login_newUserRegistration_tv);
		rememberPasswordBox = (CheckBox)findViewById(R.id.login_loginactivity_Remember_password_cb);

		loginButton.setOnClickListener(this);
		registerText.setOnClickListener(this);

	}

	final void saveSession(String key, String id) {
		// The user key and user id are each encrypted with the same key before being stored.
		String ekey = AesCrypto.encrypt("YOUR_AES_KEY",key);
		PreferenceUtil.putString("userkey",ekey,this);
		String eid = AesCrypto.encrypt("YOUR_AES_KEY",id);
		PreferenceUtil.putString("userid",eid,this);
	}

	final void saveCredentials(String username, String password) {
		// The remember flag and username are always stored. The password is written only when the
		// box is checked, and an unchecked box does not remove a password stored earlier.
		PreferenceUtil.putBoolean("isrememberpassword",rememberPasswordBox.isChecked(),this);
		String eusername = AesCrypto.encrypt("YOUR_AES_KEY",username);
		PreferenceUtil.putString("username",eusername,this);
		if(rememberPasswordBox.isChecked()) {
			String epassword = AesCrypto.encrypt("YOUR_AES_KEY",password);
			PreferenceUtil.putString("password",epassword,this);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode==128&&resultCode==256){
			// On this result code, data must be non-null and carry the "username" and "password"
			// extras.
			usernameEdit.setText(data.getStringExtra("username"));
			passwordEdit.setText(data.getStringExtra("password"));
			rememberPasswordBox.setChecked(true);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:		// 登陆按钮
			// Each field must have at least one character. Otherwise a toast is shown and no
			// request is sent.
			if(usernameEdit.length()<1){ToastUtil.show(R.string.loginactivity_Username_not_empty);return;}
			if(passwordEdit.length()<1){ToastUtil.show(R.string.loginactivity_Password_not_empty);return;}
			login(usernameEdit.getText().toString(), passwordEdit.getText().toString());
			break;
		case R.id.login_newUserRegistration_tv:
			startActivityForResult(new Intent(this, RegisterActivity.class),128);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_login);
		
		passwordRemembered = true;
		initViews();

		// The views must be bound first because restoreSavedLogin writes to the edit texts and the
		// checkbox.
		restoreSavedLogin();
	}

}
