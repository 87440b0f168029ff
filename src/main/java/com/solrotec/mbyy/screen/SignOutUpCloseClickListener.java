package com.solrotec.mbyy.screen;

import android.view.View;

/**
 * Closes the screen at once, with no confirmation and nothing saved.
 */
class SignOutUpCloseClickListener implements View.OnClickListener {
    final SignOutUpActivity activity;

    SignOutUpCloseClickListener(SignOutUpActivity paramSignOutUpActivity) {
        this.activity = paramSignOutUpActivity;
    }

    @Override
    public void onClick(View paramView) {
        this.activity.finish();
    }
}
