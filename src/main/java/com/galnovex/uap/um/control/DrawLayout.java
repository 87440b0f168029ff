/*
 * A finger-painting view: a row of color swatches sits above a container holding an ImageView,
 * which shows an editable ARGB_8888 bitmap that is drawn into through mCurrentCanvas. onTouch
 * dispatches on pointer count: one finger draws line segments, two fingers pan the image by
 * changing its margins, and three fingers swiping upward reset the board. The bitmap comes either
 * from a "src" property (copied into a new bitmap, with the source kept for resets) or from
 * stuffWhite, which makes a screen-sized white board. The drawing can be saved as JPEG to a
 * private file or as PNG to a stream.
 */
package com.galnovex.uap.um.control;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeHelper;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.common.Common;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

public class DrawLayout extends LinearLayout implements View.OnTouchListener,UMControl {

	private ImageView drawPanel = null;
	/**
	 * Fallback sizes; the constructor replaces them with the display size.
	 */
	private int winwidth = 2000;
	private int winheight = 2000;
	private Activity mCtx = null;
	private LinearLayout colorPanel = null;
	private LinearLayout space = null;
	/**
	 * Size of the visible container, refreshed in onDraw and used to clamp panning.
	 */
	private int space_width = 1000;
	private int space_height = 1000;
	Bitmap alterBitmap = null;
	Bitmap src = null;
	/**
	 * Pixel size of the current board; it sets the ImageView size and the pan limits.
	 */
	int width = 0;
	int height = 0;

	private boolean isScreenSize = false;

	protected ThirdControl mControl = new ThirdControl(this);

	// 画笔
	Paint paint = null;

	// 用于记录用户手指位置，这里只记录开始位置（down）和结束位置（up）
	private float downx = 0, downy = 0, upx = 0, upy = 0;

	// 开始画线前需跳过的移动事件数
	private static final int STARTS = 5;

	private Canvas mCurrentCanvas;

	/**
	 * Starts at STARTS + 1 = 6, so the first stroke skips 6 move events before drawing; later
	 * strokes are re-armed to 5.
	 */
	int startSwitch = STARTS + 1;

