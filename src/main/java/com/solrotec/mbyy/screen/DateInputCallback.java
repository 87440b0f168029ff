/*
 * Checks a picked reminder time against the screen's start and end times. If the time falls
 * between them, it writes that time into the time field; otherwise it shows a toast or does
 * nothing.
 */
package com.solrotec.mbyy.screen;

import android.widget.Toast;

import com.solrotec.mbyy.util.DateSelectListener;
import com.solrotec.mbyy.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class DateInputCallback implements DateSelectListener {

    final DatePickListener owner;

    DateInputCallback(DatePickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onDateSelected(String content) {
        // A null selection is ignored, leaving the time field unchanged.
        if (content == null) {
            return;
        }
        try {
            // The picked text and both bounds are parsed with this one pattern. Text in any other
            // form makes parse throw, the catch below swallows it, and the time field is left as
            // it was.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date selectedDate = simpleDateFormat.parse(content);
            String startDateStr = this.owner.activity.nameText.getText().toString();
            String endDateStr = this.owner.activity.locationText.getText().toString();
            if (StringUtil.isEmpty(startDateStr) || StringUtil.isEmpty(endDateStr)) {
                return;
            }
            Date startDate = simpleDateFormat.parse(startDateStr);
            Date endDate = simpleDateFormat.parse(endDateStr);

            // The bounds are inclusive: a time equal to the start or to the end passes both
            // checks.
            if (selectedDate.before(startDate)) {
                Toast.makeText(this.owner.activity, "亲，日程都开始了还用提醒吗？", Toast.LENGTH_LONG).show();
                return;
            }
            if (selectedDate.after(endDate)) {
                Toast.makeText(this.owner.activity, "亲，日程结束了还用提醒吗？", Toast.LENGTH_LONG).show();
                return;
            }

            Calendar cal = Calendar.getInstance();
            cal.setTime(selectedDate);
            String contentText = simpleDateFormat.format(cal.getTime());
            this.owner.activity.timeText.setText(contentText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
