/*
 * Dialog button listener with an empty click body, so the button triggers no action of its own.
 */
package com.solrotec.mbyy.screen;

import android.content.DialogInterface;

class SignOutUpNoopDialogListener implements DialogInterface.OnClickListener{
    final SignOutUpActivity activity;

    SignOutUpNoopDialogListener(SignOutUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
