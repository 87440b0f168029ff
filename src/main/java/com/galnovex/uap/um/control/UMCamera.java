/*
 * Shows a live camera preview in a SurfaceView and, on touch, saves a JPEG to a UMCamera folder on
 * external storage, recording the saved path in a static field. Surface callbacks open the camera
 * when the surface is created, restart preview on resize and release it on destroy. The capture
 * callback writes the bytes, shows the shot as the background, then closes and reopens the camera.
 * Only the single-Context constructor calls initCamera, so views built from XML attributes
 * register no surface callback or touch listener.
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.third.ThirdControl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UMCamera extends SurfaceView implements SurfaceHolder.Callback,
		UMControl {

	private SurfaceHolder mHolder;
	Camera mCamera;
	private static Context mContext;
	protected ThirdControl mControl = new ThirdControl(this);
	/**
	 * Static, so every instance shares it. Null until the first picture is saved, and UMCameraBtn
	 * reads it through getJpgfileStr.
	 */
	private static String jpgfileStr = null;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public UMCamera(Context context) {
		super(context);
		mContext = context;
		// Only this constructor wires up the surface callback and touch capture.
		initCamera();
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 */
	public UMCamera(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public UMCamera(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;

	}

	/**
	 * check if this device has a camera
	 */
	@SuppressWarnings("unused")
	private boolean checkCameraHardware(Context context) {
		return context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_CAMERA);
	}

	// 判断系统是否存在sd卡
	final boolean checkSDCard() {
		final String state = Environment.getExternalStorageState();

		// Only MEDIA_MOUNTED passes, so a read-only mount counts as no card.
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	/** A safe way to get an instance of the Camera object. */
	public static Camera getCameraInstance() {
		Camera c = null;
		try {
			// Any failure is logged and becomes null, and callers then treat the camera as
			// unavailable.
			c = Camera.open(); // attempt to get a Camera instance
		} catch (Exception e) {
			Log.e("TAG", e.getMessage());
		}
		return c; // returns null if camera is unavailable
	}

	public static String getJpgfileStr() {
		return jpgfileStr;
	}

	/**
	 * 赋值
	 * 
	 * @param jpgfileStr
	 */
	public static void setJpgfileStr(String jpgfileStr) {
		UMCamera.jpgfileStr = jpgfileStr;
	}

	/**
	 * 获取所有属性
	 */
	@Override
	public String getAllProperty() {
		return mControl.toString();
	}

	/**
	 * 获得属性值
	 */
	@Override
	public String getProperty(String key) {

		// The key "value", matched in any case, yields the last saved photo path (null before any
		// capture). Other keys go to mControl.
		return key.equalsIgnoreCase("value") ? jpgfileStr : mControl
				.getProperty(key);
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void init() {
		mControl.init();

	}

	/**
	 * 初始化拍照控件
	 */
	public void initCamera() {

		mHolder = getHolder();
		mHolder.addCallback(this);
		// Older Android versions need push buffers for a camera preview surface; newer versions
		// ignore the setting.
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch event, not only a tap, can trigger a capture. A call made while a
				// capture is pending throws a RuntimeException, which is logged below.
				if (checkSDCard()) {
					if (mCamera == null) {
						// No camera is open (the surface was not created or the open failed), so
						// the touch is ignored.
						return false;
					}
					try {
						mCamera.takePicture(null, null, picture);
					} catch (RuntimeException e) {
						Log.e("TAG", "takePicture failed", e);
					}
				} else {
					Toast.makeText(getContext(), "系统未检测到存储卡，请安装后再进行拍照！",
							Toast.LENGTH_LONG).show();
				}
				// Returning false leaves the touch unconsumed.
				return false;
			}
		});
	}

	/**
	 * 重设拍照
	 */
	public void resetCamera() {

		// Expects an open camera. Setting the field to null afterwards makes the surface callbacks
		// treat it as closed.
		mCamera.setPreviewCallback(null);
		mCamera.stopPreview();
		mCamera.release();

		mCamera = null;
	}

	/**
	 * 重置预览
	 */
	public void resetPreview() {

		mCamera = getCameraInstance();

		try {
			// Rotates the preview image 90 degrees clockwise.
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();

		} catch (IOException e) {
			mCamera.setPreviewCallback(null);
			mCamera.release();

			mCamera = null;
			e.printStackTrace();
		}
	}

	/**
	 * property-set 【String】-设置事件
	 */
	@Override
	public void setEvent(String name, OnEventListener listener) {

		mControl.setEvent(name, listener);
	}

	/**
	 * property-set 【String】-设置所有属性
	 */

	@Override
	public void setProperty(UMAttributeSet attrs) {
		mControl.setProperty(attrs);
	}

	/**
	 * property-set 【String】-设置指定属性
	 */

	@Override
	public void setProperty(String name, String value) {

		if (name.equals("disabled")) {
			// Any value other than "disabled" re-enables the view. While it is disabled, View also
			// stops delivering events to the touch listener, so no capture happens.
			if (value.equals("disabled")) {
				setClickable(false);
				setEnabled(false);
			} else {
				setClickable(true);
				setEnabled(true);
			}
		} else {
			mControl.setProperty(name, value);
		}
	}

	@Override
	public void setup() {
		mControl.setup();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// Nothing can be restarted without both a surface and an open camera.
		if (mHolder.getSurface() == null || mCamera == null) {
			return;
		}

		try {
			// The preview must stop before the display changes. Errors are ignored because the
			// preview may not be running.
			mCamera.stopPreview();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// start preview
		try {
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// A null camera leaves capture and surfaceChanged inert.
		mCamera = getCameraInstance();
		if (mCamera == null) {
			return;
		}

		try {
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(holder);
			mCamera.startPreview();

		} catch (IOException e) {
			mCamera.setPreviewCallback(null);
			mCamera.release();

			mCamera = null;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		if (mCamera == null) {
			return;
		}
		// Releasing here frees the camera for other clients once the view's surface goes away.
		mCamera.setPreviewCallback(null);
		mCamera.stopPreview();
		mCamera.release();

		mCamera = null;
	}

	/**
	 * This callback is passed as the JPEG callback of takePicture, so data holds JPEG bytes.
	 */
	Camera.PictureCallback picture = new Camera.PictureCallback() {

		@SuppressLint("SimpleDateFormat")
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {

			// The bitmap is used only as the view background; the file gets the raw bytes.
			Bitmap mybitmap = BitmapFactory.decodeByteArray(data, 0,
					data.length);

			BitmapDrawable drawable = new BitmapDrawable(getResources(), mybitmap);

			// 以当前时间创建唯一的JPG文件
			SimpleDateFormat dateFormat = new SimpleDateFormat(
					"yyyyMMdd_HHmmss");
			// The name is precise to the second, so two shots in one second get the same name, and
			// the second truncates and overwrites the first.
			String date = dateFormat.format(new Date());

			File fileFolder = new File(Environment.getExternalStorageDirectory()
					+ "/UMCamera/");

			String fileName = "IMG_" + date + ".jpg";

			try {

				if (!fileFolder.exists()) {
					// mkdir creates only the last folder. If that fails, opening the stream throws
					// into the catch.
					fileFolder.mkdir();
				}
				File jpgFile = new File(fileFolder, fileName);

				FileOutputStream outputStream = new FileOutputStream(jpgFile); // 文件输出流

				try {
					outputStream.write(data); // 写入sd卡中
					outputStream.flush();
				} finally {
					outputStream.close(); // 关闭输出流
				}

				// The path is recorded only after the write and close succeed.
				setJpgfileStr(jpgFile.toString());

				mCamera.setDisplayOrientation(270);
				setBackgroundDrawable(drawable);

				// Preview stops after a capture, so it is restarted by closing and reopening the
				// camera.
				resetCamera();
				resetPreview();

			} catch (Exception e) {
				Log.e("TAG", "onPictureTaken failed", e);
				// On failure, the preview restarts on the still-open camera so later touches can
				// capture again. The null check covers a failure after resetCamera.
				if (mCamera != null) {
					try {
						mCamera.startPreview();
					} catch (RuntimeException re) {
						Log.e("TAG", "startPreview failed", re);
					}
				}
			}
		}
	};

}
