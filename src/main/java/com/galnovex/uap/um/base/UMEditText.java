/*
 * EditText control that hands most property, event and binding work to a ThirdControl helper. init
 * attaches a watcher that passes edited text to the bound binder and raises oninput. Focus changes
 * move the window's keyboard offset and raise onblur. setProperty handles padding, hints, scaling
 * and focus itself before passing the rest on. The watcher is attached only in init, so edits made
 * before init raise no events and reach no binder.
 */
package com.galnovex.uap.um.base;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMTextBinder;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.core.UMWindow;
import com.galnovex.uap.um.third.ThirdControl;

public class UMEditText extends EditText implements UMControl, IBindingAble {

    private static final String TAG = "UMEditText";
    private static final String ONBLUR = "onblur";
    public static final String ONWATCHER="oninput";
    protected Object element;
    protected int id;
    protected String type;
    protected boolean enabled;
    protected boolean visible;
    protected String width;
    protected String height;
    protected boolean display;
    UMEventArgs args;
    /**
     * Default text colour, applied by init and restored when setEditTextReadOnly turns read-only
     * off.
     */
    protected static final int defaultColor=Color.parseColor("#3c3c3c");
    /**
     * Text before and after the latest change; textWatcher writes both values on each edit.
     */
    public String oldValue = "";
    public String newValue = "";
    /**
     * Controls only whether the base watcher raises oninput; binder collection in the watcher runs
     * either way.
     */
    private boolean isOpenWatch=true;
    /**
     * Each callback runs the base UMEditTextWatcher logic first, then its own steps.
     */
    public TextWatcher textWatcher = new UMEditTextWatcher(this) {
        public void afterTextChanged(Editable s) {
            // The base call passes the text to any binder and may raise oninput. collectData then
            // passes the text again, but only when the binder auto-collects.
            super.afterTextChanged(s);
            collectData(s.toString());
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            super.beforeTextChanged(s, start, count, after);
            oldValue = s.toString();
            Log.d("EditTextWatcher", "beforeTextChanged - " + s);
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            super.onTextChanged(s, start, before, count);
            // Builds fresh args holding oldvalue and newvalue into the args field on every change;
            // the context must be a UMActivity or the cast throws.
            args = UMEventArgs.obtain((UMActivity) getContext());
            args.put("oldvalue", oldValue);
            newValue = s.toString();
            args.put("newvalue", newValue);

            Log.d("EditTextWatcher", "onTextChanged - " + args.toJSONObject().toString());
        }
    };


    /**
     * Does nothing unless a binder exists and reports auto-collect.
     */
    private void collectData(String value) {
        IBinder binder = getBinder();
        if (binder != null && binder.isAutoCollect()) {
            binder.dataCollect(value);
        }
    }

    /**
     * Set true on gaining focus and false on losing it, by onFocusChanged; focusable() reads it.
     */
    private boolean isfocusable;

    /**
     * Read-only greys the text, and turning it off restores defaultColor rather than any earlier
     * custom colour. Cursor and focus changes apply only to EditText instances; other TextViews
     * change colour only.
     */
    public static void setEditTextReadOnly(TextView view, boolean isReadOnly) {
        if (isReadOnly) {
            view.setTextColor(view.getResources().getColor(android.R.color.darker_gray));
            if (view instanceof EditText) {
                view.setCursorVisible(false);
                view.setFocusable(false);
                view.setFocusableInTouchMode(false);
            }
        } else {
            view.setTextColor(defaultColor);
            if (view instanceof EditText) {
                view.setCursorVisible(true);
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
            }
        }
    }

    public ThirdControl mControl = new ThirdControl(this);

    public boolean focusable() {
        return isfocusable;
    }

    /**
     * Refreshes the helper's "value" from the current text before serialising, so the output shows
     * what was typed.
     */
    public String getAllProperty() {
        mControl.setProperty("value", getText().toString());
        return mControl.toString();
    }

    private IBinder mBinder = null;

    @Override
    public IBinder getBinder() {
        // The helper resolves the binder, with UMTextBinder as the binder type to use.
        return mControl.getBinder(this, UMTextBinder.class);
    }

    @Override
    public IBinder getBinder(boolean force) {
        return mControl.getBinder(this, UMTextBinder.class, force);
    }

    @Override
    public String getProperty(String name) {
        // value, content and text return the typed text only when it is non-empty; empty text
        // falls through to the helper's stored property.
        if ((name.equalsIgnoreCase("value") || name.equalsIgnoreCase("content") || name.equalsIgnoreCase("text")) && !TextUtils.isEmpty(getText().toString())) {
            return getText().toString();
        }
        // Padding names return the current pixel padding as a decimal string, such as "12".
        if (name.equalsIgnoreCase("padding-left")) {
            return getPaddingLeft() + "";
        }
        if (name.equalsIgnoreCase("padding-right")) {
            return getPaddingRight() + "";
        }
        if (name.equalsIgnoreCase("padding-top")) {
            return getPaddingTop() + "";
        }
        if (name.equalsIgnoreCase("padding-bottom")) {
            return getPaddingBottom() + "";
        }
        // Returns the selection start as the cursor position.
        if(name.equalsIgnoreCase("cursorPosition")){
            return getSelectionStart() +"";
        }

        return mControl.getProperty(name);
    }


