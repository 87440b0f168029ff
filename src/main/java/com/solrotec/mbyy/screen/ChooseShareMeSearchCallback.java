/*
 * Handles person-search replies for ChooseShareMeActivity. After it closes the progress dialog
 * opened by onQueryStart, a good reply with code 0 stores the server's maximum size in totalCount;
 * when that size is positive, it replaces persons and redraws them.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.R;
import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSearchPerson;
import com.solrotec.mbyy.util.DialogUtil2;

class ChooseShareMeSearchCallback implements ResponseCallback
{

    final ChooseShareMeActivity activity;

    ChooseShareMeSearchCallback(ChooseShareMeActivity activity){
    this.activity = activity;
    }

    public  void handleSearchPerson(ResponseSearchPerson response){
        DialogUtil2.dismissProgress();
        if(response.isResponseOk()){
            if(response.code == 0){
                activity.totalCount = response.getMaxSize();
                // A totalCount of 0 or less keeps the previous persons list on screen and only
                // shows the no-match text.
                if(activity.totalCount > 0){
                    activity.persons = response.getPersons();
                    activity.showPersons();
                }else
                {
                    Toast.makeText(activity, activity.getResources().getString(R.string.member_match_fail), Toast.LENGTH_SHORT).show();
                }
            }else
            {
                // A nonzero code shows the server's message and leaves totalCount unchanged.
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }else
        {
            Toast.makeText(activity, activity.getResources().getString(R.string.neterror), Toast.LENGTH_SHORT).show();
        }
    
    }

    public void onQueryFinished(Object result){
        handleSearchPerson((ResponseSearchPerson)result);
    }

    public void onQueryStart()
    {
        DialogUtil2.showProgress(activity);
    }
}
