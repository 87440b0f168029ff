/*
 * Handles the version check from the settings screen, with a progress dialog covering the query. A
 * result code of 0 runs checkForUpdate, which compares the installed version code with a sequence
 * value from AppConfig. When the app is older, it shows one of two update dialogs, chosen by
 * config.isEnabled(): one with only an update button, or one that also offers to update later.
 * Otherwise it reports that the app is already the latest version.
 */
package com.solrotec.mbyy.screen;

import android.app.AlertDialog;
import android.widget.Toast;

import com.solrotec.mbyy.MobileApp;
import com.solrotec.mbyy.R;
import com.solrotec.mbyy.account.AppConfig;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseVersion;
import com.solrotec.mbyy.util.DialogUtil2;
import com.solrotec.version.UpdateService;

class SignSettingVersionQueryCallback implements ResponseCallback {
    final SignSettingActivity activity;

    SignSettingVersionQueryCallback(SignSettingActivity activity) {
        this.activity = activity;
    }

    public void checkForUpdate() {
        AppConfig config = AppConfig.getInstance();
        String content = config.getDeviceId();
        String url = config.getServerUrl();
        // The token is handed to UpdateService before any dialog, so it is set even when no update
        // follows.
        UpdateService.setAccessToken(config.getToken());
        // For example, version code 5 with sequence 6 offers an update, while 6 with 6 shows the
        // latest-version toast.
        if (MobileApp.getAppInstance().getVersionCode() < config.getSequence()) {
            if (config.isEnabled()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                builder.setTitle(this.activity.getResources().getString(R.string.new_version) + url);
                builder.setMessage(content + "\uff0c" + config.getLanguage() + this.activity.getString(R.string.version_update_tip));
                builder.setPositiveButton(R.string.update_now, new SignSettingUpdateDialogListener(this));
                builder.create().show();
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
            builder.setTitle(this.activity.getResources().getString(R.string.new_version) + url).setMessage(content).setPositiveButton(R.string.update_now, new SignSettingOptionalUpdateListener(this)).setNegativeButton(this.activity.getString(R.string.update_later), new SignSettingUpdateLaterListener(this));
            builder.create().show();
            return;
        }
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.is_latest_version), Toast.LENGTH_LONG).show();
    }

    public void handleVersionResponse(ResponseVersion response) {
        DialogUtil2.hideProgress();
        if (response.isSuccess()) {
            if (response.resultCode == 0) {
                checkForUpdate();
                return;
            }
            Toast.makeText(this.activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this.activity, this.activity.getResources().getString(R.string.neterror), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onQueryFinished(Object result) {
        handleVersionResponse((ResponseVersion) result);
    }

    @Override
    public void onQueryStart() {
        DialogUtil2.showProgress(this.activity);
    }
}
