package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseGetLeader;
import com.solrotec.mbyy.util.DialogUtil2;

/**
 * Loads the leader for the sign form. Both failure paths and the missing-leader case only show a
 * toast.
 */
class SignOutUpLeaderQueryCallback implements ResponseCallback {
    final SignOutUpActivity activity;

    SignOutUpLeaderQueryCallback(SignOutUpActivity paramSignOutUpActivity) {
        this.activity = paramSignOutUpActivity;
    }

    public void handleLeaderResponse(ResponseGetLeader paramResponseGetLeader) {
        DialogUtil2.hideProgress();
        if (paramResponseGetLeader.isSuccess()) {
            if (paramResponseGetLeader.isCodeOk()) {
                // The leader's user id goes into imageId and the name into statusText. A success
                // with no leader shows a message and keeps the previous imageId.
                PersonBean localPersonBean = paramResponseGetLeader.getLeader();
                if (localPersonBean != null) {
                    this.activity.imageId = localPersonBean.getUserId();
                    this.activity.statusText.setText(localPersonBean.getName());
                    return;
                }
                Toast.makeText(this.activity, this.activity.getResources().getString(2131363717), 0).show();
                return;
            }
            Toast.makeText(this.activity, paramResponseGetLeader.getMessage(), 0).show();
            return;
        }
        Toast.makeText(this.activity, this.activity.getResources().getString(2131363686), 0).show();
    }

    @Override
    public void onQueryFinished(Object paramObject) {
        handleLeaderResponse((ResponseGetLeader) paramObject);
    }

    @Override
    public void onQueryStart() {
        DialogUtil2.showProgress(this.activity);
    }
}
