package com.vivo.wallet.base.component.view.vivo.timepicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.torviria.widget.timepicker.VScrollNumberPicker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import res.Ids;

@RunWith(RobolectricTestRunner.class)
public class WalletCustomDatePickerTest {

    /** Set to 15 January 2024, the month wheel turned one row on gives the listener 15 February. */
    @Test
    public void theMonthWheelReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WalletCustomDatePicker picker = new WalletCustomDatePicker(activity);
        activity.setContentView(picker);
        List<String> dates = new ArrayList<>();
        picker.init(2024, 0, 15, (view, year, month, day) -> dates.add(year + "-" + month + "-" + day));
        ShadowLooper.idleMainLooper();

        VScrollNumberPicker monthWheel = picker.findViewById(Ids.month_picker);
        monthWheel.scrollBy(true, 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals("2024-1-15", dates.get(dates.size() - 1));
    }

    @Test
    public void turningTheMonthWheelFromTheThirtyFirstOfJanuaryLandsOnTheLastDayOfFebruary() {
        assertEquals("2024-1-29", turnWheel(2024, 0, 31, Ids.month_picker));
    }

    @Test
    public void turningTheYearWheelFromTheTwentyNinthOfFebruaryStaysInFebruary() {
        assertEquals("2025-1-28", turnWheel(2024, 1, 29, Ids.year_picker));
    }

    /** A picker that hides its day wheel leaves the day wheel of a picker built after it shown. */
    @Test
    public void hidingTheDayWheelOfOnePickerLeavesTheNextPickerWhole() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new WalletCustomDatePicker(activity).setHideWhichPicker(0);

        WalletCustomDatePicker next = new WalletCustomDatePicker(activity);

        assertEquals(View.VISIBLE, next.findViewById(Ids.day_picker).getVisibility());
    }

    private static String turnWheel(int year, int month, int day, int wheelId) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WalletCustomDatePicker picker = new WalletCustomDatePicker(activity);
        activity.setContentView(picker);
        List<String> dates = new ArrayList<>();
        picker.init(year, month, day, (view, y, m, d) -> dates.add(y + "-" + m + "-" + d));
        ShadowLooper.idleMainLooper();
        VScrollNumberPicker wheel = picker.findViewById(wheelId);
        wheel.scrollBy(true, 1);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return dates.get(dates.size() - 1);
    }
}
