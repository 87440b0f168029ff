/*
 * Implements drag and pinch-zoom on an image by editing the detail screen's transform matrix and
 * applying it to the touched ImageView after every event. The screen's mode field tracks the
 * gesture: 0 is none, 1 is a one-finger drag and 2 is a two-finger zoom. Each gesture restarts
 * from the copy in savedMatrix, so each move replaces the previous offset or scale instead of
 * adding to it. The running totalScale values change only when a zoom ends.
 */
package com.solrotec.mbyy.screen;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class ImageTouchListener implements View.OnTouchListener {

    final SummerHomeDetailActivity activity;

    ImageTouchListener(SummerHomeDetailActivity activity) {
        this.activity = activity;
    }

    /**
     * @param event touch事件
     * @return 两手指间距离
     */
    private float fingerDistance(MotionEvent event) {
        // Reads pointers 0 and 1, so this is only called while two fingers are down.
        float disX = event.getX(0) - event.getX(1);
        float disY = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(disX * disX + disY * disY);
    }

    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView imageView = (ImageView) v;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //点击屏幕
                activity.savedMatrix.set(activity.matrix);
                activity.startPoint.set(event.getX(), event.getY());
                activity.mode = 1;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                //屏幕与第二根手离开, 置当前状态为NONE
                activity.mode = 0;
                // Only a finished zoom folds its last scale into the totals. For example, totals
                // of 1.0 with a scale of 0.8 become 0.8; with a minimum of 1.0 the matrix is then
                // scaled by 1.0/0.8 = 1.25 about the zoom center to snap back.
                if (activity.zoomed) {
                    activity.totalScaleX = activity.totalScaleX * activity.scale;
                    activity.totalScaleY = activity.totalScaleY * activity.scale;
                    // 缩小到最小比例以下时恢复到最小比例
                    if (activity.totalScaleX < activity.minScaleX || activity.totalScaleY < activity.minScaleY) {
                        activity.matrix.postScale(activity.minScaleX / activity.totalScaleX, activity.minScaleY / activity.totalScaleY, activity.zoomCenter.x, activity.zoomCenter.y);
                        activity.totalScaleX = activity.minScaleX;
                        activity.totalScaleY = activity.minScaleY;
                    }
                }
                activity.zoomed = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                //屏幕上有第二根手指落下
                activity.oldDistance = fingerDistance(event);
                // A pinch that starts with the fingers 10 pixels apart or less is ignored. This
                // also keeps the later distance / oldDistance ratio away from tiny divisors.
                if (activity.oldDistance > 10f) {
                    activity.savedMatrix.set(activity.matrix);
                    midPoint(activity.zoomCenter, event);
                    activity.mode = 2;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activity.mode == 1) {
                    //drag, only supports one point
                    activity.matrix.set(activity.savedMatrix);
                    activity.matrix.postTranslate(event.getX() - activity.startPoint.x, event.getY() - activity.startPoint.y);
                } else if (activity.mode == 2) {
                    //两根手指
                    float distance = fingerDistance(event);
                    if (distance > 10f) {
                        //图片缩放
                        activity.matrix.set(activity.savedMatrix);
                        // Scale is relative to the gesture start: fingers moving from 100 to 150
                        // apart give 1.5. It is applied to savedMatrix about the midpoint saved at
                        // pointer down.
                        activity.scale = distance / activity.oldDistance;
                        activity.matrix.postScale(activity.scale, activity.scale, activity.zoomCenter.x, activity.zoomCenter.y);
                        activity.zoomed = true;
                    }
                }
                break;
            default:
                break;
        }

        imageView.setImageMatrix(activity.matrix);
        // Returning true consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }

}
