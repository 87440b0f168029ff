/*
 * Submits a sign for the tapped address by looking it up in the activity's addressList and passing
 * it to submitSign.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.bean.SignAddressBean;

class SignAddressItemClickListener implements AdapterView.OnItemClickListener {
    
    final SignAddressListActivity activity;
    
    SignAddressItemClickListener(SignAddressListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions at or past the list's size are ignored, so a row that has no entry in
        // addressList does not throw.
        if(position < activity.addressList.size()){
            SignAddressBean item = activity.addressList.get(position);
            activity.submitSign(item);
        }
        
    }

}
