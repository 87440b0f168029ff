/*
 * Switch built on a HorizontalScrollView whose only child is the knob image; the state is shown by
 * scroll position, 0 for on and 135 for off. The scroll view does the dragging itself, while
 * onTouchEvent records where the drag began and, on release, picks the state from how far the view
 * has scrolled and which way the finger went. On and Off post the scroll through mHandler so it
 * runs after the current event, and show a toast. mControl is created in initSwitch, which every
 * constructor calls.
 */
package com.galnovex.uap.um.control.xswitch;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

public class XIAOCHJSwitch extends HorizontalScrollView implements UMControl {

	private boolean isOn = true;

	public boolean isOn() {
		return isOn;
	}

	private Handler mHandler = new Handler();
	private String text;
	private int x;
	/**
	 * Vertical scroll target for both runnables, read while the object is being built; setY
	 * replaces it.
	 */
	int y = getTop();

	ThirdControl mControl;

	private Runnable HandlerToRight = new Runnable() {

		@Override
		public void run() {
			scrollTo(135, y);

		}

	};

	private Runnable HandlerToLeft = new Runnable() {

		public void run() {
			scrollTo(0, y);
		}

	};

	/**
	 * -1999 marks that no move has been seen yet in the current gesture.
	 */
	private float start = -1999;

	public void Off() {
		isOn = false;
		mHandler.post(HandlerToRight);
		Toast.makeText(getContext(), "off", Toast.LENGTH_SHORT).show();

	}

	public void On() {
		isOn = true;
		mHandler.post(HandlerToLeft);
		Toast.makeText(getContext(), "on", Toast.LENGTH_SHORT).show();

	}

	@Override
	public String getAllProperty() {

		return mControl.toString();
	}

	@Override
	public String getProperty(String name) {

		return mControl.getAttributes().get(name);
	}

	public int getSwitchX() {

		return this.getLeft();
	}

	public int getSwitchY() {
		return this.getTop();
	}

	@Override
	public void init() {
		mControl.init();

	}

	public void initSwitch() {
		// Fixed 75 by 40 size for the switch.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(75, 40);

		this.setLayoutParams(lp);
		Drawable background = BitmapUtil.getDrawableFromSrc("",
				"um_switchbutton_bg.png");
		Drawable knob = BitmapUtil.getDrawableFromSrc("",
				"um_switchbutton_fr.png");

		setBackgroundDrawable(background);
		setHorizontalScrollBarEnabled(false);

		// 滑块子View
		ImageView imageButton = new ImageView(getContext());
		imageButton.setBackgroundDrawable(knob);

		this.addView(imageButton);

		mControl = new ThirdControl(this);

	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			Log.v("UMSwitch_MOVE",
					" + lastX + :" + start + ":" + ev.getX());
			// 起始点
			if (start == -1999) {
				start = ev.getX();
			}

			break;

		case MotionEvent.ACTION_CANCEL:
			start = -1999;
			break;

		case MotionEvent.ACTION_UP:
			int scrollX = computeHorizontalScrollOffset();
			Log.v("UMSwitch_UP", scrollX + ":" + start + ":" + ev.getX());
			// A scroll under 35 pixels from the current position keeps the current state and snaps back to it.
			if (Math.abs(scrollX - (isOn() ? 0 : 135)) < 35) {
				if (isOn()) {
					On();
				} else {
					Off();
				}
			} else {
				// Otherwise direction decides; e.g. on and scrolled to 80, a finger that moved
				// from 100 to 40 gives start > end and turns off.
				float end = ev.getX();

				if (start > end) {
					Off();
				} else {
					On();
				}

			}
			start = -1999;
			break;
		}
		// Passing the event on lets HorizontalScrollView keep doing its own drag and fling.
		return super.onTouchEvent(ev);
	}

	@Override
	public void setEvent(String name,
			OnEventListener listener) {
		mControl.setEvent(name, listener);

	}

	@Override
	public void setProperty(UMAttributeSet attributes) {
		mControl.setProperty(attributes);

	}

	@Override
	public void setProperty(String name, String value) {

		// text is only stored locally and value accepts only on or off, ignoring other strings;
		// neither is passed to mControl here.
		if (name.equals("text"))
			this.text = value;
		else if (name.equals("value")) {
			if (value.equalsIgnoreCase("on")) {
				On();
			} else if (value.equalsIgnoreCase("off")) {
				Off();
			}
		} else {
			mControl.setProperty(name, value);
		}

	}

	public void setX(int x) {
		this.x = x;

	}

	public void setY(int y) {
		this.y = y;

	}

	@Override
	public void setup() {
		mControl.setup();
	}

	public XIAOCHJSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSwitch();

	}

	public XIAOCHJSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSwitch();
	}

	public XIAOCHJSwitch(Context context) {
		super(context);
		initSwitch();
	}

}
