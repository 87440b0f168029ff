/*
 * Embeds a camera barcode scanner as a UM control: a SurfaceView shows the preview, a
 * RelativeLayout holds child views added later, and a ViewfinderView draws the scan frame on top.
 * The host activity must forward onResume and onPause. onResume records the view's measured size
 * and opens the camera through CameraManager, either at once or when surfaceCreated fires; onPause
 * stops the CaptureActivityHandler and closes the camera. handleDecode takes a decoded Result,
 * writes the text into the page context and the activity result, and fires the onscansuccess
 * event. Frame geometry set through setProperty lives in static CameraManager fields, so every
 * scanner instance shares it.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.control.zxingtwodcode.OnDecodeCompletionListener;
import com.galnovex.uap.um.control.zxingtwodcode.camera.CameraManager;
import com.galnovex.uap.um.control.zxingtwodcode.decoding.CaptureActivityHandler;
import com.galnovex.uap.um.control.zxingtwodcode.view.ViewfinderView;
import com.galnovex.uap.um.core.IActivityEvents;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.UMFileManager;

import java.io.IOException;
import java.util.Vector;

public class UMTwoDCode extends FrameLayout implements SurfaceHolder.Callback, UMControl, IActivityEvents {
	private final static String TAG = UMTwoDCode.class.getSimpleName();
	/**
	 * Page-context key used when no bindfield is set, and the name of the result Intent extra;
	 * getProperty also answers to it.
	 */
	private final static String CODE = "code";
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	private boolean hasSurface;
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private boolean playBeep;
	private boolean vibrate;
	private MediaPlayer mediaPlayer;
	private SurfaceView surfaceView;
	private OnDecodeCompletionListener decodeListener = null;
	/**
	 * Preview size in pixels, 0 until the view has been measured; once previewWidth is nonzero it
	 * is never re-measured, so later camera opens reuse the first size.
	 */
	private int previewWidth = 0;
	private int previewHeight = 0;
	private UMEventArgs args = null;
	private RelativeLayout rl = null;
	/**
	 * Both flags start false; only the values true or false (any case) change them, and any other
	 * value leaves them as they were.
	 */
	private boolean isFrameClose = false;
	private boolean hastoast = false;
	private String type_bind; // 绑定控件的方式
	/**
	 * Last decoded text; it stays empty until a scan succeeds and is returned for both the code
	 * and value properties.
	 */
	private String code = "";
	private UMActivity activity = null;

	private static final long VIBRATE_DURATION = 200L;
	private static final float BEEP_VOLUME = 0.10f;

	public UMTwoDCode(Context context, AttributeSet attrs) {
		super(context, attrs);
		// context has no field initializer, so the value set here before constructLayout is not
		// overwritten; mControl's initializer has already run by this point.
		this.context = context;
		constructLayout();
	}

	public UMTwoDCode(Context context) {
		super(context);
		this.context = context;
		constructLayout();
	}

	private void constructLayout() {
		// super.addView puts the children straight into this FrameLayout in stacking order:
		// preview surface at the bottom, rl for caller views above it, and the viewfinder on top.
		rl = new RelativeLayout(context);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		layoutParams.gravity = Gravity.CENTER;
		surfaceView = new SurfaceView(context);
		surfaceView.setLayoutParams(layoutParams);
		LayoutParams rllayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		rllayoutParams.gravity = Gravity.CENTER;
		rl.setLayoutParams(rllayoutParams);
		super.addView(surfaceView);
		super.addView(rl);
		viewfinderView = new ViewfinderView(context);
		FrameLayout.LayoutParams viewLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		rllayoutParams.gravity = Gravity.CENTER;
		viewfinderView.setLayoutParams(viewLayoutParams);
		viewfinderView.setBackgroundColor(android.graphics.Color.TRANSPARENT);
		super.addView(viewfinderView);
		hasSurface = false;
		// The context must be a UMActivity; any other Context throws ClassCastException here.
		// Creating the control also locks the activity to portrait.
		activity = (UMActivity) context;
		args = new UMEventArgs(activity);
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Rewinds after each play so the next start() beeps from the beginning.
	 */
	private final OnCompletionListener beepListener = new OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	/**
	 * Builds the beep player only once; a call while mediaPlayer is set does nothing. If the asset
	 * cannot be opened or prepared, the player is released and left null, which turns the beep off
	 * without stopping the scan.
	 */
	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = null;
			try {
				file = context.getAssets().openFd("beepbeep.ogg");
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				// Nulled after closing so that the catch block only closes a descriptor that is
				// still open.
				file = null;
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				UMFileManager.closeQuietly(file);
				mediaPlayer.release();
				mediaPlayer = null;
			}
		}
	}

	/**
	 * Opens the camera at the recorded preview size. On an IOException or RuntimeException it logs
	 * and returns with no handler, so no decoding starts until a later onResume or surfaceCreated
	 * tries again. A handler is created only when none exists, and onPause clears it.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		if (Configuration.ORIENTATION_LANDSCAPE == context.getResources().getConfiguration().orientation) {
			Log.d(TAG, "initCamera:" + "Activity orientation is landscape" + ",width=" + previewWidth + ", height=" + previewHeight);
		} else {
			Log.d(TAG, "initCamera:" + "Activity orientation is portrait" + ",width=" + previewWidth + ", height=" + previewHeight);
		}
		try {
			CameraManager.init(context, this.previewWidth, this.previewHeight);
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			Log.e(TAG, "initCamera:" + ioe.getMessage());
			return;
		} catch (RuntimeException e) {
			Log.e(TAG, "initCamera:" + e.getMessage());
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	/**
	 * Builds the width spec from a zero parent spec. A positive layout height gives an exact
	 * height: height 200 gives EXACTLY 200, while MATCH_PARENT (-1) gives mode 0 (UNSPECIFIED)
	 * with size 0.
	 */
	public static void measureView(View child) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		if (lp == null) {
			lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		int mWidthMeasureSpec = ViewGroup.getChildMeasureSpec(0, 0, lp.width);
		int height = lp.height;
		int mHeightMeasureSpec;
		if (height > 0) {
			mHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		} else {
			mHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
		}
		child.measure(mWidthMeasureSpec, mHeightMeasureSpec);
	}

	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * Keeps the preview, the viewfinder and any RelativeLayout at top level. Every other child
	 * goes into rl, so caller views sit between the preview and the viewfinder.
	 */
	public void addView(View child) {
		if (child instanceof SurfaceView || child instanceof ViewfinderView || child instanceof RelativeLayout) {
			super.addView(child);
		} else {
			rl.addView(child);
		}
	}

	public void drawViewfinder() {
		this.viewfinderView.drawViewfinder();
	}

	public String getAllProperty() {
		return this.mControl.toString();
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * Until a size is known it reports the device configuration. After that the preview shape
	 * decides: 1080x1920 gives portrait, 1920x1080 gives landscape, and equal sides count as
	 * portrait.
	 */
	public int getOrientation() {
		if (this.previewWidth == 0) {
			return context.getResources().getConfiguration().orientation;
		}
		if (this.previewWidth > this.previewHeight) {
			return Configuration.ORIENTATION_LANDSCAPE;
		}
		return Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * code and value (any case) both return the last scan; every other key is passed to mControl.
	 */
	public String getProperty(String key) {
		if (key.equalsIgnoreCase(CODE)) {
			return this.code;
		}
		if (key.equalsIgnoreCase("value")) {
			return this.code;
		} else {
			return this.mControl.getProperty(key);
		}
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	/**
	 * Ignores a null result and empty text. With bindfield empty, the text is stored under code.
	 * Any exception from binding, the result, the event or finishing is only logged, and
	 * decodeListener is still notified afterwards.
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		if (null != result) {
			code = result.getText();
			if (!TextUtils.isEmpty(code)) {
				String bind = args.getString("bindfield", "");
				try {
					if (!bind.equalsIgnoreCase("")) {
						args.put(bind, code);
						activity.getUMContext().setValue(bind, code);
					} else {
						args.put(CODE, code);
						activity.getUMContext().setValue(CODE, code);
					}
					activity.dataBinding();
					Intent intent = new Intent();
					intent.putExtra(CODE, code);
					if (hastoast) {
						Toast.makeText(activity, "success", Toast.LENGTH_LONG).show();
					}
					activity.setResult(321421, intent);
					this.mControl.onEvent("onscansuccess", this, args);
					if (isFrameClose) {
						activity.finish();
					}
				} catch (Exception e) {
					Log.e(TAG, "handleDecode:" + e.getMessage(), e);
				}
				if (decodeListener != null) {
					decodeListener.onDecodeCompletion(result.getBarcodeFormat().toString(), this.code, barcode);
				}

			}

		}
	}

	@Override
	public void init() {
		this.mControl.init();
	}

	public void onDestroy() {
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	@Override
	public void onPause() {
		// Stops the decode thread before closing the camera, and nulls handler so that the next
		// initCamera builds a fresh one.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		// Guarded because CameraManager.get() may return null.
		if (CameraManager.get() != null)
			CameraManager.get().closeDriver();
	}

	public void onRestart() {

	}

	@Override
	public void onResume() {
		// The size is read only while previewWidth is 0, and before layout getMeasuredWidth can
		// still be 0. Without a surface or a size, the callback is installed and surfaceCreated
		// takes over.
		int tempwidth = this.previewWidth;
		if (this.previewWidth == 0) {
			this.previewWidth = getMeasuredWidth();
			this.previewHeight = getMeasuredHeight();
		}
		if (tempwidth != this.previewWidth) {
			Log.d(TAG, "onResume:" + "width=" + this.previewWidth + "\ufffd\ufffdheight=" + this.previewHeight);
		}
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface && this.previewWidth > 0) {
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		decodeFormats = null;
		characterSet = null;

		// The beep plays only in normal ringer mode; silent and vibrate modes turn it off.
		// Vibration is always enabled.
		playBeep = true;
		AudioManager audioService = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		initBeepSound();
		vibrate = true;
	}

	public void onStart() {

	}

	public void onStop() {

	}

	public void setEvent(String key, OnEventListener listener) {
		this.mControl.setEvent(key, listener);
	}

	public void setOnDecodeListener(OnDecodeCompletionListener decodeListener) {
		this.decodeListener = decodeListener;
	}

	/**
	 * Copies the scan-related attributes into args for handleDecode, routes value through
	 * setProperty, and then hands all attributes to mControl.
	 */
	public void setProperty(UMAttributeSet attrs) {
		if (attrs.containsKey("onscansuccess")) {
			args.put("onscannsuccess", attrs.get("onscansuccess"));
		}
		if (attrs.containsKey("bindfield")) {
			args.put("bindfield", attrs.get("bindfield"));
		}
		if (attrs.containsKey("value")) {
			this.setProperty("value", attrs.get("value"));
		}
		this.mControl.setProperty(attrs);
	}

	/**
	 * Frame sizes and offsets go into static CameraManager fields shared by all scanners. Numeric
	 * keys need an integer string, since null or other text makes Integer.parseInt throw
	 * NumberFormatException. framevisible, frameclose and hastoast need a non-null value. Every
	 * key, known or not, is also passed to mControl.
	 */
	public void setProperty(String key, String value) {
		if (key.equalsIgnoreCase("framewidth")) {
			CameraManager.width = Integer.parseInt(value);
		} else if (key.equalsIgnoreCase("frameheight")) {
			CameraManager.height = Integer.parseInt(value);
		} else if (key.equalsIgnoreCase("frametext")) {
			this.viewfinderView.setFrameText(value);
		} else if (key.equalsIgnoreCase("onscansuccess")) {
			args.put("onscansuccess", value);
		} else if (key.equalsIgnoreCase("bindfield")) {
			args.put("bindfield", value);
			this.type_bind = value;
		} else if (key.equalsIgnoreCase("framevisible")) {
			if (value.equalsIgnoreCase("false")) {
				this.viewfinderView.setVisibility(View.INVISIBLE);
			} else if (value.equalsIgnoreCase("true")) {
				this.viewfinderView.setVisibility(View.VISIBLE);
			}
		} else if (key.equalsIgnoreCase("frameleft")) {
			CameraManager.frameleft = Integer.parseInt(value);
		} else if (key.equalsIgnoreCase("frametop")) {
			CameraManager.frametop = Integer.parseInt(value);
		} else if (key.equalsIgnoreCase("frameclose")) {
			if (value.equalsIgnoreCase("true")) {
				isFrameClose = true;
			} else if (value.equalsIgnoreCase("false")) {
				isFrameClose = false;
			}
		} else if (key.equalsIgnoreCase("hastoast")) {
			if (value.equalsIgnoreCase("true")) {
				hastoast = true;
			} else if (value.equalsIgnoreCase("false")) {
				hastoast = false;
			}
		}
		this.mControl.setProperty(key, value);
	}

	public void setup() {
		this.mControl.setup();
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	/**
	 * hasSurface makes this run once per surface. If the view still has no size, the camera stays
	 * closed until the next onResume.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		if (!hasSurface) {
			hasSurface = true;
			if (this.previewWidth == 0) {
				this.previewWidth = getMeasuredWidth();
				this.previewHeight = getMeasuredHeight();
			}
			if (this.previewWidth > 0)
				initCamera(holder);
		}
	}

	/**
	 * Clearing the flag makes the next onResume install the callback and wait, rather than call
	 * initCamera on this holder.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
	}

	/**
	 * Handles generic properties, events and lifecycle for the UMControl methods; its initializer
	 * runs before the constructor body.
	 */
	protected ThirdControl mControl = new ThirdControl(this);

	private Context context;
}
