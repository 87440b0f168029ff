/*
 * Extends the platform seek bar into a control configured through name/value strings or attribute
 * sets, with its events passed to a ThirdControl helper. A touch-down shows a popup label, each
 * progress change updates the label with value/max text, and onDraw moves the popup so it follows
 * the thumb. When a max below 20 is set, the bar switches to a scaled mode. In that mode internal
 * progress and max are multiplied by SCALING and divided back when shown or reported. Custom track
 * images are combined only once both progress-image and rate-image have been set.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMSeekBarBinder;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

public class UMSeekBar extends SeekBar implements UMControl, IBindingAble {
	public static final String SEEKBAR_CHANGE = "onseekbarchange";
	public static final String SEEKBAR_START = "onstarttrackingtouch";
	/**
	 * Fired from onStopTrackingTouch after the progress has been snapped to the step grid, while
	 * SEEKBAR_CHANGE fires on each accepted progress change.
	 */
	public static final String SEEKBAR_END = "onchange";

	UMLabel mTvProgress;
	private LinearLayout mView;
	int mValue = 0;
	private int max = 100;
	float step = 1;
	private PopupWindow mPopupWindow;
	private int[] mPosition;
	/**
	 * Static, so a height set on any instance changes the square thumb size that every instance
	 * uses in later thumb-image calls.
	 */
	private static int thumb = 36;
	/**
	 * Target pixel size that both track bitmaps are stretched to before they become the progress
	 * drawable.
	 */
	private static int barw = 225;
	private static int barh = 5;
	/**
	 * Pixel width subtracted from the track width in onDraw, so the popup offset maps progress
	 * onto the range the thumb centre can travel.
	 */
	private final int mThumbWidth = 25;
	private boolean dis = false;

	private String hasDisColor = null;
	private String hasDisImg = null;
	private String hasImg = null;
	private String hasColor = null;
	private Context mContext;
	/**
	 * Last raw progress seen by onProgressChanged, read back when tracking stops to snap to the
	 * step.
	 */
	int nowPro;
	int minValue = 0;
	/**
	 * Multiplier used in small-range mode, so a max of 10 becomes 10000 internal units and
	 * dragging moves in fine increments.
	 */
	private final int SCALING = 1000;

	UMEventArgs args = null;

	public UMSeekBar(Context context) {
		super(context);
		initSeek(context);
	}

	public UMSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initSeek(context);
	}

	public UMSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initSeek(context);

	}

	ThirdControl mControl = new ThirdControl(this);

	Bitmap progressBitmap = null;
	Bitmap rateBitmap = null;
	/**
	 * Set by setProperty("max") when the value is below 20; nothing in this class clears it
	 * afterward.
	 */
	boolean islittle = false;

	private void initSeek(Context context) {
		mContext = context;
		mView = new LinearLayout(mContext);
		mView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		mView.setBackgroundColor(Color.GRAY);
		mTvProgress = new UMLabel(mContext);
		mView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				(int) (mTvProgress.getTextSize() * 5),
				ViewGroup.LayoutParams.MATCH_PARENT);
		mTvProgress.setLayoutParams(params);
		mTvProgress.setGravity(Gravity.CENTER);
		mTvProgress.setTextColor(Color.WHITE);
		mView.addView(mTvProgress);

		// The popup size given here comes from an unlaid-out view; onDraw later applies the
		// measured size through update.
		mPopupWindow = new PopupWindow(mView, mView.getWidth(), mView.getHeight(), true);
		mPosition = new int[2];
		
		// Requires the context to be a UMActivity, otherwise the cast throws during construction.
		args = new UMEventArgs((UMActivity) getContext());
		
		super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int temp = nowPro;
				// Truncates down to the step grid, for example step 5 and nowPro 23 give now 4 and
				// scal 20.
				int now = (int) (temp / step);
				int scal = (int) (now * step);
				// Near the end the bar jumps to max instead, for example max 100, progress 98 and
				// step 5 leave left 2, which is below 5, so the progress becomes 100.
				int left = getMax() - getProgress();
				if (left < step) {
					UMSeekBar.this.setProgress(getMax());
				} else {
					UMSeekBar.this.setProgress(scal);
				}
				mControl.onEvent(SEEKBAR_END, UMSeekBar.this, args);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				mValue = progress;
				nowPro = progress;
				// Setting the progress to minValue re-enters this listener with the allowed value,
				// so no change event or label update happens for a value below the minimum.
				if (minValue > 0 && progress < minValue) {
					setProgress(minValue);
					return;
				}
				mControl.onEvent(SEEKBAR_CHANGE, UMSeekBar.this, args);
				if (step <= 0) {
					mTvProgress.setText("" + mValue);
				} else {
					// 当进度按步长计算完成后展现的实际值
					mValue = progress;
					int m = getMax();
					// Integer division brings both numbers back to caller units, for example an
					// internal progress of 4500 with max 10000 shows "4/10".
					if(islittle){
						mValue = mValue / SCALING ;
						m = m / SCALING;
					}
					mTvProgress.setText(mValue + "/" + m);
				}
			}
		});
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Maps progress to a pixel offset along the track, for example progress 50, width 225 and
		// max 100 give 50*200/100 = 100.
		int right = this.getProgress()*(this.getWidth() - this.mThumbWidth)/this.getMax();
        super.onDraw(canvas);  
        if(mPopupWindow != null){
        	try{
	        	getLocationOnScreen(mPosition); 
	        	// Places the popup one bar height above the bar's top edge on screen.
	        	int py = mPosition[1] - getHeight();  
				Handler mHandler = new Handler(){
					
				} ; 
				// Centres the popup on the thumb: the thumb offset plus the bar's screen x, minus
				// half the popup's measured width, plus half the thumb width.
				mPopupWindow.update(right + mPosition[0] -getViewWidth(mView)/2 + mThumbWidth/2,py,getViewWidth(mView), getViewHeight(mView));
				// mPosition is refilled by getLocationOnScreen before each use, so these stored
				// values last only until the next draw or touch.
				mPosition[0] = right + mPosition[0] -getViewWidth(mView)/2 + mThumbWidth/2;
				mPosition[1] = mPosition[1]-getHeight();
        	}catch(Exception ex){
        		
        	}
		}
	}

	/**
	 * Measuring with UNSPECIFIED gives the popup content's natural height, whatever its layout
	 * params say.
	 */
	private int getViewHeight(View view) {
		int h = 0;
		h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(h, h);
		h = view.getMeasuredHeight();
		return h;
	}

	/**
	 * Same measurement as getViewHeight but returns the natural width; each call measures the view
	 * again.
	 */
	private int getViewWidth(View view) {
		int w = 0;
		w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		view.measure(w, w);
		w = view.getMeasuredWidth();
		return w;
	}

	/**
	 * Stretches width and height independently to w by h with filtering, so the aspect ratio is
	 * not kept.
	 */
	private Bitmap scaleBitmap(Bitmap bitmap, int w, int h) {
		Bitmap newBmp = bitmap;
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		float scalW = ((float) w) / width;
		float scalH = ((float) h) / height;
		Matrix m = new Matrix();
		m.postScale(scalW, scalH);
		newBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, true);
		return newBmp;
	}

	private Bitmap scaleB1 = null;
	private Bitmap scaleB2 = null;

	/**
	 * bitmaps[0] becomes the full-width background layer and bitmaps[1] the progress layer,
	 * clipped from the left. The ids let the platform progress bar find the progress layer and set
	 * its clip level from the current progress.
	 */
	private Drawable buildSeekBarDrawables(Bitmap[] bitmaps) {
		int[] stateids = { android.R.id.background, android.R.id.progress };
		float roundedCorners[] = { 5, 5, 5, 5, 5, 5, 5, 5 };
		Drawable[] drawables = new Drawable[stateids.length];
		for (int i = 0; i < drawables.length; i++) {
			RoundRectShape rr = new RoundRectShape(roundedCorners, null, null);
			ShapeDrawable sd = new ShapeDrawable(rr);
			// 设置新图片
			BitmapShader bs = new BitmapShader(bitmaps[i],
					Shader.TileMode.REPEAT, Shader.TileMode.CLAMP);
			sd.getPaint().setShader(bs);
			ClipDrawable grenadeclip = new ClipDrawable(sd, Gravity.LEFT,
					ClipDrawable.HORIZONTAL);
			if (i == 0) {
				drawables[i] = (Drawable) sd;
			} else {
				drawables[i] = (Drawable) grenadeclip;
			}
		}
		LayerDrawable layerdrawable = new LayerDrawable(drawables);
		for (int i = 0; i < stateids.length; i++) {
			layerdrawable.setId(i, stateids[i]);
		}
		return layerdrawable;
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	@Override
	public IBinder getBinder() {
		return mControl.getBinder(this, UMSeekBarBinder.class);
	}

	@Override
	public IBinder getBinder(boolean isCreated) {
		return mControl.getBinder(this, UMSeekBarBinder.class, isCreated);
	}

	@Override
	public String getProperty(String key) {
		// Value and max are divided by SCALING in small-range mode, while min and step are
		// returned exactly as stored.
		if (key.equalsIgnoreCase("value")) {
			if(islittle){
				return String.valueOf(this.getProgress() / SCALING) + "";
			}else{
				return String.valueOf(this.getProgress()) + "";
			}
		} else if (key.equalsIgnoreCase("max")) {
			if(islittle){
				return String.valueOf(this.getMax() / SCALING) + "";
			}
			return String.valueOf(this.getMax()) + "";
		} else if (key.equalsIgnoreCase("step")) {
			return String.valueOf(step);
		} else if (key.equalsIgnoreCase("min")) {
			return minValue + "";
		} else if (key.equalsIgnoreCase("disabled")) {
			return dis ? "true" : "false";
		}
		return mControl.getProperty(key);
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		// While disabled, touches do nothing and return false, so neither the popup nor dragging
		// reacts.
		if (!dis) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				getLocationOnScreen(mPosition);  
				// The popup is first shown at the touch x; onDraw then moves it over the thumb on
				// each redraw.
				mPopupWindow.showAsDropDown(this, (int) event.getX(), mPosition[1]);  
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mPopupWindow.dismiss();
				break;
			}
			// The superclass handles the drag itself, which moves the progress and drives the
			// change listener.
			result = super.onTouchEvent(event);
		}
		return result;
	}

	@Override
	public void setBinder(IBinder binder) {
		mControl.setBinder(binder);
	}

	@Override
	public void setEvent(String eventName, OnEventListener event) {
		mControl.setEvent(eventName, event);
	}

	@Override
	public void setProperty(UMAttributeSet set) {
		// All four background strings are stored before "disabled" is checked, so one attribute
		// set can carry both the images and the state.
		if (set.containsKey("background-image-dis")) {
			hasDisImg = new String(set.get("background-image-dis"));
		}
		if (set.containsKey("background-color-dis")) {
			hasDisColor = new String(set.get("background-color-dis"));
		}
		if (set.containsKey("background")) {
			hasColor = new String(set.get("background"));
		}
		if (set.containsKey("background-image")) {
			hasImg = new String(set.get("background-image"));
		}
		if (set.containsKey("disabled")) {
			String dis_rs = set.get("disabled");
			if (dis_rs.equalsIgnoreCase("disabled")) {
				dis = true;
				// The image is applied before the colour, so if both are set, the colour replaces
				// it as the disabled background.
				if (hasDisImg != null) {
					int backResId = BitmapUtil.getImageResourceIDByImageFileName(
							getContext(), hasDisImg);
					this.setBackgroundResource(backResId);
				}
				if (hasDisColor != null) {
					this.setBackgroundColor(Color.parseColor(hasDisColor));
				}
			} else {
				dis = false;
				// Here the colour is applied first, so an enabled image replaces an enabled
				// colour.
				if (hasColor != null) {
					this.setBackgroundColor(Color.parseColor(hasColor));
				}
				if (hasImg != null) {
					int backResId = BitmapUtil.getImageResourceIDByImageFileName(
							getContext(), hasImg);
					this.setBackgroundResource(backResId);
				}
			}
		}
		if (set.containsKey("height")) {
			String heigth = set.get("height");
			// Only affects thumb-image values set afterward; a non-integer height throws
			// NumberFormatException.
			thumb = Integer.parseInt(heigth);
		}
		mControl.setProperty(set);
	}

	@Override
	public void setProperty(String name, String value) {
		if (name.equalsIgnoreCase("value")) {
			mValue = Integer.parseInt(value);
			// In small-range mode the value is in the caller's units, so it is scaled like max.
			this.setProgress(islittle ? mValue * SCALING : mValue);
		} else if (name.equalsIgnoreCase("max")) {
			max = Integer.parseInt(value);
			// Small maxima switch on scaled mode, for example "10" is stored as 10000 and islittle
			// becomes true.
			if(max < 20){
				max = max * SCALING ;
				islittle = true;
			}
			this.setMax(max);
		} else if (name.equalsIgnoreCase("min")) {
			minValue = Integer.parseInt(value);
		} else if (name.equalsIgnoreCase("step")) {
			float newStep = (Float.parseFloat(value));
			// Zero or negative steps are ignored and, because of the early return, are not
			// forwarded to mControl.
			if (newStep <= 0) {
				return;
			}
			step = newStep;
			// Capped against the stored max, which is already multiplied by SCALING in small-range
			// mode.
			if(step > max){
				step = max ;
			}
		} else if (name.equalsIgnoreCase("progress-image")) {
			int backRs = BitmapUtil.getImageResourceIDByImageFileName(mContext,
					value);
			progressBitmap = BitmapFactory.decodeResource(this.getResources(),
					backRs);
			scaleB1 = scaleBitmap(progressBitmap, barw, barh);
			// Either image may be set first; the drawable is rebuilt only once both bitmaps exist.
			if ((scaleB2) != null) {
				Bitmap[] bitmaps = { scaleB1, scaleB2 };
				Drawable pl = buildSeekBarDrawables(bitmaps);
				this.setProgressDrawable(pl);
			}
		} else if (name.equalsIgnoreCase("rate-image")) {
			int backRs = BitmapUtil.getImageResourceIDByImageFileName(mContext,
					value);
			rateBitmap = BitmapFactory.decodeResource(this.getResources(),
					backRs);
			scaleB2 = scaleBitmap(rateBitmap, barw, barh);
			if ((scaleB1) != null) {
				Bitmap[] bitmaps = { scaleB1, scaleB2 };
				Drawable pl = buildSeekBarDrawables(bitmaps);
				this.setProgressDrawable(pl);
			}
		} else if (name.equalsIgnoreCase("thumb-image")) {
			int thumb_rs = BitmapUtil.getImageResourceIDByImageFileName(
					mContext, value);
			// The thumb is stretched to thumb by thumb pixels, 36 unless an earlier "height"
			// changed it.
			Bitmap b = scaleBitmap(BitmapFactory.decodeResource(
					this.getResources(), thumb_rs), thumb, thumb);
			this.setThumb(new BitmapDrawable(b));// 设定一个可以定制的滑块
		}
		// Names handled above are also forwarded, so the helper sees every property.
		mControl.setProperty(name, value);
	}

	@Override
	public void setup() {
		mControl.setup();
	}
}
