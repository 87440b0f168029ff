/*
 * Wraps a ViewFlipper in a FrameLayout and lays a row of dot ImageViews over its bottom edge, one
 * dot per page added through addView(View), so dot i matches page i. Touch events reach one
 * GestureDetector from dispatchTouchEvent, onTouchEvent and the flipper's own touch listener. A
 * horizontal fling, or a long enough scroll, calls showNext or showPrevious and moves currentImg,
 * the highlighted dot, with wraparound at both ends. In the stative style dots swap between two
 * drawables, while in the dynamic style the dots involved are set to zero alpha. Each flip is
 * reported through ThirdControl as a named event, and setProperty handles viewindex, flippertype,
 * flipperappointed and a disabled attribute that keeps the page and dot from moving.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;
import com.galnovex.uap.um.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的ViewFlipper控件
 * 
 * 增加功能：左右滑动，替换点切换;
 * 
 */
public class UMViewFlipper2 extends FrameLayout implements
		GestureDetector.OnGestureListener, View.OnTouchListener, UMControl {
	/**
	 * Event names passed to mControl.onEvent after a left or right swipe.
	 */
	private static final String NEXT_FLIPPER = "onnextflipper";
	private static final String PREVIOUS_FLIPPER = "onpreviousflipper";
	/**
	 * Cleared after each handled fling so that onInterceptTouchEvent returns true for exactly one
	 * event, which sets it back to true.
	 */
	private boolean isfling = true;
	/**
	 * True once this gesture has flipped. onDown clears it, so a touch sequence changes the page
	 * at most once even when onScroll and onFling both fire.
	 */
	private boolean fling;
	/**
	 * Set false only by a disabled="disabled" attribute. Swipes then still reset dots and fire
	 * events, but the page and currentImg stay put.
	 */
	private boolean canFlip = true;

	private Context mContext = null;
	/**
	 * Holds properties and event listeners; the UMControl methods delegate to it.
	 */
	ThirdControl mControl = new ThirdControl(this);
	
	private ViewFlipper vf = null;
	private LinearLayout ll = null;
	private List<ImageView> imgviewList = null;
	/**
	 * Position in imgviewList of the highlighted dot, kept in step with the flipper's displayed
	 * child.
	 */
	private int currentImg = 0;
	private GestureDetector mGestureDetector = null;
	/**
	 * Each instance keeps its own value. setDisplayedView sets it, and the
	 * next fling reads it and then resets it to -1.
	 */
	private int index = -1;
	/**
	 * Loaded when the instance is created and before the constructor body runs initVf, so addView
	 * can use them.
	 */
	Drawable dotcurrent = BitmapUtil.getDrawableFromSrc("",
			"flipper_dotcurrent.png");
	Drawable dotothers = BitmapUtil.getDrawableFromSrc("",
			"flipper_dotothers.png");
	
	/**
	 * Stative marks the current dot by drawable; dynamic uses alpha and stops the flipper at the
	 * ends.
	 */
	public enum state {
		stative, dynamic
	}
	/**
	 * Read by addView when each dot is made, so changing the style later doesn't redraw dots that
	 * already exist.
	 */
	public state flipperStyle = state.stative;//静态
	
	/**
	 * Every constructor calls initVf, which creates vf, ll, imgviewList
	 * and mGestureDetector.
	 */
	public UMViewFlipper2(Context context) {
		super(context);
		mContext = context;
		initVf(mContext);
	}

	public UMViewFlipper2(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initVf(mContext);
	}

	public UMViewFlipper2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initVf(mContext);
	}

	/**
	 * Builds vf to fill the frame and ll as a horizontal row centred at the bottom, 30 px above
	 * the edge.
	 */
	private void initVf(Context context) {
		vf = new ViewFlipper(context);
		ll = new LinearLayout(context);
		FrameLayout.LayoutParams fl_vf = new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams fl_ll = new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		fl_ll.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		fl_ll.bottomMargin = 30;
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER);
		imgviewList = new ArrayList<ImageView>();
		// Uses this class's OnGestureListener callbacks.
		mGestureDetector = new GestureDetector(this);
		vf.setOnTouchListener(this);
		// A clickable view consumes ACTION_DOWN, so the move and up events of the gesture keep
		// reaching vf's listener.
		vf.setClickable(true);
		// The two-argument addView goes to FrameLayout, not the one-argument override below, so vf
		// and ll are not counted as pages.
		addView(vf, fl_vf);
		addView(ll, fl_ll);
	}

	/**
	 * Adds the page to vf and a matching 8x8 dot with 4 px margins to ll, keeping both lists the
	 * same length.
	 */
	public void addView(View child) {
		vf.addView(child);
		// A non-clickable page doesn't consume the touch sequence that the flipper uses for
		// gestures.
		child.setClickable(false);
		ImageView imgview = new ImageView(mContext);
		if (flipperStyle != state.dynamic) {
			imgview.setImageDrawable(dotothers);
		}
		// The first page added is the one vf shows, so its dot starts as current. In dynamic style
		// no drawable is set at all.
		if (vf.getCurrentView().equals(child)
				&& (flipperStyle != state.dynamic)) {
			imgview.setImageDrawable(dotcurrent);
		}

		imgview.setScaleType(ImageView.ScaleType.FIT_XY);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(8, 8);
		lp.setMargins(4, 4, 4, 4);
		imgview.setLayoutParams(lp);
		ll.addView(imgview);
		imgviewList.add(imgview);
	}

	/**
	 * Every event reaches the detector before normal dispatch, and returning true keeps this view
	 * receiving the rest of each gesture.
	 */
	public boolean dispatchTouchEvent(MotionEvent ev) {
		mGestureDetector.onTouchEvent(ev);// 让GestureDetector响应触碰事件
		super.dispatchTouchEvent(ev);
		return true;
	}

	public String getAllProperty() {
		return mControl.toString();
	}

	/**
	 * Indexes the flipper's pages, not this frame's own two children.
	 */
	public View getChildViewAt(int index) {
		View child = null;
		if (vf == null)
			return null;
		child = vf.getChildAt(index);

		return child;
	}

	public View getCurrent() {
		View child = null;
		if (vf == null)
			return null;
		child = vf.getCurrentView();

		return child;
	}

	public String getProperty(String key) {
		return mControl.getProperty(key);
	}

	public void init() {
		mControl.init();
	}

	/**
	 * Start of each gesture: re-arms fling so this gesture can flip once.
	 */
	public boolean onDown(MotionEvent e) {
		fling = false;
		vf.setClickable(true);
		return false;
	}

	/**
	 * A left swipe needs x to fall by more than 60 px while y moves less than 50. For example, x
	 * going from 300 to 200 with y going from 400 to 420 flips, but x going from 300 to 250 does
	 * not. Velocity is never read, so onScroll can call this with zeros.
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		boolean processed = false;
		if (fling) {
			return processed;
		}
		if (e1.getX() - e2.getX() > 60
				&& Math.abs(e1.getY() - e2.getY()) < 50) {// 向左滑
			if (flipperStyle == state.dynamic) {
				imgviewList.get(currentImg).setAlpha(0);

			} else {
				// A pending index from setDisplayedView replaces currentImg, so the dot count
				// starts from the page that call displayed.
				if (index >= 0) {
					currentImg = index;
					imgviewList.get(currentImg).setImageDrawable(dotothers);
				} else {
					imgviewList.get(currentImg).setImageDrawable(dotothers);
				}

			}

			// 设置动画
			if (flipperStyle != state.dynamic) {
				vf.setInAnimation(getContext(),ResourceUtil.getAnimId(getContext(),"push_left_in"));// 动画进入view
				vf.setOutAnimation(getContext(),ResourceUtil.getAnimId(getContext(),"push_left_out"));// 动画离开view
			}
			// ===================viewFlipper动态=============================
			if (flipperStyle == state.dynamic) {
				// At the last page the flipper stops, but showNext still runs when canFlip, and
				// ViewAnimator wraps to the first page.
				if (vf.getDisplayedChild() == vf.getChildCount() - 1) {
					vf.stopFlipping();
				} 
				
				if(canFlip)
				vf.showNext();// 跳转到下一个

			} else {
				// ==================viewFlipper静态===============================
				
				if(canFlip)
				vf.showNext();// 跳转到下一个
			}
			//======进行序号控制点的变化===========
			if(canFlip){
			// With 3 dots, currentImg 2 becomes 0. When canFlip is false the same dot is marked
			// current again.
			if (currentImg == imgviewList.size() - 1) {
				currentImg = 0;
			} else {
				currentImg++;
			}
			}
			//==================================
			if (flipperStyle == state.dynamic) {
				imgviewList.get(currentImg).setAlpha(0);
			} else {
				imgviewList.get(currentImg).setImageDrawable(dotcurrent);
			}
			mControl.onEvent(NEXT_FLIPPER,this, null);
			processed = true;
			// Blocks further flips until the next onDown, asks onInterceptTouchEvent to take the
			// next event, and drops any pending index.
			fling = true;
			isfling = false;
			index = -1;
		} else if (e2.getX() - e1.getX() > 60
				&& Math.abs(e1.getY() - e2.getY()) < 50) {// 向右滑
			if (flipperStyle == state.dynamic) {
				imgviewList.get(currentImg).setAlpha(0);
			} else {
				if (index >= 0) {
					currentImg = index;
					imgviewList.get(currentImg).setImageDrawable(dotothers);
				} else {
					imgviewList.get(currentImg).setImageDrawable(dotothers);
				}

			}
			// 设置动画
			if (flipperStyle != state.dynamic) {
				vf.setInAnimation(getContext(),ResourceUtil.getAnimId(getContext(),"push_right_in"));// 动画进入view
				vf.setOutAnimation(getContext(),ResourceUtil.getAnimId(getContext(),"push_right_out"));// 动画离开view
			}
			// =======viewFlipper动态===========================================================
			if (flipperStyle == state.dynamic) {
				if (0 == vf.getDisplayedChild()) {
					vf.stopFlipping();
				} 
				
				if(canFlip)
				vf.showPrevious();
				// ================viewFlipper静态==============================================
			} else {
				
				if(canFlip)
				vf.showPrevious();
			}
			//======进行序号控制点的变化===========
			if(canFlip){
			// With 3 dots, currentImg 0 becomes 2.
			if (currentImg == 0) {
				currentImg = imgviewList.size() - 1;
			} else {
				currentImg--;
			}
			}
			//==================================
			if (flipperStyle == state.dynamic) {
				imgviewList.get(currentImg).setAlpha(0);
			} else {
				imgviewList.get(currentImg).setImageDrawable(dotcurrent);
			}
			mControl.onEvent(PREVIOUS_FLIPPER,this, null);
			index = -1;
			processed = true;
			fling = true;
			isfling = false;
		}

		return processed;
	}
	
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent ev) {  
        // mGestureDetector is set in initVf, so after construction this branch is taken. Returning
        // true once after a fling sends ACTION_CANCEL to the children and routes the rest of the
        // gesture to this view.
        if (mGestureDetector != null) {  
            if (isfling == false) {//拦截onTouch事件  
            	isfling = true;  
                return true;  
            }  
            return false;  
        }  
        return super.onInterceptTouchEvent(ev);  
    } 
	public void onLongPress(MotionEvent e) {
	}

	/**
	 * distanceX is the movement since the previous scroll callback. A single step beyond 100 px
	 * either way, such as -120, runs onFling before the finger lifts, and onFling still applies
	 * its own 60/50 px thresholds to e1 and e2.
	 */
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		Log.v("tag", e1.getX() + "---" + e2.getX() + "---" + distanceX + "---"
				+ distanceY);
		if (!fling && (distanceX > 100 || distanceX < -100)) {
			onFling(e1, e2, 0, 0);
		}
		return true;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Listener on vf; a true result means vf consumed the event.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	public boolean onTouchEvent(MotionEvent event) {
		 super.onTouchEvent(event);
		 mGestureDetector.onTouchEvent(event);
		// 判断各种情况设置 true or false，表示是否继续监听

		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			return true;
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			return false;
		}

		return false;
	}

	/**
	 * Sets the pending index too, once its dot is shown. An index outside the dot list throws.
	 */
	public void setDisplayedView(int index) {
		if (vf != null) {
			vf.setDisplayedChild(index);
			// Loops over vf's child count, so it relies on addView having given every page a dot.
			for (int i = 0; i < vf.getChildCount(); i++) {
				imgviewList.get(i).setImageDrawable(dotothers);
			}
			imgviewList.get(index).setImageDrawable(dotcurrent);
			// The next fling starts from this dot instead of currentImg.
			this.index = index;
		} else {
			return;
		}
	}

	public void setEvent(String name, OnEventListener listener) {
		mControl.setEvent(name, listener);
	}
	/**
	 * Only the exact value "disabled", ignoring case, changes canFlip. Nothing here sets it back
	 * to true.
	 */
	public void setProperty(UMAttributeSet attr) {
		// disabled="disabled"
		if (attr.containsKey("disabled")) {
			String s = attr.pop("disabled");
			if (s.equalsIgnoreCase("disabled")) {
				canFlip = false;
			}
		}
		mControl.setProperty(attr);
	}

	public void setProperty(String key, String value) {
		// viewindex is handled here and returns without reaching mControl. Any parse or index
		// failure falls back to child 0 and its dot.
		if(key.equalsIgnoreCase("viewindex")){
			//设置当前对象显示第几张view
			try{
			int nIndex = Integer.parseInt(value);
			setDisplayedView(nIndex);
			}catch(Exception e){
				vf.setDisplayedChild(0);
				if (!imgviewList.isEmpty()) {
					setDisplayedView(0);
				}
			}
			return;
		}else if(key.equalsIgnoreCase("flippertype")){
		// Any other value leaves the style unchanged, and the pair still goes on to mControl.
		if(value.equalsIgnoreCase("stative")){
			flipperStyle = state.stative;
		}else if(value.equalsIgnoreCase("dynamic")){
			flipperStyle = state.dynamic;
		}
		}else if(key.equalsIgnoreCase("flipperappointed")){
			// A non-numeric value throws NumberFormatException, which this branch does not catch.
			int showNumber = Integer.parseInt(value);
			// If that page is already shown, the method returns early, so neither the pending
			// index nor mControl is updated.
			if(vf.getCurrentView().equals(vf.getChildAt(showNumber))){
				return;
			}
			setDisplayedView(showNumber);
		}
		
		mControl.setProperty(key, value);
	}

	public void setup() {
		mControl.setup();
	}

}
