/*
 * Shows a date as read-only edit text that opens a picker dialog on tap and clears on long press.
 * setProperty("value") keeps the part before the first space as the date and displays it, passed
 * through DateFormatUtil when a format is set. getProperty("value") rebuilds "date time" from that
 * date and the last time part split off, which defaults to midnight. writeValue stores new text,
 * reports it to the binder and raises onchange when the text changed. Lifecycle and event
 * registration go to mControl.
 */
package com.galnovex.uap.um.control;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEditText;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.base.WriteValueAble;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.control.calendar.DateTimePickDialogUtil;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.util.DateFormatUtil;

import java.util.HashMap;

/**
 * UM时间选取控件
 *
 */
public class UMDateEdit extends UMEditText implements UMControl, WriteValueAble {
	/**
	 * Created on the first click and reused afterwards.
	 */
	private DateTimePickDialogUtil datdialog;
    private String format;
    private boolean canEditable = true;
    private boolean canUse = true;
    /**
     * Collects the raw format, show-style, min and max values as they are set.
     */
    private HashMap<String, String> map = new HashMap<String, String>();
    private int DATE_STYLE = 99;
    // 时间
    private String date = "";
    /**
     * Last value split on spaces; index 1, when present, is taken as the time.
     */
    private String[] dateStr;
    /**
     * Carried over between values: a value with no time part reuses the last time seen.
     */
    String time = "00:00:00";

