package com.solrotec.mbyy.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇：加速度超过阈值（两次间隔至少 1 秒）时回调 ShakeCallback。
 */
public class SensorHelper implements SensorEventListener {
	private static final float THRESHOLD = 15f;
	private final SensorManager sensorManager;
	private ShakeCallback shakeCallback;
	private long lastShake;

	public SensorHelper(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setShakeCallback(ShakeCallback shakeCallback) {
		this.shakeCallback = shakeCallback;
	}

	public void start() {
		sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		double g = Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH;
		long now = System.currentTimeMillis();
		if (g > THRESHOLD && now - lastShake > 1000 && shakeCallback != null) {
			lastShake = now;
			shakeCallback.onShake();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
