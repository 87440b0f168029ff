/*
 * Moves a boolean between the bound field and a UMCheckbox. Binding parses the field's text, and
 * collecting stores the checked state.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.control.UMCheckbox;
import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMCheckBoxBinder extends UMBinder {
	public UMCheckBoxBinder(IUMContextAccessor dataSource) {
		super(dataSource);
	}

	@Override
	public void dataBinding() {
		View control = getControl();
		String value = getValue().toString();
		if (control instanceof UMCheckbox) {
			// parseBoolean yields true only for true in any letter case, so any other text,
			// including empty, unchecks the box. boo is false while setChecked runs and is set
			// back to true afterwards.
			Boolean vv = Boolean.parseBoolean(value);
			((UMCheckbox) control).boo = false;
			((UMCheckbox) control).setChecked(vv);
			((UMCheckbox) control).boo = true;
		}
	}

	@Override
	public void dataCollect(String value) {
		// This overload stores the given text as is, while the no-argument overload stores a
		// Boolean read from the control.
		getDataSource().setValue(getBindInfo().getBindField().toString(), value);

	}

	@Override
	public void dataCollect() {
		View view = getControl();
		if (view instanceof UMCheckbox) {
			getDataSource().setValue(getBindInfo().getBindField().toString(), ((UMCheckbox) view).isChecked());
		}
	}
}
