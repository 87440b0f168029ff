/*
 * Builds property animators for a view from a JSON object whose type field, matched ignoring case,
 * selects scale, alpha, translate or rotate. Alpha and rotate animate the view's own alpha and
 * rotation with ObjectAnimator; scale and translate instead drive layout params, running a height
 * and width, or top and left margin, ValueAnimator pair together in an AnimatorSet and re-applying
 * the params each frame. All share the duration, clamped repeat count and style-chosen
 * interpolator.
 */
package com.galnovex.uap.um.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMControl;

import org.json.JSONObject;

public class AnimatorFactory {
	/**
	 * Default duration in milliseconds when the JSON has no duration.
	 */
	private static final int DURATION = 1000;

	private static Animator getAlphaAnimation(JSONObject component, View view) {
		ObjectAnimator anim = null;
		float a, b;
		a = (float) component.optDouble("fromAlpha", 0);
		b = (float) component.optDouble("toAlpha", 0);
		// ObjectAnimator sets the view's alpha property directly; missing keys give 0 to 0,
		// leaving the view invisible.
		anim = ObjectAnimator.ofFloat(view, "alpha", a, b);

		anim.setRepeatCount(getRepeatCount(component));
		anim.setInterpolator(getInterpolator(getStyle(component)));
		anim.setDuration(getDuration(component));
		anim.setTarget(view);
		return anim;

	}

	public static Animator getAnimator(JSONObject component, View view) {
		// Unknown types return null, so callers must check before starting the animator.
		String animationType = component.optString("type", "scale");
		Animator anim = null;
		if (animationType.equalsIgnoreCase("scale")) {
			anim = getScaleAnimation(component, view);
		} else if (animationType.equalsIgnoreCase("alpha")) {
			anim = getAlphaAnimation(component, view);
		} else if (animationType.equalsIgnoreCase("translate")) {
			anim = getTranslateAnimation(component, view);
		} else if (animationType.equalsIgnoreCase("rotate")) {
			anim = getRotateAnimation(component, view);
		}
		return anim;
	}

	private static long getDuration(JSONObject component) {
		// Falls back to 1000 when duration is missing or not a number.
		return component.optLong("duration", DURATION);
	}

	private static TimeInterpolator getInterpolator(String style) {
		// Any style other than decelerate, bounce or accelerate, including the default linear,
		// gets a LinearInterpolator, so the result is never null.
		TimeInterpolator interpolator = null;
		if (style.equalsIgnoreCase("decelerate")) {
			interpolator = new DecelerateInterpolator();
		} else if (style.equalsIgnoreCase("bounce")) {
			interpolator = new BounceInterpolator();
		} else if (style.equalsIgnoreCase("accelerate")) {
			interpolator = new AccelerateInterpolator();
		} else {
			interpolator = new LinearInterpolator();
		}
		return interpolator;
	}

	private static int getRepeatCount(JSONObject component) {
		int repeatCount = component.optInt("repeatCount", 0);
		// Negative counts, including -1 which ValueAnimator treats as INFINITE, become 0; a count
		// of 2 plays the animation three times.
		if (repeatCount < 0) {
			repeatCount = 0;
		}
		return repeatCount;
	}

	private static Animator getRotateAnimation(JSONObject component, View view) {
		float fromDegrees, toDegrees;
		fromDegrees = (float) component.optDouble("fromDegrees", 0);
		toDegrees = (float) component.optDouble("toDegrees", 0);
		float pivotX = (float) component.optDouble("pivotX", 0);
		float pivotY = (float) component.optDouble("pivotY", 0);

		long duration = getDuration(component);
		int repeatCount = getRepeatCount(component);

		// Pivot is in pixels from the view's top-left and is set on the view itself, so it stays
		// after the animation ends.
		view.setPivotX(pivotX);
		view.setPivotY(pivotY);
		// Redraws with the new pivot before the rotation starts.
		view.invalidate();

		ObjectAnimator anim = ObjectAnimator.ofFloat(view, "rotation", fromDegrees, toDegrees);
		anim.setRepeatCount(repeatCount);
		anim.setDuration(duration);
		anim.setTarget(view);
		anim.setInterpolator(getInterpolator(getStyle(component)));
		return anim;
	}

