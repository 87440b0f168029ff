/*
 * Shows a list of entries in a picker item and selects one by the bound value. The entries are
 * read from the context as a JSON array string, and collecting writes the chosen value back to the
 * bound field.
 */
package com.galnovex.uap.um.binder;

import android.view.View;

import com.galnovex.uap.um.control.UMCustomPickerItem;
import com.galnovex.uap.um.core.IUMContextAccessor;

import org.json.JSONArray;
import org.json.JSONException;

public class UMCustomPickerItemBinder extends UMBinder {

	public UMCustomPickerItemBinder(IUMContextAccessor accessor) {
		super(accessor);
	}

	@Override
	public void dataBinding() {
		// 获取绑定的控件
		View control = this.getControl();
		// 获取数据控件上的绑定属性值
		String bindingvalue = this.getValue().toString();

		if (control instanceof UMCustomPickerItem) {
			UMCustomPickerItem pick = (UMCustomPickerItem) control;
			// The picker's data source names a key in the context. If that text is not a JSON
			// array, setData is skipped and the stack trace is printed.
			String arr = getDataSource().getUMContext().getString(pick.getDatasource());
			
			try {
				JSONArray jsonArr = new JSONArray(arr);
				((UMCustomPickerItem) control).setData(jsonArr, bindingvalue);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void dataCollect(String value) {

		this.getDataSource().setValue(this
				.getBindInfo().getBindField().toString(), value);

	}

}
