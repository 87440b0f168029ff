/*
 * Receives the weekday checklist result, saves the checked indices to preferences under
 * calm/weekday, and reschedules the alarms from the new setting.
 */
package com.solrotec.mbyy.screen;

import java.util.HashMap;

import com.solrotec.mbyy.util.MapCallback;
import com.solrotec.mbyy.util.PrefsUtil;

class SignSettingWeekdayCallback implements MapCallback {
    final SignSettingActivity activity;
    final String[] labels;

    SignSettingWeekdayCallback(SignSettingActivity activity, String[] labels) {
        this.activity = activity;
        this.labels = labels;
    }

    @Override
    public void onWeekdaysSelected(HashMap<Integer, Boolean> selected) {
        // Stores the checked day indices concatenated as digits
        StringBuffer weekdays = new StringBuffer();
        for (int i = 0; i < this.labels.length; i++) {
            // Every index below labels.length must be in the map, or unboxing null throws; checked
            // days 1, 3 and 5 save "135".
            if (selected.get(Integer.valueOf(i)).booleanValue())
                weekdays.append(i);
        }
        PrefsUtil.saveString(this.activity, "calm", "weekday", weekdays.toString());
        SignSettingActivity.scheduleAlarms(this.activity);
    }
}
