package com.galnovex.uap.um.binder;

import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMTelephoneBinder extends UMBinder {
	public UMTelephoneBinder(IUMContextAccessor dataSource) {
		super(dataSource, "content");
	}
}
