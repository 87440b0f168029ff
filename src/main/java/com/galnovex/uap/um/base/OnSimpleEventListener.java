package com.galnovex.uap.um.base;

import android.view.View;

/**
 * Runs the named action on the page of the event; the window events fire it without a sender view.
 */
public class OnSimpleEventListener implements OnEventListener {
	private String mAction;

	public OnSimpleEventListener(String action) {
		mAction = action;
	}

	@Override
	public void onEvent(View sender, UMEventArgs args) {
		args.getUMActivity().run(mAction, args, sender);
	}
}
