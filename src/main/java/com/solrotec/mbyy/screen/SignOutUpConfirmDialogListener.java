package com.solrotec.mbyy.screen;

import android.content.DialogInterface;

class SignOutUpConfirmDialogListener implements DialogInterface.OnClickListener{
    final SignOutUpActivity activity;

    SignOutUpConfirmDialogListener(SignOutUpActivity paramSignOutUpActivity) {
        this.activity = paramSignOutUpActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Hides the leader panel, sets leaderLoaded and clears the section fields, all in one
        // step.
        this.activity.hideLeaderPanel();
        this.activity.leaderLoaded = true;
        this.activity.clearSectionFields();
    }
}
