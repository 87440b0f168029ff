package com.galnovex.uap.um.binder;

import com.galnovex.uap.um.core.IUMContextAccessor;

public abstract class UMBaseBinder extends UMBinder {
	public UMBaseBinder(IUMContextAccessor dataSource) {
		super(dataSource);
	}
}
