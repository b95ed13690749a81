package com.vivo.wallet.base.component.view.datechoose;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.vivo.wallet.base.component.databinding.CommonWheelChoosePickerBinding;
import com.vivo.wallet.base.component.view.wheelpicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;

import app.res3.DrawableRes2;

/**
 * 选择结果为: 年, 月, 日. Starts on today; the day wheel follows the month and year, so a day past
 * the month's end moves to its last day.
 */
public class DateWheelChoosePicker extends FrameLayout {
    /**
     * The year wheel spans this year ± 100. For year y that is y-100 to y+100, 201 entries.
     */
    private static final int YEARS_AROUND = 100;
    private WheelPicker yearWheel;
    private WheelPicker monthWheel;
    private WheelPicker dayWheel;
    private int year;
    private int month;
    private int day;

    public DateWheelChoosePicker(Context context) {
        this(context, null);
    }

    public DateWheelChoosePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DateWheelChoosePicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        CommonWheelChoosePickerBinding binding = CommonWheelChoosePickerBinding.inflateInto(LayoutInflater.from(context), this, true);
        yearWheel = binding.firstPicker;
        monthWheel = binding.secondPicker;
        dayWheel = binding.thirdPicker;
        int itemHeight = getResources().getDimensionPixelSize(DrawableRes2.wheel_item_height);
        for (WheelPicker wheel : new WheelPicker[]{yearWheel, monthWheel, dayWheel}) {
            wheel.setItemHeight(itemHeight);
            wheel.setPickText("");
        }
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so +1 keeps month at 1 to 12, the month wheel's labels.
        month = today.get(Calendar.MONTH) + 1;
        day = today.get(Calendar.DAY_OF_MONTH);
        yearWheel.setData(numbers(year - YEARS_AROUND, year + YEARS_AROUND), 5);
        monthWheel.setData(numbers(1, 12), 5);
        yearWheel.setScrollItemPositionByRange(year);
        monthWheel.setScrollItemPositionByRange(month);
        // Has to come after year, month and day are set, since fillDays reads all three.
        fillDays();
        yearWheel.setOnSelectChangedListener((oldVal, newVal) -> {
            // The wheels only hold entries made by numbers(), so parseInt only sees digits.
            year = Integer.parseInt(newVal);
            fillDays();
        });
        monthWheel.setOnSelectChangedListener((oldVal, newVal) -> {
            month = Integer.parseInt(newVal);
            fillDays();
        });
        dayWheel.setOnSelectChangedListener((oldVal, newVal) -> day = Integer.parseInt(newVal));
    }

    /**
     * Both ends are included, so (1, 12) gives 12 entries. When from > to the list is empty.
     */
    private static ArrayList<String> numbers(int from, int to) {
        ArrayList<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.valueOf(i));
        }
        return list;
    }

    private void fillDays() {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields so that only the year, month and day 1 set below
        // count.
        calendar.clear();
        // Day 1 keeps a lenient Calendar from rolling into the next month; day 31 in a 30-day
        // month would.
        calendar.set(year, month - 1, 1);
        // For example, February of a leap year gives 29 and of another year 28.
        int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Day 31 becomes 30 on moving to April. It stays 30 on moving on to May.
        day = Math.min(day, last);
        // The day wheel is rebuilt on every year or month change.
        dayWheel.setData(numbers(1, last), 5);
        dayWheel.setScrollItemPositionByRange(day);
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
