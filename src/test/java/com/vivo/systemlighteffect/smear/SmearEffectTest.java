package com.vivo.systemlighteffect.smear;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SmearEffectTest {

    @Test
    public void theSmearAnimatesAfterStartAndHoldsStillAfterStop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SmearEffect smear = new SmearEffect(activity);
        List<Float> progress = new ArrayList<>();
        smear.setListener(progress::add);
        // frames come every 16 ms of the looper's clock, as on a device
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));

        smear.start();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(progress.isEmpty());

        smear.stop();
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        progress.clear();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertTrue(progress.isEmpty());
    }
}
