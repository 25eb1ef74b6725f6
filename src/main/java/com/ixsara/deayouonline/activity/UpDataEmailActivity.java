/*
 * Changes the account email in two requests. The code button sends send_update_email with the
 * current address from the email extra. The next button sends send_update_email_new with the new
 * address and the entered code. Both requests carry the cached user id. Replies go to
 * EmailCodeResponseHandler and EmailUpdateResponseHandler, each given this activity.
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

//修改邮箱
public class UpDataEmailActivity extends LockAwareActivity implements View.OnClickListener {
    private EditText codeEdit;
    private String currentEmail;
    EditText emailEdit;
    Button sendCodeButton;
    LoadingDialog loadingDialog;
    Button nextButton;

    private void initViews() {
	findViewById(R.id.updataemailcctivity_back_iv).setOnClickListener(this);
	codeEdit = (EditText) findViewById(R.id.updataemailcctivity_code_et);
	sendCodeButton = (Button) findViewById(R.id.updataemailcctivity_code_btn);
	sendCodeButton.setOnClickListener(this);
	emailEdit = (EditText) findViewById(R.id.updataemailcctivity_email_tv);
	nextButton = (Button) findViewById(R.id.updataemailcctivity_next_btn);
	// Starts disabled. The only watcher registered here is EmailTextWatcher on emailEdit, so
	// nothing in this class reacts to typing in the code field.
	nextButton.setEnabled(false);
	nextButton.setOnClickListener(this);
	emailEdit.addTextChangedListener(new EmailTextWatcher(this));
    }

    // 修改邮箱
    private void submitNewEmail() {
	TreeMap<String, String> args = new TreeMap<String, String>();
	args.put("module", "users");
	args.put("q", "send_update_email_new");
	args.put("method", "get");
	args.put("user_id", UserInfoCache.getInstance().getUserId(this));
	// Both fields are trimmed, so surrounding spaces never reach the request; empty fields are
	// sent as empty strings.
	args.put("email", emailEdit.getText().toString().trim());
	args.put("code", codeEdit.getText().toString().trim());
	String data = RequestSigner.sign(args);
	HttpClient.send(data, new EmailUpdateResponseHandler(this));
    }

    // 发送验证码
    private void sendEmailCode() {
	TreeMap<String, String> args = new TreeMap<String, String>();
	args.put("module", "users");
	args.put("q", "send_update_email");
	args.put("method", "get");
	args.put("user_id", UserInfoCache.getInstance().getUserId(this));
	// Uses the address from the email extra, not the text field, so it is null if the extra was
	// not supplied.
	args.put("email", this.currentEmail);
	String data = RequestSigner.sign(args);
	HttpClient.send(data, new EmailCodeResponseHandler(this));
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	// 返回按钮
	case R.id.updataemailcctivity_back_iv:
	    finish();
	    break;
	// 发送验证码
	case R.id.updataemailcctivity_code_btn:
	    sendEmailCode();
	    break;
	// 下一步
	case R.id.updataemailcctivity_next_btn:
	    submitNewEmail();
	    break;
	default:
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Read before initViews; sendEmailCode depends on it.
	this.currentEmail = this.getIntent().getStringExtra("email");
	setContentView(R.layout.activity_up_data_email);
	initViews();
    }
}
