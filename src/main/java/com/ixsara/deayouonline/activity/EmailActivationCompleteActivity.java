/*
 * Confirms that an activation mail was sent and leads on to changing the address. onCreate
 * requests the current user's record through a handler that receives this activity. OK opens the
 * email update screen with the email field, then finishes; back only finishes.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

public class EmailActivationCompleteActivity extends LockAwareActivity implements View.OnClickListener{

    LoadingDialog loadingDialog;

    TextView successText;

    /**
     * Nothing in this class assigns it; whatever it holds when OK is pressed is sent as the email
     * extra.
     */
    String email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request goes out before the layout is set and before successText is looked up.
        loadEmail();
        setContentView(R.layout.activity_email_activation_complete);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.emailactivationcomplete_back_iv).setOnClickListener(this);//返回
        successText = (TextView) findViewById(R.id.emailactivationcomplete_success_tv);//发送成功提示
        findViewById(R.id.emailactivationcomplete_btn_ok).setOnClickListener(this);//确定按钮
    }

    private void loadEmail() {
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("module", "dyp2p");
        treeMap.put("q", "get_users");
        treeMap.put("method", "get");
        treeMap.put("user_id",UserInfoCache.getInstance().getUserId(this));
        HttpClient.request(RequestSigner.sign(treeMap), new EmailApproveHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.emailactivationcomplete_back_iv://返回按钮
                finish();
                break;
            case R.id.emailactivationcomplete_btn_ok:
                Intent intent = new Intent(this,UpDataEmailActivity.class);
                intent.putExtra("email",email);
                startActivity(intent);
                // Finishing after starting the update screen takes this screen off the back stack,
                // so returning from the update screen skips it.
                finish();
                break;
            default:
                break;
        }
    }
}
