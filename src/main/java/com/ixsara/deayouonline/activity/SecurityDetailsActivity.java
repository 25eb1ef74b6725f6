/*
 * Shows the security center screen and sends each tapped row either to another screen or to a
 * user-info request. Status flags arrive as int extras in onCreate, and realnameStatus later
 * decides which real-name screen opens. The phone, email and bank-card rows build the same
 * get_users request for the cached user id and differ only in the callback that receives the
 * reply. The gesture row checks the stored gesture state at the moment of the tap.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.GuesturePwdUtils;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

/**
 * 安全中心页面的实现
 */
public class SecurityDetailsActivity extends LockAwareActivity implements View.OnClickListener {
    //手势密码对象
    private GuesturePwdUtils gesturePwdUtils;
    LoadingDialog loadingDialog;
    /**
     * Read from the email_status and phone_status extras in onCreate; each is 0 when its extra is
     * absent.
     */
    int emailStatus;
    int phoneStatus;
    private int realnameStatus;

    /**
     * Points all six rows at onClick. It must run after setContentView, or findViewById returns
     * null and the setOnClickListener calls throw.
     */
    private void initViews() {
        findViewById(R.id.security_details_gestures_password).setOnClickListener(this);
        findViewById(R.id.security_details_phone_binding).setOnClickListener(this);
        findViewById(R.id.security_details_email_activation).setOnClickListener(this);
        findViewById(R.id.security_details_real_name).setOnClickListener(this);
        findViewById(R.id.security_details_back).setOnClickListener(this);
        findViewById(R.id.security_details_trade_bank_card).setOnClickListener(this);
    }

    //手机绑定：获取用户信息接口
    private void requestPhoneBinding() {
        // A TreeMap keeps the arguments sorted by key, so the map handed to RequestSigner.sign has
        // the same order however the puts are arranged. The email and bank-card methods build the
        // identical request.
        TreeMap<String, String> args = new TreeMap<String, String>();
        args.put("module", "dyp2p");
        args.put("q", "get_users");
        args.put("method", "get");
        args.put("user_id", UserInfoCache.getInstance().getUserId(this));
        String data = RequestSigner.sign(args);
        // The reply goes to PhoneBindCallback, which is given this activity; no screen is opened
        // here.
        HttpClient.send(data, new PhoneBindCallback(this));
    }

    // 绑定邮箱接口
    private void requestEmailActivation() {
        TreeMap<String, String> args = new TreeMap<String, String>();
        args.put("module", "dyp2p");
        args.put("q", "get_users");
        args.put("method", "get");
        args.put("user_id", UserInfoCache.getInstance().getUserId(this));
        String data = RequestSigner.sign(args);
        HttpClient.send(data, new EmailActivationCallback(this));
    }

    //信托绑定银行卡接口
    private void requestTradeBankCard() {
        TreeMap<String, String> args = new TreeMap<String, String>();
        args.put("module", "dyp2p");
        args.put("q", "get_users");
        args.put("method", "get");
        args.put("user_id", UserInfoCache.getInstance().getUserId(this));
        String data = RequestSigner.sign(args);
        HttpClient.send(data, new TradeBankCardCallback(this));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.security_details_gestures_password: // 跳到修改或设置手势密码界面
                // Checked on each tap, so a gesture set or cleared elsewhere is seen without
                // recreating this screen. If one is set, StartGesturePasswordActivity opens; if
                // not, GuideGesturePasswordActivity opens.
                if (gesturePwdUtils.isGesturePasswordSet()) {
                    intent = new Intent(SecurityDetailsActivity.this,
                            StartGesturePasswordActivity.class);
                } else {
                    intent = new Intent(SecurityDetailsActivity.this,
                            GuideGesturePasswordActivity.class);
                }
                startActivity(intent);
                break;

            // 跳到绑定手机界面
            case R.id.security_details_phone_binding:
                requestPhoneBinding();
                break;
            // 绑定邮箱
            case R.id.security_details_email_activation:
                requestEmailActivation();
                break;
            // 跳到实名认证界面
            case R.id.security_details_real_name: // 如果已通过实名认证，跳到认证结果界面，否则进行实名认证
                intent = new Intent(SecurityDetailsActivity.this,
                        RealnameCompleteActivity.class);
                // Status 1 or 0 opens RealnameCompleteActivity with that value in realname_status.
                // Any other value, for example 2, replaces the intent with
                // RealnameAuthenticationActivity. Because onCreate defaults to 0, a launch without
                // the extra takes the 0 branch.
                if (realnameStatus == 1) {
                    intent.putExtra("realname_status", 1);
                    startActivity(intent);
                } else if (realnameStatus == 0) {
                    intent.putExtra("realname_status", 0);
                    startActivity(intent);
                } else {
                    intent = new Intent(SecurityDetailsActivity.this,
                            RealnameAuthenticationActivity.class);
                    startActivity(intent);
                }
                break;
            // 银行卡，使用信托
            case R.id.security_details_trade_bank_card:
                requestTradeBankCard();
                break;
            case R.id.security_details_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before initViews registers the click listeners, so gesturePwdUtils is already
        // set whenever onClick runs.
        gesturePwdUtils = new GuesturePwdUtils(this);
        setContentView(R.layout.activity_security_details);
        Intent intent = getIntent();
        emailStatus = intent.getIntExtra("email_status", 0);
        phoneStatus = intent.getIntExtra("phone_status", 0);
        realnameStatus = intent.getIntExtra("realname_status", 0);
        initViews();
    }
}
