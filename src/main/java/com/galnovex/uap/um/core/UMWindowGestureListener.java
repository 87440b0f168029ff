/*
 * Gesture callback for UMWindowActivity that acts only on flings: it reads the activity's fling
 * listener and passes it the X and Y velocities. Other gestures are left unhandled.
 */
package com.galnovex.uap.um.core;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMEventArgs;

import java.lang.ref.SoftReference;

class UMWindowGestureListener implements GestureDetector.OnGestureListener {

	/**
	 * Held through a soft reference so the listener does not keep the activity alive; once the
	 * reference is cleared, flings are ignored.
	 */
	private SoftReference<UMWindowActivity> ctx = null;

	public UMWindowGestureListener(UMWindowActivity ctx) {
		this.ctx = new SoftReference<UMWindowActivity>(ctx);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		if (this.ctx == null || this.ctx.get() == null)
			return false;
		OnEventListener listener = this.ctx.get().onFlingListener ;
		if (null != listener) {
			UMEventArgs eArgs = new UMEventArgs(this.ctx.get());
			Log.v("fling", "onFling - "+velocityX+":"+velocityY);
			eArgs.put("velocityX", velocityX);
			eArgs.put("velocityY", velocityY);
			listener.onEvent(null, eArgs);
			// Returns true, meaning the fling was handled, only when a script listener received
			// it.
			return true;
		} else {
			return false;
		}

	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

}
