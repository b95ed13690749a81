package com.torviria.widget.tipspopupwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VTipsContainerTest {

    /**
     * A tips popup: the container inflates its bubble, the tip's text goes into its content, and
     * shown under an anchor the text is on screen below the bubble's upward arrow.
     */
    @Test
    public void tipsPopupShowsItsTextBelowTheArrow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        TextView anchor = new TextView(activity);
        root.addView(anchor, new FrameLayout.LayoutParams(200, 80));
        activity.setContentView(root);

        VTipsContainer container = new VTipsContainer(activity);
        container.setTipType(0);
        TextView tip = new TextView(activity);
        tip.setText("Pay with one tap");
        container.getVTipsContent().addView(tip);
        // -2 is WRAP_CONTENT, so the popup takes the bubble's own size.
        PopupWindow popup = new PopupWindow(container, -2, -2);
        popup.showAsDropDown(anchor);
        // These are set after the popup is shown, and the looper is drained afterwards so the
        // asserts see their effect.
        container.setFollowSystemRadius(true);
        container.setFollowSystemColor(true);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(popup.isShowing());
        assertTrue(tip.isShown());
        assertEquals("Pay with one tap", tip.getText().toString());
        VTipsLayout bubble = container.getVTips();
        // Shown as a drop-down below the anchor, the bubble points its arrow up.
        assertEquals(Gravity.TOP, bubble.getArrowGravity());
        // The content starts just under the arrow. The 0.5 tolerance covers a fractional arrow
        // height against an integer top.
        assertEquals(bubble.getArrowHeight(), container.getVTipsContent().getTop(), 0.5f);
        // The bubble is as tall as the tip plus the arrow height truncated. For example, a 50 px
        // tip under a 12.5 px arrow gives 62.
        assertEquals(tip.getMeasuredHeight() + (int) bubble.getArrowHeight(), bubble.getMeasuredHeight());
        assertTrue(container.getRadius() > 0);
        // Dismissing keeps the popup window from staying open after the test.
        popup.dismiss();
    }
}
