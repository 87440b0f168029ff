/*
 * Dialog button listener whose click does nothing, leaving any dismissal to the dialog itself.
 */
package com.solrotec.mbyy.screen;

import android.content.DialogInterface;

class SignOutUpCancelDialogListener implements DialogInterface.OnClickListener{
    final SignOutUpActivity activity;

    SignOutUpCancelDialogListener(SignOutUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
