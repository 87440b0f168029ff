/*
 * Forwards each click to ActionProcessor.execView with the action name and extra arguments fixed
 * at construction; the arguments may be null.
 */
package com.galnovex.uap.um.third;

import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.ActionProcessor;

class SimpleClickEvent implements View.OnClickListener {
	private String mMethod = "";
	private UMEventArgs args = null;

	public SimpleClickEvent(String value, UMEventArgs args) {
		this.mMethod = value;
		this.args = args;
	}

	@Override
	public void onClick(View view) {
		ActionProcessor.execView(view, mMethod, args);
	}
}
