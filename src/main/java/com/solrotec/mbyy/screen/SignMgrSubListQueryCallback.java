/*
 * Handles the subordinate-list query. A progress dialog is shown on start and hidden on finish. On
 * success with an ok code, the returned list replaces the activity's persons and the person picker
 * opens. A server error shows the response message, and a failed request shows the network-error
 * string.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseGetSubList;
import com.solrotec.mbyy.util.DialogUtil2;

class SignMgrSubListQueryCallback implements ResponseCallback {
    final SignMgrSelectActivity activity;

    SignMgrSubListQueryCallback(SignMgrSelectActivity activity) {
        this.activity = activity;
    }

    public void handleSubListResponse(ResponseGetSubList response) {
        DialogUtil2.hideProgress();
        if (response.isSuccess()) {
            if (response.isCodeOk()) {
                // Assigned before the picker opens, since the picker's click listener reads
                // persons by position.
                this.activity.persons = response.getSubList();
                this.activity.showPersonPicker();
                return;
            }
            Toast.makeText(this.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.neterror), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onQueryFinished(Object result) {
        handleSubListResponse((ResponseGetSubList) result);
    }

    @Override
    public void onQueryStart() {
        DialogUtil2.showProgress(this.activity);
    }
}
