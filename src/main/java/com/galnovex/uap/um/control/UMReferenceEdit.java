/*
 * An edit-text control whose string properties toggle enabled and read-only state, and whose
 * static helper and parser take JSON from a reference lookup. SetValueToCxt copies selected result
 * fields into the activity's context, using a mapping object whose keys name result fields and
 * whose values name context keys. ReferenceDataParser shows the result's "name" field as the box's
 * text. Properties it does not handle go to the superclass.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.util.AttributeSet;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEditText;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.UMReferenceEditBinder;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.XJSON;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/// <summary>
/// 输入框控件
/// </summary> 
public class UMReferenceEdit extends UMEditText implements UMControl {

	private IBinder mBinder = null;

	public UMReferenceEdit(Context context) {
		super(context);
		// Top and bottom padding are zeroed while the left and right padding are kept.
		setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
	}

	public UMReferenceEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
	}

	public UMReferenceEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
	}

	public void init() {
		mControl.init();
	}
	
	@Override
	public void setup() {
		mControl.setup();
	}
	
	@Override
	public IBinder getBinder() {
		// The binder is built on first request and reused after that, and setBinder replaces it.
		// The context must be a UMActivity, or the cast throws.
		if(mBinder == null) {
			mBinder = new UMReferenceEditBinder((UMActivity)getContext());
		}
		return mBinder;
	}

	@Override
	public void setBinder(IBinder binder) {
		mBinder = binder;
	}

	public void setProperty(UMAttributeSet attrs) {
		super.setProperty(attrs);
	}

	public void setProperty(String propertyName, String propertyVal) {
		if (propertyName.equals("disabled")) {
			// Any value other than "disabled" enables the box, so "false" or "" both enable it.
			if (propertyVal.equals("disabled")) {
				setEnabled(false);
			} else {
				setEnabled(true);
			}
		} else if (propertyName.equals("readonly")) {
			// Values other than "true" or "false" leave the read-only state unchanged.
			if (propertyVal.equals("true")) {
				UMEditText.setEditTextReadOnly(this, true);
			} else if (propertyVal.equals("false")) {
				UMEditText.setEditTextReadOnly(this, false);
			}
		} else {
			super.setProperty(propertyName, propertyVal);
		}
	}

	public String getProperty(String propertyName) {
		return mControl.getProperty(propertyName);
	}
	
	public void setEvent(String eventmethod, OnEventListener listener) {
		mControl.setEvent(eventmethod, listener);
	}
	
	//带回业务参考方法
	public static void SetValueToCxt(UMEventArgs eventargs) {
		UMActivity activity = eventargs.getUMActivity();
		XJSON umcxt = activity.getUMContext();
		
		String ref_val = eventargs.getString("result");
		String ref_mapping = eventargs.getString("mapping");
		
		JSONObject result_obj = null;
		JSONObject mapping_obj = null;
		try {
			result_obj = new JSONObject(ref_val);
			mapping_obj = new JSONObject(ref_mapping);
			// Example: a mapping of {"pk":"cust_id"} with a result of {"pk":"42"} sets context key
			// cust_id to "42". If a mapping key is missing from the result, JSONException ends the
			// loop, and the keys copied before it stay set.
			Iterator<?> iterator = mapping_obj.keys();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				String cxt_key = mapping_obj.getString(key);
				String cxt_val = result_obj.getString(key);
				umcxt.setValue(cxt_key, cxt_val);
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	//业务参考预警，解析业务参考返回值
	public void ReferenceDataParser(String reference_return_data) {
		// Null or empty input leaves the text unchanged. Malformed JSON or a missing "name" field
		// is printed and otherwise ignored.
		if (reference_return_data != null && reference_return_data.length() > 0) {
			
			try {
				JSONObject ref_obj = new JSONObject(reference_return_data);
				String ref_name = ref_obj.getString("name");
				this.setText(ref_name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
