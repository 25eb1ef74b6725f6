/*
 * Displays the details of a loan offered for creditor's-right transfer and is the entry point to
 * buying it. onCreate reads the loan id, type name, buy flag, status and tender id, requests the
 * loan's details and binds the views. The buy flag decides whether the submit button is enabled
 * and which colour it gets. Pressing submit builds the purchase-screen intent and hands it to a
 * user-info request instead of starting it directly. Any result delivered back to this activity is
 * forwarded to its caller with result code 30, and the screen closes.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

public class CreditorRightsTransferDetailsActivity extends LockAwareActivity implements View.OnClickListener{

    ProgressBar progressBar;

    ImageView markImage;

    LoadingDialog dialog;

    TextView projectTitle, progressNum, money, yearsInterestRate, principalAndInterest,
             timeLimit, reimbursementMeans, state;

    private String borrowNid;

    private String tenderId;

    /**
     * Defaults to true when the isbuy extra is absent; it sets both the enabled state and the
     * colour of the submit button.
     */
    private boolean canBuy;
    /**
     * Kept as a string and passed on unchanged as the status extra of the purchase intent.
     */
    private String status;
    /**债权转让购买页面的意图*/
    private Intent transferIntent;

    /**
     * Passed as extras to the records, introduction and history screens; nothing in this class
     * assigns them.
     */
    String periodName,count,sumMoney,borrowContents,borrowUserId;
    private String typeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_creditor_rights_transfer_details);
        //初始化意图管理器
        Intent intent = getIntent();
        borrowNid=intent.getStringExtra("borrow_nid");
        typeName=intent.getStringExtra("typeName");
        canBuy=intent.getBooleanExtra("isbuy",true);
        status=intent.getStringExtra("status");
        tenderId=intent.getStringExtra("tender_id");
        // Details are requested before the views are bound, and the callback receives this
        // activity.
        requestDetails();
        initViews();
    }

    private void initViews() {
        View liu=findViewById(R.id.creditorRightsTransferDetails_layout_liu_historical_record);
        liu.setOnClickListener(this);
        // contains is called on typeName, so the typeName extra must be present; the
        // transfer-history row stays visible only for type names containing "roam".
        if(!typeName.contains("roam")){//若不是流转标 则隐藏受让记录
            liu.setVisibility(View.GONE);
        }
        findViewById(R.id.creditorRightsTransferDetails_img_back).setOnClickListener(this);//返回
        findViewById(R.id.creditorRightsTransferDetails_calculator).setOnClickListener(this);//计算器
        findViewById(R.id.creditorRightsTransferDetails_layout_information).setOnClickListener(this);//个人信息
        findViewById(R.id.creditorRightsTransferDetails_layout_transactionRecords).setOnClickListener(this);//交易记录
        findViewById(R.id.creditorRightsTransferDetails_layout_reimbursementPerformance).setOnClickListener(this);//还款绩效
        Button submit=(Button)findViewById(R.id.creditorRightsTransferDetails_btn_submit);
        submit.setEnabled(canBuy);
        submit.setOnClickListener(this);
        // Opaque blue when buying is allowed, opaque grey otherwise.
        submit.setBackgroundColor(canBuy? 0xFF29A7E5:0xFFC7C7C7);
        markImage = (ImageView) findViewById(R.id.creditorRightsTransferDetails_img_mark);//标类型图片
        progressBar = (ProgressBar) findViewById(R.id.creditorRightsTransferDetails_pb_projectProgress);//借款进度
        projectTitle = (TextView) findViewById(R.id.creditorRightsTransferDetails_tv_projectTitle);//项目标题
        progressNum = (TextView) findViewById(R.id.creditorRightsTransferDetails_tv_projectProgressNum);//项目进度百分比
        money = (TextView) findViewById(R.id.creditorRightsTransferDetails_tv_money);//待收总额
        yearsInterestRate = (TextView) findViewById(R.id.creditorRightsTransferDetails_tv_yearsInterestrate);//年化利率
        principalAndInterest = (TextView) findViewById(R.id.creditorRightsTransferDetails_tv_principalAndInterest);//待收总额
        timeLimit = (TextView) findViewById(R.id.creditorRightsTransferDetails_tv_timeLimit);//期限
        reimbursementMeans = (TextView) findViewById(R.id.creditorRightsTransferDetails_tv_reimbursementMeans);//还款方式
        state = (TextView) findViewById(R.id.creditorRightsTransferDetails_tv_state);//剩余可转
    }

    private void requestDetails()
    {
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("module", "borrow");
        treeMap.put("q", "get_view_one");
        treeMap.put("borrow_nid",borrowNid);
        treeMap.put("method","get");
        HttpClient.request(RequestSigner.sign(treeMap), new CreditorRightsDetailsCallback(this));
    }

    /**
     * Fetches the current user's record and hands the prepared purchase intent to
     * EscrowRegisterCallback, so that callback decides whether and when the purchase screen opens.
     */
    private void requestUsers(Intent intent){
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        treeMap.put("module", "dyp2p");
        treeMap.put("q", "get_users");
        treeMap.put("method", "get");
        treeMap.put("user_id",UserInfoCache.getInstance().getUserId(this));
        HttpClient.request(RequestSigner.sign(treeMap), new EscrowRegisterCallback(this,intent));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request or result code, is passed to this screen's caller as
        // result code 30 with the same data, and this screen finishes as well.
        setResult(30,data);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.creditorRightsTransferDetails_img_back://返回
                finish();
                break;
            case R.id.creditorRightsTransferDetails_calculator:
                startActivity(new Intent(this,CalculatorActivity.class));
                break;
            case R.id.creditorRightsTransferDetails_layout_information://个人信息
                Intent informationIntent=new Intent(this,PersonalInformationActivity.class);
                informationIntent.putExtra("borrow_nid",borrowNid);
                startActivity(informationIntent);
                break;
            case R.id.creditorRightsTransferDetails_layout_transactionRecords://交易记录
                Intent recordIntent=new Intent(this,TransactionRecordsActivity.class);
                recordIntent.putExtra("borrow_nid",borrowNid);
                recordIntent.putExtra("num", count);
                recordIntent.putExtra("summoney",sumMoney);
                startActivity(recordIntent);
                break;
            case R.id.creditorRightsTransferDetails_layout_reimbursementPerformance:// 标介绍
                Intent markIntent=new Intent(this,MarkIntroduceActivity.class);
                markIntent.putExtra("borrow_contents",borrowContents);
                // This screen always sends isRoam as false.
                markIntent.putExtra("isRoam",false);
                startActivity(markIntent);
                break;
            case R.id.creditorRightsTransferDetails_layout_liu_historical_record:// 流转历史
                Intent historyIntent=new Intent(this,TransferRecordActivity.class);
                historyIntent.putExtra("borrow_userid",borrowUserId);
                startActivity(historyIntent);
                break;
            case R.id.creditorRightsTransferDetails_btn_submit://立即加入
                // Built fresh on each press and kept in a field.
                transferIntent = new Intent(this, CreditoRrightStransferActivity.class);
                transferIntent.putExtra("status",status);
                transferIntent.putExtra("borrow_nid",borrowNid);
                transferIntent.putExtra("tender_id",tenderId);
                // The intent is not started here; it goes to requestUsers, whose callback receives
                // it.
                requestUsers(transferIntent);
                break;
            default:
                break;
        }
    }
}
