package com.galnovex.uap.um.core;

import android.content.Intent;
import android.content.res.Configuration;

public interface AndroidUMActivity {
	/**
	 * Result listener in the older form; a page hands the result on to setOnActivityResult.
	 */
	interface OnUMActivityResultListener extends com.galnovex.uap.um.core.OnUMActivityResultListener {
		void setOnConfigurationChanged(Configuration newConfig);

		void setOnUMActivityResultListener(OnUMActivityResultListener listener);

		void setOnActivityResult(int requestCode, int resultCode, Intent data);

		@Override
		default void onUMActivityResult(UMActivity activity, int requestCode, int resultCode, Intent data) {
			setOnActivityResult(requestCode, resultCode, data);
		}
	}
}
