package com.vivo.wallet.resources.component.datetimepicker.custom;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WeekDayTimePickerDialogTest {

    /** The reminder's week picker opens on Wednesday 08:00; the time wheel turned two rows and confirmed gives 10:00. */
    @Test
    public void theConfirmedWheelsReachTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> picked = new ArrayList<>();
        WeekDayTimePickerDialog dialog = new WeekDayTimePickerDialog(activity,
                (picker, dayOrWeek, dayInWeek, time) -> picked.add(dayOrWeek + " " + dayInWeek + " " + time),
                "每周", "周三", "08:00");
        dialog.show();
        ShadowLooper.idleMainLooper();

        dialog.getPicker().getTimePicker().scrollBy(true, 2);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(); // the dialog's controller hands the click on through its handler

        assertEquals("[每周 周三 10:00]", picked.toString());
    }
}
