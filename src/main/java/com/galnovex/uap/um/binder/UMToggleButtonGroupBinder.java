package com.galnovex.uap.um.binder;

import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMToggleButtonGroupBinder extends UMBinder {
	public UMToggleButtonGroupBinder(IUMContextAccessor dataSource) {
		super(dataSource, "selectedvalue");
	}
}
