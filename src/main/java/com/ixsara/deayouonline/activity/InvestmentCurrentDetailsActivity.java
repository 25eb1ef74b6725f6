/*
 * Shows the details page of a "huoqi" product identified by the borrow_nid extra. onCreate copies
 * the extras into fields, binds the views, then requests the product with huoqi_nid through
 * RequestSigner and HttpClient; InvestmentCurrentDetailsHandler receives the reply along with this
 * activity. The submit button instead requests the current user's record, and
 * InvestmentCurrentStartHandler handles that reply. The remaining clickable areas each open a
 * related screen.
 */
package com.ixsara.deayouonline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

public class InvestmentCurrentDetailsActivity extends LockAwareActivity implements OnClickListener {
    Intent intent;
    TextView projectTitle,annualizedRate, number, ceilingLimit, openAmount;
    String huoqiNid;
    TextView safeguardMode, startingAmount, overdue;
    LoadingDialog loadingDialog;
    ProgressBar projectProgress;
    /**
     * Starts as "1" and is never reassigned in this class.
     */
    String huoqiStatus = "1";
    String borrowAccountWait;
    String periodName;
    String typeName;
    ImageView markImage;
    String accountMin;
    String portionWait;
    String borrowPassword;
    String borrowType;
    double scale;
    int account;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_current);
        huoqiNid = getIntent().getStringExtra("borrow_nid");
        typeName = getIntent().getStringExtra("typeName");
        borrowType = getIntent().getStringExtra("borrow_type");
        // Both numbers fall back to 0 when the caller did not supply them.
        scale = getIntent().getDoubleExtra("scale", 0);
        account = getIntent().getIntExtra("account", 0);
        borrowPassword = getIntent().getStringExtra("borrow_password");
        initViews();
        // The views are bound before the detail request goes out, so a reply handled afterwards
        // can find them.
        loadDetail();
    }

    private void loadDetail() {
        TreeMap<String, Object> bm = new TreeMap<String, Object>();
        bm.put("module", "huoqi");
        bm.put("q", "get_one");
        bm.put("method", "get");
        bm.put("huoqi_nid", huoqiNid);
        HttpClient.request(RequestSigner.sign(bm),new InvestmentCurrentDetailsHandler(this));
    }

    private void initViews() {
        projectProgress = (ProgressBar) findViewById(R.id.investmentdetails_pb_projectProgress);
        // The caller must supply a "type" extra, since it is compared without a null check. For
        // "huoqi", the progress bar is hidden and the records entry is relabelled.
        if(getIntent().getStringExtra("type").equals("huoqi")){
            projectProgress.setVisibility(View.GONE);
            ((TextView)findViewById(R.id.investmentdetails_investment_records)).setText("借出记录");
        }
        markImage = (ImageView) findViewById(R.id.investmentdetails_img_mark);
        projectTitle = (TextView) findViewById(R.id.investmentdetails_tv_projectTitle);
        annualizedRate = (TextView) findViewById(R.id.activity_investment_iurrent_annualized_rate);
        number = (TextView) findViewById(R.id.activity_investment_iurrent_number);
        ceilingLimit = (TextView) findViewById(R.id.activity_investment_iurrent_ceiling_limit);
        openAmount = (TextView) findViewById(R.id.activity_investment_iurrent_ceiling_open_amount);
        safeguardMode = (TextView) findViewById(R.id.activity_investment_iurrent_ceiling_safeguard_mode);
        startingAmount = (TextView) findViewById(R.id.activity_investment_iurrent_ceiling_starting_amount);
        overdue = (TextView) findViewById(R.id.activity_investment_iurrent_ceiling_overdue);
        //click area
        findViewById(R.id.activity_investment_iurrent_investment_profile).setOnClickListener(this);
        findViewById(R.id.investmentdetails_layout_information1).setOnClickListener(this);
        findViewById(R.id.investmentdetails_img_menu).setOnClickListener(this);
        findViewById(R.id.investmentdetails_layout_company).setOnClickListener(this);
        findViewById(R.id.investmentdetails_layout_information).setOnClickListener(this);
        findViewById(R.id.investmentdetails_btn_submit).setOnClickListener(this);
        findViewById(R.id.investmentdetails_calculator).setOnClickListener(this);
    }

    /**
     * Looks up the current user by the cached user id. The submit button's effect comes entirely
     * from InvestmentCurrentStartHandler, which handles the reply.
     */
    private void requestUsers(){
        TreeMap<String , Object > treeMap = new TreeMap<String, Object>();
        treeMap.put("module", "dyp2p");
        treeMap.put("q", "get_users");
        treeMap.put("method", "get");
        treeMap.put("user_id", UserInfoCache.getInstance().getUserId(this));
        HttpClient.request(RequestSigner.sign(treeMap),new InvestmentCurrentStartHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.investmentdetails_img_menu://左上角返回键
                finish();
                break;

            case R.id.investmentdetails_calculator://计算器
                Intent intent = new Intent(InvestmentCurrentDetailsActivity.this, CalculatorActivity.class);
                startActivity(intent);
                break;

            case R.id.investmentdetails_layout_company://公司信息
                Intent intent1 = new Intent(InvestmentCurrentDetailsActivity.this, CompanyInformationActivity.class);
                startActivity(intent1);
                break;

            case R.id.investmentdetails_layout_information://个人信息
                // Only the personal information screen receives the product id. The company,
                // records and calculator screens are opened without extras.
                Intent intent2 = new Intent(InvestmentCurrentDetailsActivity.this, PersonalInformationActivity.class);
                intent2.putExtra("borrow_nid", huoqiNid);
                startActivity(intent2);
                break;

            case R.id.investmentdetails_layout_information1://投资记录
                Intent intent3 = new Intent(InvestmentCurrentDetailsActivity.this, InvestmentinformationActivity.class);
                startActivity(intent3);
                break;

            case R.id.activity_investment_iurrent_investment_profile://投资简介
                Intent intent4 = new Intent(InvestmentCurrentDetailsActivity.this, InvestmentProfileActivity.class);
                // The profile screen is told it is showing a "huoqi" product.
                intent4.putExtra("type", "huoqi");
                startActivity(intent4);
                break;

            case R.id.investmentdetails_btn_submit:
                // Submitting does not open the purchase screen directly. It first fetches the user
                // record.
                requestUsers();
                break;

            default:
                break;
        }
    }
}
