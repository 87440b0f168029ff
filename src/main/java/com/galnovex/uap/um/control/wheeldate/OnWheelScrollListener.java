package com.galnovex.uap.um.control.wheeldate;

import com.galnovex.uap.um.control.UMViewWheelView;

public interface OnWheelScrollListener {
	void onScrollingStarted(UMViewWheelView wheel);

	void onScrollingFinished(UMViewWheelView wheel);
}
