package com.vivo.wallet.bankcard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TransResultActivityTest {

    @Test
    public void answersItsCallerWithOkAndCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // 7 is any request code, since only the started component is checked.
        TransResultActivity.startForResult(host, 7);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(TransResultActivity.class.getName(), started.getComponent().getClassName());

        // Only create() runs, because the screen sets RESULT_OK and finishes there.
        TransResultActivity screen = Robolectric.buildActivity(TransResultActivity.class, started).create().get();
        ShadowActivity shadow = shadowOf(screen);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());

        // A host that is already finishing gets nothing started.
        host.finish();
        TransResultActivity.startForResult(host, 8);
        // The earlier start was already taken above, so null here means the second call started
        // nothing.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
