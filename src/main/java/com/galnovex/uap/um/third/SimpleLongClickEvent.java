/*
 * Runs the stored action on a long click and reports it consumed, so Android does not follow it
 * with a normal click.
 */
package com.galnovex.uap.um.third;

import android.view.View;

import com.galnovex.uap.um.core.ActionProcessor;

class SimpleLongClickEvent implements View.OnLongClickListener {
	private String mMethod = "";

	public SimpleLongClickEvent(String method) {
		this.mMethod = method;
	}

	@Override
	public boolean onLongClick(View view) {
		ActionProcessor.execView(view, mMethod);
		return true;
	}
}
