/*
 * Feeds the JSON string held in the bound field into a DynamicView control, and writes collected
 * values back to that field. When justOne is set, a non-empty load empties the field afterwards,
 * so the next binding finds an empty string and does nothing.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.control.DynamicView;
import com.galnovex.uap.um.core.IUMContextAccessor;

public class DynamicViewBinder extends UMBinder {
	/**
	 * Static, so it is shared by every instance and holds the bind field of the most recent
	 * dataCollect call.
	 */
	public static String str = null;
	private boolean justOne = false;

	public DynamicViewBinder(IUMContextAccessor dataSource) {
		super(dataSource);

	}

	@Override
	public void dataBinding() {
		String json = getValue().toString();
		dataBinding(json);
	}

	public void dataBinding(String json) {
		View view = getControl();
		// An empty string skips both the load and the clearing.
		if (!json.equals("")) {
			if (view instanceof DynamicView) {
				((DynamicView) view).loadDynamicView(json, getDataSource());
				view.requestLayout();
			}
			// This runs even when the control is not a DynamicView.
			if(this.justOne){
				//加载完成后清空 值避免再次加载
				getDataSource().setValue(getBindInfo().getBindField(), "");
			}
		}
	}

	@Override
	public void dataCollect() {

	}

	@Override
	public void dataCollect(String value) {
		str = getBindInfo().getBindField().toString();
		getDataSource().setValue(str, value);
		onDataChanged(value);
	}

	@Override
	public boolean isAutoCollect() {
		return false;
	}

	@Override
	public void setAutoCollect(boolean autoCollect) {

	}

	public void setJustOne(boolean justOne) {
		this.justOne = justOne;
	}

}
