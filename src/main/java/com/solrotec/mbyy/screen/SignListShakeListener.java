/*
 * Reacts to a shake on the sign list by starting a location check and sign, once per loaded state.
 * loaded is cleared afterwards, so it must be set true again before another shake counts.
 */
package com.solrotec.mbyy.screen;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.solrotec.mbyy.util.AlarmUtil;
import com.solrotec.mbyy.util.PrefsUtil;
import com.solrotec.mbyy.util.ShakeCallback;

class SignListShakeListener implements ShakeCallback {
    
    final SignListActivity activity;
    
    SignListShakeListener(SignListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onShake() {
        if(activity.loaded){
            MobclickAgent.onEvent(activity.getBaseContext(), "shock_to_sign");
            boolean silent = PrefsUtil.getBoolean(activity, "calm", "isSilent", false);
            boolean isSilent = AlarmUtil.isSilentMode((Context) activity);
            // Sound and a 500 ms vibration play only when neither the app's own silent setting nor
            // the device's silent mode is on, and the player exists and is idle.
            if(!silent && !isSilent && activity.player != null && !activity.player.isPlaying()){
                activity.player.start();
                AlarmUtil.vibrate(activity, 500L);
            }
            activity.checkLocationAndSign();
            activity.loaded = false;
        }
    }
}
