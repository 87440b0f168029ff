package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseContacts;
import com.solrotec.mbyy.util.DialogUtil2;

class ChooseRCContactsCallback implements ResponseCallback
{

    final ChooseRCActivity activity;

    ChooseRCContactsCallback(ChooseRCActivity chooseRcactivity){
    this.activity = chooseRcactivity;
}
    public void handleContacts(ResponseContacts rcontacts)
    {
        // A response that is not OK shows a fixed resource string. An OK response with a nonzero
        // code shows the server's message.
        if(rcontacts != null && rcontacts.isResponseOk())
        {
            if(rcontacts.code == 0)
            {
                // Only tabs 5 and 1 store the contacts. On any other tab a successful response is
                // dropped.
                if(activity.currentTab == 5)
                {
                    activity.groupSelection = rcontacts.getContacts();
                    activity.refreshTabList();
                } else if(activity.currentTab == 1)
                {
                    activity.friendSelection = rcontacts.getContacts();
                    activity.refreshTabList();
                }
            } else
            {
                Toast.makeText(activity, rcontacts.getMessage(), 0).show();
            }
        } else
        {
            Toast.makeText(activity, activity.getResources().getString(0x7f0a0766), 0).show();
        }
            // Runs on every path, so the dialog from onQueryStart always closes.
            DialogUtil2.dismissProgress();
    }

    public void onQueryFinished(Object obj)
    {
        handleContacts((ResponseContacts)obj);
    }

    public void onQueryStart()
    {
        DialogUtil2.showProgress(activity);
    }
}
