package com.torviria.widget.timepicker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.vivo.pay.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VScrollNumberPickerTest {

    /** The week picker's time wheel, scrolled two rows on from 0, settles on 02 and reports the old and the new value. */
    @Test
    public void scrollSettlesOnTheRowAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View root = activity.getLayoutInflater().inflate(R.layout.week_day_time_picker, null);
        activity.setContentView(root);
        VScrollNumberPicker picker = root.findViewById(R.id.timePicker);
        // Rows run from 0 to 23, and the wheel starts on 0, as the expected "0->02" shows.
        picker.setRange(0, 23, 5);
        List<String> changes = new ArrayList<>();
        // The old value is reported as "0" and the new one as the padded row text "02". The assert
        // depends on both forms.
        picker.setOnSelectChangedListener((oldItem, newItem) -> changes.add(oldItem + "->" + newItem));
        ShadowLooper.idleMainLooper();

        picker.scrollBy(true, 2);
        // The scroll settles by animation, and 2 s lets it finish and fire the listener.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // Position and value agree only because the range starts at 0.
        assertEquals(2, picker.getCurrentItemPosition());
        assertEquals("02", picker.getSelectItemText());
        assertEquals("0->02", changes.get(changes.size() - 1));
    }
}
