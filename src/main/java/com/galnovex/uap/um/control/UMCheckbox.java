/*
 * A CheckBox control that reports checked changes to a binder and to an "onchange" handler, and
 * draws its mark either as a coloured square or as per-state background images. The listener set
 * up in initView runs on each check change: it redraws the mark, passes the new state to an
 * auto-collecting binder, and fires "onchange" unless the boo flag is false. setProperty(String,
 * String) turns named properties into checkbox state and forwards the rest to the shared
 * ThirdControl, which also supplies the binder, the events and the init and setup calls.
 */
package com.galnovex.uap.um.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMCheckBoxBinder;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.BitmapUtil;

/**
 * A checkbox whose tick is a plain square, blue when checked and grey when not, unless check-on
 * and check-off background images are set.
 */
public class UMCheckbox extends CheckBox implements UMControl, IBindingAble{
    /**
     * Resource ids from BitmapUtil lookups; 0 means no image for that state.
     */
    private int mImageNormal = 0;
    private int mImageSelected = 0;
    protected ThirdControl mControl = new ThirdControl(this);
    /**
     * Cleared while the "checked" property is applied, so setting it from code does not fire
     * "onchange".
     */
    public boolean boo = true;
    public UMCheckbox(Context context) {
        super(context);
        initView();
        setFocusable(false);
    }
    
    /**
     * Sends the state as the text "true" or "false", and only when a binder exists and collects
     * automatically.
     */
    final void collectData(boolean check) {
        IBinder binder = getBinder();
        if(binder != null && binder.isAutoCollect()) {
            binder.dataCollect(String.valueOf(check));
        }
    }

    private void initView() {
        // Draws the first mark before the listener is attached, so construction fires no events.
        updateDefaultStatus();
        setDefaultListener();
    }
    
    private void setDefaultListener() {
        OnCheckedChangeListener listener = new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateCheckBoxStatus();
                collectData(isChecked);
                if(boo)
                    mControl.onEvent("onchange", UMCheckbox.this, null);
            }
        };
        setOnCheckedChangeListener(listener);
    }
    
    final void updateCheckBoxStatus() {
        // A resource id of 0 means no image was given for that state, so the plain mark of that
        // state is set instead of a background.
        if (isChecked()) {
            if (mImageSelected == 0)
                updateDefaultStatus();
            else
                this.setBackgroundResource(mImageSelected);
        } else {
            if (mImageNormal == 0) {
                // When only a check-on image is set, unchecking clears that image's background, so
                // the grey square is not shown over it.
                if (mImageSelected > 0)
                    this.setBackgroundResource(0);
                updateDefaultStatus();
            } else
                this.setBackgroundResource(mImageNormal);
        }
    }
    
    private void updateDefaultStatus() {
        GradientDrawable mark = new GradientDrawable();
        mark.setColor(isChecked() ? Color.parseColor("#0852a5") : Color.LTGRAY);
        // Twenty density-independent pixels turned into pixels; e.g. density 2.0 gives a 40×40 px
        // square.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        mark.setSize(size, size);
        setButtonDrawable(mark);
    }
    
    @Override
    public String getAllProperty() {
        return mControl.toString();
    }

    @Override
    public IBinder getBinder() {
        return mControl.getBinder(this, UMCheckBoxBinder.class);
    }

    @Override
    public IBinder getBinder(boolean valid) {
        return mControl.getBinder(this, UMCheckBoxBinder.class, valid);
    }
    
    @Override
    public String getProperty(String propName) {
        if (propName.equalsIgnoreCase("checked")) {
        	return isChecked() ? "true" : "false";
            
        } else if (propName.equalsIgnoreCase("readonly")) {
            // Both "readonly" and "disabled" read the enabled flag, so they always report the same
            // value.
            return isEnabled() ? "false" : "true";
        } else if (propName.equalsIgnoreCase("disabled")) {
            return isEnabled() ? "false" : "true";
        } else if (propName.equalsIgnoreCase("type")) {
            return "checkbox";
        } else
            return mControl.getProperty(propName);
    }
    
    @Override
    public void init() {
        mControl.init();
    }
    
    @Override
    public void setBinder(IBinder binder) {
        mControl.setBinder(binder);
    }
    
    @Override
    public void setEvent(String event, OnEventListener function) {
        mControl.setEvent(event, function);
    }
    
    @Override
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        super.setOnCheckedChangeListener(listener);
    }
    
    @Override
    public void setProperty(UMAttributeSet attrs) {
        final String HEIGHT_FILL = "fill";
        
        if(attrs.containsKey("height")) {
            String height = attrs.get("height");
            height.equalsIgnoreCase(HEIGHT_FILL);
        }
        mControl.setProperty(attrs);
    }

    @Override
    public void setProperty(String propName, String propValue) {
        if (propName.equalsIgnoreCase("checked")) {
        	// super.setChecked runs the listener only when the state actually changes, and
        	// collectData below runs either way.
        	boo = false;
            // Only the value "checked" in any case checks the box; "true" or any other text
            // unchecks it.
            super.setChecked(propValue.equalsIgnoreCase("checked") ? true : false);
            collectData(propValue.equalsIgnoreCase("checked"));
            boo = true; 
        }else if (propName.equalsIgnoreCase("readonly")) {
            // "readonly" counts only "true", while "disabled" counts only "disabled"; both set the
            // one enabled flag, so the later call wins.
            setUMCheckboxReadOnly("true".equalsIgnoreCase(propValue) ? true : false);
        } else if (propName.equalsIgnoreCase("disabled")) {
            setUMCheckboxReadOnly("disabled".equalsIgnoreCase(propValue) ? true : false);
        } else if (propName.equalsIgnoreCase("value")) {
            setText(propValue);
        } else if (propName.equalsIgnoreCase("check-on-image")) {
            mImageSelected = BitmapUtil.getImageResourceIDByImageFileName(getContext(), propValue);
            // The id is stored even when the lookup yields no image, but the mark is redrawn only
            // for a positive id.
            if(mImageSelected > 0)
                updateCheckBoxStatus();
        } else if (propName.equalsIgnoreCase("check-off-image")) {
            mImageNormal = BitmapUtil.getImageResourceIDByImageFileName(getContext(), propValue);
            if(mImageNormal > 0)
                updateCheckBoxStatus();
        } else
            mControl.setProperty(propName, propValue);
    }

    public void setUMCheckboxReadOnly(boolean bReadOnly) {
        setEnabled(!bReadOnly);
    }

    @Override
    public void setup() {
        mControl.setup();
    }
}
