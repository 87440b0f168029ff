/*
 * Positive-button handler of the update dialog that has no later option. It starts UpdateService
 * with the app name extra and then finishes the settings screen.
 */
package com.solrotec.mbyy.screen;

import android.content.DialogInterface;
import android.content.Intent;

import com.solrotec.mbyy.R;

import com.solrotec.version.UpdateService;

class SignSettingUpdateDialogListener implements DialogInterface.OnClickListener{
    final SignSettingVersionQueryCallback owner;

    SignSettingUpdateDialogListener(SignSettingVersionQueryCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only start the download when a valid apk url is known
        if (("".equals(UpdateService.apkUrl)) || (UpdateService.apkUrl == null) || (-1 == UpdateService.apkUrl.indexOf(".apk")))
            return;
        Intent intent = new Intent(this.owner.activity, UpdateService.class);
        intent.putExtra("app_name", this.owner.activity.getResources().getString(R.string.update_app_name));
        this.owner.activity.startService(intent);
        this.owner.activity.finish();
    }
}
