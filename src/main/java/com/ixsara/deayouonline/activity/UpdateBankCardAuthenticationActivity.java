/*
 * Screen for replacing the user's bound bank card. onCreate sends requests for the current card
 * and the user's phone, takes bank ids and names from the launching intent, and requests the
 * province list. Each request's TreeMap parameters are signed by RequestSigner and sent with a
 * handler constructed with this activity. Bank and province choices open a list dialog handled by
 * DialogOptionClickListener. Tapping the city field first requests the cities of the chosen
 * province. Submit sends the new card, location, branch, SMS code and pay password in one request.
 */
package com.ixsara.deayouonline.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.deayouonline.view.SmsCountdownTimer;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

// 修改银行卡认证信息
public class UpdateBankCardAuthenticationActivity extends LockAwareActivity implements
        View.OnClickListener {
    LoadingDialog loadingDialog;
    /**
     * bankNames and bankIds are parallel arrays taken from the intent extras. getStringArrayExtra
     * yields null when an extra is absent, and then the bank picker shows no dialog.
     */
    private String[] bankNames;
    private String[] bankIds;
    TextView userName, oldCardNumber, cityView;
    private TextView bankTypeView, provinceView;
    private EditText cardNumberEdit, cardNumberConfirmEdit, branchEdit,
            payPasswordEdit, codeEdit;
    private Button codeButton;
    String bankId, cityId, provinceId;      // 银行、城市、省份ID
    /**
     * Sent as the id of the card record to update. Nothing in this class assigns it.
     */
    String bankCardId;
    /**
     * Parallel name and id arrays for the area pickers. Nothing in this class assigns them, and
     * the province picker shows no dialog while provinceNames is null.
     */
    String[] provinceIds, provinceNames, cityNames, cityIds;
    /**
     * Nothing in this class assigns phone. While StringUtils.isEmpty reports it empty, the code
     * button only shows a toast and no SMS is requested.
     */
    String phone;

    private void initViews() {
        findViewById(R.id.updateBankCardAuthenticationActivity_btn_submit)
                .setOnClickListener(this);
        findViewById(R.id.updatebankCardAuthenticationActivity_back)
                .setOnClickListener(this);
        codeButton = (Button) findViewById(R.id.updateBankCardAuthenticationActivity_btn_code);
        codeButton.setOnClickListener(this);
        userName = (TextView) findViewById(R.id.updateBankCardAuthenticationActivity_name);
        oldCardNumber = (TextView) findViewById(R.id.updateBankCardAuthenticationActivity_oldnumber);
        bankTypeView = (TextView) findViewById(R.id.updateBankCardAuthenticationActivity_et_newbank);
        bankTypeView.setOnClickListener(this);
        provinceView = (TextView) findViewById(R.id.updateBankCardAuthenticationActivity_et_newprovince);
        provinceView.setOnClickListener(this);
        cityView = (TextView) findViewById(R.id.updateBankCardAuthenticationActivity_et_newcity);
        cityView.setOnClickListener(this);
        branchEdit = (EditText) findViewById(R.id.updateBankCardAuthenticationActivity_tv_newbranch);
        cardNumberEdit = (EditText) findViewById(R.id.updateBankCardAuthenticationActivity_et_newcard);
        cardNumberConfirmEdit = (EditText) findViewById(R.id.updateBankCardAuthenticationActivity_et_newcardtoo);
        payPasswordEdit = (EditText) findViewById(R.id.updateBankCardAuthenticationActivity_et_paypassword);
        codeEdit = (EditText) findViewById(R.id.updateBankCardAuthenticationActivity_et_code);
    }

    /**
     * Does nothing when options is null, so a picker tapped before its data is set shows no
     * dialog. The type code tells DialogOptionClickListener which picker fired: onClick passes 1
     * for province and 3 for bank.
     */
    final void showChoiceDialog(String[] options, String[] values, TextView valueView, String title, int type) {
        if (options != null) {
            // 弹出下拉菜单，每项的响应是把文本Id赋值给相应的变量
            new AlertDialog.Builder(UpdateBankCardAuthenticationActivity.this)
                    .setTitle(title)
                    .setItems(
                            options,
                            new DialogOptionClickListener(this,
                                    valueView, options, type, values))
                    .show();
        }
    }

    /**
     * bankId, provinceId and cityId go in as they are, and stay null if no choice was made. Only
     * the SMS code is trimmed; the card number, branch and pay password are sent as typed.
     */
    private void submitBankCard() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("module", "account");
        params.put("q", "mobile_update_user_bank");
        params.put("method", "post");
        params.put("account", cardNumberEdit.getText().toString());
        params.put("bank", bankId);
        params.put("province", provinceId);
        params.put("city", cityId);
        params.put("branch", branchEdit.getText().toString());
        params.put("id", bankCardId);
        params.put("user_id",
                UserInfoCache.getInstance().getUserId(this));
        params.put("code", codeEdit.getText().toString().trim());
        params.put("paypassword", payPasswordEdit.getText().toString());
        HttpClient.send(RequestSigner.sign(params),
                new BankCardUpdateResponseHandler(this));
    }

    /**
     * Called on every tap of the city field, with no caching, so each tap requests the current
     * province's cities again.
     */
    private void loadCityList() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("module", "areas");
        params.put("q", "get_list");
        params.put("method", "get");
        params.put("pid", provinceId);
        params.put("limit", "all");

        HttpClient.send(RequestSigner.sign(params),
                new CityListResponseHandler(this));
    }

    private void loadProvinceList() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("module", "areas");
        params.put("q", "get_list");
        params.put("method", "get");
        // Parent id "0" here, against provinceId in loadCityList, is what separates the province
        // request from the city request.
        params.put("pid", "0");
        params.put("limit", "all");

        HttpClient.send(RequestSigner.sign(params),
                new ProvinceListResponseHandler(this));
    }

    /**
     * Fetches the user's current bank record, with fields set to get_bank, for
     * BankCardInfoResponseHandler to process.
     */
    private void loadBankInfo() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("module", "account");
        params.put("q", "get_users_bank_one");
        params.put("method", "get");
        params.put("fields", "get_bank");
        params.put("user_id",
                UserInfoCache.getInstance().getUserId(this));

        HttpClient.send(RequestSigner.sign(params),
                new BankCardInfoResponseHandler(this));
    }

    private void loadUserInfo() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("module", "dyp2p");
        params.put("q", "get_users");
        params.put("method", "get");
        params.put("user_id",
                UserInfoCache.getInstance().getUserId(this));

        HttpClient.send(RequestSigner.sign(params),
                new UserPhoneResponseHandler(this));
    }

    /**
     * Requests an SMS code of type bank_new to phone. onClick calls this only after checking that
     * phone is not empty.
     */
    private void sendVerifyCode() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("module", "phone");
        params.put("q", "send_code");
        params.put("method", "post");
        params.put("type", "bank_new");
        params.put("phone", phone);
        params.put("user_id",
                UserInfoCache.getInstance()
                        .getUserId(this));
        HttpClient.send(RequestSigner.sign(params),
                new BankCardCodeResponseHandler(this));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 提交
            case R.id.updateBankCardAuthenticationActivity_btn_submit:
                // Only the two card numbers are compared, each trimmed. No other field is checked
                // before sending, and submitBankCard sends the untrimmed number.
                if (cardNumberEdit.getText().toString().trim().equals(cardNumberConfirmEdit.getText().toString().trim())) {
                    submitBankCard();
                } else {
                    ToastUtil.show("两次输入的卡号不一样！");
                }
                break;
            // 银行卡
            case R.id.updateBankCardAuthenticationActivity_et_newbank:

                showChoiceDialog(bankNames, bankIds, bankTypeView, "银行类型", 3);
                break;
            // 省
            case R.id.updateBankCardAuthenticationActivity_et_newprovince:

                showChoiceDialog(provinceNames, provinceIds, provinceView, "选择省份", 1);
                break;
            // 市
            case R.id.updateBankCardAuthenticationActivity_et_newcity:
                // Cities depend on provinceId, so a province must be chosen first. The check reads
                // the province view's text, not provinceId.
                if (StringUtils.isEmpty(provinceView.getText().toString())) {
                    ToastUtil.show("请先选择省份！");
                } else {
                    loadCityList();
                }
                break;
            case R.id.updateBankCardAuthenticationActivity_btn_code:
                if (StringUtils.isEmpty(phone)) {
                    ToastUtil.show("请先绑定手机号码！");
                } else {
                    // A new countdown timer is bound to the code button on each send and started
                    // before the request goes out.
                    SmsCountdownTimer timer = new SmsCountdownTimer();
                    timer.bind(this, codeButton);
                    timer.start();
                    sendVerifyCode();
                }
                break;
            // back
            case R.id.updatebankCardAuthenticationActivity_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadBankInfo();
        loadUserInfo();
        setContentView(R.layout.activity_update_bank_card_authentication);
        Intent intent = getIntent();
        // The bank picker's data comes only from these extras, not from a request.
        bankIds = intent
                .getStringArrayExtra("bankIds");
        bankNames = intent
                .getStringArrayExtra("bankNames");
        loadProvinceList();
        initViews();
    }
}
