/*
 * Passes each raw touch event to a script handler on the view's UMActivity with the action code
 * and the view-relative x and y. It then reports the event as consumed or not, according to the
 * flag chosen at construction.
 */
package com.galnovex.uap.um.third;

import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.core.UMActivity;

class SimpleTouchEvent implements View.OnTouchListener {
	private static final String TAG = "SimpleTouchEvent";
	private static final String WHAT = "what";
	private static final String X = "x";
	private static final String Y = "y";
	private String mJsMethod = "";
	private String mSender = "";
	private boolean mResult = true;

	public SimpleTouchEvent(String sender, String jsMethod) {
		this(sender, jsMethod, true);
	}

	public SimpleTouchEvent(String sender, String jsMethod, boolean result) {
		this.mSender = sender;
		this.mJsMethod = jsMethod;
		this.mResult = result;
	}

	@Override
	public boolean onTouch(View view, MotionEvent e) {
		boolean result = false;
		// With no handler the touch is never consumed, whatever the flag.
		if (TextUtils.isEmpty(mJsMethod)) {
			result = false;
		} else {
			Log.d(TAG, "onTouch - (" + mResult + ")" + mSender + ":"
					+ view.getClass().getName());
			UMActivity page = (UMActivity) view.getContext();
			UMEventArgs args = UMEventArgs.obtain(page);
			args.put(WHAT, e.getAction());
			args.put(X, e.getX());
			args.put(Y, e.getY());
			page.run(mJsMethod, args, view);
			// ThirdControl passes true for "onInterceptTouch" and false for "onTouch", so only the
			// former swallows the touch.
			result = mResult;
		}
		return result;
	}
}
