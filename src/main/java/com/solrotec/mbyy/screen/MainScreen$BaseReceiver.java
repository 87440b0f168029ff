package com.solrotec.mbyy.screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galnovex.sns.im.util.CommonConstants;

/**
 * On a CONNECTION_CONFLICT broadcast it shows the screen's conflict dialog, unless it is missing
 * or already showing. Other actions are ignored.
 */
public class MainScreen$BaseReceiver extends BroadcastReceiver
{

    public MainScreen$BaseReceiver(MainScreen mainScreen)
    {
        screen = mainScreen;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if(!CommonConstants.CONNECTION_CONFLICT.equals(action))
            return;
        if(screen.conflictDialog != null && !screen.conflictDialog.isShowing())
            screen.conflictDialog.show();
    }

    final MainScreen screen;
}
