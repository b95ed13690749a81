package com.torviria.widget.privacycompliance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.torviria.widget.dialog.VAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PrivacyComplianceDialogTest {

    @Test
    public void theSecurityDialogShowsItsStatementAndAgreeingReachesTheCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        PrivacyComplianceDialog dialog = new PrivacyComplianceDialog.Builder(activity)
                .setMessage2("Your payment data stays on this phone.")
                .setPositiveButtonText("Agree")
                .setNegativeButtonText("Disagree")
                .create();
        dialog.setCallback(new PrivacyComplianceCallback() {
            @Override
            public void onDialogShow() {
                events.add("shown");
            }

            @Override
            public void onPositiveClick(DialogInterface d, int which) {
                events.add("agree");
            }
        });
        dialog.show();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Dialog shown = dialog.getDialog();
        assertTrue(shown.isShowing());
        assertEquals("Your payment data stays on this phone.",
                ((TextView) shown.findViewById(com.vivo.pay.R.id.vprivacy_dialog_message)).getText().toString());

        ((VAlertDialog) shown).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("[shown, agree]", events.toString());
        // the statement dialog stays until the host closes it
        assertTrue(shown.isShowing());
        dialog.dismiss();
        assertFalse(shown.isShowing());
    }
}
