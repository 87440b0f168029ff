package com.galnovex.uap.um.activity;

import android.content.Context;

import com.galnovex.uap.um.core.UAPExceptionHandler;

/**
 * Installs the framework's uncaught-exception handler once per process.
 */
public class CrashHandler {
	private static CrashHandler instance = null;
	private Context mContext = null;

	public static synchronized CrashHandler getInstance() {
		if (instance == null)
			instance = new CrashHandler();
		return instance;
	}

	public void init(Context ctx) {
		if (mContext == null)
			Thread.setDefaultUncaughtExceptionHandler(new UAPExceptionHandler());
		mContext = ctx;
	}
}
