/*
 * Copies the bound value into text controls and reads their text back into the bound field. Date,
 * date-time and time edits receive their part of a space-separated value through setProperty.
 * Other text views get the whole string with the cursor moved to the end. dataCollect() reads the
 * control's text and passes it to dataCollect(String), which stores it and calls onDataChanged.
 */
package com.galnovex.uap.um.binder;

import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.galnovex.uap.um.base.UMEditText;
import com.galnovex.uap.um.control.UMDateEdit;
import com.galnovex.uap.um.control.UMDateTimeEdit;
import com.galnovex.uap.um.control.UMTimeEdit;
import com.galnovex.uap.um.core.IUMContextAccessor;

public class UMTextBinder extends UMBinder {

	public UMTextBinder(IUMContextAccessor accessor) {
		super(accessor);
	}

	@Override
	public void dataBinding() {
		// 获取绑定的控件
		View control = this.getControl();
		// 获取数据控件上的绑定属性值
		String bindingvalue = this.getValue().toString();
		
		if (control instanceof TextView) {
			TextView tc = (TextView)control;
			String txt = tc.getText().toString();
			// Returning when the text already matches leaves the control and its cursor untouched.
			if (txt.equals(bindingvalue)) {
				return;
			}
			
			if (control instanceof UMDateEdit) {
				if (!TextUtils.isEmpty(bindingvalue)) {
					// A date edit keeps only the text before the first space; an empty value
					// leaves the control unchanged.
					bindingvalue = bindingvalue.split(" ")[0].toString();
					((UMDateEdit) control).setProperty("value", bindingvalue);
				}
			} else if (control instanceof UMDateTimeEdit) {
				if (!TextUtils.isEmpty(bindingvalue)) {
					((UMDateTimeEdit) control).setProperty("value", bindingvalue);
				}
			} else if (control instanceof UMTimeEdit) {
				if (!TextUtils.isEmpty(bindingvalue)) {
					String temp = bindingvalue;
					String[] arr = bindingvalue.split(" ");
					// The part after the first space is used when there is one, otherwise the
					// whole first token.
					if (arr.length > 1) {
						temp = arr[1].toString();
					} else {
						temp = arr[0].toString();
					}
					((UMTimeEdit) control).setProperty("value", temp);
				}
			} else {
				
				// 赋值期间关闭编辑框的文本监听
				if (control instanceof UMEditText) {
					UMEditText edit = (UMEditText) control;
					edit.setOpenWatch(false);
					edit.setText(bindingvalue);
					edit.setOpenWatch(true);
				} else {
					((TextView) control).setText(bindingvalue);
				}

				CharSequence charSequence = tc.getText();
				if (charSequence instanceof Spannable) {
					Spannable spanText = (Spannable) charSequence;
					// Puts the cursor after the last character.
					Selection.setSelection(spanText, charSequence.length());
				}
				control.requestLayout();
			}
		}
	}
	
	@Override
	public void dataCollect() {
		View control = this.getControl();
		
		if (control instanceof TextView) {
			dataCollect(((TextView) control).getText().toString());
		}
	}
	
	@Override
	public void dataCollect(String value) {
        // Failures in reading the field or storing the value are logged as warnings and not
        // rethrown. In that case onDataChanged is not called for that value.
        try {
            String field = this.getBindInfo().getBindField().toString();
            Log.d("UMTextBinder", value + " --> " + field);
            this.getDataSource().setValue(field, value);
            onDataChanged(value);
        } catch (Exception e) {
            Log.w("UMTextBinder", e);
        }
	}
}
