/*
 * Acts as the response callback of the detail request. onQueryStart shows a loading dialog.
 * onQueryFinished casts the result to ResponseSignOutDetail and passes it to onOutDetailLoaded,
 * which dismisses the dialog before any other step.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSignOutDetail;
import com.solrotec.mbyy.util.DialogUtil2;

/**
 * Fetches one detail record and passes it to showDetail when both the request and the server
 * succeed.
 */
class SignMgrDetailOutDetailCallback implements ResponseCallback {
    
    final SignMgrDetailActivity activity;
    
    SignMgrDetailOutDetailCallback(SignMgrDetailActivity activity) {
        this.activity = activity;
    }
    
    public void onOutDetailLoaded(ResponseSignOutDetail response) {
        DialogUtil2.dismissLoading();
        // isSuccess reflects the request and isResponseOk the server's flag. A server failure
        // toasts its message and a request failure toasts request_error; in both cases showDetail
        // is not called.
        if(response.isSuccess()){
            if(response.isResponseOk()){
                activity.showDetail(response.getDetail());
            }else{
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(activity, activity.getResources().getString(R.string.request_error), Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onQueryStart() {
        DialogUtil2.showLoading(activity);
    }

    @Override
    public void onQueryFinished(Object result) {
        ResponseSignOutDetail response = (ResponseSignOutDetail)result;
        onOutDetailLoaded(response);
    }
}
