/*
 * Handles the share request from the sign list. A loading dialog covers the request. The result is
 * cast to ResponseSignShare and reported by a toast: success, the server's message on a nonzero
 * code, or request_error when the request itself failed.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSignShare;
import com.solrotec.mbyy.util.DialogUtil2;

class SignListShareCallback implements ResponseCallback {
    
    final SignListActivity activity;
    
    SignListShareCallback(SignListActivity activity) {
        this.activity = activity;
    }
    
    public void onSignShareResult(ResponseSignShare response) {
        DialogUtil2.dismissLoading();
        // isResponseOk checks the request outcome; code is read only when the request succeeded.
        if (response.isResponseOk()) {
            if (response.code == 0) {
                Toast.makeText(activity, activity.getResources().getString(R.string.sign_success_share_success), Toast.LENGTH_SHORT).show();
                // The list is loaded again only when the share succeeded; failures leave it as it
                // is.
                activity.onHeaderRefresh(null);
            }else{
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.request_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onQueryStart() {
        // onSignShareResult dismisses this dialog before any other step.
        DialogUtil2.showLoading(activity);
    }
    
    @Override
    public void onQueryFinished(Object result) {
        ResponseSignShare response = (ResponseSignShare)result;
        onSignShareResult(response);
    }
}
