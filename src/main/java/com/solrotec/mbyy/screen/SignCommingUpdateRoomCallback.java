/*
 * Handles the room-number update request for SignCommingActivity. A loading dialog is shown at
 * start. On completion the result is cast to ResponseSummerUpdateRoom and reported through a toast
 * without changing any activity state.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSummerUpdateRoom;
import com.solrotec.mbyy.util.DialogUtil2;

class SignCommingUpdateRoomCallback implements ResponseCallback {

    final SignCommingActivity activity;

    SignCommingUpdateRoomCallback(SignCommingActivity activity) {
        this.activity = activity;
    }

    public void onRoomUpdated(ResponseSummerUpdateRoom response) {
        DialogUtil2.dismissLoading();
        // A transport-ok response (isSuccess) shows the server's message when its flag is not ok
        // (isResponseOk false); a failed transport shows request_error.
        if (response.isSuccess()) {
            if (response.isResponseOk()) {
                // The success text is a fixed string in code, while the failure text below comes
                // from resources.
                Toast.makeText(activity, "组群号已更新", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.request_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onQueryStart() {
        DialogUtil2.showLoading(activity);
    }

    @Override
    public void onQueryFinished(Object result) {
        ResponseSummerUpdateRoom response = (ResponseSummerUpdateRoom) result;
        // onRoomUpdated dismisses the loading dialog before any toast, so every outcome clears it.
        onRoomUpdated(response);
    }
}
