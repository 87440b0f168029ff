/*
 * Dialog button handler that returns the sign screen's expandable area to its collapsed look:
 * button label, hidden layout and the closed-arrow icon.
 */
package com.solrotec.mbyy.screen;

import android.content.DialogInterface;
import android.view.View;

import com.solrotec.mbyy.R;

class SignOutUpResetDialogListener implements DialogInterface.OnClickListener{
    final SignOutUpActivity activity;

    SignOutUpResetDialogListener(SignOutUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Collapses the area and clears both time fields, then sets the toggle
        // flag.
        this.activity.expandButton.setText(this.activity.getString(R.string.guanlian_bukaoqin));
        // GONE, not INVISIBLE, so the hidden area takes no layout space.
        this.activity.expandLayout.setVisibility(View.GONE);
        this.activity.firstToggleIcon.setImageResource(R.drawable.fw_arrow0);
        this.activity.clearTimeFields();
        this.activity.expanded = true;
    }
}
