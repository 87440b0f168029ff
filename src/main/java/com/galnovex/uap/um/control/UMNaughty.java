/*
 * Button that can be dragged left and right across the screen and snaps to an edge when near it. A
 * tap hides it, shows another control looked up by name in the hosting UMActivity, and after
 * mShowTime milliseconds hides that control and brings the button back. The control and showtime
 * properties set the target name and the delay.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.galnovex.uap.um.core.UMActivity;

public class UMNaughty  extends UMButton implements android.view.View.OnClickListener{
    UMActivity activity=null;
    View mControl=null;
    private String controlName="";
    /**
     * Screen width used to clamp dragging; the constructor replaces these defaults with the
     * display's values.
     */
    int maxX=320;

	private int maxY = 480;

    /**
     * Milliseconds the target control stays visible; 3000 until showtime is set.
     */
    private int mShowTime = 3000;
    
    public UMNaughty(Context context) {
        super(context);
        // Only a UMActivity can host this button, because the target control is looked up through
        // it.
        if (!(context instanceof UMActivity)) {
            throw new Error("UMNaughty只能在UMActivity下使用");
        }
        this.activity = (UMActivity) context;
        
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// Width in pixels, to match the pixel margins used while dragging; height in dp.
		maxX = dm.widthPixels;
		maxY = (int) (dm.heightPixels / dm.density);
		
		OnTouchListener touchListener = new OnTouchListener()
        {
            @Override
            public boolean onTouch(View v,MotionEvent event)
            {
                // The button is centred on the finger, clamped to the screen, then snapped within
                // 50 of an edge. With maxX 1080 and width 200: rawX 1000 gives 900, clamped and
                // snapped to 880; rawX 120 gives 20, snapped to 0.
                if(event.getAction() == MotionEvent.ACTION_MOVE)
                {
                    int l = (int) (event.getRawX() - v.getWidth()/2);
                    if(l < 0)
                    {
                        l = 0;
                    }
                    if(l > maxX - v.getWidth())
                    {
                        l =maxX -v.getWidth();
                    }
                    
                    // snap to either edge when within 50 of it
                    if(l<50)
                    {
                        l=0;
                    }
                    if(l>maxX-v.getWidth()-50)
                    {
                        l=maxX-v.getWidth();
                    }
                    
                    // The cast requires a RelativeLayout parent; only the left margin moves, so
                    // dragging is horizontal.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) v.getLayoutParams();
                    params.leftMargin = l;
                    
                    v.requestLayout();
                }
                
                // Returning false lets the button's own touch handling run, so a tap still reaches
                // onClick.
                return false;
            }
            
        };
	    
        this.setOnTouchListener(touchListener);
        this.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        // v is this button; it fades out and stays gone until the delayed task restores it, which
        // also blocks new taps meanwhile.
        v.setAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
        v.setVisibility(View.GONE);
        // The target is resolved by name on the first tap and cached; setting control clears the
        // cache. An unknown name throws Error.
        if (mControl == null) {
            mControl = activity.getControl(controlName);

            if(mControl == null)
            {
                throw new Error("没有找到控件 - "+ controlName);
            }
        }
        mControl.setVisibility(View.VISIBLE);
        // shown pins the control displayed now, so a change of control before the delay ends still
        // hides this view.
        final View shown = mControl;
        
        // The Handler binds to the calling thread's looper, the UI thread for a tap.
        Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            
            @Override
            public void run() {
                shown.setAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                shown.setVisibility(View.GONE);
                UMNaughty.this.setVisibility(View.VISIBLE);
            }
        }, mShowTime);
    }
    
	@Override
	public void setProperty(String name, String value) {
		// Names other than control and showtime are ignored and not passed on to UMButton.
		if(name.equalsIgnoreCase("control"))
		{
			controlName=value;
			mControl=null;
		}
		else if(name.equalsIgnoreCase("showtime"))
		{
			try
			{
				mShowTime = Integer.parseInt(value);
			}
			catch(Exception e)
			{
				// Unparseable values fall back to 2000, and anything below 1 is raised to 1: abc
				// gives 2000, while 0 or -5 gives 1.
				mShowTime = 2000;
			}
			
			if(mShowTime < 1)
			{
				mShowTime = 1;
			}
		}
	}
}
