package com.torviria.widget.vpoppush.poppush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.torviria.widget.vpoppush.popbaselayout.baselayout.VBasePopPushInternal;
import com.torviria.widget.vpoppush.popbaselayout.baselayout.VInternal;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VPopPushTest {

    /**
     * Keeps callbacks in order as strings so one assert checks the whole sequence, e.g. "[shown,
     * dismissed 1]".
     */
    private static class Events extends VBasePopPushInternal.PopCallback<VInternal> {
        final List<String> seen = new ArrayList<>();

        @Override
        public void onDismissed(VInternal bar, int event) {
            seen.add("dismissed " + event);
        }

        @Override
        public void onShown(VInternal bar) {
            seen.add("shown");
        }
    }

    @Test
    public void theBarShowsItsMessageAndTheActionRunsAndDismissesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = activity.findViewById(android.R.id.content);
        View anchor = new View(activity);
        content.addView(anchor);
        List<View> clicked = new ArrayList<>();
        Events events = new Events();

        VPopPush pop = new VPopPush(activity, anchor, "Add the wallet to the desktop", "Add",
                clicked::add, VPopPush.getDefaultConfig()).setCallback(events);
        pop.updateFillet();
        // Showing is posted to the main looper; a second of idling lets the bar attach and report
        // shown before the asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertSame(content, pop.getPopView().getParent());
        assertTrue(pop.isShowing());
        assertEquals("Add the wallet to the desktop", pop.popInternal.getMainTitleView2().getText().toString());
        assertEquals(View.VISIBLE, pop.popInternal.getActionButton().getVisibility());
        assertEquals("[shown]", events.seen.toString());

        // The click runs the action listener, which records the view and dismisses the bar in the
        // same step.
        pop.popInternal.getActionButton().performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(1, clicked.size());
        assertFalse(pop.isShowing());
        assertNull(pop.getPopView().getParent());
        assertEquals("[shown, dismissed 1]", events.seen.toString());
    }

    @Test
    public void aBarWithoutCloseButtonTimesOutAndTheNextOneWaitsForIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout content = activity.findViewById(android.R.id.content);
        Events first = new Events();
        // Null action text, listener and config mean there is no action button, so only a timeout
        // or a newer bar ends this one.
        VPopPush one = new VPopPush(activity, content, "first", null, null, null).setCallback(first);
        VPopPush two = new VPopPush(activity, content, "second", null, null, null);
        one.updateFillet();
        // 100 ms is enough to show the first bar but far short of its timeout.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(one.isShowing());

        // the second bar dismisses the first (event 4) and shows after it
        two.updateFillet();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(one.isShowing());
        assertTrue(two.isShowing());
        assertSame(content, two.getPopView().getParent());
        assertEquals("[shown, dismissed 4]", first.seen.toString());

        // without an action the long duration (2.75 s) ends it (event 2)
        Events second = new Events();
        // Set only after the bar is shown, so this list can receive nothing but the dismissal.
        two.setCallback(second);
        // Four seconds covers the 2.75 s duration and the dismissal after it.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertFalse(two.isShowing());
        assertNull(two.getPopView().getParent());
        assertEquals("[dismissed 2]", second.seen.toString());
    }
}
