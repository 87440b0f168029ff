/*
 * Handler that the section query posts to. A message with what 277 carries the project list, which
 * is stored on the activity and decides whether the leader panel is shown.
 */
package com.solrotec.mbyy.screen;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class SignOutUpMessageHandler extends Handler {
    final SignOutUpActivity activity;

    SignOutUpMessageHandler(SignOutUpActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return;
            case 277:
                this.activity.projects = ((ArrayList) msg.obj);
                // A null list hides the panel, while an empty list still shows it.
                if (this.activity.projects != null) {
                    this.activity.showLeaderPanel();
                    return;
                }
                this.activity.hideLeaderPanel();
                return;
        }
    }
}
