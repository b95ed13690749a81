package com.torviria.widget.scrollbar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.grid.GridDelegate;
import app.grid.GridSystemFactory;
import app.grid2.GridRule;

/**
 * Draining the main looper in this test lets the attach and layout passes set the grid view's
 * width before it is read.
 */
@RunWith(RobolectricTestRunner.class)
public class VGridViewTest {

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void gridViewTakesTheWidthOfItsSpanFromTheWindowBreakPoint() {
        // 360 dp lies under the 480 dp break point: 4 columns, 24 dp margins, 8 dp gaps give
        // (360 - 48 - 24) / 4 = 72 px a column; the grid view's span of 2 is 2 * 72 + 8 = 152 px.
        GridSystemFactory.cachedDisplayDensity = DisplayMetrics.DENSITY_DEFAULT;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        VGridView gridView = new VGridView(activity);
        // The width asked for is MATCH_PARENT and the height of 10 is never checked. The final
        // assert expects the grid rule to replace the width with the span width.
        root.addView(gridView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 10));
        GridRule rule = new GridRule.GridAnimationBuilder().setOpTwoSize(2).setOpFourSize(3).build();
        // The rule reaches the grid view through this listener. The 152 px width depends on it
        // being added.
        rule.addAdapter(gridView.getBreakPointChangeListener());
        ((GridDelegate) gridView.getGridContainer()).setDefaultGridRule(rule);
        activity.setContentView(root);
        // The attach and layout passes are posted, so the looper is drained before the width is
        // read.
        ShadowLooper.idleMainLooper();
        assertEquals(152, gridView.getLayoutParams().width);
    }
}
