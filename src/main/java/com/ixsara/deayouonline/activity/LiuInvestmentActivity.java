/*
 * Lets the user choose a number of shares in a transfer listing and pay for them. The Intent
 * supplies the amount per share, the remaining shares, the day count and reward flags. The plus
 * and minus buttons change count and write it into the share field, which has an
 * InvestShareWatcher attached. Every amount sent anywhere is count * accountMins: to the income
 * request, the details screen and the payment screen. Payment starts with request code 1024. A
 * result of 2048 shows success, returns RESULT_OK and closes this screen, and 4096 shows a failure
 * toast.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixsara.deayouonline.huifu.HuiFuPayActivity;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

public class LiuInvestmentActivity extends LockAwareActivity implements View.OnClickListener {

    /**
     * Starts at 0. The minus button never takes it below 0, and the plus button has no upper limit
     * here.
     */
    int count = 0;  //投资份数

    TextView earningsText;
    private TextView canCastNumberText;
    EditText shareEdit;		//投标份数    有按钮+-
    private EditText pwdEdit;

    private String borrowNid;
    private String borrowPassword;  //是否是私密标


    private int accountMins;//跟份数相关 每份的份额

    private boolean scale;//百分比奖励
    private boolean accountEnabled;//是否有本金奖励
    private String date;//天数

    LoadingDialog loadingDialog;

    String portionWait;//待投份数
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liu_investment);

        Intent intent = this.getIntent();
        borrowPassword = intent.getStringExtra("borrow_password");
        // "account_mins" must be present and a valid integer string, such as "100". Otherwise
        // parseInt throws and onCreate fails.
        accountMins = Integer.parseInt(intent.getStringExtra("account_mins"));
        borrowNid = intent.getStringExtra("borrow_nid");

        portionWait = intent.getStringExtra("portion_wait");
        date = intent.getStringExtra("date");
        scale = intent.getBooleanExtra("scale",false);//百分比奖励
        accountEnabled = intent.getBooleanExtra("mAccount",false);//是否有本金奖励


        initViews();
    }

    private void initViews() {
        earningsText = (TextView) findViewById(R.id.liuInvestmentActivity_earnings);
        canCastNumberText = (TextView) findViewById(R.id.liuInvestmentActivity_can_be_cast_number);

        // The remaining share count is shown exactly as received.
        canCastNumberText.setText(portionWait);


        findViewById(R.id.liuInvestmentActivity_delete).setOnClickListener(this);
        findViewById(R.id.liuInvestmentActivity_btn_submit_huifu).setOnClickListener(this);
        findViewById(R.id.liuInvestmentActivity_add).setOnClickListener(this);
        findViewById(R.id.liuInvestmentActivity_check_the_details).setOnClickListener(this);
        findViewById(R.id.liuInvestmentActivity_img_back).setOnClickListener(this);

        shareEdit = (EditText) findViewById(R.id.liuInvestmentActivity_investment_share);
        shareEdit.addTextChangedListener(new InvestShareWatcher(this));

        pwdEdit = (EditText) findViewById(R.id.liuInvestmentActivity_investment_pwd);
        // The password field can be edited only when the listing has a password, and the hint says
        // which case applies.
        pwdEdit.setEnabled(!StringUtils.isEmpty(borrowPassword));
        pwdEdit.setHint(StringUtils.isEmpty(borrowPassword)?"此标不需要投资密码！":"请输入投资密码！");


    }

    // 按投资份数计算预期收益
    final void requestIncome() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("module", "borrow");
        params.put("q", "get_income");
        params.put("borrow_nid", borrowNid);
        params.put("user_id", UserInfoCache.getInstance().getUserId(this));
        //投资金额 = 份数 * 每份的份额
        params.put("account", count * accountMins+"");

        params.put("method", "post");

        HttpClient.send(RequestSigner.sign(params), new InvestInterestHandler(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match. Any other result from the payment screen is ignored.
        if(requestCode==1024&&resultCode==2048){
            ToastUtil.show("投资成功！");
            setResult(RESULT_OK, new Intent());
            finish();
        }else if(requestCode==1024&&resultCode==4096){
            ToastUtil.show("投资失败！");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.liuInvestmentActivity_img_back:// 返回箭头
                finish();
                break;

            //减号
            case R.id.liuInvestmentActivity_delete:
                if (count > 0){
                    count--;
                    // Setting the text also fires the InvestShareWatcher attached to shareEdit.
                    shareEdit.setText(""+count);
                }
                break;
            //加号
            case R.id.liuInvestmentActivity_add:
                count++;
                shareEdit.setText(""+count);
                break;



            //查看明细
            case R.id.liuInvestmentActivity_check_the_details:
                // With zero shares there is nothing to detail, so only a toast is shown.
                if (count == 0){
                    ToastUtil.show("暂无明细");
                    return;
                }
                Intent intent = new Intent(LiuInvestmentActivity.this, ReturnsDetailedActivity.class);
                intent.putExtra("scale",scale);//百分比奖励
                intent.putExtra("mAccount", accountEnabled);//是否有本金奖励
                intent.putExtra("date", date);//天数
                intent.putExtra("borrow_nid", borrowNid);//标ID
                intent.putExtra("account", count * accountMins+"");
                startActivity(intent);
                break;




            //立即投资
            case R.id.liuInvestmentActivity_btn_submit_huifu:
                  // Payment needs a listing number, at least one share and a non-zero share
                  // amount. Otherwise the user is asked to pick a share count.
                  if(!StringUtils.isEmpty(borrowNid) && count!=0 && accountMins!=0){

                      Intent payIntent = new Intent(LiuInvestmentActivity.this, HuiFuPayActivity.class);
                      payIntent.putExtra("borrow_nid",borrowNid);
                      payIntent.putExtra("isRoam",true);
                      payIntent.putExtra("tender_account", count * accountMins+"");

                      // The emptiness check uses the untrimmed text but the value sent is trimmed,
                      // so a spaces-only entry is sent as an empty string.
                      if (!StringUtils.isEmpty(pwdEdit.getText().toString())) {
                          payIntent.putExtra("borrow_password", pwdEdit.getText().toString().trim());
                      }

                      startActivityForResult(payIntent,1024);

                  }else{
                      ToastUtil.show("请选择购买份数");
                  }



                
                break;
        }
        
    }
    
}
