package com.galnovex.uap.um.animation;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Update listener that keeps the view it animates.
 */
public abstract class UMAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	private final View mTarget;

	public UMAnimatorUpdateListener(View target) {
		mTarget = target;
	}

	public Object getTarget() {
		return mTarget;
	}
}
