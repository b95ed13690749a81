package grid;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.torviria.widget.responsive.VGridLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.grid.GridSystemFactory;
import app.grid2.GridRule;

@RunWith(RobolectricTestRunner.class)
public class GridManagerTest {

    /**
     * Every test goes through here, so each view is bound inside a real window.
     */
    private View bindInWindow(GridRule rule) {
        // The device's initial density, which the host's window manager answers as 0.
        GridSystemFactory.cachedDisplayDensity = DisplayMetrics.DENSITY_DEFAULT;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        VGridLinearLayout view = new VGridLinearLayout(activity);
        // MATCH_PARENT lets the window width alone decide the column count; the 10 px height plays
        // no part.
        root.addView(view, new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 10));
        activity.setContentView(root);
        GridManager.getInstance().bindView(view, rule, true);
        // Runs what the binding posted to the main looper before the width is read.
        ShadowLooper.idleMainLooper();
        return view;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-mdpi")
    public void windowWidthPicksTheBreakPointAndSizesTheViewBySpan() {
        // 360 dp lies under the 480 dp break point: 4 columns, 24 dp margins, 8 dp gaps give
        // (360 - 48 - 24) / 4 = 72 px a column; a span of 2 is 2 * 72 + 8 = 152 px.
        View view = bindInWindow(new GridRule.GridAnimationBuilder().setOpTwoSize(2).setOpFourSize(3).build());
        // Under mdpi one dp is one pixel, so the dp sum above is the width in pixels.
        assertEquals(152, view.getLayoutParams().width);
    }

    @Test
    @Config(qualifiers = "w600dp-h900dp-mdpi")
    public void widerWindowTakesTheNextBreakPoint() {
        // 600 dp lies under 920 dp: 8 columns, 30 dp margins, 8 dp gaps give
        // (600 - 60 - 56) / 8 = 60 px a column; a span of 3 is 3 * 60 + 2 * 8 = 196 px.
        View view = bindInWindow(new GridRule.GridAnimationBuilder().setOpTwoSize(2).setOpFourSize(3).build());
        // The rule is the same as in the test above; only the window width differs, so the change
        // in width comes from the break point.
        assertEquals(196, view.getLayoutParams().width);
    }
}
