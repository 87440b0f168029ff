/*
 * Reports a group-detail test call for DataTestActivity as a toast. After the progress dialog is
 * dismissed, isSuccess is checked first, then isResponseOk picks between a fixed pass message and
 * the server's message; when isSuccess fails, a separate fixed message is shown.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSummerGroupDetail;
import com.solrotec.mbyy.util.DialogUtil2;

class DataTestGroupDetailCallback implements ResponseCallback
{

    final DataTestActivity activity;

    DataTestGroupDetailCallback(DataTestActivity activity){
    this.activity = activity;
}

    public void handleGroupDetail(ResponseSummerGroupDetail response)
    {
        DialogUtil2.dismissProgress();
        // The checks nest isSuccess outside isResponseOk, the reverse of
        // DataTestSummerGuideCallback.
        if(response.isSuccess())
        {
            if(response.isResponseOk())
                Toast.makeText(activity, "\u6D4B\u8BD5\u901A\u8FC7", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
        } else
        {
            Toast.makeText(activity, "\u8054\u7EDC\u5458\u8BF7\u5047\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        }
    }

    public void onQueryFinished(Object result)
    {
        handleGroupDetail((ResponseSummerGroupDetail)result);
    }

    public void onQueryStart()
    {
        DialogUtil2.showProgress(activity);
    }
}
