package com.torviria.widget.sheet;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VCustomRoundRectLayoutTest {

    @Test
    public void withoutBlurTheSheetFallsBackToItsThemeColourAndACardToTheCardColour() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VCustomRoundRectLayout layout = new VCustomRoundRectLayout(activity);
        activity.setContentView(layout);

        // this host has no blur layer, so the blur fails and the background comes back
        layout.applyBlurEffect();
        // The cast fails the test with a ClassCastException if the fallback background is not a
        // plain color.
        assertEquals(activity.getColor(SheetColorRes.BACKGROUND), ((ColorDrawable) layout.getBackground()).getColor());

        // Card style changes which color the fallback uses. The blur is applied again so the new
        // fallback is picked up.
        layout.setBackgroundCardStyle(true);
        layout.applyBlurEffect();
        assertEquals(activity.getColor(SheetColorRes.CARD_BACKGROUND), ((ColorDrawable) layout.getBackground()).getColor());
    }
}
