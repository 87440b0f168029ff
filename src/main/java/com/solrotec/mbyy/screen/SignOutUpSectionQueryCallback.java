package com.solrotec.mbyy.screen;

import android.os.Message;
import android.widget.Toast;

import com.solrotec.mbyy.bean.PmpProject;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponsePMPGetSection;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;

/**
 * Handles the section query. On success the projects are not applied here; they are posted to the
 * activity's handler.
 */
class SignOutUpSectionQueryCallback implements ResponseCallback {
    final SignOutUpActivity activity;

    SignOutUpSectionQueryCallback(SignOutUpActivity paramSignOutUpActivity) {
        this.activity = paramSignOutUpActivity;
    }

    public void handleSectionResponse(ResponsePMPGetSection paramResponsePMPGetSection) {
        DialogUtil2.hideProgress();
        // A transport failure or a failed code shows a toast and posts nothing.
        if (paramResponsePMPGetSection.isSuccess()) {
            if (paramResponsePMPGetSection.isCodeOk()) {
                ArrayList<PmpProject> localArrayList = paramResponsePMPGetSection.getProjects();
                // The message comes from this handler, and what 277 routes it to
                // SignOutUpMessageHandler, which also handles a null list.
                Message localMessage = this.activity.handler.obtainMessage();
                localMessage.obj = localArrayList;
                localMessage.what = 277;
                this.activity.handler.sendMessage(localMessage);
                return;
            }
            Toast.makeText(this.activity, paramResponsePMPGetSection.getMessage(), 0).show();
            return;
        }
        Toast.makeText(this.activity, this.activity.getString(2131363346), 0).show();
    }

    @Override
    public void onQueryFinished(Object paramObject) {
        handleSectionResponse((ResponsePMPGetSection) paramObject);
    }

    @Override
    public void onQueryStart() {
        DialogUtil2.showProgress(this.activity);
    }
}
