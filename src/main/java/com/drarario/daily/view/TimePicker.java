/*
 * Three NumberPickers side by side stand for the hour, the minute and am/pm, and the two mode
 * fields decide how their raw values map to a 0-23 hour and a 0-59 minute. Each mode setter reads
 * the time through the old mapping, changes the mode, then writes the time back through the new
 * mapping, so a mode switch keeps the shown time. The constructor sets both modes and then the
 * current clock time.
 */
package com.drarario.daily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Hour and minute wheels. 24-hour, or 12-hour with an am/pm wheel; the minutes go by one, or by
 * half hours (00, 30) with HM_TYPE_HALF_HOUR. getHourOfDay is 0-23 either way.
 */
public class TimePicker extends LinearLayout {
    public static final int HM_TYPE_MINUTE = 0;
    public static final int HM_TYPE_HALF_HOUR = 1;

    private final NumberPicker hourPicker;
    private final NumberPicker minutePicker;
    private final NumberPicker amPmPicker;
    private boolean is24Hour = true;
    private int hmType = HM_TYPE_MINUTE;

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        hourPicker = addPicker(context);
        minutePicker = addPicker(context);
        amPmPicker = addPicker(context);
        amPmPicker.setMinValue(0);
        amPmPicker.setMaxValue(1);
        amPmPicker.setDisplayedValues(new String[]{"AM", "PM"});
        setIs24Hour(true);
        setHMType(HM_TYPE_MINUTE);
        setCalendar(Calendar.getInstance());
    }

    private NumberPicker addPicker(Context context) {
        NumberPicker picker = new NumberPicker(context);
        // Blocks focus on the wheel's inner edit field, so values change by scrolling and not by
        // typing.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setIs24Hour(boolean is24Hour) {
        // Read before is24Hour changes, because getHourOfDay decodes the wheels with the current
        // mode.
        int hour = getHourOfDay();
        this.is24Hour = is24Hour;
        hourPicker.setMinValue(is24Hour ? 0 : 1);
        hourPicker.setMaxValue(is24Hour ? 23 : 12);
        amPmPicker.setVisibility(is24Hour ? GONE : VISIBLE);
        setHour(hour);
    }

    public void setHMType(int hmType) {
        int minute = getMinute();
        this.hmType = hmType;
        // The labels are cleared before the range changes, so the two-label array is never paired
        // with a 0-59 range.
        minutePicker.setDisplayedValues(null);
        minutePicker.setMinValue(0);
        if (hmType == HM_TYPE_HALF_HOUR) {
            minutePicker.setMaxValue(1);
            minutePicker.setDisplayedValues(new String[]{"00", "30"});
        } else {
            minutePicker.setMaxValue(59);
        }
        setMinute(minute);
    }

    public void setCalendar(Calendar calendar) {
        setHour(calendar.get(Calendar.HOUR_OF_DAY));
        setMinute(calendar.get(Calendar.MINUTE));
    }

    public int getHourOfDay() {
        if (is24Hour) {
            return hourPicker.getValue();
        }
        // 12 becomes 0 before the PM offset is added: 12 AM gives 0, 12 PM gives 12 and 3 PM gives
        // 15.
        return hourPicker.getValue() % 12 + (amPmPicker.getValue() == 1 ? 12 : 0);
    }

    public int getMinute() {
        return hmType == HM_TYPE_HALF_HOUR ? minutePicker.getValue() * 30 : minutePicker.getValue();
    }

    private void setHour(int hourOfDay) {
        if (is24Hour) {
            hourPicker.setValue(hourOfDay);
        } else {
            // Hour 0 shows as 12 AM and 13 as 1 PM; hours 12-23 set the PM wheel.
            hourPicker.setValue(hourOfDay % 12 == 0 ? 12 : hourOfDay % 12);
            amPmPicker.setValue(hourOfDay >= 12 ? 1 : 0);
        }
    }

    private void setMinute(int minute) {
        // In half-hour mode the minute rounds down to its slot: 29 gives 0 (00) and 45 gives 1
        // (30).
        minutePicker.setValue(hmType == HM_TYPE_HALF_HOUR ? (minute >= 30 ? 1 : 0) : minute);
    }
}
