/*
 * View click handler that simply finishes the SignOutUpActivity it was built with, without
 * confirmation.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

class SignOutUpCloseClickListener implements View.OnClickListener {
    final SignOutUpActivity activity;

    SignOutUpCloseClickListener(SignOutUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
