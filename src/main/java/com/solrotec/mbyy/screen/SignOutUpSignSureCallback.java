/*
 * Handles the sign confirmation reply, with a progress dialog covering the request. A result code
 * of 0 shows the server's message title and content in the activity's dialog; any other code
 * toasts the server message, and a failed request toasts the network-error string.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSignSure;
import com.solrotec.mbyy.util.DialogUtil2;

class SignOutUpSignSureCallback implements ResponseCallback {
    final SignOutUpActivity activity;

    SignOutUpSignSureCallback(SignOutUpActivity activity) {
        this.activity = activity;
    }

    public void handleSignSureResponse(ResponseSignSure response) {
        DialogUtil2.hideProgress();
        if (response.isSuccess()) {
            // Success is judged here by resultCode == 0, not by isCodeOk as in the query
            // callbacks.
            if (response.resultCode == 0) {
                String title = response.getMessageTitle();
                String content = response.getMessageContent();
                this.activity.showMessageDialog(title, content);
                return;
            }
            Toast.makeText(this.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.neterror), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onQueryFinished(Object result) {
        handleSignSureResponse((ResponseSignSure) result);
    }

    @Override
    public void onQueryStart() {
        DialogUtil2.showProgress(this.activity);
    }
}
