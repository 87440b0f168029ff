/*
 * Click handler for a confirm dialog on the sign-address list that dismisses the dialog first and
 * then finishes the activity.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.view.ConfirmDialog;

class SignAddressDialogCloseListener implements View.OnClickListener {
    
    final SignAddressListActivity activity;
    final ConfirmDialog dialog;
    
    
    SignAddressDialogCloseListener(SignAddressListActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        // The dialog is dismissed before finish so it does not outlive the activity's window.
        dialog.dismiss();
        activity.finish();
    }

}
