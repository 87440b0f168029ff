package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSearchPerson;
import com.solrotec.mbyy.util.DialogUtil2;

class ChooseShareMeSearchCallback implements ResponseCallback
{

    final ChooseShareMeActivity activity;

    ChooseShareMeSearchCallback(ChooseShareMeActivity chooseShareMeActivity){
    this.activity = chooseShareMeActivity;
    }

    public  void handleSearchPerson(ResponseSearchPerson rspersons){
        // Dismissed before any branch, so every outcome closes the dialog from onQueryStart.
        DialogUtil2.dismissProgress();
        if(rspersons.isResponseOk()){
            if(rspersons.code == 0){
                // totalCount is stored even when it is zero. In that case persons keeps its
                // previous list and only a toast appears.
                activity.totalCount = rspersons.getMaxSize();
                if(activity.totalCount > 0){
                    activity.persons = rspersons.getPersons();
                    activity.showPersons();
                }else
                {
                    Toast.makeText(activity, activity.getResources().getString(0x7f0a0709), 0).show();
                }
            }else
            {
                Toast.makeText(activity, rspersons.getMessage(), 0).show();
            }
        }else
        {
            Toast.makeText(activity, activity.getResources().getString(0x7f0a0766), 0).show();
        }
    
    }

    public void onQueryFinished(Object obj){
        handleSearchPerson((ResponseSearchPerson)obj);
    }

    public void onQueryStart()
    {
        DialogUtil2.showProgress(activity);
    }
}
