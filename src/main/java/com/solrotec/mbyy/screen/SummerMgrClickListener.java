/*
 * Handles clicks on the summer management screen. Only the back image reacts, by calling
 * DialogUtil2.goBack(); clicks on any other view id do nothing.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.util.DialogUtil2;

class SummerMgrClickListener implements View.OnClickListener {

    final SummerMgrActivity activity;

    SummerMgrClickListener(SummerMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.summerMgrBackImg:
            DialogUtil2.goBack();
            break;
        default:
            break;
        }
    }
}
