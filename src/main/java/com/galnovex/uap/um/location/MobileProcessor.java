package com.galnovex.uap.um.location;

import android.content.Context;

import com.galnovex.uap.um.util.SimpleCallback;

/**
 * Default processor from LocationFactory for any mapsdk value other than "gaode".
 */
public class MobileProcessor extends LocationProcessor {

	public MobileProcessor(Context ctx) {
		super(ctx);
	}

	public void location(LocationInfo info, SimpleCallback listener) {
		super.location(info, listener);
	}

}
