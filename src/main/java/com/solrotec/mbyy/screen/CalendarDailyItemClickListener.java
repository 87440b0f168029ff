/*
 * Handles a tap on a row of the daily list. It looks up the tapped entry in the activity's list by
 * position, records the logged-in uid on the activity, and opens the detail screen with two
 * extras.
 */
package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.DailyBean;

class CalendarDailyItemClickListener implements AdapterView.OnItemClickListener {
    final CalendarDailyListActivity activity;

    CalendarDailyItemClickListener(CalendarDailyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // Position indexes dailyList directly, so the list must match the adapter rows one to one.
        DailyBean daily = this.activity.dailyList.get(position);
        this.activity.observerUid = UserSession.getInstance().getLoginUid(this.activity.getHostContext());
        Intent intent = new Intent(this.activity, CalendarDetailActivity.class);
        intent.putExtra("scheduleid", daily.getStatus());
        intent.putExtra("observeruid", this.activity.observerUid);
        this.activity.startActivity(intent);
    }
}
