/*
 * Drives two posted phone requests. The code button sends unbund_code with type cancel. The next
 * button sends unbund_send with the entered code and pay password. Both carry the cached user id,
 * and replies go to PhoneCodeResponseHandler and PhoneUpdateResponseHandler, each given this
 * activity. The next button starts disabled, and only passwordEdit has a watcher registered here.
 */
package com.ixsara.deayouonline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

/**
 * 修改手机
 */
public class UpDataMobilePhoneActivity extends LockAwareActivity implements View.OnClickListener {
    LoadingDialog loadingDialog;
    private EditText codeEdit;
    EditText passwordEdit;
    Button sendCodeButton;
    Button nextButton;

    private void initViews() {
	this.sendCodeButton = (Button) findViewById(R.id.updatamobilephone_code_btn);
	this.sendCodeButton.setOnClickListener(this);
	findViewById(R.id.updatamobilephone_back_iv).setOnClickListener(this);
	this.nextButton = (Button) findViewById(R.id.updatamobilephone_next_btn);
	this.nextButton.setOnClickListener(this);
	this.nextButton.setEnabled(false);
	codeEdit = (EditText) findViewById(R.id.updatamobilephone_code_et);
	passwordEdit = (EditText) findViewById(R.id.updatamobilephone_pws_tv);
	passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
    }

    // 手机验证码接口
    private void sendUnbindCode() {
	TreeMap<String, String> args = new TreeMap<String, String>();
	args.put("module", "phone");
	args.put("q", "unbund_code");
	// Unlike the get requests in the other screens, both phone requests declare method post.
	args.put("method", "post");
	args.put("type", "cancel");
	args.put("user_id", UserInfoCache.getInstance().getUserId(this));
	String data = RequestSigner.sign(args);
	HttpClient.send(data, new PhoneCodeResponseHandler(this));
    }

    // 提交参数
    private void submitUnbind() {
	TreeMap<String, String> prams = new TreeMap<String, String>();
	prams.put("module", "phone");
	prams.put("q", "unbund_send");
	prams.put("method", "post");
	// The code and the pay password are both trimmed before sending; empty fields go out as empty
	// strings.
	prams.put("code", this.codeEdit.getText().toString().trim());
	prams.put("user_id", UserInfoCache.getInstance().getUserId(this));
	prams.put("paypassword", this.passwordEdit.getText().toString().trim());
	PhoneUpdateResponseHandler handler = new PhoneUpdateResponseHandler(this);
	HttpClient.send(RequestSigner.sign(prams), handler);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	// 发送验证码
	case R.id.updatamobilephone_code_btn:
	    sendUnbindCode();
	    break;
	// 返回按钮
	case R.id.updatamobilephone_back_iv:
	    finish();
	    break;
	// 下一步
	case R.id.updatamobilephone_next_btn:
	    submitUnbind();
	    break;

	default:
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_up_data_mobile_phone);
	// No intent extras are read; the requests depend only on the cached user id and the two input
	// fields.
	initViews();
    }
}
