/*
 * Lets the user enter an amount to invest in one borrow item and hands the order off to a payment
 * screen. onCreate reads the item's data from intent extras, and initViews then shapes the form
 * from them: the earnings row, the crowd address fields, the password field and a locked amount
 * for small balances. requestIncome is not called in this class and is package-visible, so income
 * lookups are started from outside it, with results going to InvestmentInterestHandler. Submitting
 * starts HuiFuPayActivity with request code 1024, and onActivityResult turns its result codes into
 * a toast and, on success, closes this screen with RESULT_OK.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixsara.deayouonline.huifu.HuiFuPayActivity;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

public class InvestmentActivity extends LockAwareActivity implements OnClickListener {

    EditText investmentAmountEdit;
    TextView expectedEarnings;
    Button submitButton;
    private EditText investmentPasswordEdit;
    private String borrowNid;
    private String borrowPassword;
    private TextView amountCanBeCastTv;
    String amountCanBeCast;
    private String date;
    private boolean mAccountFlag;
    private boolean scaleFlag;
    private boolean isCrowd;
    private View addresseeLayout;
    private LinearLayout expectedEarningsLayout;
    private String borrowType;
    private String huoqiStatus;
    private EditText recipientNameEdit;
    private EditText postcodeEdit;
    private EditText addressEdit;
    private EditText phoneEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment);
        Intent intent = getIntent();
        borrowNid = intent.getStringExtra("borrow_nid");
        borrowPassword = intent.getStringExtra("borrow_password");
        date = intent.getStringExtra("date");
        amountCanBeCast = intent.getStringExtra("borrow_account_wait");
        huoqiStatus = intent.getStringExtra("huoqiStatus");
        // Drops any fractional part so the balance is shown and later parsed as a whole number;
        // for example "1234.56" becomes "1234".
        if (amountCanBeCast.contains(".")) {
            amountCanBeCast = amountCanBeCast.substring(0, amountCanBeCast.indexOf("."));
        }
        mAccountFlag = intent.getBooleanExtra("mAccount", false);
        scaleFlag = intent.getBooleanExtra("scale", false);
        borrowType = intent.getStringExtra("borrow_type");
        initViews();
    }

    private void initViews() {
        addresseeLayout = findViewById(R.id.investmentactivity_addressee_layout);
        expectedEarningsLayout = (LinearLayout)findViewById(R.id.investmentActivity_expected_earnings_layout);
        // A huoqiStatus of exactly "1" hides the expected earnings row, and any other value,
        // including null, leaves it shown.
        if ("1".equals(huoqiStatus)) {
            expectedEarningsLayout.setVisibility(View.GONE);//活期无期望收益一项
        }
        if (!StringUtils.isEmpty(borrowType)) {
            // The four address EditTexts are looked up only for the "crowd" type, so they stay
            // null otherwise. The submit check relies on isCrowd being tested first so it never
            // reads them in that case.
            if (borrowType.equals("crowd")) {
                addresseeLayout.setVisibility(View.VISIBLE);
                isCrowd = true;
                recipientNameEdit = (EditText) findViewById(R.id.investmentactivity_recipient_name_tv);
                addressEdit = (EditText) findViewById(R.id.investmentactivity_address_tv);
                phoneEdit = (EditText) findViewById(R.id.investmentactivity_phone_tv);
                postcodeEdit = (EditText) findViewById(R.id.investmentactivity_email_tv);
            }
        }
        amountCanBeCastTv = (TextView) findViewById(R.id.investmentactivity_amount_can_be_cast_tv);
        amountCanBeCastTv.setText(amountCanBeCast);
        submitButton = (Button) findViewById(R.id.investmentActivity_btn_submit_huifu);
        submitButton.setOnClickListener(this);
        findViewById(R.id.investmentactivity_check_the_details).setOnClickListener(this);
        findViewById(R.id.investmentActivity_img_back).setOnClickListener(this);
        expectedEarnings = (TextView) findViewById(R.id.investmentActivity_expected_earnings);
        investmentAmountEdit = (EditText) findViewById(R.id.investmentActivity_investment_amount);
        investmentAmountEdit.addTextChangedListener(new InvestmentAmountWatcher(this));
        //投资密码栏
        investmentPasswordEdit = (EditText) findViewById(R.id.investmentActivity_investment_password);
        // Whether the item has a password decides both the hint and whether the field accepts
        // input, so items without one can never send a password.
        investmentPasswordEdit.setHint(StringUtils.isEmpty(this.borrowPassword) ? "此标不需要投资密码！" : "请输入投资密码");
        investmentPasswordEdit.setEnabled(!StringUtils.isEmpty(this.borrowPassword));//if null or empty , can't enter pwd，so set Enabled false
        // When fewer than 100 can still be invested, the whole remainder is pre-filled and the
        // field is locked; for example "80" fixes the amount at 80. The watcher is attached above,
        // so this setText also reaches it.
        if (Double.valueOf(amountCanBeCast) < 100) {
            //当可投资余额<100时
            investmentAmountEdit.setText(amountCanBeCast);
            investmentAmountEdit.setEnabled(false);
        }
    }

    /**
     * Builds the income query from the borrow id, the cached user id and the trimmed amount text.
     * TreeMap keeps the keys sorted before RequestSigner signs the map, and the reply is delivered
     * to InvestmentInterestHandler.
     */
    final void requestIncome() {
        TreeMap<String, Object> treeMap = new TreeMap<String, Object>();
        treeMap.put("module", "borrow");
        treeMap.put("q", "get_income");
        treeMap.put("borrow_nid", borrowNid);
        treeMap.put("user_id", UserInfoCache.getInstance().getUserId(this));
        treeMap.put("account", investmentAmountEdit.getText().toString().trim());
        treeMap.put("method", "post");
        HttpClient.request(RequestSigner.sign(treeMap),
                new InvestmentInterestHandler(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1024 is the code used when starting the payment screen. Result 2048 is treated as
        // success and passes RESULT_OK back to this screen's caller. Result 4096 only shows a
        // failure toast, and any other result is ignored.
        if (requestCode == 1024 && resultCode == 2048) {
            //if pay success
            ToastUtil.show("投资成功！");
            setResult(RESULT_OK, new Intent());
            finish();
        } else if (requestCode == 1024 && resultCode == 4096) {
            ToastUtil.show("投资失败！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.investmentActivity_img_back://返回点击栏
                finish();
                break;
            case R.id.investmentactivity_check_the_details://查看明细点击栏
                // An empty amount and an amount of zero or less both show the same "no details"
                // toast. The details screen opens only for a positive amount.
                if (StringUtils.isEmpty(investmentAmountEdit.getText().toString())) {
                    ToastUtil.show("暂无明细");
                    return;
                }
                if (Double.parseDouble(investmentAmountEdit.getText().toString()) > 0) {
                    Intent intent = new Intent(this, ReturnsDetailedActivity.class);
                    intent.putExtra("date", date);
                    intent.putExtra("borrow_nid", borrowNid);
                    intent.putExtra("mAccount", mAccountFlag);
                    intent.putExtra("scale", scaleFlag);
                    intent.putExtra("account", investmentAmountEdit.getText().toString().trim());
                    startActivity(intent);
                } else {
                    ToastUtil.show("暂无明细");
                }
                break;
            case R.id.investmentActivity_btn_submit_huifu://汇付支付点击栏
                // Crowd items need all four recipient fields filled. Here break and return end the
                // click the same way.
                if (isCrowd && (StringUtils.isEmpty(recipientNameEdit.getText().toString())
                        || StringUtils.isEmpty(postcodeEdit.getText().toString())
                        || StringUtils.isEmpty(addressEdit.getText().toString())
                        || StringUtils.isEmpty(phoneEdit.getText().toString()))) {
                    ToastUtil.show("收件信息不完整");
                    break;
                }
                // Both a borrow id and an amount are required before the payment screen can open.
                if (StringUtils.isEmpty(borrowNid) || StringUtils.isEmpty(investmentAmountEdit.getText().toString())) {
                    ToastUtil.show("请输入购买金额");
                    return;
                }
                Intent intent = new Intent(this, HuiFuPayActivity.class);
                intent.putExtra("borrow_nid", borrowNid);
                if (isCrowd) {//众筹标附带收件信息
                    intent.putExtra("isCrowd", isCrowd);
                    intent.putExtra("users_award_name", "" + recipientNameEdit.getText().toString());
                    intent.putExtra("users_award_postcode", "" + postcodeEdit.getText().toString());
                    intent.putExtra("users_award_address", "" + addressEdit.getText().toString());
                    intent.putExtra("users_award_phone", "" + phoneEdit.getText().toString());
                }
                intent.putExtra("tender_account", investmentAmountEdit.getText().toString().trim());
                // The password extra is added only when one was typed, so the payment screen sees
                // it as absent rather than empty.
                if (!StringUtils.isEmpty(investmentPasswordEdit.getText().toString())) {
                    //投资密码不为空时，则赋值
                    intent.putExtra("borrow_password", investmentPasswordEdit.getText().toString().trim());
                }
                // The request code must stay 1024 so onActivityResult recognises the reply.
                startActivityForResult(intent, 1024);
                break;
        }
    }

}
