/*
 * Collects a bank card for the current user: the account name comes from the intent, the bank is
 * picked from arrays passed in by the caller, province and city are picked from lists requested
 * from the server, and the branch and card number are typed in. onCreate first sends the province
 * request, then reads the intent extras, then binds the views. The chosen ids in bankId,
 * provinceId and cityId feed the add request sent on submit. Every request is a TreeMap of
 * parameters turned into a URL by RequestSigner and posted through HttpClient, with the response
 * passed to a handler object built with this activity.
 */
package com.ixsara.deayouonline.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

public class AddBankCardAuthenticationActivity extends Activity implements View.OnClickListener {

    private TextView accountNameView;
    private TextView provinceView;
    TextView cityView;
    private TextView branchView;
    private TextView cardNumberView;
    private TextView bankTypeView;
    /**
     * Read from the "isAddBankCard" extra, defaulting to true when absent; here it only picks
     * between the add and edit screen titles.
     */
    private boolean isAddMode;
    private String realName;
    /**
     * Parallel arrays from the intent: bankNames[i] is shown and bankIds[i] is its id. If the
     * caller omits them they stay null, and the bank dialog never opens because showOptionDialog
     * returns on null values.
     */
    private String[] bankIds;
    private String[] bankNames;
    String[] cityNames;
    String[] cityIds;
    /**
     * Parallel province name and id arrays for the province dialog; while they are still null,
     * tapping the province row shows nothing.
     */
    String[] provinceNames;
    String[] provinceIds;
    /**
     * Selected ids sent as-is by submit; provinceId is also the pid of the city request.
     */
    String bankId;
    String provinceId;
    String cityId;
    LoadingDialog progressDialog;

    /**
     * Must run after setContentView and after realName and isAddMode are read from the intent,
     * since it uses both.
     */
    private void initViews() {
        findViewById(R.id.addbankCardAuthenticationActivitys_btn_submit).setOnClickListener(this);
        //开户支行
        branchView = (TextView) findViewById(R.id.bankCardAuthenticationActivity_input_bank_open_account);
        //银行卡号
        cardNumberView = (TextView) findViewById(R.id.bankCardAuthenticationActivity_input_bank_card_number);
        //开户姓名
        accountNameView = (TextView) findViewById(R.id.bankCardAuthenticationActivity_input_open_an_account_name);
        accountNameView.setText(realName);
        findViewById(R.id.addbankCardAuthenticationActivity_back).setOnClickListener(this);
        TextView textview = (TextView) findViewById(R.id.addbankCardAuthenticationActivity_title);
        textview.setText(isAddMode ? "添加银行卡" : "修改银行卡");

        bankTypeView = (TextView) findViewById(R.id.addbankCardAuthenticationActivity_bank_type);
        provinceView = (TextView) findViewById(R.id.addbankCardAuthenticationActivity_open_an_account_province);
        cityView = (TextView) findViewById(R.id.addbankCardAuthenticationActivity_open_an_account_city);
        // The city row listens on the TextView itself, while bank type and province listen on
        // their enclosing layouts; onClick matches these exact ids.
        cityView.setOnClickListener(this);

        findViewById(R.id.addbankCardAuthenticationActivity_bank_type_layout).setOnClickListener(this);
        findViewById(R.id.addbankCardAuthenticationActivity_open_an_account_province_layout).setOnClickListener(this);
        findViewById(R.id.addbankCardAuthenticationActivity_open_an_account_layout).setOnClickListener(this);
    }

    /**
     * 选项弹窗
     *
     * @param values     选项值
     * @param ids        id
     * @param valueView  目标视图
     * @param title      标题
     * @param spinerType 弹窗类型
     */
    final void showOptionDialog(final String[] values, final String[] ids, final TextView valueView, final String title, final int spinerType) {

        // Returning on null covers option lists that have not been passed in or loaded yet.
        if (values == null)
            return;
        // The item listener gets the values, ids, target view and type so the tapped entry can be
        // written back; this activity uses type 1 for provinces and 3 for banks.
        new AlertDialog.Builder(AddBankCardAuthenticationActivity.this).setTitle(title).setItems(
                values, new ChoiceDialogListener(this, valueView, values, spinerType, ids)).show();
    }

    /**
     * Requests the area list under the selected province by sending provinceId as pid, with limit
     * "all".
     */
    private void loadCities() {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "areas");
        map.put("q", "get_list");
        map.put("method", "get");
        map.put("pid", provinceId);
        map.put("limit", "all");

        // TreeMap hands the signer its parameters in sorted key order: limit, method, module, pid,
        // q.
        String url = RequestSigner.sign(map);
        HttpClient.post(url, new BankCityListHandler(this));
    }

    private void loadProvinces() {

        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module", "areas");
        map.put("q", "get_list");
        map.put("method", "get");
        // pid "0" requests the top level of the area list, whereas loadCities sends the chosen
        // provinceId.
        map.put("pid", "0");
        map.put("limit", "all");

        String url = RequestSigner.sign(map);
        HttpClient.post(url, new BankProvinceListHandler(this));
    }

    /**
     * Sends the card number and branch exactly as typed, together with the chosen ids and the user
     * id from UserInfoCache.
     */
    private void submit() {
        TreeMap<String, String> map = new TreeMap<String, String>();
        map.put("module",
                "account");
        map.put("q", "add_user_bank");
        map.put("method", "post");
        map.put("account", cardNumberView.getText().toString());
        map.put("bank", bankId);
        map.put("province", provinceId);
        map.put("city", cityId);
        map.put("branch", branchView.getText().toString());
        map.put("user_id", UserInfoCache.getInstance().getUserId(AddBankCardAuthenticationActivity.this));
        String url = RequestSigner.sign(map);
        HttpClient.post(url, new AddBankCardResponseHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addbankCardAuthenticationActivity_back:
                this.finish();
                break;
            case R.id.addbankCardAuthenticationActivity_bank_type_layout:
                showOptionDialog(bankNames, bankIds, bankTypeView, "银行类型", 3);
                break;
            case R.id.addbankCardAuthenticationActivity_open_an_account_province_layout:
                showOptionDialog(provinceNames, provinceIds, provinceView, "选择省份", 1);
                break;
            case R.id.addbankCardAuthenticationActivity_open_an_account_city:
                // A city list is only requested once the province text is non-empty; otherwise a
                // toast asks for a province first. Each tap sends a fresh request.
                if (StringUtils.isEmpty(provinceView.getText().toString())) {
                    ToastUtil.show("请先选择省份！");
                    break;
                }
                this.loadCities();
                break;
            case R.id.addbankCardAuthenticationActivitys_btn_submit:
                this.submit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bank_card_authentication);
        // 加载省份
        this.loadProvinces();
        Intent intent = getIntent();
        isAddMode = intent.getBooleanExtra("isAddBankCard", true);
        bankIds = intent.getStringArrayExtra("bankIds");
        bankNames = intent.getStringArrayExtra("bankNames");
        realName = intent.getStringExtra("realname");
        this.initViews();
    }
}
