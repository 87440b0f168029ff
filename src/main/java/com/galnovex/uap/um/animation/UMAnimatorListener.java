/*
 * Bridges an Animator's end event to the runtime callback: the event args given at construction
 * are passed to RTHelper.execCallBack when the animation ends, and the other listener events do
 * nothing.
 */
package com.galnovex.uap.um.animation;

import android.animation.Animator;

import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.runtime.RTHelper;

public class UMAnimatorListener implements Animator.AnimatorListener{
	private UMEventArgs mArgs = null;
	public UMAnimatorListener(UMEventArgs args) {
		mArgs = args;
	}
	@Override
	public void onAnimationCancel(Animator animation) {
		
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		
		
		// The platform's Animator.cancel also calls onAnimationEnd, so the callback runs after a
		// cancelled animation too.
		RTHelper.execCallBack(mArgs);

	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		

	}

	@Override
	public void onAnimationStart(Animator animation) {
		

	}

}
