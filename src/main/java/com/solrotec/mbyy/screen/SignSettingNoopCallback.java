/*
 * Date-select callback for the settings screen that discards every value it is given.
 */
package com.solrotec.mbyy.screen;

import com.solrotec.mbyy.util.DateSelectListener;

class SignSettingNoopCallback implements DateSelectListener {
    final SignSettingActivity activity;

    SignSettingNoopCallback(SignSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onValueReceived(String value) {
    }
}
