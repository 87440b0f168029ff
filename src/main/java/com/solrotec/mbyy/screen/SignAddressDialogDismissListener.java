/*
 * Click handler for a confirm dialog on the sign-address list that closes the dialog and then the
 * activity, in that order.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.view.ConfirmDialog;

class SignAddressDialogDismissListener implements View.OnClickListener {
    
    final SignAddressListActivity activity;
    final ConfirmDialog dialog;
    
    
    SignAddressDialogDismissListener(SignAddressListActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View view) {
        // Dismissing first keeps the dialog from being left attached to a window that finish is
        // tearing down.
        dialog.dismiss();
        activity.finish();
    }

}
