/*
 * Submit button handler that logs one of two analytics events depending on whether a start time
 * was filled in, then dismisses the confirm dialog and submits the sign.
 */
package com.solrotec.mbyy.screen;

import android.text.TextUtils;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.view.ConfirmDialog;

class SignOutUpSubmitClickListener implements View.OnClickListener {
    final SignOutUpActivity activity;
    final ConfirmDialog dialog;

    SignOutUpSubmitClickListener(SignOutUpActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // An empty start time logs submit_record_no; any text logs submit_record_yes.
        if (TextUtils.isEmpty(this.activity.startTimeText.getText())) {
            MobclickAgent.onEvent(this.activity.getBaseContext(), "submit_record_no");
        } else {
            MobclickAgent.onEvent(this.activity.getBaseContext(), "submit_record_yes");
        }
        this.dialog.dismiss();
        this.activity.submitSign();
    }
}