    /**
     * Only this constructor attaches the click, long-click and touch listeners; the attribute
     * constructors run init(Context) alone.
     */
    public UMDateEdit(Context context) {
        super(context);
        init(context);
        
        // Both flags still hold their true defaults here, so the listeners are attached on every
        // call.
        if (canUse) {
			if (!canEditable) {
				Toast.makeText(getContext(), "目前处于只读状态，无法更新日期！", Toast.LENGTH_LONG).show();
				return;
			}
			
			setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					setOnClick();
				}
			});
			setOnLongClickListener(new View.OnLongClickListener() {
				public boolean onLongClick(View view) {
					// Clearing goes through writeValue, so a non-empty field with an onchange
					// handler fires onchange with an empty new value.
					writeValue("");
					return true;
				}
			});
		}
        // The input type is TYPE_NULL only while the touch is handled, so the click reaches the
        // view without the soft keyboard opening. It is then restored and the cursor moved to the
        // end; returning true keeps the default handling from running a second time.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int inType = UMDateEdit.this.getInputType();
                UMDateEdit.this.setInputType(InputType.TYPE_NULL);
                UMDateEdit.this.onTouchEvent(event);
                UMDateEdit.this.setInputType(inType);
                UMDateEdit.this.setSelection(UMDateEdit.this.getText().length());
                return true;
            }
        });
    }

    public UMDateEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UMDateEdit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
	 * 初始化控件，设置padding值
	 *
	 */
	private void init(Context context) {
		// Left and right padding are kept; top and bottom are zeroed.
		setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
		// 不让获得焦点，只能只读
		this.setFocusableInTouchMode(false);
		// 背景透明
		this.setBackgroundColor(Color.TRANSPARENT);
	}

    /**
     * 根据不同的属性输出不同的值
     */
    @Override
    public String getProperty(String attrName) {
        String val = null;

        if (attrName.equals("value")) {
            if (date != null && date.contains("年")) {
                date = date.replace("年", "-");
            }
            if (date != null && date.contains("月")) {
                date = date.replace("月", "-");
            }
            if (date != null && date.contains("日")) {
                date = date.replace("日", "");
            }
            // For example, date "2015年1月2日" with dateStr ["2015年1月2日", "08:30:00"] yields
            // "2015-1-2 08:30:00". An empty date without a time part returns the empty date
            // unchanged.
            if (dateStr != null && dateStr.length > 1) {
                if (!TextUtils.isEmpty(dateStr[1].toString())) {
                    time = dateStr[1].toString();
                }
                val = date + " " + time;
            } else {
                if (TextUtils.isEmpty(date)) {
                    val = date;
                } else {
                    val = date + " " + time;
                }
            }
        } else if (attrName.equalsIgnoreCase("type")) {
            val = "date";
        } else {
            val = super.getProperty(attrName);
        }
        return val;
    }

    @Override
    public void init() {
        mControl.init();
    }

    @Override
    public void setEvent(String event, OnEventListener callback) {
        mControl.setEvent(event, callback);
    }

    /**
     * 弹出时间选取对话框
     */
    @SuppressLint("InlinedApi")
    public void setOnClick() {
        	if (datdialog == null) {
			// The context must be an Activity or this cast throws.
			datdialog = new DateTimePickDialogUtil((Activity) getContext());
			}
		
			// 设置背景样式
		String background = mControl.getProperty("background");
		if (!TextUtils.isEmpty(background)) {
			setProperty("background", background);
		}
		String radius = mControl.getProperty("border-radius");
		if (!TextUtils.isEmpty(radius)) {
			setProperty("border-radius", radius);
		}
			datdialog.dateTimePicKDialog(this,2,getText().toString(),format);
    }
    @Override
    public void setProperty(UMAttributeSet umAttribute)
	{
		
		// onchange and value are popped and handled here, so super.setProperty never sees them.
		if(umAttribute.containsKey("onchange"))
		{
			setProperty("onchange",umAttribute.pop("onchange"));
		}
		if(umAttribute.containsKey("value"))
		{
			setProperty("value", umAttribute.pop("value"));
		}
		super.setProperty(umAttribute);
	}

    /**
     * 可以直接赋值的属性：format show-style max min
     * format 2015-1-1 ||***年*月*日 value时间字符串
     */
    @Override
    public void setProperty(String attrName, String attrValue) {
    	 //时间赋值
        if (attrName.equals("value")) {
            // For example, "2015-01-02 08:30:00" gives date "2015-01-02" and keeps "08:30:00" in
            // dateStr[1]. A value without a space is used whole as the date.
            dateStr = attrValue.split(" ");
            date = dateStr[0].toString();
            //判断格式化时间
            if(!TextUtils.isEmpty(format))
            	setText(DateFormatUtil.formatToString(date, format));
            else
            	setText(date);
        } else if (attrName.equals("format")) {
            format = attrValue;
            if (attrValue.equalsIgnoreCase("yyyy-MM-dd")) {
                DATE_STYLE += 1;
            } else if (attrValue.equalsIgnoreCase("yyyy-M-d")) {
                DATE_STYLE += 2;
            } else if (attrValue.equalsIgnoreCase("yy-M-d")) {
                DATE_STYLE += 3;
            } else if (attrValue.equalsIgnoreCase("yyyy-MM")) {
                DATE_STYLE += 4;
            } else if (attrValue.equalsIgnoreCase("yyyy年M月d日")) {
                DATE_STYLE += 5;
            }else if (attrValue.equalsIgnoreCase("yyyy年M月")) {
                DATE_STYLE += 6;
            } else if (attrValue.equalsIgnoreCase("M月d日")) {
                DATE_STYLE += 7;
            }
            // A format set after the value reformats the date already stored.
            if(!TextUtils.isEmpty(date))
           		setText(DateFormatUtil.formatToString(date, format)); 
            map.put(attrName, attrValue);
        } else {
			// This chain is separate from the readonly chain below, so "disabled" also falls
			// through to super.setProperty.
			if (attrName.equals("disabled")) {
				if (attrValue.equalsIgnoreCase("disabled")) {
					setEnabled(false);
					canUse = false;
				} else {
					setEnabled(true);
					canUse = true;
				}
			}
			if (attrName.equals("readonly")) {
				// Only the exact strings "true" and "false" change the enabled state; any other
				// value leaves it as is.
				if (attrValue.equals("true")) {
					this.setEnabled(false);
				} else if (attrValue.equals("false")) {
					this.setEnabled(true);
				}
			} 
	        
	        else  if (attrName.equalsIgnoreCase("show-style")) {
	            // show-style, min and max are kept here and never passed to super.
	            map.put(attrName, attrValue);
	        } else if (attrName.equalsIgnoreCase("min")) {
	            map.put(attrName, attrValue);
	        } else if (attrName.equalsIgnoreCase("max")) {
	            map.put(attrName, attrValue);
	        } else {
	            super.setProperty(attrName, attrValue);
	        }
        }
    }

    @Override
    public void setup() {
        mControl.setup();
    }

    @Override
    public void writeValue(String value) {
    	 // The old text is captured before setText so it can be compared and reported as oldvalue.
    	 String currentValue =getText().toString();
         // The raw value is stored without splitting or formatting.
         date = value;
         setText(value);
        IBinder ibinder = getBinder();
        if (ibinder != null)
            ibinder.dataCollect(value);
        // The event fires only when a handler is registered and the text differs. Non-empty old
        // and new values get the current time appended, e.g. "2015-01-02" becomes "2015-01-02
        // 00:00:00"; empty values stay empty. The context must be a UMActivity.
        if ((mControl.getEvent("onchange") != null) && !currentValue.equals(value)) {
            UMEventArgs args = UMEventArgs.obtain((UMActivity) this.getContext());
            if (TextUtils.isEmpty(currentValue)) {
            	args.put("oldvalue", currentValue);
			}else {
				args.put("oldvalue", currentValue + " " + time);
			}
            if (TextUtils.isEmpty(value)) {
                args.put("newvalue", value);
			}else {
				args.put("newvalue", value + " " + time);
				
			}
            mControl.onEvent("onchange", this, args);
        }

    }
}
