package com.torviria.widget.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VBottomSheetTest {

    /** The cashier's in-page sheet shows its title over the content it is given, and hides on dismiss. */
    @Test
    public void sheetShowsTitleAndContentThenHides() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        VBottomSheet sheet = new VBottomSheet(activity);
        // -1 is MATCH_PARENT for both sides.
        root.addView(sheet, new FrameLayout.LayoutParams(-1, -1));
        sheet.setTitle("Pay");
        TextView content = new TextView(activity);
        sheet.setContentView(content);
        // inflateContent runs after setContentView so the given content goes into the sheet's
        // layout.
        sheet.inflateContent();
        sheet.show();
        ShadowLooper.idleMainLooper();

        assertTrue(sheet.isShowing());
        assertEquals("Pay", sheet.getTitleTextView().getText().toString());
        // The content may sit several levels below the sheet, so the whole parent chain is
        // searched.
        assertTrue(isInside(content, sheet.getBottomSheet()));

        sheet.dismiss();
        // Hiding may finish on a posted step, so the looper is drained before the check.
        ShadowLooper.idleMainLooper();
        assertFalse(sheet.isShowing());
    }

    /**
     * This is true only if ancestor is a strict parent somewhere up the chain. A view is not
     * inside itself, and a detached view returns false.
     */
    private static boolean isInside(View view, View ancestor) {
        for (ViewParent p = view.getParent(); p != null; p = p.getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }
}
