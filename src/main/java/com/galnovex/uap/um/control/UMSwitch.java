/*
 * Draws a pill-shaped on/off switch and moves a XSwitchButton knob inside it. The size is taken on
 * the first onDraw, which also adds and places the knob; touches then drag the knob, and a release
 * commits the new state through On or Off. Those two methods fire onchange and push "true"/"false"
 * to an auto-collecting binder only when the committed state differs from the oldValue saved at
 * ACTION_DOWN, so changes made through setProperty("value") raise no event. Attributes and events
 * not handled here go to a ThirdControl.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMSwitchBinder;
import com.galnovex.uap.um.control.xswitch.XSwitchButton;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;

public class UMSwitch extends RelativeLayout implements UMControl,IBindingAble {

	/**
	 * Initial fill of the track in the on state; the background and background-color-dis
	 * properties replace it on mBgPaint.
	 */
	private static final int defaultColor = Color.parseColor("#0852a5");
	private float lineWidth = 1.5f;
	Paint mBgPaint = new Paint();
	Paint mBgOffPaint = new Paint();
	Paint mLinePaint = new Paint();
	private XSwitchButton mButton = null;

	/**
	 * -100 marks "not yet measured"; onDraw replaces it with the real height on the first frame
	 * and uses the check to add the knob only once.
	 */
	int mHeight = -100, mWidth = 0;
	int slideHeight = 0;
	int slideWidth = 0;
	/**
	 * Gap in pixels between the track edge and the knob on the top, left and right.
	 */
	int imageOffset = 1;
	int offset = -100;

	private boolean isMove = true;
	private int moveEnabled = 1;
	private boolean first = true;
	private boolean mSwitchStatus = false;
	/**
	 * Set to "true" or "false" on ACTION_DOWN; On and Off compare it to decide whether onchange
	 * fires. It is null before any touch, and they read it only when called with the state already
	 * set, which only the touch paths do.
	 */
	private String oldValue;

	protected com.galnovex.uap.um.third.ThirdControl mControl = new com.galnovex.uap.um.third.ThirdControl(this);
	private boolean mReadonly = false;
	private String background_color;
	private String background_color_dis;

	public UMSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public UMSwitch(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public UMSwitch(Context context) {
		super(context);
		init(context);
	}
	
	/**
	 * Sends the state as the string "true" or "false" only when a binder is present and set to
	 * auto-collect.
	 */
	private void collectData(boolean isOn) {
		IBinder binder = this.getBinder();
		if (binder != null) {
			if (binder.isAutoCollect()) {
				binder.dataCollect(isOn+"");
			}
		}
	}
	
	private void init(Context context) {
		// Giving the layout a background, even a transparent one, lets the view group run onDraw.
		this.setBackgroundColor(Color.TRANSPARENT);
		mBgPaint.setColor(defaultColor);
		mBgPaint.setAntiAlias(true);

		mBgOffPaint.setColor(Color.WHITE);
		mBgOffPaint.setAntiAlias(true);

		mButton = new XSwitchButton(context);

		// An alpha-25 black stroke that outlines the track in the off state.
		mLinePaint.setARGB(25, 0, 0, 0);
		mLinePaint.setStyle(Style.STROKE);
		mLinePaint.setStrokeWidth(lineWidth);
		mLinePaint.setAntiAlias(true);
	}

	public void Off() {
		if (mSwitchStatus == false) {
			UMEventArgs e = null;
			if (getContext() instanceof UMActivity) {
				e = new UMEventArgs((UMActivity) getContext(), "value", "off");
			}
			if (oldValue.equals("true")) {
				collectData(mSwitchStatus);
				this.mControl.onEvent("onchange", this, e);
			}
		}
		// lp is attached before leftMargin is set; it is the same object, so the margin applies on
		// requestLayout. Before the first onDraw slideHeight is 0, and that draw rebuilds the
		// knob's params from isOn().
		mSwitchStatus = false;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(slideHeight, slideHeight);
		lp.topMargin = imageOffset;
		mButton.setLayoutParams(lp);
		lp.leftMargin = 0 + imageOffset;
		mButton.requestLayout();
		
	}

	public void On() {
		if (mSwitchStatus == true) {
			UMEventArgs e = null;
			if (getContext() instanceof UMActivity) {
				e = new UMEventArgs((UMActivity) getContext(), "value", "on");
			}
			if (oldValue.equals("false")) {
				collectData(mSwitchStatus);
				this.mControl.onEvent("onchange", this, e);
			}
		}
		mSwitchStatus = true;
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(slideHeight, slideHeight);
		lp.topMargin = imageOffset;
		mButton.setLayoutParams(lp);
		// Right-aligns the knob: for a 51 by 32 switch with imageOffset 1, slideHeight is 30 and
		// leftMargin is 51 - 30 - 1 = 20, against 1 in Off.
		lp.leftMargin = mWidth - lp.width - imageOffset;
		mButton.requestLayout();
	}

	@Override
	public String getAllProperty() {
		return this.mControl.toString();
	}
	
	@Override
	public IBinder getBinder() {
		return this.mControl.getBinder(this, UMSwitchBinder.class);
	}
	
	@Override
	public IBinder getBinder(boolean isAutoCollect) {
		return this.mControl.getBinder(this, UMSwitchBinder.class, isAutoCollect);
	}

	@Override
	public String getProperty(String key) {
		// disabled reports mReadonly, value maps the state to "on"/"off", and the two color keys
		// return the strings stored by setProperty(attributes), null if never set.
		if (key.equalsIgnoreCase("disabled")) {
			if (this.mReadonly) {
				return "true";
			}
			return "false";
		} else if (key.equalsIgnoreCase("value")) {
			if (this.isOn()) {
				return "on";
			} else {
				return "off";
			}
		} else if (key.equalsIgnoreCase("background")) {
			return this.background_color;
		} else if (key.equalsIgnoreCase("background-color-dis")) {
			return this.background_color_dis;
		}
		return this.mControl.getProperty(key);
	}

	@Override
	public void init() {
		mControl.init();
	}

	public boolean isOn() {
		return mSwitchStatus;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The track's end caps have radius height/2, so both centre coordinates derive from the
		// height.
		int centreX = this.getHeight() / 2;
		int centreY = this.getHeight() / 2;
		int h = this.getHeight();
		int w = this.getWidth();

		if (this.mHeight == -100) {

			this.mHeight = h;
			this.mWidth = w;

			// With the default 32-pixel height: slideHeight 30, slideWidth (int)(30 × 1.2368…) =
			// 37, and offset 15, the distance from the touch point to the knob's left edge while
			// dragging.
			this.slideHeight = mHeight - imageOffset * 2;
			this.slideWidth = (int) (slideHeight * 1.236842105263158);

			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(slideHeight, slideHeight);
			lp.topMargin = imageOffset;
			// Uses the state set before the first draw, so a value given through setProperty
			// before layout shows in the right place.
			lp.leftMargin = isOn() ? mWidth - slideHeight - imageOffset : imageOffset;
			mButton.setLayoutParams(lp);
			addView(mButton);

			this.offset = (slideHeight / 2);

		}

		// Half the stroke width; the outline circles and edge lines are inset by it so the stroke
		// stays inside the view.
		float radius = lineWidth;
		radius = radius / 2;
		if (this.mSwitchStatus) {
			canvas.drawCircle(centreX, centreY, centreX, mBgPaint);
			canvas.drawCircle(w - centreX, centreY, centreX, mBgPaint);
			canvas.drawRect(centreX, 0, w - centreX, h, mBgPaint);

		} else {
			canvas.drawCircle(centreX, centreY, centreX, mBgOffPaint);
			canvas.drawCircle(centreX, centreY, centreX - radius, mLinePaint);

			canvas.drawCircle(w - centreX, centreY, centreX, mBgOffPaint);
			canvas.drawCircle(w - centreX, centreY, centreX - radius, mLinePaint);

			canvas.drawRect(centreX, 0, w - centreX, h, mBgOffPaint);

			canvas.drawLine(centreX, 0 + radius, w - centreX, 0 + radius, mLinePaint);
			canvas.drawLine(centreX, h - radius, w - centreX, h - radius, mLinePaint);

		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the gesture unconsumed, so a read-only switch gets no further
		// events of it.
		if (this.mReadonly) {
			return false;
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mButton.getLayoutParams();
		int curX = (int) event.getX();
		// Keeps the finger at the knob's centre: a touch at x 30 gives gap 30 - 15 = 15.
		int gap = curX - offset;

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			oldValue = mSwitchStatus+"";
			break;
		case MotionEvent.ACTION_MOVE:
			// Clamps the knob to 0..mWidth - mHeight, which is 0..19 for 51 by 32.
			if (gap > (mWidth - mHeight)) {
				gap = mWidth - mHeight;
			}
			if (gap < 0) {
				gap = 0;
			}
			if (!isMove) {
				isMove = true;
				lp = new RelativeLayout.LayoutParams(slideWidth, slideHeight);
				lp.topMargin = imageOffset;
				mButton.setLayoutParams(lp);
			}
			// The threshold is 51/2 - 32/2 = 25 - 16 = 9 for the default size. The state is
			// flipped and restored around invalidate, so mSwitchStatus still holds the committed
			// value when the move ends.
			if (gap > (mWidth / 2 - mHeight / 2)) {
				if (mSwitchStatus == false) {
					mSwitchStatus = true;
					invalidate();
					mSwitchStatus = false;
					Log.w("XSwitch", "on");
				}
			} else {
				if (mSwitchStatus == true) {
					mSwitchStatus = false;
					invalidate();
					mSwitchStatus = true;
					Log.w("XSwitch", "off");
				}
			}
			lp.leftMargin = gap;
			mButton.requestLayout();
			break;

		case MotionEvent.ACTION_UP:
			// isMove is true here, so a release toggles: the state is flipped first so that On or
			// Off takes its event branch and fires onchange against oldValue.
			if (isMove) {
				if (mSwitchStatus && first) {
					first = false;
				}
				if (mSwitchStatus == false) {
					mSwitchStatus = true;
					On();
				} else {
					mSwitchStatus = false;
					Off();
				}
			} else {
				isMove = false;
				if (gap > (mWidth / 2 - mHeight / 2)) {
					On();
				} else {
					Off();
				}

			}
			invalidate();
			break;
		case MotionEvent.ACTION_CANCEL: {
			// The gesture was taken away before a release, so the knob goes back to the state it
			// had, and no onchange fires.
			if (mSwitchStatus) {
				On();
			} else {
				Off();
			}
			invalidate();
			break;
		}
		default:
			break;
		}
		// Consuming every event while enabled keeps MOVE and UP arriving after DOWN.
		return true;

	}

	@Override
	public void setBinder(IBinder binder) {
		this.mControl.setBinder(binder);
	}

	@Override
	public void setEvent(String evt, OnEventListener listener) {
		this.mControl.setEvent(evt, listener);
	}

	@Override
	public void setProperty(UMAttributeSet attributes) {
		// The size is forced to 51 by 32 and the caller's width and height are removed, so they
		// never reach mControl.
		UMAttributeSet attrs = new UMAttributeSet();
		attrs.add("height", "32");
		attrs.add("width", "51");
		this.mControl.setProperty(attrs);

		attributes.pop("width");
		attributes.pop("height");

		if (attributes.containsKey("value")) {
			this.setProperty("value", attributes.get("value"));
		}
		if (attributes.containsKey("background")) {
			// background is popped and kept for getProperty, while background-color-dis stays in
			// the set and is also passed to mControl below.
			this.background_color = new String(attributes.pop("background"));
			this.setProperty("background", this.background_color);
		}
		if (attributes.containsKey("background-color-dis")) {
			this.background_color_dis = new String(attributes.get("background-color-dis"));
			this.setProperty("background-color-dis", this.background_color_dis);
		}
		if (attributes.containsKey("readonly")) {
			this.setProperty("readonly", attributes.get("readonly"));
		}
		if (attributes.containsKey("disabled")) {
			this.setProperty("disabled", attributes.get("disabled"));
		}
		// "false" hides with INVISIBLE, "gone" removes the view from layout, and any other value
		// shows it.
		if (attributes.containsKey("visible")) {
			String v = attributes.get("visible");
			if (v.equalsIgnoreCase("false")) {
				this.setVisibility(View.INVISIBLE);
			} else {
				if (attributes.get("visible").equalsIgnoreCase("gone")) {
					this.setVisibility(View.GONE);
				} else {
					this.setVisibility(View.VISIBLE);
				}
			}

		}

		// Handled after visible, so display "none" overrides it; "block" only undoes GONE and
		// leaves INVISIBLE as it is.
		if (attributes.containsKey("display")) {
			String displayStr = attributes.get("display");
			if (displayStr.equals("none")) {
				this.setVisibility(View.GONE);
			} else if (displayStr.equals("block")) {
				if (this.getVisibility() == View.GONE) {
					this.setVisibility(View.VISIBLE);
				}

			}
		}
		this.mControl.setProperty(attributes);
	}

	@Override
	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("value")) {
			// Case-insensitive; strings other than on/true/off/false change nothing. On and Off
			// are called with the old state still set, so no onchange fires from here.
			if (value.equalsIgnoreCase("on") || value.equalsIgnoreCase("true")) {
				if (!this.isOn()) {
					this.On();
					invalidate();
				}
				this.mControl.getAttributes().add("value", "on");
			} else if (value.equalsIgnoreCase("off") || value.equalsIgnoreCase("false")) {
				if (this.isOn()) {
					this.Off();
					invalidate();
				}
				this.mControl.getAttributes().add("value", "off");
			}
		} else if (name.equalsIgnoreCase("background")) {
			// A color string that Color.parseColor rejects is swallowed, and the paint keeps its
			// color.
			try {
				mBgPaint.setColor(Color.parseColor(value));
				invalidate();
			} catch (Exception e) {
			}
		} else if (name.equalsIgnoreCase("background-color-dis")) {
			try {
				mBgPaint.setColor(Color.parseColor(value));
				invalidate();
			} catch (Exception e) {
			}
		} else if (name.equalsIgnoreCase("disabled")) {
			try {
				// Any value but "false" makes the switch read-only, while readonly uses
				// Boolean.parseBoolean, where only "true" enables it; both write mReadonly, which
				// getProperty("disabled") reports.
				if (value.equalsIgnoreCase("false")) {
					Log.e("yyy", "mReadonly true");
					this.mReadonly = false;
				} else {
					this.mReadonly = true;
				}
			} catch (Exception e) {
			}
		} else if (name.equalsIgnoreCase("readonly")) {
			try {
				this.mReadonly = Boolean.parseBoolean(value);
			} catch (Exception e) {
			}
		} else if (name.equalsIgnoreCase("left") || name.equalsIgnoreCase("top")) {
			this.mControl.setProperty(name, value);
		} else {
			// Horizontal padding keys clear all padding; other unmatched names are dropped rather
			// than passed to mControl.
			if (name.equalsIgnoreCase("padding-right") || name.equalsIgnoreCase("padding-left")) {
				this.setPadding(0, 0, 0, 0);
			}
		}
	}

	@Override
	public void setup() {
		this.mControl.setup();
	}
}
