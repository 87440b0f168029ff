package com.solrotec.mbyy.screen;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.account.UserSession;
import com.solrotec.mbyy.bean.DailyBean;

/**
 * Opens the detail screen for the tapped entry of the activity's daily list.
 */
class CalendarDailyItemClickListener implements AdapterView.OnItemClickListener {
    final CalendarDailyListActivity activity;

    CalendarDailyItemClickListener(CalendarDailyListActivity paramCalendarDailyListActivity) {
        this.activity = paramCalendarDailyListActivity;
    }

    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        // The position indexes dailyList directly, so the adapter must show that list in the same
        // order with no header rows.
        DailyBean localDailyBean = (DailyBean) this.activity.dailyList.get(paramInt);
        // The login uid is read again on every tap and stored on the activity before it is sent as
        // "observeruid".
        this.activity.observerUid = UserSession.getInstance().getLoginUid(this.activity.getHostContext());
        Intent localIntent = new Intent(this.activity, CalendarDetailActivity.class);
        localIntent.putExtra("scheduleid", localDailyBean.getStatus());
        localIntent.putExtra("observeruid", this.activity.observerUid);
        this.activity.startActivity(localIntent);
    }
}
