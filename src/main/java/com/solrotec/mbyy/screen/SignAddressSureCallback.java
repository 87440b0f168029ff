/*
 * Handles the sign-submit request for the sign-address screen. A completed response is posted to
 * the activity's pageHelper, while a failed request shows request_error and closes the screen. A
 * loading dialog covers the request and is dismissed before either path runs.
 */
package com.solrotec.mbyy.screen;

import android.os.Message;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSignSure;
import com.solrotec.mbyy.util.DialogUtil2;

class SignAddressSureCallback implements ResponseCallback {
    
    final SignAddressListActivity activity;
    
    SignAddressSureCallback(SignAddressListActivity activity) {
        this.activity = activity;
    }
    
    public void onSignSure(ResponseSignSure response) {
        DialogUtil2.dismissLoading();
        if(response.isResponseOk()){
            // The response is posted as obj with what 0, which is the value SignAddressHandler
            // treats as a sign result; no dialog is shown directly from this callback.
            Message message = activity.pageHelper.obtainMessage();
            message.what = 0;
            message.obj = response;
            activity.pageHelper.sendMessage(message);
        }else{
            Toast.makeText(activity, activity.getResources().getString(R.string.request_error), Toast.LENGTH_SHORT).show();
            activity.finish();
        }
    }
    
    @Override
    public void onQueryStart() {
        if(!activity.isFinishing()){
            DialogUtil2.showLoading(activity);
        }
    }

    @Override
    public void onQueryFinished(Object result) {
        ResponseSignSure response = (ResponseSignSure)result;
        onSignSure(response);
    }
}
