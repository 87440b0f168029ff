/*
 * Receives the result of the daily-list query for the calendar list screen. onQueryStart shows a
 * progress dialog, and onQueryFinished casts the result and hands it to handleDailyResponse, which
 * hides that dialog. On success with an ok code the schedules are appended to the activity;
 * otherwise the response message is shown as a long toast.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.bean.DailyBean;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseRCGetDaily;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;

class CalendarDailyListQueryCallback implements ResponseCallback {
    final CalendarDailyListActivity activity;

    CalendarDailyListQueryCallback(CalendarDailyListActivity activity) {
        this.activity = activity;
    }

    public void handleDailyResponse(ResponseRCGetDaily response) {
        DialogUtil2.hideProgress();
        if (response.isSuccess()) {
            if (response.isCodeOk()) {
                // The list goes to appendDailies as returned, with no null or empty check here.
                ArrayList<DailyBean> schedules = response.getSchedules();
                this.activity.appendDailies(schedules);
                return;
            }
            Toast.makeText(this.activity, response.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }
        Toast.makeText(this.activity, response.getMessage(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onQueryFinished(Object result) {
        // The cast throws ClassCastException if the result is not a ResponseRCGetDaily.
        handleDailyResponse((ResponseRCGetDaily) result);
    }

    @Override
    public void onQueryStart() {
        DialogUtil2.showProgress(this.activity);
    }
}
