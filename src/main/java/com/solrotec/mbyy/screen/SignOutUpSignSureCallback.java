package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSignSure;
import com.solrotec.mbyy.util.DialogUtil2;

/**
 * Handles the submit result. Only resultCode 0 shows the server's title and content in a dialog;
 * any other code shows its message as a toast.
 */
class SignOutUpSignSureCallback implements ResponseCallback {
    final SignOutUpActivity activity;

    SignOutUpSignSureCallback(SignOutUpActivity paramSignOutUpActivity) {
        this.activity = paramSignOutUpActivity;
    }

    public void handleSignSureResponse(ResponseSignSure paramResponseSignSure) {
        DialogUtil2.hideProgress();
        if (paramResponseSignSure.isSuccess()) {
            if (paramResponseSignSure.resultCode == 0) {
                String str1 = paramResponseSignSure.getMessageTitle();
                String str2 = paramResponseSignSure.getMessageContent();
                this.activity.showMessageDialog(str1, str2);
                return;
            }
            Toast.makeText(this.activity, paramResponseSignSure.getMessage(), 0).show();
            return;
        }
        // A transport failure shows a fixed string instead.
        Toast.makeText(this.activity, this.activity.getResources().getString(2131363686), 0).show();
    }

    @Override
    public void onQueryFinished(Object paramObject) {
        handleSignSureResponse((ResponseSignSure) paramObject);
    }

    @Override
    public void onQueryStart() {
        DialogUtil2.showProgress(this.activity);
    }
}
