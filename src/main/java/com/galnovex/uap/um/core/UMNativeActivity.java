/*
 * A UMActivity that does nothing in onInit and returns null for its name space, controller name
 * and context name.
 */
package com.galnovex.uap.um.core;

import android.os.Bundle;

public class UMNativeActivity extends UMActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onInit(Bundle savedInstanceState) {
		
	}

	@Override
	public String getNameSpace() {
		return null;
	}

	@Override
	public String getControllerName() {
		return null;
	}

	@Override
	public String getContextName() {
		return null;
	}

}
