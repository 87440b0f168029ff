package com.galnovex.uap.um.location;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.util.SimpleCallback;

/**
 * Completion of a location request made for a service call: the processor's callback hands the
 * call's args on to executeCallback.
 */
public abstract class ILocationCallback implements SimpleCallback {
	private UMEventArgs args;

	public ILocationCallback(UMEventArgs args) {
		this.args = args;
	}

	public abstract void executeCallback(UMEventArgs args);

	@Override
	public void callback(int status, Object object) {
		executeCallback(args);
	}
}
