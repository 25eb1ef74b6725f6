/*
 * Handles the HTTP response that fills a fragment's list of contract images. onStart shows the
 * fragment's loading dialog, creating it on first use. onSuccess turns each "diyaimg" entry into a
 * PairInfo, appends it to the fragment's images and refreshes the adapter. onFinish dismisses the
 * dialog, and onFailure toasts the error text.
 */
package com.ixsara.deayouonline.borrowing;

import com.ixsara.deayouonline.http.BaseHttpHandler;
import com.ixsara.deayouonline.model.PairInfo;
import com.ixsara.deayouonline.signing.RequestSigner;
import com.ixsara.deayouonline.util.LoadingDialog;
import com.ixsara.deayouonline.util.ToastUtil;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ContractImagesCallback extends BaseHttpHandler {
    final ContractImagesFragment fragment;

    ContractImagesCallback(ContractImagesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String s) {
        try {
            JSONObject root = new JSONObject(s);
            JSONArray array = root.optJSONArray("diyaimg");
            // A response without a "diyaimg" array returns here, so the adapter is not refreshed
            // and super.onSuccess is not called.
            if (array == null) {
                return;
            }
            if (array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject current = (JSONObject) array.get(i);
                    PairInfo pair = new PairInfo();
                    // One trailing slash is stripped from the server base before the relative
                    // fileurl is appended, so a base ending "x/" plus "/a.jpg" gives "x/a.jpg".
                    pair.setContents(current.optString("contents"));
                    // these file urls are relative to the site root
                    pair.setFileUrl(RequestSigner.server().replaceFirst("/$", "") + current.optString("fileurl"));

                    fragment.images.add(pair);
                }
            }

            // New entries are appended to the existing list rather than replacing it.
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        super.onSuccess(statusCode, headers, s);
    }

    @Override
    public void onFinish(String s) {
        fragment.progressDialog.dismiss();
        super.onFinish(s);
    }

    @Override
    public void onFailure(Throwable t, String s) {
        ToastUtil.show(s);
        super.onFailure(t, s);
    }

    @Override
    public void onStart(String s) {
        // The dialog is created once and then reused by later requests from the same fragment.
        if (fragment.progressDialog == null) fragment.progressDialog = LoadingDialog.create(fragment.getActivity());
        fragment.progressDialog.show();
    }
}
