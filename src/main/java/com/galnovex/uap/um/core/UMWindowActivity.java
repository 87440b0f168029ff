/*
 * Activity base for UM windows that turns script event names into Android input handling for
 * back-key presses, fling gestures and strong accelerometer readings. setEvent wraps the script in
 * a listener and stores it in a field that the gesture and sensor listener classes read directly.
 * The gesture detector and the sensor registration are created the first time their event is set.
 * The sensor listener is unregistered on pause and stop and registered again on resume, and the
 * back key can also open an exit confirmation dialog.
 */
package com.galnovex.uap.um.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.OnSimpleEventListener;
import com.galnovex.uap.um.base.UMEventArgs;

public abstract class UMWindowActivity extends UMActivity {

	private GestureDetector mGestureDetector = null;
	private SensorManager mSensor = null;
	private UMWindowSensorListener mSensorListener = null;
	
	private final String ON_KEY_BACK = "onkeydown";

	private final int KEY_DOWN_WAIT = 2;
	private final int KEY_DOWN_FINISH = 0;
	private final int KEY_DOWN_NONE = 1; // 默认 
	public int key_status = KEY_DOWN_NONE;
	
	/**
	 * Only the exact string "true" turns on the exit confirmation and makes the back key count as
	 * consumed.
	 */
	private String back_status = "false";
	
	public String getBack_status() {
		return back_status;
	}


	public void setBack_status(String back_status) {
		this.back_status = back_status;
	}
	

	OnEventListener onFlingListener = null;
	
	OnEventListener onSensorChanged = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		
		super.onDestroy();
		
		if (mGestureDetector != null) mGestureDetector = null;
	}
	
	@Override
	public String getContextName()
	{
		return "";
	} 

	DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
	{
		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			// The positive button finishes this activity; the negative one only closes the dialog.
			case DialogInterface.BUTTON_POSITIVE:// “确定”按钮关闭当前页面
				UMWindowActivity.this.finish() ;
				break;
			case DialogInterface.BUTTON_NEGATIVE:// “取消”第二个按钮取消对话框
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// The dialog opens on every back press while the confirmation is on, and a script back-key
		// listener, if set, still runs as well.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && back_status.equals("true"))
		{
			AlertDialog isExit = new AlertDialog.Builder(this).create();
			// 设置对话框标题
			isExit.setTitle("系统提示");
			// 设置对话框消息
			isExit.setMessage("确定要退出吗");
			// 添加选择按钮并注册监听
			isExit.setButton("确定", listener);
			isExit.setButton2("取消", listener);
			// 显示对话框
			isExit.show();
		}

		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK && this.onOnKeyDownListener != null) 
		{
			UMEventArgs eArgs = new UMEventArgs(this);
			onOnKeyDownListener.onEvent(null, eArgs);
			result = true;
		}
		// The back key is consumed when a script listener ran or the confirmation is on; every
		// other key, and a back key with neither, goes to the default handling.
		return (result || (keyCode == KeyEvent.KEYCODE_BACK && back_status.equals("true")))?true:super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mSensor != null)
			mSensor.unregisterListener(mSensorListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registers again only after setOnSensorChanged has created the manager, matching the
		// unregister in onPause and onStop.
		if (mSensor != null)
			mSensor.registerListener(mSensorListener, mSensor.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mSensor != null)
			mSensor.unregisterListener(mSensorListener);
	}
	
	@Override
	public void setEvent(String key, String value) {
		if (key.equalsIgnoreCase("onSensorChanged")) {
			this.setOnSensorChanged(new OnSimpleEventListener(value));
		}
		if (key.equalsIgnoreCase("onFling")) {
			this.setOnFling(new OnSimpleEventListener(value));
		}
		// Key matching ignores case, so "onKeyDown" matches; every key, recognised or not, is
		// still passed to super.setEvent.
		if (key.equalsIgnoreCase(ON_KEY_BACK)) {
			this.setOnKeyDown(new OnSimpleEventListener(value));
		}
		super.setEvent(key, value);
	}
	
	public void setOnFling(OnEventListener onFlingListener) {
		this.onFlingListener = onFlingListener;
		// Later calls only replace the listener; the detector made on the first call keeps reading
		// the field.
		if (mGestureDetector == null)
			mGestureDetector = new GestureDetector(this, new UMWindowGestureListener(this));
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every touch goes to the detector first, and its result is ignored, so gestures never
		// stop normal dispatch.
		if (mGestureDetector != null)
			mGestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
	
	public void setOnSensorChanged(OnEventListener onSensorChanged) {
		this.onSensorChanged = onSensorChanged;
		// The sensor is registered once; later calls only swap the listener that the sensor
		// callback reads.
		if (mSensor == null) {
			mSensor = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			mSensorListener = new UMWindowSensorListener(this);
			mSensor.registerListener(mSensorListener,
					mSensor.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
					SensorManager.SENSOR_DELAY_NORMAL);
		}
	}
	
	private OnEventListener onOnKeyDownListener = null;
	
	private void setOnKeyDown(OnEventListener onKeyDownListener) {
		this.onOnKeyDownListener = onKeyDownListener;
	}
	

}
