/*
 * Toasts the outcome of a group-exit test call for DataTestActivity: a fixed pass message only
 * when both isResponseOk and isSuccess hold, and a fixed failure message otherwise. onQueryStart
 * opens the progress dialog, and the handler closes it first.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSummerGroupExit;
import com.solrotec.mbyy.util.DialogUtil2;

class DataTestGroupExitCallback implements ResponseCallback
{

    final DataTestActivity activity;

    DataTestGroupExitCallback(DataTestActivity activity){
    this.activity = activity;
}

    public void handleGroupExit(ResponseSummerGroupExit response)
    {
        DialogUtil2.dismissProgress();
        // The server's own message is not shown in either case.
        if(response.isResponseOk() && response.isSuccess())
            Toast.makeText(activity, "\u6D4B\u8BD5\u901A\u8FC7", Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(activity, "\u9000\u51FA\u7FA4\u5F02\u5E38", Toast.LENGTH_SHORT).show();
    }

    public void onQueryFinished(Object result)
    {
        handleGroupExit((ResponseSummerGroupExit)result);
    }

    public void onQueryStart()
    {
        DialogUtil2.showProgress(activity);
    }
}
