/*
 * Receives the share-list reply for ChooseShareMeActivity. On success it replaces the activity's
 * persons list and redraws it; otherwise it toasts the server message or the network-error text.
 * onQueryStart shows the shared progress dialog, and handleShare closes it first.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseRCGetShare;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;
import java.util.List;

class ChooseShareMeCallback implements ResponseCallback
{

    final ChooseShareMeActivity activity;

    ChooseShareMeCallback(ChooseShareMeActivity activity){
    this.activity = activity;
    }

    public void handleShare(ResponseRCGetShare response)
    {
        DialogUtil2.dismissProgress();
        // isResponseOk must hold, or the network-error text appears; after that, code 0 selects
        // success and any other code shows the server's message.
        if(response.isResponseOk())
        {
            if(response.code == 0)
            {
                ArrayList list = response.getPersons();
                activity.persons = list;
                activity.showPersons();
            } else
            {
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else
        {
            Toast.makeText(activity, activity.getResources().getString(R.string.neterror), Toast.LENGTH_SHORT).show();
        }
    }

    public void onQueryFinished(Object result)
    {
        handleShare((ResponseRCGetShare)result);
    }

    public void onQueryStart()
    {
        DialogUtil2.showProgress(activity);
    }
}
