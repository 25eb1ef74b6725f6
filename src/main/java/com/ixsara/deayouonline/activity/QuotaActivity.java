/*
 * Screen for applying for a credit quota: the user picks an amount type and a borrowing purpose,
 * enters an amount and a remark, and posts the application. onCreate binds the views and sends the
 * signed amount-type request, whose reply goes to QuotaLoadHandler. The purpose request goes to
 * QuotaOptionsHandler. Choices from the dialogs reach showAmountType and selectPurpose, which put
 * the display name in a text view and the server value in that view's tag. submitApply reads those
 * tags, so both choices must be made through these two methods before submitting.
 */
package com.ixsara.deayouonline.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

public class QuotaActivity extends LockAwareActivity implements View.OnClickListener {

    private TextView amountTypeView;
    private TextView purposeView;
    private TextView recordView;
    private ImageView backButton;
    private EditText moneyEdit;
    private EditText remarkEdit;
    Button submitButton;

    LoadingDialog loadingDialog;

    /**
     * Parallel arrays: index i of a names array and index i of its values array describe the same
     * option, so each pair needs the same length. While amountTypeNames is null, the type dialog
     * will not open.
     */
    String[] amountTypeNames;
    String[] amountTypeValues;
    String[] purposeNames;
    String[] purposeValues;

    /**
     * which is the index tapped in the dialog. The tag carries the value later sent as
     * amount_type; the text is only shown to the user and checked by isInputValid.
     */
    final void showAmountType(int which){
        amountTypeView.setText(amountTypeNames[which]);
        amountTypeView.setTag(amountTypeValues[which]);
    }
    /**
     * Same pattern as showAmountType: the tag carries the value sent as borrow_use, and the text
     * is what isInputValid checks.
     */
    final void selectPurpose(int which){
        purposeView.setText(purposeNames[which]);
        purposeView.setTag(purposeValues[which]);
    }
    private void loadAmountTypes(){
        requestAmountTypes();
    }

    // 获取申请额度类型列表
    private void requestAmountTypes(){
        // A TreeMap keeps the keys in sorted order, so the map passed to RequestSigner.sign
        // iterates the same way whatever order the keys are put in.
        TreeMap<String, String> param = new TreeMap<String, String>();
        param.put("module", "borrow");
        param.put("q", "mobile_get_amount_type_list");
        param.put("method", "get");
        param.put("status", "1");
        param.put("limit", "all");

        HttpClient.request(RequestSigner.sign(param), new QuotaLoadHandler(this));
    }

    /**
     * Asks for the borrowing purpose list and hands the reply, together with this activity, to
     * QuotaOptionsHandler.
     */
    final void loadPurposeList(){
        TreeMap<String, String> param = new TreeMap<String, String>();
        param.put("module", "borrow");
        param.put("q", "mobile_get_borrow_use");
        param.put("method", "get");
        param.put("nid", "borrow_use");

        HttpClient.request(param, new QuotaOptionsHandler(this));
    }

    private void bindViews(){
        backButton = (ImageView) findViewById(R.id.quota_iv_back);
        amountTypeView = (TextView) findViewById(R.id.quota_amount_types_tv);
        purposeView = (TextView) findViewById(R.id.quota_linkages_tv);
        recordView = (TextView) findViewById(R.id.quota_record_tv);
        moneyEdit = (EditText) findViewById(R.id.quota_money_et);
        remarkEdit = (EditText) findViewById(R.id.quota_borrowingthat_et);
        submitButton = (Button) findViewById(R.id.quota_btn_confirmToSubmit);

        submitButton.setEnabled(false);

        backButton.setOnClickListener(this);
        amountTypeView.setOnClickListener(this);
        purposeView.setOnClickListener(this);
        recordView.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // Each watcher receives this activity. Edits to the type, purpose or amount fields reach a
        // watcher, but the remark field has none, so typing a remark alone triggers no watcher.
        amountTypeView.addTextChangedListener(new QuotaTextWatcher(this));
        purposeView.addTextChangedListener(new QuotaTextWatcher(this));
        moneyEdit.addTextChangedListener(new QuotaTextWatcher(this));
    }

    //弹出申请类型对话框
    private void showAmountTypeDialog(){
        // A tap before the type names exist does nothing instead of opening an empty dialog.
        if(amountTypeNames != null){
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.quota_ApplicationType))
                    .setItems(amountTypeNames, new QuotaSelectionListener(this))
                    .show();
        }
    }

    //弹出关联对话框
    private void showPurposeDialog() {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.quota_BorrowingPurposes))
                .setItems(purposeNames, new QuotaClickListener(this))
                .show();
    }

    /**
     * Valid only when the amount is between 100 and 100000 inclusive and type, purpose and remark
     * are all non-empty. For example, "99.5" fails, "100" and "100000" pass, and "100000.01"
     * fails. Because && stops at the first false test, Double.valueOf runs only on non-empty text.
     */
    final boolean isInputValid(){
        String amount = moneyEdit.getText().toString();
        return !StringUtils.isEmpty(amount)
                && Double.valueOf(amount) >= 100
                && Double.valueOf(amount) <= 100000
                && !StringUtils.isEmpty(amountTypeView.getText().toString())
                && !StringUtils.isEmpty(purposeView.getText().toString())
                && !StringUtils.isEmpty(remarkEdit.getText().toString());
    }

    /**
     * borrow_use and amount_type come from the view tags, not the visible names. The amount is
     * sent exactly as typed. The reply goes to QuotaSubmitHandler.
     */
    private void submitApply(){
        TreeMap<String, String> param = new TreeMap<String, String>();
        param.put("module", "borrow");
        param.put("q", "mobile_add_amount_apply");
        param.put("user_id", UserInfoCache.getInstance().getUserId(QuotaActivity.this));
        param.put("method", "post");
        param.put("borrow_use", (String)purposeView.getTag());
        param.put("amount_account", moneyEdit.getText().toString());
        param.put("amount_type", (String)amountTypeView.getTag());
        if(!StringUtils.isEmpty(remarkEdit.getText().toString())){
            param.put("remark", remarkEdit.getText().toString());
        }

        HttpClient.request(param, new QuotaSubmitHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.quota_iv_back:
                finish();
                break;
            case R.id.quota_record_tv:
                startActivity(new Intent(this, QuotaRecordActivity.class));
                break;
            case R.id.quota_amount_types_tv:
                showAmountTypeDialog();
                break;
            case R.id.quota_linkages_tv:
                showPurposeDialog();
                break;
            case R.id.quota_btn_confirmToSubmit:
                // Every kind of invalid input shows the same amount message, even a missing remark
                // or purpose.
                if(isInputValid()){
                    submitApply();
                } else {
                    ToastUtil.show(getResources().getString(R.string.quota_input_the_wrong_amount));
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quota);
        bindViews();

        // Only the amount-type list is requested at start. loadPurposeList is package-visible and
        // is not called in this class.
        loadAmountTypes();
    }

}
