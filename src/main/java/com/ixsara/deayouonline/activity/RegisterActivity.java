/*
 * Registers a new user by phone or by email, and builds the username on the device instead of
 * asking for one. initViews wires the form, makes a random four-letter prefix and leaves the
 * register button disabled. A register tap runs isFormValid, isPasswordStrongEnough and a check
 * that the two passwords match, in that order; an incomplete form is ignored, while a weak or
 * mismatched password shows a toast. Requests are signed TreeMaps whose replies go to
 * RegisterSuccessHandler or RegisterSendCodeHandler. saveUserCredentials and saveLoginInfo write
 * AES-encrypted values through PreferenceUtil.
 */
package com.ixsara.deayouonline.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.AesCrypto;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.PreferenceUtil;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 注册
 */
public class RegisterActivity extends Activity implements View.OnClickListener {
	private EditText phoneEditText; // EditText 电话注册
	private EditText emailEditText; // EditText 邮箱注册
	EditText passwordEditText; // / EditText 输入登录密码
	private EditText confirmPasswordEditText; // EditText 确认密码
	private EditText verificationCodeEditText;	//验证码
	Button sendCodeButton, registerButton; // Button 发送验证码 注册
	private CheckBox agreeCheckBox; // 同意协议选择框
	private ImageView backImageView;
	LoadingDialog loadingDialog;
	/** 注册类型 0=手机注册 1=邮箱注册 */
	int registerType = 0;
	private TextView registerTypeTextView; // 注册类型

	//部分下划线TextView
	private TextView phoneRegisterLine, emailRegisterLine, sendCodeLine,agreementTextView;
	
	//注册类型的LinearLayout
	private LinearLayout registerTypeLayout, phoneRegisterLayout,
	emailRegisterLayout,sendCodeLayout ;
	
	private EditText inviteEditText;	//推荐人
	
	/**
	 * Filled once in initViews and reused for every attempt made from this screen, so a retry
	 * keeps the same generated username.
	 */
	private String randomCode="";
	String alphabet ="abcdefghijklmnopqrstuvwxyz";		//用户名随机前缀      英文字母
	/**
	 * Package-visible and not called in this class. It encrypts the user key and id with AesCrypto
	 * and stores them under "userkey" and "userid".
	 */
	final void saveUserCredentials(String userKey, String userId) {	
		PreferenceUtil.putString("userkey", AesCrypto
				.encrypt("YOUR_AES_KEY", userKey), this);
		PreferenceUtil.putString("userid", AesCrypto.encrypt("YOUR_AES_KEY",
				userId), this);
	}
    /**
     * regAccount is sent as "phone" or "email" depending on registerType. phone_code is added only
     * when a code is given, so the email path, which passes null, leaves it out. The reply handler
     * also receives the generated username.
     */
    private void submitRegister (String username,String pwd,String regAccount,String verificationcode) {
    	TreeMap<String, String> params = new TreeMap<String, String>();	

		params.put("method", "post");
		params.put("q", "reg_all");
		params.put("module", "users");
		if(inviteEditText.getText().toString()!=null){
			params.put("invite_username", inviteEditText.getText().toString());
		}
		if (registerType == 0) {
			params.put("reg_type", "phone");
			params.put("phone", regAccount);
		}else{
			params.put("reg_type", "email");
			params.put("email", regAccount);
		}
		params.put("username", username);
		params.put("password", pwd);
		if(verificationcode!=null){
			params.put("phone_code", verificationcode);
		}
		HttpClient.request(RequestSigner.sign(params),
				new RegisterSuccessHandler(this,username));
    }
    
