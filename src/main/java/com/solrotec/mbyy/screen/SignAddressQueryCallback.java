/*
 * Handles the address-list request for the sign-address screen. onQueryStart shows a loading
 * dialog. onQueryFinished casts the result to ResponseSignAddress and hands it to onAddressLoaded,
 * which hides the dialog and then either stores and redraws the address list or shows a toast.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSignAddress;
import com.solrotec.mbyy.util.DialogUtil2;

class SignAddressQueryCallback implements ResponseCallback {
    
    final SignAddressListActivity activity;
    
    SignAddressQueryCallback(SignAddressListActivity activity) {
        this.activity = activity;
    }
    
    public void onAddressLoaded(ResponseSignAddress response) {
        DialogUtil2.dismissLoading();
        // A failed request shows the generic request_error text. A completed request with a
        // nonzero code shows the server's message and keeps the previous list.
        if(response.isResponseOk()){
            if(response.code == 0){
                activity.addressList = response.getAddressList();
                activity.refreshAddressList();
            }else{
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(activity, activity.getResources().getString(R.string.request_error), Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onQueryStart() {
        // The loading dialog is not shown when the activity is already finishing.
        if(!activity.isFinishing()){
            DialogUtil2.showLoading(activity);
        }
    }

    @Override
    public void onQueryFinished(Object result) {
        ResponseSignAddress response = (ResponseSignAddress)result;
        onAddressLoaded(response);
    }
}
