/*
 * Adapts a named custom control event to ActionProcessor, running the stored action name with
 * whatever arguments the control supplies when it fires.
 */
package com.galnovex.uap.um.third;

import android.view.View;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.ActionProcessor;

class SimpleEvent implements OnEventListener {
	private String mMethod = "";

	public SimpleEvent(String method) {
		this.mMethod = method;
	}

	@Override
	public void onEvent(View view, UMEventArgs args) {
		ActionProcessor.execView(view, mMethod, args);
	}
}
