/*
 * Receives a value from a date picker and writes it into the activity's endTimeText; null leaves
 * the field unchanged.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.util.DateSelectListener;

class SignOutUpTextCallback implements DateSelectListener{
    final SignOutUpActivity activity;

    SignOutUpTextCallback(SignOutUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueReceived(String value) {
        if (value != null)
            this.activity.endTimeText.setText(value);
    }
}
