/*
 * Three NumberPickers in equal-weight columns. The month wheel holds 1 to 12; getMonth subtracts
 * one and init adds it back, so callers work in Calendar's 0-based months. Whenever the year or
 * month wheel moves, updateDays sets the day wheel's maximum to that month's length.
 */
package com.drarario.daily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Year, month and day wheels. getMonth is 0-based, as Calendar.MONTH; the day wheel follows the
 * month's length.
 */
public class DatePicker extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private final NumberPicker yearPicker;
    private final NumberPicker monthPicker;
    private final NumberPicker dayPicker;

    public DatePicker(Context context) {
        this(context, null);
    }

    public DatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = addPicker(context, 1900, 2100);
        monthPicker = addPicker(context, 1, 12);
        dayPicker = addPicker(context, 1, 31);
        init(Calendar.getInstance());
    }

    private NumberPicker addPicker(Context context, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Blocking descendant focus keeps the wheel's inner text field from taking focus and
        // opening the keyboard.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void init(Calendar calendar) {
        yearPicker.setValue(calendar.get(Calendar.YEAR));
        monthPicker.setValue(calendar.get(Calendar.MONTH) + 1);
        // The maximum is set before the day is placed, so the day lands inside the right month.
        // For 2023-02-15, updateDays first makes the maximum 28.
        updateDays();
        dayPicker.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public int getYear() {
        return yearPicker.getValue();
    }

    public int getMonth() {
        return monthPicker.getValue() - 1;
    }

    public int getDay() {
        return dayPicker.getValue();
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // A day change never alters the month's length, so only year and month changes recompute
        // it. Moving from 2024 to 2023 with February showing drops the maximum from 29 to 28.
        if (picker != dayPicker) {
            updateDays();
        }
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        // clear drops the current time fields so that set gives exactly the first of that month.
        // getActualMaximum then reads that month's length, leap years included.
        month.clear();
        month.set(getYear(), getMonth(), 1);
        dayPicker.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}
