package com.galnovex.uap.um.dsl.core;

import android.util.Log;

public class ConsoleLog {
	public static void recordLog(String message) {
		Log.e("DSL", String.valueOf(message));
	}
}
