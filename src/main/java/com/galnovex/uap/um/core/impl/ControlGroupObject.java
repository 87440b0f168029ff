/*
 * Wraps a ViewGroup as a control that can also hold child views, forwarding add, lookup and
 * removal straight to it; subclasses supply setup and init.
 */
package com.galnovex.uap.um.core.impl;

import android.view.View;
import android.view.ViewGroup;

import com.galnovex.uap.um.core.agent.ControlGroupAgent;

/**
 * @ClassName: ControlGroupObject 
 */
public abstract class ControlGroupObject extends ControlObject implements
		ControlGroupAgent {	

	private ViewGroup mGroup = null;
	public ControlGroupObject(ViewGroup control) {
		super(control);
		// Kept separately from the base class's View so the group calls need no cast.
		mGroup = control;
	}


	@Override
	public void addView(View view) {
		mGroup.addView(view);
	}

	@Override
	public View findViewById(int resid) {
		return mGroup.findViewById(resid);
	}

	@Override
	public ViewGroup getViewGroup() {
		return mGroup;
	}

	@Override
	public void removeView(int resid) {
		View view = findViewById(resid);
		mGroup.removeView(view);
	}
	
	public abstract void setup() ;
	public abstract void init();
}
