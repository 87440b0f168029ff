/*
 * Handles the contact-list reply for ChooseRCActivity. onQueryStart opens the progress dialog, and
 * onQueryFinished casts the result to ResponseContacts and routes it by the activity's currentTab:
 * tab 5 stores the contacts as groupSelection, tab 1 stores them as friendSelection, and either
 * case then refreshes the list.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseContacts;
import com.solrotec.mbyy.util.DialogUtil2;

class ChooseRCContactsCallback implements ResponseCallback
{

    final ChooseRCActivity activity;

    ChooseRCContactsCallback(ChooseRCActivity activity){
    this.activity = activity;
}
    public void handleContacts(ResponseContacts response)
    {
        // A null response takes the same branch as a failed request and shows the network-error
        // text.
        if(response != null && response.isResponseOk())
        {
            if(response.code == 0)
            {
                // Any other tab value drops the contacts without a refresh, but the dialog is
                // still dismissed below.
                if(activity.currentTab == 5)
                {
                    activity.groupSelection = response.getContacts();
                    activity.refreshTabList();
                } else if(activity.currentTab == 1)
                {
                    activity.friendSelection = response.getContacts();
                    activity.refreshTabList();
                }
            } else
            {
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else
        {
            Toast.makeText(activity, activity.getResources().getString(R.string.neterror), Toast.LENGTH_SHORT).show();
        }
            DialogUtil2.dismissProgress();
    }

    public void onQueryFinished(Object result)
    {
        handleContacts((ResponseContacts)result);
    }

    public void onQueryStart()
    {
        DialogUtil2.showProgress(activity);
    }
}
