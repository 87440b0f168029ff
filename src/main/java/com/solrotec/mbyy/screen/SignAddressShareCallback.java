/*
 * Handles the share request made after a sign. It shows a loading dialog when the query starts.
 * When the result arrives, it hides the dialog, shows a toast for success, the server's message or
 * request_error, and then finishes the screen.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSignShare;
import com.solrotec.mbyy.util.DialogUtil2;

class SignAddressShareCallback implements ResponseCallback {
    
    final SignAddressListActivity activity;
    
    SignAddressShareCallback(SignAddressListActivity activity) {
        this.activity = activity;
    } 
    
    public void onSignShared(ResponseSignShare response) {
        DialogUtil2.dismissLoading();
        if(response.isResponseOk()){
            if(response.code == 0){
                Toast.makeText(activity, activity.getResources().getString(R.string.sign_success_share_success), Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(activity, activity.getResources().getString(R.string.request_error), Toast.LENGTH_SHORT).show();
        }
        // finish runs for every outcome, so the screen closes after the share request whether it
        // succeeded or not.
        activity.finish();
    }

    @Override
    public void onQueryStart() {
        if(!activity.isFinishing()){
            DialogUtil2.showLoading(activity);
        }
    }

    @Override
    public void onQueryFinished(Object result) {
        // The result must be a ResponseSignShare; any other type throws ClassCastException here.
        ResponseSignShare response = (ResponseSignShare)result;
        onSignShared(response);
    }

}
