package com.galnovex.uap.um.core.window;

import android.view.View;

import com.galnovex.uap.um.core.UMActivity;

public interface WindowProxy {
	int getId();

	UMActivity getContext();

	View getView();
}
