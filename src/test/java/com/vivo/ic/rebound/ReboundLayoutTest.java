package com.vivo.ic.rebound;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.vivo.ic.rebound.widget.ReboundLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class ReboundLayoutTest {

    private static MotionEvent event(long downTime, int action, float y) {
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 100f, y, 0);
    }

    /** A layout whose scroll view the finger pulled down from its top, from y 100 to 500, and still holds. */
    private static ReboundLayout pulledDown(long down) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReboundLayout layout = new ReboundLayout(activity);
        ScrollView content = new ScrollView(activity);
        content.addView(new View(activity));
        layout.addView(content);
        layout.setReboundView(content);
        layout.setReboundMode(ReboundLayout.REBOUND_ENABLE_TOP);
        activity.setContentView(layout);

        layout.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 100f));
        for (float y = 140f; y <= 500f; y += 40f) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            layout.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, y));
        }
        return layout;
    }

    @Test
    public void contentPulledDownAtTheTopStretchesAndSpringsBackOnRelease() {
        long down = SystemClock.uptimeMillis();
        ReboundLayout layout = pulledDown(down);
        View content = layout.getChildAt(0);
        float stretched = content.getTranslationY();
        // the pull is damped: the content follows the finger, but by less than the finger moved
        assertTrue("stretched " + stretched, stretched > 0f && stretched < 360f);

        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        layout.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 500f));
        for (int frame = 0; frame < 300 && content.getTranslationY() != 0f; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            layout.computeScroll();
        }
        assertEquals(0f, content.getTranslationY(), 0f);
    }

    @Test
    public void pullCancelledByTheParentSpringsBack() {
        long down = SystemClock.uptimeMillis();
        ReboundLayout layout = pulledDown(down);
        View content = layout.getChildAt(0);
        assertTrue(content.getTranslationY() > 0f);

        layout.dispatchTouchEvent(event(down, MotionEvent.ACTION_CANCEL, 500f));
        for (int frame = 0; frame < 300 && content.getTranslationY() != 0f; frame++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            layout.computeScroll();
        }
        assertEquals(0f, content.getTranslationY(), 0f);
    }
}
