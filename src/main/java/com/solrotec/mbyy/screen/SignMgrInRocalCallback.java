/*
 * Handles the record request on SignMgrInListActivity. A loading dialog covers the request. On
 * completion the result is cast to ResponseGetRocal, the dialog is dismissed, and the records go
 * to showOutRecords when both the request and the server succeed.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseGetRocal;
import com.solrotec.mbyy.util.DialogUtil2;

class SignMgrInRocalCallback implements ResponseCallback {

    final SignMgrInListActivity activity;
    
    SignMgrInRocalCallback(SignMgrInListActivity activity) {
        this.activity = activity;
    }
    
    public void onRocalLoaded(ResponseGetRocal response) {
        DialogUtil2.dismissLoading();
        if(response.isSuccess()){
            if(response.isResponseOk()){
                activity.showOutRecords(response.getRocal());
            }else{
                // A server-side failure shows its message in a long toast.
                Toast.makeText(activity, response.getMessage(),Toast.LENGTH_LONG).show();
            }
        }
    }
    
    @Override
    public void onQueryStart() {
        DialogUtil2.showLoading(activity);
    }

    @Override
    public void onQueryFinished(Object result) {
        ResponseGetRocal response = (ResponseGetRocal)result;
        onRocalLoaded(response);
    }
}
