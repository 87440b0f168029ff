package com.galnovex.uap.um.binder;

import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMSearchControlBinder extends UMBinder {
	public UMSearchControlBinder(IUMContextAccessor dataSource) {
		super(dataSource);
	}
}
