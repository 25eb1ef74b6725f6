/*
 * Shows one loan listing and is the hub for its sub-pages. onCreate reads the listing number,
 * type, reward values and password flag from the launching Intent, sends the detail request and
 * then binds the views. The detail reply goes to InvestmentDetailsLoadHandler, and a tap on the
 * submit button asks for the current user through InvestmentDetailsStartHandler. Each row opens a
 * sub-screen with the listing number and other fields this class reads but never sets, such as
 * tenderNum, sumMoney, borrowContents, borrowUserId and riskManagement. A child that returns
 * RESULT_OK causes a reload. Leaving by the back arrow or the back key sets result code 20.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.text.DecimalFormat;
import java.util.TreeMap;

/**
 * 投资详情
 */
public class InvestmentDetailsActivity extends LockAwareActivity implements View.OnClickListener {
    TextView projectTitle;  //标题
    ProgressBar projectProgress;    //进度条
    private TextView projectNum;
    TextView projectProgressNum;    //项目进度百分比显示
    TextView money; //借款金额
    TextView yearsInterestRate; //年利率
    TextView principalAndInterest;  //投资产生的本息
    TextView timeLimit; //借款期限
    TextView reimbursementMeans;    //还款方式
    TextView state; //状态
    ImageView markImage;

    /**
     * Comes from the "borrow_nid" extra. It is sent with the detail request, shown as the listing
     * number and passed to most sub-screens.
     */
    String borrowNid;   //借款编号
    /**
     * Set from the "scale" and "account" extras, both 0 when absent. initViews checks scale first,
     * so scale 1.5 shows "1.50%" even if account is also positive. Only when scale is 0 or less
     * does account 200 show "¥200.00".
     */
    double scale;   //百分比奖励
    int account;   //本金奖励
    String tenderNum,sumMoney;
    Button submitButton;

    /**
     * A non-empty value marks a password-protected listing and makes the lock icon visible.
     */
    String borrowPassword;

    private boolean isRoam;
    String typeName;
    boolean isBuy;
    LoadingDialog loadingDialog;
    private DecimalFormat decimalFormat;
    private ImageView lockedImage;
    private ImageView rewardImage;

    private TextView principalTitleText; //本息标题

    String portionWait;
    String portionRatio;
    String revenueRatio;
    String accountMin;
    String borrowDate;
    String borrowAccountWait;
    String periodName;
    String blockStatus;

    private TextView borrowNidText;

    private View principalLayout;		//本息的布局

    Intent launchIntent;

    String borrowType; //判断是否是众筹标
    String newUsersApr;


    private View chipsLayout;	//众筹业绩

    String borrowContents;     //业绩展示的内容

    String borrowUserId;//借款人id

    String riskManagement ;//风险管理



    //view初始化
    private void initViews() {
        // The crowd-performance row is made visible and clickable only when borrowType contains
        // "crowd". Otherwise it keeps the visibility set in the layout and gets no listener.
        chipsLayout = findViewById(R.id.investmentdetails_layout_chipsPerformance);
        if(!StringUtils.isEmpty(borrowType)&&borrowType.contains("crowd")){
            chipsLayout.setVisibility(View.VISIBLE);
            chipsLayout.setOnClickListener(this);
        }

        View transfer_ly = findViewById(R.id.investmentdetails_layout_liu_historical_record);
        principalLayout = findViewById(R.id.investmentdetails_tv_principalAndInterest_layout);
        transfer_ly.setOnClickListener(this);
        // typeName must be non-null here. The transfer-record row stays visible whenever the type
        // contains "roam", for example "roam" or "roam_day".
        if(!typeName.contains("roam")){
            transfer_ly.setVisibility(View.GONE);
        }

        transfer_ly.setOnClickListener(this);

        findViewById(R.id.investmentdetails_img_menu).setOnClickListener(this);
        findViewById(R.id.investmentdetails_calculator).setOnClickListener(this);
        findViewById(R.id.investmentdetails_layout_information).setOnClickListener(this);
        findViewById(R.id.investmentdetails_layout_transactionRecords).setOnClickListener(this);
        findViewById(R.id.investmentdetails_layout_reimbursementPerformance).setOnClickListener(this);
        findViewById(R.id.investmentdetails_layout_company).setOnClickListener(this);
        findViewById(R.id.investmentdetails_layout_risk_control_page).setOnClickListener(this);
        findViewById(R.id.investmentdetails_layout_about_file).setOnClickListener(this);

        submitButton = (Button) findViewById(R.id.investmentdetails_btn_submit);
        // The button starts disabled, and nothing in this class enables it.
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);

