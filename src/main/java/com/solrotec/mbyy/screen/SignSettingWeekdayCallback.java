package com.solrotec.mbyy.screen;

import java.util.HashMap;

import com.solrotec.mbyy.util.MapCallback;
import com.solrotec.mbyy.util.PrefsUtil;

class SignSettingWeekdayCallback implements MapCallback {
    final SignSettingActivity activity;
    final String[] labels;

    SignSettingWeekdayCallback(SignSettingActivity paramSignSettingActivity, String[] paramArrayOfString) {
        this.activity = paramSignSettingActivity;
        this.labels = paramArrayOfString;
    }

    @Override
    public void onWeekdaysSelected(HashMap<Integer, Boolean> paramHashMap) {
        // Stores the checked day indices concatenated as digits
        StringBuffer localStringBuffer = new StringBuffer();
        // Checking days 1, 3 and 5 gives "135". Every index below labels.length needs an entry in
        // the map, because a missing one unboxes null and throws.
        for (int i = 0; i < this.labels.length; i++) {
            if (((Boolean) paramHashMap.get(Integer.valueOf(i))).booleanValue())
                localStringBuffer.append(i);
        }
        // Alarms are rescheduled only after the new string is saved.
        PrefsUtil.saveString(this.activity, "calm", "weekday", localStringBuffer.toString());
        SignSettingActivity.scheduleAlarms(this.activity);
    }
}
