/*
 * Tests the sign-type list request for DataTestActivity and reports the result by toast. isSuccess
 * false gives a fixed error message; otherwise isResponseOk true gives a fixed pass message, and
 * false gives the server's message.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponsePMPGetSignTypeList;
import com.solrotec.mbyy.util.DialogUtil2;

class DataTestPmpSignTypeCallback implements ResponseCallback
{

    final DataTestActivity activity;

    DataTestPmpSignTypeCallback(DataTestActivity activity){
    this.activity = activity;
}

    /**
     * Same nesting as DataTestGroupDetailCallback, with isSuccess as the outer check and the
     * progress dialog closed first on every path.
     */
    public void handleSignTypeList(ResponsePMPGetSignTypeList response)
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
            Toast.makeText(activity, "\u83B7\u53D6\u5916\u52E4PMP\u7B7E\u5230\u7C7B\u578B\u5217\u8868\u5F02\u5E38", Toast.LENGTH_SHORT).show();
        }
    }

    public void onQueryFinished(Object result)
    {
        handleSignTypeList((ResponsePMPGetSignTypeList)result);
    }

    public void onQueryStart()
    {
        DialogUtil2.showProgress(activity);
    }
}
