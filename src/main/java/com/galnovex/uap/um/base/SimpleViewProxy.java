/*
 * View proxy that opens whichever Activity class was last passed to setViewClass; it reports no
 * id.
 */
package com.galnovex.uap.um.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class SimpleViewProxy implements IViewProxy {
	private Context context = null;
	private Class<?> mClass = null;

	public SimpleViewProxy(Context context) {
		this.context = context;
	}

	@Override
	public String getId() {
		return null;
	}

	@Override
	public Class<?> getViewClass() {
		return mClass;
	}

	@Override
	public void open(Activity activity) {
		Intent intent = new Intent(context, mClass);
		activity.startActivity(intent);

	}

	@Override
	public void setViewClass(Class<?> versionClass) {
		this.mClass = versionClass;
	}
}
