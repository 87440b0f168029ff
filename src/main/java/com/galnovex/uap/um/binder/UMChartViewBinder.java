package com.galnovex.uap.um.binder;

import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMChartViewBinder extends UMBinder {
	public UMChartViewBinder(IUMContextAccessor dataSource) {
		super(dataSource, "datasource");
	}

	/** Only binds; the control has nothing to collect. */
	@Override
	public void dataCollect() {
	}
}
