/*
 * A horizontal progress bar control that is configured from string attribute sets and draws a
 * whole-number percentage label near the end of its filled part. setProgress keeps a local copy of
 * the progress and the label text, which onDraw measures and positions on each draw.
 * setProperty(UMAttributeSet) applies size, range, colors, images and state. Unless a "visible"
 * key is present, it then hands the set to the ThirdControl helper and rebuilds the drawables from
 * the stored color and image fields. setProperty(String, String) only stores images and colors, so
 * they appear on the next full setProperty pass.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMProgressBarBinder;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;
import com.galnovex.uap.um.util.PropertyUtil;

public class UMProgressBar extends ProgressBar implements UMControl,
		IBindingAble {

	protected ThirdControl mControl = null;

	int valign;

	int halign;

	/**
	 * True after "display" is set to "none"; getProperty then reports "none".
	 */
	private boolean isDisplay;

	/**
	 * Set when "visible" hides the view, so getProperty reports "false" while it is true.
	 */
	private boolean isVisible;

	private boolean isDisabled;

	private Drawable mIndeterminateDrawable = null; // 不显示进度的时进度的背景图片

	private Drawable mProgressDrawable = null; // 显示的进度图片

	private int mProgressColor = Color.WHITE;

	private int mProgressBgColor = Color.WHITE;

	/**
	 * Background resource id; -1 means none, and setProgressImg only applies values above zero.
	 */
	private int mBg = -1;

	private Paint mPaint;

	private String text;


	public UMProgressBar(Context context) {
		// The attribute set is null, so the horizontal style attribute alone supplies the bar's
		// defaults.
		super(context, null,
				android.R.attr.progressBarStyleHorizontal);
		mControl = new ThirdControl(this);
		// ProgressBar ignores setIndeterminate(false) while its private mOnlyIndeterminate flag is
		// true, so the flag is cleared by reflection first.
		PropertyUtil.setFieldValue(this, "mOnlyIndeterminate", new Boolean(
				false));
		setIndeterminate(false);
		this.initText();
	}
	
	
	private void initText(){
		this.mPaint = new Paint();
		mPaint.setColor(Color.WHITE);
	}
	
	public String getAllProperty() {
		return null;
	}

	public IBinder getBinder() {
		return this.mControl.getBinder(this, UMProgressBarBinder.class);
	}

	public IBinder getBinder(boolean flag) {
		return this.mControl.getBinder(this, UMProgressBarBinder.class, flag);
	}

	public String getProperty(String key) {
		if (key.equalsIgnoreCase("disabled")) {
			return isDisabled ? "true" : "false";
		} else if (key.equalsIgnoreCase("display")) {
			return isDisplay ? "none" : "block";
		} else if (key.equalsIgnoreCase("visible")) {
			return isVisible ? "false" : "true";
		} else if (key.equalsIgnoreCase("max")) {
			return getMax() + "";
		} else if (key.equalsIgnoreCase("progress")) {
			// Returns the copy kept by setProgress rather than ProgressBar's own value, which
			// ProgressBar clamps to the range 0 to max.
			return progress + "";
		} else {
			return this.mControl.getProperty(key);
		}
	}

	public void init() {
		this.mControl.init();

	}

	private int height;

	int progress = 0;
	
	int max = 100;
	
	private void setText(int progress){
		// Truncates to a whole percent; for example progress 30 with max 200 gives 0.15 * 100, so
		// "15%", and 1 of 3 gives "33%".
		int prog = (int) (((float)progress / (float)(getMax()))* 100);
		text = prog + "%";
	}
	
	
    @Override
	protected synchronized void onDraw(Canvas canvas) {
	    super.onDraw(canvas);  
        
        Rect rect = new Rect();  
          
        mPaint.getTextBounds(text, 0, text.length(), rect);
        
        int x = 0;
        
        // Near the start the label begins at the fill edge so it is not pushed left off the bar;
        // past 10 it ends at the fill edge instead. With width 300, max 100, progress 50 and a
        // label 30 wide, x is 150 - 30 = 120.
        if(progress <= 10){//当进度比较小的情况下
        	// Uses the progress field, which setProgress keeps, and the max field from setProperty.
        	x = getWidth() * progress / max;
        }else{
        	x = getWidth() * progress / max - rect.width();
        }
        
        // Text bounds are relative to the baseline, so centerY is negative and subtracting it
        // lowers the baseline enough to centre the glyphs vertically.
        int y = getHeight() / 2 - rect.centerY(); 
          
        canvas.drawText(text, x, y, mPaint);  
        
	}

	public void setBinder(IBinder iBinder) {
		this.mControl.setBinder(iBinder);

	}

	public void setEvent(String s, OnEventListener onEventListener) {
		this.mControl.setEvent(s, onEventListener);

	}

	@Override
	public synchronized void setProgress(int progress) {
		// Text and position are updated before super so the redraw triggered by super shows them.
		this.progress = progress;
		this.setText(progress);
		super.setProgress(progress);
	}

	public void setProgressColor(int color, int bg) {

		// A color of -1 falls back to the platform's default horizontal progress drawable and
		// leaves the stored colors unchanged.
		if (color != -1) {
			this.mProgressColor = color;
			this.mProgressBgColor = bg;
			// All radii are zero, so both shapes draw square corners.
			float[] outerR = new float[] { 0, 0, 0, 0, 0, 0, 0, 0 };
			ShapeDrawable pgDrawable = new ShapeDrawable(new RoundRectShape(
					outerR, null, outerR));
			pgDrawable.getPaint().setColor(color);
			// ProgressBar sets the clip level from the progress, so only the left share of the
			// colored shape matching progress / max is drawn.
			ClipDrawable progress = new ClipDrawable(pgDrawable, Gravity.LEFT,
					ClipDrawable.HORIZONTAL);
			this.setProgressDrawable(progress);

			ShapeDrawable bgDrawable = new ShapeDrawable(new RoundRectShape(
					outerR, null, outerR));
			bgDrawable.getPaint().setColor(bg);
			this.setBackgroundDrawable(bgDrawable);
		} else {
			this.setProgressDrawable(getResources().getDrawable(
					android.R.drawable.progress_horizontal));
		}
	}

	public void setProgressImg(Drawable progressDrawable, Drawable indeterminateDrawable, int bgResId) {
		if (progressDrawable != null) {

			this.mProgressDrawable = progressDrawable;
			Drawable clip = new ClipDrawable(progressDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);
			this.setProgressDrawable(clip);

			// The background resource is only applied together with a progress image.
			if (bgResId > 0) {
				this.mBg = bgResId;
				this.setBackgroundResource(bgResId);
			}

		}

		if (indeterminateDrawable != null) {
			this.mIndeterminateDrawable = indeterminateDrawable;
			this.setIndeterminateDrawable(indeterminateDrawable);
		}
	}

	/**
	 * 指定进度位置
	 * 
	 * @param itemPos 进度值，不小于最大值时归零
	 */
	public void setProgressPos(int itemPos) {
		int max = this.getMax();
		// With max 100, a value of 99 is kept and 100 or more resets the bar to 0.
		if (itemPos < max) {
			this.setProgress(itemPos);
		} else {
			this.setProgress(0);
		}
	}

	public void setProperty(UMAttributeSet set) {

		
		if (set.containsKey("height")) {
			String _v = set.get("height");
			// "fill" or "wrap" leaves the text size as it is; the later keys in the set still apply.
			if (!"fill".equals(_v) && !"wrap".equals(_v)) {
				height = (int) Float.parseFloat(_v);
				mPaint.setTextSize(UMAttributeHelper.getSize(height * 0.8 + "")); //设定进度文字大小
			}
		}
		
		
		// "max" is handled before "progress", and setProgress is run again so the percentage label
		// is recomputed against the new maximum.
		if (set.containsKey("max")) {
			String _v = set.pop("max");
			max = Integer.valueOf(_v);
			this.setMax(Integer.valueOf(_v));
			this.setProgress(progress);
		}
		
		if (set.containsKey("progress")) {
			String _v = set.pop("progress");
			progress = Integer.valueOf(_v);
			this.setProgress(Integer.valueOf(_v));
		}

		if (set.containsKey("secondaryprogress")) {
			String _v = set.pop("secondaryprogress");
			this.setSecondaryProgress(Integer.valueOf(_v));
		} else {
			// Without an explicit value, the secondary progress follows the primary one.
			this.setSecondaryProgress(this.getProgress());
		}
		
		// 素材
		if (set.containsKey("background-image")) {
			String bgValue = set.pop("background-image");
			String bgName = new String(bgValue);
			// Only records the resource id; it is applied when setProgressImg runs at the end of
			// this method.
			mBg = BitmapUtil.getImageResourceIDByImageFileName(getContext(),
					bgName);
		}
		
		if (set.containsKey("background")) {
			String bgValue = set.pop("background");
			String key = new String(bgValue);
			// Color.parseColor throws IllegalArgumentException on an unknown color string.
			mProgressBgColor = Color.parseColor(key);
		}
		
		/*
		 * 使能
		 */
		if (set.containsKey("disabled")) {
			String s = set.get("disabled");
			// Any value other than "disabled" re-enables the bar.
			if (s.equalsIgnoreCase("disabled")) {
				this.setClickable(false);
				this.setEnabled(false);
				isDisabled = true;
			} else {
				this.setClickable(true);
				this.setEnabled(true);
				isDisabled = false;
			}
		}

		/*
		 * 显示
		 */
		if (set.containsKey("display")) {
			String s = set.get("display");

			if (s.equalsIgnoreCase("none")) {
				this.setVisibility(View.GONE);
				isDisplay = true;
			} else if (s.equalsIgnoreCase("block")
					&& this.getVisibility() == GONE) {
				this.setVisibility(View.VISIBLE);
				isDisplay = false;
			}
		}

		// When "visible" is present, the hand-off to mControl, the drawable rebuild and the
		// minimum height below are all skipped for this set.
		if (set.containsKey("visible")) {
			if (set.get("visible").equalsIgnoreCase("false")) {
				this.setVisibility(View.INVISIBLE);
				isVisible = true;
			} else if (set.get("visible").equalsIgnoreCase("gone")) {
				this.setVisibility(View.GONE);
				isVisible = true;
			} else {
				this.setVisibility(View.VISIBLE);
				isVisible = false;
			}
		} else {
			this.mControl.setProperty(set);
			
			// Runs before setProgressImg, so a stored progress image replaces the color drawable.
			setProgressColor(this.mProgressColor, this.mProgressBgColor);
			setProgressImg(this.mProgressDrawable, this.mIndeterminateDrawable,
					this.mBg);

			// minimum height
			setMinimumHeight(20);
		}
	}

	public void setProperty(String key, String value) {
		// These keys only store values, which take effect when setProperty(UMAttributeSet) later
		// rebuilds the drawables; the two image keys are matched case-sensitively, unlike
		// "progresscolor".
		if (key.equals("progressimg")) {
			mProgressDrawable = getResources().getDrawable(
					BitmapUtil.getImageResourceIDByImageFileName(getContext(),
							value));
		} else if (key.equals("indeterminateimg")) {
			mIndeterminateDrawable = getResources().getDrawable(
					BitmapUtil.getImageResourceIDByImageFileName(getContext(),
							value));
		} else if (key.equalsIgnoreCase("progresscolor")) {
			this.mProgressColor = Color.parseColor(value);
		} else {
			mControl.setProperty(key, value);
		}
	}

	public void setup() {
		this.mControl.setup();
	}

}
