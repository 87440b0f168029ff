package com.galnovex.uap.um.binder;

import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMRadioGroupBinder extends UMBinder {
	public UMRadioGroupBinder(IUMContextAccessor dataSource) {
		super(dataSource, "datasource");
	}

	/** Only binds; the control has nothing to collect. */
	@Override
	public void dataCollect() {
	}
}
