/*
 * Passes reload results to AccountActivity: QUERY_USER_SUCCESS makes it rebind every profile item,
 * and other message codes are ignored.
 */
package com.solrotec.mbyy.im.activity;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class AccountHandler extends Handler{
	private WeakReference<AccountActivity> refActivity;

	AccountHandler(AccountActivity activity) {
	   refActivity = new WeakReference<AccountActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
	    super.handleMessage(msg);

	    // Because the reference is weak, the activity can be garbage-collected, and messages that
	    // arrive after that are dropped.
	    AccountActivity activity = refActivity.get();
	    if (activity == null) {
	        return;
	    }
	    switch (msg.what) {
	    case AccountActivity.QUERY_USER_SUCCESS:
	    	activity.bindFuncView();
	    	break;
	    default:
	       break;
	    }
	}
}
