/*
 * Handles submission of an exit advice on SignLeavingActivity. A loading dialog is shown when the
 * query starts and dismissed when it finishes. The screen closes only after a fully successful
 * submit.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSummerSignExitAdvice;
import com.solrotec.mbyy.util.DialogUtil2;

class SignLeavingAdviceCallback implements ResponseCallback {

    final SignLeavingActivity activity;

    SignLeavingAdviceCallback(SignLeavingActivity activity) {
        this.activity = activity;
    }

    public void onExitAdviceLoaded(ResponseSummerSignExitAdvice response) {
        DialogUtil2.dismissLoading();
        // Success needs both a transport-ok response (isSuccess) and an ok flag (isResponseOk); a
        // server-side failure shows the server's message, a transport failure request_error.
        if (response.isSuccess()) {
            if (response.isResponseOk()) {
                Toast.makeText(activity, activity.getResources().getString(R.string.submit_success),
                        Toast.LENGTH_SHORT).show();
                // Finishing only on success leaves the screen open on either failure, so
                // submitting again stays possible.
                activity.finish();
            } else {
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
        // The cast assumes the request was built for ResponseSummerSignExitAdvice; any other type
        // throws ClassCastException.
        ResponseSummerSignExitAdvice response = (ResponseSummerSignExitAdvice) result;
        onExitAdviceLoaded(response);
    }

}
