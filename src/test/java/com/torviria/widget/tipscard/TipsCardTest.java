package com.torviria.widget.tipscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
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
        AtomicInteger closed = new AtomicInteger();
        card.setCloseButtonClick(v -> closed.incrementAndGet());
        shadowOf(Looper.getMainLooper()).idle();

        TextView title = card.findViewById(ViewIds.title);
        TextView content = card.findViewById(ViewIds.content);
        assertTrue(title.isShown());
        assertEquals("Bind a card", title.getText().toString());
        assertTrue(content.isShown());
        assertEquals("Pay faster with a bound card", content.getText().toString());
        View close = card.findViewById(ViewIds.closeButton);
        assertTrue(close.performClick());
        assertEquals(1, closed.get());
    }

    /**
     * The card's bottom buttons show the caller's words in the colours the caller picks.
     */
    @Test
    public void bottomButtonsShowTheirWordsInTheChosenColours() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TipsCard card = new TipsCard(activity);
        activity.setContentView(card);
        card.setContentText("Pay faster with a bound card");
        card.setBottomButtonVisible(true);
        card.getMainButton().setText("Bind now");
        card.getSecondaryButton().setText("Later");
        card.setMainButton(Color.RED);
        card.setSecondaryButton(Color.BLUE);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(card.getMainButton().isShown());
        assertEquals("Bind now", card.getMainButton().getText().toString());
        assertEquals(Color.RED, card.getMainButton().getCurrentTextColor());
        assertTrue(card.getSecondaryButton().isShown());
        assertEquals("Later", card.getSecondaryButton().getText().toString());
        assertEquals(Color.BLUE, card.getSecondaryButton().getCurrentTextColor());
    }
}
