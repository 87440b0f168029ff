/*
 * Accelerometer callback for UMWindowActivity that fires the activity's sensor listener when a
 * reading on any axis goes above a fixed threshold, as in a shake.
 */
package com.galnovex.uap.um.core;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMEventArgs;

import java.lang.ref.SoftReference;

class UMWindowSensorListener implements SensorEventListener {
	/**
	 * Compared with accelerometer values in m/s²; gravity alone is about 9.8, so a resting device
	 * stays below the threshold, while a reading of (3, 15.2, 8) triggers it.
	 */
	private static final int SPEED = 14;
	private SoftReference<UMWindowActivity> ctx = null; 

	public UMWindowSensorListener(UMWindowActivity ctx) {
		this.ctx = new SoftReference<UMWindowActivity>(ctx);
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		int sensorType = event.sensor.getType();
		float[] values = event.values;
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {

			if ((Math.abs(values[0]) > SPEED ||
			       Math.abs(values[1]) > SPEED || 
				   Math.abs(values[2]) > SPEED) && ctx != null && ctx.get() != null) {
				OnEventListener listener = ctx.get().onSensorChanged ;
				if (null != listener) {
					UMEventArgs eArgs = new UMEventArgs( ctx.get());
					// Each reading above the threshold fires its own event, and no axis values are
					// attached to it.
					listener.onEvent(null, eArgs);
				}
			}
		}
	}
}
