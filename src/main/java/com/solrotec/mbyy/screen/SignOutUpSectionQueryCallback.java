/*
 * Handles the section query for the sign screen, with a progress dialog covering the query. On
 * success with an ok code, the returned project list is posted to the activity's handler as a
 * what-277 message, where SignOutUpMessageHandler stores it and toggles the leader panel.
 * Otherwise a toast shows the server message or the get-out-exception string.
 */
package com.solrotec.mbyy.screen;

import android.os.Message;
import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.PmpProject;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponsePMPGetSection;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;

class SignOutUpSectionQueryCallback implements ResponseCallback {
    final SignOutUpActivity activity;

    SignOutUpSectionQueryCallback(SignOutUpActivity activity) {
        this.activity = activity;
    }

    public void handleSectionResponse(ResponsePMPGetSection response) {
        DialogUtil2.hideProgress();
        if (response.isSuccess()) {
            if (response.isCodeOk()) {
                ArrayList<PmpProject> projects = response.getProjects();
                // obtainMessage takes a Message from the pool, already targeted at this handler.
                Message message = this.activity.handler.obtainMessage();
                message.obj = projects;
                // The value 277 must match the case in SignOutUpMessageHandler, or its default
                // branch drops the message.
                message.what = 277;
                this.activity.handler.sendMessage(message);
                return;
            }
            Toast.makeText(this.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity, this.activity.getString(R.string.get_out_exception), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onQueryFinished(Object result) {
        handleSectionResponse((ResponsePMPGetSection) result);
    }

    @Override
    public void onQueryStart() {
        DialogUtil2.showProgress(this.activity);
    }
}