	/**
	 * Asks the phone module to send a code of type "reg"; the only caller has already required
	 * exactly 11 characters.
	 */
	private void sendPhoneCode(final String phoneNum) {
		TreeMap<String, String> params = new TreeMap<String, String>();	
		params.put("method", "post");
		params.put("q", "send_code");
		params.put("module", "phone");
		params.put("phone",phoneNum);
		params.put("type", "reg");
		HttpClient.request(RequestSigner.sign(params),
				new RegisterSendCodeHandler(this));
	}
	/**
	 * Stores the remember-password flag from the agreement checkbox and always stores the
	 * encrypted account. The encrypted password is stored only while that checkbox is checked.
	 */
	final void saveLoginInfo(String acc, String password) {
		PreferenceUtil.putBoolean("isrememberpassword",
				agreeCheckBox.isChecked(), this);
		PreferenceUtil.putString("username", AesCrypto
				.encrypt("YOUR_AES_KEY", acc), this);
		if (agreeCheckBox.isChecked()) {
			PreferenceUtil.putString("password",
					AesCrypto.encrypt("YOUR_AES_KEY", password), this);
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		initViews();
	}

	private void initViews() {
		registerTypeTextView = (TextView) findViewById(R.id.register_tv_registerType);
		phoneRegisterLine = (TextView) findViewById(R.id.registeractivity_phoneregister_tv_line);//下划线
		emailRegisterLine = (TextView) findViewById(R.id.registeractivity_emailregister_tv_line);
		sendCodeLine = (TextView) findViewById(R.id.egister_sendverificationcode_tv_line);
		agreementTextView = (TextView) findViewById(R.id.registeractivity_agreement_tv);
		
		phoneEditText = (EditText) findViewById(R.id.register_et_phonenum);
		emailEditText = (EditText) findViewById(R.id.register_et_mail);
		inviteEditText = (EditText) findViewById(R.id.register_et_referees);		//推荐人

		passwordEditText = (EditText) findViewById(R.id.register_et_loginPassword);
		confirmPasswordEditText = (EditText) findViewById(R.id.register_et_confirmPassword);
		verificationCodeEditText = (EditText) findViewById(R.id.register_et_verificationCode);	//验证码输入
		sendCodeButton = (Button) findViewById(R.id.register_btn_sendverificationcode);			//发送验证码
		registerButton = (Button) findViewById(R.id.register_btn_register);	
		backImageView = (ImageView) findViewById(R.id.register_back_iv);
		
		agreeCheckBox = (CheckBox) findViewById(R.id.register_check_agree);
		
		registerTypeLayout = (LinearLayout) findViewById(R.id.register_ll_registerType);
		phoneRegisterLayout = (LinearLayout) findViewById(R.id.registeractivity_phoneregister_ll);	//电话注册行
		emailRegisterLayout = (LinearLayout) findViewById(R.id.registeractivity_emailregister_ll);	//邮箱注册行
		sendCodeLayout = (LinearLayout) findViewById(R.id.egister_sendverificationcode_ll);		//发送验证码
		
		//生成用户名随机前缀
		while(randomCode.length()<4){
			// Math.random() is in [0,1), so the product is in [0,26) and the int cast gives an
			// index from 0 to 25, inside the alphabet. One letter is added on each pass until
			// there are four.
			randomCode+=alphabet.charAt((int)(Math.random()*26.0));
		}
		
		
		emailEditText.addTextChangedListener(new HintResizeTextWatcher(this,
				emailEditText, "请输入正确的邮箱"));
		
		phoneEditText.addTextChangedListener(new HintResizeTextWatcher(this,
				phoneEditText, "请输入11位正确的手机号"));
		
		passwordEditText
				.addTextChangedListener(new HintResizeTextWatcher(this,
						passwordEditText, "6-15位英文、数字或字符组合"));
		confirmPasswordEditText
				.addTextChangedListener(new HintResizeTextWatcher(this,
						confirmPasswordEditText, "与登录密码一致"));
		verificationCodeEditText
		.addTextChangedListener(new HintResizeTextWatcher(this,
				verificationCodeEditText, "请输入6位验证码"));
		
		
		agreementTextView.setOnClickListener(this);		//协议
		sendCodeButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		backImageView.setOnClickListener(this);
		registerTypeLayout.setOnClickListener(this);
		// Starts disabled; checkbox changes are sent to AgreementCheckListener.
		registerButton.setEnabled(false);
		agreeCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
	}

	/** 选择注册类型 */
	private void showRegisterTypeDialog() {
		// Offers a single entry, phone registration; SelectionDialogListener handles the tapped
		// item.
		String[] items = new String[] { getResources().getString(
				R.string.registeractivity_phone_registered) };
		new AlertDialog.Builder(this)
				.setTitle(
						getResources().getString(
								R.string.registeractivity_registration_type))
				.setItems(items, new SelectionDialogListener(this))
				.show();
	}

	/**
	 * Type 0 shows the phone row, the code row and their underlines and hides the email row; any
	 * other type does the reverse. Call this after changing registerType.
	 */
	protected void updateRegisterTypeView() {
		if (registerType == 0) {
			// 显示手机注册
			phoneRegisterLayout.setVisibility(View.VISIBLE);
			sendCodeLayout.setVisibility(View.VISIBLE);
			emailRegisterLayout.setVisibility(View.GONE);
			
			phoneRegisterLine.setVisibility(View.VISIBLE);
			emailRegisterLine.setVisibility(View.GONE);
			sendCodeLine.setVisibility(View.VISIBLE);
			
			registerTypeTextView
					.setText(R.string.registeractivity_phone_registered);
		} else {
			// 显示邮箱注册
			phoneRegisterLayout.setVisibility(View.GONE);
			sendCodeLayout.setVisibility(View.GONE);
			emailRegisterLayout.setVisibility(View.VISIBLE);
			
			phoneRegisterLine.setVisibility(View.GONE);
			emailRegisterLine.setVisibility(View.VISIBLE);
			sendCodeLine.setVisibility(View.GONE);
			registerTypeTextView
					.setText(R.string.registeractivity_email_registered);
		}
	}

	/**
	 * Counts how many of four character classes appear at least once (digit, lowercase, uppercase,
	 * listed symbol) and passes at two or more. "abc123" scores 2 and passes, "abcdef" scores 1
	 * and fails; length is not checked.
	 */
	public boolean isPasswordStrongEnough(String password) {
		// [-.!@#$%^&*()+?><]
		int strength = 0;
		Pattern p = Pattern.compile("\\d");
		Matcher m = p.matcher(password);
		if (m.find()) {
			strength++;
		}

		Pattern p1 = Pattern.compile("[a-z]");
		Matcher m1 = p1.matcher(password);
		if (m1.find()) {
			strength++;
		}

		Pattern p2 = Pattern.compile("[A-Z]");
		Matcher m2 = p2.matcher(password);
		if (m2.find()) {
			strength++;
		}

		Pattern p3 = Pattern.compile("[-.!@#$%^&*()+?><]");
		Matcher m3 = p3.matcher(password);
		if (m3.find()) {
			strength++;
		}
		return strength < 2 ? false : true;
	}

	/**
	 * Checks only that the required fields are non-empty and the agreement box is ticked, and asks
	 * for the verification code in phone mode only; format and password match are checked by the
	 * caller.
	 */
	public boolean isFormValid () {
		if(registerType == 0){
			if(phoneEditText.length() > 0 && 
			randomCode.length()>0 && 
					passwordEditText.length() > 0 
					&& confirmPasswordEditText.length() > 0
					&& verificationCodeEditText.length() > 0
					&& agreeCheckBox.isChecked()){
				return true;
			}else{
				return false;
			}
		}else{
			if(emailEditText.length() > 0 && 
					randomCode.length()>0 && 
					passwordEditText.length() > 0 
					&& confirmPasswordEditText.length() > 0
					&& agreeCheckBox.isChecked()){
				return true;
			}else{
				return false;
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {		
		case R.id.register_back_iv:	//返回
			finish();
			break;
		case R.id.register_ll_registerType:// 注册类型       (手机注册/邮箱注册)
			showRegisterTypeDialog();
			break;
		case R.id.register_btn_sendverificationcode: // 发送验证码
			// Only an entry of exactly 11 characters sends a request; an empty entry and any other
			// length show different toasts.
			if(phoneEditText.length() == 11){
				sendPhoneCode(phoneEditText.getText().toString());
			}else if(phoneEditText.length() == 0 ){
				ToastUtil.show(R.string.registeractivity_phone_number_must_not_be_empty);
			}else{
				ToastUtil.show(R.string.registeractivity_phone_number_wrong);
			}
			break;
		case R.id.registeractivity_agreement_tv: //协议
			startActivity(new Intent(this, AgreeMentActivity.class));
			break;
		case R.id.register_btn_register: // 注册
			String username="",account="",password;
			if (isFormValid()) {
				if (isPasswordStrongEnough(passwordEditText.getText().toString())) {
					if (passwordEditText.getText().toString().equals(confirmPasswordEditText.getText().toString()) ) {
						if (registerType == 0) {
								// Takes the last four characters of the phone entry, and Math.max
								// keeps the start at 0 for shorter input. Phone 13800001234 with
								// prefix "abcd" gives username "xjs_abcd1234".
								String fig=phoneEditText.getText().toString().substring(Math.max(phoneEditText.getText().toString().length()-4, 0), phoneEditText.getText().toString().length());
								username= "xjs_"+randomCode+fig;
								account = phoneEditText.getText().toString();
								password = passwordEditText.getText().toString();
								submitRegister(username, password, account, verificationCodeEditText.getText().toString());
						}else{
							// Email registration uses the bare four-letter prefix as the username
							// and sends no code.
							username = randomCode;
							account = emailEditText.getText().toString();
							password = passwordEditText.getText().toString();
							submitRegister(username, password, account, null);
						}
							
					}else{
						ToastUtil
								.show(R.string.registeractivity_enter_the_password_twice);
					}
				}else{
					ToastUtil
					.show("密码必须包含数字或者大小写英文字母或特殊符号！");
				}
			}
			break;
		default:
			break;
		}
	}
}
