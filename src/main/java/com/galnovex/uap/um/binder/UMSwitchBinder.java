/*
 * Turns a switch on when the bound value is "on" or "true" in any letter case, and off for
 * anything else. Collecting writes the given string unchanged to the bound field.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.control.UMSwitch;
import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMSwitchBinder extends UMBinder {

	public UMSwitchBinder(IUMContextAccessor accessor) {
		super(accessor);
	}

	@Override
	public void dataBinding() {
		View control = this.getControl();
		String bindingValue = this.getValue().toString();
		if (control instanceof UMSwitch) {
			boolean isOn = ((UMSwitch) control).isOn();
			if (bindingValue.equalsIgnoreCase("on")
					|| bindingValue.equalsIgnoreCase("true")) {
				// On and Off are only called when the state differs, so an unchanged value causes
				// no toggle.
				if (!isOn) {
					((UMSwitch) control).On();
				}
			} else {
				if (isOn)
					((UMSwitch) control).Off();
			}
		}

	}

	@Override
	public void dataCollect(String value) {
		this.getDataSource().setValue(this
				.getBindInfo().getBindField().toString(), value);

	}

}
