/*
 * Handles the two buttons of the approval dialog on the sign detail screen. Both buttons close the
 * dialog, and only the left one submits the approval using the enabled flag fixed at construction.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.DialogUtil2;

class SignMgrDetailClickListener implements View.OnClickListener {
    
    final SignMgrDetailActivity activity;
    /**
     * Passed unchanged to submitApproval, so one listener instance always submits the same
     * decision.
     */
    final boolean enabled;
    
    SignMgrDetailClickListener(SignMgrDetailActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }
    
    @Override
    public void onClick(View v) {
        switch(v.getId()){
        case R.id.signmgr_left_btn:
            DialogUtil2.dismissDialog();
            activity.submitApproval(enabled);
            break;
        case R.id.signmgr_right_btn:
            DialogUtil2.dismissDialog();
            break;
        }
    }
}
