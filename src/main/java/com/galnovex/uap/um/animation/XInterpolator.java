/*
 * Maps animation progress to a piecewise-linear curve that reaches 1.0 at the midpoint, then
 * bounces between roughly 0.8 and 1.0, and logs every input/output pair at debug level.
 */
package com.galnovex.uap.um.animation;

import android.animation.TimeInterpolator;
import android.util.Log;

public class XInterpolator implements TimeInterpolator {

	/**
	 * Traced values: 0.25→0.5, 0.5→1.0, 0.6→0.8, 0.7→1.0, 0.8→0.9, 0.9→0.95, 0.95→1.0 and
	 * 1.0→1.05.
	 */
	private float getValue(float input) {
		if (input < 0.5) {
			return input * 2;
		} else if (input < 0.6) {
			return (0.5f - (input - 0.5f)) * 2;
		} else if (input < 0.7) {
			return 0.8f + (input - 0.6f) * 2;
		} else if (input < 0.8) {
			return 1.0f - (input - 0.7f);
		} else if (input < 0.9) {
			return 0.9f + (input - 0.8f);
		} else {
			if (input < 0.95) {
				return 1.0f - (input - 0.85f);
			}else {
				return 0.95f + (input - 0.9f);
			}
		}

	}

	@Override
	public float getInterpolation(float input) {
		 float ret = getValue(input);
		 Log.d("XInterpolator", input + "------>" + ret);
		 return ret;
	}

}
