package com.galnovex.uap.um.base;

import com.galnovex.uap.um.control.UMToggleButton;

public interface UMSwitchListener {
	void onSwitch(UMToggleButton button);
}
