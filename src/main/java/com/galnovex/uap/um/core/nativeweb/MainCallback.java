/*
 * Handles a page script fetch: on type 1 it puts the text into the activity's main view as its
 * value, then runs each onload event; other types are ignored.
 */
package com.galnovex.uap.um.core.nativeweb;

import com.galnovex.uap.um.royalblue.order.EventObject;
import com.galnovex.uap.um.util.SimpleCallback;

class MainCallback implements SimpleCallback {
	final NWWindowActivity activity;
	
	MainCallback(NWWindowActivity ac){
		activity = ac;
	}
	@Override
	public void callback(int type, Object result) {
		Object message = result;
		if (type == 1) {
			activity.main.setProperty("value", message.toString());
			for (EventObject eo : activity.getOnloads()) {
				eo.execute(activity);
			}
		}
		
	}
}
