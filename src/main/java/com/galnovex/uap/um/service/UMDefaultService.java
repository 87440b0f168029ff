/*
 * Writes the reply into the activity context, then runs the args' callback through RTHelper.
 * execute reads args, so only the two-argument constructor suits it.
 */
package com.galnovex.uap.um.service;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.runtime.RTHelper;

import org.json.JSONObject;

public class UMDefaultService extends SimpleServiceCallback {

	public UMDefaultService(UMActivity activity) {
		super(activity);
	}
	
	public UMDefaultService(UMActivity activity, UMEventArgs args) {
		super(activity, args);
	}

	@Override
	public void execute(JSONObject response) {
		UMEventArgs args = getEventArgs();
		
		boolean autoDataBinding = getAutoDataBinding(args);
		
		//默认的回调函数在回写完上下文后，直接执行回调
		super.syncContext(response, getActivity(), args.getString("contextmapping"), autoDataBinding);
		
		RTHelper.execCallBack(args);
	}
	
	/**
	 * Checks the camel-case key first, then the all-lowercase one, and defaults to true.
	 */
	private boolean getAutoDataBinding(UMEventArgs args) {
		if(args.containkey("autoDataBinding")) {
			return args.getBoolean("autoDataBinding", true);
		} else {
			return args.getBoolean("autoDataBinding".toLowerCase(), true);
		}
	}
}
