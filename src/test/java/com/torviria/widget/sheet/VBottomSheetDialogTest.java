package com.torviria.widget.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import com.vivo.pay.R;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VBottomSheetDialogTest {

    @Test
    public void theSheetShowsItsTitleAndContentAndATapOutsideCancelsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VBottomSheetDialog dialog = new VBottomSheetDialog(activity);
        TextView content = new TextView(activity);
        content.setText("Pay 10.00");
        dialog.setTitleText("Confirm payment");
        dialog.setContentView(content);
        // the pay screens build the sheet this way before they show it
        dialog.applyContentView();
        dialog.show();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertTrue(dialog.isShowing());
        assertEquals("Confirm payment", dialog.getTitleView().getText().toString());
        ViewParent sheet = content.getParent();
        assertTrue(sheet instanceof VCustomRoundRectLayout);
        int state = dialog.getBehavior().getState();
        assertTrue("state " + state, state == 3 || state == 4 || state == 6);

        View outside = dialog.findViewById(R.id.torviria_sheet_outside);
        assertNotNull(outside);
        outside.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
    }

    /** A sheet dismissed right after show, before its window is attached, still closes. */
    @Test
    public void aSheetDismissedBeforeItsWindowIsAttachedCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VBottomSheetDialog dialog = new VBottomSheetDialog(activity);
        dialog.setContentView(new TextView(activity));
        dialog.applyContentView();
        dialog.show();
        dialog.dismiss();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertFalse(dialog.isShowing());
    }
}
