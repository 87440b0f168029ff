/*
 * Slide toggle: the background shows the on or off track, and one ImageView child is the knob,
 * placed by its left margin. Sizes are unknown until the first onDraw, which uses mHeight == -100
 * as a marker to size and add the knob and then apply the stored "value"; On and Off put the knob
 * at the right or left end. A drag swaps in the move image, follows the finger and flips the
 * background at the midpoint, and release settles on the side the knob is on. The state lives in
 * mIsOn and is mirrored into mControl's attributes under "value".
 */
package com.galnovex.uap.um.control.xswitch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMEventListener;
import com.galnovex.uap.um.base.UMThirdControl;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

public class UMImageSwitch extends RelativeLayout implements UMEventListener,
		UMThirdControl {

	int mHeight = -100;
	int mWidth = 0;
	int slideHeight = 0;
	int slideWidth = 0;
	/**
	 * Gap in pixels above and below the knob; the knob height is the view height minus twice this.
	 */
	int imageOffset = 1;
	private Drawable defaultDraw = null;
	private Drawable moveDraw = null;

	private Drawable onDraw = null;
	private Drawable bgOffDraw = null;
	private Drawable bgOnDraw = null;
	protected ThirdControl mControl = new ThirdControl(this);
	private boolean mIsOn = false;
	private ImageView mButton = null;
	private boolean isMove = false;
	/**
	 * Half the knob size, subtracted from the touch X so the finger holds the knob's middle rather
	 * than its left edge.
	 */
	int offset = -100;

	public UMImageSwitch(Context context) {
		this(context, null);
	}

	public UMImageSwitch(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public UMImageSwitch(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setPadding(0, 0, 0, 0);
		mButton = new ImageView(context);
		setDefaultImage(BitmapUtil.getDrawableFromSrc("", "swbutton.png"));
		this.onDraw = BitmapUtil.getDrawableFromSrc("", "swbutton.png");
		setBgOffDraw(BitmapUtil.getDrawableFromSrc("", "swbgoff.png"));
		this.bgOnDraw = BitmapUtil.getDrawableFromSrc("", "swbgon.png");
		this.moveDraw = BitmapUtil.getDrawableFromSrc("", "swmovebtn.png");
	}

	public void Off() {
		this.mIsOn = false;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				this.slideHeight, this.slideHeight);
		layoutParams.topMargin = this.imageOffset;
		this.mButton.setLayoutParams(layoutParams);
		// This params object is already attached to mButton, so the margin still takes effect at
		// requestLayout.
		layoutParams.leftMargin = 0;
		this.mButton.setImageDrawable(defaultDraw);
		setBackgroundDrawable(this.bgOffDraw);
		this.mButton.requestLayout();
	}

	public void On() {
		this.mIsOn = true;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				this.slideHeight, this.slideHeight);
		layoutParams.topMargin = this.imageOffset;
		this.mButton.setLayoutParams(layoutParams);
		// Places the knob flush right; e.g. a 64 px wide, 40 px high view gives a 38 px knob and
		// leftMargin 26.
		layoutParams.leftMargin = (this.mWidth - this.slideHeight);
		if (onDraw == null) {
			this.mButton.setImageDrawable(this.defaultDraw);
		} else {
			this.mButton.setImageDrawable(this.onDraw);
		}
		setBackgroundDrawable(this.bgOnDraw);
		this.mButton.requestLayout();
	}

	@Override
	public String getAllProperty() {
		return this.mControl.toString();
	}

	@Override
	public String getProperty(String name) {
		// value is read from mIsOn, so it also reflects state changed by a drag.
		if (name.equalsIgnoreCase("value")) {
			if (isOn())
				return "on";
			return "off";
		}
		return this.mControl.getProperty(name);
	}

	@Override
	public void init() {
		mControl.init();
	}

	public boolean isOn() {
		return this.mIsOn;
	}

	// 首次绘制时按控件尺寸计算滑块大小并添加滑块
	protected void onDraw(Canvas canvas) {
		if (mHeight == -100) {
			mHeight = getHeight();
			mWidth = getWidth();
			slideHeight = mHeight - 2 * imageOffset;
			// slideWidth is used only for the knob during a drag; at rest the knob is square.
			slideWidth = ((int) (1.236842105263158D * slideHeight));
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
					this.slideHeight, this.slideHeight);
			layoutParams.topMargin = this.imageOffset;
			this.mButton.setLayoutParams(layoutParams);
			this.mButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
			addView(this.mButton);
			setBackgroundDrawable(this.bgOnDraw);
			// The first draw shows the on position unless the value was set to off beforehand.
			if ("off".equals(this.mControl.getAttributes().get("value"))) {
				Off();
			} else {
				On();
			}
			offset = (slideHeight / 2);
		}
	}

	public boolean onTouchEvent(MotionEvent event) {
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mButton
				.getLayoutParams();
		// Proposed left edge of the knob for this touch.
		int i = (int) event.getX() - offset;
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			isMove = false;
			// Midpoint test; e.g. width 64 and height 40 give 12, so a release at x 40 with offset
			// 19 puts i at 21 and turns the switch on.
			if (i > this.mWidth / 2 - this.mHeight / 2) {
				On();
			} else {
				Off();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// On the first move layoutParams still has the square at-rest width; later moves clamp
			// with slideWidth.
			if (i > this.mWidth - layoutParams.width)
				i = this.mWidth - layoutParams.width;
			if (i < 0)
				i = 0;
			if (!this.isMove) {
				this.isMove = true;
				layoutParams = new RelativeLayout.LayoutParams(
						this.slideWidth, this.slideHeight);
				layoutParams.topMargin = this.imageOffset;
				this.mButton.setLayoutParams(layoutParams);
				this.mButton.setImageDrawable(this.moveDraw);
			}
			// Without an on image the background never shows on during a drag; release still calls
			// On or Off.
			if ((i > this.mWidth / 2 - this.mHeight / 2)
					&& (this.onDraw != null)) {
				if (!this.mIsOn) {
					this.mIsOn = true;
					setBackgroundDrawable(this.bgOnDraw);
					Log.w("UMImageSwitch", "on");
				}
			} else if (this.mIsOn) {
				this.mIsOn = false;
				setBackgroundDrawable(this.bgOffDraw);
				Log.w("UMImageSwitch", "off");
			}
			// layoutParams is the object currently attached to mButton, so the margin applies
			// on requestLayout.
			layoutParams.leftMargin = i;
			this.mButton.requestLayout();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * setBgOffDraw applies the background at once, while setBgOnDraw only stores it.
	 */
	public void setBgOffDraw(Drawable drawable) {
		this.bgOffDraw = drawable;
		setBackgroundDrawable(this.bgOffDraw);
	}

	public void setBgOnDraw(Drawable drawable) {
		this.bgOnDraw = drawable;
	}

	public void setDefaultImage(Drawable drawable) {
		this.defaultDraw = drawable;
		this.mButton.setImageDrawable(drawable);
	}

	@Override
	public void setEvent(String name,
			OnEventListener listener) {
		this.mControl.setEvent(name, listener);
	}

	public void setMoveImage(Drawable drawable) {
		this.moveDraw = drawable;
	}

	public void setOnImage(Drawable drawable) {
		this.onDraw = drawable;
	}

	@Override
	public void setProperty(UMAttributeSet attributes) {

		// Always pushes a fixed height and width to mControl; of the given attributes only value
		// is used.
		UMAttributeSet sizeAttributes = new UMAttributeSet();
		sizeAttributes.add("height", "40");
		sizeAttributes.add("width", "64");
		this.mControl.setProperty(sizeAttributes);
		if (attributes.containsKey("value"))
			setProperty("value", attributes.get("value"));
	}

	@Override
	public void setProperty(String name, String value) {
		// on or true in any case means on, anything else off; the choice is stored so the first
		// onDraw keeps it. Other names are ignored.
		if (name.toLowerCase().equals("value")) {
			if ((value.equalsIgnoreCase("on"))
					|| (value.equalsIgnoreCase("true"))) {
				On();
				this.mControl.getAttributes().add("value", "on");
			} else {
				Off();
				this.mControl.getAttributes().add("value", "off");
			}
		}
	}

	@Override
	public void setup() {
		mControl.setup();
	}
}
