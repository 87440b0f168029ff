/*
 * Button handler that only dismisses the given confirm dialog and leaves the activity open, unlike
 * the cancel handler, which also finishes it.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.view.ConfirmDialog;

class SignOutUpDialogDismissListener implements View.OnClickListener {
    final SignOutUpActivity activity;
    final ConfirmDialog dialog;

    SignOutUpDialogDismissListener(SignOutUpActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
