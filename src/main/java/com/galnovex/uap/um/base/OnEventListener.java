package com.galnovex.uap.um.base;

import android.view.View;

public interface OnEventListener {
	void onEvent(View sender, UMEventArgs args);
}
