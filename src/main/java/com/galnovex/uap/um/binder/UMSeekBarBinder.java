package com.galnovex.uap.um.binder;

import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMSeekBarBinder extends UMBinder {
	public UMSeekBarBinder(IUMContextAccessor dataSource) {
		super(dataSource);
	}
}
