package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.util.DateSelectListener;

/**
 * Writes a picked value into the end time field. A null value leaves the field unchanged.
 */
class SignOutUpTextCallback implements DateSelectListener{
    final SignOutUpActivity activity;

    SignOutUpTextCallback(SignOutUpActivity paramSignOutUpActivity) {
        this.activity = paramSignOutUpActivity;
    }

    @Override
    public void onValueReceived(String paramString) {
        if (paramString != null)
            this.activity.endTimeText.setText(paramString);
    }
}
