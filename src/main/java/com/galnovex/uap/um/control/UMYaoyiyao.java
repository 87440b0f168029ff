/*
 * Declares a plain view that implements the sensor listener callbacks, but both callbacks are
 * empty, so every sensor reading and accuracy change it receives is ignored and it draws nothing
 * of its own.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.util.AttributeSet;
import android.view.View;

/**
 * 扩展Controls--摇一摇
 * 
 * 
 **/
public class UMYaoyiyao extends View implements SensorEventListener {
	public UMYaoyiyao(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public UMYaoyiyao(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public UMYaoyiyao(Context context) {
		super(context);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

	}

}
