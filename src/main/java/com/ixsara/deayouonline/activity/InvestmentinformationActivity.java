/*
 * Shows a static investment-information page whose back arrow closes it. contentText is bound but
 * gets no text here.
 */
package com.ixsara.deayouonline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsara.xinjinsuo.R;

public class InvestmentinformationActivity extends LockAwareActivity implements View.OnClickListener {

    private TextView contentText;

    private void initViews() {
        findViewById(R.id.investmentdetails_img_menu).setOnClickListener(this);

        contentText = (TextView) findViewById(R.id.activity_investment_iurrent_content);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.investmentdetails_img_menu:// 返回箭头
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_investment_information);

        initViews();
    }
}
