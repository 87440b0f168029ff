package com.galnovex.uap.um.binder;

import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMDatePickerBinder extends UMBinder {
	public UMDatePickerBinder(IUMContextAccessor dataSource) {
		super(dataSource);
	}
}
