package com.solrotec.mbyy.screen;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

/**
 * Receives the project list that the section query callback posts to this handler.
 */
class SignOutUpMessageHandler extends Handler {
    final SignOutUpActivity activity;

    SignOutUpMessageHandler(SignOutUpActivity paramSignOutUpActivity) {
        this.activity = paramSignOutUpActivity;
    }

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            default:
                return;
            // 277 must match the what value set by SignOutUpSectionQueryCallback. A null list
            // hides the leader panel instead of loading projects.
            case 277:
                this.activity.projects = ((ArrayList) paramMessage.obj);
                if (this.activity.projects != null) {
                    this.activity.showLeaderPanel();
                    return;
                }
                this.activity.hideLeaderPanel();
                return;
        }
    }
}
