package com.torviria.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VAlertDialogBuilderTest {

    /** As the pay screens do: title and message by id, two buttons, then show and tap. */
    @Test
    public void builtDialogShowsItsPartsAndAButtonCallsItsListenerAndDismisses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicks = new ArrayList<>();
        final List<String> dismissed = new ArrayList<>();
        VAlertDialog dialog = new VAlertDialogBuilder(activity, -2)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(android.R.string.copy)
                .setPositiveButton(android.R.string.ok, (d, which) -> clicks.add(which))
                .setNegativeButton(android.R.string.cancel, (d, which) -> clicks.add(which))
                .setOnDismissListener(d -> dismissed.add("dismissed"))
                .create();
        dialog.show();
        ShadowLooper.idleMainLooper();

        assertTrue(dialog.isShowing());
        assertEquals(activity.getText(android.R.string.dialog_alert_title), dialog.getTitleView().getText().toString());
        assertEquals(activity.getText(android.R.string.copy), dialog.getMessageView().getText().toString());
        assertEquals(View.VISIBLE, dialog.getTitleView().getVisibility());
        assertNull(dialog.getButton(DialogInterface.BUTTON_NEUTRAL));
        assertEquals(activity.getText(android.R.string.cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals(1, clicks.size());
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        assertFalse(dialog.isShowing());
        assertEquals(1, dismissed.size());
    }

    /** The loading dialog of the cashier: the builder's own body with its text view. */
    @Test
    public void loadingBodyIsTheBuildersOwnView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VAlertDialogBuilder builder = new VAlertDialogBuilder(activity, -2).setProgressMessage("paying", 0);
        assertEquals("paying", builder.getBodyTextView().getText().toString());
        assertFalse(builder.hasCustomView());
        VAlertDialog dialog = builder.setCancelable(false).create();
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertTrue(builder.getContentView().isAttachedToWindow());
        dialog.dismiss();
    }

    /** As the privacy dialog does: a dialog that is not dismissible stays up after a click. */
    @Test
    public void notDismissibleDialogStaysAfterItsButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> clicks = new ArrayList<>();
        TorviRiaDialog dialog = new TorviRiaDialogBuilderImpl(activity, -2)
                .setTitle("Privacy")
                .setPositiveButton("Agree", (d, which) -> clicks.add(which))
                .create();
        dialog.setDismissible(false);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Leave", null);
        dialog.show();
        ShadowLooper.idleMainLooper();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, clicks.size());
        assertTrue(dialog.isShowing());
        assertEquals("Leave", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.dismiss();
    }
}
