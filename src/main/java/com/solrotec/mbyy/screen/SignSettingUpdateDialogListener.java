package com.solrotec.mbyy.screen;

import android.content.DialogInterface;
import android.content.Intent;

import com.solrotec.version.UpdateService;

class SignSettingUpdateDialogListener implements DialogInterface.OnClickListener{
    final SignSettingVersionQueryCallback owner;

    SignSettingUpdateDialogListener(SignSettingVersionQueryCallback paramSignSettingVersionQueryCallback) {
        this.owner = paramSignSettingVersionQueryCallback;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // Only start the download when a valid apk url is known
        if (("".equals(UpdateService.apkUrl)) || (UpdateService.apkUrl == null) || (-1 == UpdateService.apkUrl.indexOf(".apk")))
            return;
        // Reaching here means the url is non-null and contains ".apk". "x.zip" returns and "x.apk"
        // starts the service. The screen finishes right after the service is started.
        Intent localIntent = new Intent(this.owner.activity, UpdateService.class);
        localIntent.putExtra("app_name", this.owner.activity.getResources().getString(2131362859));
        this.owner.activity.startService(localIntent);
        this.owner.activity.finish();
    }
}
