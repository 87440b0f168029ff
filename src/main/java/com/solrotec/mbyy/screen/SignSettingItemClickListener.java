package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.util.DialogUtil2;

class SignSettingItemClickListener implements AdapterView.OnItemClickListener{
    final SignSettingActivity activity;
    final String[] labels;

    SignSettingItemClickListener(SignSettingActivity paramSignSettingActivity, String[] paramArrayOfString) {
        this.activity = paramSignSettingActivity;
        this.labels = paramArrayOfString;
    }

    @Override
    public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong) {
        // Passes both the row index and its label, so labels must follow the picker's row order.
        this.activity.updateRingtone(paramInt, this.labels[paramInt]);
        DialogUtil2.closePicker();
    }
}
