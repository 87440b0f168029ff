package com.galnovex.uap.um.binder;

import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMTooltipbarBinder extends UMBinder {
	public UMTooltipbarBinder(IUMContextAccessor dataSource) {
		super(dataSource);
	}
}
