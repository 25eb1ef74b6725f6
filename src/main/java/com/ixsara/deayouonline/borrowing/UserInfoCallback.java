/*
 * Applies the user-info reply to SettingFragment. It copies the username, balance and the
 * payment-password, email, phone and real-name statuses into the fragment, loads the avatar and
 * sets the credit-rank, VIP and verification icons. It then refreshes the menu list so the balance
 * row updates. The showLoading flag, fixed at construction, decides whether onStart shows and
 * onFinish dismisses the shared loading dialog.
 */
package com.ixsara.deayouonline.borrowing;

import android.graphics.Color;
import android.util.Log;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.StringUtils;
import com.ixsara.deayouonline.util.ToastUtil;
import com.ixsara.xinjinsuo.R;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback extends BaseHttpHandler{

	final SettingFragment owner;
	/**
	 * Read only within a single onSuccess call to choose the VIP icon; it is never copied to the
	 * fragment.
	 */
	private int vipStatus;
	final boolean showLoading;
	public UserInfoCallback(SettingFragment fragment,
			boolean showLoading) {
		owner = fragment;
		this.showLoading=showLoading;
	}

	public void onSuccess(int statusCode, Header[] headers, String response) {
		try {
			JSONObject obj = new JSONObject(response);
			// Each getString or getInt throws JSONException when its key is missing or has the
			// wrong type. That skips every update after that point, including
			// notifyDataSetChanged, while fields already set keep their new values.
			owner.usernameView.setText(obj.getString("username"));
			owner.payPasswordStatus = obj
					.getInt("paypassword_status");
			vipStatus = obj.getInt("vip_status");
			owner.balance = obj.getString("_balance");
			owner.emailStatus = obj.getInt("email_status");
			owner.phoneStatus = obj.getInt("phone_status");
			owner.realNameStatus = obj
					.getInt("realname_status");

			// An empty avatar URL leaves the current picture in place instead of switching to the
			// placeholder.
			if (!StringUtils.isEmpty(obj
					.getString("avatar_full_url"))) {
				
				String avatarUrl=obj.getString("avatar_full_url");
				owner.imageLoader.displayImage(avatarUrl, owner.userIcon, owner.displayOptions);
			}

			String creditRank=obj.getString("credit_rank_name");
			Log.e("credit", creditRank);
			// A rank that matches none of these names leaves the previous credit icon unchanged.
			if(creditRank.equals("A")){
				owner.creditRatingIcon.setImageResource(R.drawable.a);
			}
			else if(creditRank.equals("AA")){
				owner.creditRatingIcon.setImageResource(R.drawable.aa);
			}
			else if(creditRank.equals("B")){
				owner.creditRatingIcon.setImageResource(R.drawable.b);
			}
			else if(creditRank.equals("C")){
				owner.creditRatingIcon.setImageResource(R.drawable.c);
			}
			else if(creditRank.equals("D")){
				owner.creditRatingIcon.setImageResource(R.drawable.d);
			}
			else if(creditRank.equals("E")){
				owner.creditRatingIcon.setImageResource(R.drawable.e);
			}
			else if(creditRank.equals("HR")){
				owner.creditRatingIcon.setImageResource(R.drawable.hr);
			}
			if (vipStatus == 1) {
				owner.vipIcon.setImageResource(R.drawable.vip);
			} else{
				owner.vipIcon.setImageResource(R.drawable.vip_no);
			}
			
			// Status 1 gets the "yes" icon and white text, and any other value gets the "no" icon
			// and 0xFF57DAEF text. The phone and email blocks below follow the same rule.
			if (owner.realNameStatus == 1) {
				owner.realNameIcon
						.setImageResource(R.drawable.approve_name_yes);
				owner.realNameView.setTextColor(Color.WHITE);
				owner.realNameView
						.setText("已认证");
			} else {
				owner.realNameIcon
						.setImageResource(R.drawable.approve_name_no);
				owner.realNameView.setTextColor(0xFF57DAEF);
				owner.realNameView
						.setText("未认证");
			}
			if (owner.phoneStatus == 1) {
				owner.phoneIcon
						.setImageResource(R.drawable.approve_phone_yes);
				owner.phoneView.setTextColor(Color.WHITE);
				owner.phoneView
						.setText("已认证");
			} else {
				owner.phoneIcon
						.setImageResource(R.drawable.approve_phone_no);
				owner.phoneView.setTextColor(0xFF57DAEF);
				owner.phoneView
						.setText("未认证");
			}
			if (owner.emailStatus == 1) {
				owner.emailIcon
						.setImageResource(R.drawable.approve_email_yes);
				owner.emailView.setTextColor(Color.WHITE);
				owner.emailView
						.setText("已认证");
			} else {
				owner.emailIcon
						.setImageResource(R.drawable.approve_email_no);
				owner.emailView.setTextColor(0xFF57DAEF);
				owner.emailView
						.setText("未认证");
			}
			// MenuAdapter reads owner.balance when it rebinds, so this call is what puts the new
			// balance into the first row.
			owner.menuAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		super.onSuccess(statusCode, headers, response);
	}

	public void onFinish(String result) {
		// The dialog is dismissed only when this handler showed it, so a silent reload leaves a
		// dialog opened by another request alone.
		if(showLoading)owner.loadingDialog.dismiss();
		owner.refreshFinished = true;
		super.onFinish(result);
	}

	public void onFailure(Throwable e, String message) {
		ToastUtil.show(message);
		super.onFailure(e, message);
		// Set after the base handler runs, so the flag becomes true again whether the request ends
		// in onFinish or here.
		owner.refreshFinished = true;
	};

	public void onStart(String result) {
		// The dialog is created even for silent loads so later callers find it ready, but it is
		// shown only when showLoading is true.
		if (owner.loadingDialog == null) {
			owner.loadingDialog = LoadingDialog.create(owner.getActivity());
		}
		if(showLoading){
		
		owner.loadingDialog.show();
		}
	}
}
