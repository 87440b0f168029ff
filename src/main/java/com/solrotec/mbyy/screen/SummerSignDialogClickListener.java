/*
 * Closes the confirm dialog it was built with when clicked. The sign screen reference is kept, but
 * the click does nothing else.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.view.ConfirmDialog;

class SummerSignDialogClickListener implements View.OnClickListener {

    final SummerSignActivity activity;

    final ConfirmDialog dialog;

    SummerSignDialogClickListener(SummerSignActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.close();
    }
}
