package com.vivo.wallet.base.component.view.vivo.timepicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WalletTimePickerTest {

    /** At 20:30 on the 24-hour clock, the minute wheel turned two rows on gives the listener 20:32. */
    @Test
    public void theMinuteWheelReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WalletTimePicker picker = new WalletTimePicker(activity);
        activity.setContentView(picker);
        picker.setIs24HourView(true);
        picker.setCurrentHour(20);
        picker.setCurrentMinute(30);
        List<String> times = new ArrayList<>();
        // Set after the starting time is chosen; only the last report is checked below.
        picker.setOnTimeChangedListener((view, hour, minute) -> times.add(hour + ":" + minute));
        ShadowLooper.idleMainLooper();

        // Two rows on from minute 30 is minute 32.
        picker.getMinutePicker().scrollBy(true, 2);
        // Two seconds of looper time let the wheel finish its scroll and report.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals("20:32", times.get(times.size() - 1));
    }
}
