/*
 * Shows the state of the user's real-name verification and the user's details. The status comes
 * from the realname_status intent extra, which defaults to 3. Status 0 shows a pending title with
 * the line and success views hidden, and status 1 shows an approved title with them visible.
 * onCreate also sends a signed get_users request whose reply goes to RealnameResultHandler.
 * realnameView and cardIdView are bound only after the layout is set.
 */
package com.ixsara.deayouonline.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixsara.deayouonline.http.HttpClient;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.UserInfoCache;
import com.ixsara.xinjinsuo.R;

import java.util.TreeMap;

public class RealnameCompleteActivity extends LockAwareActivity implements View.OnClickListener {

    TextView realnameView;
    TextView cardIdView;

    private int realnameStatus;
    LoadingDialog loadingDialog;

    private void requestRealnameInfo(){
        TreeMap<String, String> param = new TreeMap<String, String>();
        param.put("module", "dyp2p");
        param.put("q", "get_users");
        param.put("method", "get");
        param.put("user_id", UserInfoCache.getInstance().getUserId(RealnameCompleteActivity.this));

        HttpClient.request(RequestSigner.sign(param), new RealnameResultHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.realnamecompleteactivity_img_back:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realnameStatus = getIntent().getIntExtra("realname_status", 3);
        // The request starts before setContentView and before realnameView and cardIdView are
        // looked up. Anything that fills those views must therefore run after onCreate finishes.
        requestRealnameInfo();
        setContentView(R.layout.activity_realname_complete);

        TextView line = (TextView) findViewById(R.id.realnamecompleteactivity_line);
        TextView success = (TextView) findViewById(R.id.emailactivationcomplete_success_tv);
        TextView title = (TextView) findViewById(R.id.emailactivationcomplete_title);

        // Status 3, the default when the extra is missing, or any value other than 0 and 1 matches
        // no case and leaves the title, line and success views as the layout defines them.
        switch(realnameStatus){
            case 0:
                title.setText("待审核");
                line.setVisibility(View.GONE);
                success.setVisibility(View.GONE);
                break;
            case 1:
                line.setVisibility(View.VISIBLE);
                success.setVisibility(View.VISIBLE);
                title.setText("已审核通过");
                break;
        }
        realnameView = (TextView) findViewById(R.id.realnamecompleteactivity_username_tv);
        cardIdView = (TextView) findViewById(R.id.realnamecompleteactivity_userid_tv);
        findViewById(R.id.realnamecompleteactivity_img_back).setOnClickListener(this);
    }
}
