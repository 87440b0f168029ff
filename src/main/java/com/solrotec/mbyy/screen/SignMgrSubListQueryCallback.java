package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseGetSubList;
import com.solrotec.mbyy.util.DialogUtil2;

/**
 * Handles the subordinate list query. A progress dialog spans the request and is hidden before any
 * result is shown.
 */
class SignMgrSubListQueryCallback implements ResponseCallback {
    final SignMgrSelectActivity activity;

    SignMgrSubListQueryCallback(SignMgrSelectActivity paramSignMgrSelectActivity) {
        this.activity = paramSignMgrSelectActivity;
    }

    public void handleSubListResponse(ResponseGetSubList paramResponseGetSubList) {
        DialogUtil2.hideProgress();
        // A transport failure shows a fixed string and a failed code shows the server's message.
        // Only an ok code replaces persons and opens the picker.
        if (paramResponseGetSubList.isSuccess()) {
            if (paramResponseGetSubList.isCodeOk()) {
                this.activity.persons = paramResponseGetSubList.getSubList();
                this.activity.showPersonPicker();
                return;
            }
            Toast.makeText(this.activity, paramResponseGetSubList.getMessage(), 0).show();
            return;
        }
        Toast.makeText(this.activity, this.activity.getResources().getString(2131363686), 0).show();
    }

    @Override
    public void onQueryFinished(Object paramObject) {
        handleSubListResponse((ResponseGetSubList) paramObject);
    }

    @Override
    public void onQueryStart() {
        DialogUtil2.showProgress(this.activity);
    }
}
