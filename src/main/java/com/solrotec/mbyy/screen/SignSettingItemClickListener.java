/*
 * Applies a pick from the ringtone list: the row index and its label from labels go to
 * updateRingtone, then the picker closes; labels needs one entry per row.
 */
package com.solrotec.mbyy.screen;

import android.view.View;
import android.widget.AdapterView;

import com.solrotec.mbyy.util.DialogUtil2;

class SignSettingItemClickListener implements AdapterView.OnItemClickListener{
    final SignSettingActivity activity;
    final String[] labels;

    SignSettingItemClickListener(SignSettingActivity activity, String[] labels) {
        this.activity = activity;
        this.labels = labels;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        this.activity.updateRingtone(position, this.labels[position]);
        DialogUtil2.closePicker();
    }
}
