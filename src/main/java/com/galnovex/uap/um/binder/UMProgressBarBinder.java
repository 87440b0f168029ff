/*
 * Sets a progress bar to the bound value. On collection it stores the bar's current progress as an
 * integer in the bound field.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.control.UMProgressBar;
import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMProgressBarBinder extends UMBinder {

	public UMProgressBarBinder(IUMContextAccessor accessor) {
		super(accessor);

	}

	@Override
	public void dataBinding() {
		// 获取绑定的控件
		View control = this.getControl();
		// 获取数据控件上的绑定属性值
		String bindingvalue = this.getValue().toString();

		// An empty or unset value shows 0, and a decimal such as "42.5" is cut to 42.
		if (control instanceof UMProgressBar) {
			((UMProgressBar) control).setProgress(bindingvalue.length() == 0 ? 0 : (int) Float.parseFloat(bindingvalue));
		}

	}

	@Override
	public void dataCollect(String value) {
		View control = this.getControl();

		if (control instanceof UMProgressBar) {
			// The value argument is ignored. The control is read back, so the stored number is the
			// progress the bar shows.
			int currentvalue = ((UMProgressBar) control).getProgress();
			this.getDataSource().setValue(this
					.getBindInfo().getBindField().toString(), currentvalue);
		}

	}
}