	private static Animator getScaleAnimation(JSONObject component, View view) {

		AnimatorSet animatorSetPlay = new AnimatorSet();
		int fromWidth, toWidth, fromHeight, toHeight;
		// Sizes are read as strings and converted by UMAttributeHelper.getLayoutParameter; the
		// ints go straight into layout params, which Android treats as pixels.
		fromWidth = UMAttributeHelper.getLayoutParameter(component.optString(
				"fromWidth", "0"));
		toWidth = UMAttributeHelper.getLayoutParameter(component.optString(
				"toWidth", "0"));
		fromHeight = UMAttributeHelper.getLayoutParameter(component.optString(
				"fromHeight", "0"));
		toHeight = UMAttributeHelper.getLayoutParameter(component.optString(
				"toHeight", "0"));
		float pivotX = (float) component.optDouble("pivotX", 0);
		float pivotY = (float) component.optDouble("pivotY", 0);
		// Duration and repeat count are read inline with the same defaults and clamp as
		// getDuration and getRepeatCount.
		int duration = component.optInt("duration", DURATION);
		int repeatCount = component.optInt("repeatCount", 0);
		if (repeatCount < 0) {
			repeatCount = 0;
		}

		view.setPivotX(pivotX);
		view.setPivotY(pivotY);

		// play with starts height and width together with the same duration, count and style, so
		// width and height change in step.
		animatorSetPlay
				.play(getScaleHeightAnimation(view, fromHeight, toHeight,
						duration, repeatCount, getStyle(component))).with(
						getScaleWidthAnimation(view, fromWidth, toWidth,
								duration, repeatCount, getStyle(component)));

		return animatorSetPlay;
	}

