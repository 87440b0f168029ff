/*
 * Receives a value from a date picker and writes it into the activity's startTimeText, ignoring
 * null so the field keeps its text.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.util.DateSelectListener;

class SignOutUpNoteCallback implements DateSelectListener {
    final SignOutUpActivity activity;

    SignOutUpNoteCallback(SignOutUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueReceived(String value) {
        if (value != null)
            this.activity.startTimeText.setText(value);
    }
}
