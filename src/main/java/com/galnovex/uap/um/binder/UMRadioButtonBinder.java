package com.galnovex.uap.um.binder;

import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMRadioButtonBinder extends UMBinder {
	public UMRadioButtonBinder(IUMContextAccessor dataSource) {
		super(dataSource, "checked");
	}
}
