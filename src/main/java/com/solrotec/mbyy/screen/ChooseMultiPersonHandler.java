/*
 * Handler that, on message 0, opens the chat for the group id in the message and closes the
 * multi-person chooser.
 */
package com.solrotec.mbyy.screen;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class ChooseMultiPersonHandler extends Handler {

	/**
	 * The activity is held weakly, so a pending message does not keep it alive, and a cleared
	 * reference turns the message into a no-op.
	 */
	private WeakReference<ChooseMutiPersionActivity> activityRef;

    ChooseMultiPersonHandler(ChooseMutiPersionActivity activity) {
        activityRef = new WeakReference<ChooseMutiPersionActivity>(activity);
    }
    @Override
    public void handleMessage(Message msg) {
		super.handleMessage(msg);
		ChooseMutiPersionActivity activity = activityRef.get();
		if (activity == null) {
			return;
		}

    	switch (msg.what) {
		case 0:
			// Only a String obj opens the chat, but the activity finishes for any message 0.
			if (msg.obj instanceof String)
			activity.openChat((String)msg.obj);
			activity.finish();
			break;
		default:
			break;
		}
    }
}