	private static Animator getScaleHeightAnimation(final View view,
			int fromHeight, int toHeight, int duration, int repeatCount,
			String style) {
		// For 100 to 300 over 1000 ms with the linear style, the value is 200 at 500 ms.
		ValueAnimator mDynamicHeightAnimator = ValueAnimator.ofInt(fromHeight,
				toHeight);
		mDynamicHeightAnimator
				.addUpdateListener(new UMAnimatorUpdateListener(view) {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						int animProgress = (Integer) animation
								.getAnimatedValue();
						View resetView = (View) getTarget();
						// Changing lp.height alone would not resize the view; setLayoutParams
						// requests a new layout with it.
						ViewGroup.LayoutParams lp = resetView.getLayoutParams();
						lp.height = animProgress;
						resetView.setLayoutParams(lp);
					}
				});
		mDynamicHeightAnimator.addListener(new Animator.AnimatorListener() {

			
			public void onAnimationStart(Animator animation) {

			}

			
			public void onAnimationRepeat(Animator animation) {

			}

			
			public void onAnimationEnd(Animator animation) {
				// After the final frame the pixel sizes are converted to dp and written back as
				// height and width properties; view must be a UMControl or this cast throws
				// ClassCastException.
				ViewGroup.LayoutParams lp = view.getLayoutParams();
				((UMControl) view).setProperty("height",
						UMAttributeHelper.px2dp(lp.height) + "");
				((UMControl) view).setProperty("width",
						UMAttributeHelper.px2dp(lp.width) + "");
			}

			
			// A cancelled run does not write the sizes back.
			public void onAnimationCancel(Animator animation) {
			}
		});
		mDynamicHeightAnimator.setRepeatCount(repeatCount);
		mDynamicHeightAnimator.setDuration(duration);
		mDynamicHeightAnimator.setTarget(view);
		mDynamicHeightAnimator.setInterpolator(getInterpolator(style));
		return mDynamicHeightAnimator;
	}

	private static Animator getScaleWidthAnimation(final View view,
			int fromWidth, int toWidth, int duration, int repeatCount,
			String style) {
		ValueAnimator mDynamicWidthAnimator = ValueAnimator.ofInt(fromWidth,
				toWidth);
		mDynamicWidthAnimator
				.addUpdateListener(new UMAnimatorUpdateListener(view) {

					public void onAnimationUpdate(ValueAnimator animation) {
						int animProgress = (Integer) animation
								.getAnimatedValue();
						View resetView = (View) getTarget();
						// Same per-frame flow as the height animator, but with no end listener, so
						// the width write-back happens only through the height animator.
						ViewGroup.LayoutParams lp = resetView.getLayoutParams();
						lp.width = animProgress;
						resetView.setLayoutParams(lp);
					}

				});
		mDynamicWidthAnimator.setDuration(duration);
		mDynamicWidthAnimator.setTarget(view);
		mDynamicWidthAnimator.setRepeatCount(repeatCount);
		mDynamicWidthAnimator.setInterpolator(getInterpolator(style));
		return mDynamicWidthAnimator;
	}

	private static String getStyle(JSONObject component) {
		return component.optString("style", "linear");
	}

	private static Animator getTranslateAnimation(JSONObject component,
			View view) {
		AnimatorSet animatorSetPlay = new AnimatorSet();
		int fromX, toX, fromY, toY;
		fromX = UMAttributeHelper.getLayoutParameter(component.optString(
				"fromX", "0"));
		toX = UMAttributeHelper.getLayoutParameter(component.optString("toX",
				"0"));
		fromY = UMAttributeHelper.getLayoutParameter(component.optString(
				"fromY", "0"));
		toY = UMAttributeHelper.getLayoutParameter(component.optString("toY",
				"0"));

		long duration = getDuration(component);
		int repeatCount = getRepeatCount(component);
		String style = getStyle(component);
		// Top and left margin animate together with one interpolator, so the view moves along a
		// straight line between the two points.
		animatorSetPlay
				.play(getTranslateY(view, fromY, toY, duration, repeatCount,
						style)).with(
						getTranslateX(view, fromX, toX, duration, repeatCount,
								style));
		return animatorSetPlay;
	}

	private static Animator getTranslateX(final View view, int fromX, int toX,
			long duration, int repeatCount, String style) {
		ValueAnimator mDynamicTransXAnimator = ValueAnimator.ofInt(fromX, toX);
		mDynamicTransXAnimator
				.addUpdateListener(new UMAnimatorUpdateListener(view) {
					public void onAnimationUpdate(ValueAnimator animation) {
						int animProgress = (Integer) animation
								.getAnimatedValue();
						View resetView = (View) getTarget();

						ViewGroup.LayoutParams lp = resetView.getLayoutParams();
						// Only views whose params carry margins move; for others the params are
						// re-applied unchanged. A fromX of 0 and toX of 100 sets leftMargin from 0
						// to 100 px, replacing any margin it had.
						if (lp instanceof ViewGroup.MarginLayoutParams) {
							((ViewGroup.MarginLayoutParams) lp).leftMargin = animProgress;
						}

						resetView.setLayoutParams(lp);
					}

				});
		mDynamicTransXAnimator.setDuration(duration);
		mDynamicTransXAnimator.setTarget(view);
		mDynamicTransXAnimator.setRepeatCount(repeatCount);
		mDynamicTransXAnimator.setInterpolator(getInterpolator(style));
		return mDynamicTransXAnimator;
	}

	private static Animator getTranslateY(final View view, int fromY, int toY,
			long duration, int repeatCount, String style) {
		ValueAnimator mDynamicTransYAnimator = ValueAnimator.ofInt(fromY, toY);
		mDynamicTransYAnimator
				.addUpdateListener(new UMAnimatorUpdateListener(view) {

					public void onAnimationUpdate(ValueAnimator animation) {
						int animProgress = (Integer) animation
								.getAnimatedValue();
						View resetView = (View) getTarget();

						ViewGroup.LayoutParams lp = resetView.getLayoutParams();
						// topMargin is overwritten, not offset, just as leftMargin is in
						// getTranslateX.
						if (lp instanceof ViewGroup.MarginLayoutParams) {
							((ViewGroup.MarginLayoutParams) lp).topMargin = animProgress;
						}

						resetView.setLayoutParams(lp);
					}

				});
		mDynamicTransYAnimator.setDuration(duration);
		mDynamicTransYAnimator.setTarget(view);
		mDynamicTransYAnimator.setRepeatCount(repeatCount);
		mDynamicTransYAnimator.setInterpolator(getInterpolator(style));
		return mDynamicTransYAnimator;

	}
}
