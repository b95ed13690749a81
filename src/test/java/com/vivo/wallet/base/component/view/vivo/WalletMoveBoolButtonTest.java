package com.vivo.wallet.base.component.view.vivo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletMoveBoolButtonTest {

    /**
     * Each test gets a new activity with the switch as its whole content, so clicks reach an
     * attached view.
     */
    private WalletMoveBoolButton newSwitch() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WalletMoveBoolButton button = new WalletMoveBoolButton(activity);
        activity.setContentView(button);
        return button;
    }

    @Test
    public void aClickTogglesAndTellsTheListenerWhileSetCheckedStaysQuiet() {
        WalletMoveBoolButton button = newSwitch();
        List<Boolean> told = new ArrayList<>();
        button.setOnBBKCheckedChangeListener((b, checked) -> told.add(checked));

        // setChecked changes the state without calling the listener, as the empty list shows; only
        // the click below reports.
        button.setChecked(true);
        assertTrue(button.isChecked());
        assertTrue(told.isEmpty());

        // The click is made on the inner switch that getMoveBoolButton returns, not on the
        // wrapper.
        button.getMoveBoolButton().performClick();
        assertFalse(button.isChecked());
        assertEquals(List.of(false), told);
    }

    @Test
    public void inWaitModeAClickWaitsForTheCallerInsteadOfToggling() {
        WalletMoveBoolButton button = newSwitch();
        List<Boolean> waits = new ArrayList<>();
        // setNotWait(false) turns wait mode on: a click goes to the wait listener and the state is
        // left to the caller.
        button.setNotWait(false);
        button.setOnWaitListener(b -> waits.add(b.isChecked()));

        button.getMoveBoolButton().performClick();
        // The second click, made while still waiting, is not reported: the list keeps a single
        // entry and the state stays off.
        button.getMoveBoolButton().performClick();
        assertEquals(List.of(false), waits);
        assertFalse(button.isChecked());

        // Once the wait ends, the next click reports again, now with the state the caller set.
        button.stopWaiting();
        button.setCheckedAndRemoveAnimation(true);
        assertTrue(button.isChecked());
        button.getMoveBoolButton().performClick();
        assertEquals(List.of(false, true), waits);
    }
}