        markImage = (ImageView) findViewById(R.id.investmentdetails_img_mark);
        projectProgress = (ProgressBar) findViewById(R.id.investmentdetails_pb_projectProgress);
        principalTitleText = (TextView) findViewById(R.id.investmentdetails_tv_principalAndInterest_title);
        projectTitle = (TextView) findViewById(R.id.investmentdetails_tv_projectTitle);
        borrowNidText = (TextView) findViewById(R.id.investmentdetails_tv_borrow_nid);
        borrowNidText.setText("借款编号："+borrowNid);
        projectNum = (TextView) findViewById(R.id.investmentdetails_tv_projectNum);
        lockedImage = (ImageView) findViewById(R.id.investmentdetails_img_locked);
        rewardImage = (ImageView) findViewById(R.id.investmentdetails_img_jiang);

        // The lock icon uses INVISIBLE, not GONE, so it keeps its space in the layout when hidden.
        lockedImage.setVisibility(StringUtils.isEmpty(borrowPassword)?View.INVISIBLE:View.VISIBLE);

        // The reward label uses decimalFormat, so both branches always print two decimals.
        if (scale > 0) {
            rewardImage.setVisibility(View.VISIBLE);
            projectNum.setVisibility(View.VISIBLE);
            projectNum.setText(decimalFormat.format(scale) +"%");
        }else if(account>0){
            rewardImage.setVisibility(View.VISIBLE);
            projectNum.setVisibility(View.VISIBLE);
            projectNum.setText("¥"+decimalFormat.format(account));
        } else{
            rewardImage.setVisibility(View.INVISIBLE);
            projectNum.setVisibility(View.INVISIBLE);
        }

