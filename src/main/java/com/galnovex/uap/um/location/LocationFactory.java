/*
 * Picks the location processor from the "mapsdk" application setting. "gaode" (in any case) gives
 * an AMapLocProcessor; every other value, including "baidu", gives a MobileProcessor backed by the
 * platform LocationManager.
 */
package com.galnovex.uap.um.location;

import android.content.Context;

import com.galnovex.uap.um.application.ApplicationContext;

public class LocationFactory {

	private static final String SDK_NAME="mapsdk";
	private static final String BAIDU="baidu";
	private static final String AMAP="gaode";
	
	public static LocationProcessor getProcessor(Context ctx){
		String sdk = ApplicationContext.getCurrent(ctx).getValue(SDK_NAME);
		LocationProcessor processor=null;
		if(sdk.equalsIgnoreCase(AMAP)){
			processor = new AMapLocProcessor(ctx);
		}
		else{
			processor = new MobileProcessor(ctx);
		}
		return processor;
	}
	
}
