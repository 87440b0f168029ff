package com.solrotec.mbyy.screen;

import android.content.DialogInterface;

class SignOutUpNoopDialogListener implements DialogInterface.OnClickListener{
    final SignOutUpActivity activity;

    SignOutUpNoopDialogListener(SignOutUpActivity paramSignOutUpActivity) {
        this.activity = paramSignOutUpActivity;
    }

    /**
     * Pressing this button changes no state.
     */
    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
    }
}
