package com.galnovex.uap.um.control.wheeldate;

import com.galnovex.uap.um.control.UMViewWheelView;

public interface OnWheelChangedListener {
	void onChanged(UMViewWheelView wheel, int oldValue, int newValue);
}
