package com.vivo.wallet.base.component.view.datechoose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.vivo.ic.BaseLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

/** The date picker that the page's showDateChooseDialog opens: OK hands back the wheels' date. */
@RunWith(RobolectricTestRunner.class)
public class DateChooseDialogTest {

    @Test
    public void okHandsBackTodayFromTheWheels() {
        BaseLib.init(RuntimeEnvironment.getApplication(), "DateChooseDialogTest");
        // A one-element array, so the lambda can hand the date out.
        final String[] chosen = new String[1];
        DateChooseDialog dialog = new DateChooseDialog();
        dialog.setListener((year, month, day) -> chosen[0] = year + "-" + month + "-" + day);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        dialog.show(activity.getSupportFragmentManager(), "DateDialog");
        ShadowLooper.idleMainLooper();
        View ok = dialog.getDialog().findViewById(com.vivo.pay.R.id.third_text);
        ok.performClick();
        ShadowLooper.idleMainLooper();

        // The wheels open on today; the month comes back 1-based, hence MONTH + 1 since Calendar
        // counts 0 to 11.
        Calendar today = Calendar.getInstance();
        assertEquals(today.get(Calendar.YEAR) + "-" + (today.get(Calendar.MONTH) + 1) + "-"
                + today.get(Calendar.DAY_OF_MONTH), chosen[0]);
        // OK also dismisses the dialog.
        assertFalse(dialog.isAdded());
    }
}
