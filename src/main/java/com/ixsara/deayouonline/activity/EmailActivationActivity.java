/*
 * Lets the user enter an email address and request an activation mail. The submit button starts
 * disabled, and a text watcher given this activity follows the input. Submitting an empty address
 * shows an error toast instead of sending anything. A non-empty address is sent with the current
 * user id in a users send_email_reg request, and the handler receives both this activity and the
 * address. Back and OK both just close the screen.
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

public class EmailActivationActivity extends LockAwareActivity implements View.OnClickListener{

    LoadingDialog loadingDialog;
    private EditText emailInput;
    private ImageView backImage;
    /**
     * Package-private so objects in this package that receive this activity can reach them; this
     * class itself never changes their visibility.
     */
    LinearLayout successLayout, editingLayout;
    Button okButton, submitButton;

    TextView successText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_activation);
        initViews();
    }

    private void initViews() {
        emailInput = (EditText) findViewById(R.id.emailactivation_et_address);//输入框
        successText = (TextView) findViewById(R.id.emailactivation_success_tv);//邮箱提示语
        submitButton = (Button) findViewById(R.id.emailactivation_btn_submit);//提交按钮
        okButton = (Button) findViewById(R.id.emailactivation_btn_ok);//确定按钮
        // Stays disabled until something enables it; EmailActivationWatcher, which receives this
        // activity, is notified on every text change.
        submitButton.setEnabled(false);
        successLayout = (LinearLayout) findViewById(R.id.emailactivation_success_ll);
        editingLayout = (LinearLayout) findViewById(R.id.emailactivation_Editing_ll);
        backImage = (ImageView) findViewById(R.id.emailactivation_back_iv);
        submitButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
        backImage.setOnClickListener(this);
        emailInput.addTextChangedListener(new EmailActivationWatcher(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.emailactivation_back_iv://返回
                finish();
                break;
            case R.id.emailactivation_btn_ok://确定
                finish();
                break;
            case R.id.emailactivation_btn_submit:
                sendActivationEmail(emailInput.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * 发送激活邮件
     */
    private void sendActivationEmail(final String contact){
        // Only emptiness is checked here, not the address format.
        if(StringUtils.isEmpty(contact)){
            ToastUtil.show(R.string.emailactivation_email_wrong);
            return;
        }
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("module", "users");
        treeMap.put("q", "send_email_reg");
        treeMap.put("method", "get");
        treeMap.put("email", contact);
        treeMap.put("user_id",UserInfoCache.getInstance().getUserId(this));
        // The address is passed to the handler together with the activity, in addition to being
        // sent in the request.
        HttpClient.request(RequestSigner.sign(treeMap), new EmailBindHandler(this,contact));
    }
}
