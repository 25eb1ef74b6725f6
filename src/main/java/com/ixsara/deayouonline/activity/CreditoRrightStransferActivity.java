/*
 * Shows the purchase screen for buying a transferred creditor's right. It reads the loan id,
 * tender id and status from the starting intent, sends a signed purchase-info request for the
 * current user, and binds the price and balance views. The submit button is disabled when status
 * is 1. When the button is enabled and a purchase price is shown, it opens the payment screen for
 * a result, carrying the loan and tender ids. The other buttons close the screen or open the
 * top-up screen.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixsara.deayouonline.huifu.HuiFuTransferPayActivity;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

public class CreditoRrightStransferActivity extends LockAwareActivity implements View.OnClickListener{

    LoadingDialog dialog;

    private String borrowNid;

    private String tenderId;

    private Button submitButton;

    TextView totalCost,poundage,purchasePrice,amountAvailable;

    /**
     * Read as an int extra that defaults to 0; only the value 1 disables the submit button.
     */
    private int status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditorrightstransfer_details);
        //初始化意图管理器
        Intent intent = getIntent();
        borrowNid=intent.getStringExtra("borrow_nid");
        tenderId=intent.getStringExtra("tender_id");
        status=intent.getIntExtra("status",0);
        // The ids must be read from the intent first because they go into this request, which is
        // sent before the views are looked up; its callback receives this activity.
        requestBuyInfo();
        initViews();
    }

    private void initViews() {
        findViewById(R.id.creditorrightstransferDetails_prepaidPhoneImmediately).setOnClickListener(this);//立即充值
        findViewById(R.id.creditorrightstransferDetails_img_back).setOnClickListener(this);//返回
        findViewById(R.id.creditorrightstransferDetails_btn_submit_huifu).setOnClickListener(this);
        totalCost = (TextView) findViewById(R.id.creditorrightstransferDetails_totalCostOfTheCreditorRights);//债权总价
        poundage = (TextView) findViewById(R.id.creditorrightstransferDetails_poundage);//手续费
        purchasePrice = (TextView) findViewById(R.id.creditorrightstransferDetails_thePurchasePrice);//购买金额
        amountAvailable = (TextView) findViewById(R.id.creditorrightstransferDetails_theAmountAvailable);//可用余额
        submitButton = (Button) findViewById(R.id.creditorrightstransferDetails_btn_submit_huifu);
        if(status==1){
            submitButton.setEnabled(false);
        }else{
            submitButton.setEnabled(true);
        }
        submitButton.setOnClickListener(this);
    }

    private void requestBuyInfo()
    {
        // A TreeMap keeps the parameters sorted by key, and that is the order RequestSigner.sign
        // receives them in.
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("module", "borrow");
        treeMap.put("q", "change_buy_info");
        treeMap.put("borrow_nid", borrowNid);
        treeMap.put("tender_id", tenderId);
        // The buyer is whatever user id UserInfoCache holds for this context.
        treeMap.put("buy_userid", UserInfoCache.getInstance().getUserId(this));
        treeMap.put("method", "post");
        HttpClient.request(RequestSigner.sign(treeMap), new CreditRightsTransferCallback(this));
    }

    /**
     * Cuts a decimal amount to exactly two fraction digits by truncating, not rounding. For "12.3"
     * the prefix is "12.", the remainder "3" is padded to "30", giving "12.30". For "12.345" the
     * remainder "345" is cut to "34", giving "12.34".
     */
    public String formatPrice(String money){
        if(money.indexOf(".")!=-1){
            int dotIndex = money.indexOf(".");
            String price = money.substring(0, dotIndex + 1);
            // Removing the prefix up to and including the dot leaves only the fraction digits.
            String rPrice =  money.replace(price,"");
            String xsPrice = "";
            if(rPrice.length()<2){
                xsPrice = rPrice+"0";
            }else{
                xsPrice = rPrice;
            }
            // The prefix is rebuilt without the dot so the dot is added back exactly once below.
            price = money.substring(0, dotIndex);
            money = price+"."+xsPrice.substring(0,2);
        }else if(money=="1"){
            money="100";
        }
        return money;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.creditorrightstransferDetails_img_back://返回按钮
                finish();
                break;
            case R.id.creditorrightstransferDetails_prepaidPhoneImmediately://立即充值
                Intent intent = new Intent(this,TopUpActivity.class);
                startActivity(intent);
                break;
            case R.id.creditorrightstransferDetails_btn_submit_huifu://汇付支付
                // Payment only starts when both the loan id and the shown purchase price are
                // non-empty; otherwise a toast asks for the purchase amount.
                if(!StringUtils.isEmpty(borrowNid)&&!StringUtils.isEmpty(purchasePrice.getText().toString())) {
                    Intent intentHuifu = new Intent(this, HuiFuTransferPayActivity.class);
                    intentHuifu.putExtra("borrow_nid", borrowNid);
                    intentHuifu.putExtra("tender_id", tenderId);
                    // Started for a result under request code 1024, passing only the loan and
                    // tender ids, not the price text.
                    startActivityForResult(intentHuifu, 1024);
                }else{
                    ToastUtil.show("请输入购买金额");
                }
                break;
            default:
                break;
        }
    }
}
