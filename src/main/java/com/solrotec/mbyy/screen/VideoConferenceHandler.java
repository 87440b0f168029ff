/*
 * Shows a short toast for message code 1130, built from the message's String obj with a request to
 * contact customer service appended. Other codes are ignored.
 */
package com.solrotec.mbyy.screen;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class VideoConferenceHandler extends Handler {

    final VideoConferenceActivity activity;

    VideoConferenceHandler(VideoConferenceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1130:
                Toast.makeText(activity, ((String) msg.obj) + "请联系客服！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
