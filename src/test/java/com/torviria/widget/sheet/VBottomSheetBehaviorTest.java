package com.torviria.widget.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VBottomSheetBehaviorTest {

    @Test
    public void aCollapsedSheetPeeksAndSettlesOpenWhenExpanded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CoordinatorLayout parent = new CoordinatorLayout(activity);
        // the sheet that the behavior moves is the library's round rect layout, as the sheet dialog builds it
        VCustomRoundRectLayout sheet = new VCustomRoundRectLayout(activity);
        // With no attribute set the behavior starts from its defaults, and only the peek height is
        // set.
        VBottomSheetBehavior<View> behavior = new VBottomSheetBehavior<>(activity, null);
        behavior.setPeekHeight(200);
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600);
        params.setBehavior(behavior);
        parent.addView(sheet, params);
        // The parent is 1000 px tall and the sheet 600 px. Fully shown, the sheet's top would be
        // 1000 - 600 = 400. Showing only its 200 px peek, its top is 1000 - 200 = 800.
        activity.setContentView(parent, new ViewGroup.LayoutParams(400, 1000));
        List<Integer> states = new ArrayList<>();
        behavior.addCallback(new VBottomSheetBehavior.SheetCallback() {
            @Override public void onChildScrollUpChanged(boolean canScrollUp) { }
            @Override public void onDraggableStateChanged(@NonNull View bottomSheet, boolean draggable) { }
            @Override public void onSlide(@NonNull View bottomSheet, float slideOffset, int top, int visibleHeight) { }
            @Override public void onSettling() { }
            @Override public void onStateChanged(@NonNull View bottomSheet, int newState) {
                states.add(newState);
            }
        });
        // 100 ms lets the first layout pass and the initial state callbacks run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        // State 4 is where the behavior rests before any setState call. The top read next is the
        // baseline for the expansion check.
        assertEquals(4, behavior.getState());
        int collapsedTop = sheet.getTop();
        assertTrue("collapsed top " + collapsedTop, collapsedTop > 400);

        behavior.setState(3);
        // The sheet moves to the new state by animation, and 2 s covers it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals(3, behavior.getState());
        assertTrue("expanded top " + sheet.getTop(), sheet.getTop() < collapsedTop);
        // The last reported state must be the settled one, not only an intermediate one.
        assertEquals(3, (int) states.get(states.size() - 1));
    }
}
