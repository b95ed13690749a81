package com.torviria.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TorviRiaDialogTest {

    /** As the upgrade dialog wrapper does: show, stop the auto style, colour the root itself. */
    @Test
    public void callersBackgroundStaysOnlyWhileAutoStyleIsOff() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TorviRiaDialog dialog = new TorviRiaDialog(activity, 0);
        dialog.setMessage("new version");
        dialog.show();
        dialog.setAutoStyleEnabled(false);
        View root = dialog.getDialogRootView();
        root.setBackgroundColor(Color.BLUE);
        dialog.dismiss();
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertEquals(Color.BLUE, ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(View.OVER_SCROLL_IF_CONTENT_SCROLLS, dialog.OooOOOo().getOverScrollMode());
        dialog.OooOOOo().setSpringEffectEnable(false);
        assertEquals(View.OVER_SCROLL_NEVER, dialog.OooOOOo().getOverScrollMode());

        dialog.setAutoStyleEnabled(true);
        dialog.dismiss();
        dialog.show();
        assertNotEquals(ColorDrawable.class, root.getBackground().getClass());
    }
}
