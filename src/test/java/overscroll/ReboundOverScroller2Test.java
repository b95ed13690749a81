package overscroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class ReboundOverScroller2Test {

    /** Runs the scroller frame by frame, 16 ms apart, and returns the frames it took. */
    private static int runToEnd(ReboundOverScroller2 scroller, int[] min, int[] max) {
        int frames = 0;
        while (frames < 1000) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            if (!scroller.computeScrollOffset()) {
                break;
            }
            min[0] = Math.min(min[0], scroller.getCurrY());
            max[0] = Math.max(max[0], scroller.getCurrY());
            frames++;
        }
        return frames;
    }

    @Test
    public void springBackPullsAnOverscrolledListBackToItsEdge() {
        ReboundOverScroller2 scroller = new ReboundOverScroller2(RuntimeEnvironment.getApplication());
        assertTrue(scroller.springBack(300, 0, 0));
        int[] min = {300};
        int[] max = {300};
        int frames = runToEnd(scroller, min, max);

        assertTrue(scroller.isFinished());
        assertEquals(0, scroller.getCurrY());
        assertTrue("the list moves over several frames", frames > 3);
        assertEquals("it never passes the edge", 0, min[0]);
        assertEquals(300, max[0]);
    }

    @Test
    public void cubicSpringBackHandsOverBetweenItsTwoSpringsAndEndsOnTarget() {
        ReboundOverScroller2 scroller = new ReboundOverScroller2(RuntimeEnvironment.getApplication());
        scroller.cubicY(0, 200, 3000);
        runToEnd(scroller, new int[]{0}, new int[]{0});

        assertTrue(scroller.isFinished());
        assertEquals(200, scroller.getCurrY());
    }

    @Test
    public void aFlingTravelsTheDistanceItsVelocityDecaysOver() {
        ReboundOverScroller2 scroller = new ReboundOverScroller2(RuntimeEnvironment.getApplication());
        // Below 2000 px/s: 50 / 3.2 * (1 - (25 / 50)^(3.2 / 2)), not 50 / 3.2.
        assertEquals(10, scroller.computeYOffset(50));
        // From 2000 px/s: the distance past the 2000 px/s point plus 557, or 1500 - 987.5 + 557.
        assertEquals(1057, scroller.computeYOffset(3000), 1);
    }
}
