package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseRCGetShare;
import com.solrotec.mbyy.util.DialogUtil2;

import java.util.ArrayList;
import java.util.List;

class ChooseShareMeCallback implements ResponseCallback
{

    final ChooseShareMeActivity activity;

    ChooseShareMeCallback(ChooseShareMeActivity chooseShareMeActivity){
    this.activity = chooseShareMeActivity;
    }

    public void handleShare(ResponseRCGetShare rcshare)
    {
        // Closed first, so the dialog from onQueryStart goes away on every outcome.
        DialogUtil2.dismissProgress();
        if(rcshare.isResponseOk())
        {
            if(rcshare.code == 0)
            {
                // Replaces persons with whatever the response holds, without the count check the
                // search callback makes.
                ArrayList list = rcshare.getPersons();
                activity.persons = list;
                activity.showPersons();
            } else
            {
                Toast.makeText(activity, rcshare.getMessage(), 0).show();
            }
        } else
        {
            Toast.makeText(activity, activity.getResources().getString(0x7f0a0766), 0).show();
        }
    }

    public void onQueryFinished(Object obj)
    {
        handleShare((ResponseRCGetShare)obj);
    }

    public void onQueryStart()
    {
        DialogUtil2.showProgress(activity);
    }
}
