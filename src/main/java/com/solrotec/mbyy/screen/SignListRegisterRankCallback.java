/*
 * Handles the sign-list page request. After a fully successful response it stores the total count,
 * saves any reason text to preferences, and hands the page of records to showSignList. Failures
 * show the server's message or request_error and leave the activity's count and list untouched.
 */
package com.solrotec.mbyy.screen;

import android.text.TextUtils;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.SignBean;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSignRegisterRank;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.mbyy.util.PrefsUtil;

import java.util.ArrayList;

class SignListRegisterRankCallback implements ResponseCallback {

    final SignListActivity activity;

    SignListRegisterRankCallback(SignListActivity activity) {
        this.activity = activity;
    }
    
    public void onRankLoaded(ResponseSignRegisterRank response) {
        DialogUtil2.dismissLoading();
        if (response.isResponseOk()) {
            if (response.code == 0) {
                // totalCount is updated before showSignList runs, so anything showSignList reads
                // sees the new count.
                this.activity.totalCount = response.getTotalCount();
                ArrayList<SignBean> mList = response.getSignList();
                String strReason = response.getReasonList();
                // An empty or null reason string is not written, so a previously saved REASON_LIST
                // value stays in place.
                if(!TextUtils.isEmpty(strReason)){
                    PrefsUtil.putString(activity.getApplicationContext(), "REASON_LIST", "REASON_LIST", strReason);
                }
                this.activity.showSignList(mList);
            } else {
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.request_error), Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onQueryStart() {
        // The loading dialog shown here is dismissed first thing in onRankLoaded, on every path.
        DialogUtil2.showLoading(activity);
    }

    @Override
    public void onQueryFinished(Object result) {
        ResponseSignRegisterRank response = (ResponseSignRegisterRank) result;
        onRankLoaded(response);
    }
}
