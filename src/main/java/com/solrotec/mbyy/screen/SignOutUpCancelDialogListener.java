package com.solrotec.mbyy.screen;

import android.content.DialogInterface;

class SignOutUpCancelDialogListener implements DialogInterface.OnClickListener{
    final SignOutUpActivity activity;

    SignOutUpCancelDialogListener(SignOutUpActivity paramSignOutUpActivity) {
        this.activity = paramSignOutUpActivity;
    }

    /**
     * Pressing this button changes no state.
     */
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
