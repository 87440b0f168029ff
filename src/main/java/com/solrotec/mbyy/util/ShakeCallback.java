package com.solrotec.mbyy.util;

public interface ShakeCallback {
	void onShake();
}
