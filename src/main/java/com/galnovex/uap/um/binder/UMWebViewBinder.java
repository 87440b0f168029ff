package com.galnovex.uap.um.binder;

import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMWebViewBinder extends UMBinder {
	public UMWebViewBinder(IUMContextAccessor dataSource) {
		super(dataSource, "content");
	}
}
