package com.torviria.widget.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.torviria.widget.timepicker.VScrollNumberPicker;

/**
 * The year view of the calendar date picker: a year wheel and a month wheel side by side. Turning
 * either tells the listener the year, the zero-based month and day 1.
 */
public class VYearScrollSelector extends LinearLayout {
    private static final int VISIBLE_ITEMS = 5;

    private final VScrollNumberPicker yearPicker;
    private final VScrollNumberPicker monthPicker;
    private int minYear = 1900;
    private int maxYear = 2100;
    private int year = minYear;
    private int month;
    private OnDateChangedListener onDateChangedListener;

    public interface OnDateChangedListener {
        void onDateChanged(VYearScrollSelector view, int year, int month, int day);
    }

    public VYearScrollSelector(Context context) {
        this(context, null);
    }

    public VYearScrollSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        yearPicker = new VScrollNumberPicker(context);
        monthPicker = new VScrollNumberPicker(context);
        addView(yearPicker, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        addView(monthPicker, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        yearPicker.setRange(minYear, maxYear, VISIBLE_ITEMS);
        // Month wheel values run 1 to 12, so index 0 is January and setDate can scroll by the
        // zero-based month.
        monthPicker.setRange(1, 12, VISIBLE_ITEMS);
        yearPicker.setOnSelectChangedListener(new VScrollNumberPicker.SelectChangedListener() {
            @Override
            public void onSelectChanged(String scrollItem, String selectItem) {
                // Items arrive as text that may carry spaces, so they are trimmed before parsing.
                year = Integer.parseInt(selectItem.trim());
                notifyDateChanged();
            }
        });
        monthPicker.setOnSelectChangedListener(new VScrollNumberPicker.SelectChangedListener() {
            @Override
            public void onSelectChanged(String scrollItem, String selectItem) {
                // The wheel shows 1 to 12; the listener and setDate use 0 to 11.
                month = Integer.parseInt(selectItem.trim()) - 1;
                notifyDateChanged();
            }
        });
    }

    private void notifyDateChanged() {
        if (onDateChangedListener != null) {
            // The day is always 1, whatever day setDate was given.
            onDateChangedListener.onDateChanged(this, year, month, 1);
        }
    }

    public void setOnDateChangedListener(OnDateChangedListener listener) {
        onDateChangedListener = listener;
    }

    public void setYearRange(int minYear, int maxYear) {
        this.minYear = minYear;
        this.maxYear = maxYear;
        yearPicker.setRange(minYear, maxYear, VISIBLE_ITEMS);
        // The wheel index counts from minYear, so the kept year is clamped first: range 1950 to
        // 2000 with year 1900 lands on 1950, index 0.
        setDate(Math.max(minYear, Math.min(year, maxYear)), month, 1);
    }

    /** Turns the wheels to the year and zero-based month. */
    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        // The year must lie between minYear and maxYear for the index to fall on the wheel.
        yearPicker.setScrollItemPositionByIndex(year - minYear);
        monthPicker.setScrollItemPositionByIndex(month);
    }

    public void stopPickerScrolling() {
        yearPicker.forceStop();
        monthPicker.forceStop();
    }

    /** In a third of the screen the wheels show fewer rows. */
    public void setIsOneThirdDisplay(boolean isOneThirdDisplay) {
        int rows = isOneThirdDisplay ? 3 : VISIBLE_ITEMS;
        yearPicker.setVisibleItemCount(rows);
        monthPicker.setVisibleItemCount(rows);
    }
}
