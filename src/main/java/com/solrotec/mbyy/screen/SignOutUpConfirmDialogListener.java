/*
 * Dialog button handler that hides the activity's leader panel, marks the leader as loaded, and
 * clears the section fields.
 */
package com.solrotec.mbyy.screen;

import android.content.DialogInterface;

class SignOutUpConfirmDialogListener implements DialogInterface.OnClickListener{
    final SignOutUpActivity activity;

    SignOutUpConfirmDialogListener(SignOutUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.hideLeaderPanel();
        this.activity.leaderLoaded = true;
        this.activity.clearSectionFields();
    }
}
