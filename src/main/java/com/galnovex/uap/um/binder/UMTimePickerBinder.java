package com.galnovex.uap.um.binder;

import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMTimePickerBinder extends UMBinder {
	public UMTimePickerBinder(IUMContextAccessor dataSource) {
		super(dataSource);
	}
}
