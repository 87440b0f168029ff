package com.galnovex.uap.um.binder;

import com.galnovex.uap.um.control.UMComboBox;
import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMComboBoxBinder extends UMBinder {
	public UMComboBoxBinder(IUMContextAccessor dataSource) {
		super(dataSource);
	}

	/** Selects the option whose label or value is the bound value. */
	@Override
	public void dataBinding() {
		if (getControl() instanceof UMComboBox) {
			UMComboBox box = (UMComboBox) getControl();
			String value = getValue().toString();
			int p = box.getItemPosition(value);
			for (int i = 0; p < 0 && i < box.getItemCount(); i++)
				if (box.getItemOption(i) != null && value.equals(box.getItemOption(i).getMValue()))
					p = i;
			if (p >= 0)
				box.setSelection(p);
		}
	}

	@Override
	public void dataCollect() {
		if (getControl() instanceof UMComboBox)
			dataCollect(((UMComboBox) getControl()).getSelectedValue());
	}
}
