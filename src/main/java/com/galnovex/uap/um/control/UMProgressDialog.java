package com.galnovex.uap.um.control;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The spinner shown while a page waits. The text set through "value" is the one every spinner
 * shows afterwards.
 */
public class UMProgressDialog extends ProgressDialog {
	private static UMProgressDialog sInstance;
	private static String sText = "";
	private static Context sContext;

	public UMProgressDialog(Context context) {
		super(context);
		setCancelable(false);
		setMessage(sText);
	}

	public static synchronized UMProgressDialog getInstance(Context context) {
		if (sInstance == null || sContext != context) {
			sInstance = new UMProgressDialog(context);
			sContext = context;
		}
		return sInstance;
	}

	public void setProperty(String name, String value) {
		if ("value".equalsIgnoreCase(name)) {
			sText = value;
			setMessage(value);
		}
	}

	@Override
	public void show() {
		setMessage(sText);
		super.show();
	}
}
