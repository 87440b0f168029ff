package com.solrotec.mbyy.screen;

import android.content.DialogInterface;

class SignOutUpResetDialogListener implements DialogInterface.OnClickListener{
    final SignOutUpActivity activity;

    SignOutUpResetDialogListener(SignOutUpActivity paramSignOutUpActivity) {
        this.activity = paramSignOutUpActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Collapses the area (8 is View.GONE) and clears both time fields, then sets the toggle
        // flag.
        this.activity.expandButton.setText(this.activity.getString(2131363361));
        this.activity.expandLayout.setVisibility(8);
        this.activity.firstToggleIcon.setImageResource(2130837838);
        this.activity.clearTimeFields();
        this.activity.expanded = true;
    }
}
