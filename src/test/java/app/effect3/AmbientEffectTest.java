package app.effect3;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.concurrent.atomic.AtomicInteger;

import animation4.AnimationConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AmbientEffectTest {

    @Test
    public void aRemovedEffectNoLongerPlays() {
        Application app = RuntimeEnvironment.getApplication();
        AmbientEffect effect = new AmbientEffect(app);
        AtomicInteger kept = new AtomicInteger();
        AtomicInteger removed = new AtomicInteger();
        AnimationConfig keptConfig = new AnimationConfig(0, 100, delta -> { });
        keptConfig.startListener = kept::incrementAndGet;
        AnimationConfig removedConfig = new AnimationConfig(0, 100, delta -> { });
        removedConfig.startListener = removed::incrementAndGet;
        effect.addEffect(keptConfig);
        effect.addEffect(removedConfig);

        effect.removeEffect(removedConfig);
        effect.play();
        ShadowLooper.idleMainLooper();

        assertEquals(1, kept.get());
        assertEquals(0, removed.get());
    }
}
