package com.torviria.widget.tipscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import app.resource.ViewIds;

@RunWith(RobolectricTestRunner.class)
public class TipsCardTest {

    /**
     * A tips card shows its title and content; tapping its close icon reaches the listener.
     */
    @Test
    public void cardShowsItsTextAndCloseReachesTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TipsCard card = new TipsCard(activity);
        activity.setContentView(card);
        card.setTitleText("Bind a card");
        card.setContentText("Pay faster with a bound card");
        // The lambda needs an effectively final holder. The count proves the listener ran exactly
        // once.
        AtomicInteger closed = new AtomicInteger();
        card.setCloseButtonClick(v -> closed.incrementAndGet());
        // Text and layout updates are drained before isShown and the texts are read.
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = card.findViewById(ViewIds.title);
        TextView content = card.findViewById(ViewIds.content);
        // isShown is true only if the view and all its ancestors are visible and attached to a
        // window.
        assertTrue(title.isShown());
        assertEquals("Bind a card", title.getText().toString());
        assertTrue(content.isShown());
        assertEquals("Pay faster with a bound card", content.getText().toString());
        View close = card.findViewById(ViewIds.closeButton);
        // performClick returns true only when a click listener was called.
        assertTrue(close.performClick());
        assertEquals(1, closed.get());
    }
}
