/*
 * Text watcher for UMEditText that records the text before and after each change. After the
 * change, it passes the text to the control's binder and, while watching is on, raises oninput
 * with the old and new values.
 */
package com.galnovex.uap.um.base;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.core.UMActivity;

public class UMEditTextWatcher implements TextWatcher {
    protected final static String TAG = "EditTextWatcher";
    private String oldValue;

    private String newvalue;
    private  UMEditText editText = null;


    public UMEditTextWatcher(UMEditText text) {
        editText = text;
    }

    /**
     * Binder collection happens whether or not watching is on. Only the oninput event depends on
     * isOpenWatch, and it carries the values stored by the two earlier callbacks.
     */
    @Override
    public void afterTextChanged(Editable s) {
        Log.d(TAG, "afterTextChanged - " + s);

        IBinder binder = editText.getBinder();
        if (binder !=null){
            binder.dataCollect(s.toString());
        }
        if (editText.isOpenWatch()){
            // The control's context must be a UMActivity, or this cast throws.
            UMEventArgs args = UMEventArgs.obtain((UMActivity) editText.getContext());
            args.put("oldvalue", oldValue);
            args.put("newvalue", newvalue);
            editText.mControl.onEvent("oninput",editText,args);

        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        oldValue = s.toString();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        newvalue = s.toString();
        if (oldValue.equals(newvalue)) {
        }

    }

}
