/*
 * Loads ContactListActivity's contacts. On a successful reply it stores the list, saves each
 * person through saveContact and asks contactCache to fetch any head image. On every path it then
 * dismisses the progress dialog and calls showContacts, so the list is redrawn even after an
 * error.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseContacts;
import com.solrotec.mbyy.util.DialogUtil2;

class ContactListCallback implements ResponseCallback
{

    final ContactListActivity activity;

    ContactListCallback(ContactListActivity activity){
     this.activity = activity;
    }

    public void handleContacts(ResponseContacts response)
    {
        if(response.isResponseOk())
        {
            if(response.code == 0)
            {
                activity.contacts = response.getContacts();
                // Contacts are handled in list order; a person without a head URL is saved, but no
                // image load is requested for them.
                for(int i = 0; i < activity.contacts.size(); i++)
                {
                    PersonBean person = activity.contacts.get(i);
                    activity.saveContact(person);
                    if(person.hasHeadUrl())
                        activity.contactCache.loadImage(person.getHeadUrl(), null, false);
                }
                activity.contacts = response.getContacts();
            } else
            {
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else
        {
            Toast.makeText(activity, activity.getResources().getString(R.string.neterror), Toast.LENGTH_SHORT).show();
        }
            DialogUtil2.dismissProgress();
        // showContacts also runs after failures, displaying whatever contacts list the activity
        // already held.
        activity.showContacts();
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
