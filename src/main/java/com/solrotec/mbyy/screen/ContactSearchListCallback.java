package com.solrotec.mbyy.screen;

import android.widget.Toast;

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

    ContactSearchListCallback(ContactSearchListActivity contactSearchListActivity){
    this.activity = contactSearchListActivity;
}

    public void handleSearchPerson(ResponseSearchPerson rspersons)
    {
        // onQueryStart shows no dialog. This dismiss still runs first on every path.
        DialogUtil2.dismissProgress();
        if(rspersons.isResponseOk())
        {
            if(rspersons.code == 0)
            {
                activity.total = rspersons.getMaxSize();
                List persons = new ArrayList();
                if(activity.total > 0)
                {
                    // Each person's item view is initialised before the whole batch goes to
                    // appendResults.
                    for(Iterator iterator =  rspersons.getPersons().iterator(); iterator.hasNext();)
                    {
                        PersonBean pb = (PersonBean) iterator.next();
                        pb.initItemView(activity);
                        persons.add(pb);
                    }

                    activity.appendResults(new ArrayList<PersonBean>(persons));
                } else
                {
                    // finishRefresh is called on every path that does not reach appendResults.
                    activity.finishRefresh();
                    Toast.makeText(activity, activity.getResources().getString(0x7f0a0709), 0).show();
                }
            } else
            {
                activity.finishRefresh();
                Toast.makeText(activity, rspersons.getMessage(), 0).show();
            }
        } else
        {
            activity.finishRefresh();
            Toast.makeText(activity, activity.getResources().getString(0x7f0a0766), 0).show();
        }
    }

    public void onQueryFinished(Object obj)
    {
        handleSearchPerson((ResponseSearchPerson)obj);
    }

    public void onQueryStart()
    {
    }
}
