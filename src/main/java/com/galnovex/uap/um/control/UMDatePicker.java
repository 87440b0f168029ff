/*
 * Wraps the platform DatePicker as a UM control that holds the chosen date as three strings: year,
 * month counted from 1, and day. setProperty(UMAttributeSet) is the main entry: it takes year,
 * month, day, current-date and style from the set. It then either builds or updates a
 * DatePickerDialog (style 1) or initialises the inline picker with a change listener (style 2),
 * and passes the rest to mControl. Both listeners rewrite the three strings, store "y-M-d" in the
 * page context under a bind field name or "date", and fire onchange. Properties, binder and
 * lifecycle calls otherwise go to mControl.
 */
package com.galnovex.uap.um.control;

import android.annotation.TargetApi;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Build;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMControl;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.binder.UMDatePickerBinder;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.third.ThirdControl;
import com.galnovex.uap.um.util.DateFormatUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * UM日期控件
 *
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class UMDatePicker extends DatePicker implements UMControl, IBindingAble {
    /**
     * Receives the properties, events, binder and lifecycle calls this class does not handle
     * itself.
     */
    protected ThirdControl mControl;
    
    /**
     * All three must hold integer text before setProperty(UMAttributeSet) runs, since they are
     * parsed with Integer.parseInt there.
     */
    String mYear = null;//年
    String mMonth = null;//月
    String mDay = null;//日

    int halign;
    int valign;
    private String label;//标题
    private String timeFormat = "yyyy-MM-dd";//格式

    private final int STYLE_DALOG = 1;
    private final int STYLE_SHOWIN = 2;
    /**
     * Inline display is the default; style 1 selects the dialog.
     */
    private int style = STYLE_SHOWIN;// 1 dialog 2 show-in

    private DatePickerDialog datdialog = null;
    private Context mContext = null;
    private boolean isCurrentDate = false;
    UMActivity activity = null;
    /**
     * One instance is shared by every change event, so keys put by earlier events stay in it.
     */
    UMEventArgs args = null;

    /**
     * The context must be a UMActivity or the cast throws.
     */
    public UMDatePicker(Context context) {
        super(context);
        mControl = new ThirdControl(this);
        mContext = context;
        activity = (UMActivity) context;
        args = new UMEventArgs(activity);
    }

    public void changeDatePickerButtons() {
        // 获取系统解析出来的dom树(父子结构)
        LinearLayout llayout = (LinearLayout) super.getChildAt(0);
        // 获取LinearLayout的子元素的数量
        int llayoutCount = llayout.getChildCount();
    }

    @Override
    public String getAllProperty() {
        return mControl.toString();
    }

    @Override
    public IBinder getBinder() {
        return mControl.getBinder(this, UMDatePickerBinder.class);
    }

    @Override
    public IBinder getBinder(boolean isList) {
        return mControl.getBinder(this, UMDatePickerBinder.class, isList);
    }

    @Override
    public String getProperty(String attrName) {
        // value, year, month and day come from the fields; every other name is read from mControl.
        if (attrName.equals("value"))//格式化时间
            return getValue();
        else if (attrName.equals("year"))
            return mYear;
        else if (attrName.equals("month"))
            return mMonth;
        else if (attrName.equals("day"))
            return mDay;
        else
            return mControl.getProperty(attrName);
    }

    //获取标题
    public String getUMDataPickerTitle() {
        return label;
    }

    public String getValue() {
        // The date comes from the fields and the time from the clock at the moment of the call.
        // For example, 2015, 1, 2 read at 8:05:09 builds "2015-1-2 8:5:9" before DateFormatUtil
        // applies the pattern.
        Calendar instance = Calendar.getInstance();
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        int second = instance.get(Calendar.SECOND);
        String gettime = mYear
                + "-"
                + mMonth
                + "-"
                + mDay + " " + hour + ":" + minute + ":" + second;
        return DateFormatUtil.formatToString(gettime, "yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public void init() {
        Calendar calendar = Calendar.getInstance();
        int iYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH runs 0 to 11, so the month is shifted to 1-based; January's 0 becomes
        // "1".
        int iMonth = calendar.get(Calendar.MONTH);
        int iDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (iMonth <= 11)
            iMonth = iMonth + 1;

        mYear = String.valueOf(iYear);
        mMonth = String.valueOf(iMonth);
        mDay = String.valueOf(iDay);

        mControl.init();
    }

    @Override
    public void setBinder(IBinder binder) {
        mControl.setBinder(binder);
    }

    public void setCurrentDate() {
        Calendar instance = Calendar.getInstance();
        mYear = new StringBuilder().append(instance.get(Calendar.YEAR)).toString();
        // mMonth 从1开始计数
        mMonth = new StringBuilder().append(instance.get(Calendar.MONTH) + 1).toString();
        mDay = new StringBuilder().append(instance.get(Calendar.DAY_OF_MONTH)).toString();
    }

    public void setDate(String date) {
        // The text is parsed with timeFormat, which defaults to yyyy-MM-dd.
        Date dateNow = DateFormatUtil.formatToData(date, timeFormat);
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTime(dateNow);
        int year = rightNow.get(Calendar.YEAR);
        int month = rightNow.get(Calendar.MONTH);
        int day = rightNow.get(Calendar.DAY_OF_MONTH);
        // The picker takes a 0-based month, while the stored string is 1-based.
        updateDate(year, month, day);

        mYear = String.valueOf(year);
        mMonth = String.valueOf(month + 1);
        mDay = String.valueOf(day);
    }

    @Override
    public void setEvent(String event, OnEventListener callback) {
        mControl.setEvent(event, callback);
    }

    @Override
    public void setProperty(UMAttributeSet umAttribute) {
        // Each key is popped so mControl.setProperty never sees it.
        if (umAttribute.containsKey("year"))
            mYear = new String(umAttribute.pop("year"));

        if (umAttribute.containsKey("month"))
            mMonth = new String(umAttribute.pop("month"));

        if (umAttribute.containsKey("day"))
            mDay = new String(umAttribute.pop("day"));

        // Any current-date entry, "false" included, calls setCurrentDate and overrides year, month
        // and day given above.
        if (umAttribute.containsKey("current-date")) {
            isCurrentDate = Boolean.parseBoolean(umAttribute.pop("current-date"));
            setCurrentDate();
        }

        // Routed through setProperty, where Integer.valueOf throws NumberFormatException on
        // non-numeric text.
        if (umAttribute.containsKey("style"))
            setProperty("style", umAttribute.pop("style"));

        // style from the set is applied here, before mControl.setProperty handles the remaining
        // attributes. The dialog is built once and later calls only update its date. The month is
        // passed 0-based, hence the -1.
        if (style == STYLE_DALOG) {

            if (datdialog == null) {
                datdialog = new DatePickerDialog(mContext, onDateSetListener,
                        Integer.parseInt(mYear), Integer.parseInt(mMonth) - 1,
                        Integer.parseInt(mDay));
            } else {
                datdialog.updateDate(Integer.parseInt(mYear),
                        Integer.parseInt(mMonth) - 1, Integer.parseInt(mDay));
            }
        } else if (style == STYLE_SHOWIN) {
            // Hides the calendar view so only the date fields of the inline picker remain.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                setCalendarViewShown(false);
            }
            // A later call with the same style runs init again and replaces the listener.
            init(Integer.parseInt(mYear), Integer.parseInt(mMonth) - 1,
                    Integer.parseInt(mDay), new OnDateChangedListener() {
                        @Override
                        public void onDateChanged(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                            String iYear = String.valueOf(year);
                            String iMonth = String.valueOf(monthOfYear + 1);
                            String iDay = String.valueOf(dayOfMonth);

                            // The year is compared with endsWith and the month and day with
                            // equals; a date equal to the stored one fires nothing.
                            if (!mYear.endsWith(iYear) || !mMonth.equals(iMonth) || !mDay.equals(iDay)) {
                                mYear = iYear;
                                mMonth = iMonth;
                                mDay = iDay;
                                // The key comes from the activity's UM context; an empty name
                                // falls back to "date".
                                String bindField = activity.getUMContext().getString("bindfield");
                                if (!bindField.equalsIgnoreCase("")) {
                                    args.put(bindField, new StringBuilder().append(mYear).append("-").append(mMonth).append("-").append(mDay).toString());
                                    activity.getUMContext().setValue(bindField, new StringBuilder().append(mYear).append("-").append(mMonth).append("-").append(mDay).toString());
                                } else {
                                    args.put("date", new StringBuilder().append(mYear).append("-").append(mMonth).append("-").append(mDay).toString());
                                    activity.getUMContext().setValue("date", new StringBuilder().append(mYear).append("-").append(mMonth).append("-").append(mDay).toString());
                                }
                                mControl.onEvent("onchange", view, args);
                            }
                        }
                    });
        }

        // Whatever was not popped above is applied by mControl.
        mControl.setProperty(umAttribute);
    }

    @Override
    public void setProperty(String attrName, String attrValue) {
        if (attrName.equals("format"))
            timeFormat = attrValue;
        else if (attrName.equals("style")) {
            // Only takes effect at the next setProperty(UMAttributeSet) call, which builds the
            // dialog or the inline picker.
            style = Integer.valueOf(attrValue);
        } else if (attrName.equals("readonly")) {
            if (attrValue.equals("true")) {
                this.setEnabled(false);
            } else if (attrValue.equals("false")) {
                this.setEnabled(true);
            }
        } else {
            // disabled changes the enabled state and is also forwarded to mControl; readonly is
            // handled here alone.
            if (attrName.equals("disabled")) {
                if (attrValue.equalsIgnoreCase("disabled")) {
                    this.setEnabled(false);
                } else {
                    this.setEnabled(true);
                }
            }
            mControl.setProperty(attrName, attrValue);
        }
    }

    //设置标题
    public void setUMDataPickerTitle(String umDataPickerTitle) {
        label = umDataPickerTitle;
        // The title reaches the dialog only when it already exists.
        if (datdialog != null) {
            datdialog.setTitle(label);
        }
    }

    @Override
    public void setup() {
        mControl.setup();
    }

    /**
     * Used as the dialog's date-set callback; the month arrives 0-based and is stored 1-based.
     */
    DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            mYear = String.valueOf(year);
            mMonth = String.valueOf(monthOfYear + 1);
            mDay = String.valueOf(dayOfMonth);

            // The bind field is read from the shared args with "" as default, not from the
            // activity context as the inline listener reads it.
            String bindField = args.getString("bindfield", "");
            if (!bindField.equalsIgnoreCase("")) {
                args.put(bindField, new StringBuilder().append(mYear).append("-").append(mMonth).append("-").append(mDay).toString());
                activity.getUMContext().setValue(bindField, new StringBuilder().append(mYear).append("-").append(mMonth).append("-").append(mDay).toString());
            } else {
                args.put("date", new StringBuilder().append(mYear).append("-").append(mMonth).append("-").append(mDay).toString());
                activity.getUMContext().setValue("date", new StringBuilder().append(mYear).append("-").append(mMonth).append("-").append(mDay).toString());
            }
            mControl.onEvent("onchange", view, args);
        }
    };

    public void show() {
        // Nothing shows until setProperty has built the dialog in style 1.
        if (datdialog != null) {
            datdialog.show();
        }
    }
}
