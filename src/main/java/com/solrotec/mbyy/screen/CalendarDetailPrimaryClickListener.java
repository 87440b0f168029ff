/*
 * Forwards every click on its view to the calendar detail screen's applySchedule method, with no
 * checks of its own.
 */
package com.solrotec.mbyy.screen;

import android.view.View;

class CalendarDetailPrimaryClickListener implements View.OnClickListener {

    final CalendarDetailActivity activity;
    
    CalendarDetailPrimaryClickListener(CalendarDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.applySchedule();
    }
}
