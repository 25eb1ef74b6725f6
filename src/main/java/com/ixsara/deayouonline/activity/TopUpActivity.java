/*
 * Collects a top-up amount and hands it to HuiFuTopUpActivity, then reacts to the result code that
 * comes back. The submit button starts disabled, and the amount field has an AmountTextWatcher. A
 * touch outside the field drops its focus and hides the keyboard. Another row opens the recharge
 * history.
 */
package com.ixsara.deayouonline.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.ixsara.deayouonline.huifu.HuiFuTopUpActivity;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.xinjinsuo.R;

public class TopUpActivity extends LockAwareActivity implements View.OnClickListener {
    private EditText amountEdit;
    Button submitButton;

    private void initViews() {
	findViewById(R.id.investmentdetails_tv_topUp_withdrawal)
		.setOnClickListener(this);
	findViewById(R.id.topup_img_back).setOnClickListener(this);
	submitButton = (Button) findViewById(R.id.topup_btn_submit);
	submitButton.setOnClickListener(this);
	// Starts disabled; the only watcher this class registers is AmountTextWatcher on the amount
	// field.
	submitButton.setEnabled(false);
	amountEdit = (EditText) findViewById(R.id.topup_topUpAmount);
	amountEdit.addTextChangedListener(new AmountTextWatcher(this));
    }

    private void initData() {
    }

    /**
     * Checks only that the text is non-empty according to StringUtils.isEmpty. No number parsing
     * is done, so any non-empty text passes.
     */
    final boolean isAmountValid() {
	String amount = amountEdit.getText().toString();
	return !StringUtils.isEmpty(amount);
    }

    private void openHuiFuTopUp() {
	Intent intent = new Intent(this, HuiFuTopUpActivity.class);
	// The amount travels as the raw, untrimmed string, not as a number.
	intent.putExtra("topUpAmount", amountEdit.getText().toString());
	startActivityForResult(intent, 5000);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
	if (ev.getAction() == MotionEvent.ACTION_DOWN) {
	    // Only ACTION_DOWN is inspected. The bounds come from getLeft/getRight/getTop/getBottom,
	    // which are measured in the field's parent. A down inside them does nothing here.
	    if (ev.getX() > amountEdit.getLeft()
		    && ev.getX() < amountEdit.getRight()
		    && ev.getY() > amountEdit.getTop()
		    && ev.getY() < amountEdit.getBottom()) {
	    } else {
		amountEdit.clearFocus();
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = TopUpActivity.this.getCurrentFocus();
		if (focus != null) {
		    imm.hideSoftInputFromWindow(focus.getWindowToken(),
			    InputMethodManager.HIDE_NOT_ALWAYS);
		}
	    }
	}
	// Always forwards to super, so the touch still reaches its target after the keyboard is
	// hidden.
	return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Both checks use request code 5000 from openHuiFuTopUp. Result 5001 closes this screen and
	// shows a success toast, 5002 keeps it open with a failure toast, and any other result does
	// nothing.
	if (requestCode == 5000 && resultCode == 5001) {
	    finish();
	    ToastUtil.show("恭喜您充值成功");
	}
	if (requestCode == 5000 && resultCode == 5002) {
	    ToastUtil.show("充值失败");
	}
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.investmentdetails_tv_topUp_withdrawal:
	    Intent intent = new Intent(TopUpActivity.this,
		    TopUp_WithdrawalActivity.class);
	    // false makes TopUp_WithdrawalActivity load the recharge list and show the recharge title.
	    intent.putExtra("cash", false);
	    startActivity(intent);
	    break;
	case R.id.topup_img_back:
	    finish();
	    break;
	case R.id.topup_btn_submit:
	    if (isAmountValid()) {
		openHuiFuTopUp();
	    } else {
		ToastUtil.show("输入有误");
	    }
	    break;
	default:
	    break;
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_top_up);
	initData();
	initViews();
    }
}
