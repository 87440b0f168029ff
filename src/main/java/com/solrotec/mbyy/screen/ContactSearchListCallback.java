/*
 * Consumes person-search replies for ContactSearchListActivity. For a nonempty result, every
 * PersonBean builds its item view against the activity, and the batch is passed to appendResults.
 * An empty result, a server error or a failed request each call finishRefresh and show a toast.
 * onQueryStart does nothing, so no progress dialog is opened, yet handleSearchPerson still
 * dismisses the shared one first.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.bean.PersonBean;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSearchPerson;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class ContactSearchListCallback implements ResponseCallback
{

    final ContactSearchListActivity activity;

    ContactSearchListCallback(ContactSearchListActivity activity){
    this.activity = activity;
}

    public void handleSearchPerson(ResponseSearchPerson response)
    {
        DialogUtil2.dismissProgress();
        if(response.isResponseOk())
        {
            if(response.code == 0)
            {
                // total takes the server's maximum size, not the length of this page, and a value
                // of 0 or less counts as no match.
                activity.total = response.getMaxSize();
                List persons = new ArrayList();
                if(activity.total > 0)
                {
                    // Each person's item view is initialised before the whole batch goes to
                    // appendResults.
                    for(Iterator iterator =  response.getPersons().iterator(); iterator.hasNext();)
                    {
                        PersonBean pb = (PersonBean) iterator.next();
                        pb.initItemView(activity);
                        persons.add(pb);
                    }

                    // appendResults gets a fresh ArrayList copy, so the local list is not shared
                    // with the activity.
                    activity.appendResults(new ArrayList<PersonBean>(persons));
                } else
                {
                    // finishRefresh is called on every path that does not reach appendResults.
                    activity.finishRefresh();
                    Toast.makeText(activity, activity.getResources().getString(R.string.member_match_fail), Toast.LENGTH_SHORT).show();
                }
            } else
            {
                activity.finishRefresh();
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else
        {
            activity.finishRefresh();
            Toast.makeText(activity, activity.getResources().getString(R.string.neterror), Toast.LENGTH_SHORT).show();
        }
    }

    public void onQueryFinished(Object result)
    {
        handleSearchPerson((ResponseSearchPerson)result);
    }

    public void onQueryStart()
    {
    }
}
