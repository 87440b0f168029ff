/*
 * On collect, writes the file from a UMCameraBtn into the bound field, ignoring the value
 * argument. Binding does nothing, so data only flows from the control to the context.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.control.UMCameraBtn;
import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMCameraBinder extends UMBinder {
	public UMCameraBinder(IUMContextAccessor dataSource) {
		super(dataSource);
	}

	@Override
	public void dataBinding() {
	}

	@Override
	public void dataCollect(String value) {
		View ctl = getControl();
		if (ctl instanceof UMCameraBtn) {
			getDataSource().setValue(getBindInfo().getBindField().toString(), ((UMCameraBtn) ctl).getCameraFile());
		}
	}

}
