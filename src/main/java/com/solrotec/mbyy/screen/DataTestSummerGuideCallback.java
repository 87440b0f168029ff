/*
 * Reports a guide-out test call for DataTestActivity by toast after the progress dialog is closed.
 * isResponseOk false gives a fixed error message; on a good response, isSuccess selects a fixed
 * pass message or the server's message.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.http.ResponseCallback;
import com.solrotec.mbyy.http.response.ResponseSummerGuideOut;
import com.solrotec.mbyy.util.DialogUtil2;

class DataTestSummerGuideCallback implements ResponseCallback
{

    final DataTestActivity activity;

    DataTestSummerGuideCallback(DataTestActivity activity){
        this.activity = activity;
    }

    public void handleGuideOut(ResponseSummerGuideOut response)
    {
        DialogUtil2.dismissProgress();
        // Here isResponseOk is the outer check and isSuccess the inner one, unlike the detail,
        // role and sign-type callbacks.
        if(response.isResponseOk())
        {
            if(response.isSuccess())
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
        handleGuideOut((ResponseSummerGuideOut)result);
    }

    public void onQueryStart()
    {
        DialogUtil2.showProgress(activity);
    }
}
