/*
 * Handles the delete request on SignListActivity. A loading dialog covers the request. On
 * completion the result is cast to ResponseSignDelete, the dialog is hidden, and a toast reports
 * success, the server's message or request_error.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSignDelete;
import com.solrotec.mbyy.util.DialogUtil2;

class SignListDeleteCallback implements ResponseCallback {

    final SignListActivity activity;

    SignListDeleteCallback(SignListActivity activity) {
        this.activity = activity;
    }
    
    public void onSignDeleted(ResponseSignDelete response) {
        DialogUtil2.dismissLoading();
        // isResponseOk covers the request itself and code 0 covers the server's answer; only both
        // together count as a deletion and trigger the refresh.
        if (response.isResponseOk()) {
            if (response.code == 0) {
                Toast.makeText(activity, activity.getResources().getString(R.string.sign_delete_success), Toast.LENGTH_SHORT).show();
                // The first page is loaded again so the list reflects the deletion instead of
                // editing signList in place.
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
        DialogUtil2.showLoading(activity);
    }
    
    @Override
    public void onQueryFinished(Object result) {
        ResponseSignDelete response = (ResponseSignDelete) result;
        onSignDeleted(response);
    }
}
