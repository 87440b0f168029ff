/*
 * Button handler that dismisses its confirm dialog and then finishes the owning SignOutUpActivity.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.view.ConfirmDialog;

class SignOutUpCancelClickListener implements View.OnClickListener{
    final SignOutUpActivity activity;
    final ConfirmDialog dialog;

    SignOutUpCancelClickListener(SignOutUpActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is dismissed first so it is not left attached to a finishing activity.
        this.dialog.dismiss();
        this.activity.finish();
    }
}
