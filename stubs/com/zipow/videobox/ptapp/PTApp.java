// Stand-in for the video-meeting SDK's PTApp: no account is signed in here, so there is no messenger (null).
package com.zipow.videobox.ptapp;

import com.zipow.videobox.ptapp.mm.ZoomMessenger;

public class PTApp {
	private static final PTApp instance = new PTApp();
	private ZoomMessenger messenger;

	public static PTApp getInstance() {
		return instance;
	}

	public ZoomMessenger getZoomMessenger() {
		return messenger;
	}
}
