/*
 * Base for guide screens that page through images in a GuideGallery, with subclasses drawing a
 * page through showImage. startAutoSwitch schedules an AutoSwitchTask on the shared timer and
 * starts a GuideSwitchThread; these and GuideImageHandler each receive this activity and its
 * play-state fields.
 */
package com.solrotec.mbyy.screen;

import android.os.Handler;

import com.solrotec.mbyy.screen.base.TitleActivity;
import com.solrotec.mbyy.view.swithcer.GuideGallery;

import java.util.Timer;

public abstract class ImageGuideActivity extends TitleActivity {

	protected GuideGallery gallery;

	public boolean autoPlay = true;
	public AutoSwitchTask switchTask = null;
	protected boolean paused = false;
	protected Thread switchThread = null;
	protected int currentIndex = 0;

	public abstract void showImage(int index);

	Timer timer = new Timer();

	protected void startAutoSwitch() {
		this.switchTask = new AutoSwitchTask(this);
		// The first run comes 5000 ms after the call, then every 5000 ms at a fixed rate.
		timer.scheduleAtFixedRate(switchTask, 5000, 5000);
		this.switchThread = new GuideSwitchThread(this);
		this.switchThread.start();

	}

	final Handler handler = new GuideImageHandler(this);

}