	public DrawLayout(Activity context) {
		super(context);
		mCtx = context;

		winwidth = mCtx.getWindowManager().getDefaultDisplay().getWidth();
		winheight = mCtx.getWindowManager().getDefaultDisplay().getHeight();

		setOrientation(VERTICAL);
		colorPanel = new LinearLayout(context);
		colorPanel.setOrientation(HORIZONTAL);
		colorPanel.setBackgroundColor(Color.DKGRAY);
		createColorPanel(context, Color.RED);
		createColorPanel(context, Color.BLUE);
		createColorPanel(context, Color.GREEN);
		createColorPanel(context, Color.BLACK);
		createColorPanel(context, Color.WHITE);
		createColorPanel(context, Color.GRAY);
		createColorPanel(context, Color.YELLOW);
		createColorPanel(context, Color.CYAN);
		createColorPanel(context, Color.MAGENTA);
		createColorPanel(context, Color.LTGRAY);
		createColorPanel(context, Color.DKGRAY);
		addView(colorPanel,LayoutParams.FILL_PARENT, UMAttributeHelper
				.getPx2dpInt(30));

		space = new LinearLayout(context);
		addView(space,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		drawPanel = new ImageView(context);
		// With null this only clears src and builds no bitmap, so getCanvas creates the white
		// board lazily on the first stroke.
		setBitmap(null);
		drawPanel.setScaleType(ImageView.ScaleType.FIT_XY);
		space.addView(drawPanel);
		setBackgroundColor(Color.WHITE);
		drawPanel.setOnTouchListener(this);

		paint = new Paint();
		paint.setColor(Color.RED);
		paint.setStrokeWidth(UMAttributeHelper.getPx2dp(3));
	}
	
	private void createColorPanel(Context context,final int color){
		// Each swatch is a 30dp square; tapping it changes the shared paint's color for all later
		// strokes.
		int editUnit = UMAttributeHelper.getPx2dpInt(30);
		LinearLayout layout = new LinearLayout(context);
		layout.setLayoutParams(new LayoutParams(editUnit, editUnit));
		layout.setBackgroundColor(color);
		layout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				paint.setColor(color);
			}
		});
		colorPanel.addView(layout);
	}
	
	private boolean on3Touch(View v,MotionEvent event){
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			downx = x;
			downy = y;
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			// Resets when the pointer is more than 100 px above downy while staying within 30 px
			// of downx, e.g. stored point (200, 500) and move to (210, 390) gives dx 10 and dy
			// -110.
			if(x - downx> -30 && x - downx< 30){
				if(y -downy< -100){
					Toast.makeText(mCtx, "重置画板", Toast.LENGTH_SHORT).show();
					resetBitmap();
					// Returns false, so this move is not reported as consumed.
					return false;
				}
			}
		}
			break;
		}
		
		return true;
	}

	private boolean onOneTouch(View v, MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			downx = x;
			downy = y;
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			upx = x;
			upy = y;
			// The first moves of a stroke only advance the anchor point, without drawing.
			if (startSwitch > 0){
				startSwitch--;
			}else {
				getCanvas().drawLine(downx, downy, upx, upy, paint);
				drawPanel.invalidate();
			}
			// The end point becomes the next segment's start, so consecutive moves form one
			// connected polyline.
			downx = upx;
			downy = upy;
		}
			break;
		case MotionEvent.ACTION_UP: {
			// Lifting the finger re-arms the skip, so each new stroke again ignores its first 5
			// moves.
			startSwitch = STARTS ;
		}
			break;
		}
		return true;
	}

	private boolean onTwoTouch(View v, MotionEvent event) {
		int action = event.getAction();
		float x = event.getX();
		float y = event.getY();

		switch (action) {
		case MotionEvent.ACTION_DOWN: {
			downx = x;
			downy = y;
		}
			break;
		case MotionEvent.ACTION_MOVE: {
			LayoutParams params = (LayoutParams) drawPanel
					.getLayoutParams();
			Log.w("sss",x-downx + "");
			// The margins shift by the offset of x and y from the stored downx and downy; this
			// branch does not update that point.
			int left = (int) (params.leftMargin + (x - downx));
			int top = (int) (params.topMargin + (y - downy));
//			在四周查看时不允许出现空白项
			if( left >0)
				left = 0;
			if( left < space_width -width)
				left = space_width -width;
			if( top >0)
				top = 0;
			if( top < space_height -height)
				top = space_height -height;
			params.leftMargin = left;
			params.topMargin = top;
			drawPanel.requestLayout();
		}
			break;
		}
		return true;
	}

	private void setCanvas(Canvas c) {
		mCurrentCanvas = c;
	}

	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	public Bitmap getBitmap() {
		return alterBitmap;
	}

	protected Canvas getCanvas() {
		// If no board exists yet, a white screen-sized one is created before drawing.
		if (mCurrentCanvas == null)
			stuffWhite();
		return mCurrentCanvas;
	}

	@Override
	public String getProperty(String property) {
		return mControl.getProperty(property);
	}

	@Override
	public void init() {
		mControl.init();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Records the container's laid-out size each time this view draws, for onTwoTouch's
		// clamps.
		if( space != null){
			space_width = space.getWidth();
			space_height = space.getHeight();
		}
			
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int count = event.getPointerCount();
		
		// Any count other than 2 or 3, including 4 or more, is handled as one-finger drawing.
		switch (count) {
		case 2: {
			// Multi-finger gestures re-arm the skip counter, so returning to one finger does not
			// draw at once from a stale point.
			startSwitch = STARTS ;
			return onTwoTouch(v,event);
		}
		case 3:{
			startSwitch = STARTS ;
			return on3Touch(v,event);
		}
		default: {
			return onOneTouch(v, event);
		}
		}
	}

	public void resetBitmap() {
		// Restores the last src bitmap by copying it again, or makes a fresh white board if none
		// was set.
		if (src == null)
			stuffWhite();
		else
			setBitmap(src);
	}

	public String saveToFile(UMActivity context) throws IOException {
		// Uses a new id-based name for each save; the JPEG (quality 75) goes to the app's private
		// files directory, and its absolute path is returned.
		String tempName = "temp" + Common.genericId() + ".jpg";
		File savedFile = context.getFileStreamPath(tempName);
		OutputStream out = context.openFileOutput(tempName,
				Context.MODE_PRIVATE);
		alterBitmap.compress(Bitmap.CompressFormat.JPEG, 75, out);
		out.close();
		return savedFile.getAbsolutePath();
	}

	public String saveToFile(OutputStream out) {
		// Writes lossless PNG; the stream is not closed here, and the return value is always
		// "success".
		alterBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return "success";
	}

	public void setBitmap(Bitmap bmp) {
		src = bmp;
		if (bmp != null) {
			width = bmp.getWidth();
			height = bmp.getHeight();
			// The layout size matches the bitmap in pixels, so the FIT_XY image is shown unscaled.
			drawPanel.setLayoutParams(new LinearLayout.LayoutParams(width,height));
			drawPanel.requestLayout();
			
			// Drawing happens on a new mutable copy, which leaves bmp untouched so resetBitmap can
			// restore it.
			alterBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(alterBitmap);
			
			canvas.drawBitmap(bmp, 0f, 0f, paint);

			setCanvas(canvas);
			
			drawPanel.setImageBitmap(alterBitmap);
		}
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
	public void setProperty(String property, String value) {
		if (property.equalsIgnoreCase("src")) {
			Bitmap bitmap = BitmapUtil.getBitmap(value, getContext());
			// If the loader returns null, the current board is left unchanged.
			if (null != bitmap){
				setBitmap(bitmap);
			}
		} else {
			mControl.setProperty(property, value);
		}
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	public void stuffWhite() {
		// The board takes the display size read in the constructor; src is left as is, so a later
		// reset still restores a loaded image.
		width = winwidth;
		height = winheight;
		drawPanel.setLayoutParams(new LinearLayout.LayoutParams(winwidth,winheight));
		
		alterBitmap = Bitmap.createBitmap(winwidth, winheight,Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(alterBitmap);
		canvas.drawColor(Color.WHITE);
		setCanvas(canvas);
		drawPanel.setImageBitmap(alterBitmap);
	}

}
