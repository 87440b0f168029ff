package com.galnovex.uap.um.common;

import com.galnovex.uap.um.core.UMActivity;

public class Common {
	public static boolean isEmpty(String value) {
		return value == null || value.length() == 0;
	}

	public static int genericId() {
		return UMActivity.genericId();
	}
}