    public UMEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public UMEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public UMEditText(Context context) {
        super(context);

    }

    /**
     * Keyboard offset from the KeyBoardOffset property, pushed to the window while this view holds
     * focus.
     */
    protected int mOffset = 0;

    /**
     * The context must be a UMActivity for the cast; a missing window page makes this a no-op.
     */
    private void setWindowKeyBoardOffset(int offset) {
        UMActivity activity = (UMActivity) getContext();
        if (activity != null) {
            UMWindow window = activity.getWindowPage();
            if (window != null) {
                window.setKeyBoardOffset(offset);
            }
        }
    }

    public void init() {
        mControl.init();
        this.addTextChangedListener(textWatcher);
        setTextColor(defaultColor);

    }

    public void setBinder(IBinder binder) {
        mControl.setBinder(binder);
    }

    public void setEvent(String type, OnEventListener eventListener) {
        mControl.setEvent(type, eventListener);
    }

    private int insetIndex;

    /**
     * Index 0 means insert at the cursor, not at the start; other indexes are used as given. For
     * example, insertContent(3, "x") on "abcdef" gives "abcxdef".
     */
    public void insertContent(int index, String str) {
        if (index == 0) {
            this.insetIndex = getSelectionStart();
        } else {
            this.insetIndex = index;
        }
        getText().insert(insetIndex, str);
    }

    /**
     * Replaces every existing input filter with this single length limit.
     */
    public void setMaxLength(int length) {
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public void setOpenWatch(boolean isOpenWatch) {
        this.isOpenWatch = isOpenWatch;
    }
    public boolean isOpenWatch(){
        return isOpenWatch;
    }



    @Override
    public void setProperty(UMAttributeSet attrs) {
        // The helper receives the whole set first. Then only the first key found, in the order
        // padding, padding-left, -top, -right, -bottom, autofocus, is popped and applied here. So
        // a set with both padding-left and padding-top applies only the left one in this call.
        mControl.setProperty(attrs);
        if (mControl.getAttributes().containsKey("padding")) {
            String padding = new String(mControl.getAttributes().pop("padding"));
            // A single padding size is applied to all four sides.
            setPadding(UMAttributeHelper.getSize(padding), UMAttributeHelper.getSize(padding), UMAttributeHelper.getSize(padding), UMAttributeHelper.getSize(padding));
        } else if (mControl.getAttributes().containsKey("padding-left")) {
            String paddingLeft = new String(mControl.getAttributes().pop("padding-left"));
            setPadding(UMAttributeHelper.getSize(paddingLeft), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        } else if (mControl.getAttributes().containsKey("padding-top")) {
            String paddingTop = new String(mControl.getAttributes().pop("padding-top"));
            setPadding(getPaddingLeft(), UMAttributeHelper.getSize(paddingTop), getPaddingRight(), getPaddingBottom());
        } else if (mControl.getAttributes().containsKey("padding-right")) {
            String paddingRight = new String(mControl.getAttributes().pop("padding-right"));
            setPadding(getPaddingLeft(), getPaddingTop(), UMAttributeHelper.getSize(paddingRight), getPaddingBottom());
        } else if (mControl.getAttributes().containsKey("padding-bottom")) {
            String paddingBottom = new String(mControl.getAttributes().pop("padding-bottom"));
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), UMAttributeHelper.getSize(paddingBottom));
        } else if (mControl.getAttributes().containsKey("autofocus")) {
            setProperty("autofocus", new String(mControl.getAttributes().pop("autofocus")));
        } else {
            // With none of those keys present, the helper receives the same set a second time.
            mControl.setProperty(attrs);
        }
    }

    public void setProperty(String name, String value) {
        // min-height is matched case-sensitively; every other name ignores case.
        if (name.equals("min-height")) {
            setMinHeight(UMAttributeHelper.getSize(value));
        }else if (name.equalsIgnoreCase("placeholder")) {
            setHint(value);
        } else if (name.equalsIgnoreCase("KeyBoardOffset")) {
            try {
                mOffset = UMAttributeHelper.getSize(value);
            } catch (Exception e) {
                mOffset = 0;
            }
        } else if (name.equalsIgnoreCase("attr")) {
            // The value must parse as a float, otherwise parseFloat throws.
            setTextScaleX(Float.parseFloat(value));
        } else if (name.equalsIgnoreCase("autofocus")) {
            // Focus is taken only when the value is exactly "autofocus"; any other value does
            // nothing.
            if ("autofocus".equals(value)) {
                setFocusable(true);
                setFocusableInTouchMode(true);
                requestFocus();
            }
        } else {
            mControl.setProperty(name, value);
        }
    }

    protected void onFocusChanged(boolean focused, int direction,
                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Gaining focus applies this view's offset to the window. Losing it resets the offset to 0
        // and then raises onblur with null args.
        if (focused) {
            isfocusable = true;
            setWindowKeyBoardOffset(mOffset);
        } else {
            isfocusable = false;
            setWindowKeyBoardOffset(0);
            mControl.onEvent(ONBLUR, this, null);
        }
    }
    @Override
    public void setup() {
        mControl.setup();
    }

    /**
     * The one-argument size is treated as dp rather than the platform's default sp.
     */
    @Override
    public void setTextSize(float size) {
        super.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
}
