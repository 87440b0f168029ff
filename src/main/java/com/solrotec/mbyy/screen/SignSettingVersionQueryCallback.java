package com.solrotec.mbyy.screen;

import android.app.AlertDialog;
import android.widget.Toast;

import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.account.AppConfig;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseVersion;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.version.UpdateService;

/**
 * Handles the version query. On resultCode 0 it compares the installed version with the server's.
 */
class SignSettingVersionQueryCallback implements ResponseCallback {
    final SignSettingActivity activity;

    SignSettingVersionQueryCallback(SignSettingActivity paramSignSettingActivity) {
        this.activity = paramSignSettingActivity;
    }

    public void checkForUpdate() {
        AppConfig localAppConfig = AppConfig.getInstance();
        String str1 = localAppConfig.getDeviceId();
        String str2 = localAppConfig.getServerUrl();
        // The token is set before any dialog, so UpdateService already has it when a button starts
        // the download.
        UpdateService.setAccessToken(localAppConfig.getToken());
        // With installed 12 and sequence 13 a dialog appears; with 13 and 13 the up-to-date toast
        // is shown.
        if (MobileApp.getAppInstance().getVersionCode() < localAppConfig.getSequence()) {
            // When isEnabled is true the dialog has only the update button. Otherwise it also has
            // a negative button backed by SignSettingUpdateLaterListener.
            if (localAppConfig.isEnabled()) {
                AlertDialog.Builder localBuilder2 = new AlertDialog.Builder(this.activity);
                localBuilder2.setTitle(this.activity.getResources().getString(2131363692) + str2);
                localBuilder2.setMessage(str1 + "\uff0c" + localAppConfig.getLanguage() + this.activity.getString(2131364587));
                localBuilder2.setPositiveButton(2131362894, new SignSettingUpdateDialogListener(this));
                localBuilder2.create().show();
                return;
            }
            AlertDialog.Builder localBuilder1 = new AlertDialog.Builder(this.activity);
            localBuilder1.setTitle(this.activity.getResources().getString(2131363692) + str2).setMessage(str1).setPositiveButton(2131362894, new SignSettingOptionalUpdateListener(this)).setNegativeButton(this.activity.getString(2131363037), new SignSettingUpdateLaterListener(this));
            localBuilder1.create().show();
            return;
        }
        Toast.makeText(this.activity, this.activity.getResources().getString(2131363413), 1).show();
    }

    public void handleVersionResponse(ResponseVersion paramResponseVersion) {
        // The progress dialog is hidden before any toast or dialog appears.
        DialogUtil2.hideProgress();
        if (paramResponseVersion.isSuccess()) {
            if (paramResponseVersion.resultCode == 0) {
                checkForUpdate();
                return;
            }
            Toast.makeText(this.activity, paramResponseVersion.getMessage(), 0).show();
            return;
        }
        Toast.makeText(this.activity, this.activity.getResources().getString(2131363686), 0).show();
    }

    @Override
    public void onQueryFinished(Object paramObject) {
        handleVersionResponse((ResponseVersion) paramObject);
    }

    @Override
    public void onQueryStart() {
        DialogUtil2.showProgress(this.activity);
    }
}
