package com.solrotec.mbyy.screen;

import java.util.TimerTask;

/** Every tick while running and auto play is on (and not paused): the next image. */
public class AutoSwitchTask extends TimerTask {
	final ImageGuideActivity activity;
	public volatile boolean running = true;

	AutoSwitchTask(ImageGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (running && activity.autoPlay && !activity.paused)
			activity.handler.sendEmptyMessage(1);
	}
}
