package com.vivo.wallet.base.component.view.vivo;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torviria.core.utils.VPixelUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.breakpoint.BreakPointInfo;
import app.grid.GridLayoutState;
import app.grid2.GridRule;
import app.res3.DrawableRes2;
import grid.GridManager;

@RunWith(RobolectricTestRunner.class)
public class WalletButtonTest {

    @Test
    public void aResponsiveButtonTakesItsFixedWidthAndFillsTheParentWhenTheWindowIsTooNarrow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        WalletButton button = new WalletButton(activity);
        // Starts at a fixed 10 by 10 so the widths asserted later come from the responsive rule.
        parent.addView(button, new FrameLayout.LayoutParams(10, 10));
        activity.setContentView(parent);
        // With true the button gets a rule in GridManager, looked up next.
        button.applyResponsiveLayout(activity, true);

        GridRule rule = GridManager.getInstance().getAnimationConfig(button);
        float compactWidth = activity.getResources().getDimension(DrawableRes2.button_compact_width);
        float mediumWidth = activity.getResources().getDimension(DrawableRes2.button_medium_width);
        // Op 2 spans the medium width.
        assertEquals(mediumWidth, rule.getGridOps().get(2).getGridPair().getSpan(), 0f);
        // level 2: phone windows up to 480 dp
        BreakPointInfo compact = rule.getGridOps().get(1);

        // A 400 dp window at level 2 leaves room, so the button takes the compact width.
        rule.applyOp(compact.setLevelAndLayout(400, new GridLayoutState(VPixelUtils.dp2Px(400), 2, 400, 4, 8, 8, 8)));
        assertEquals((int) compactWidth, button.getLayoutParams().width);

        // 200 dp is less than the 180 dp button plus 40 dp of room
        rule.applyOp(compact.setLevelAndLayout(200, new GridLayoutState(VPixelUtils.dp2Px(200), 2, 200, 4, 8, 8, 8)));
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) button.getLayoutParams();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.width);
        // The narrow window fills the parent with a 20 dp margin a side, the 40 dp of room named
        // above.
        assertEquals(VPixelUtils.dp2Px(20.0f), params.leftMargin);
    }
}
