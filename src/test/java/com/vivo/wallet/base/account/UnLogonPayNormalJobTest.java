package com.vivo.wallet.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.torviria.widget.dialog.VAlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import host.Start;

/** A frozen wallet met during a payment (code 20014): the pay page's logon error screen says so and offers the service line. */
@RunWith(RobolectricTestRunner.class)
public class UnLogonPayNormalJobTest {
    @Rule
    public final TestRule processState = Start.keepProcessState();

    @Test
    public void frozenWalletOffersTheServiceLine() {
        Application app = RuntimeEnvironment.getApplication();
        Start.boot(app);
        Intent intent = new Intent(app, UnLogonPayNormalActivity.class)
                .putExtra("errorcode", "20014").putExtra("errorMsg", "frozen").putExtra("errorUrl", "http://wallet/pay");
        UnLogonPayNormalActivity screen = Robolectric.buildActivity(UnLogonPayNormalActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        ((VAlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent dial = Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
    }
}
