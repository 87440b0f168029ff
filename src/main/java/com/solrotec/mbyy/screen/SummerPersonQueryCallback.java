/*
 * Drives the person-info query for the summer person screen. A loading dialog is shown for the
 * length of the request. On an OK response the info is stored on the screen before showPersonInfo
 * displays it; other outcomes become toasts.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSummerPersonInfo;
import com.solrotec.mbyy.util.DialogUtil2;

class SummerPersonQueryCallback implements ResponseCallback {

    final SummerPersonActivity activity;
    
    SummerPersonQueryCallback(SummerPersonActivity activity) {
        this.activity = activity;
    }

    public void handlePersonInfo(ResponseSummerPersonInfo rsp) {
        DialogUtil2.dismissLoading();

        // Any response that is null or not delivered gets the connection-failed toast.
        if (rsp != null && rsp.isSuccess()) {
            if (rsp.isResponseOk()) {
                // showPersonInfo takes no argument, so the info has to be stored on the screen
                // before it is called.
                activity.personInfo = rsp.getPersonInfo();
                activity.showPersonInfo();
            } else {
                Toast.makeText(activity, rsp.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        else{
            Toast.makeText(activity, activity.getResources().getString(R.string.connection_server_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onQueryFinished(Object response) {
        // The cast expects the query to deliver a ResponseSummerPersonInfo or null.
        handlePersonInfo((ResponseSummerPersonInfo) response);
    }
    
    @Override
    public void onQueryStart() {
        DialogUtil2.showLoading(activity);
    }
    
}
