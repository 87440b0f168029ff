package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.bean.DailyBean;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseRCGetDaily;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;

/**
 * Loads the daily schedule. Both failure paths show the response's own message as a long toast (1
 * is Toast.LENGTH_LONG), not a fixed string.
 */
class CalendarDailyListQueryCallback implements ResponseCallback {
    final CalendarDailyListActivity activity;

    CalendarDailyListQueryCallback(CalendarDailyListActivity paramCalendarDailyListActivity) {
        this.activity = paramCalendarDailyListActivity;
    }

    public void handleDailyResponse(ResponseRCGetDaily paramResponseRCGetDaily) {
        DialogUtil2.hideProgress();
        if (paramResponseRCGetDaily.isSuccess()) {
            if (paramResponseRCGetDaily.isCodeOk()) {
                // The list goes to appendDailies as returned, with no null or empty check here.
                ArrayList<DailyBean> localArrayList = paramResponseRCGetDaily.getSchedules();
                this.activity.appendDailies(localArrayList);
                return;
            }
            Toast.makeText(this.activity, paramResponseRCGetDaily.getMessage(), 1).show();
            return;
        }
        Toast.makeText(this.activity, paramResponseRCGetDaily.getMessage(), 1).show();
    }

    @Override
    public void onQueryFinished(Object paramObject) {
        handleDailyResponse((ResponseRCGetDaily) paramObject);
    }

    @Override
    public void onQueryStart() {
        DialogUtil2.showProgress(this.activity);
    }
}
