/*
 * Fills ContactListSelectActivity with contacts from a ResponseContacts reply and shows them; a
 * nonzero code toasts the server message instead.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseContacts;
import com.solrotec.mbyy.util.DialogUtil2;

 class ContactListSelectCallback implements ResponseCallback
{

    final ContactListSelectActivity activity;
    
    ContactListSelectCallback(ContactListSelectActivity activity){
        this.activity = activity;
    }

    public void handleContacts(ResponseContacts response)
    {
        // When isResponseOk is false, no message is shown; only the progress dialog opened in
        // onQueryStart is dismissed below.
        if(response.isResponseOk())
        {
            if(response.code == 0)
            {
                // The activity's contacts reference is replaced, not merged, before showContacts
                // redraws.
                activity.contacts = response.getContacts();
                activity.showContacts();
            } else
            {
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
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
