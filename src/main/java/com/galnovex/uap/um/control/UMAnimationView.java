/*
 * A plain View that plays one of six fixed animations on itself; it forwards most UMControl calls
 * to a ThirdControl, which every constructor builds. getProperty returns null for every name, and
 * the two-argument setProperty ignores its input. showAnimation creates a fresh animation on each
 * call, each lasting 3000 ms.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

public class UMAnimationView extends View implements UMControl {
	protected ThirdControl mControl;
	/**
	 * 上下文
	 */
	private Context mContext = null;;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public UMAnimationView(Context context) {
		super(context);
		this.mContext = context;
		mControl = new ThirdControl(this);
	}

	public UMAnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		mControl = new ThirdControl(this);
	}

	public UMAnimationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		mControl = new ThirdControl(this);
	}

	/**
	 * Selects what showAnimation plays; each of the four move constants shifts the view 1280 px
	 * along one axis.
	 */
	public static enum AnimationStyle {
		/**
		 * move to the left
		 */
		MoveLeft,

		/**
		 * move to the right
		 */
		MoveRight,

		/**
		 * move up
		 */
		MoveTop,

		/**
		 * move down
		 */
		MoveBottom,

		/**
		 * fade out
		 */
		MoveFadeOut,

		/**
		 * scale down to the center
		 */
		MoveScale;
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public String getProperty(String name) {
		// Named properties are not read back here; every name yields null.
		return null;
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public void setEvent(String event, OnEventListener eventListener) {
		mControl.setEvent(event, eventListener);
	}

	@Override
	public void setProperty(UMAttributeSet attributeSet) {
		mControl.setProperty(attributeSet);
	}

	@Override
	public void setProperty(String name, String value) {

	}

	@Override
	public void setup() {
		mControl.setup();

	}

	/**
	 * Picks the branch by identity comparison, so a null style matches nothing and no animation
	 * runs. The delay converts seconds to milliseconds and truncates: 1.5 gives 1500 ms, 0.0009
	 * gives 0.
	 */
	public void showAnimation(AnimationStyle style, double delayInSeconds) {
		if (style == AnimationStyle.MoveLeft) {
			Animation ta = new TranslateAnimation(0, -1280, 0, 0);
			ta.setDuration(3000);
			ta.setStartOffset((long) (delayInSeconds * 1000));
			this.setAnimation(ta);
			ta.startNow();
			// Fill-after keeps the view at the end state, here 1280 px to the left, once the
			// animation finishes, instead of snapping back.
			ta.setFillAfter(true);
		} else if (style == AnimationStyle.MoveRight) {
			Animation ta = new TranslateAnimation(0, 1280, 0, 0);
			ta.setDuration(3000);
			ta.setStartOffset((long) (delayInSeconds * 1000));
			this.setAnimation(ta);
			ta.startNow();
			ta.setFillAfter(true);
		} else if (style == AnimationStyle.MoveTop) {
			Animation ta = new TranslateAnimation(0, 0, 0, -1280);
			ta.setDuration(3000);
			ta.setStartOffset((long) (delayInSeconds * 1000));
			this.setAnimation(ta);
			ta.startNow();
			ta.setFillAfter(true);
		} else if (style == AnimationStyle.MoveBottom) {
			Animation ta = new TranslateAnimation(0, 0, 0, 1280);
			ta.setDuration(3000);
			ta.setStartOffset((long) (delayInSeconds * 1000));
			this.setAnimation(ta);
			ta.startNow();
			ta.setFillAfter(true);
		} else if (style == AnimationStyle.MoveFadeOut) {
			AlphaAnimation aa = new AlphaAnimation(1, 0);
			aa.setDuration(3000);
			aa.setStartOffset((long) (delayInSeconds * 1000));
			this.setAnimation(aa);
			aa.startNow();
			aa.setFillAfter(true);
		} else if (style == AnimationStyle.MoveScale) {
			// Shrinks both axes from full size to zero around the view's own centre, with pivots
			// at half its width and height.
			ScaleAnimation sa = new ScaleAnimation(1, 0, 1, 0,
					Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			sa.setDuration(3000);
			sa.setStartOffset((long) (delayInSeconds * 1000));
			this.setAnimation(sa);
			sa.startNow();
			sa.setFillAfter(true);
		}
	}

}
