/*
 * Handles the leader lookup for the sign screen, with a progress dialog covering the query. On
 * success with an ok code, the returned leader's user id is stored in the activity's imageId and
 * the leader's name is shown in statusText. A missing leader, a server error and a failed request
 * each end in a different toast: the not-found string, the server message, or the network-error
 * string.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseGetLeader;
import com.solrotec.mbyy.util.DialogUtil2;

class SignOutUpLeaderQueryCallback implements ResponseCallback {
    final SignOutUpActivity activity;

    SignOutUpLeaderQueryCallback(SignOutUpActivity activity) {
        this.activity = activity;
    }

    public void handleLeaderResponse(ResponseGetLeader response) {
        DialogUtil2.hideProgress();
        if (response.isSuccess()) {
            if (response.isCodeOk()) {
                PersonBean leader = response.getLeader();
                // An ok reply with no leader leaves imageId and statusText unchanged.
                if (leader != null) {
                    this.activity.imageId = leader.getUserId();
                    this.activity.statusText.setText(leader.getName());
                    return;
                }
                Toast.makeText(this.activity, this.activity.getResources().getString(R.string.not_found_leader), Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.neterror), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onQueryFinished(Object result) {
        handleLeaderResponse((ResponseGetLeader) result);
    }

    @Override
    public void onQueryStart() {
        DialogUtil2.showProgress(this.activity);
    }
}
