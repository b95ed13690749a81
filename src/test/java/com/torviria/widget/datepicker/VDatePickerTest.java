package com.torviria.widget.datepicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class VDatePickerTest {

    /**
     * The calendar picker opened on 20 May 2024 shows May; a tap on the cell of the 25th selects
     * that day, and the month's grid keeps the blank cells before the 1st out of it.
     */
    @Test
    public void aTappedDayOfTheShownMonthIsSelected() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VDatePicker picker = new VDatePicker(activity);
        activity.setContentView(picker, new ViewGroup.LayoutParams(1080, 1600));
        picker.setDate(2024, Calendar.MAY, 20);
        ShadowLooper.idleMainLooper();

        assertEquals(2024, picker.getCurrentMonth().year);
        assertEquals(Calendar.MAY, picker.getCurrentMonth().month);
        RecyclerView months = picker.findViewById(R.id.mtrl_calendar_months0);
        View page = months.getLayoutManager().findViewByPosition(
                ((VMonthsPagerAdapter) months.getAdapter()).getPositionForMonth(picker.getCurrentMonth()));
        MaterialCalendarGridView grid = page.findViewById(R.id.mtrl_calendar_days);
        MonthAdapter days = grid.getAdapter();
        int first = 0;
        while (!days.isDayPosition(first)) {
            first++;
        }
        int position = first + 24;
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, days.getItemId(position));

        Calendar expected = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        expected.clear();
        expected.set(2024, Calendar.MAY, 25);
        assertEquals(Long.valueOf(expected.getTimeInMillis()), picker.getDateSelector().getSelection());
    }
}
