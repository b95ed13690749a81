package com.torviria.widget.vcoordinatorlayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.torviria.widget.vcoordinatorlayout.behavior.VScrollingViewBehavior;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class VAppBarLayoutTest {

    /**
     * Every event has x = 200 and no meta state. Sharing downTime makes the events one gesture.
     */
    private static MotionEvent event(long downTime, int action, float y) {
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 200f, y, 0);
    }

    /** A coordinator holding the app bar over a long list, shown in an activity. */
    private static NestedScrollView showUnder(Activity activity, VAppBarLayout appBar) {
        VCoordinatorLayout coordinator = new VCoordinatorLayout(activity);
        // Vertical orientation stacks the bar's children top to bottom, as the height checks
        // assume.
        appBar.setOrientation(LinearLayout.VERTICAL);
        coordinator.addView(appBar, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        NestedScrollView list = new NestedScrollView(activity);
        // A 5000 px child leaves the list far more to scroll than any drag here uses.
        list.addView(new View(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5000));
        CoordinatorLayout.LayoutParams listParams = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // This behavior places the list under the bar and links the list's scrolling to the bar.
        // With a 400 px bar, the list starts at top 400.
        listParams.setBehavior(new VScrollingViewBehavior());
        coordinator.addView(list, listParams);
        activity.setContentView(coordinator);
        // One layout pass runs here so the tops read by the tests are set.
        ShadowLooper.idleMainLooper();
        return list;
    }

    /** A finger dragging the list up by 700 px, then lifted. */
    private static void dragUp(NestedScrollView list) {
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 1200f));
        // Moves run from 1150 to 500 in 50 px steps, 14 events, so the finger travels 1200 - 500 =
        // 700 px in all.
        for (float y = 1150f; y >= 500f; y -= 50f) {
            // Each move comes 16 ms after the last, about one frame, so the gesture has a real
            // speed.
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            list.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, y));
        }
        list.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 500f));
        // After the lift, any fling and settling run within the second allowed here.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void contentDraggedUpCollapsesTheAppBarAndTellsItsListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VAppBarLayout appBar = new VAppBarLayout(activity);
        // a child's default scroll flag is "scroll": it leaves with the content
        appBar.addView(new View(activity), new VAppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        NestedScrollView list = showUnder(activity, appBar);
        List<Integer> offsets = new ArrayList<>();
        // The listener is added after the first layout, so it records only the offsets caused by
        // the drag.
        appBar.addOnOffsetChangedListener((layout, offset) -> offsets.add(offset));
        assertEquals(0, appBar.getTop());
        assertEquals(400, list.getTop());

        dragUp(list);

        // the bar scrolled away its whole range (400) before the list itself scrolled
        assertEquals(-400, appBar.getTop());
        // The list follows the bar's bottom edge, which is now -400 + 400 = 0.
        assertEquals(0, list.getTop());
        assertTrue(appBar.isCollapsed());
        assertTrue("offsets " + offsets, offsets.contains(-400));
    }

    @Test
    public void animatedCollapseSlidesTheBarThroughItsFlingTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VAppBarLayout appBar = new VAppBarLayout(activity);
        appBar.addView(new View(activity), new VAppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        showUnder(activity, appBar);
        List<Integer> offsets = new ArrayList<>();
        appBar.addOnOffsetChangedListener((layout, offset) -> offsets.add(offset));

        // The second argument asks for an animated collapse.
        appBar.setExpanded(false, true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // the 0.4 s fling moves the bar a frame at a time, not to its end at once
        assertTrue("offsets " + offsets, offsets.get(0) > -100);
        // After a second the animation has ended at the bar's full range.
        assertEquals(-400, appBar.getTop());
    }

    @Test
    public void collapsingLayoutStopsAtItsMinimumHeightWithItsToolbarPinned() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VAppBarLayout appBar = new VAppBarLayout(activity);
        VCollapsingToolbarLayout collapsing = new VCollapsingToolbarLayout(activity);
        collapsing.setTitle("Wallet");
        collapsing.setMinimumHeight(100);
        VCollapsingToolbarLayout.LayoutParams toolbarParams = new VCollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100);
        toolbarParams.setCollapseMode(1); // pinned
        View toolbar = new View(activity);
        collapsing.addView(toolbar, toolbarParams);
        VAppBarLayout.LayoutParams collapsingParams = new VAppBarLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400);
        collapsingParams.setScrollFlags(0x1 | 0x2); // scroll, exit until collapsed
        appBar.addView(collapsing, collapsingParams);
        NestedScrollView list = showUnder(activity, appBar);

        dragUp(list);

        // the bar scrolls by 400 - 100 only; the pinned toolbar moved down against it and shows
        assertEquals(-300, appBar.getTop());
        // The list follows the bar's bottom: -300 + 400 = 100, the collapsing layout's minimum
        // height.
        assertEquals(100, list.getTop());
        // The toolbar's top in the coordinator is the sum of the three tops. With the bar at -300
        // and the collapsing layout at the top of the bar, the toolbar sits 300 down, which puts
        // it at 0.
        assertEquals(0, appBar.getTop() + collapsing.getTop() + toolbar.getTop());
        // At full collapse the offset percent reads -1, negative as the bar moves up.
        assertEquals(-1f, collapsing.getCurrentOffsetPercent(), 0.001f);
    }
}
