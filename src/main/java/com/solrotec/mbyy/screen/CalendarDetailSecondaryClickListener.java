/*
 * Forwards every click on its view to the calendar detail screen's refuseSchedule method, with no
 * checks of its own.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

class CalendarDetailSecondaryClickListener implements View.OnClickListener {

    final CalendarDetailActivity activity;
    
    CalendarDetailSecondaryClickListener(CalendarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refuseSchedule();
    }
}
