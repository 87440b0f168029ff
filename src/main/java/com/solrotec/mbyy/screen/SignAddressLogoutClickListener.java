/*
 * Dialog button handler that dismisses the dialog, starts location updates again through the app
 * instance, and then finishes the sign-address screen.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.view.ConfirmDialog;

class SignAddressLogoutClickListener implements View.OnClickListener {
    
    final SignAddressListActivity activity;
    final ConfirmDialog dialog;
    
    SignAddressLogoutClickListener(SignAddressListActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // This is the counterpart of the stopLocation call that SignAddressHandler makes for
        // non-zero messages.
        MobileApp.getAppInstance().startLocation();
        activity.finish();
    }

}
