package com.torviria.widget.timepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.text.format.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The lunar date picker lists the months of the shown year (a leap month as its own row), and a
 * day picked on its wheel becomes the picker's lunar date and its Gregorian day.
 */
@RunWith(RobolectricTestRunner.class)
public class VLunarDatePickerTest {

    @Test
    public void pickedDayBecomesTheLunarAndSolarDate() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VLunarDatePicker picker = new VLunarDatePicker(activity);
        activity.setContentView(picker);
        // The range starts at 2023, which is why the year wheel shows 2023 below.
        picker.setYearRange(2023, 2030);
        ShadowLooper.idleMainLooper();

        // 2023 repeats its second month.
        assertEquals(13, picker.getMonthPicker().getData().size());
        // The leap month has its own row right after the month it repeats, at index 2. This is why
        // the list has 13 entries.
        assertEquals("闰二", picker.getMonthPicker().getData().get(2));
        assertEquals("2023", picker.getYearPicker().getSelectItemText());

        // Starting from the first day, four rows on lands on the fifth day.
        picker.getDayPicker().scrollBy(true, 4);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // The year's first month is month 1 and is not the leap month.
        FastScroll.LunarDate date = picker.getLunarDate();
        assertEquals(2023, date.year);
        assertEquals(1, date.month);
        assertFalse(date.leapMonth);
        assertEquals(5, date.day);
        assertEquals("二〇二三年正月", date.text);
        // The lunar new year of 2023 fell on 22 January, so its fifth day is 26 January.
        Time solar = picker.getsolarDate();
        assertEquals(2023, solar.year);
        // Time.month counts from 0, so 0 is January.
        assertEquals(0, solar.month);
        assertEquals(26, solar.monthDay);
    }
}
