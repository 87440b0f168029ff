/*
 * Builds a page control around a new LinearLayout made from the agent's activity, and finds child
 * views by names registered against their ids.
 */
package com.galnovex.uap.um.core.impl;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.galnovex.uap.um.core.agent.ActivityAgent;
import com.galnovex.uap.um.core.agent.PageAgent;

import java.util.HashMap;

/**
 * 
 * @ClassName: PageObject
 */
public abstract class PageObject extends ControlGroupObject implements PageAgent {

	private ActivityAgent mActivity = null;
	private HashMap<String, Integer> idmap = new HashMap<String, Integer>();

	public PageObject(ActivityAgent activity) {
		// The layout is made in a static helper since it must exist before super runs.
		super(getPageView(activity.getActivity()));
		mActivity = activity;
	}

	private static LinearLayout getPageView(Activity activity) {
		return new LinearLayout(activity);
	}

	@Override
	public View findViewByName(String name) {
		View rs = null;
		// Unregistered names give null; registering a name again replaces its id.
		if (idmap.containsKey(name)) {
			rs = findViewById(idmap.get(name));
		}
		return rs;
	}

	@Override
	public void registerControl(int id, String name) {
		idmap.put(name, id);
	}

}
