/*
 * Logs the message of an uncaught exception, then passes the exception on to whichever handler was
 * the default when this object was constructed.
 */
package com.galnovex.uap.um.core;

import android.util.Log;

public class UAPExceptionHandler implements Thread.UncaughtExceptionHandler {
	private static final String TAG = "UAPExceptionHandler";

	private Thread.UncaughtExceptionHandler mDefaultUEH;
	public UAPExceptionHandler() {
		// Must be captured before this instance is installed as the default, or it would delegate
		// to itself.
		mDefaultUEH = Thread.getDefaultUncaughtExceptionHandler();
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, String.valueOf(ex.getMessage()));
		mDefaultUEH.uncaughtException(thread, ex);
	}

}
