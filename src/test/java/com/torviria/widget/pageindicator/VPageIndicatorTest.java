package com.torviria.widget.pageindicator;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.accessibility.AccessibilityNodeInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The dot indicator with the fade-and-scale animation moves to the page it is given. */
@RunWith(RobolectricTestRunner.class)
public class VPageIndicatorTest {

    @Test
    public void fadeScaleAnimationPlaysToTheSelectedPage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VPageIndicator indicator = new VPageIndicator(activity);
        activity.setContentView(indicator);
        indicator.setAnimationType(2);
        indicator.setCount(3);

        indicator.setSelection(1);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(1, indicator.getSelectedPosition());
    }

    @Test
    public void screenReaderScrollForwardGoesToTheNextPageAndBackwardToThePrevious() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VPageIndicator indicator = new VPageIndicator(activity);
        activity.setContentView(indicator);
        indicator.setCount(3);
        indicator.setSelection(1);
        List<Integer> selected = new ArrayList<>();
        indicator.setOnPageLongPressListener(selected::add);

        indicator.indicatorImp.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD, null);
        indicator.indicatorImp.performAccessibilityAction(AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD, null);

        assertEquals(List.of(2, 0), selected);
    }
}
