package com.galnovex.uap.um.binder;

import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMReferenceEditBinder extends UMTextBinder {
	public UMReferenceEditBinder(IUMContextAccessor dataSource) {
		super(dataSource);
	}
}
