/*
 * Reports a ResponseSummerRole test call for DataTestActivity. The progress dialog is closed, then
 * isSuccess false shows a fixed error toast; otherwise isResponseOk selects a fixed pass toast or
 * the server's message.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSummerRole;
import com.solrotec.mbyy.util.DialogUtil2;

class DataTestSummerRoleCallback implements ResponseCallback
{

    final DataTestActivity activity;

    DataTestSummerRoleCallback(DataTestActivity activity){
    this.activity = activity;
}

    public void handleRole(ResponseSummerRole response)
    {
        DialogUtil2.dismissProgress();
        if(response.isSuccess())
        {
            if(response.isResponseOk())
                Toast.makeText(activity, "\u6D4B\u8BD5\u901A\u8FC7", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        } else
        {
            Toast.makeText(activity, "\u83B7\u53D6\u4EBA\u5458\u8EAB\u4EFD\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * onQueryFinished casts the raw result to ResponseSummerRole, so the request paired with this
     * callback must yield that type.
     */
    public void onQueryFinished(Object result)
    {
        handleRole((ResponseSummerRole)result);
    }

    public void onQueryStart()
    {
        DialogUtil2.showProgress(activity);
    }
}
