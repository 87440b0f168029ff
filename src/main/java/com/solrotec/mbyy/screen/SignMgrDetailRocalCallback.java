/*
 * Reports the result of the update request on the sign detail screen with long toasts, after
 * dismissing the loading dialog shown at start. The activity's state is not changed by any
 * outcome.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseUpdatePerRocal;
import com.solrotec.mbyy.util.DialogUtil2;

class SignMgrDetailRocalCallback implements ResponseCallback {
    
    final SignMgrDetailActivity activity;
    
    SignMgrDetailRocalCallback(SignMgrDetailActivity activity) {
        this.activity = activity;
    }
    
    public void onPerRocalUpdated(ResponseUpdatePerRocal response) {
        DialogUtil2.dismissLoading();
        if(response.isSuccess()){
            if(response.isResponseOk()){
                // A fully successful response shows its result message only when one is present;
                // otherwise nothing is shown.
                if(response.getResultMessage() != null){
                    Toast.makeText(activity, response.getResultMessage(), Toast.LENGTH_LONG).show();
                }
            }else{
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_LONG).show();
            }
        }else{
            // A failed request shows the response's own message here, not a resource string.
            Toast.makeText(activity, response.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
    
    @Override
    public void onQueryStart() {
        DialogUtil2.showLoading(activity);
    }

    @Override
    public void onQueryFinished(Object result) {
        ResponseUpdatePerRocal response = (ResponseUpdatePerRocal)result;
        onPerRocalUpdated(response);
    }
}
