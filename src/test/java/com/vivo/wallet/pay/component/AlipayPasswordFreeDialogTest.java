package com.vivo.wallet.pay.component;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Alipay password-free sheet that the cashier shows. */
@RunWith(RobolectricTestRunner.class)
public class AlipayPasswordFreeDialogTest {

    /**
     * The page that was asked to show the sheet is saved and then restored by the system: it comes
     * back, and without the sheet, whose texts and listeners only the caller that showed it had.
     */
    @Test
    public void aPageRestoredWithTheSheetComesBackWithoutIt() {
        ActivityController<FragmentActivity> page = Robolectric.buildActivity(FragmentActivity.class).create();
        new AlipayPasswordFreeDialog(page.get()).setPasswordFreeContent("10", "200000")
                .show(page.get().getSupportFragmentManager(), AlipayPasswordFreeDialog.TAG);
        page.get().getSupportFragmentManager().executePendingTransactions();
        assertEquals(1, page.get().getSupportFragmentManager().getFragments().size());
        Bundle saved = new Bundle();
        page.saveInstanceState(saved);

        FragmentActivity restored = Robolectric.buildActivity(FragmentActivity.class).setup(saved).get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, restored.getSupportFragmentManager().getFragments().size());
    }
}
