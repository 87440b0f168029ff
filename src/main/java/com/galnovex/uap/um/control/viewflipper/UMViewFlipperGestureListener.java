/*
 * Turns a fling into page callbacks: onFling compares the start and end X of the gesture and calls
 * flingToNext or flingToPrevious on the registered OnFlingListener. Velocities are ignored, and
 * the nested interfaces only declare what a flipping host and its page source provide.
 */
package com.galnovex.uap.um.control.viewflipper;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class UMViewFlipperGestureListener extends GestureDetector.SimpleOnGestureListener {

    public interface OnFlingListener {

        public abstract void flingToNext();

        public abstract void flingToPrevious();

        public abstract void addFlipperView(OnViewFlipperListener pOnViewFlipperListener);
    }

    public interface OnViewFlipperListener {

        public abstract View createView(Context pContext, int pIndex);

        public abstract View getNextView(Context pContext);//获取下一个页面

        public abstract View getPreviousView(Context pContext);
    }

    private OnFlingListener mOnFlingListener;

    public OnFlingListener getOnFlingListener() {
        return mOnFlingListener;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY) {
        // Without a listener or a start event the base class handles the fling.
        if (mOnFlingListener == null || e1 == null) {
            return super.onFling(e1, e2, velocityX, velocityY);
        }
        else {
            float x1 = e1.getX();
            float x2 = e2.getX();

            // Leftward travel over 20 px, e.g. from 300 to 250, means next; rightward travel over
            // 20 px means previous; 20 px or less does nothing.
            if (x1 - x2 > 20) {
            	mOnFlingListener.flingToNext();

            }
            else if (x2 - x1 > 20) {
            	mOnFlingListener.flingToPrevious();

            }
            // Returns false even after a callback, so the fling is not reported as consumed.
            return false;
        }
    }

    public void setOnFlingListener(OnFlingListener pOnFlingListener) {
        this.mOnFlingListener = pOnFlingListener;
    }
}
