/*
 * Passes the bound value, as a string, to an image flipper control. Other control types are
 * ignored, and collecting stores nothing.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.control.UMImageFlipper;
import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMImageFlipperBinder extends UMBinder implements IBinder {

	public UMImageFlipperBinder(IUMContextAccessor accessor) {
		super(accessor);
	}

	@Override
	public void dataBinding() {
		// 获取绑定的控件
		View control = this.getControl();
		// 获取数据控件上的绑定属性值
		String bindingvalue = this.getValue().toString();

		if (control instanceof UMImageFlipper) {
			((UMImageFlipper) control).setData(bindingvalue);
		}

	}

	@Override
	public void dataCollect(String value) {

	}
}
