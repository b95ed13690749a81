package com.torviria.widget.scrollbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VFastScrollViewTest {

    private static VFastScrollView laidOut(int contentHeight) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VFastScrollView scrollView = new VFastScrollView(activity);
        View content = new View(activity);
        // a scroll view measures its child without a height limit, so the height is a minimum
        content.setMinimumHeight(contentHeight);
        scrollView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
        activity.setContentView(scrollView, new ViewGroup.LayoutParams(400, 800));
        scrollView.setFastScrollBarEnabled(true);
        // the scroller's first fade-out runs, then a layout shows the bar and the thumb fades in over 150 ms
        ShadowLooper.idleMainLooper();
        scrollView.requestLayout();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        return scrollView;
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void draggingTheThumbDownScrollsTheContent() {
        VFastScrollView scrollView = laidOut(4000);
        FastScroller scroller = scrollView.getFastScroll();
        assertTrue("the thumb is laid out once the content is taller than the view", scroller.getThumbHeight() > 0);

        float x = 400 - 4;
        float y = scroller.getThumbHeight() / 2f;
        touch(scrollView, MotionEvent.ACTION_DOWN, x, y);
        touch(scrollView, MotionEvent.ACTION_MOVE, x, y + 200);
        touch(scrollView, MotionEvent.ACTION_MOVE, x, y + 400);
        touch(scrollView, MotionEvent.ACTION_UP, x, y + 400);

        assertTrue("scrollY " + scrollView.getScrollY(), scrollView.getScrollY() > 400);
    }

    @Test
    public void contentThatFitsShowsNoThumbAndTouchesScrollNothing() {
        VFastScrollView scrollView = laidOut(300);
        FastScroller scroller = scrollView.getFastScroll();
        touch(scrollView, MotionEvent.ACTION_DOWN, 396, 10);
        touch(scrollView, MotionEvent.ACTION_MOVE, 396, 300);
        touch(scrollView, MotionEvent.ACTION_UP, 396, 300);
        assertEquals(0, scrollView.getScrollY());
        assertEquals(0, scroller.getThumbHeight());
    }
}
