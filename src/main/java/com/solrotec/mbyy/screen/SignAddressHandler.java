/*
 * Receives messages on the sign-address screen's thread. For what 0, it shows the ResponseSignSure
 * result either as a titled dialog or as an error message. It holds the activity only through a
 * weak reference, so a pending message does not keep a closed screen alive.
 */
package com.solrotec.mbyy.screen;

import android.os.Handler;
import android.os.Message;

import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.http.response.ResponseSignSure;

import java.lang.ref.WeakReference;

class SignAddressHandler extends Handler {

    /**
     * Once the activity is unreachable, get() returns null, which is why every UI call below
     * checks for null first.
     */
    WeakReference<SignAddressListActivity> activityRef;

    SignAddressHandler(SignAddressListActivity activity) {
        activityRef = new WeakReference<SignAddressListActivity>(activity);
    }

    @Override
    public void handleMessage(Message message) {
        SignAddressListActivity activity = activityRef.get();
        // 0: sign result arrived; anything else stops location updates
        switch (message.what) {
        case 0:
            ResponseSignSure response = (ResponseSignSure) message.obj;
            if (response.code == 0) {
                String msgTitle = response.getMsgTitle();
                String msgContent = response.getMsgContent();
                // Dialogs are skipped when the activity is gone or finishing, since its window is
                // closing.
                if (activity != null && !activity.isFinishing()) {
                    activity.showDialogMessage(msgTitle, msgContent);
                }
            } else {
                if (activity != null && !activity.isFinishing()) {
                    activity.showErrorMessage(response.getMessage());
                }
            }
            break;
        default:
            MobileApp.getAppInstance().stopLocation();
            break;
        }
    }
}
