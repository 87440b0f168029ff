package com.galnovex.uap.um.binder;

import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMToggleButtonBinder extends UMBinder {
	public UMToggleButtonBinder(IUMContextAccessor dataSource) {
		super(dataSource);
	}
}