        projectProgressNum = (TextView) findViewById(R.id.investmentdetails_tv_projectProgressNum);
        money = (TextView) findViewById(R.id.investmentdetails_tv_money);
        yearsInterestRate = (TextView) findViewById(R.id.investmentdetails_tv_yearsInterestrate);
        principalAndInterest = (TextView) findViewById(R.id.investmentdetails_tv_principalAndInterest);
        timeLimit = (TextView) findViewById(R.id.investmentdetails_tv_timeLimit);
        reimbursementMeans = (TextView) findViewById(R.id.investmentdetails_tv_reimbursementMeans);
        state = (TextView) findViewById(R.id.investmentdetails_tv_state);
    }

    //获取用户信息
    private void requestUsers() {
        // TreeMap keeps the parameters sorted by key when they are passed to RequestSigner.sign.
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("module", "dyp2p");
        params.put("q", "get_users");
        params.put("method", "get");
        params.put("user_id", UserInfoCache.getInstance().getUserId(this));
        // The handler gets this activity so it can act on the user record once the reply arrives.
        HttpClient.send(RequestSigner.sign(params), new InvestmentDetailsStartHandler(this));
    }

    //获取借款详情
    private void loadBorrowDetail() {
        TreeMap<String, String> params = new TreeMap<String, String>();
        params.put("module", "borrow");
        params.put("q", "get_view_one");
        params.put("borrow_nid", borrowNid);
        params.put("method", "get");
        params.put("app", "app");
        // The "app" parameter is sent with the value "app". InvestmentDetailsLoadHandler receives
        // the reply for this activity.
        HttpClient.send(RequestSigner.sign(params), new InvestmentDetailsLoadHandler(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked, so RESULT_OK from any child started for a result
        // reloads the listing.
        switch (resultCode) {
            case RESULT_OK:
                loadBorrowDetail();
                break;

            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.investmentdetails_img_menu :// 返回箭头
                // Result code 20 with an empty Intent is what the back key also returns to the
                // caller.
                setResult(20,new Intent());
                finish();
                break;

            case R.id.investmentdetails_calculator:
                startActivity(new Intent(this, CalculatorActivity.class));
                break;

            case R.id.investmentdetails_layout_information:// 点击|投资信息
                Intent intentinformation1 = new Intent(this, PersonalInformationActivity.class);
                intentinformation1.putExtra("borrow_nid", borrowNid);
                startActivity(intentinformation1);
                break;

            case R.id.investmentdetails_layout_transactionRecords:// 成交记录
                Intent intentTransactionRecords = new Intent(this,TransactionRecordsActivity.class);
                intentTransactionRecords.putExtra("borrow_nid", borrowNid);
                intentTransactionRecords.putExtra("num", tenderNum);
                intentTransactionRecords.putExtra("summoney", sumMoney);
                startActivity(intentTransactionRecords);
                break;

            case R.id.investmentdetails_layout_chipsPerformance://众筹业绩展示
                Intent intent = new Intent(this,MarkIntroduceActivity.class);
                intent.putExtra("borrow_nid", borrowNid);
                intent.putExtra("borrow_type", "zhongchou");
                startActivity(intent);
                break;

            case R.id.investmentdetails_layout_liu_historical_record:// 流转记录
                Intent intentLiushiLiuzhuan = new Intent(this,TransferRecordActivity.class);
                intentLiushiLiuzhuan.putExtra("borrow_userid", borrowUserId);
                startActivity(intentLiushiLiuzhuan);
                break;

            case R.id.investmentdetails_btn_submit: // 立即投资
                requestUsers();
                break;

            case R.id.investmentdetails_layout_reimbursementPerformance:// 点击|回款业绩
                // This is an exact match, while initViews uses contains. A type of "roam_day"
                // therefore shows the transfer row but sends isRoam false.
                if(typeName.equals("roam")){
                    isRoam = true;
                }else{
                    isRoam = false;
                }
                Intent intentReimbursementPerformance = new Intent(this,MarkIntroduceActivity.class);
                intentReimbursementPerformance.putExtra("borrow_contents", borrowContents);
                intentReimbursementPerformance.putExtra("borrow_nid", borrowNid);
                intentReimbursementPerformance.putExtra("isRoam",isRoam);
                startActivity(intentReimbursementPerformance);
                break;

            case R.id.investmentdetails_layout_company:// 公司信息
                startActivity(new Intent(this, CompanyInformationActivity.class));
                break;

            case R.id.investmentdetails_layout_risk_control_page:
                Intent intentRiskConfrol = new Intent(this,RiskControlActivity.class);
                intentRiskConfrol.putExtra("borrow_risk_management", riskManagement);
                startActivity(intentRiskConfrol);
                break;

            case R.id.investmentdetails_layout_about_file:
                Intent intentaboutFile = new Intent(this,RelatedDocumentsActivity.class);
                intentaboutFile.putExtra("mBorrow_nid", borrowNid);
                startActivity(intentaboutFile);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The pattern always prints two decimals and at least one integer digit: 3 becomes "3.00"
        // and 0.5 becomes "0.50".
        decimalFormat = new DecimalFormat("######0.00");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_details);

        Intent intent = getIntent();
        borrowNid = intent.getStringExtra("borrow_nid");
        typeName = intent.getStringExtra("typeName");
        // isBuy defaults to true when the "isbuy" extra is missing.
        isBuy = intent.getBooleanExtra("isbuy", true);
        borrowPassword = intent.getStringExtra("borrow_password");
        scale = intent.getDoubleExtra("scale", 0);
        account = intent.getIntExtra("account",0);
        borrowType = intent.getStringExtra("borrow_type");
        newUsersApr = intent.getStringExtra("New_users_apr");

        // The extras must be read first because both loadBorrowDetail and initViews use borrowNid,
        // typeName and the reward fields.
        loadBorrowDetail();
        initViews();
    }

    //  设置返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The result is set and the activity finished, and then the event still goes on to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(20,new Intent());
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
