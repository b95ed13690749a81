package ui.datepicker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;

import com.torviria.widget.timepicker.VDatePickerDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import host.Start;

@RunWith(RobolectricTestRunner.class)
public class YearMonthDayPickerDialogTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    /**
     * As the card form opens it for an expiry date (year and month wheels): the month wheel turned
     * two rows on from June 2030 and confirmed tells the listener August 2030.
     */
    @Test
    public void aTurnedWheelConfirmedReachesTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[][] picked = new int[1][];
        YearMonthDayPickerDialog dialog = new YearMonthDayPickerDialog(activity,
                (view, year, monthOfYear, dayOfMonth) -> picked[0] = new int[]{year, monthOfYear, dayOfMonth},
                2030, 5, 1, 0);
        dialog.show();
        ShadowLooper.idleMainLooper();

        dialog.getDatePicker().getMonthPicker().scrollBy(true, 2);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(picked[0]);
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);

        assertArrayEquals(new int[]{2030, 7, 1}, picked[0]);
    }
}
