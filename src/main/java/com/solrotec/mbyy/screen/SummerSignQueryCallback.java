/*
 * Drives the sign query for the summer sign screen. Loading is shown on start and dismissed on
 * finish; then an OK response is shown through showSignInfo, and other outcomes become toasts.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSummerCheckIn;
import com.solrotec.mbyy.util.DialogUtil2;

class SummerSignQueryCallback implements ResponseCallback {

    final SummerSignActivity activity;
    
    SummerSignQueryCallback(SummerSignActivity activity) {
        this.activity = activity;
    }

    public void handleSignResult(ResponseSummerCheckIn rsp) {
        DialogUtil2.dismissLoading();

        // A response that is delivered but not OK shows the server's own message instead of the
        // generic one.
        if (rsp != null && rsp.isSuccess()) {
            if (rsp.isResponseOk()) {
                activity.showSignInfo(rsp.getCheckIn());
            } else {
                Toast.makeText(activity, rsp.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else{
            // A null response or a failed transport is reported as a connection failure.
            Toast.makeText(activity, activity.getResources().getString(R.string.connection_server_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onQueryFinished(Object response) {
        // The cast expects the query to deliver a ResponseSummerCheckIn or null.
        handleSignResult((ResponseSummerCheckIn) response);
    }
    
    @Override
    public void onQueryStart() {
        DialogUtil2.showLoading(activity);
    }
    
}
